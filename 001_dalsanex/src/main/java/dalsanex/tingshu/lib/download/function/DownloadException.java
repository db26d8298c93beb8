/*
 * Checked exception that carries an integer download status and an optional error code, which
 * stays 0 unless the two-int constructor sets it; the message constructor sets status and message
 * only.
 */
package dalsanex.tingshu.lib.download.function;

public class DownloadException extends Exception {

    public int status;
    public int errorCode;

    public DownloadException(int status) {
        this.status = status;
    }

    public DownloadException(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public DownloadException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }
}
