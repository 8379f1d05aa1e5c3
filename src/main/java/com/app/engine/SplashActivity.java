/*
 * Shows the launch screen and hands off to the next activity once a full-screen ad is cached, a
 * timeout fires, or, on first launch, the user taps the start layout. onCreate sets the shared
 * AppSettings.dashboardVersion and inflates the layout. initLayout then calls initAds, which reads
 * config, may scan recordings, adds the promo fragment on first launch and calls setupViews. Every
 * route to the next screen goes through launchNextScreen, whose launched flag lets only the first
 * trigger proceed. routeLaunch forwards click, notification-file or type extras from the incoming
 * intent. The permission methods check requiredPermissions one missing entry at a time and call
 * initAds once all are granted.
 */
package com.app.engine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.PasswordPageActivity;
import com.app.autocallrecorder.activities.PermissionActivityNew;
import com.google.android.material.snackbar.Snackbar;

import app.recording.RecordingList;
import app.fragment.OtherAppsFragment;
import app.callrecord.util.DebugLog;
import app.callrecord.util.PrefsHelper;

import app.analytics.AnalyticsKt;
import app.config.AppConfigReader;
import app.config.ConfigStore;
import app.ads.AdManager;
import engine.sdk.listener.OnCacheFullAdListener;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;

public class SplashActivity extends AppCompatActivity {

    public RelativeLayout startLayout;
    /**
     * Created lazily in initAds and then replaced in setupViews; the ad, animation and click
     * callbacks read this field for isFirstLaunch and isFullAdsEnabled.
     */
    public AppConfigReader adManager;
    /**
     * Assigned only when this is not the first launch, so it stays null on first launch and the
     * cache callback has to null-check it before cancelling the timeout.
     */
    public Handler handler;

