// Stand-in for Tencent videoreport DataRWProxy: reads/writes the DataEntity attached to an object.
// Entities live in a weak identity map, so tagging an object never keeps it alive.
package com.tencent.qqlive.module.videoreport.data;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class DataRWProxy {
    private static final Map<Key, DataEntity> ENTITIES = new HashMap<>();
    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<>();

    private DataRWProxy() {
    }

    private static final class Key extends WeakReference<Object> {
        final int hash;

        Key(Object o, ReferenceQueue<Object> q) {
            super(o, q);
            hash = System.identityHashCode(o);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && ((Key) other).get() == get() && get() != null || other == this;
        }
    }

    private static void expunge() {
        Object ref;
        while ((ref = QUEUE.poll()) != null) {
            ENTITIES.remove(ref);
        }
    }

    /** the entity of o, or null when nothing was set on it */
    public static synchronized DataEntity getDataEntity(Object o) {
        if (o == null) return null;
        expunge();
        return ENTITIES.get(new Key(o, null));
    }

    /** the entity of o, created when absent; null only for a null object */
    public static synchronized DataEntity getOrCreate(Object o) {
        if (o == null) return null;
        expunge();
        Key key = new Key(o, QUEUE);
        DataEntity e = ENTITIES.get(key);
        if (e == null) {
            e = new DataEntity();
            ENTITIES.put(key, e);
        }
        return e;
    }

    public static synchronized void remove(Object o) {
        if (o != null) ENTITIES.remove(new Key(o, null));
    }

    public static String getPageId(Object o) {
        DataEntity e = getDataEntity(o);
        return e == null ? null : e.pageId;
    }

    public static String getContentId(Object o) {
        DataEntity e = getDataEntity(o);
        return e == null ? null : e.pageContentId;
    }

    public static String getElementId(Object o) {
        DataEntity e = getDataEntity(o);
        return e == null ? null : e.elementId;
    }

    /** element params (static and dynamic) of o; null when o carries none */
    public static Map<String, Object> getElementParams(Object o) {
        DataEntity e = getDataEntity(o);
        if (e == null) return null;
        synchronized (e) {
            return e.allElementParams();
        }
    }
}
