/*
 * Shows voice-search status as an animation plus a status text, both picked by a State value.
 * setState swaps the animation's asset folder and JSON, installs an image delegate that decodes
 * frames from assets, restarts playback and sets the text. For RECOGNITION with recognized text,
 * it builds a sentence with those words coloured. runningAnim is a flag kept by startAnimation,
 * stopAnimation and setRunningAnim.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ViewSearchVoiceBinding
import com.tencent.qqlive.module.videoreport.task.ThreadUtils

class SearchVoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var viewBinding: ViewSearchVoiceBinding
    /**
     * Only a flag: it is not read back from the animation view, so it holds whatever the last
     * start, stop or setter call left.
     */
    private var runningAnim = false
    private val defaultAnimationFolder = "anim/search/search_waiting/images"

    init {
        initView(context)
    }

    fun isRunningAnim() = runningAnim

    fun setRunningAnim(running: Boolean) {
        runningAnim = running
    }

    /**
     * All view work is handed to ThreadUtils.runOnUiThread, so callers on other threads reach the
     * views through it.
     */
    fun setState(state: State, text: String? = "") {
        ThreadUtils.runOnUiThread {
            // Both paths come from the state prefix. For example, RUNNING gives
            // "anim/search/search_listening/images" and ".../data.json". The delegate below reads
            // from this folder.
            viewBinding.voiceAnimation.setImageAssetsFolder(state.animationRes + "images")
            viewBinding.voiceAnimation.setAnimation(state.animationRes + "data.json")
            viewBinding.voiceAnimation.setImageAssetDelegate { asset ->
                val opts = BitmapFactory.Options()
                //开启目标密度
                opts.inScaled = true
                //这里拿屏幕density作为目标
                opts.inTargetDensity = context.resources.displayMetrics.density.toInt()
                var imgBitmap: Bitmap?
                try {
                    // The file path is the current image folder plus the asset's file name. use
                    // closes the stream even when decoding fails.
                    imgBitmap = context.assets.open("${viewBinding.voiceAnimation.imageAssetsFolder}/${asset.fileName}").use { inputStream ->
                        BitmapFactory.decodeStream(inputStream, null, opts)
                    }
                } catch (e: Throwable) {
                    // Any failure yields null for that image instead of propagating.
                    imgBitmap = null
                    e.printStackTrace()
                }
                imgBitmap
            }
            startAnimation()
            // This sets the state's default text, which is replaced below only for RECOGNITION
            // with non-empty text.
            viewBinding.statusText.text = context.getString(state.stringResId)
            if (state == State.RECOGNITION && !text.isNullOrEmpty()) {
                // The trimmed text is capped at 10 characters before it is put into the sentence.
                val recognitionText = ellipsize(text.trim(), 10)
                val lastText = "正在搜寻有关“$recognitionText”的内容..."
                viewBinding.statusText.text = lastText.highlightKeyword(recognitionText)
            }
        }
    }

    fun startAnimation() {
        viewBinding.voiceAnimation.playAnimation()
        runningAnim = true
    }

    fun stopAnimation() {
        viewBinding.voiceAnimation.cancelAnimation()
        viewBinding.voiceAnimation.clearAnimation()
        runningAnim = false
    }

    private fun initView(context: Context) {
        viewBinding = ViewSearchVoiceBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.voiceAnimation.setImageAssetsFolder(State.IDLE.animationRes + "images")
        viewBinding.voiceAnimation.setAnimation(State.IDLE.animationRes + "data.json")
        viewBinding.voiceAnimation.setCacheComposition(false)
    }

    companion object {
        /**
         * Each state pairs an asset prefix with a status string. IDLE, EMPTY, ERROR and INIT_ERROR
         * share the waiting animation.
         */
        enum class State(val animationRes: String, @StringRes val stringResId: Int) {
            IDLE("anim/search/search_waiting/", R.string.search_speech_text_idle),
            RUNNING("anim/search/search_listening/", R.string.search_speech_text_running),
            RECOGNITION("anim/search/search_ing/", R.string.search_speech_text_recognition),
            EMPTY("anim/search/search_waiting/", R.string.search_speech_text_empty),
            ERROR("anim/search/search_waiting/", R.string.search_speech_text_error),
            INIT_ERROR("anim/search/search_waiting/", R.string.search_speech_text_init_error)
        }
    }

    /**
     * Only the first occurrence is coloured, through a span whose click does nothing and which
     * draws no underline. If the keyword is missing, or setSpan throws, the plain builder is
     * returned.
     */
    private fun String.highlightKeyword(text: String): SpannableStringBuilder {
        val spannableText = SpannableStringBuilder(this)
        try {
            // 查找关键字指定文字颜色
            val firstIndex = this.indexOf(text)
            if (firstIndex != -1) {
                spannableText.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(context, R.color.search_voice_highlight)
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                    }
                }, firstIndex, firstIndex + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
        }
        return spannableText
    }

    /**
     * A 14-character text keeps its first 7 characters plus "...", which totals 10. Text of 10
     * characters or fewer is returned unchanged.
     */
    private fun ellipsize(text: String, maxLength: Int): String {
        return if (text.length > maxLength)
            text.substring(0, maxLength - 3) + "..."
        else text
    }
}
