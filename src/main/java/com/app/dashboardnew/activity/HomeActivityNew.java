/*
 * Abstract base for the dashboard that adds startup prompts, a language picker and an exit-ad back
 * action on top of CloudBaseActivityNew. onCreate starts a chain of dialogs. When the record-calls
 * prompt is shown, its dismissal calls checkRateUsPrompt, which shows a rate dialog on every
 * seventh call and then calls checkPasswordPrompt, either on that dialog's dismissal or straight
 * away; the password prompt appears on every tenth call. If the record-calls prompt is not shown,
 * the chain stops there. Subclasses supply showSettingsTab and onSettings, which the dialog and
 * the first onResume use, and onDestroy empties the shared RecordingList.
 */
package com.app.dashboardnew.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ChangePasswordActivity;
import com.app.dashboardnew.drive.CloudBaseActivityNew;
import com.app.engine.TransLaunchFullAdsActivity;

import app.ui.adapters.OptionListAdapter;
import app.callback.MoreActionListener;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import recorder.app.config.AdsConfig;
import app.recording.RecordingList;

import app.ads.AdManager;
import app.billing.PurchaseHelper;

public abstract class HomeActivityNew extends CloudBaseActivityNew implements MoreActionListener {

    /**
     * Per-instance guard, so the record-calls check runs at most once for each activity object.
     */
    public boolean recordDialogShown = false;
    /**
     * Makes the open-settings check in onResume run only on the first resume after creation.
     */
    public boolean isFirstResume = true;

    @Override
    public void onChangeLanguage() {
        showLanguageDialog(this);
    }

    @Override
    public void onBackPressed() {
        // DashBoardActivityNew overrides this method and repeats these steps only when it is on
        // its first tab with the drawer closed.
        AdManager.getInstance().prepareExit(this);
        AdManager adManager = AdManager.getInstance();
        AdsConfig.getInstance();
        AdsConfig.getInstance();
        adManager.showFullAdsThenOpen(this, TransLaunchFullAdsActivity.class,
                "full_ads_type", "Exit");
    }

