/*
 * Lock screen that asks for the saved numeric PIN before the app continues. Keypad button handlers
 * edit pinField, and the TextWatcher callback compares its text with the stored password after
 * every change. On a match, or when no password is stored, the activity finishes, and a splash
 * launch is first sent on to the home page class through handleSplashIntent. Back leaves for the
 * device home screen instead of the app.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.app.autocallrecorder.R;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import engine.recorder.core.fragments.PasswordRecoveryFragment;

public class PasswordPageActivity extends BaseActivity implements TextWatcher
{
    public EditText pinField;
    public String savedPassword;

    /**
     * Known click_value codes are passed on alone, and so is a "type" extra; otherwise every extra
     * of this intent is copied into the home page intent. Any exception while starting the next
     * activity is ignored.
     */
    public final void handleSplashIntent()
    {
        Intent intent = getIntent();
        String clickValue =intent.getStringExtra("click_value");
        String openType =intent.getStringExtra("type");
        try
        {
            if (clickValue != null) {
                switch (clickValue) {
                    case "gcm_feedback":
                        openActivityWithClick("gcm_feedback");
                        break;

                    case "gcm_rateapp":
                        openActivityWithClick("gcm_rateapp");
                        break;

                    case "gcm_shareapp":
                        openActivityWithClick("gcm_shareapp");
                        break;

                    case "gcm_removeads":
                        openActivityWithClick("gcm_removeads");
                        break;
                }
            }
            else if(openType !=null) {
                Intent homeIntent = new Intent(this, CallRecordingUtils.getHomePageClass(this));
                homeIntent.putExtra("type",openType);
                startActivity(homeIntent);
            }
            else
                startActivity(new Intent(this, CallRecordingUtils.getHomePageClass(this)).putExtras(intent));
        }
        catch(Exception ignored)
        {
        }
    }

    public final void openActivityWithClick(String clickValue)
    {
        Intent intent = new Intent(this, CallRecordingUtils.getHomePageClass(this));
        intent.putExtra("click_value", clickValue);
        startActivity(intent);
    }

    public final void loadBannerAd()
    {
        if(shouldShowAds()) {
            LinearLayout adsContainer = findViewById(R.id.adsbanner);
            loadAdInto(adsContainer);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // After the default back handling, the launcher home intent sends the user out of the app
        // rather than into the locked content.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    public void onClickKeyPadButton(View view)
    {
        // PIN holds at most 6 digits
        if(pinField.length() >= 6) { return; }
        StringBuffer pinbuffer = new StringBuffer();
        pinbuffer.append(pinField.getText().toString());
        // Appends the pressed button's own label, so each digit key must be a Button whose text is
        // that digit.
        pinbuffer.append(((Button) view).getText().toString());
        pinField.setText(pinbuffer.toString());
    }

    public void onClickKeyPadButtonBack(View view)
    {
        // Removes the last character when there is one, and clears any wrong-PIN error in every
        // case.
        if (pinField.length() > 0)  {
            StringBuffer pinbuffer = new StringBuffer();
            pinbuffer.append(pinField.getText().toString());
            if (pinbuffer.length() > 0) {
                pinbuffer.deleteCharAt(pinbuffer.length() - 1);
                pinField.setText(pinbuffer);
            }
        }
        pinField.setError(null);
    }

    public void onClickKeyPadButtonCross(View view)
    {
        pinField.setText("");
        pinField.setError(null);
    }

    public void onClickPasswordRecovery(View view)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container,new PasswordRecoveryFragment());
        // Added to the back stack so that back returns to the keypad.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The stored language is applied before super.onCreate and before the layout is inflated.
        CallRecordingUtils.changeLanguage(this, PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_page);
        pinField = findViewById(R.id.etv_pin);
        pinField.addTextChangedListener(this);
        // An empty stored password means that no lock is set.
        savedPassword = PrefsHelper.getStringPrefOrDefault(this, "PREF_SAVE_PASSWORD","");

        boolean isPasswordRecoveryEnable = PrefsHelper.getBooleanPref(this, "PREF_PASSWORD_RECOVERY_ENABLE",false);
        if (isPasswordRecoveryEnable)
            findViewById(R.id.ibtn_forget_password).setVisibility(View.VISIBLE);
        // With no password the screen closes at once, and it forwards to home first only for a
        // splash launch.
        if(TextUtils.isEmpty(savedPassword)) {
            if(getIntent().getBooleanExtra("from_splash", false)) {
                handleSplashIntent();
            }
            finish();
        }
        loadBannerAd();
    }

    @Override
    public void afterTextChanged(Editable editable) { }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count,int after) { }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count)
    {
        String enteredPin=pinField.getText().toString();
        // Shorter entries are ignored. From four characters on, every change is compared with the
        // saved PIN, and a mismatch shows an error only at six. Example: with saved PIN 123456,
        // typing 1234 and 12345 does nothing and 123456 unlocks; with saved 1234, the screen
        // unlocks at four.
        if(enteredPin.length() >= 4)
        {
            if(enteredPin.equals(savedPassword))
            {
                if(getIntent().getBooleanExtra("from_splash", false)) {
                    handleSplashIntent();
                }
                finish();
            }
            else {
                if(enteredPin.length() >= 6)
                {
                    pinField.setError(getResources().getString(R.string.wrong_pin));
                }
            }
        }
    }

}
