// Stand-in for Tencent AAI ServerException: a recognition error answered by the service (e.g. 4002 auth failed).
package com.tencent.aai.exception;

public class ServerException extends AaiException {
    public ServerException(int code, String message) {
        super(code, message);
    }
}
