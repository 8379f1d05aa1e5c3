/*
 * Base activity for the home screen that runs a chain of prompts at creation and answers the
 * more-menu actions. onCreate calls checkRecordCallsPrompt, and dismissing that dialog calls
 * checkRateUsPrompt. That method either shows the rate dialog, whose dismissal calls
 * checkPasswordPrompt, or calls checkPasswordPrompt directly. The rate and password prompts each
 * keep a launch counter in preferences and reset it when they fire. Subclasses supply
 * openSettingScreen and onSettings, and signing out resets the more fragment's login view.
 */
package com.app.autocallrecorder.activities;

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
import com.app.drive.CloudBaseActivity;

import app.callback.MoreActionListener;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.callrecord.util.RecordingList;
import app.fragment.MoreFragment;
import app.ui.adapters.OptionListAdapter;
import app.billing.PurchaseHelper;

public abstract class HomeActivity extends CloudBaseActivity implements
        MoreActionListener
{
    /**
     * Subclasses set this to the more fragment while it is shown and null otherwise; clearSignedIn
     * checks it before use.
     */
    public MoreFragment moreFragment;
    /**
     * Guards checkRecordCallsPrompt so that it runs at most once per activity instance, even if
     * called again.
     */
    public boolean recordDialogShown=false;
    public boolean firstResume = true;

    public abstract void openSettingScreen();

    /**
     * The chosen row index is stored as the language position, applied, and the app restarted so
     * the change reaches every screen; the stored position is also handed to the adapter when the
     * list is built.
     */
    public final void showLanguageDialog(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        OptionListAdapter optionListAdapter = new OptionListAdapter(mContext, PrefsHelper.getIntPref(mContext, "PREF_LANGUAGE_POSTION", 0));
        builder.setAdapter(optionListAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PrefsHelper.setIntPref(mContext, "PREF_LANGUAGE_POSTION", which);
                CallRecordingUtils.changeLanguage(mContext, which);
                CallRecordingUtils.restartApp(mContext);
            }
        });
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.view_list_title, null);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.select_language));
        builder.setCustomTitle(convertView);
        builder.create().show();
    }

    /**
     * These static hooks fix the prompt order: the record dialog leads to the rate-us check, and
     * the rate dialog leads to the password check.
     */
    public static void onRecordDialogDismissed(HomeActivity activity)
    {
        activity.checkRateUsPrompt();
    }

    public final void handleSavedState(Bundle bundle)
    {
    }

    public static void onRateDialogDismissed(HomeActivity activity)
    {
        activity.checkPasswordPrompt();
    }

    public final void checkRecordCallsPrompt() {
        if(recordDialogShown)
            return;

        recordDialogShown = true;
        // Prompts only when recording is off and the don't-show box has not been ticked; with the
        // defaults true and false, a fresh install never sees it. When the dialog is not shown,
        // nothing here leads on to the rate-us and password checks.
        Boolean isEnable = PrefsHelper.getBooleanPref(this, "PREF_RECORD_CALLS",true);
        Boolean isNeverShow = PrefsHelper.getBooleanPref(this, "PREF_RECORD_CALLS_DONT", false);
        if (!isEnable && !isNeverShow) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.doalog_msg_call_record_disable);
            alertDialogBuilder.setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    PrefsHelper.setBooleanPref(HomeActivity.this, "PREF_RECORD_CALLS", true);
                    openSettingScreen();
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.cancel,null);
            View checkView = getLayoutInflater().inflate(R.layout.view_dont_show_check_box,null,false);
            CheckBox cbDontShowAgain = (CheckBox) checkView.findViewById(R.id.cv_dont_shoe_again);
            // The flag is written on every toggle, so unticking the box before dismissal clears it
            // again.
            cbDontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsHelper.setBooleanPref(HomeActivity.this, "PREF_RECORD_CALLS_DONT", isChecked);
                }
            });
            alertDialogBuilder.setView(checkView);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onRecordDialogDismissed(HomeActivity.this);
                }
            });
            alertDialog.show();
        }
    }

    public final void checkPasswordPrompt()
    {
        // Returns whenever shouldShowAds() is true, so the reminder is only counted when that
        // check is false; a set PREF_SHOW_PASSWORD also stops it before counting.
        if(shouldShowAds())
            return;

        if (PrefsHelper.getBooleanPref(this, "PREF_SHOW_PASSWORD", false)) {
            return;
        }
        int passwordCount = PrefsHelper.getIntPref(this, "PREF_PASSWORD_COUNT", 0);
        // The pre-increment stores the new count: the tenth counted call reads 9, stores 10 and
        // shows the dialog, after which the count restarts at 0.
        PrefsHelper.setIntPref(this, "PREF_PASSWORD_COUNT", ++passwordCount);
        if (passwordCount >= 10) {
            final String title = getString(R.string.enable_password);
            PrefsHelper.setIntPref(this, "PREF_PASSWORD_COUNT", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setIcon(R.drawable.icon_100)
                    .setMessage(this.getString(R.string.password_enable_msg))
                    .setPositiveButton(this.getString(R.string.enable) + " " + this.getString(R.string.now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            startActivity(new Intent(HomeActivity.this, ChangePasswordActivity.class));
                        }
                    });
            builder.setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();
        }
    }

    public final void checkRateUsPrompt()
    {
        final String appName = getString(R.string.app_name);
        int rateUsCount = PrefsHelper.getIntPref(this, "PREF_RATE_US_COUNT", 0);
        rateUsCount++;
        PrefsHelper.setIntPref(this,"PREF_RATE_US_COUNT",rateUsCount);
        // Example: counts 1 to 6 fall through to the password check. The seventh call resets the
        // count to 0 and shows the rate dialog, so the password check then runs only when that
        // dialog is dismissed, whichever button closes it.
        if(rateUsCount >=7) {
            PrefsHelper.setIntPref(this,"PREF_RATE_US_COUNT",0);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.rate) + " " + appName);
            alertDialogBuilder.setPositiveButton(getString(R.string.rate) + " " + getString(R.string.now),
               new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                 new PurchaseHelper().openRateApp(true, HomeActivity.this);
                  }
            });
            alertDialogBuilder
                    .setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.setIcon(R.drawable.icon_100);
            String message = getString(R.string.rate_msg_1) + " " + appName
                    + ", " + getString(R.string.rate_msg_2);
            alertDialogBuilder.setMessage(message);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    onRateDialogDismissed(HomeActivity.this);
                }
            });
            alertDialog.show();
        } else {
            checkPasswordPrompt();
        }
    }




    @Override
    public void onLoginClick()
    {
        promptLogout();
    }

    @Override
    public void onChangeLanguage()
    {
        showLanguageDialog(this);
    }

    @Override
    public void onSignInError()
    {
        clearSignedIn();
    }

    @Override
    public void clearSignedIn()
    {
        super.clearSignedIn();
        if(moreFragment !=null)
            moreFragment.resetLoginState();
    }


    @Override
    public void onBackPressed()
    {
        // Back presses do not reach the framework default here: after onAdReady the ad manager
        // handles the press and decides what happens next.
        onAdReady(this);
        getAdManager().handleBackPress(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handleSavedState(savedInstanceState);
        // Starts the prompt chain once, when the activity is created.
        checkRecordCallsPrompt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared recording list when this activity is destroyed; DashBoardActivity
        // reloads it on restart.
        RecordingList.getInstance().clearAll();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume of this instance may jump straight to settings, and only when the
        // inherited launch-source check passes and the intent carries PARAM_OPEN_SETTING.
        if(firstResume) {
            firstResume=false;
            if(isFromCallDorado() && getIntent().hasExtra("PARAM_OPEN_SETTING")) {
                onSettings();
            }
        }
    }
}
