// Stand-in for Tencent AAI AudioRecognizeStateListener: recording state. A "voice flow" is one sentence.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    default void onVoiceFlowStart(AudioRecognizeRequest request, int seq) {
    }

    default void onVoiceFlowStartRecognize(AudioRecognizeRequest request, int seq) {
    }

    default void onVoiceFlowFinishRecognize(AudioRecognizeRequest request, int seq) {
    }

    default void onVoiceFlowFinish(AudioRecognizeRequest request, int seq) {
    }

    default void onNextAudioData(short[] audioData, int length) {
    }

    /** no more speech and silence detection is on: the recording ends */
    default void onSilentDetectTimeOut() {
    }
}
