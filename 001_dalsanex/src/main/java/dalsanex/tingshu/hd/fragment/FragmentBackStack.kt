/*
 * Keeps a stack of fragments shown in the player_content container. Pushing hides the fragment
 * that is there, adds the new one and records the transaction on the fragment manager's back
 * stack, while popping reverses the newest entry.
 */
package dalsanex.tingshu.hd.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dalsanex.tingshu.hd.R
import java.lang.ref.WeakReference

class FragmentBackStack(fmRef: WeakReference<FragmentManager>) {
    private var fragmentManagerRef: WeakReference<FragmentManager> = fmRef

    /**
     * Gets one entry per pushFragment call, even when the manager is gone. Only its size matters:
     * it decides whether popFragment consumes the back event.
     */
    private val tags: MutableList<String> = mutableListOf()

    fun pushFragment(fragment: Fragment, tag: String) {
        val transaction = fragmentManagerRef.get()?.beginTransaction()
        val toHideFragment = fragmentManagerRef.get()?.findFragmentById(R.id.player_content)
        if (toHideFragment != null && transaction != null) {
            transaction.hide(toHideFragment)
        }
        transaction?.add(R.id.player_content, fragment, tag)
        transaction?.addToBackStack(null)
        transaction?.commit()
        tags.add(tag)
    }

    /**
     *  返回 true, 表示消耗了 back 事件
     */
    fun popFragment(): Boolean {
        return if (tags.isNotEmpty()) {
            tags.removeAt(tags.lastIndex)
            fragmentManagerRef.get()?.popBackStackImmediate()
            true
        } else {
            false
        }
    }
}
