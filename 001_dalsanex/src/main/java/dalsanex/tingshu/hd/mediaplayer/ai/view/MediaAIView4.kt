/*
 * Shows timed lyric lines in a vertical list inside a panel whose other layouts cover the loading,
 * login, urging and failure states. setState decides which layout is visible. Once the state is
 * STATE_LOADED, setDataList fills the inner adapter and setPlayProgress drives it: the adapter
 * finds the line for the current time, rebinds rows so that line is drawn highlighted, and scrolls
 * to it. A scroll listener and the round panel share the adapter's currentIndex to show a
 * jump-back button whenever the playing line is outside the visible range.
 */
package dalsanex.tingshu.hd.mediaplayer.ai.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.LayoutPlayerAi4Binding
import dalsanex.tingshu.hd.mediaplayer.ai.LrcUtils4
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcInfo4
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import font.TypefaceHolder
import ui.ViewUtils

/**
 * Lays out its children through the inflated binding. The list styling comes from the text sizes
 * read in init and the colours set by setLrcStyle.
 */
class MediaAIView4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tag = "MediaAIView4"
    private var padding: Int = 0
    private var lrcClickListener: View.OnClickListener? = null
    private val bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.line_spacing)
    private val topSpacing = context.resources.getDimensionPixelOffset(R.dimen.lrc_top_spacing)

    /**
     * Set to STATE_NEED_LOGIN at the end of init. Every later change goes through setState, and
     * the adapter and recenterLyrics read it to act only when it is STATE_LOADED.
     */
    private var state = STATE_ROUNDING

    private var normalTextColor = LrcUtils4.translucentWhiteColor
    private var highlightTextColor = LrcUtils4.lightWhiteColor
    private var highlightColor = LrcUtils4.highlightColor
    private var lrcLineMax = LrcUtils4.faintWhiteColor
    private var lrcLineSpacing = LrcUtils4.accentColor

    /**
     * Ordered as (normal, highlight). The view holder picks the second size for the playing line
     * and the first for every other line.
     */
    private var textSizes: Pair<Float, Float> = Pair(0f, 0f)
    /**
     * Inflated into this view during field initialisation, so it exists before init runs. The init
     * block depends on that.
     */
    private val binding = LayoutPlayerAi4Binding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var adapter: AiAdapter

    init {
        // The styled attributes are read by index: 0 is the highlight size, 1 is the scrollable
        // flag, and 2 is the normal size. Both sizes fall back to default_text_size.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaAIView4)
        val highlightTextSize = typedArray.getDimension(
            0,
            context.resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat()
        )
        val normalTextSize = typedArray.getDimension(
            2,
            context.resources.getDimensionPixelSize(R.dimen.default_text_size).toFloat()
        )
        val scrollable =
            typedArray.getBoolean(1, true)

        textSizes = Pair(normalTextSize, highlightTextSize)

        typedArray.recycle()

        // The lateinit layoutManager and adapter are assigned here. They must be set before any
        // public setter is called, or the access throws.
        binding.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            recyclerView.apply {
                this.scrollable = scrollable
                this.layoutManager = this@MediaAIView4.layoutManager
                adapter = AiAdapter().apply {
                    this@MediaAIView4.adapter = this
                }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Runs after every scroll, including programmatic ones, so the jump-back
                        // button follows where the playing line sits relative to the viewport.
                        this@MediaAIView4.adapter.updateScrollState()
                    }
                })
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Only the first row gets topSpacing above it, while every row gets
                        // bottomSpacing below. scrollToPlayingLine uses the same topSpacing
                        // offset, so a playing row lines up where the first row would sit.
                        outRect.top = if (parent.getChildAdapterPosition(view) == 0) {
                            topSpacing
                        } else {
                            0
                        }
                        outRect.bottom = bottomSpacing
                    }
                })
            }
            ViewUtils.setSpacing(recyclerView, padding, padding, padding, padding)
            roundPanel.setOnClickListener {
                // Cancel any touch still held by the list before jumping back to the playing line
                recyclerView.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL,
                        0f,
                        0f,
                        0
                    )
                )
                recenterLyrics()
            }
            // Overrides the STATE_ROUNDING field default, so a new view starts on the login
            // prompt.
            setState(STATE_NEED_LOGIN)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLrcStyle(
        normalColor: Int,
        highlightTextColor: Int,
        lineHighlightColor: Int,
        faintColor: Int,
        accentColor: Int
    ) {
        // All five colours must be non-zero for the custom set to apply. If any one is 0, every
        // colour falls back to the LrcUtils4 defaults. For example, passing accentColor = 0 also
        // discards the other four values.
        val set = arrayOf(
            normalColor,
            highlightTextColor,
            lineHighlightColor,
            faintColor,
            accentColor
        ).all {
            it != 0
        }
        if (set) {
            this.normalTextColor = normalColor
            this.highlightTextColor = highlightTextColor
            this.highlightColor = lineHighlightColor
            this.lrcLineMax = faintColor
            this.lrcLineSpacing = accentColor
        } else {
            this.normalTextColor = LrcUtils4.translucentWhiteColor
            this.highlightTextColor = LrcUtils4.lightWhiteColor
            this.highlightColor = LrcUtils4.highlightColor
            this.lrcLineMax = LrcUtils4.faintWhiteColor
            this.lrcLineSpacing = LrcUtils4.accentColor
        }
        // Rebinds every row so the visible lines pick up the new colours at once.
        adapter.notifyDataSetChanged()
    }

    private fun setUrgeMode(flag: Boolean) {
        binding.headerLayout.visibility = if (flag) View.GONE else View.VISIBLE
        binding.urgeBinding.container.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * onWaiting hides the urge button and switches the title to show_lrc_tips_2. Otherwise the
     * button is shown and show_lrc_tips_1 is used.
     */
    private fun setUrgeText(onWaiting: Boolean) {
        binding.urgeBinding.urgeButton.visibility = if (onWaiting) View.GONE else View.VISIBLE
        binding.urgeBinding.urgeTitle.text = resources.getString(
            if (onWaiting) R.string.show_lrc_tips_2 else R.string.show_lrc_tips_1
        )
    }

    /**
     * Called from the round panel. Outside STATE_LOADED there is no list to centre, so it does
     * nothing. When loaded, it jumps without animation.
     */
    private fun recenterLyrics() {
        if (state != STATE_LOADED) return
        adapter.scrollToPlayingLine(false)
    }

    /**
     * true shows the lyric list and hides the cover layout, and false does the reverse. Only
     * STATE_LOADED passes true.
     */
    private fun setLoadingMode(flag: Boolean) {
        binding.coverLayout.visibility = if (flag) View.GONE else View.VISIBLE
        binding.listLayout.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * toTop leaves the arrow icon unrotated, and otherwise turns it 180 degrees, pointing toward
     * where the playing line lies.
     */
    fun setFastToPos(flag: Boolean, toTop: Boolean) {
        binding.roundPanel.visibility = if (flag) View.VISIBLE else View.GONE
        binding.closeIcon.rotation = if (toTop) 0f else 180f
    }

    private fun setLoadingIcon(flag: Boolean, tips: String) {
        if (flag) {
            binding.coverImage.visibility = View.VISIBLE
            binding.coverImage.startAnimation(LrcUtils4.createRotateAnimation())
        } else {
            binding.coverImage.visibility = View.GONE
        }
        binding.titleText.text = tips
    }

    /**
     * Clears any running rotate animation first, so the spinning cover started for STATE_ROUNDING
     * stops when moving to another state. Any value not listed falls to the else branch and shows
     * the failure tips. Both the urge button and the header invoke headerTips with the state
     * passed here.
     */
    fun setState(state: Int, headerTips: ((Int) -> Unit)? = null) {
        this.state = state
        binding.coverImage.clearAnimation()
        when (state) {
            STATE_ROUNDING -> {
                setLoadingMode(false)
                setUrgeMode(false)
                val tips = resources.getString(R.string.lrc_rounding_text)
                setLoadingIcon(true, tips)
            }

            STATE_URGING_LOAD_1, STATE_URGING_LOAD_2 -> {
                setLoadingMode(false)
                setUrgeMode(true)
                setUrgeText(state == STATE_URGING_LOAD_1)
                binding.urgeBinding.urgeButton.setOnClickListener {
                    headerTips?.invoke(state)
                }
            }

            STATE_NEED_LOGIN -> {
                setLoadingMode(false)
                setUrgeMode(false)
                val tips = resources.getString(R.string.lrc_need_login_text)
                setLoadingIcon(false, tips)
            }

            STATE_LOADED -> {
                setLoadingMode(true)
            }

            else -> {
                setLoadingMode(false)
                setUrgeMode(false)
                val tips = resources.getString(R.string.lrc_loading_failed_tips)
                setLoadingIcon(false, tips)
            }
        }
        binding.headerLayout.setOnClickListener { headerTips?.invoke(state) }
    }

    /**
     * Reads the recyclerView's own scrollable flag, which init set from styled attribute index 1.
     */
    private fun isScrollable(): Boolean {
        return binding.recyclerView.scrollable
    }

    fun setDataList(list: List<LrcInfo4>) {
        adapter.setList(list)
    }

    fun setLrcClickEvent(onClickListener: OnClickListener) {
        lrcClickListener = onClickListener
    }

    /**
     * Forwards to the adapter, which ignores the call unless the state is STATE_LOADED and the
     * list has lines.
     */
    fun setPlayProgress(isFinal: Boolean, currentProgress: Long, isSeeking: Boolean) {
        adapter.onPlayProgress(currentProgress, isFinal, isSeeking)
    }

    @SuppressLint("NotifyDataSetChanged")
    private inner class AiAdapter : RecyclerView.Adapter<AiViewHolder>() {
        private var isSeek = false

        private val scrollIdle = 1
        private val scrollAbove = 2
        private val scrollBelow = 3
        private val smoothScroller: LinearSmoothScroller =
            LrcUtils4.createSmoothScroller(this@MediaAIView4.context, topSpacing)
        /**
         * The index from the last progress update. It lets a final update with an unchanged line
         * skip the rebind and the scroll. It is -1 after reset.
         */
        private var lastPlayingIndex = -1
        /**
         * The playing line, or -1 before any progress arrives. -1 makes updateScrollState treat
         * the list as idle, and it means no row is highlighted.
         */
        private var currentIndex: Int = -1
        private var scrollState = scrollIdle

        private val lrcList: MutableList<LrcInfo4> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout_ai4, parent, false)
            return AiViewHolder(view)
        }

        /**
         * Each bind compares the position with currentIndex, so highlighting changes only after
         * notifyDataSetChanged rebinds the rows.
         */
        override fun onBindViewHolder(holder: AiViewHolder, position: Int) {
            holder.setData(
                lrcList[position],
                position,
                position == currentIndex,
                { _, _, _, _ ->
                    lrcClickListener?.onClick(holder.itemView)
                },
                { scrollToLineOffset(it) }
            )
            EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, getItemId(position))
        }

        override fun getItemCount(): Int {
            return lrcList.size
        }

        fun reset() {
            lastPlayingIndex = -1
            currentIndex = -1
            isSeek = false
        }

        /**
         * Scrolls within the playing row to the text line numbered offset. The target is the row's
         * top, plus that line's top in the text layout, minus topSpacing. For example, a row top
         * of 300, a line top of 80 and a topSpacing of 40 give 340. If the row is not laid out,
         * the target is 0.
         */
        private fun scrollToLineOffset(offset: Int) {
            if (offset == 0) return
            val currentView = layoutManager.findViewByPosition(currentIndex)
            val top = if (currentView != null) {
                val lrcTextView4 = currentView.findViewById<LrcTextView4>(R.id.lrc_text)
                val lineTop = lrcTextView4.layout.getLineTop(offset)
                currentView.top + lineTop - topSpacing
            } else {
                0
            }
            val recv = binding.recyclerView
            recv.smoothScrollBy(0, top - recv.scrollY)
        }

        /**
         * isFinal animates with the shared smooth scroller toward currentIndex. Otherwise it jumps
         * so that currentIndex sits topSpacing below the top.
         */
        fun scrollToPlayingLine(isFinal: Boolean) {
            updateScrollState()
            if (isFinal) {
                smoothScroller.targetPosition = currentIndex
                layoutManager.startSmoothScroll(smoothScroller)
            } else {
                layoutManager.scrollToPositionWithOffset(currentIndex, topSpacing)
            }
        }

        /**
         * Clears the indices before swapping the lines, so a stale currentIndex never highlights a
         * row in the new list.
         */
        fun setList(list: List<LrcInfo4>) {
            reset()
            lrcList.clear()
            if (!list.isNullOrEmpty()) {
                lrcList.addAll(list)
            }
            notifyDataSetChanged()
        }

        /**
         * Compares currentIndex with the visible range. For example, with rows 4 to 9 visible,
         * index 2 gives scrollAbove and shows the arrow pointing up, while index 12 gives
         * scrollBelow and rotates it 180 degrees. A non-scrollable list always hides the panel.
         */
        fun updateScrollState() {
            if (!isScrollable()) {
                setFastToPos(false, false)
                return
            }
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (currentIndex >= 0 && currentIndex < first) {
                scrollState = scrollAbove
                setFastToPos(true, true)
            } else if (currentIndex >= 0 && currentIndex > last) {
                scrollState = scrollBelow
                setFastToPos(true, false)
            } else {
                scrollState = scrollIdle
                setFastToPos(false, false)
            }
        }

        /**
         * isSeek is stored even when the state or an empty list makes the method return early.
         */
        fun onPlayProgress(currentProgress: Long, isFinal: Boolean, isSeek: Boolean) {
            this.isSeek = isSeek
            if (state != STATE_LOADED) return
            if (lrcList.isEmpty()) return
            // Starts at 0, so if no line matches, the first line is treated as playing. For
            // example, with start times 1000 and 5000, a progress of 500 matches nothing and keeps
            // 0.
            currentIndex = 0
            for (index in lrcList.indices) {
                val lrc = lrcList[index]
                val next = lrcList.getOrNull(index + 1)
                // A line matches from its own startTime up to the next line's start, and the last
                // line matches anything from its start onward. For example, with start times 0,
                // 5000 and 9000, a progress of 6000 gives 1 and a progress of 12000 gives 2.
                if (currentProgress >= lrc.startTime && (next == null || currentProgress < next.startTime)) {
                    currentIndex = index
                    break
                }
            }
            // Final updates with an unchanged line are ignored, which avoids rebinding and
            // rescrolling on every tick.
            if (isFinal && lastPlayingIndex == currentIndex) return
            lastPlayingIndex = currentIndex
            notifyDataSetChanged()
            // If the user has scrolled the playing line out of view, a final update only refreshes
            // the jump-back button and does not pull the list back.
            if (isFinal && !(isIdle())) {
                this@MediaAIView4.adapter.updateScrollState()
                return
            }
            scrollToPlayingLine(isFinal)
        }

        private fun isIdle(): Boolean {
            return scrollState == scrollIdle
        }
    }

    private inner class AiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var lrcText: LrcTextView4

        init {
            lrcText = itemView.findViewById(R.id.lrc_text)
        }

        fun setData(
            lrcInfo: LrcInfo4,
            pos: Int,
            isPlaying: Boolean,
            onLrcClickListener: (View, View, LrcInfo4, Int) -> Unit,
            onPlayingLrcLineChanged: (Int) -> Unit,
        ) {
            lrcText.apply {
                // The playing line gets the highlight size, a bold typeface and the highlight
                // colour. Every other line uses the normal values.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, if (isPlaying) textSizes.second else textSizes.first)
                setTypeface(TypefaceHolder.typeface, if (isPlaying) Typeface.BOLD else Typeface.NORMAL)
                setTextColor(if (isPlaying) highlightTextColor else normalTextColor)
                setData(lrcInfo, isPlaying)
                setOnClickListener { onLrcClickListener(itemView, it, lrcInfo, pos) }
                // Whatever line offset the text view reports is passed on to the adapter's
                // scrollToLineOffset.
                this.onPlayingLrcLineChanged = { onPlayingLrcLineChanged(it) }
            }
        }
    }

    private companion object {
        /**
         * STATE_LOADED is the only state that shows the list and lets progress updates and
         * recentring act. The negative values select the non-list layouts in setState.
         */
        const val STATE_LOADED = 0
        const val STATE_ROUNDING = -100
        const val STATE_NEED_LOGIN = -102
        const val STATE_URGING_LOAD_2 = -103
        const val STATE_URGING_LOAD_1 = -104
    }

}
