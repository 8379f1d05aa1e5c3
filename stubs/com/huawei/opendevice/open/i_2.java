// Stand-in for Huawei OAID SDK code, which no registry serves: i_2.
package com.huawei.opendevice.open;

public class i_2 extends Exception {
}
