/*
 * Serializable, mutable holder for one result record: last path, HTTP status, business error,
 * expiry and server times, fault tolerance, file size and path metadata. Fields are set one at a
 * time through setters or all together through setAllData, and resetAllData uses setAllData to put
 * every field back to a blank state.
 */
package dalsanex.tingshu.dns;

import java.io.Serializable;

public class DnsExtData implements Serializable {
    /**
     * Fixed serial id, so serialized copies keep loading after recompiling; changing it makes
     * earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -4736609360254835053L;
    private String bizError;
    private long expiredTime;
    private long faultTolerant;
    private long fileSize;
    private int httpStatus;
    private String lastPath;
    private String pathMeta;
    private long serverTime;

    public String getBizError() {
        return this.bizError;
    }

    public long getExpiredTime() {
        return this.expiredTime;
    }

    public long getFaultTolerant() {
        return this.faultTolerant;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public int getHttpStatus() {
        return this.httpStatus;
    }

    public String getLastPath() {
        return this.lastPath;
    }

    public String getPathMeta() {
        return this.pathMeta;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    /**
     * Strings become empty rather than null and every number becomes zero, so after a reset no
     * getter returns null until a setter stores one.
     */
    public void resetAllData() {
        setAllData("", 0, "", 0L, 0L, 0L, 0L, "");
    }

    /**
     * The parameter order differs from the field order, and four long parameters sit next to each
     * other, so swapping two of them still compiles but stores values in the wrong fields.
     */
    public void setAllData(String lastPath, int httpStatus, String bizError, long expiredTime, long serverTime, long faultTolerant, long fileSize, String pathMeta) {
        setLastPath(lastPath);
        setHttpStatus(httpStatus);
        setBizError(bizError);
        setExpiredTime(expiredTime);
        setServerTime(serverTime);
        setFaultTolerant(faultTolerant);
        setFileSize(fileSize);
        setPathMeta(pathMeta);
    }

    public void setBizError(String bizError) {
        this.bizError = bizError;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFaultTolerant(long faultTolerant) {
        this.faultTolerant = faultTolerant;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setLastPath(String lastPath) {
        this.lastPath = lastPath;
    }

    public void setPathMeta(String pathMeta) {
        this.pathMeta = pathMeta;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
