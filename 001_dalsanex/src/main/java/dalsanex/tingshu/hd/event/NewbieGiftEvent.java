package dalsanex.tingshu.hd.event;

/**
 * The newbie gift was taken or is no longer offered (EventBus event).
 */
public class NewbieGiftEvent {
}
