// Stand-in for Tencent AAI AudioRecordDataSource (the microphone). There is no microphone here: the words
// "spoken" are the value of the System property "aai.input", read when recording starts (unset = silence).
package com.tencent.aai.audio.data;

public class AudioRecordDataSource implements PcmAudioDataSource {
    /** the System property holding the spoken words */
    public static final String INPUT_PROPERTY = "aai.input";

    private final boolean saveAudioRecordFiles;
    private String heard = "";

    public AudioRecordDataSource(boolean isSaveAudioRecordFiles) {
        this.saveAudioRecordFiles = isSaveAudioRecordFiles;
    }

    public boolean isSaveAudioRecordFiles() {
        return saveAudioRecordFiles;
    }

    @Override
    public void start() {
        heard = System.getProperty(INPUT_PROPERTY, "");
    }

    @Override
    public String spokenText() {
        return heard;
    }

    @Override
    public void stop() {
    }
}
