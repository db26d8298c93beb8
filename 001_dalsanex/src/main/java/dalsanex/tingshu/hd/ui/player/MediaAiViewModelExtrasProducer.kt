package dalsanex.tingshu.hd.ui.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras for the player fragment's view model: the producer's extras
 * if it gives any, else the owner's defaults.
 */
class MediaAiViewModelExtrasProducer(
    val extrasProducer: (() -> CreationExtras?)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Non-null extras from the producer win. A missing producer or a null result falls through
        // to the owner.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        // An owner without a default factory yields CreationExtras.Empty.
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
