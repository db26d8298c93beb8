/*
 * Shows search suggestion rows, each highlighting the part of the suggestion wrapped in <em> and
 * </em> markers. showSearchTips turns each suggestion string into an inflated row, runs it through
 * highlightTip to strip the markers and color the marked keyword, and appends the row to the tags
 * container. Tapping a row hides the soft keyboard and hands the plain, marker-free text to
 * onItemClicked, between the event collector's before and after click calls. Rows added by
 * showSearchTips stay until clearTips empties the container.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ViewSearchRecommendBinding
import dalsanex.tingshu.hd.utils.SoftKeyboardUtils
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class SearchRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var viewBinding: ViewSearchRecommendBinding
    /**
     * Receives the suggestion text with the markers removed; the default does nothing, so taps
     * have no effect until a caller assigns a handler.
     */
    var onItemClicked: (String) -> Unit = {}

    init {
        inflateBinding(context)
        setup()
    }

    private fun setup() {}

    private fun inflateBinding(context: Context) {
        viewBinding = ViewSearchRecommendBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Builds the display text. For "abc<em>de</em>f" the keyword runs from index 7 to 9 ("de"),
     * the tags are stripped to "abcdef", and a pink, non-underlined span covers 3 to 5. With no
     * <em> the start becomes 3 and the end -1, so substring throws and the raw string is returned
     * unchanged.
     */
    private fun highlightTip(s: String): SpannableStringBuilder {
        val (startIndex, endIndex) = try {
            val startIndex = s.indexOf("<em>") + 4
            val endIndex = s.indexOf("</em>")
            startIndex to endIndex
        } catch (e: Exception) {
            return SpannableStringBuilder(s)
        }

        val keywordRaw = try {
            s.substring(startIndex, endIndex)
        } catch (e: Exception) {
            return SpannableStringBuilder(s)
        }

        val innerText = s.replace("<em>", "")
            .replace("</em>", "")

        try {
            val spannable: SpannableStringBuilder = SpannableStringBuilder(innerText)

            // 设置关键字的颜色
            val keywordStartIndex = innerText.indexOf(keywordRaw)
            // The second check holds only when the keyword is non-empty. The span starts at the
            // keyword's first occurrence in the stripped text.
            if (keywordStartIndex != -1 && keywordStartIndex != keywordStartIndex + keywordRaw.length){
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {}
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(context, R.color.color_ff739c)
                        ds.isUnderlineText = false
                    }
                }, keywordStartIndex, keywordStartIndex + keywordRaw.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            return spannable
        } catch (e: Exception) {}

        return SpannableStringBuilder(innerText)
    }

    fun showSearchTips(searchTips: List<String>) {

        for (tip in searchTips) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_search_tips, null)

            val keyword = tip

            // 高亮
            val innerText = highlightTip(keyword)
            // 设置文本
            item.findViewById<TextView>(R.id.search_tip_text).text = innerText

            viewBinding.tagsContainer.addView(item)


            item.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                SoftKeyboardUtils.setSoftInputVisible(context, false, item)

                // toString drops the spans, so the listener receives plain text.
                val query = innerText.toString()
                onItemClicked(query)


                EventCollector.getInstance().onViewClicked(it)
            }
        }
    }

    fun clearTips() {
        viewBinding.tagsContainer.removeAllViews()
    }
}
