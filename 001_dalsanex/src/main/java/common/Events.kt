package common

/** Login state counter: 1 = logged in, 2 = user data refreshed/logged out (EventBus event). */
data class Counter(val count: Int)

/** Chapter sort order changed: flag = ascending. */
data class BooleanFlag(val flag: Boolean)

/** Download edit mode switched on or off. */
data class BooleanState(val isEnabled: Boolean)

/** VIP purchase result: type 0 = paid; requestCode names the play that waited for it. */
data class PayVipEvent(val type: Int, val requestCode: Long? = null)

/** Album/chapter purchase result: type 0 = paid; requestCode names the play that waited for it. */
data class PayResourceEvent(val type: Int, val requestCode: Long? = null)

/** A collection was added or removed. */
class CollectChangedEvent

/** The list of downloads changed. */
class DownloadListChangedEvent

/** A download changed its state. */
class DownloadStateEvent
