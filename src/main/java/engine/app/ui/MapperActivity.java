/*
 * Acts as a short-lived transparent router for click events: it reads the main and launch activity
 * names from the config reader, then inspects the "click_type" and "click_value" extras. Type
 * "url" always forwards both extras to the main activity, while type "deeplink" goes through
 * routeClick, which forwards a fixed set of values and turns two special values into plain
 * launches. Every path ends in finish(), so this activity never stays on screen.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.ads.AdManager;
import app.config.AppConfigReader;

public class MapperActivity extends Activity {
    public String mainActivityName;
    public String appLaunchActivityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window keeps this brief activity from drawing anything of its own before
        // it finishes.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppConfigReader appConfigReader = new AppConfigReader(this);
        // Either name may be null; each launch path checks its name and, when it is null, only
        // finishes without starting anything.
        mainActivityName = appConfigReader.getMainActivityName();
        appLaunchActivityName = appConfigReader.getAppLaunchActivityName();
        Intent intent = getIntent();
        final String click_type = intent.getStringExtra("click_type");
        String click_value = intent.getStringExtra("click_value");
        System.out.println("0643 key value " + click_value);

        // Both extras must be present; a missing one, or a type other than url or deeplink
        // (compared ignoring case), closes the activity with no launch.
        if (click_type != null && click_value != null) {
            if (click_type.equalsIgnoreCase("url")) {
                forwardClickToActivity(click_type, click_value);
            } else if (click_type.equalsIgnoreCase("deeplink")) {
                routeClick(click_type, click_value);
            } else
                finish();
        } else {
            finish();
        }
    }

    public final void routeClick(String click_type, String value) {
        // Matching is exact and case-sensitive, unlike the type check; value must be non-null
        // because switching on a null String throws NullPointerException, which the check in
        // onCreate rules out.
        switch (value) {

            case "more":
            case "gcm_moreapp":
            case "gcm_rateapp":
            case "gcm_shareapp":
            case "gcm_feedback":
            case "call_blocker":
            case "backup":
            case "mobiletracker":
            case "allrecordings":
            case "audio_recorder":
            case "appsetting":
            case "gcm_removeads":
            case "gcm_force_appUpdate":
                // These values are passed through unchanged for the main activity to interpret;
                // for example "gcm_rateapp" arrives with click_type "deeplink" and click_value
                // "gcm_rateapp".
                forwardClickToActivity(click_type, value);
                break;
            // Starts the launch activity without the click extras. Like the forwarding path,
            // this branch calls finish() in every case.
            case "gcm_applaunch":
                if (appLaunchActivityName != null) {
                    // The ad manager is prepared only when a launch activity name is configured,
                    // and before that activity is started.
                    AdManager.getInstance().prepareAppLaunch(this);
                    Intent intent = new Intent();
                    intent.setClassName(this, appLaunchActivityName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
            // Opens the main activity without the click extras, so it starts as a plain launch.
            case "_splash_launch":
                if (mainActivityName != null) {
                    Intent intent = new Intent();
                    intent.setClassName(this, mainActivityName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
            default:
                finish();
        }
    }

    public final void forwardClickToActivity(String click_type, String click_value) {
        if (mainActivityName != null) {
            Intent intent = new Intent();
            intent.setClassName(this, mainActivityName);
            // NEW_TASK together with CLEAR_TASK clears the target's existing task before starting,
            // so back from the launched screen does not return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("click_type", click_type);
            intent.putExtra("click_value", click_value);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

}
