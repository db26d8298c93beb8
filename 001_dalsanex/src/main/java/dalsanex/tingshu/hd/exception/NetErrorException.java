/*
 * Adds no state or behaviour to ExceptionWrapper; only its type sets the wrapped failure apart.
 */
package dalsanex.tingshu.hd.exception;

/**
 * Filename: NetErrorException
 * Description: 网络异常
 */
public class NetErrorException extends ExceptionWrapper{
    public NetErrorException(Exception exception) {
        super(exception);
    }
}
