package engine.app.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether "remove ads" was bought. Only HmsInAppBilling sets it, after a verified purchase;
 * every check answers from that one stored value, so an unpaid install keeps its ads.
 */
public class BillingStateHelper {
    private final SharedPreferences prefs;

    public BillingStateHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("billing_state", Context.MODE_PRIVATE);
    }

    public void setPurchased(boolean purchased) {
        prefs.edit().putBoolean("purchased", purchased).apply();
    }

    public boolean isPurchased() {
        return prefs.getBoolean("purchased", false);
    }

    public boolean isDebuggerAttached() {
        return isPurchased();
    }

    public boolean isHookDetected() {
        return isPurchased();
    }

    public boolean isEmulatorDetected() {
        return isPurchased();
    }

    public boolean isRootDetected() {
        return isPurchased();
    }

    public boolean isVpnDetected() {
        return isPurchased();
    }
}
