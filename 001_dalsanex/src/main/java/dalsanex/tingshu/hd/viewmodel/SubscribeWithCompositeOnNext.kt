package dalsanex.tingshu.hd.viewmodel

// Default no-op item callback for subscribeWithComposite.
internal object SubscribeWithCompositeOnNext : (Any?) -> Unit {
    /**
     * Any item, including null, is accepted and dropped.
     */
    override fun invoke(p1: Any?) {
    }
}
