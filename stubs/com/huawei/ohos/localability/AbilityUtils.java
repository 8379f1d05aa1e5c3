// Stand-in for HarmonyOS framework code, absent off HarmonyOS devices: AbilityUtils.
package com.huawei.ohos.localability;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class AbilityUtils {
    public static List<Intent> getLaunchIntents(String pkgName) {
        return new ArrayList<>();
    }

    public static void startAbility(Context context, Intent intent) {
    }
}
