package dalsanex.tingshu.hd.ui.player

import androidx.fragment.app.Fragment

/** Supplies the fragment itself as the view model store owner. */
class MediaAiViewModelOwnerProducer(
    val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        // Returns the same fragment it was built with on every call.
        return fragment
    }
}
