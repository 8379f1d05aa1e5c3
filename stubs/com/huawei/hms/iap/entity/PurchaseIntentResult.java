// Stand-in for Huawei HMS IAP's PurchaseIntentResult (the HMS SDK is not served).
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
