/*
 * Serializable bean that carries a set of device identifier strings plus one long field, nowTime,
 * each behind a plain getter and setter. No setter checks or changes its argument. Every field
 * stays null, or 0 for nowTime, until it is set, so callers must cope with missing values.
 */
package dalsanex.tingshu.lib.udid.fixQ.info;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * Fixed so that instances written with Java serialization can still be read after compatible
     * edits to the class; changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 8643104104652350799L;
    private String androidId;
    private String deviceMd5;
    private String imei;
    private String imsi;
    private String key;
    private String lrid;
    private String mac;
    /**
     * The only primitive field, so it reads as 0 rather than null when it was never set.
     */
    private long nowTime;
    private String oaid;
    /**
     * Stored apart from imei; nothing here copies one into the other.
     */
    private String oldImei;
    private String serialNo;
    private String umengId;

    public String getAndroidId() {
        return this.androidId;
    }

    public String getDeviceMd5() {
        return this.deviceMd5;
    }

    public String getImei() {
        return this.imei;
    }

    public String getImsi() {
        return this.imsi;
    }

    public String getKey() {
        return this.key;
    }

    public String getLrid() {
        return this.lrid;
    }

    public String getMac() {
        return this.mac;
    }

    public long getNowTime() {
        return this.nowTime;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getOldImei() {
        return this.oldImei;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getUmengId() {
        return this.umengId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceMd5(String deviceMd5) {
        this.deviceMd5 = deviceMd5;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLrid(String lrid) {
        this.lrid = lrid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOldImei(String oldImei) {
        this.oldImei = oldImei;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }
}
