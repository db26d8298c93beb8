package dalsanex.tingshu.hd.viewmodel

// Default no-op error callback for subscribeWithComposite.
internal object SubscribeWithCompositeOnError : (Throwable) -> Unit {
    /**
     * The throwable is swallowed: nothing is logged or rethrown.
     */
    override fun invoke(p1: Throwable) {
    }
}
