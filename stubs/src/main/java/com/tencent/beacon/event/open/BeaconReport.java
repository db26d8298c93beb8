// Stand-in for Tencent Beacon BeaconReport: events are stored in memory (getReportedEvents) with the common
// fields set on the reporter (app_key, app_version, model, channel, android_id, q16, q36) added to their
// params; an event without a code is refused (errorCode 101). Events reported before start() are kept too.
package com.tencent.beacon.event.open;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();

    private final List<BeaconEvent> events = new ArrayList<>();
    private final Map<String, String> common = new LinkedHashMap<>();
    private BeaconConfig config = BeaconConfig.builder().build();
    private boolean started;
    private long nextId = 1;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    private synchronized void setCommon(String key, String value) {
        if (value == null) common.remove(key);
        else common.put(key, value);
    }

    public void setAppVersion(String version) {
        setCommon("app_version", version);
    }

    public void setModel(String model) {
        setCommon("model", model);
    }

    public void setChannelID(String channel) {
        setCommon("channel", channel);
    }

    public void setAndroidID(String androidId) {
        setCommon("android_id", androidId);
    }

    public void setOstar(String q16, String q36) {
        setCommon("q16", q16);
        setCommon("q36", q36);
    }

    public synchronized void start(Context context, String appKey, BeaconConfig beaconConfig) {
        setCommon("app_key", appKey);
        if (beaconConfig != null) config = beaconConfig;
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized EventResult report(BeaconEvent event) {
        if (event == null || event.getCode() == null || event.getCode().isEmpty()) {
            return new EventResult(EventResult.ERROR_CODE_EVENT_CODE_EMPTY, -1, "event code is empty");
        }
        Map<String, String> params = new LinkedHashMap<>(common);
        params.putAll(event.getParams());
        events.add(BeaconEvent.builder().withCode(event.getCode()).withType(event.getType()).withParams(params).build());
        while (events.size() > config.getMaxStoredEvents()) events.remove(0);
        return new EventResult(EventResult.ERROR_CODE_SUCCESS, nextId++, "");
    }

    /** the events reported so far (with common fields), oldest first */
    public synchronized List<BeaconEvent> getReportedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void clearReportedEvents() {
        events.clear();
    }
}
