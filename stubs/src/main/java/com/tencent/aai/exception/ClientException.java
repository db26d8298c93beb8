// Stand-in for Tencent AAI ClientException: a recognition error found on the client (bad setup, released client).
package com.tencent.aai.exception;

public class ClientException extends AaiException {
    public ClientException(int code, String message) {
        super(code, message);
    }
}
