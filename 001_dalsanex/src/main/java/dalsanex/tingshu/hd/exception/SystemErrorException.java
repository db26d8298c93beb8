/*
 * Adds nothing to ExceptionWrapper; only its type sets the wrapped failure apart.
 */
package dalsanex.tingshu.hd.exception;

/**
 * Filename: SystemErrorException
 * Description: 系统异常
 */
public class SystemErrorException  extends ExceptionWrapper {
    public SystemErrorException(Exception exception) {
        super(exception);
    }
}
