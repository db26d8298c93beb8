/*
 * Shows the announcers of an item: up to three circular avatars plus a text line that holds the
 * single announcer's name or a count. setData fills the views, decides which avatars are visible
 * and sets the click action. One announcer opens their profile, more open a dialog listing them
 * all. The binding is inflated in the constructor, so setData and setBackgroundResource rely on it
 * being ready.
 */
package dalsanex.tingshu.hd.views.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import dalsanex.tingshu.hd.databinding.ViewMultipleAuthorsBinding
import dalsanex.tingshu.hd.ui.fragment.MultipleAuthorsDialogFragment
import dalsanex.tingshu.hd.utils.RouterHelper
import com.bumptech.glide.Glide
import com.evronia.sdk.base.util.TingshuTypeCast
import com.evronia.sdk.model.resource.announcer.Announcer
import report.ReportHelper

/**
 * The shorter constructors delegate to the three-argument one, so initView runs once whatever
 * constructor is used.
 */
class MultipleAuthorsView : FrameLayout {

    private lateinit var binding: ViewMultipleAuthorsBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun loadPic(imageView: ImageView, announcer: Announcer) {
        Glide.with(context).load(announcer.headPic).circleCrop().into(
            imageView
        )
    }

    @SuppressLint("SetTextI18n")
    fun setData(fragmentManager: FragmentManager, list: List<Announcer>?, number: Int) {
        if (list != null && list.isNotEmpty()) {
            visibility = VISIBLE
            val first: Announcer = list[0]
            when (list.size) {
                1 -> {
                    loadPic(binding.firstAvatar, first)
                    binding.thirdAvatar.visibility = GONE
                    binding.secondAvatar.visibility = GONE
                    binding.authorsText.text = first.announcerName

                }
                2 -> {
                    loadPic(binding.firstAvatar, first)
                    binding.secondAvatar.visibility = VISIBLE
                    binding.thirdAvatar.visibility = GONE
                    loadPic(binding.secondAvatar, list[1])
                    binding.authorsText.text = getDesc(list.size)
                }
                else -> {
                    loadPic(binding.firstAvatar, first)
                    binding.secondAvatar.visibility = VISIBLE
                    binding.thirdAvatar.visibility = VISIBLE

                    loadPic(binding.secondAvatar, list[1])
                    loadPic(binding.thirdAvatar, list[2])
                    binding.authorsText.text = getDesc(list.size)
                }
            }

            // Reports the first announcer only; mapValues with orEmpty turns a null name into an
            // empty string.
            ReportHelper.getCusDtReporter()?.elementReport(this,"anchor_info",null,hashMapOf(
                "lr_anchor_id" to first.announcerId.toString(),
                "lr_anchor_name" to first.announcerName
            ).mapValues { it.value.orEmpty() })

            // The click handler captures this call's list, so a later setData call replaces it
            // with a new one.
            this.setOnClickListener {
                if (!list.isNullOrEmpty()){
                    if (list.size == 1) {
                        // The announcer id is converted through TingshuTypeCast.longParseLong
                        // before routing to the profile page.
                        RouterHelper.gotoProfilePage(TingshuTypeCast.longParseLong(first.announcerId))
                    } else {
                        MultipleAuthorsDialogFragment.newInstance(list.toMutableList())
                            .show(fragmentManager, "")
                    }
                }

            }

        } else {
            visibility = GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getDesc(size: Int): String {
        return "${size}位主播共创"
    }

    private fun initView(context: Context) {
        binding =
            ViewMultipleAuthorsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The background goes to the binding's root view instead of to this FrameLayout.
     */
    override fun setBackgroundResource(resid: Int) {
        binding.root.setBackgroundResource(resid)
    }

}
