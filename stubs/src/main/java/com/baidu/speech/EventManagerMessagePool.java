// Stand-in for Baidu speech EventManagerMessagePool: events offered for an owner are delivered, in order and
// on one background thread, to the owner when it is an EventListener (owners relay them to their listeners).
// The data range is copied at offer time.
package com.baidu.speech;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventManagerMessagePool {
    private static final ExecutorService DISPATCH = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "speech-event-pool");
        t.setDaemon(true);
        return t;
    });

    private EventManagerMessagePool() {
    }

    public static void offer(EventManager owner, String name) {
        offer(owner, name, (String) null, null, 0, 0);
    }

    public static void offer(EventManager owner, String name, JSONObject params, byte[] data, int offset, int length) {
        offer(owner, name, params == null ? null : params.toString(), data, offset, length);
    }

    public static void offer(EventManager owner, String name, String params, byte[] data, int offset, int length) {
        if (!(owner instanceof EventListener)) return;
        int from = data == null ? 0 : Math.max(0, Math.min(offset, data.length));
        byte[] copy = data == null ? null : Arrays.copyOfRange(data, from, Math.max(from, Math.min(data.length, offset + length)));
        DISPATCH.execute(() -> ((EventListener) owner).onEvent(name, params, copy, 0, copy == null ? 0 : copy.length));
    }
}
