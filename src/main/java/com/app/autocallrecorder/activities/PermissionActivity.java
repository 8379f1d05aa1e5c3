/*
 * Runs an onboarding screen that collects four runtime permission groups (contacts, storage,
 * phone, recording), the app's accessibility service on Android 10 and later, and an overlay step,
 * then hands off to the launch activity. onCreate reads the current grant state into boolean flags
 * and wires the views. onClick starts either a single request or a chained flow.
 * onRequestPermissionsResult updates the flags and, while pendingProceed or requestPending is set,
 * calls a continueAfter method that asks for the next missing item in the fixed order contacts,
 * storage, phone, recording, accessibility, overlay. Accessibility is re-checked in onRestart
 * after the settings screen returns. Leaving goes through handleLaunchIntent, which forwards the
 * incoming extras.
 */
package com.app.autocallrecorder.activities;

import androidx.appcompat.app.AlertDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.services.MyAccessibilityService;
import com.app.engine.TransLaunchFullAdsActivity;

import app.ads.AdsManager;
import app.callrecord.util.DebugLog;
import app.callrecord.util.PrefsHelper;

import app.analytics.AnalyticsKt;

import app.config.AppConfigReader;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Button fields are bound in onCreate; nextButton and requestPermissionButton only get their
     * click listener in onResume.
     */
    public Button skipButton, nextButton, requestPermissionButton, requestAccessButton,
            requestOverlayButton;
    /**
     * audioCheckBox and recordingCheckBox both mirror recordingGranted, so both are ticked
     * together.
     */
    public CheckBox contactsCheckBox, storageCheckBox, phoneStateCheckBox, audioCheckBox,
            accessibilityCheckBox, recordingCheckBox;
    public ImageButton infoButton, infoOverlayButton;
    /**
     * Grant flags are filled from checkPermissions in onCreate and set to true in
     * onRequestPermissionsResult when a group's first result is granted; every gate on this screen
     * reads these flags rather than asking the system again.
     */
    public boolean phoneGranted;
    public boolean contactsGranted;
    public boolean storageGranted;
    public boolean recordingGranted;
    public boolean overlayGranted;
    public boolean accessibilityGranted;

    public final String[] contactsPermissions = {"android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS"};
    /**
     * The last entry depends on the API level, FOREGROUND_SERVICE on Android 9 (P) and later and
     * INTERNET below it, so the array always has five entries.
     */
    public final String[] recordingPermissions = {"android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.VIBRATE",
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? "android.permission.FOREGROUND_SERVICE"
                    : "android.permission.INTERNET"};
    public final String[] phonePermissions = {"android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE"};
    public final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Each request code selects one branch of onRequestPermissionsResult, so the four values must
     * stay distinct.
     */
    public final int phoneRequestCode = 10;
    public final int contactsRequestCode = 11;
    public final int storageRequestCode = 12;
    public final int recordingRequestCode = 13;

    /**
     * Builds the component string as package name, slash, canonical class name; if the package is
     * com.app.autocallrecorder this gives
     * "com.app.autocallrecorder/com.app.autocallrecorder.services.MyAccessibilityService". It
     * returns true only when ACCESSIBILITY_ENABLED reads 1 and one colon-separated entry of
     * ENABLED_ACCESSIBILITY_SERVICES equals that string exactly. A shortened entry such as
     * "pkg/.Class" would not match.
     */
    public static Boolean isAccessibilityServiceEnabled(Context mContext) {
        int accessibilityEnabled = 0;
        final String service = mContext.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            // If the setting is missing, the exception is logged and accessibilityEnabled stays 0,
            // so the method falls through to false.
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            DebugLog.logDebug("AccessibilityPermissionActivity", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            DebugLog.logDebug("AccessibilityPermissionActivity", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            DebugLog.logDebug("AccessibilityPermissionActivity", "Accessibility Is Enabled");
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null service list gives false even when accessibility is switched on globally.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    DebugLog.logDebug("AccessibilityPermissionActivity",
                            "AccessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equals(service)) {
                        DebugLog.logDebug("AccessibilityPermissionActivity", "accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            DebugLog.logDebug("AccessibilityPermissionActivity", "accessibility is disabled");
        }
        return false;
    }
    /**
     * Set only after the accessibility settings screen actually started, so onRestart re-checks
     * the service only when the user is coming back from there.
     */
    public boolean awaitingAccessibilityReturn = false;
    /**
     * Marks a chain started by the request-permission button; the result handler uses it to move
     * on to the next group, and the chain clears it once nothing more is asked.
     */
    public boolean requestPending = false;

    /**
     * Chooses one of three routes from the incoming intent extras: click extras, a notification
     * payload, or a plain launch. Each route starts one activity and finishes this one.
     */
    public final void handleLaunchIntent(Class<?> activityClass) {
        String clickType = getIntent().getStringExtra("click_type");
        String clickValue = getIntent().getStringExtra("click_value");
        String type = getIntent().getStringExtra("type");
        String path = getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType = getIntent().getStringExtra("PARAM_FILE_TYPE");
        boolean isFromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
        DebugLog.logDebug("splash..", "appLaunch.." + clickValue + "  " + path + "  " + fileType + "  " + isFromNotification);

        try {
            // Click extras win only when both click_type and click_value are present; one of them
            // alone falls through to the other checks.
            if (clickType != null && clickValue != null) {
                // This path skips the password page check.
                launchWithClickExtras(activityClass, clickType, clickValue);
            } else if (path != null && fileType != null || type != null) {
                // Notification-based launch
                AnalyticsKt.logEvent(this, "An_SplashScreen_FromNotification");
                // The requested class name is stored before a possible detour to
                // PasswordPageActivity, so the chosen home activity is on record either way.
                PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", activityClass.getName());

                boolean showPassword = PrefsHelper.getBooleanPref(getApplicationContext(),
                        "PREF_SHOW_PASSWORD", false);
                Class<?> targetActivity = showPassword ? PasswordPageActivity.class : activityClass;

                Intent intent = new Intent(this, targetActivity);
                intent.putExtra("PARAM_FILE_TYPE", fileType);
                intent.putExtra("PARAM_FILE_PATH", path);
                intent.putExtra("PARAM_FROM_NOTI", isFromNotification);
                AdsManager.getInstance();
                AdsManager.getInstance();
                intent.putExtra("full_ads_type", "Launch");
                intent.putExtra("type",  type);
                startActivity(intent);
                // Resets the _from_notification_play preference after the activity has been
                // started.
                PrefsHelper.setBooleanPref(this, "_from_notification_play", false);
                finish();

            } else {
                // Regular app launch
                AnalyticsKt.logEvent(this, "An_SplashScreen_AppLaunch");
                startTargetActivity(activityClass);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Unlike the other two routes, this one neither reads PREF_SHOW_PASSWORD nor stores
     * PREF_HOME_PAGE_ACTIVITY; the target class is always started directly.
     */
    public final void launchWithClickExtras(Class<?> activityClass, String clickType, String clickValue) {
        AdsManager.getInstance();
        AdsManager.getInstance();
        startActivity(
                new Intent(this, activityClass)
                        .putExtra("full_ads_type", "Launch")
                        .putExtra("click_type", clickType)
                        .putExtra("click_value", clickValue)
        );
        finish();
    }

    /**
     * Plain launch: it stores the home class, swaps in PasswordPageActivity when
     * PREF_SHOW_PASSWORD is true, and adds from_splash so the target can tell where it was opened
     * from.
     */
    public final void startTargetActivity(Class<?> activityClass) {
        PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", activityClass.getName());
        boolean showPassword = PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
        Class<?> targetActivity = showPassword ? PasswordPageActivity.class : activityClass;
        Intent intent = new Intent(this, targetActivity);
        intent.putExtra("from_splash", true);

        AdsManager.getInstance();
        AdsManager.getInstance();
        intent.putExtra("full_ads_type", "Launch");
        startActivity(intent);
        finish();
    }
    /**
     * Gives a request button its granted look: the text "Allowed", the rounded_detail_page
     * background and white text.
     */
    public final void markButtonAllowed(Button button) {
        button.setText("Allowed");
        button.setBackground(getResources().getDrawable(R.drawable.rounded_detail_page));
        button.setTextColor(getResources().getColor(android.R.color.white));
    }

    // After returning from accessibility settings
    public final void checkAccessibilityOnReturn() {
        // The flag is cleared before checking, so a later onRestart that has nothing to do with
        // the settings screen does not re-check. A disabled service leaves the UI and the flag
        // unchanged rather than resetting them.
        if (awaitingAccessibilityReturn) {
            awaitingAccessibilityReturn = false;
            if (isAccessibilityServiceEnabled(this)) {
                markButtonAllowed(requestAccessButton);
                accessibilityCheckBox.setChecked(true);
                accessibilityGranted = true;
            }
        }
    }
    /**
     * Issues at most one request per call, for the first missing group in order. For example, with
     * contacts and storage granted but phone missing, it asks for phonePermissions with code 10.
     * With shouldProceed false it stops after the four runtime groups and never opens
     * accessibility settings or the overlay step.
     */
    public final void requestNextPermission(boolean shouldProceed) {
        if (!contactsGranted) {
            requestPermissions2(contactsPermissions, contactsRequestCode);
        } else if (!storageGranted) {
            requestPermissions2(storagePermissions, storageRequestCode);
        } else if (!phoneGranted) {
            requestPermissions2(phonePermissions, phoneRequestCode);
        } else if (!recordingGranted) {
            requestPermissions2(recordingPermissions, recordingRequestCode);
        } else if (shouldProceed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !accessibilityGranted) {
                openAccessibilitySettings();
            } else if (!overlayGranted) {
                requestOverlayPermission();
            }
        }
    }


    /**
     * Each continueAfter method starts at the group after the one just answered. A denied group is
     * therefore not asked again at once, which would otherwise loop. For example, if contacts is
     * denied during a chain, storage is requested next.
     */
    public final void continueAfterContacts() {
        if (!storageGranted) {
            requestPermissions2(storagePermissions, storageRequestCode);
        } else if (!phoneGranted) {
            requestPermissions2(phonePermissions, phoneRequestCode);
        } else if (!recordingGranted) {
            requestPermissions2(recordingPermissions, recordingRequestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !accessibilityGranted && !requestPending) {
            openAccessibilitySettings();
        } else if (!overlayGranted && !requestPending) {
            requestOverlayPermission();
        } else if (requestPending) {
            requestPending = false;
        }
    }

    /**
     * Same chain as continueAfterContacts, entered after the storage result, so it starts from
     * phone.
     */
    public final void continueAfterStorage() {
        if (!phoneGranted) {
            requestPermissions2(phonePermissions, phoneRequestCode);
        } else if (!recordingGranted) {
            requestPermissions2(recordingPermissions, recordingRequestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !accessibilityGranted && !requestPending) {
            openAccessibilitySettings();
        } else if (!overlayGranted && !requestPending) {
            requestOverlayPermission();
        } else if (requestPending) {
            requestPending = false;
        }
    }

    /**
     * Entered after the phone result; only recording and the settings steps remain.
     */
    public final void continueAfterPhone() {
        if (!recordingGranted) {
            requestPermissions2(recordingPermissions, recordingRequestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !accessibilityGranted && !requestPending) {
            openAccessibilitySettings();
        } else if (!overlayGranted && !requestPending) {
            requestOverlayPermission();
        } else if (requestPending) {
            requestPending = false;
        }
    }

    /**
     * Entered after the recording result when the Next flow is active, so only accessibility
     * (Android 10 and later) and overlay remain.
     */
    public final void continueAfterRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !accessibilityGranted && !requestPending) {
            openAccessibilitySettings();
        } else if (!overlayGranted && !requestPending) {
            requestOverlayPermission();
        } else if (requestPending) {
            requestPending = false;
        }
    }

    /** Open Accessibility Settings safely */
    public final void openAccessibilitySettings() {
        // If no settings activity exists, the exception is swallowed and
        // awaitingAccessibilityReturn stays false, so onRestart will not re-check.
        try {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            awaitingAccessibilityReturn = true;
        } catch (ActivityNotFoundException ignored) {}
    }

    /** Refresh all checkboxes in UI */
    public final void updateCheckBoxes() {
        // Copies the flags onto the checkboxes; recordingGranted drives two boxes.
        contactsCheckBox.setChecked(contactsGranted);
        storageCheckBox.setChecked(storageGranted);
        phoneStateCheckBox.setChecked(phoneGranted);
        audioCheckBox.setChecked(recordingGranted);
        accessibilityCheckBox.setChecked(accessibilityGranted);
        recordingCheckBox.setChecked(recordingGranted);
    }

    /** Show "Proceed" on the next button when all are granted */
    public final void updateProceedButton() {
        // The text changes only when all six flags are true; it is never set back here.
        if (contactsGranted && overlayGranted && phoneGranted && storageGranted && recordingGranted && accessibilityGranted) {
            nextButton.setText("Proceed");
        }
    }

    /**
     * Set by Next while anything is missing so that each permission result continues the chain.
     * Every single-row click clears it, so a request started from a row stops after its own
     * answer.
     */
    public boolean pendingProceed = false;

    public AppConfigReader adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_permission);
        // adHelper is used only to set the launch flag just before handleLaunchIntent runs.
        adHelper=new AppConfigReader(this);


        skipButton = findViewById(R.id.btn_skip);
        RelativeLayout phoneStateLayout = findViewById(R.id.ll_1);
        RelativeLayout contactsLayout = findViewById(R.id.ll_2);
        RelativeLayout overlayLayout = findViewById(R.id.ll_3);
        RelativeLayout storageLayout = findViewById(R.id.ll_5);
        RelativeLayout recordingLayout = findViewById(R.id.ll_6);
        RelativeLayout accessibilityLayout = findViewById(R.id.ll_4);
        RelativeLayout accessibilityLayoutHeader = findViewById(R.id.rl_acces_header);


        nextButton = findViewById(R.id.btn_next);

        contactsCheckBox = findViewById(R.id.cb2);
        storageCheckBox = findViewById(R.id.cb3);
        phoneStateCheckBox = findViewById(R.id.cb1);
        audioCheckBox = findViewById(R.id.cb4);
        accessibilityCheckBox = findViewById(R.id.cb5);
        recordingCheckBox = findViewById(R.id.cb6);

        requestPermissionButton = findViewById(R.id.btn_req_per);
        requestAccessButton = findViewById(R.id.btn_req_access);
        requestOverlayButton = findViewById(R.id.btn_req_overlay);

        infoButton = findViewById(R.id.btn_info);
        infoOverlayButton = findViewById(R.id.btn_info_overlay);

        // Initial state comes from the system at creation. The flags then change only through the
        // result callback and the accessibility re-check.
        phoneGranted = checkPermissions(phonePermissions);
        recordingGranted = checkPermissions(recordingPermissions);
        storageGranted = checkPermissions(storagePermissions);
        contactsGranted = checkPermissions(contactsPermissions);
        accessibilityGranted = isAccessibilityServiceEnabled(this);

        updateCheckBoxes();
        // The skip button starts dimmed; onResume raises it to full opacity once the four runtime
        // groups are granted.
        skipButton.setAlpha(0.5f);

        skipButton.setOnClickListener(this);

        // The accessibility rows appear only on Android 10 (Q) and later, matching the Q checks
        // that gate openAccessibilitySettings in the chained flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            accessibilityLayout.setVisibility(View.VISIBLE);
            accessibilityLayoutHeader.setVisibility(View.VISIBLE);
        } else {
            accessibilityLayout.setVisibility(View.GONE);
            accessibilityLayoutHeader.setVisibility(View.GONE);
        }

        infoButton.setOnClickListener(this);
        infoOverlayButton.setOnClickListener(this);

        phoneStateLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        storageLayout.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);
        accessibilityLayout.setOnClickListener(this);
        overlayLayout.setOnClickListener(this);

        requestAccessButton.setOnClickListener(this);
        requestOverlayButton.setOnClickListener(this);
    }

    /**
     * The `onDestroy` hook is called just before the activity is finishing
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The `onRequestPermissionsResult` hook is called when a callback comes from the permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is read, so a group counts as granted when its first permission is.
        // For example, READ_CONTACTS granted with WRITE_CONTACTS denied sets contactsGranted. An
        // empty result array leaves the flag as it was, but the chain still advances.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == contactsRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactsCheckBox.setChecked(true);
                contactsGranted = true;
            }
            if (pendingProceed || requestPending) {
                continueAfterContacts();
            }
        }

        if (requestCode == phoneRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneStateCheckBox.setChecked(true);
                phoneGranted = true;
            }
            if (pendingProceed || requestPending) {
                continueAfterPhone();
            }
        }

        if (requestCode == storageRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageCheckBox.setChecked(true);
                storageGranted = true;
            }
            if (pendingProceed || requestPending) {
                continueAfterStorage();
            }
        }

        // Recording is the last runtime group, so a button-started chain ends here by clearing
        // requestPending. Only the Next flow goes on to the settings steps.
        if (requestCode == recordingRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                audioCheckBox.setChecked(true);
                recordingCheckBox.setChecked(true);
                recordingGranted = true;
            }
            if (requestPending) {
                requestPending = false;
            }
            if (pendingProceed) {
                continueAfterRecording();
            }
        }
    }



    /**
     * The `onRestart` hook is called just after the activity has been restarted (called onStart method)
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back from another activity such as accessibility
        // settings, which is why the re-check happens here and not in onCreate.
        checkAccessibilityOnReturn();
    }

    /**
     * The `onResume` hook is called just after the activity is coming in foreground
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after each permission dialog closes, so the button states are
        // refreshed after every answer.
        updateProceedButton();

        // This is the same four-group condition that the skip case in onClick checks before
        // launching.
        if (contactsGranted && phoneGranted && storageGranted && recordingGranted) {
            skipButton.setAlpha(1.0f);
            markButtonAllowed(requestPermissionButton);
        } else {
            skipButton.setAlpha(0.5f);
        }

        nextButton.setOnClickListener(this);
        requestPermissionButton.setOnClickListener(this);

    }

    /**
     * The `onClick` hook is called when user clicks on view
     */
    @Override
    public void onClick(View view) {
        // Row clicks and the two request buttons act on a single item, while Next and the
        // request-permission button start chained flows.
        switch (view.getId()) {
            case R.id.btn_next: {
                // If anything, overlay included, is still missing, it sets pendingProceed and asks
                // for the first missing item; otherwise it sets the launch flag and leaves through
                // handleLaunchIntent.
                if (!contactsGranted || !overlayGranted || !phoneGranted || !storageGranted || !recordingGranted || !accessibilityGranted) {
                    pendingProceed = true;
                     requestNextPermission(true); // advance flow
                } else {
                    pendingProceed = false;
                    adHelper.setLaunchFlag(true);
                    handleLaunchIntent(TransLaunchFullAdsActivity.class);
                }
                break;
            }
            case R.id.btn_skip: {
                // Skip needs only the four runtime groups; accessibility and overlay are not
                // required.
                if (recordingGranted && (phoneGranted && storageGranted) && contactsGranted) {
                    adHelper.setLaunchFlag(true);
                    handleLaunchIntent(TransLaunchFullAdsActivity.class);
                }else {
                    showToast("Please allow recording permission!!");
                }
                break;

            }
            case R.id.btn_req_per: {
                // Starts a runtime-only chain through requestPending; when all four groups are
                // granted it shows the all-allowed message instead.
                if (!(contactsGranted && phoneGranted && storageGranted && recordingGranted)) {
                    requestPending = true;
                    requestNextPermission(false);
                } else {
                    showToast(getResources().getString(R.string.all_recording_permission_allowed));
                }
                break;
            }
            // Each row asks only for its own item and does nothing when that item is already
            // granted.
            case R.id.ll_1: {
                pendingProceed = false;
                if (!phoneGranted) requestPermissions2(phonePermissions, phoneRequestCode);
                break;
            }
            case R.id.ll_2: {
                pendingProceed = false;
                if (!contactsGranted) requestPermissions2(contactsPermissions, contactsRequestCode);
                break;
            }
            case R.id.ll_3: {
                pendingProceed = false;
                if (!overlayGranted) requestOverlayPermission();
                break;
            }
            case R.id.ll_4: {
                pendingProceed = false;
                if (!accessibilityGranted) openAccessibilitySettings();
                break;
            }
            case R.id.ll_5: {
                pendingProceed = false;
                if (!storageGranted) requestPermissions2(storagePermissions, storageRequestCode);
                break;
            }
            case R.id.ll_6: {
                pendingProceed = false;
                if (!recordingGranted) requestPermissions2(recordingPermissions, recordingRequestCode);
                break;
            }
            case R.id.btn_req_access: {
                pendingProceed = false;
                if (!accessibilityGranted) openAccessibilitySettings();
                else showToast(getResources().getString(R.string.all_access_permission_allowed));
                break;
            }
            case R.id.btn_req_overlay: {
                pendingProceed = false;
                if (!overlayGranted) requestOverlayPermission();
                else showToast(getResources().getString(R.string.all_overlay_permission_allowed));
                break;
            }
            case R.id.btn_info_overlay: {
                showInfoDialog(false);
                break;
            }
            case R.id.btn_info: {
                showInfoDialog(true);
                break;
            }
        }
    }

    /**
     * One layout serves both info dialogs. For the overlay variant the header and subtext are
     * replaced with the overlay strings; otherwise the layout's own accessibility text stays.
     */
    public final void showInfoDialog(boolean isAccessibilityPerm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.accessibility_permission_use, null);
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        if (!isAccessibilityPerm) {
            TextView tv_header = dialogView.findViewById(R.id.tv_header);
            TextView tvsubText = dialogView.findViewById(R.id.subtext);
            tv_header.setText(getResources().getString(R.string.req_overlay));
            tvsubText.setText(getResources().getString(R.string.overlay_sub));
        }
        builder.setTitle(null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The tv_ok view is the only close control wired here, and it cancels the dialog.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public final void requestOverlayPermission() {
        // Overlay permission is not requested here.
    }
}
