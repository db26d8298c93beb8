/*
 * Wraps a caught Exception in a Throwable subclass, so callers can recover the original later
 * through getException.
 */
package dalsanex.tingshu.hd.exception;

/**
 * Filename: ExceptionWrapper
 * Description: 一些异常的基类
 */
public class ExceptionWrapper extends Throwable {
    private Exception exception;

    public ExceptionWrapper(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

}
