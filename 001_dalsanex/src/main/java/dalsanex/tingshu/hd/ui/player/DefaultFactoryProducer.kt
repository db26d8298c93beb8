/*
 * Picks the ViewModelProvider.Factory for the fragment's view models. It uses the owner's default
 * factory when the owner offers one, and otherwise falls back to the fragment's own default
 * factory.
 */
package dalsanex.tingshu.hd.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProducer(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy resolves the owner here, so the owner is not looked up until a factory
        // is first requested.
        val ownerProducer = ownerDelegate.value
        return if (ownerProducer is HasDefaultViewModelProviderFactory) {
            // The elvis operator also falls back to the fragment if the owner returns a null
            // factory.
            ownerProducer.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
        } else {
            thisViewModels.defaultViewModelProviderFactory
        }
    }
}
