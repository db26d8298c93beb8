/*
 * Serializable, mutable holder for one playable path and its attributes: path, mime type, size and
 * length, expiry and server times, loudness values (gain, peak, lra, loudnessSwitch),
 * generateFactor and pathMeta. It has no logic beyond getters and setters, and an unset field
 * keeps the Java default of zero or null.
 */
package dalsanex.tingshu.hd.model;

import java.io.Serializable;

public class ListenEntityPath implements Serializable {
    /**
     * Fixed serial id, so serialized copies keep loading after recompiling; changing it makes
     * earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -995812763391820510L;
    private long expiredTime;
    /**
     * An int, while fileSize is a long; the two are stored separately and no setter derives one
     * from the other.
     */
    private int fileLength;
    private long fileSize;
    private double gain;
    private String generateFactor;
    /**
     * An int rather than a boolean; this class accepts any value and enforces no range.
     */
    private int loudnessSwitch;
    private double lra;
    private String mimeType;
    private String path;
    private String pathMeta;
    private double peak;
    private long serverTime;

    public long getExpiredTime() {
        return this.expiredTime;
    }

    public int getFileLength() {
        return this.fileLength;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public double getGain() {
        return this.gain;
    }

    public String getGenerateFactor() {
        return this.generateFactor;
    }

    public int getLoudnessSwitch() {
        return this.loudnessSwitch;
    }

    public double getLra() {
        return this.lra;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getPath() {
        return this.path;
    }

    public String getPathMeta() {
        return this.pathMeta;
    }

    public double getPeak() {
        return this.peak;
    }

    public long getServerTime() {
        return this.serverTime;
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

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
