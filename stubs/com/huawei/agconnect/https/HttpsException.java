// Stand-in for AGConnect's HttpsException (not served), with the two members its callers use
// under the names they use: n() tells whether the call reached the network, j() gives the cause.
package com.huawei.agconnect.https;

public class HttpsException extends Exception {
    private final boolean hasRequest;

    public HttpsException(boolean hasRequest, Throwable cause) {
        super(cause);
        this.hasRequest = hasRequest;
    }

    public boolean n() {
        return hasRequest;
    }

    public Throwable j() {
        return getCause();
    }
}
