/*
 * Guides the user through granting runtime permissions in four groups (phone state, contacts,
 * storage, audio) and, on API 29 and above, enabling the app's accessibility service, and then
 * routes on to the launch screen. Four boolean flags hold the grant state of each group and are
 * mirrored on checkboxes. Tapping a group's row requests that group under its own request code,
 * and onRequestPermissionsResult either sets the matching flag or shows a dialog that offers a
 * retry or the app details settings. Once all four flags are set, refreshPermissionStates (run
 * from onResume) calls animateAndProceed, which slides in the second panel. When accessibility
 * allows, it marks permissions done and calls routeAfterLaunch. Opening the accessibility settings
 * sets awaitingAccessibilitySettings, so onRestart rechecks the service when the user comes back.
 */
package com.app.autocallrecorder.activities;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;
import android.text.TextUtils.SimpleStringSplitter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.services.MyAccessibilityService;
import com.app.engine.TransLaunchFullAdsActivity;

import app.ads.AdsManager;
import app.callrecord.util.PrefsHelper;

import app.analytics.AnalyticsKt;
import app.config.AppConfigReader;

import static app.callrecord.util.DebugLog.logDebug;

public class PermissionActivityNew extends BaseActivity implements OnClickListener {
    public AppConfigReader appConfigReader;
    /**
     * Combined list that hasAllPermissions checks and the next button requests in one batch under
     * code 103. The last entry depends on the API level: FOREGROUND_SERVICE on API 28 (P) and
     * above, INTERNET below it.
     */
    public final String[] allPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.CALL_PHONE", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.VIBRATE", android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? "android.permission.FOREGROUND_SERVICE" : "android.permission.INTERNET"};
    public final String[] contactsPermissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    /**
     * Audio group requested from the ll_6 row. Unlike allPermissions it also lists
     * ACCESS_NETWORK_STATE, so this group's grant state and hasAllPermissions look at different
     * sets.
     */
    public final String[] audioPermissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.ACCESS_NETWORK_STATE", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.VIBRATE", android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? "android.permission.FOREGROUND_SERVICE" : "android.permission.INTERNET"};
    public final String[] phonePermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};
    public final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Per-group request codes 10 to 13, which onRequestPermissionsResult switches on. The combined
     * request uses the separate literal 103, so the two paths never collide.
     */
    public final int phoneStateRequestCode = 10;
    public final int contactsRequestCode = 11;
    public final int storageRequestCode = 12;
    public final int audioRequestCode = 13;
    public boolean grantRequested = false;
    /**
     * Set at the start of animateAndProceed. Once true, refreshPermissionStates neither calls
     * animateAndProceed again nor hides otherLayout.
     */
    public boolean animationStarted = false;
    /**
     * Set only after the accessibility settings screen has actually been started.
     * refreshAccessibilityState consumes and clears it, so each trip to settings is checked once.
     */
    public boolean awaitingAccessibilitySettings = false;
    /**
     * Grant flags for the four groups. They start from checkPermissions in onCreate, become true
     * from a granted result or from refreshPermissionStates, and are cleared on a denial. The skip
     * button and the auto-proceed in refreshPermissionStates both need all four to be true.
     */
    public boolean contactsGranted;
    public boolean storageGranted;
    public boolean audioGranted;
    public boolean phoneStateGranted;
    /**
     * Whether this app's accessibility service is on. On API 29 and above it gates every route
     * onward from the grant button and from animateAndProceed.
     */
    public boolean accessibilityEnabled;
    public CheckBox contactsReadCheck;
    public CheckBox storageCheck;
    public CheckBox phoneStateCheck;
    public CheckBox audioCheck;
    public CheckBox accessibilityCheck;
    /**
     * otherLayout is hidden in onCreate and slid in by animateAndProceed. mandatoryLayout is
     * hidden when that slide animation ends.
     */
    public RelativeLayout otherLayout;
    public RelativeLayout mandatoryLayout;
    public Button nextButton;
    public Button grantButton;
    public CheckBox otherCheck;
    public Button skipButton;

    /**
     * Builds the flattened name "package/canonical class name" of the app's service. Returns TRUE
     * only when the global accessibility_enabled setting reads 1 and the colon-separated
     * enabled_accessibility_services list contains that exact entry. For example, with the list
     * "x/y.A:pkg/z.B" the splitter yields "x/y.A", then "pkg/z.B", and the second one matches when
     * the service string is "pkg/z.B". Static, so other screens can call it with any Context.
     */
    public static Boolean isAccessibilityServiceEnabled(Context context) {
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = 0;

        // A missing setting throws SettingNotFoundException. The variable then stays 0 and the
        // method falls through to FALSE.
        try {
            accessibilityEnabled = Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
            logDebug("AccessibilityPermissionActivity", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (SettingNotFoundException e) {
            logDebug("AccessibilityPermissionActivity", "Error finding setting, default accessibility to not found: " + e.getMessage());
        }

        SimpleStringSplitter stringColonSplitter;
        stringColonSplitter = new SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            logDebug("AccessibilityPermissionActivity", "Accessibility Is Enabled");
            String settingValue = Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            // A null list means no service is enabled, which also ends in FALSE.
            if (settingValue != null) {
                stringColonSplitter.setString(settingValue);

                while (stringColonSplitter.hasNext()) {
                    String accessibilityService = stringColonSplitter.next();
                    logDebug("AccessibilityPermissionActivity", "AccessibilityService :: " + accessibilityService + " " + service);
                    // The comparison is exact and case-sensitive, so only an entry written in the
                    // same full package/class form counts as enabled.
                    if (accessibilityService.equals(service)) {
                        logDebug("AccessibilityPermissionActivity", "accessibility is switched on!");
                        return Boolean.TRUE;
                    }
                }
            }
        } else {
            logDebug("AccessibilityPermissionActivity", "accessibility is disabled");
        }

        return Boolean.FALSE;
    }

    /**
     * Chooses where to go from the extras of the intent that launched this activity, in three
     * cases. If click_type and click_value are both present, it forwards them to the destination.
     * If file extras or a type are present, it forwards those, with the password page substituted
     * when PREF_SHOW_PASSWORD is on. Otherwise it logs an analytics event and calls
     * openHomeActivity. The first two branches call finish here, and openHomeActivity finishes in
     * the third.
     */
    public final void routeAfterLaunch(Class<?> destinationActivity) {
        String clickType = getIntent().getStringExtra("click_type");
        String clickValue = getIntent().getStringExtra("click_value");
        String type = getIntent().getStringExtra("type");
        String PARAM_FILE_PATH = getIntent().getStringExtra("PARAM_FILE_PATH");
        String PARAM_FILE_TYPE = getIntent().getStringExtra("PARAM_FILE_TYPE");
        boolean PARAM_FROM_NOTI = getIntent().hasExtra("PARAM_FROM_NOTI");
        logDebug("splash..", "appLaunch.." + clickValue + "  " + PARAM_FILE_PATH + "  " + PARAM_FILE_TYPE + "  " + PARAM_FROM_NOTI);

        try {
            if (clickType != null && clickValue != null) {
                startActivityWithClick(destinationActivity, clickType, clickValue);
                finish();
            } else if (PARAM_FILE_PATH != null && PARAM_FILE_TYPE != null || type != null) {
                // The saved name is always the caller's destination, even when the password page
                // is launched in its place just below.
                PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", destinationActivity.getName());
                Class activity = PasswordPageActivity.class;
                if (PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
                    destinationActivity = activity;
                }

                Intent launchIntent = new Intent(this, destinationActivity);
                launchIntent.putExtra("PARAM_FILE_TYPE", PARAM_FILE_TYPE);
                launchIntent.putExtra("PARAM_FILE_PATH", PARAM_FILE_PATH);
                // hasExtra is used, so PARAM_FROM_NOTI is true whenever the extra exists, whatever
                // value it holds.
                launchIntent.putExtra("PARAM_FROM_NOTI", PARAM_FROM_NOTI);
                launchIntent.putExtra("from_splash", true);
                AdsManager.getInstance();
                AdsManager.getInstance();
                launchIntent.putExtra("full_ads_type", "Launch");
                launchIntent.putExtra("type", type);
                this.startActivity(launchIntent);
                // Reset only after the new activity has been started, and only in this file-extras
                // branch.
                PrefsHelper.setBooleanPref(this, "_from_notification_play", false);
                finish();
            } else {
                AnalyticsKt.logEvent(this, "AN_SplashScreen_AppLaunch");
                openHomeActivity(destinationActivity);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Saves the destination name, swaps in PasswordPageActivity when PREF_SHOW_PASSWORD is true,
     * and launches it with from_splash and full_ads_type "Launch". Unlike routeAfterLaunch it
     * forwards no click or file extras. It finishes this activity so the user cannot come back
     * here.
     */
    public final void openHomeActivity(Class<?> destinationActivity) {
        PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", destinationActivity.getName());
        Class passwordActivity = PasswordPageActivity.class;
        if (PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
            destinationActivity = passwordActivity;
        }

        Intent intent = new Intent(this, destinationActivity);
        intent.putExtra("from_splash", true);
        AdsManager.getInstance();
        AdsManager.getInstance();
        intent.putExtra("full_ads_type", "Launch");

        startActivity(intent);
        finish();
    }

    /**
     * Runs only after a trip to accessibility settings that this activity started. It can only
     * turn the flag and checkbox on, never off, which is unlike updateAccessibilityCheck.
     */
    public final void refreshAccessibilityState() {
        if (awaitingAccessibilitySettings) {
            awaitingAccessibilitySettings = false;
            boolean enabled = PermissionActivityNew.isAccessibilityServiceEnabled(PermissionActivityNew.this);
            if (enabled) {
                accessibilityCheck.setChecked(true);
                accessibilityEnabled = true;
            }
        }
    }

    /**
     * Below API 23 (M), permissions are granted at install time, so this returns true without
     * checking anything. Otherwise it checks each entry against this process's pid and uid and
     * returns false at the first one that is not granted.
     */
    public final boolean hasAllPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : allPermissions) {
                if (checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts the destination with the click extras but does not finish this activity;
     * routeAfterLaunch calls finish right after.
     */
    public final void startActivityWithClick(Class<?> activity, String clickType, String clickValue) {
        Intent intent = new Intent(this, activity);
        AdsManager.getInstance();
        AdsManager.getInstance();
        startActivity(intent.putExtra("full_ads_type", "Launch").putExtra("click_type", clickType).putExtra("click_value", clickValue));
    }

    /**
     * Sets animationStarted before anything else, so a later refreshPermissionStates cannot start
     * a second run. It refreshes the accessibility state and slides in the second panel. On API
     * below 29, or with the service already on, it marks permissions done and routes onward at
     * once. Otherwise the user stays on the second panel until they use the grant button.
     */
    public final void animateAndProceed() {
        animationStarted = true;
        updateAccessibilityCheck();
        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_slide_from_bottom);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mandatoryLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        otherLayout.startAnimation(slideInAnimation);
        otherLayout.setVisibility(View.VISIBLE);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Equivalent to sdkVersion < 29 || accessibilityEnabled. For example, API 30 with the
        // service off does not route, while API 28 always routes.
        if ((sdkVersion >= 29 && accessibilityEnabled) || sdkVersion < 29) {
            appConfigReader.setPermissionsDone(true);
            routeAfterLaunch(TransLaunchFullAdsActivity.class);
        }
    }

    /**
     * On API 29 and above with the service off, it sends the user to accessibility settings
     * instead of routing. onRestart then rechecks on return, and onResume routes onward once the
     * service is on.
     */
    public final void handleGrantClick() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 29 && !accessibilityEnabled) {
            openAccessibilitySettings();
        } else {
            appConfigReader.setPermissionsDone(true);
            routeAfterLaunch(TransLaunchFullAdsActivity.class);
        }
    }

    /**
     * With accessibility true, the layout's own texts are shown. With false, the header and
     * subtext are replaced by the overlay strings. The OK view cancels the dialog, and the dialog
     * is shown before that listener is attached.
     */
    public final void showInfoDialog(boolean accessibility) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) this, R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.accessibility_permission_use, null);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        if (!accessibility) {
            TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
            TextView tvSub = (TextView) view.findViewById(R.id.subtext);
            tvHeader.setText(this.getResources().getString(R.string.req_overlay));
            tvSub.setText(this.getResources().getString(R.string.overlay_sub));
        }

        builder.setTitle((CharSequence) null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        tvOk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * The flag is set only after startActivity returns. If no settings activity exists, the
     * exception is caught, nothing happens and the flag stays false.
     */
    public final void openAccessibilitySettings() {
        try {
            startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
            awaitingAccessibilitySettings = true;
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Copies the four grant flags onto their checkboxes. Only onCreate calls it; the other paths
     * set each box directly.
     */
    public final void syncCheckboxes() {
        contactsReadCheck.setChecked(contactsGranted);
        storageCheck.setChecked(storageGranted);
        phoneStateCheck.setChecked(phoneStateGranted);
        audioCheck.setChecked(audioGranted);
    }

    /**
     * Single click handler for every button and permission row that onCreate registers.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_grant_per:
                // Q is API 29. The first two branches route onward. The third one, API 29 or above
                // with the service off, records the request and ends in handleGrantClick, whose
                // own check then opens accessibility settings.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && accessibilityEnabled) {
                    appConfigReader.setPermissionsDone(true);
                    routeAfterLaunch(TransLaunchFullAdsActivity.class);
                } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    appConfigReader.setPermissionsDone(true);
                    routeAfterLaunch(TransLaunchFullAdsActivity.class);
                } else {
                    grantRequested = true;
                    handleGrantClick();
                }
                break;
            case R.id.btn_info:
                showInfoDialog(true);
                break;
            case R.id.btn_info_overlay:
                showInfoDialog(false);
                break;
            case R.id.btn_next:
                // If everything is already granted, it proceeds without prompting. Otherwise it
                // asks for the whole combined list, and the result arrives under case 103.
                if (hasAllPermissions()) {
                    animateAndProceed();
                } else {
                    ActivityCompat.requestPermissions(PermissionActivityNew.this, allPermissions, 103);
                }
                break;
            case R.id.btn_skip:
                // Needs all four group flags, but not the accessibility service.
                if (audioGranted && phoneStateGranted && storageGranted && contactsGranted) {
                    appConfigReader.setPermissionsDone(true);
                    routeAfterLaunch(TransLaunchFullAdsActivity.class);
                } else {
                    showToast("Please allow recording permission!!");
                }
                break;
            case R.id.ll_1:
                // Each row requests its group only while that group's flag is false. A tap on a
                // granted row does nothing.
                if (!phoneStateGranted) {
                    PermissionActivityNew.this.requestPermissions2(phonePermissions, phoneStateRequestCode);
                }
                break;
            case R.id.ll_2:
                if (!contactsGranted) {
                    PermissionActivityNew.this.requestPermissions2(contactsPermissions, contactsRequestCode);
                }
                break;
            case R.id.ll_5:
                if (!storageGranted) {
                    PermissionActivityNew.this.requestPermissions2(storagePermissions, storageRequestCode);
                }
                break;
            case R.id.ll_6:
                if (!audioGranted) {
                    PermissionActivityNew.this.requestPermissions2(audioPermissions, audioRequestCode);
                }
                break;
            case R.id.ll_4:
                // Opens settings only while the service is off. A tap while it is on does nothing.
                if (!accessibilityEnabled) {
                    openAccessibilitySettings();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and the views must exist before
        // the checkboxes are synced.
        this.setContentView(R.layout.activity_mendatory_permission);
        appConfigReader = new AppConfigReader(this);

        otherLayout = (RelativeLayout) this.findViewById(R.id.rl_other);
        mandatoryLayout = (RelativeLayout) this.findViewById(R.id.rl_men_per);
        // The second panel starts hidden until animateAndProceed slides it in.
        otherLayout.setVisibility(View.GONE);
        skipButton = (Button) this.findViewById(R.id.btn_skip);
        RelativeLayout btnContect = (RelativeLayout) this.findViewById(R.id.ll_1);
        RelativeLayout btnContect2 = (RelativeLayout) this.findViewById(R.id.ll_2);
        RelativeLayout btnContect3 = (RelativeLayout) this.findViewById(R.id.ll_5);
        RelativeLayout btnPermissOther = (RelativeLayout) this.findViewById(R.id.ll_6);
        RelativeLayout btnAccess = (RelativeLayout) this.findViewById(R.id.ll_4);
        nextButton = (Button) this.findViewById(R.id.btn_next);
        grantButton = (Button) this.findViewById(R.id.btn_grant_per);
        nextButton.setText(this.getResources().getString(R.string.grant_permission));
        contactsReadCheck = (CheckBox) this.findViewById(R.id.cb2);
        storageCheck = (CheckBox) this.findViewById(R.id.cb3);
        phoneStateCheck = (CheckBox) this.findViewById(R.id.cb1);
        audioCheck = (CheckBox) this.findViewById(R.id.cb4);
        accessibilityCheck = (CheckBox) this.findViewById(R.id.cb5);
        otherCheck = (CheckBox) this.findViewById(R.id.cb6);
        // Flags are read from the current grant state before syncCheckboxes runs, so the boxes
        // start correct.
        phoneStateGranted = PermissionActivityNew.this.checkPermissions(phonePermissions);
        audioGranted = PermissionActivityNew.this.checkPermissions(audioPermissions);
        storageGranted = PermissionActivityNew.this.checkPermissions(storagePermissions);
        contactsGranted = PermissionActivityNew.this.checkPermissions(contactsPermissions);
        syncCheckboxes();
        skipButton.setOnClickListener(this);

        // The accessibility row appears only on API 29 (Q) and above, matching the API gates in
        // the routing code.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            btnAccess.setVisibility(View.VISIBLE);
        } else {
            btnAccess.setVisibility(View.GONE);
        }
        btnContect.setOnClickListener(this);
        btnContect2.setOnClickListener(this);
        btnContect3.setOnClickListener(this);
        btnPermissOther.setOnClickListener(this);
        btnAccess.setOnClickListener(this);
        grantButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 103 handles the combined request from the next button, and the other cases handle
        // one group each from its row.
        switch (requestCode) {
            case 103:
                // An empty result (an interrupted request) is ignored for 103.
                if (grantResults.length > 0) {
                    // Rechecks every permission instead of reading grantResults, so earlier grants
                    // count too.
                    if (!hasAllPermissions()) {
                        // When no permission in this request wants a rationale (for example, after
                        // the user chose not to be asked again), the message is the "don't ask"
                        // header and Grant opens the app details settings. Otherwise Grant asks
                        // again under code 103.
                        showPermissionDialog(!shouldShowPermissionsRationale(permissions) ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.permission_header), getResources().getString(R.string.grant), getResources().getString(R.string.deny), new PermissionDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (!PermissionActivityNew.this.shouldShowPermissionsRationale(permissions)) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", PermissionActivityNew.this.getPackageName(), null));
                                    PermissionActivityNew.this.startActivity(intent);
                                } else {
                                    requestPermissions(permissions, 103);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // All four flags are cleared, even for groups that are granted.
                        // refreshPermissionStates sets back any group that checkPermissions
                        // reports as granted.
                        contactsGranted = false;
                        storageGranted = false;
                        phoneStateGranted = false;
                        audioGranted = false;
                    } else {
                        animateAndProceed();
                    }
                }
                break;

            case phoneStateRequestCode:
                // Only grantResults[0] is read. For the phone group that is READ_PHONE_STATE, so a
                // denied CALL_PHONE with a granted READ_PHONE_STATE still counts as granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneStateCheck.setChecked(true);
                    phoneStateGranted = true;
                } else {
                    // The rationale is tested across every permission in this request, so one that
                    // still wants a rationale is enough to offer a plain retry.
                    final String msgProperty = !shouldShowPermissionsRationale(permissions) ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.phonestate_permission_header);
                    showPermissionDialog(msgProperty, getString(R.string.grant), getString(R.string.deny), new PermissionDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowPermissionsRationale(permissions)) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } else {
                                requestPermissions2(phonePermissions, phoneStateRequestCode);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    phoneStateGranted = false;
                }

                break;
            case contactsRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contactsReadCheck.setChecked(true);
                    contactsGranted = true;
                } else {
                    System.out.println("permission checking for contact    " + contactsGranted);
                    // Contacts decides the rationale on WRITE_CONTACTS alone, while storage uses
                    // WRITE_EXTERNAL_STORAGE and audio uses RECORD_AUDIO.
                    final String msgContact = !shouldShowContactsRationale() ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.contact_permission_header);
                    showPermissionDialog(msgContact, getString(R.string.grant), getString(R.string.deny), new PermissionDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowContactsRationale()) {
                                System.out.println("permission checking for contact positivebutton   " + contactsGranted);
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } else {
                                requestPermissions2(contactsPermissions, contactsRequestCode);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            System.out.println("permission checking for contact negativebutton   " + contactsGranted);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    contactsGranted = false;
                }
                System.out.println("permission checking for contact end     " + contactsGranted);
                break;
            case storageRequestCode:
                // Same pattern as the other groups: result[0] here is READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storageCheck.setChecked(true);
                    storageGranted = true;
                } else {
                    final String msgStorage = !shouldShowStorageRationale() ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.storage_permission_header);
                    showPermissionDialog(msgStorage, getString(R.string.grant), getString(R.string.deny), new PermissionDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowStorageRationale()) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } else {
                                requestPermissions2(storagePermissions, storageRequestCode);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    storageGranted = false;
                }

                break;
            case audioRequestCode:
                // result[0] here is RECORD_AUDIO, the first entry of audioPermissions.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    audioCheck.setChecked(true);
                    audioGranted = true;
                } else {
                    final String msgPhoneState = !shouldShowAudioRationale() ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.record_audio_permission_header);
                    showPermissionDialog(msgPhoneState, getString(R.string.grant), getString(R.string.deny), new PermissionDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowAudioRationale()) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } else {
                                requestPermissions2(audioPermissions, audioRequestCode);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                    });
                    audioGranted = false;
                }
                break;
        }
    }

    /**
     * onRestart runs when the user comes back from settings, so a pending accessibility check is
     * resolved before onResume.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        refreshAccessibilityState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags are refreshed first so grants made elsewhere count. An enabled service then routes
        // onward, unless the refresh already did, whatever the runtime grants, without marking
        // permissions done.
        refreshPermissionStates();

        if (!isFinishing() && PermissionActivityNew.isAccessibilityServiceEnabled(this)) {
            routeAfterLaunch(TransLaunchFullAdsActivity.class);
        }
    }

    /**
     * Reads the real service state and may set the flag and checkbox to false as well as true.
     */
    public final void updateAccessibilityCheck() {
        accessibilityEnabled = PermissionActivityNew.isAccessibilityServiceEnabled(PermissionActivityNew.this);
        accessibilityCheck.setChecked(this.accessibilityEnabled);
    }

    public boolean shouldShowContactsRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Returns true as soon as any permission in the array wants a rationale. An empty array
     * returns false.
     */
    public boolean shouldShowPermissionsRationale(final String[] permissions) {
        boolean isProvided = false;
        for (String permission : permissions) {
            isProvided = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (isProvided)
                break;

        }
        return isProvided;
    }

    public boolean shouldShowAudioRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
    }

    public boolean shouldShowStorageRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds a dialog that the back key can cancel but an outside touch cannot. A cancel calls
     * neither listener method. The dialog is not shown while the activity is finishing, and an
     * exception from show is printed and swallowed.
     */
    public void showPermissionDialog(String msg, String buttonPositive, String buttonNegative, final PermissionDialogListener listener) {
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(this, R.style.AlertDialogCustomNew);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        // String concatenation turns a null msg into the text "null" instead of throwing.
        dialog.setMessage("" + msg);
        dialog.setCancelable(true);
        dialog.setPositiveButton(buttonPositive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialog, int paramInt) {
                listener.onPositive(paramDialog);
            }
        });
        dialog.setNegativeButton(buttonNegative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialog, int paramInt) {
                listener.onNegative(paramDialog);
            }
        });
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        final Dialog alertDialog = dialog.create();
        try {
            alertDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Receives the button presses of the permission explanation dialog.
    public interface PermissionDialogListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);
    }

    /**
     * The proceed check reads the flags as they stand on entry, before the re-checks below update
     * them. A grant first detected here therefore advances only on the next call, for example the
     * next onResume.
     */
    public final void refreshPermissionStates() {
        if (contactsGranted && phoneStateGranted && storageGranted && audioGranted && !animationStarted) {
            nextButton.setText(this.getResources().getString(R.string.proceed));
            animateAndProceed();
        } else if (!animationStarted) {
            otherLayout.setVisibility(View.GONE);
        }
        // Each group is re-checked so grants made in system settings are picked up. Checks only
        // ever set a flag to true here.
        if (PermissionActivityNew.this.checkPermissions(storagePermissions)) {
            storageGranted = true;
            storageCheck.setChecked(true);
        }
        if (PermissionActivityNew.this.checkPermissions(contactsPermissions)) {
            contactsGranted = true;
            contactsReadCheck.setChecked(true);
        }
        if (PermissionActivityNew.this.checkPermissions(audioPermissions)) {
            audioGranted = true;
            audioCheck.setChecked(true);
        }
        if (PermissionActivityNew.this.checkPermissions(phonePermissions)) {
            phoneStateGranted = true;
            phoneStateCheck.setChecked(true);
        }
    }
}
