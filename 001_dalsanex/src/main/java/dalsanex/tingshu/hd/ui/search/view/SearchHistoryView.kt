/*
 * A frame layout for the search page that shows two tag lists capped at two lines, a clear icon
 * and a refresh icon. It reports user actions through three callback properties that the host
 * assigns. The init block loads the fade animation, inflates the binding into this view with both
 * sections hidden, and then wires listeners, which read the binding. setHotTags and
 * setSearchRecords fill a tags view and show its section only when the list has entries. A tap on
 * a tag in either list hides the soft keyboard and passes the keyword to onItemClicked.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import dalsanex.tingshu.hd.databinding.ViewPageSearchHistoryBinding
import dalsanex.tingshu.hd.utils.SoftKeyboardUtils
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class SearchHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var viewBinding: ViewPageSearchHistoryBinding
    /**
     * Loaded once in init and reused for every tap on the refresh icon.
     */
    private lateinit var fadeAnimation: Animation

    /**
     * All three callbacks default to no-ops, so a tap does nothing until the host replaces them.
     */
    var onItemClicked: (String) -> Unit = {}
    var onClearBtnClicked: () -> Unit = {}
    var onRefreshBtnClicked: () -> Unit = {}

    init {
        fadeAnimation = AnimationUtils.loadAnimation(context, dalsanex.tingshu.hd.R.anim.search_history_fade)
        inflateLayout(context)
        initListeners()
    }

    private fun initListeners() {
        viewBinding.historyTagsView.run {
            setOnItemClickListener(HistoryTagListener(this, this@SearchHistoryView))
            // Both lists are limited to two lines of tags.
            setMaxLine(2)
        }
        viewBinding.hotTagsView.run {
            setOnItemClickListener(RecentTagListener(this, this@SearchHistoryView))
            setMaxLine(2)
        }
        viewBinding.firstIcon.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            onClearBtnClicked.invoke()
            EventCollector.getInstance().onViewClicked(view)
        }
        viewBinding.secondIcon.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // Clearing first restarts the fade from the beginning when taps repeat during a
            // running animation.
            viewBinding.secondIcon.clearAnimation()
            viewBinding.secondIcon.startAnimation(fadeAnimation)
            onRefreshBtnClicked.invoke()
            EventCollector.getInstance().onViewClicked(view)
        }
    }

    private fun inflateLayout(context: Context) {
        // Passing true attaches the inflated layout as a child of this FrameLayout, so no addView
        // call is needed.
        viewBinding = ViewPageSearchHistoryBinding.inflate(LayoutInflater.from(context), this, true)
        // Both sections start hidden until data arrives through the setters.
        viewBinding.historyLayout.visibility = GONE
        viewBinding.clearLayout.visibility = GONE
    }

    /**
     * Null or empty input hides historyLayout but leaves the old tags in hotTagsView. For example,
     * passing null after a list of three only hides the section, and the three tags reappear if
     * the section is shown again without new data.
     */
    fun setHotTags(tags: List<String>?) {
        if (tags.isNullOrEmpty()) {
            viewBinding.historyLayout.visibility = GONE
        } else {
            viewBinding.hotTagsView.setDataList(tags)
            viewBinding.historyLayout.visibility = VISIBLE
        }
    }

    /**
     * Unlike setHotTags, this takes a non-null list. An empty list hides clearLayout without
     * resetting historyTagsView.
     */
    fun setSearchRecords(searchRecords: List<String>) {
        if (searchRecords.isEmpty()) {
            viewBinding.clearLayout.visibility = GONE
        } else {
            viewBinding.historyTagsView.setDataList(searchRecords)
            viewBinding.clearLayout.visibility = VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        // Stops any running fade before the view leaves the window.
        viewBinding.secondIcon.clearAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Expand and delete events are ignored; only tag clicks reach onItemClicked.
     */
    private class HistoryTagListener(
        private val tagsView: SearchTagsView,
        private val historyView: SearchHistoryView
    ) : SearchTagsView.TagsActionListener {
        override fun onTagClick(keyWord: String, srcTitle: String) {
            SoftKeyboardUtils.setSoftInputVisible(tagsView.context, false, historyView)
            historyView.onItemClicked.invoke(keyWord)
        }

        override fun onExpandChanged(expanded: Boolean) {
        }

        override fun onTagDelete(keyWord: String) {
        }
    }

    /**
     * Behaves the same as HistoryTagListener but is attached to hotTagsView.
     */
    private class RecentTagListener(
        private val tagsView: SearchTagsView,
        private val historyView: SearchHistoryView
    ) : SearchTagsView.TagsActionListener {
        override fun onTagClick(keyWord: String, srcTitle: String) {
            SoftKeyboardUtils.setSoftInputVisible(tagsView.context, false, historyView)
            historyView.onItemClicked.invoke(keyWord)
        }

        override fun onExpandChanged(expanded: Boolean) {
        }

        override fun onTagDelete(keyWord: String) {
        }

    }
}
