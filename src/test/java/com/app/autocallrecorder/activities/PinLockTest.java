/*
 * Covers three flows of the PIN lock: setting a PIN and its recovery question, relocking when a
 * screen returns to the front, and resetting a forgotten PIN from the lock page. Each test seeds
 * or reads the stored prefs, such as PREF_SAVE_PASSWORD and PREF_SECURITY_ANSWER. Each takes the
 * started screens from Robolectric's record, so the order of those reads matters.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.callrecord.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    @Test
    public void pinIsSetTwiceThenTheRecoveryQuestion() throws Exception {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // A first entry followed by a different confirmation must show the mismatch error and
        // store nothing.
        change.pinInput.setText("1234");
        shadowOf(change).clickMenuItem(R.id.menu_next);
        change.pinInput.setText("5678");
        shadowOf(change).clickMenuItem(R.id.menu_next);
        assertEquals(change.getString(R.string.password_not_matched), change.pinInput.getError());
        assertEquals("", PrefsHelper.getStringPrefOrDefault(change, "PREF_SAVE_PASSWORD", ""));
        // After the mismatch, the screen still compares against the first entry, 1234, so typing
        // it again stores the PIN.
        change.pinInput.setText("1234");
        shadowOf(change).clickMenuItem(R.id.menu_next);
        assertEquals("1234", PrefsHelper.getStringPrefOrDefault(change, "PREF_SAVE_PASSWORD", ""));

        // Storing the PIN starts the recovery-question setup.
        SetPassRecoveryActivity recovery = Walk.next(SetPassRecoveryActivity.class);
        // A question of abc with an empty answer is refused and the screen stays open.
        recovery.questionInput.setText("abc");
        shadowOf(recovery).clickMenuItem(R.id.menu_next);
        assertFalse(recovery.isFinishing());
        recovery.questionInput.setText("First pet?");
        recovery.answerInput.setText("Rex1");
        shadowOf(recovery).clickMenuItem(R.id.menu_next);
        assertTrue(recovery.isFinishing());
        assertEquals("Rex1", PrefsHelper.getStringPrefOrDefault(recovery, "PREF_SECURITY_ANSWER", ""));
        // A complete question and answer also switch recovery on.
        assertTrue(PrefsHelper.getBooleanPref(recovery, "PREF_PASSWORD_RECOVERY_ENABLE", false));
    }

    @Test
    public void leavingTheAppLocksItAgain() {
        PrefsHelper.setBooleanPref(Walk.app(), "PREF_SHOW_PASSWORD", true);
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        // Drains the screens started during setup so the read below sees only what the return to
        // the front started.
        Walk.started();
        // A full leave and return; with the lock on, coming back starts the lock page.
        screen.pause().stop().restart().start().resume();
        assertEquals(PasswordPageActivity.class.getName(), shadowOf(Walk.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPinIsResetByTheRightAnswer() {
        // A locked app with a recovery question and answer, whose home page pref names
        // SetPassRecoveryActivity.
        PrefsHelper.saveStringPref(Walk.app(), "PREF_SAVE_PASSWORD", "1234");
        PrefsHelper.saveStringPref(Walk.app(), "PREF_SECURITY_QUESTION", "First pet?");
        PrefsHelper.saveStringPref(Walk.app(), "PREF_SECURITY_ANSWER", "Rex1");
        PrefsHelper.setBooleanPref(Walk.app(), "PREF_PASSWORD_RECOVERY_ENABLE", true);
        PrefsHelper.saveStringPref(Walk.app(), "PREF_HOME_PAGE_ACTIVITY", SetPassRecoveryActivity.class.getName());
        // Opened as the start would open the lock page.
        Intent fromSplash = new Intent(Walk.app(), PasswordPageActivity.class).putExtra("from_splash", true);
        PasswordPageActivity page = Robolectric.buildActivity(PasswordPageActivity.class, fromSplash).setup().get();

        View forgot = page.findViewById(R.id.ibtn_forget_password);
        assertTrue(forgot.isShown());
        forgot.performClick();
        // Runs tasks already due on the main looper without moving the clock.
        Walk.idle(0);
        EditText answer = page.findViewById(R.id.etv_pin_ans);
        assertTrue(page.findViewById(R.id.tv_msg).isShown());
        // A wrong answer leaves the page open.
        answer.setText("Tom");
        page.findViewById(R.id.save).performClick();
        assertFalse(page.isFinishing());
        // The stored answer is Rex1, so the match ignores case.
        answer.setText("rex1");
        page.findViewById(R.id.save).performClick();

        assertTrue(page.isFinishing());
        // The stored PIN becomes empty; had the key been removed, the default 1234 would come back
        // instead.
        assertEquals("", PrefsHelper.getStringPrefOrDefault(page, "PREF_SAVE_PASSWORD", "1234"));
        // Unlocked to the home page, with the PIN screen on top of it.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(Walk.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SetPassRecoveryActivity.class.getName(), shadowOf(Walk.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
