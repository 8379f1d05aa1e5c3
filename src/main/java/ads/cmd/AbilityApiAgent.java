/*
 * Wraps AbilityUtils so callers can list launch intents for a package, start an ability, or start
 * an install ability by bundle and ability name. isAbilityAvailable only tests whether
 * AbilityUtils can be constructed. The other three methods call AbilityUtils directly and do no
 * such check themselves.
 */
package ads.cmd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.ohos.localability.AbilityUtils;

import java.util.List;

public class AbilityApiAgent {

    /**
     * getLaunchIntents
     *
     * @param pkgName pkgName
     * @return List<Intent>
     */
    public List<Intent> getLaunchIntents(String pkgName) {
        return AbilityUtils.getLaunchIntents(pkgName);
    }

    public void startAbility(Context context, Intent intent) {
        AbilityUtils.startAbility(context, intent);
    }

    public void startInstallAbility(Context context, String bundleName, String abilityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(bundleName, abilityName));
        // Only a non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because such a context has no
        // task of its own to launch into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ohos.extra.param.key.INSTALL_ON_DEMAND", true);
        AbilityUtils.startAbility(context, intent);
    }

    public boolean isAbilityAvailable() {
        // Throwable, not Exception, is caught, so a missing class (NoClassDefFoundError) or other
        // linkage error returns false instead of crashing.
        try {
            new AbilityUtils();
            return true;
        } catch (Throwable error) {
            AdLogger.warn("AbilityApiAgent", "AbilityUtils not found.");
            return false;
        }
    }
}
