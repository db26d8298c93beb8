// Stand-in for Tencent AAI PcmAudioDataSource: where the recognizer's speech comes from. The stand-in hears
// text: spokenText() gives the words spoken into the source while it records ("" = silence).
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
    void start();

    String spokenText();

    void stop();
}
