// Stand-in for Tencent AAI ClientConfiguration: global connection settings (ms). Kept for the client; the
// stand-in makes no connection.
package com.tencent.aai.config;

public final class ClientConfiguration {
    private static volatile int connectTimeout = 3000;
    private static volatile int writeTimeout = 5000;

    private ClientConfiguration() {
    }

    public static void setAudioRecognizeConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public static void setAudioRecognizeWriteTimeout(int ms) {
        writeTimeout = ms;
    }

    public static int getAudioRecognizeConnectTimeout() {
        return connectTimeout;
    }

    public static int getAudioRecognizeWriteTimeout() {
        return writeTimeout;
    }
}
