/*
 * Sets a click listener that ignores repeat clicks within the given interval; passing null removes
 * any listener.
 */
@file:JvmName("CommonFastClickListenerKt")

package dalsanex.tingshu.hd.views

import android.view.View

fun View.setOnFastClickListener(
    interval:Long = 1000,
    onClickListener: View.OnClickListener?
) = run {
    if (onClickListener == null)
        setOnClickListener(null)
    else
        setOnClickListener(object : CommonFastClickListener(){
            override fun onFastClick(v: View) {
                onClickListener.onClick(v)
            }
        }.setMinClickInterval(interval))
}
