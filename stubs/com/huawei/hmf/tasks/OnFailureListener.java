// Stand-in for Huawei hmf's OnFailureListener (the HMS SDK is not served).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
