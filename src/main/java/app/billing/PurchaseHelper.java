package app.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.app.autocallrecorder.R;

import engine.app.inapp.HmsInAppBilling;

/**
 * The rate prompt (under four names) and the way into the in-app purchase screen.
 */
public class PurchaseHelper {

    /** With showDialog the user is asked first, else the store page opens at once. */
    public void rateApp(boolean showDialog, final Activity activity) {
        if (!showDialog) {
            openStore(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate)
                .setMessage(R.string.rate_msg_1)
                .setPositiveButton(R.string.rate, (dialog, which) -> openStore(activity))
                .setNegativeButton(R.string.remind_me_later, null)
                .show();
    }

    public void showRateUs(boolean showDialog, Activity activity) {
        rateApp(showDialog, activity);
    }

    public void showRateDialog(boolean showDialog, Activity activity) {
        rateApp(showDialog, activity);
    }

    public void openRateApp(boolean showDialog, Activity activity) {
        rateApp(showDialog, activity);
    }

    /** Opens the in-app billing screen that sells "remove ads". */
    public void startPurchase(boolean fromUser, Activity activity) {
        activity.startActivity(new Intent(activity, HmsInAppBilling.class));
    }

    private void openStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
