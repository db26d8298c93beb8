// Stand-in for Tencent AAI AudioRecognizeConfiguration: how a recording ends. With silentDetectTimeOut on,
// the recording ends by itself once the speech is over; off, it runs until stopped or cancelled.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
    private final boolean silentDetectTimeOut;
    private final int audioFlowSilenceTimeOut;
    private final int minVolumeCallbackTime;

    private AudioRecognizeConfiguration(Builder b) {
        silentDetectTimeOut = b.silentDetectTimeOut;
        audioFlowSilenceTimeOut = b.audioFlowSilenceTimeOut;
        minVolumeCallbackTime = b.minVolumeCallbackTime;
    }

    public boolean isSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public int getAudioFlowSilenceTimeOut() {
        return audioFlowSilenceTimeOut;
    }

    public int getMinVolumeCallbackTime() {
        return minVolumeCallbackTime;
    }

    public static class Builder {
        private boolean silentDetectTimeOut = true;
        private int audioFlowSilenceTimeOut = 5000;
        private int minVolumeCallbackTime = 80;

        public Builder setSilentDetectTimeOut(boolean on) {
            silentDetectTimeOut = on;
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int ms) {
            audioFlowSilenceTimeOut = ms;
            return this;
        }

        public Builder minVolumeCallbackTime(int ms) {
            minVolumeCallbackTime = ms;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(this);
        }
    }
}
