// Stand-in for Huawei HMS IAP's InAppPurchaseData (the HMS SDK is not served): reads the purchase
// token out of the purchase data JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String purchaseToken;

    public InAppPurchaseData(String json) throws JSONException {
        purchaseToken = new JSONObject(json).optString("purchaseToken", null);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
