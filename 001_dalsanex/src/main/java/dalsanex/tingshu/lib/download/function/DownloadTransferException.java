/*
 * DownloadException subtype built from a status, or a status and error code; it never takes a
 * message.
 */
package dalsanex.tingshu.lib.download.function;

public class DownloadTransferException extends DownloadException {

    public DownloadTransferException(int status) {
        super(status);
    }

    public DownloadTransferException(int status, int errorCode) {
        super(status, errorCode);
    }
}
