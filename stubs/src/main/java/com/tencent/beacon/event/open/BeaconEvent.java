// Stand-in for Tencent Beacon BeaconEvent: one event (code, type, string params).
package com.tencent.beacon.event.open;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BeaconEvent {
    private final String code;
    private final EventType type;
    private final Map<String, String> params;

    private BeaconEvent(Builder b) {
        code = b.code;
        type = b.type;
        params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getCode() {
        return code;
    }

    public EventType getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private String code;
        private EventType type = EventType.NORMAL;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
