package dalsanex.tingshu.hd.viewmodel

// Default no-op completion callback for subscribeWithComposite.
internal object SubscribeWithCompositeOnComplete : () -> Unit {
    override fun invoke() {
    }
}
