// Stand-in for Tencent AAI AudioRecognizeRequest: the speech source and recognition options of one request.
// filterPunc 1 drops sentence-end punctuation, 2 all punctuation; filterModal 1 drops fillers (嗯 呃 额), 2 also
// sentence-final particles; convert_num_mode 1 writes Chinese numbers as digits; needvad 1 splits the speech
// into sentences (one segment each); wordInfo 1 adds word timings to the result JSON. filterDirty is kept
// but no word list ships, so nothing is filtered by it.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecognizeRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    private final PcmAudioDataSource dataSource;
    private final String engineModelType;
    private final int filterDirty;
    private final int filterModal;
    private final int filterPunc;
    private final int convertNumMode;
    private final int needvad;
    private final int wordInfo;

    private AudioRecognizeRequest(Builder b) {
        dataSource = b.dataSource;
        engineModelType = b.engineModelType;
        filterDirty = b.filterDirty;
        filterModal = b.filterModal;
        filterPunc = b.filterPunc;
        convertNumMode = b.convertNumMode;
        needvad = b.needvad;
        wordInfo = b.wordInfo;
    }

    public int getRequestId() {
        return requestId;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return dataSource;
    }

    public String getEngineModelType() {
        return engineModelType;
    }

    public int getFilterDirty() {
        return filterDirty;
    }

    public int getFilterModal() {
        return filterModal;
    }

    public int getFilterPunc() {
        return filterPunc;
    }

    public int getConvert_num_mode() {
        return convertNumMode;
    }

    public int getNeedvad() {
        return needvad;
    }

    public int getWordInfo() {
        return wordInfo;
    }

    @Override
    public String toString() {
        return "AudioRecognizeRequest{id=" + requestId + ", engine=" + engineModelType + "}";
    }

    public static class Builder {
        private PcmAudioDataSource dataSource;
        private String engineModelType = "16k_zh";
        private int filterDirty;
        private int filterModal;
        private int filterPunc;
        private int convertNumMode = 1;
        private int needvad;
        private int wordInfo;

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            dataSource = source;
            return this;
        }

        public Builder setEngineModelType(String type) {
            engineModelType = type;
            return this;
        }

        public Builder setFilterDirty(int v) {
            filterDirty = v;
            return this;
        }

        public Builder setFilterModal(int v) {
            filterModal = v;
            return this;
        }

        public Builder setFilterPunc(int v) {
            filterPunc = v;
            return this;
        }

        public Builder setConvert_num_mode(int v) {
            convertNumMode = v;
            return this;
        }

        public Builder setNeedvad(int v) {
            needvad = v;
            return this;
        }

        public Builder setWordInfo(int v) {
            wordInfo = v;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(this);
        }
    }
}
