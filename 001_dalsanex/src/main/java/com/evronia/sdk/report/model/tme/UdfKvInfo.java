/*
 * Serializable holder for custom event parameters: ids, media type, trace values, page source,
 * position and a nested page bean, each with a plain getter and setter. Fields use underscore
 * names while most accessors use camel case. Some pairs do not match, such as setLr_tf with
 * getLrTf, and getCurpg for cur_pg, so reflection-based code sees different names from bean-style
 * code.
 */
package com.evronia.sdk.report.model.tme;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义事件参数
 */
public class UdfKvInfo implements Serializable {

    /**
     * Changing this value makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2256772610078330288L;
    /**
     * TME
     */
    private long tme_media_id;

    /**
     * lr 相关ID
     */
    private long lr_radio_id;// station下的businessRadioId 节目id

    private String lr_media_id;// lr的mediaid

    private String lr_station_id;// 电台id

    /**
     * lr 公共字段 (子台类型)
     */
    private int lr_media_type;

    /**
     * True for a new instance; Java deserialization restores the stored value instead of running
     * this initializer.
     */
    private boolean lr_need_temp_set = true;// 是否需要临时特殊设置某个子台

    /**
     * trace
     */
    private String lr_trace_id;

    private String lr_rec_trace_id;

    private String lr_tf;

    private String eid;

    /**
     * pgPath
     */
    private CurPgBean cur_pg;

    /**
     * Both lr_pt and lr_pos read 0 until set, so 0 cannot be told apart from an unset value.
     */
    private int lr_pt;//页面来源

    private int lr_pos;//位置

    public boolean isNeedTempSet() {
        return lr_need_temp_set;
    }

    public void setNeedTempSet(final boolean needTempSet) {
        lr_need_temp_set = needTempSet;
    }

    public int getLrMediaType() {
        return lr_media_type;
    }

    public void setLrMediaType(final int lrMediaType) {
        lr_media_type = lrMediaType;
    }

    /**
     * These accessors keep the field's underscore name, unlike the others.
     */
    public long getTme_media_id() {
        return tme_media_id;
    }

    public void setTme_media_id(final long tme_media_id) {
        this.tme_media_id = tme_media_id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(final String eid) {
        this.eid = eid;
    }

    public int getLrPos() {
        return lr_pos;
    }

    public void setLrPos(final int lrPos) {
        lr_pos = lrPos;
    }

    public long getLrRadioId() {
        return lr_radio_id;
    }

    public void setLrRadioId(final long lrRadioId) {
        lr_radio_id = lrRadioId;
    }


    /**
     * Returns the stored bean itself, so edits through it change this instance; null until
     * setCurpg is called.
     */
    public CurPgBean getCurpg() {
        return cur_pg;
    }

    public void setCurpg(final CurPgBean curpg) {
        cur_pg = curpg;
    }

    public int getLrPt() {
        return lr_pt;
    }

    public void setLrPt(final int lrPt) {
        lr_pt = lrPt;
    }

    public String getLrTf() {
        return lr_tf;
    }

    /**
     * The setter keeps the underscore form while the matching getter is getLrTf.
     */
    public void setLr_tf(final String lrTf) {
        lr_tf = lrTf;
    }

    public String getLrMediaId() {
        return lr_media_id;
    }

    public void setLrMediaId(final String lrMediaId) {
        lr_media_id = lrMediaId;
    }

    public String getLrStationId() {
        return lr_station_id;
    }

    public void setLrStationId(final String lrStationId) {
        lr_station_id = lrStationId;
    }

    public String getLrTraceid() {
        return lr_trace_id;
    }

    public void setLrTraceid(final String lrTraceid) {
        lr_trace_id = lrTraceid;
    }

    public String getLrRecTraceId() {
        return lr_rec_trace_id;
    }

    public void setLrRecTraceId(final String lrRecTraceId) {
        lr_rec_trace_id = lrRecTraceId;
    }

    /**
     * Must stay Serializable: a non-null cur_pg of a non-serializable type would make serializing
     * the outer object throw NotSerializableException.
     */
    public static class CurPgBean implements Serializable {

        private static final long serialVersionUID = -4993150323160844110L;

        private String pg_contentid;
        private List<String> pg_path;// 上级路径，不包含当前页面的pgid
        private String pgid;
        private long pg_stp;


        public String getPgContentId() {
            return pg_contentid;
        }

        public List<String> getPgPath() {
            return pg_path;
        }

        public String getPgid() {
            return pgid;
        }

        public long getPgstp() {
            return pg_stp;
        }

        public void setPgContentId(final String pgContentid) {
            pg_contentid = pgContentid;
        }

        /**
         * Stores the caller's list as is; the outer object serializes only if that list is
         * serializable.
         */
        public void setPgPath(final List<String> pgPath) {
            pg_path = pgPath;
        }

        public void setPgid(final String pgid) {
            this.pgid = pgid;
        }

        public void setPgstp(final long pgstp) {
            pg_stp = pgstp;
        }
    }
}
