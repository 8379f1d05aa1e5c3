// Stand-in for AGConnect's AGCServerException (not served): the server refused the request.
package com.huawei.agconnect.exception;

public class AGCServerException extends AGCException {
    public AGCServerException(String message, int code) {
        super(message, code);
    }
}