    public ImageView splashImage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the root of the task shows the splash screen
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // The main screen the launch routes to: "2" TabbedActivity, else DashBoardActivityNew.
        AppSettings.dashboardVersion = ConfigStore.getAppConfig(this).getString("dashboard_version");
        initLayout();
        String str = "Hello onCreate is purched  " + AppSettings.isLimitCrossed;
    }

    /**
     * Eleven entries, checked in this order by checkPermissions; the last one depends on the API
     * level: FOREGROUND_SERVICE on Android 9 (API 28) and later, INTERNET below that.
     */
    public final String[] requiredPermissions =
            { "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.VIBRATE", "android.permission.CALL_PHONE", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? "android.permission.FOREGROUND_SERVICE" : "android.permission.INTERNET" };
    /**
     * Set to true when the dialog's Enable button sends the user to this app's system settings
     * page.
     */
    public boolean openedSettings = false;

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // 100 is the request code used by both requestPermissions calls in
        // showPermissionRationale.
        if (requestCode == 100) {
            // Only the first result is checked. An empty array from a
            // cancelled request falls through to the dialog. A grant re-runs checkPermissions,
            // which asks for the next missing permission or starts initAds.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissions();
                return;
            }
            AlertDialog show = new AlertDialog.Builder(this).create();
            show.setTitle("Required Permissions");
            show.setMessage("Please allow required PERMISSIONS to use call recorder.\nGo to App->Permissions and then enable all PERMISSIONS.");
            // The positive button opens this app's system details page, where
            // permissions are granted by hand.
            show.setButton(DialogInterface.BUTTON_POSITIVE, "Enable", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int which) {
                    openedSettings = true;
                    final Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
            // Dismissing the dialog with back or a tap outside it closes the splash; tapping
            // Enable dismisses rather than cancels, so it does not reach this listener.
            show.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialogInterface) {
                    finish();
                }
            });
            show.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back is swallowed and super is not called, so the user cannot leave the splash with the back
     * key.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * permission only decides whether a rationale is shown. The request itself always asks for the whole
     * requiredPermissions array.
     */
    public void showPermissionRationale(final String permission, String message) {
        // This is true only after an earlier denial without "don't ask again"; on a first request,
        // or after a permanent denial, the system request is made at once with no snackbar.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // The snackbar stays until its OK action is tapped.
            final Snackbar make = Snackbar.make(findViewById(R.id.ll_root), message, Snackbar.LENGTH_INDEFINITE);
            make.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
            ((TextView) make.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            make.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(SplashActivity.this, requiredPermissions, 100);
                }
            });
            make.setActionTextColor(Color.WHITE);
            make.show();
        } else {
            ActivityCompat.requestPermissions(this, requiredPermissions, 100);
        }
    }

    public void checkPermissions() {
        // Stops at the first permission that is not granted. Example: if RECORD_AUDIO is granted
        // but READ_PHONE_STATE is not, READ_PHONE_STATE decides whether a rationale is shown, and
        // the request still covers all eleven entries.
        for (final String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                showPermissionRationale(permission, "Permission required to use this app");
                return;
            }
        }
        initAds();
    }

    public final void initLayout() {
        setContentView(R.layout.activity_splash_screen);
        initAds();

    }

    public final void initAds() {
        // Reusing an existing reader lets repeated calls, such as those after each permission
        // grant, skip creating a new one.
        if (adManager == null) {
            adManager = new AppConfigReader(this);
        }

        if (adManager.isFullAdsEnabled()) {
            RecordingList.getInstance().scanRecordings(SplashActivity.this);
        }


        // The same first-launch flag also decides, in setupViews, whether the start layout or the
        // timeout drives the launch.
        if(adManager.isFirstLaunch()) {
            showFragment();
        }
        setupViews();
    }

    /**
     * The requested class is saved under PREF_HOME_PAGE_ACTIVITY before the password check may
     * replace it, so the stored name is the requested target, never PasswordPageActivity.
     */
    public final void launchHomeActivity(Class<?> nextActivity) {
        PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", nextActivity.getName());
        if (PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
            nextActivity = PasswordPageActivity.class;
        }
        Intent dashboardIntent = new Intent(this, nextActivity);
        dashboardIntent.putExtra("from_splash", true);
        dashboardIntent.putExtra("full_ads_type", "Launch");
        startActivity(dashboardIntent);
        // Finishing removes the splash from the back stack of the launched screen.
        finish();
    }

    public final void setupViews() {
        // Resetting the guard on each setup lets launchNextScreen proceed again after initAds runs
        // a second time.
        launched = false;
        splashImage = findViewById(R.id.imageView);
        // For returning users a cached ad launches at once and cancels the 6-second timeout. On
        // first launch this callback does nothing at that moment, so the start-layout tap drives
        // the launch.
        AdManager.getInstance().cacheFullAds(this, new OnCacheFullAdListener() {
            @Override
            public void onCacheFullAd() {
                if (!adManager.isFirstLaunch()) {
                    launchNextScreen();
                    try {
                        if (handler != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }

                    } catch (Exception e) {
                        System.out.println("exception splash 1 " + e);
                    }
                }
            }
        });

        AppPromoHelper.prepare(this);
        LinearLayout layout_tnc;
        // Replaces the reader made in initAds; the listeners below read the field, so they use
        // this instance.
        adManager = new AppConfigReader(this);
        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);
        startLayout = findViewById(R.id.layoutStart);
        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On first launch the start layout appears only after the fade-in ends.
                if (adManager.isFirstLaunch()) {

                    startLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The tap launches after 3000 ms but clears the first-launch flag right away, so an
        // ad-cache callback in that window may launch sooner; the launched flag keeps repeat taps
        // and late callbacks from starting a second screen.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SplashActivity.this, getResources().getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        launchNextScreen();
                    }
                }, 3000);
                adManager.setFirstLaunch(false);

            }
        });


        // First launch fades in the image and waits for a tap; later launches hide the image and
        // start layout and rely on the ad callback or the timeout.
        if(adManager.isFirstLaunch()) {
            splashImage.setAnimation(myFadeInAnimation);
        }else{
            findViewById(R.id.imageView).setVisibility(View.GONE);
            startLayout.setVisibility(View.GONE);
            // Without the start screen, move on by itself after a timeout
            handler = new Handler();
            // If no ad is cached within 6000 ms the runnable launches anyway; onCacheFullAd
            // removes it when an ad arrives first.
            handler.postDelayed(timeoutRunnable, 6000);
        }

        layout_tnc = findViewById(R.id.layout_tnc);
        AppPromoHelper appPromoHelper = new AppPromoHelper();
        appPromoHelper.showTermsLayout(this, layout_tnc, adManager.isFirstLaunch());
        LinearLayout layout_admob = findViewById(R.id.adsbanner);
        layout_admob.addView(AdManager.getInstance().getBannerView(this));
    }

    /**
     * A single shared instance is posted and later removed, because removeCallbacks only cancels
     * the same Runnable object.
     */
    public Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            launchNextScreen();
        }
    };

    /**
     * Guards launchNextScreen so that, of the tap, cache callback and timeout, only the first to
     * fire starts a screen.
     */
    public boolean launched = false;

    public final void launchNextScreen() {
        // Example: if an ad is cached after 2 s and launches, the timeout firing at 6 s finds
        // launched already true and does nothing.
        if (!launched) {
            launched = true;
            Class<?> className = PermissionActivityNew.class;
            // With full ads enabled the launch goes through TransLaunchFullAdsActivity, which
            // shows the ad and then routes to the dashboard; otherwise it goes to
            // PermissionActivityNew.
            if (adManager.isFullAdsEnabled()) {
                className = TransLaunchFullAdsActivity.class;
            }

            routeLaunch(className);
        }


    }

    public final void launchWithClick(Class<?> nextActivity, String clickType, String clickValue) {
        Intent it = new Intent(this, nextActivity)
                .putExtra("full_ads_type", "Launch")
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue);
        startActivity(it);
    }

    /**
     * Three cases: both click_type and click_value present goes to launchWithClick; otherwise a
     * file path with file type, or a type extra, takes the notification branch; anything else is a
     * plain launch. Example: click_type without click_value falls through to the second or third
     * case.
     */
    public final void routeLaunch(Class<?> nextActivity) {
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        String type = intent.getStringExtra("type");

        final String filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
        final String fileType = getIntent().getStringExtra("PARAM_FILE_TYPE");
        // Only the presence of the extra counts here, not its boolean value.
        final boolean fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
        DebugLog.logDebug("splash..", "appLaunch.." + clickValue + "  " + filePath + "  " + fileType + "  " + fromNotification);

        try {
            if (clickType == null || clickValue == null) {
                if ((filePath != null && fileType != null) || type != null) {
                    AnalyticsKt.logEvent(this, "AN_SplashScreen_FromNotification");
                    PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", nextActivity.getName());
                    if (PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
                        nextActivity = PasswordPageActivity.class;
                    }
                    Intent dashboardIntent = new Intent(this, nextActivity);
                    dashboardIntent.putExtra("PARAM_FILE_TYPE", fileType);
                    dashboardIntent.putExtra("PARAM_FILE_PATH", filePath);
                    dashboardIntent.putExtra("PARAM_FROM_NOTI", fromNotification);
                    dashboardIntent.putExtra("from_splash", true);
                    dashboardIntent.putExtra("full_ads_type", "Launch");
                    dashboardIntent.putExtra("type", type);
                    startActivity(dashboardIntent);
                    PrefsHelper.setBooleanPref(this, "_from_notification_play", false);
                    finish();
                } else {
                    AnalyticsKt.logEvent(this, "AN_SplashScreen_AppLaunch");
                    launchHomeActivity(nextActivity);
                }
            } else {
                // Unlike the other two branches, this one does not finish the splash.
                launchWithClick(nextActivity, clickType, clickValue);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The fragment is added by tag with no container view, and commit schedules the transaction
     * rather than running it at once.
     */
    public final void showFragment() {

        FragmentManager fm = getSupportFragmentManager();
        OtherAppsFragment fragment = OtherAppsFragment.newInstance();
        fm.beginTransaction()
                .add(fragment, OtherAppsFragment.class.getName())
                .commit();


    }



}
