// Stand-in for Tencent AAI ServerException: a recognition error answered by the service (e.g. 4002 auth failed).
package com.tencent.aai.exception;

public class ServerException extends Exception {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ServerException{code=" + code + ", message=" + getMessage() + "}";
    }
}
