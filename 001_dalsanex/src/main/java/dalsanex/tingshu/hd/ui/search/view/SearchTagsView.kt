/*
 * Lays out search-history keywords as tappable chips on top of TagsViewGroup, with an optional
 * delete mode and an expand/collapse button. setDataList rebuilds every child from the keyword
 * list, sizes each chip and wires its text and delete clicks to the companion's handlers, which
 * forward to the TagsActionListener. Line limits come from setExpandItemWidth: the collapsed state
 * shows collapsedMaxLine rows and reserves expandWidth, while the expanded state allows up to 50
 * rows. setExpand, setItemMaxWidth and setLimitWordCount only store values, so they take effect on
 * the next setDataList.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.hd.R
import com.evronia.sdk.report.model.common.SearchRecordInfo
import com.evronia.sdk.report.report.common.ISearchTmeReport
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class SearchTagsView : TagsViewGroup {
    companion object {
        fun onTagTextClick(tagsView: SearchTagsView, ivDelete: ImageView, keyword: String, v: View?) {
            EventCollector.getInstance().onViewClickedBefore(v)
            // Taps on the text are ignored while the delete icon is visible, so in delete mode a
            // chip can only be removed, not searched; the source label passed on is fixed.
            if (null != tagsView.onItemClickListener && ivDelete.visibility == View.GONE) {
                tagsView.onItemClickListener!!.onTagClick(keyword, "搜索历史")
            }
           EventCollector.getInstance().onViewClicked(v)
        }

        fun onTagDeleteClick(tagsView: SearchTagsView, vgItem: View, keyword: String, v: View?) {
           EventCollector.getInstance().onViewClickedBefore(v)
           // Without a listener nothing happens, so a chip is never removed here unless the owner
           // is also told to drop the keyword.
           if (null != tagsView.onItemClickListener) {
                tagsView.removeView(vgItem)
                tagsView.onItemClickListener?.onTagDelete(keyword)
           }
           EventCollector.getInstance().onViewClicked(v)
        }

        /**
         * Flips between collapsed (expandWidth reserved, collapsedMaxLine rows) and expanded (no
         * reserved width, expandedMaxLine rows), then removes the expand button itself; the
         * listener receives the new state.
         */
        fun toggleExpand(tagsView: SearchTagsView, vgItem: View, v: View?) {
            EventCollector.getInstance().onViewClickedBefore(v)
            if (tagsView.expanded) {
                tagsView.expanded = false
                tagsView.setExpandViewWidth(tagsView.expandWidth)
                tagsView.setMaxLine(tagsView.collapsedMaxLine)
                tagsView.report?.recordCloseReport(SearchRecordInfo(vgItem))
            } else {
                tagsView.expanded = true
                tagsView.setExpandViewWidth(0)
                tagsView.setMaxLine(tagsView.expandedMaxLine)
                tagsView.report?.recordOpenReport(SearchRecordInfo(vgItem))
            }

            tagsView.removeView(vgItem)
            tagsView.onItemClickListener?.onExpandChanged(tagsView.expanded)
            EventCollector.getInstance().onViewClicked(v)
        }

    }

    private var onItemClickListener: TagsActionListener? = null

    /**
     * Width reserved for the expand control while collapsed; it stays zero until
     * setExpandItemWidth is called, and while it is zero setDataList leaves the line limits
     * untouched.
     */
    private var expandWidth = 0
    private var expanded = false
    private var itemMaxWidth = 0
    private var collapsedMaxLine = 0
    private var report: ISearchTmeReport? = null
    private var limitWordCount = true

    private var recordMax = Int.MAX_VALUE
    private val expandedMaxLine = 50

    constructor(context: Context) : super(context) {
        initDefaults()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDefaults()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initDefaults()
    }

    private fun addExpandButton() {
        // This guard keeps at most one expand button among the children.
        if (hasExpandButton()) return

        val expandView = LayoutInflater.from(context).inflate(R.layout.layout_search_tag_expand, null)
        val ivExpand = expandView.findViewById<ImageView>(R.id.iv_expand)
        expandView.setOnClickListener { v -> toggleExpand(this, expandView, v) }
        if (expanded) {
            report?.recordCloseReport(SearchRecordInfo(expandView))
        } else {
            report?.recordOpenReport(SearchRecordInfo(expandView))
        }
        // The arrow points up when expanded and down when collapsed.
        ivExpand.setImageResource(if (expanded) R.drawable.icon_upward_arrow else R.drawable.icon_downward_arrow)
        setMaxLine(if (expanded) expandedMaxLine else collapsedMaxLine)
        setExpandViewWidth(0)
        addView(expandView)
    }

    private fun hasExpandButton(): Boolean {
        // Any child whose subtree contains an iv_expand view counts as the button.
        for (i in 0 until childCount) {
            val iv = getChildAt(i).findViewById<View>(R.id.iv_expand)
            if (null != iv) {
                return true
            }
        }

        return false
    }

    private fun initDefaults() {
        limitWordCount = true
        setItemSpace(30)
    }

    fun setDataList(hotWordList: List<String>) {
        setDataList(hotWordList, false)
    }

    fun setDataList(hotWordList: List<String>, isDelete: Boolean) {
        removeAllViews()

        if (expandWidth > 0) {
            // Delete mode always allows up to expandedMaxLine rows and reserves no width for the
            // expand control.
            if (isDelete) {
                setMaxLine(expandedMaxLine)
                setExpandViewWidth(0)
            } else {
                setMaxLine(if (expanded) expandedMaxLine else collapsedMaxLine)
                setExpandViewWidth(if (expanded) 0 else expandWidth)
            }
        }

        for (keywordValue in hotWordList) {
            // Empty entries are skipped, so they never produce a chip.
            if (keywordValue.isEmpty()) {
                continue
            }

            val tagItem = LayoutInflater.from(context).inflate(R.layout.layout_search_tag_item, null)
            val tagContainer = tagItem.findViewById<ConstraintLayout>(R.id.cl_tag_container)
            val tvKeyword = tagItem.findViewById<TextView>(R.id.tv_keyword)
            val ivDelete = tagItem.findViewById<ImageView>(R.id.iv_delete)
            // A fixed item width takes precedence over word-count truncation; in delete mode the
            // text gets tag_delete_icon_diff less width so the text and the delete icon fit within
            // the same chip width.
            if (itemMaxWidth != 0) {
                tagContainer.maxWidth = itemMaxWidth
                tvKeyword.maxWidth = itemMaxWidth - (if (isDelete) {
                    context.resources.getDimensionPixelOffset(R.dimen.tag_delete_icon_diff)
                } else 0)
                tvKeyword.text = keywordValue
            } else if (limitWordCount) {
                // Example: a 15-character keyword shows its first 11 characters plus "...", 14
                // characters in all; a keyword of 11 characters or fewer is shown unchanged.
                val keyword = if (keywordValue.length > 11) keywordValue.substring(0, 11) + "..." else keywordValue
                tvKeyword.text = keyword
            } else {
                tvKeyword.text = keywordValue
            }

            tvKeyword.setOnClickListener { v -> onTagTextClick(this, ivDelete, keywordValue, v) }
            report?.recordItemDelete(SearchRecordInfo(ivDelete))
            if (isDelete) {
                ivDelete.visibility = View.VISIBLE
            } else {
                ivDelete.visibility = View.GONE
            }

            // The handler receives the whole inflated item, so the chip is removed together with
            // its icon.
            ivDelete.setOnClickListener { v -> onTagDeleteClick(this, tagItem, keywordValue, v) }
            addView(tagItem)
        }

        // The expand button is added only when already expanded and not in delete mode; the
        // collapsed state adds none here.
        if (expanded && !isDelete) {
            addExpandButton()
        }
    }

    /**
     * Applies the reserved width immediately and stores it, along with the collapsed row limit,
     * for later setDataList and toggle calls.
     */
    fun setExpandItemWidth(itemWidth: Int, collapsedMaxLine: Int) {
        super.setExpandViewWidth(itemWidth)
        this.expandWidth = itemWidth
        this.collapsedMaxLine = collapsedMaxLine
    }

    fun setExpand(expand: Boolean) {
        expanded = expand
    }

    fun setItemMaxWidth(itemMaxWidth: Int) {
        this.itemMaxWidth = itemMaxWidth
    }

    fun setLimitWordCount(limitWordCount: Boolean) {
        this.limitWordCount = limitWordCount
    }

    fun setOnItemClickListener(tagsActionListener: TagsActionListener?) {
        onItemClickListener = tagsActionListener
    }

    fun setRecordMax(recordMax: Int) {
        this.recordMax = recordMax
    }

    interface TagsActionListener {
        fun onTagClick(text: String, source: String)
        fun onTagDelete(text: String)
        fun onExpandChanged(expanded: Boolean)
    }
}
