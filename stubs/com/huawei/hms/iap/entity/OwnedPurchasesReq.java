// Stand-in for Huawei HMS IAP's OwnedPurchasesReq (the HMS SDK is not served).
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
