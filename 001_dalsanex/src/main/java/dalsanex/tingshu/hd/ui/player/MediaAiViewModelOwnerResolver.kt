package dalsanex.tingshu.hd.ui.player

import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the view model store owner from its producer. */
class MediaAiViewModelOwnerResolver(
    val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // The producer is called again each time, and its result is not cached.
        return ownerProducer()
    }
}
