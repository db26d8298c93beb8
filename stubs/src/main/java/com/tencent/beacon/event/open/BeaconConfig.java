// Stand-in for Tencent Beacon BeaconConfig: report settings (defaults only).
package com.tencent.beacon.event.open;

public class BeaconConfig {
    private final int maxStoredEvents;

    private BeaconConfig(Builder b) {
        maxStoredEvents = b.maxStoredEvents;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** how many reported events the in-memory store keeps */
    public int getMaxStoredEvents() {
        return maxStoredEvents;
    }

    public static class Builder {
        private int maxStoredEvents = 2000;

        public Builder setMaxStoredEvents(int max) {
            maxStoredEvents = max;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
