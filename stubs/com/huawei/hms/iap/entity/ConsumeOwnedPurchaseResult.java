// Stand-in for Huawei HMS IAP's ConsumeOwnedPurchaseResult (the HMS SDK is not served).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
