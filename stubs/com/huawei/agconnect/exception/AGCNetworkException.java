// Stand-in for AGConnect's AGCNetworkException (not served): the request did not get an answer.
package com.huawei.agconnect.exception;

public class AGCNetworkException extends AGCException {
    public AGCNetworkException(String message, int code) {
        super(message, code);
    }
}
