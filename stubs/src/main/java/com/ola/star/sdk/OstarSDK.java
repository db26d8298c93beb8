// Stand-in for the OStar SDK (device ids q16/q36), one instance per app key. init does nothing without the
// user's privacy consent; otherwise it takes the cached ids, then on a background thread sends a JSON request
// (appKey, channel, appVersion, sdkVersion, oaid, androidId, cached ids, audit, ts) through trigger() and
// reads "q16"/"q36" from the answer (top level or its "data" object); new ids are reported with update().
package com.ola.star.sdk;

import android.content.Context;

import com.ola.star.log.IObservableLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class OstarSDK implements IOstarSDK {
    /**
     * A fixed version string that this stub also sends in every request, where the real SDK
     * reports its own build's version.
     */
    public static final String SDK_VERSION = "1.0.0-standin";
    private static final Map<String, OstarSDK> INSTANCES = new HashMap<>();

    private final String appKey;
    private final OstarStrategy strategy = new OstarStrategy();
    private String channelId;
    private String appVersion;
    private boolean logAble;
    private IObservableLog observer;
    private volatile String q16 = "";
    private volatile String q36 = "";

    private OstarSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized IOstarSDK getInstance(String appKey) {
        OstarSDK sdk = INSTANCES.get(appKey);
        if (sdk == null) {
            sdk = new OstarSDK(appKey);
            INSTANCES.put(appKey, sdk);
        }
        return sdk;
    }

    @Override
    public IOstarSDK setChannelID(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public IOstarSDK setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Override
    public IOstarSDK setLogAble(boolean logAble) {
        this.logAble = logAble;
        return this;
    }

    @Override
    public IOstarSDK setLogObserver(IObservableLog observer) {
        this.observer = observer;
        return this;
    }

    @Override
    public OstarStrategy getStrategy() {
        return strategy;
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getQ16() {
        return q16;
    }

    @Override
    public String getQ36() {
        return q36;
    }

    private void log(String message) {
        IObservableLog o = observer;
        if (logAble && o != null) o.onLog(message);
    }

    @Override
    public void init(Context context, String cachedQ16, String cachedQ36, IOstarInterface callback) {
        if (!strategy.userAgreePrivacy) {
            log("init skipped: privacy not agreed");
            return;
        }
        if (cachedQ16 != null && !cachedQ16.isEmpty()) q16 = cachedQ16;
        if (cachedQ36 != null && !cachedQ36.isEmpty()) q36 = cachedQ36;
        if (callback == null) return;
        Thread t = new Thread(() -> refresh(callback), "ostar-init");
        t.setDaemon(true);
        t.start();
    }

    private void refresh(IOstarInterface callback) {
        String request;
        try {
            request = new JSONObject().put("appKey", appKey).put("channel", channelId).put("appVersion", appVersion)
                    .put("sdkVersion", SDK_VERSION).put("oaid", strategy.oaid).put("androidId", strategy.androidId)
                    .put("q16", q16).put("q36", q36).put("audit", strategy.audit)
                    .put("ts", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            return;
        }
        String answer = callback.trigger(request);
        if (answer == null || answer.isEmpty()) {
            log("no answer from the id server");
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            JSONObject data = json.optJSONObject("data");
            if (data == null && json.opt("data") instanceof String) data = new JSONObject(json.getString("data"));
            if (data == null) data = json;
            String n16 = data.optString("q16", "");
            String n36 = data.optString("q36", "");
            if (n16.isEmpty() || n36.isEmpty()) {
                log("answer holds no ids");
                return;
            }
            boolean changed = !n16.equals(q16) || !n36.equals(q36);
            q16 = n16;
            q36 = n36;
            if (changed) callback.update(n16, n36);
        } catch (JSONException e) {
            log("answer is not JSON: " + e.getMessage());
        }
    }
}
