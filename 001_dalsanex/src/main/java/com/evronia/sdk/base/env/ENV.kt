package com.evronia.sdk.base.env

/** System property that names the API host, e.g. -Devronia.api.host=http://127.0.0.1:8080 */
const val HOST_PROPERTY = "evronia.api.host"

/** The host used when the system property is not set: the API server on this machine. */
const val DEFAULT_HOST = "http://127.0.0.1:8080"

/**
 * The server environment the SDK talks to. API and URLConstants read [host] once, on first use, so
 * a different host must be set (here, or through the system property) before OpenSDK.init.
 */
enum class ENV {
    ENV_ONLINE_HTTPS_V6;

    /**
     * Scheme, host and port without a trailing slash. Taken from the system property
     * [HOST_PROPERTY] when set, else [DEFAULT_HOST].
     */
    var host: String = System.getProperty(HOST_PROPERTY)?.trimEnd('/') ?: DEFAULT_HOST
}
