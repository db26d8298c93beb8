/*
 * Four callbacks start as no-op lambdas, so events that arrive before a setter is called are
 * dropped. The input's text watcher feeds onTextChanged and toggles the clear icon. The keyboard's
 * search action and the search button both go through search(), which falls back to the hint set
 * by setEnterTip. The muteWatcher flag is shared by setTextWithoutWatcher and the watcher: it is
 * raised only around that programmatic setText, so the change skips onTextChanged while the clear
 * icon still updates.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import dalsanex.tingshu.hd.databinding.ViewSearchTitleBarBinding

/**
 * The search screen's title bar: back, the keyword input with its clear icon, voice search and
 * the search button. Typing reports each change; setTextWithoutWatcher fills the input (e.g. from
 * a tapped history tag) without reporting it.
 */
class SearchTitleBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding = ViewSearchTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var onTextChanged: (String) -> Unit = {}
    private var onSearchClick: (String) -> Unit = {}
    private var onBackClicked: () -> Unit = {}
    private var onVoiceClicked: () -> Unit = {}
    /**
     * Read inside the watcher during setText, which calls text watchers synchronously, so it is
     * true only for that one change.
     */
    private var muteWatcher = false

    init {
        // The clear icon comes back once the watcher sees text; nothing in this class shows the
        // camera icon again.
        viewBinding.cameraIcon.visibility = GONE
        viewBinding.clearIcon.visibility = GONE
        viewBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // This runs even while muted, so text filled in by setTextWithoutWatcher still
                // shows the clear icon.
                viewBinding.clearIcon.visibility = if (text.isEmpty()) GONE else VISIBLE
                if (!muteWatcher) onTextChanged(text)
            }
        })
        // The IME search action is consumed, and for a hardware Enter key only its release, so one
        // key press starts one search. Other actions return false and keep their default handling.
        viewBinding.searchInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
            ) {
                search()
                true
            } else {
                false
            }
        }
        viewBinding.searchButtonText.setOnClickListener { search() }
        // Clearing calls setText with the watcher active, so the listener receives an empty
        // string.
        viewBinding.clearIcon.setOnClickListener { viewBinding.searchInput.setText("") }
        viewBinding.backIcon.setOnClickListener { onBackClicked() }
        viewBinding.voiceIcon.setOnClickListener { onVoiceClicked() }
    }

    /** An empty input searches for the enter tip shown as hint, if there is one. */
    private fun search() {
        // Example: input "  tale " reports "tale". A blank input with hint "news" reports "news",
        // and with no hint nothing is reported.
        val keyword = viewBinding.searchInput.text?.toString()?.trim().orEmpty()
            .ifEmpty { viewBinding.searchInput.hint?.toString()?.trim().orEmpty() }
        if (keyword.isNotEmpty()) onSearchClick(keyword)
    }

    fun setEnterTip(tip: String) {
        if (tip.isNotEmpty()) viewBinding.searchInput.hint = tip
    }

    fun setTextWithoutWatcher(text: String) {
        muteWatcher = true
        viewBinding.searchInput.setText(text)
        viewBinding.searchInput.setSelection(text.length)
        muteWatcher = false
    }

    fun setOnTextChanged(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun setOnSearchClick(listener: (String) -> Unit) {
        onSearchClick = listener
    }

    fun setOnBackClicked(listener: () -> Unit) {
        onBackClicked = listener
    }

    fun setOnVoiceClicked(listener: () -> Unit) {
        onVoiceClicked = listener
    }
}
