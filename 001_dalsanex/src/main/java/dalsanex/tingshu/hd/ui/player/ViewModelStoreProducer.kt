/*
 * Returns the ViewModelStore of the owner held in the Lazy. The owner is resolved on the first
 * call, and the Lazy keeps returning that same owner afterwards.
 */
package dalsanex.tingshu.hd.ui.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