    /**
     * Called when the activity is starting.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedState(savedInstanceState);
        // Runs before a subclass's setContentView, so the dialog may appear before the layout
        // exists. Its Enable button acts only on a later click, by which time the subclass views
        // are in place.
        checkRecordCallsPrompt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared RecordingList singleton; DashBoardActivityNew.onRestart rescans it.
        RecordingList.getInstance().clearAll();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirstResume) {
            isFirstResume = false;
            // Opens settings only when the check inherited from the parent passes and the intent
            // carries PARAM_OPEN_SETTING; the value of that extra is never read.
            if(isFromCallDorado() && getIntent().hasExtra("PARAM_OPEN_SETTING")){
                onSettings();
            }
        }
    }

    public final void initSavedState(Bundle savedInstanceState) {
    }


    // Settings
    public abstract void showSettingsTab();

    public final void showLanguageDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The stored index, defaulting to 0, is passed to OptionListAdapter. The tapped row's
        // index is saved under the same key, applied through changeLanguage, and then the app is
        // restarted.
        final int prefItem = PrefsHelper.getIntPref(context, "PREF_LANGUAGE_POSTION", 0);
        builder.setAdapter(new OptionListAdapter(context, prefItem), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefsHelper.setIntPref(context, "PREF_LANGUAGE_POSTION", which);
                CallRecordingUtils.changeLanguage(context, which);
                CallRecordingUtils.restartApp(context);
            }
        });
        // A custom title view replaces the plain dialog title, with its text set to
        // select_language.
        View titleView = LayoutInflater.from(context).inflate(R.layout.view_list_title, null);
        TextView tvTitle = (TextView) titleView.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.select_language));
        builder.setCustomTitle(titleView);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onLoginClick() {
    }

    public final void checkRecordCallsPrompt() {
        if (recordDialogShown) {
            return;
        }
        recordDialogShown = true;

        // Recording defaults to on and suppression to off, so nothing shows by default; the dialog
        // appears only when recording is off and don't-show-again is unset.
        final Boolean recrodCall = PrefsHelper.getBooleanPref(this, "PREF_RECORD_CALLS", true);
        final Boolean dontShowAgain = PrefsHelper.getBooleanPref(this, "PREF_RECORD_CALLS_DONT", false);

        if (!recrodCall && !dontShowAgain) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.doalog_msg_call_record_disable);
            builder.setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Enable turns recording back on and moves the subclass to its settings tab.
                    PrefsHelper.setBooleanPref(HomeActivityNew.this, "PREF_RECORD_CALLS", true);
                    showSettingsTab();
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            View view = this.getLayoutInflater().inflate(R.layout.view_dont_show_check_box, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cv_dont_shoe_again);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saved on every toggle, so the choice sticks even if the dialog is then
                    // cancelled.
                    PrefsHelper.setBooleanPref(HomeActivityNew.this, "PREF_RECORD_CALLS_DONT", isChecked);
                }
            });
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Continues the chain to the rate prompt however the dialog is closed.
                    checkRateUsPrompt();
                }
            });
            dialog.show();
        }

    }

    public final void checkPasswordPrompt() {
        // Returns early whenever shouldShowAds() is true or the password flag is already set; the
        // counter advances only after both checks pass.
        if (shouldShowAds()) {
            return;
        }

        Boolean showPassword = PrefsHelper.getBooleanPref(this, "PREF_SHOW_PASSWORD", false);
        if (showPassword) {
            return;
        }
        int count = PrefsHelper.getIntPref(this, "PREF_PASSWORD_COUNT", 0);
        count++;
        // The counter is saved on every call. On the tenth call (stored 9, now 10) it is reset to
        // 0 before the dialog shows, so remind-me-later waits another ten calls.
        PrefsHelper.setIntPref(this, "PREF_PASSWORD_COUNT", count);
        if (count >= 10) {

            String title = getString(R.string.enable_password);

            PrefsHelper.setIntPref(this, "PREF_PASSWORD_COUNT", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setIcon(R.drawable.icon_100)
                    .setMessage(getString(R.string.password_enable_msg))
                    .setPositiveButton(getString(R.string.enable) + " " + getString(R.string.now),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Enable now cancels the dialog and then opens
                                    // ChangePasswordActivity.
                                    Intent intent = new Intent(HomeActivityNew.this, ChangePasswordActivity.class);
                                    startActivity(intent);
                                }
                            }).setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        }
    }

    public final void checkRateUsPrompt() {
        int count = PrefsHelper.getIntPref(this, "PREF_RATE_US_COUNT", 0);
        count++;
        // Same counting as the password prompt with a threshold of 7: a stored 6 becomes 7, is
        // reset to 0, and the dialog shows.
        PrefsHelper.setIntPref(this, "PREF_RATE_US_COUNT", count);

        if (count >= 7) {

            String title = getString(R.string.rate);
            final String appName = getString(R.string.app_name);

            PrefsHelper.setIntPref(this, "PREF_RATE_US_COUNT", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title + " " + appName)
                    .setPositiveButton(getString(R.string.rate) + " " + getString(R.string.now),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Rate now defers to PurchaseHelper's rate dialog, with the
                                    // same true flag that the drawer's rate item passes.
                                    new PurchaseHelper().showRateDialog(true, HomeActivityNew.this);
                                }
                            }).setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(R.drawable.icon_100).setMessage(getString(R.string.rate_msg_1) + " " + appName + ", " + getString(R.string.rate_msg_2));

            final AlertDialog dialog = builder.create();
            // The password check follows on dismissal here, and directly in the else branch, so
            // each rate check leads to exactly one password check.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkPasswordPrompt();
                }
            });
            dialog.show();
        } else {
            checkPasswordPrompt();
        }
    }
}
