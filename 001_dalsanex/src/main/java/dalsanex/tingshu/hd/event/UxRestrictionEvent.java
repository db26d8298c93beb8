package dalsanex.tingshu.hd.event;

/** Posted on EventBus when the car's UX restrictions start or stop limiting the screens. */
public class UxRestrictionEvent {
    public final boolean restricted;

    public UxRestrictionEvent(boolean restricted) {
        this.restricted = restricted;
    }
}
