/*
 * Shows one full-screen ad of the kind named by the full_ads_type extra ("Launch", "Exit" or
 * "navigation", matched case-insensitively) and then runs that kind's follow-up. onCreate reads
 * the extras and finishes at once when the type is missing. When AppSettings reports an unsafe
 * environment or there is no network, it calls proceedAfterAds and shows no ad. Otherwise
 * AdManager shows the ad, and its close callback runs the follow-up. Launch routes to the
 * dashboard chosen by AppSettings.dashboardVersion, Exit goes to AdManager.handleExit, and
 * navigation calls onAdsDismissed. Pressing back runs the same no-ad path.
 */
package com.app.engine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.PasswordPageActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.dashboardnew.activity.DashBoardActivityNew;

import recorder.core.ads.FullAdsHelper;
import app.callrecord.util.DebugLog;
import app.callrecord.util.PrefsHelper;

import app.ads.AdManager;
import engine.sdk.listener.FullAdsListener;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;

public class TransLaunchFullAdsActivity extends AppCompatActivity {

    public FullAdsHelper adsHelper;
    public String fullAdsType;
    public ProgressBar progressBar;
    /**
     * Read from activity_after_fullads, and only for the navigation type.
     */
    public String activityAfterAds;
    /**
     * Read from is_Force only for the navigation type, then passed to showNavigationFullAds; for
     * other types it stays false.
     */
    public boolean forceNavigation;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_full_ads_activity);
        adsHelper = FullAdsHelper.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            fullAdsType = intent.getStringExtra("full_ads_type");
            if (fullAdsType != null && fullAdsType.equalsIgnoreCase("navigation")) {
                activityAfterAds = intent.getStringExtra("activity_after_fullads");
                forceNavigation = intent.getBooleanExtra("is_Force", false);
            }
        }
        // A null intent also leaves the type null, so the activity closes without showing
        // anything.
        if (fullAdsType == null) {
            finish();
            return;
        }

        progressBar = findViewById(R.id.progress_bar);

        if (AppSettings.isEnvironmentUnsafe(this) || !AppPromoHelper.isNetworkConnected(this)) {
            proceedAfterAds();
        } else {
            System.out.println("TransLaunchFullAdsActivity.onCreate..." + fullAdsType);
            if (fullAdsType != null && fullAdsType.equalsIgnoreCase("Launch")) {
                AdManager.getInstance().showLaunchFullAds(this, new FullAdsListener() {
                    @Override
                    public void onFullAdsClosed() {
                        // finish() only schedules the close, so routeToActivity can still read
                        // this activity's intent and start the next screen afterwards.
                        finish();
                        routeToActivity(AppSettings.dashboardVersion.equals("2") ? TabbedActivity.class : DashBoardActivityNew.class);
                    }
                });
            } else if (fullAdsType.equalsIgnoreCase("Exit")) {
                AdManager.getInstance().showExitFullAds(this, new FullAdsListener() {
                    @Override
                    public void onFullAdsClosed() {
                        finish();
                        AdManager.getInstance().handleExit(TransLaunchFullAdsActivity.this);
                    }
                });
            } else if (fullAdsType.equalsIgnoreCase("navigation")) {
                AdManager.getInstance().showNavigationFullAds(this, forceNavigation, new FullAdsListener() {
                    @Override
                    public void onFullAdsClosed() {
                        finish();
                        onAdsDismissed();
                    }
                });
            }
        }
    }

    /**
     * Has an empty body, so a navigation ad ends with nothing more than closing this activity.
     */
    public final void onAdsDismissed() {
    }


    /**
     * Matches SplashActivity.launchHomeActivity, including saving the requested class before the
     * password swap, but adds no full_ads_type extra.
     */
    public final void launchFromSplash(Class<?> nextActivity) {
        PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", nextActivity.getName());
        if (PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
            nextActivity = PasswordPageActivity.class;
        }
        Intent dashboardIntent = new Intent(this, nextActivity);
        dashboardIntent.putExtra("from_splash", true);
        startActivity(dashboardIntent);
        finish();
    }

    /**
     * Passes the click extras on without full_ads_type and does not finish this activity.
     */
    public final void launchWithClick(Class<?> nextActivity, String clickType, String clickValue) {
        Intent it = new Intent(this, nextActivity).putExtra("click_type", clickType)
                .putExtra("click_value", clickValue);
        startActivity(it);
    }

    /**
     * Makes the same three-way choice as SplashActivity.routeLaunch, but logs no analytics events
     * and adds no full_ads_type extra. Example: an intent that carries only the type extra goes to
     * the notification branch with null file fields.
     */
    public final void routeToActivity(Class<?> nextActivity) {
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        String type = intent.getStringExtra("type");

        final String filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
        final String fileType = getIntent().getStringExtra("PARAM_FILE_TYPE");
        final boolean fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
        DebugLog.logDebug("splash..", "appLaunch.." + clickValue + "  " + filePath + "  " + fileType + "  " + fromNotification);

        try {
            if (clickType == null || clickValue == null) {
                if ((filePath != null && fileType != null) || type != null) {
                    PrefsHelper.saveStringPref(this, "PREF_HOME_PAGE_ACTIVITY", nextActivity.getName());
                    if (PrefsHelper.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
                        nextActivity = PasswordPageActivity.class;
                    }
                    Intent dashboardIntent = new Intent(this, nextActivity);
                    dashboardIntent.putExtra("PARAM_FILE_TYPE", fileType);
                    dashboardIntent.putExtra("PARAM_FILE_PATH", filePath);
                    dashboardIntent.putExtra("PARAM_FROM_NOTI", fromNotification);
                    dashboardIntent.putExtra("from_splash", true);
                    dashboardIntent.putExtra("type", type);
                    startActivity(dashboardIntent);
                    PrefsHelper.setBooleanPref(this, "_from_notification_play", false);
                    finish();
                } else {
                    launchFromSplash(nextActivity);
                }
            } else {
                launchWithClick(nextActivity, clickType, clickValue);
            }
        } catch (Exception e) {
        }
    }

    // Continues without showing an ad
    public final void proceedAfterAds() {
        // onCreate returns before reaching here when fullAdsType is null, so the equalsIgnoreCase
        // calls below have a value to work on.
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.." + fullAdsType + "  ");
        String type = fullAdsType;
        if (type.equalsIgnoreCase("Launch")) {
            routeToActivity(AppSettings.dashboardVersion.equals("2") ? TabbedActivity.class : DashBoardActivityNew.class);
        } else if (type.equalsIgnoreCase("Exit")) {
            AdManager.getInstance().handleExit(this);
        } else if (type.equalsIgnoreCase("navigation")) {
            onAdsDismissed();
        }
        // Runs after every branch, so an unrecognised type simply closes this activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back runs the follow-up at once instead of waiting for the ad's close callback.
        proceedAfterAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("TransLaunchFullAdsActivityOn Destroy called");
    }
}
