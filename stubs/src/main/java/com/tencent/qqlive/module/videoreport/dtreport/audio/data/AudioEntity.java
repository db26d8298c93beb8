// Stand-in for Tencent videoreport AudioEntity: the page and custom params bound to an audio player.
package com.tencent.qqlive.module.videoreport.dtreport.audio.data;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AudioEntity {
    private final WeakReference<Object> page;
    private final Map<String, Object> customParams;

    private AudioEntity(Builder b) {
        page = new WeakReference<>(b.page);
        customParams = Collections.unmodifiableMap(new LinkedHashMap<>(b.customParams));
    }

    public Object getPage() {
        return page.get();
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public static class Builder {
        private Object page;
        private final Map<String, Object> customParams = new LinkedHashMap<>();

        public Builder setPage(Object page) {
            this.page = page;
            return this;
        }

        public Builder addCustomParams(Map<String, ?> params) {
            if (params != null) customParams.putAll(params);
            return this;
        }

        public AudioEntity build() {
            return new AudioEntity(this);
        }
    }
}
