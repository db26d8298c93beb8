/*
 * State pages are registered by name. attach picks the target view and forgets pages made for an
 * earlier one. showState creates each page on first use, puts it into the target's parent just
 * after the target with a copy of the target's layout params, and caches it. Later calls only
 * switch visibilities. showContent hides every cached page and shows the target again.
 * bindStateView builds the four usual states and attaches them in one call.
 */
package stateview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import dalsanex.tingshu.hd.uistate.LoadingState
import dalsanex.tingshu.hd.uistate.NoDataTipState
import dalsanex.tingshu.hd.uistate.NoNetworkState

/**
 * Shows named state pages in place of a target view: the page is added beside the target (same parent, same
 * layout) and the target is hidden until showContent. Made by `UIStateService.Builder().addState(..).build()`.
 */
open class UIStateService {
    /**
     * The pages registered by name. A later addState with the same name replaces the earlier one.
     */
    private val states = LinkedHashMap<String, UIStateView>()
    /**
     * Pages already created for the current target, by state name. Each is made once and then
     * reused.
     */
    private val views = HashMap<String, View>()
    private var target: View? = null

    companion object {
        /**
         * Builder returns a new, empty service. addState returns that same object, and build
         * returns it unchanged, so the chain sets up one instance.
         */
        @JvmStatic
        fun Builder(): UIStateService = UIStateService()
    }

    fun addState(name: String, state: UIStateView): UIStateService = apply { states[name] = state }

    fun add(name: String, state: UIStateView): UIStateService = addState(name, state)

    fun register(name: String, state: UIStateView): UIStateService = addState(name, state)

    fun build(): UIStateService = this

    fun attach(view: View) {
        // showContent runs before the cache is emptied, so an earlier target's pages are hidden
        // and that target is shown again. In the other order those pages would stay visible.
        clear()
        views.clear()
        target = view
    }

    fun register(view: View) = attach(view)

    fun bindView(view: View) = attach(view)

    fun showState(name: String) {
        // Nothing happens without a target, or while the target has no ViewGroup parent. An
        // unknown name shows the content instead.
        val target = target ?: return
        val parent = target.parent as? ViewGroup ?: return
        val state = states[name]
        if (state == null) {
            showContent()
            return
        }
        // getOrPut creates a page only the first time its name is shown for this target.
        val page = views.getOrPut(name) {
            state.createView(LayoutInflater.from(target.context), parent).also {
                val lp = target.layoutParams
                // ConstraintLayout params are copied with their constraints. Any other kind goes
                // through the parent's own generateLayoutParams. A target without params leaves
                // the page with its own.
                if (lp != null) it.layoutParams = if (lp is ConstraintLayout.LayoutParams) ConstraintLayout.LayoutParams(lp) else copyOf(parent, lp)
                // Index of the target plus one puts the page right after the target among the
                // parent's children.
                parent.addView(it, parent.indexOfChild(target) + 1)
            }
        }
        // Only the named page becomes visible; every other cached page goes GONE.
        for ((key, v) in views) v.visibility = if (key == name) View.VISIBLE else View.GONE
        // INVISIBLE, unlike GONE, keeps the target's space in the layout.
        target.visibility = View.INVISIBLE
        // bringToFront moves the page to the end of the parent's children, so it draws over its
        // siblings.
        page.bringToFront()
    }

    fun show(name: String) = showState(name)

    fun showContent() {
        for (v in views.values) v.visibility = View.GONE
        target?.visibility = View.VISIBLE
    }

    fun showSuccess() = showContent()

    fun clear() = showContent()

    /** The parent's own copy of [lp] (ViewGroup.generateLayoutParams is protected). */
    private fun copyOf(parent: ViewGroup, lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = try {
        // Reflection reaches the protected method. On any failure, the target's own params object
        // is returned and shared with the page.
        val m = ViewGroup::class.java.getDeclaredMethod("generateLayoutParams", ViewGroup.LayoutParams::class.java)
        m.isAccessible = true
        m.invoke(parent, lp) as ViewGroup.LayoutParams
    } catch (e: Exception) {
        lp
    }
}

/** The usual states over [view]: loading, empty and network error; [retry] runs from the error page. */
fun bindStateView(view: View?, retry: () -> Unit): UIStateService? {
    // A null view gives no service at all.
    view ?: return null
    return UIStateService.Builder()
        .addState("loading", LoadingState())
        .addState("empty", NoDataTipState(null))
        .addState("net_error", NoNetworkState(null) { retry() })
        .addState("error", NoNetworkState(null) { retry() })
        .build()
        .also { it.attach(view) }
}

/**
 * The fragment is unused; this call does the same as the view-only form.
 */
@Suppress("UNUSED_PARAMETER")
fun bindStateView(fragment: Fragment, view: View?, retry: () -> Unit): UIStateService? = bindStateView(view, retry)
