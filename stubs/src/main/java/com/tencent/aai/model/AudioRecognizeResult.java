// Stand-in for Tencent AAI AudioRecognizeResult: recognized text with its place in the speech (ms from start).
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String voiceId;
    private final int seq;
    private final String text;
    private final long startTime;
    private final long endTime;
    private final String resultJson;

    public AudioRecognizeResult(String voiceId, int seq, String text, long startTime, long endTime, String resultJson) {
        this.voiceId = voiceId;
        this.seq = seq;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.resultJson = resultJson;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public int getSeq() {
        return seq;
    }

    public String getText() {
        return text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getResultJson() {
        return resultJson;
    }

    @Override
    public String toString() {
        return "AudioRecognizeResult{seq=" + seq + ", text=" + text + "}";
    }
}
