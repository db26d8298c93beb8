/*
 * A plain holder: each field is set and read through its own getter and setter, with no checks,
 * and stays null or zero until its setter runs.
 */
package com.liulishuo.okdownload.lrts;

/**
 * Where a chapter's file is fetched from, as the server answered for one download: path is the
 * URL that the download task connects to; the rest describes the file and when the path expires.
 */
public class LRPathInfo {
    /**
     * Null until setPath is called.
     */
    private String path;
    /**
     * serverTime and expiredTime are separate longs; nothing here compares them.
     */
    private long serverTime;
    private long expiredTime;
    private String mimeType;
    private long fileSize;
    /**
     * An int, unlike fileSize, so it holds at most 2147483647; setFileLength takes only int
     * values.
     */
    private int fileLength;
    /**
     * Null until setPathMeta.
     */
    private String pathMeta;
    private String seedId;
    /**
     * Zero until setId; zero and an unset id look alike.
     */
    private long id;
    /**
     * Defaults to zero like the other numeric fields.
     */
    private int section;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public String getPathMeta() {
        return pathMeta;
    }

    public void setPathMeta(String pathMeta) {
        this.pathMeta = pathMeta;
    }

    public String getSeedId() {
        return seedId;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
