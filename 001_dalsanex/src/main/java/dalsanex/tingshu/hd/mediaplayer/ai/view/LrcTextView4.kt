/*
 * Shows one lyric entry as wrapped text and paints it in two colours, sweeping a highlight across
 * the split pieces as playback moves. setData stores the pieces, measures their widths and sets
 * the text. updateProgress then reads the player position, picks the current piece and its played
 * fraction, and invalidates. onDraw turns that into a clip covering earlier lines plus part of the
 * current line, and draws the layout inside the clip in the highlight colour and outside it in the
 * text colour. A 50 ms coroutine loop tied to the view's lifecycle owner repeats updateProgress
 * while isPlaying holds.
 */
package dalsanex.tingshu.hd.mediaplayer.ai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.mediaplayer.ai.LrcUtils4
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcInfo4
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcSplitInfo

import com.evronia.sdk.OpenSDK

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LrcTextView4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val highlightColor = LrcUtils4.highlightColor
    private var textColor = LrcUtils4.lightWhiteColor
    /**
     * This is the TextView's own paint, which the layout also draws with, so setting its colour
     * before layout.draw recolours the text.
     */
    private val paint: TextPaint = getPaint()
    private val clipPath = Path()
    private val splitInfos = mutableListOf<LrcSplitInfo>()

    // ===== 当前播放的拆分歌词下标 =====
    private var playingLineIndex: Int = -1

    /**
     * Last layout line reported to onPlayingLrcLineChanged; the callback fires only when the
     * highlighted line differs from it.
     */
    private var lastNotifiedLine = -1
    var onPlayingLrcLineChanged: ((Int) -> Unit)? = null

    private var lineProgress: Float = 0f
    /**
     * Set by setData; while false no piece is ever chosen and isPlaying stays false, so no refresh
     * loop runs.
     */
    private var splitEnabled: Boolean = false

    // 刷新进度的协程
    private var timerJob: Job? = null

    init {
        paint.isAntiAlias = true
        paint.isDither = true
    }

    fun updateProgress() {
        // Resetting first means a position before the first piece, or an unsplit entry, leaves
        // nothing highlighted.
        setLineProgress(-1, 0F)
        val currentTime = OpenSDK.playApi().currentPlayPosition
        if (splitEnabled) {
            for (i in splitInfos.indices) {
                val current = splitInfos[i]
                val next = splitInfos.getOrNull(i + 1)
                // A piece matches from its start up to the next piece's start; the last piece has
                // no upper bound.
                if (currentTime >= current.startTime && (next == null || currentTime < next.startTime)) {
                    val duration = current.sustainTime.toFloat()
                    val elapsed = currentTime - current.startTime
                    // Example: start 1000, sustain 500, position 1250 gives 0.5; at 1700 with the
                    // next piece at 2000 it gives 1.4, clamped to 1 by setLineProgress. A zero
                    // sustain divides by 1 instead.
                    val progress = elapsed / (if (duration == 0f) 1f else duration)
                    setLineProgress(i, progress)
                    break
                }
            }
        }
        invalidate()
    }

    fun setLineProgress(index: Int, progress: Float) {
        playingLineIndex = index
        lineProgress = progress.coerceIn(0f, 1f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the refresh loop on attach when playing; onDetachedFromWindow cancels it so it
        // does not run while detached.
        if (isPlaying()) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = highlightColor
        val layout = layout ?: return
        val lineCount = layout.lineCount
        if (lineCount <= 0) return
        if (text.isNullOrEmpty()) return

        if (playingLineIndex < 0) {
            super.onDraw(canvas)
            return
        }

        var highlightLine = -1
        var finalHighlightWidth = 0f

        for (i in 0 until lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            // playingLineIndex is compared with each layout line's character range, so a piece's
            // index is used as a character offset into the text.
            if (playingLineIndex in start until end) {
                highlightLine = i
                var alreadyReadWidth = 0f
                // Example: line starts at offset 4, current piece 6, progress 0.5 gives width(4) +
                // width(5) + 0.5 × width(6).
                for (index in start until playingLineIndex) {
                    alreadyReadWidth += splitInfos.getOrNull(index)?.lrcStrWidth ?: 0f
                }
                finalHighlightWidth =
                    alreadyReadWidth + lineProgress * (splitInfos.getOrNull(playingLineIndex)?.lrcStrWidth ?: 0f)
                break
            }
        }

        if (highlightLine < 0) {
            super.onDraw(canvas)
            return
        }

        // ✅ 仅在行号变化时回调（行级检查）
        if (lastNotifiedLine != highlightLine) {
            onPlayingLrcLineChanged?.invoke(highlightLine)
            lastNotifiedLine = highlightLine
        }

        // 高亮部分
        clipPath.reset()
        // Clip covers every earlier line fully and the current line from its left edge to the
        // computed width; later lines are left out.
        for (i in 0 until lineCount) {
            if (i < highlightLine) {
                clipPath.addRect(
                    layout.getLineLeft(i),
                    layout.getLineTop(i).toFloat(),
                    layout.getLineRight(i),
                    layout.getLineBottom(i).toFloat(),
                    Path.Direction.CCW
                )
            } else if (i == highlightLine) {
                clipPath.addRect(
                    layout.getLineLeft(i),
                    layout.getLineTop(i).toFloat(),
                    layout.getLineLeft(i) + finalHighlightWidth,
                    layout.getLineBottom(i).toFloat(),
                    Path.Direction.CCW
                )
                break
            }
        }
        canvas.save()
        // Layout coordinates start at the text area, so the canvas is shifted by the left compound
        // padding and the vertical text offset first.
        canvas.translate(compoundPaddingLeft.toFloat(), textOffsetY(layout))
        canvas.clipPath(clipPath)
        layout.draw(canvas)
        canvas.restore()

        // 非高亮部分
        paint.color = textColor
        clipPath.reset()
        // Second pass clips the rest: the current line right of the highlight and every following
        // line.
        for (i in highlightLine until lineCount) {
            if (i == highlightLine) {
                clipPath.addRect(
                    layout.getLineLeft(i) + finalHighlightWidth,
                    layout.getLineTop(i).toFloat(),
                    layout.getLineRight(i),
                    layout.getLineBottom(i).toFloat(),
                    Path.Direction.CCW
                )
            } else {
                clipPath.addRect(
                    layout.getLineLeft(i),
                    layout.getLineTop(i).toFloat(),
                    layout.getLineRight(i),
                    layout.getLineBottom(i).toFloat(),
                    Path.Direction.CCW
                )
            }
        }
        canvas.save()
        canvas.translate(compoundPaddingLeft.toFloat(), textOffsetY(layout))
        canvas.clipPath(clipPath)
        layout.draw(canvas)
        canvas.restore()
    }

    /**
     * Top extended padding, plus for non-top gravity the free space when the text is shorter than
     * the box. Example: box 100, text 60 adds 40 for bottom, otherwise 20.
     */
    private fun textOffsetY(layout: Layout): Float {
        var offset = extendedPaddingTop
        val vGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        if (vGravity != Gravity.TOP) {
            val boxHeight = measuredHeight - extendedPaddingTop - extendedPaddingBottom
            val textHeight = layout.height
            if (textHeight < boxHeight) {
                offset += if (vGravity == Gravity.BOTTOM) boxHeight - textHeight else (boxHeight - textHeight) / 2
            }
        }
        return offset.toFloat()
    }

    fun setData(lrcInfo: LrcInfo4, needSplit: Boolean) {
        splitEnabled = needSplit
        splitInfos.clear()
        splitInfos.addAll(lrcInfo.lrcSplitInfo)
        // Widths use the paint's current settings and are written into the same piece objects
        // lrcInfo holds, since addAll copies references.
        if (needSplit) {
            for (it in splitInfos) {
                it.lrcStrWidth = paint.measureText(it.lrcStr)
            }
        }
        setText(lrcInfo.lrcStr)
        updateProgress()
        if(isPlaying()) {
            startTimer()
        }
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // Kept so onDraw paints the unhighlighted part in this colour.
        textColor = color
    }

    fun startTimer() {
        // Cancelling first keeps one loop at a time; with no lifecycle owner no job starts. The
        // loop stops once playback leaves the play state, and only startTimer, called from setData
        // or onAttachedToWindow, resumes it.
        stopTimer()
        timerJob = this@LrcTextView4.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            while (isActive && isPlaying()) {
                updateProgress()
                delay(50)
            }
        }

    }

    /**
     * True only when split highlighting is on and the player reports the play state.
     */
    fun isPlaying() = splitEnabled && OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY

    fun stopTimer() {
        timerJob?.cancel()
    }
}
