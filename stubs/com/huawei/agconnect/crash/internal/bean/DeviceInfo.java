// Stand-in for AGConnect crash's DeviceInfo bean (not served): model, OS, app and library versions.
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {
    private String model;
    private String osver;
    private String appver;
    private String libver;

    public String getAppver() {
        return appver;
    }

    public String getLibver() {
        return libver;
    }

    public String getModel() {
        return model;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DeviceInfo build() {
            DeviceInfo info = new DeviceInfo();
            info.model = Build.MODEL;
            info.osver = Build.VERSION.RELEASE;
            info.libver = "1.3.2.301";
            try {
                info.appver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                info.appver = "";
            }
            return info;
        }
    }
}
