/*
 * Subclass of ExceptionWrapper whose type alone tags the wrapped exception.
 */
package dalsanex.tingshu.hd.exception;

public class OfflineErrorException extends ExceptionWrapper {
    public OfflineErrorException(Exception exception) {
        super(exception);
    }
}
