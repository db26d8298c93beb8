/*
 * Carries one set of reporting values into the init methods of TmeAnalyticsConfig. The Builder
 * collects values through chained setters, and build copies every builder field into a new
 * instance through the private constructor. Each init method reads only the subset it needs, so
 * fields that no setter touched stay null, and the config getters turn those nulls into "". The
 * instance fields are public and not final, so they can still be changed after build.
 */
package com.evronia.sdk.base.report;

import android.text.TextUtils;

public class TmeAnalyticsConfigParameter {
    public boolean needTempSet; //是否资源为临时数据（未播放）
    public String playTraceId;
    public String lrRecTraceId;
    public String pgContentId;
    public String mediaId;
    public String dtEid;
    public String shortVideoTraceId;
    public String curPgid;
    public String orderTraceId;
    public String readerTraceId;
    public String fmPlayTraceId; //电台traceid
    public String fmId; //电台id
    public String eagleTf;
    public String musicRadioId;
    public String musicRadioSongId;
    public String musicRadioTraceId;

    /**
     * Some fields are private and reachable only through setters; the public ones can also be
     * assigned directly. Each setter returns this, so calls can be chained.
     */
    public static class Builder {
        public String eagleTf;
        private String pgContentId;
        private String playTraceId;
        public String lrRecTraceId;
        private String mediaId;

        private String dtEid;
        public String shortVideoTraceId;
        public String curPgid;
        public String orderTraceId;
        public String readerTraceId;
        /**
         * Defaults to false, so a built parameter updates the current fields unless this is set.
         */
        public boolean needTempSet;

        public String fmPlayTraceId;
        public String fmId;

        public String musicRadioId;
        public String musicRadioSongId;
        public String musicRadioTraceId;

        public TmeAnalyticsConfigParameter.Builder setPgContentId(String pgContentId) {
            this.pgContentId = pgContentId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setPlayTraceId(String playTraceId) {
            // Null or empty input is ignored, so an earlier non-empty value survives:
            // setPlayTraceId("a") followed by setPlayTraceId("") still builds with "a".
            if (!TextUtils.isEmpty(playTraceId)) {
                this.playTraceId = playTraceId;
            }
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setMediaId(String albumId) {
            // The argument is stored as mediaId, which setCurPlayResParams compares against the
            // string form of the played id.
            this.mediaId = albumId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setDtEid(String dtEid) {
            this.dtEid = dtEid;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setCurPgid(String curPgid) {
            this.curPgid = curPgid;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setOrderTraceId(String orderTraceId) {
            this.orderTraceId = orderTraceId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setReaderTraceId(String readerTraceId) {
            this.readerTraceId = readerTraceId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setShortVideoTraceId(String shortVideoTraceId) {
            this.shortVideoTraceId = shortVideoTraceId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setRecTraceId(String lrRecTraceId) {
            this.lrRecTraceId = lrRecTraceId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setEagleTf(String eagleTf) {
            this.eagleTf = eagleTf;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder needTempSet(boolean needTempSet) {
            // Read by initResPlayParameter to choose between the staging fields and the current
            // fields.
            this.needTempSet = needTempSet;
            return this;
        }

        public TmeAnalyticsConfigParameter build() {
            // Each call creates a new instance from the builder's current values, so the builder
            // can be reused and changed between builds.
            return new TmeAnalyticsConfigParameter(this);
        }

        public TmeAnalyticsConfigParameter.Builder setFmPlayTraceId(String fmPlayTraceId) {
            this.fmPlayTraceId = fmPlayTraceId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setLrFmId(String fmId) {
            // Stored as fmId, which initFmPlayParameter reads together with fmPlayTraceId.
            this.fmId = fmId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setMusicRadioId(String musicRadioId) {
            // The three music radio values are read together by initMusicRadioParameter.
            this.musicRadioId = musicRadioId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setMusicRadioSongId(String musicRadioSongId) {
            this.musicRadioSongId = musicRadioSongId;
            return this;
        }

        public TmeAnalyticsConfigParameter.Builder setMusicRadioTraceId(String musicRadioTraceId) {
            this.musicRadioTraceId = musicRadioTraceId;
            return this;
        }
    }

    private TmeAnalyticsConfigParameter(TmeAnalyticsConfigParameter.Builder builder) {

        // Copies the references one for one, with no validation; setPlayTraceId is the only setter
        // that filters its input.
        this.playTraceId = builder.playTraceId;
        this.pgContentId = builder.pgContentId;
        this.mediaId = builder.mediaId;
        this.dtEid = builder.dtEid;
        this.lrRecTraceId = builder.lrRecTraceId;
        this.orderTraceId = builder.orderTraceId;
        this.readerTraceId = builder.readerTraceId;
        this.curPgid = builder.curPgid;
        this.shortVideoTraceId = builder.shortVideoTraceId;
        this.fmPlayTraceId = builder.fmPlayTraceId;
        this.fmId = builder.fmId;
        this.eagleTf = builder.eagleTf;

        this.musicRadioId = builder.musicRadioId;
        this.musicRadioSongId = builder.musicRadioSongId;
        this.musicRadioTraceId = builder.musicRadioTraceId;
        this.needTempSet = builder.needTempSet;
    }
}
