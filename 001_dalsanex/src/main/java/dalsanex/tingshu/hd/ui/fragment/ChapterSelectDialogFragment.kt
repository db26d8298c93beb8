/*
 * Shows a full-screen dialog with a three-column grid of chapter sections, built from a section
 * count and a starting order passed in arguments. onCreateView inflates the binding, then
 * readArguments fills the chapters list, and initView hands that list to a
 * MultipleChapterSelectAdapter. Tapping an item passes the model and index to chapterClickListener
 * and closes the dialog. Tapping the order control flips ascending, posts the new value on the
 * EventBus and reverses the adapter's items in place. The ascending field is the one state shared
 * by the list setup, the adapter and the order label.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.databinding.FragmentChapterSelectBinding
import dalsanex.tingshu.hd.ui.adapter.MultipleChapterSelectAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.utils.ChapterSelectModel
import dalsanex.tingshu.hd.utils.ResourceOrderHelper
import common.BooleanFlag
import org.greenrobot.eventbus.EventBus

class ChapterSelectDialogFragment : BaseDialogFragment() {

    lateinit var binding: FragmentChapterSelectBinding
    /**
     * The caller sets this before an item is tapped; if it is still null, a tap only dismisses the
     * dialog.
     */
    var chapterClickListener : ((ChapterSelectModel, Int) -> Unit)? = null

    private val chapters = mutableListOf<ChapterSelectModel>()

    private var ascending : Boolean = true
    /**
     * Passed to ChapterSelectModel.parseSections together with the section count; nothing here
     * reassigns it.
     */
    private var sectionSize = 50

    companion object {
        /**
         * Stores the section count and order flag under the same keys that readArguments reads
         * back.
         */
        fun newInstance(sections: Int, order: Boolean): ChapterSelectDialogFragment {
            val fragment = ChapterSelectDialogFragment()

            val bundle = Bundle()
            bundle.putInt("sections", sections)
            bundle.putBoolean("order", order)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentChapterSelectBinding.inflate(inflater, container, false).also {
            binding = it
            readArguments()
            initView()
        }.root
    }

    override fun getThemeResId(): Int = R.style.FullScreenDialog

    /**
     * Reads binding, so onCreateView must have run first; reading an unset lateinit binding
     * throws.
     */
    override fun fillDialogWindow(dialog: Dialog) {
        PlayerChapterListDialogFragment.adjustDialogWindow(dialog, binding.root)
    }

    private fun readArguments() {
        // Missing arguments and a missing key both give 0 here.
        val sections = arguments?.getInt("sections") ?: 0
        if (sections == 0) {
            dismissAllowingStateLoss()
        }
        // Only null arguments fall back to true; a Bundle without the key makes getBoolean return
        // false.
        ascending = arguments?.getBoolean("order") ?: true

        val list = ChapterSelectModel.parseSections(sections, sectionSize, 0)
        chapters.addAll(list)

        // The cast lets the list be passed where a list of nullable elements is declared, and the
        // order flag is passed along with it.
        ResourceOrderHelper.reverseListIfNeeded<ChapterSelectModel>(ascending, chapters as MutableList<ChapterSelectModel?>)
    }

    private fun initView() {
        binding.chapterList.layoutManager = GridLayoutManager(context, 3)
        binding.chapterList.adapter = MultipleChapterSelectAdapter()
        getChapterAdapter()?.let { adapter ->
            adapter.setFooterEnabled(false)
            adapter.setAscending(ascending)
            adapter.itemClickListener = { chapterModel, index ->
                chapterClickListener?.invoke(chapterModel, index)
                dismissAllowingStateLoss()
            }
            adapter.items = chapters
        }

        binding.firstImage.setOnClickListener {
            dismissAllowingStateLoss()
        }
        refreshOrderText(binding)
        binding.roundLayout.setOnClickListener {
            // Flip the sort order, announce it and reverse the shown sections
            ascending = !ascending
            EventBus.getDefault().post(BooleanFlag(ascending))
            refreshOrderText(binding)
            getChapterAdapter()?.let { adapter ->
                adapter.items?.reverse()
                adapter.setAscending(ascending)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * When context is null the title text is set to null, but the icon still switches.
     */
    private fun refreshOrderText(binding: FragmentChapterSelectBinding) {
        val orderText = if (ascending) {
            binding.secondImage.setImageDrawable(SkinManager.getDrawable(R.drawable.ic_order_asc))
            context?.resources?.getString(R.string.order_asc)
        } else {
            binding.secondImage.setImageDrawable(SkinManager.getDrawable(R.drawable.ic_order_desc))
            context?.resources?.getString(R.string.order_desc)
        }
        binding.titleText.text = orderText
    }

    private fun getChapterAdapter():MultipleChapterSelectAdapter? =
        binding.chapterList.adapter as? MultipleChapterSelectAdapter
}
