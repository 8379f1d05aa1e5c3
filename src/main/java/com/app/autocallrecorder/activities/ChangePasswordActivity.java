/*
 * Sets a new PIN in two steps. The first valid entry is kept in firstPin, and the same PIN must
 * then be typed again to confirm it. A match saves it under PREF_SAVE_PASSWORD and moves on to
 * SetPassRecoveryActivity. Keypad handlers edit pinInput directly, and the cross button resets the
 * flow to its first step.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;

public class ChangePasswordActivity extends BaseActivity {

    public EditText pinInput;
    public TextView messageView;
    public MenuItem nextMenuItem;
    /**
     * Null while the first entry is awaited; holds that entry during the confirm step.
     */
    public String firstPin = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Applied before super.onCreate so the layout inflates in the saved language.
        final int languagePos = PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0);
        CallRecordingUtils.changeLanguage(this, languagePos);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);


        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pinInput = findViewById(R.id.etv_pin);
        messageView = findViewById(R.id.tv_msg);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cml_change_password, menu);
        // Kept so the cross button can restore its Next title.
        nextMenuItem = menu.findItem(R.id.menu_next);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_next:
                // There is no return here, so after handleNext the call falls through to
                // super.onOptionsItemSelected.
                handleNext(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty input or fewer than 4 characters only sets an error. Otherwise the first call stores
     * the PIN, switches the prompt and menu title to the confirm step, and clears the field; a
     * later call compares against it. Example: 1234, then 1235, shows a mismatch and keeps 1234,
     * so entering 1234 again saves it. A mismatch never clears firstPin; only the cross button
     * starts over.
     */
    public final void handleNext(final MenuItem menuItem) {

        final String pin = pinInput.getText().toString();
        if (TextUtils.isEmpty(pin)) {
            pinInput.setError(getResources().getString(R.string.please_enter_pin));
        } else if (pin.length() < 4) {
            pinInput.setError(getResources().getString(R.string.password_minimum_characters));
            return;
        } else {
            if (firstPin == null) {
                firstPin = pin;
                messageView.setText(getResources().getString(R.string.confirm_password));
                menuItem.setTitle(getResources().getString(R.string.done));
                pinInput.setText("");
            } else {

                if (firstPin.equals(pin)) {
                    PrefsHelper.saveStringPref(this, "PREF_SAVE_PASSWORD", pin);
                    final Intent passRecoveryIntent = new Intent(ChangePasswordActivity.this, SetPassRecoveryActivity.class);
                    startActivity(passRecoveryIntent);
                    finish();
                } else {
                    pinInput.setError(getResources().getString(R.string.password_not_matched));
                }
            }
        }
    }

    /**
     * Appends the pressed button's text while the field holds fewer than 6 characters, so once
     * 123456 is entered further presses are ignored. Any error is cleared either way.
     */
    public void onClickKeyPadButton(View view) {

        if (pinInput.length() < 6) {
            StringBuffer currentPin = new StringBuffer().append(pinInput.getText().toString()).append(((Button) view).getText().toString());
            pinInput.setText(currentPin.toString());
        }
        pinInput.setError(null);
    }

    /**
     * Removes the last character when there is one, and clears any error.
     */
    public void onClickKeyPadButtonBack(View view) {

        if (pinInput.length() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(pinInput.getText().toString());
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                pinInput.setText(stringBuffer);
            }
        }
        pinInput.setError(null);
    }

    /**
     * Resets to the first step: it clears the input, restores the enter prompt and the Next title,
     * and forgets firstPin. nextMenuItem is only set once the options menu has been created.
     */
    public void onClickKeyPadButtonCross(View view) {

        pinInput.setText("");
        messageView.setText(getResources().getString(R.string.enter_password));
        firstPin = null;
        nextMenuItem.setTitle(getResources().getString(R.string.next));
        pinInput.setError(null);
    }

}
