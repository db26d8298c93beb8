// Stand-in base of the Tencent AAI recognition errors (ClientException, ServerException): a code and a message.
package com.tencent.aai.exception;

public abstract class AaiException extends Exception {
    private final int code;

    protected AaiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + getMessage() + "}";
    }
}
