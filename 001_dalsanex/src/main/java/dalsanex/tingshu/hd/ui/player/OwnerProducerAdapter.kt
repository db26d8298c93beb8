/*
 * Casts an untyped producer's result to a ViewModelStoreOwner. The cast throws if the result is
 * null or is not an owner.
 */
package dalsanex.tingshu.hd.ui.player

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerAdapter(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
