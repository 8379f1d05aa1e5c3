// Stand-in for Huawei HMS IAP's IapApiException (the HMS SDK is not served): a failure with an
// OrderStatusCode.
package com.huawei.hms.iap;

public class IapApiException extends Exception {
    private final int statusCode;

    public IapApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
