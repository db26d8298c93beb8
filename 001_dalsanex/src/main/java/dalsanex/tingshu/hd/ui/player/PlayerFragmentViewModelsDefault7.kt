package dalsanex.tingshu.hd.ui.player

import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the view model store owner from its producer. */
class PlayerFragmentViewModelsDefault7(
    val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // The producer is called again each time, and its result is not cached.
        return ownerProducer()
    }
}
