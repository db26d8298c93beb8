package dalsanex.tingshu.hd.ui.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view model store of the lazily resolved owner. */
class MediaAiViewModelStoreProducer(
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The first call resolves the lazy owner, and later calls reuse that owner.
        return ownerDelegate.value.viewModelStore
    }
}
