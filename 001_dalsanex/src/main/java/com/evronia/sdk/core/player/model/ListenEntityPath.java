/*
 * A Serializable bean describing one playable file. It holds the file's path and related metadata
 * (seedId, file length and size, MIME type, section, server and expiry times) together with
 * loudness values stored beside it. The class has only getters and setters and applies no
 * validation, so fields that are never set keep the Java defaults: 0 for numbers and null for
 * strings. Instances can be passed or stored through Java serialization, and the fixed
 * serialVersionUID keeps previously serialized forms readable while the field layout stays
 * compatible.
 */
package com.evronia.sdk.core.player.model;

import java.io.Serializable;

public class ListenEntityPath implements Serializable {
    /**
     * Keep this value unchanged unless old serialized instances should be rejected, since a
     * different value makes them fail to deserialize.
     */
    private static final long serialVersionUID = -995812763391820510L;
    private long id;
    private String pathMeta;
    private String seedId;
    private String path;
    /**
     * fileLength is an int and fileSize a long. The class does not convert between them or check
     * that they agree.
     */
    private int fileLength;
    private long fileSize;
    private String mimeType;
    private int section;
    private long serverTime;
    private long expiredTime;

    // 听感增强数据
    private String generateFactor;
    /**
     * Stored as plain doubles with no range or unit enforced by this class.
     */
    private double peak;
    private double gain;
    private double lra;
    private int loudnessSwitch;

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getFileLength() {
        return fileLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public double getGain() {
        return gain;
    }

    public String getGenerateFactor() {
        return generateFactor;
    }

    public long getId() {
        return id;
    }

    public int getLoudnessSwitch() {
        return loudnessSwitch;
    }

    public double getLra() {
        return lra;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getPathMeta() {
        return pathMeta;
    }

    public double getPeak() {
        return peak;
    }

    public int getSection() {
        return section;
    }

    public String getSeedId() {
        return seedId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setGain(double gain) {
        this.gain = gain;
    }

    public void setGenerateFactor(String generateFactor) {
        this.generateFactor = generateFactor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoudnessSwitch(int loudnessSwitch) {
        this.loudnessSwitch = loudnessSwitch;
    }

    public void setLra(double lra) {
        this.lra = lra;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathMeta(String pathMeta) {
        this.pathMeta = pathMeta;
    }

    public void setPeak(double peak) {
        this.peak = peak;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
