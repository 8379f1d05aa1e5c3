// Stand-in for Huawei hmf's OnSuccessListener (the HMS SDK is not served).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
