// Stand-in for androidx.car CarUxRestrictions: the UX restrictions in force while driving (bit values as in
// android.car.drivingstate.CarUxRestrictions).
package androidx.car.uxrestrictions;

/**
 * Holds a fixed snapshot of the optimisation flag, the restriction bits and a timestamp.
 * isSameRestrictions ignores the timestamp, and baseline() stamps System.nanoTime() with no bits
 * set.
 */
public class CarUxRestrictions {
    public static final int UX_RESTRICTIONS_BASELINE = 0;
    public static final int UX_RESTRICTIONS_NO_DIALPAD = 1;
    public static final int UX_RESTRICTIONS_NO_FILTERING = 2;
    public static final int UX_RESTRICTIONS_LIMIT_STRING_LENGTH = 4;
    public static final int UX_RESTRICTIONS_NO_KEYBOARD = 8;
    public static final int UX_RESTRICTIONS_NO_VIDEO = 16;
    public static final int UX_RESTRICTIONS_LIMIT_CONTENT = 32;
    public static final int UX_RESTRICTIONS_NO_SETUP = 64;
    public static final int UX_RESTRICTIONS_NO_TEXT_MESSAGE = 128;
    public static final int UX_RESTRICTIONS_NO_VOICE_TRANSCRIPTION = 256;
    public static final int UX_RESTRICTIONS_FULLY_RESTRICTED = 511;

    private final boolean distractionOptimizationRequired;
    private final int activeRestrictions;
    private final long timeStamp;

    public CarUxRestrictions(boolean distractionOptimizationRequired, int activeRestrictions, long timeStamp) {
        this.distractionOptimizationRequired = distractionOptimizationRequired;
        this.activeRestrictions = activeRestrictions;
        this.timeStamp = timeStamp;
    }

    /** no restriction (parked) */
    public static CarUxRestrictions baseline() {
        return new CarUxRestrictions(false, UX_RESTRICTIONS_BASELINE, System.nanoTime());
    }

    public boolean isDistractionOptimizationRequired() {
        return distractionOptimizationRequired;
    }

    public int getActiveRestrictions() {
        return activeRestrictions;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isSameRestrictions(CarUxRestrictions other) {
        return other != null && other.distractionOptimizationRequired == distractionOptimizationRequired
                && other.activeRestrictions == activeRestrictions;
    }
}
