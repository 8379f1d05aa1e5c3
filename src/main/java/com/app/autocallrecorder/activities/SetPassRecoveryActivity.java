/*
 * Lets the user set the question and answer used for password recovery, filling both fields from
 * stored preferences when they exist. The Done menu item runs saveSecurityQuestion. It checks each
 * field in turn, stores both values, turns on the recovery flag, hides the keyboard and closes the
 * screen.
 */
package com.app.autocallrecorder.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;

public class SetPassRecoveryActivity extends BaseActivity {
    public EditText questionInput, answerInput;
    public MenuItem menuNext;
    public TextView questionMessage, answerMessage;

    /**
     * Checks stop at the first failure, which shows an error on that field and focuses it. Nothing
     * is saved unless both fields pass. Each must be non-empty and at least 4 characters, so "abc"
     * fails and "abcd" passes.
     */
    public final void saveSecurityQuestion() {
        String question = questionInput.getText().toString();
        if (TextUtils.isEmpty(question)) {
            questionInput.setError(getResources().getString(R.string.enter_password_question));
            questionInput.requestFocus();
            return;
        }

        if (question.length() < 4) {
            questionInput.setError(getResources().getString(R.string.question_minimum_characters));
            questionInput.requestFocus();
            return;
        }

        String answer = answerInput.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            answerInput.setError(getResources().getString(R.string.enter_password_answer));
            answerInput.requestFocus();
            return;
        }

        if (answer.length() < 4) {
            answerInput.setError(getResources().getString(R.string.answer_minimum_characters));
            answerInput.requestFocus();
            return;
        }

        PrefsHelper.saveStringPref(SetPassRecoveryActivity.this, "PREF_SECURITY_QUESTION", question);
        PrefsHelper.saveStringPref(SetPassRecoveryActivity.this, "PREF_SECURITY_ANSWER", answer);

        // The enable flag is set only after both values have been stored.
        PrefsHelper.setBooleanPref(SetPassRecoveryActivity.this, "PREF_PASSWORD_RECOVERY_ENABLE", true);

        InputMethodManager imm = (InputMethodManager) SetPassRecoveryActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(answerInput.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The saved language is applied before super.onCreate and the layout, so the screen's
        // strings load in that language.
        CallRecordingUtils.changeLanguage(this, PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0));
        super.onCreate(bundle);
        setContentView(R.layout.activity_password_recovery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionInput = (EditText) findViewById(R.id.etv_pin);
        answerInput = (EditText) findViewById(R.id.etv_pin_ans);

        questionMessage = (TextView) findViewById(R.id.tv_msg);
        answerMessage = (TextView) findViewById(R.id.tv_msg_ans);

        String question = PrefsHelper.getStringPrefOrDefault(SetPassRecoveryActivity.this, "PREF_SECURITY_QUESTION", "");
        String answer = PrefsHelper.getStringPrefOrDefault(SetPassRecoveryActivity.this, "PREF_SECURITY_ANSWER", "");

        if (!TextUtils.isEmpty(question)) {
            questionInput.setText(question);
            // Puts the cursor after the prefilled question text.
            questionInput.setSelection(question.length());
        }

        if (!TextUtils.isEmpty(answer)) {
            answerInput.setText(answer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cml_change_password, menu);
        menuNext = menu.findItem(R.id.menu_next);
        // The menu's next item is relabelled Done for this screen.
        menuNext.setTitle(getResources().getString(R.string.done));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Up hides the keyboard, using the answer field's window, before closing the screen.
            case android.R.id.home: {
                InputMethodManager imm = (InputMethodManager) SetPassRecoveryActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(answerInput.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                finish();
                return true;
            }
            case R.id.menu_next: {
                // After saving, control falls through to the superclass handler instead of
                // returning true.
                saveSecurityQuestion();
                break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
