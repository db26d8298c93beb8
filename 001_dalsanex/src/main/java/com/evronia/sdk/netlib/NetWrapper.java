/*
 * Holds the process-wide network configuration: default headers, an InfoGetter, an AutoRegister
 * and the Application. A static instance built from an empty Builder exists from class load, so
 * getNetWrapper never returns null. Each Builder.build() replaces that static instance. Because
 * the fields are final, code that kept a reference to an earlier instance keeps that earlier
 * configuration.
 */
package com.evronia.sdk.netlib;

import android.app.Application;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

public class NetWrapper {
    private final Map<String, String> defaultHeaders;
    private final InfoGetter infoGetter;
    private final AutoRegister autoRegister;
    private final Application application;

    /**
     * Until some Builder calls build, the headers map is empty and the other three getters return
     * null.
     */
    private static NetWrapper netWrapper = new NetWrapper(new NetWrapper.Builder());

    public static NetWrapper getNetWrapper() {
        return netWrapper;
    }

    private NetWrapper(Builder builder) {
        // unmodifiableMap wraps the builder's map rather than copying it. Headers added later
        // through the same Builder therefore still appear here.
        defaultHeaders = Collections.unmodifiableMap(builder.defaultHeaders);
        this.infoGetter = builder.infoGetter;
        this.autoRegister = builder.autoRegister;
        this.application = builder.application;
    }

    public Application getApplication() {
        return application;
    }

    public AutoRegister getAutoRegister() {
        return autoRegister;
    }

    public Map<String, String> getDefaultHeaders() {
        return defaultHeaders;
    }

    public InfoGetter getInfoGetter() {
        return infoGetter;
    }

    @SuppressWarnings({"unused"})
    public static class Builder {
        private final ArrayMap<String, String> defaultHeaders = new ArrayMap<>();
        private InfoGetter infoGetter;
        private AutoRegister autoRegister;
        private Application application;
        public Builder addDefaultHeader(String name, String value) {
            defaultHeaders.put(name, value);
            return this;
        }

        // This setter supplies the InfoGetter returned by getInfoGetter.
        public Builder setTokenGetter(InfoGetter infoGetter) {
            this.infoGetter = infoGetter;
            return this;
        }

        public Builder setAutoRegister(AutoRegister autoRegister) {
            this.autoRegister = autoRegister;
            return this;
        }

        public Builder registerApplication(Application application) {
            this.application = application;
            return this;
        }

        // Returns nothing. Callers read the new configuration through NetWrapper.getNetWrapper().
        public void build() {
            NetWrapper.netWrapper = new NetWrapper(this);
        }
    }
}
