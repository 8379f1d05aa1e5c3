/*
 * Builds the notification's tap intent while a PIN lock is set, then follows each started screen
 * from the splash to the dashboard, typing the PIN when the lock page comes up. At the end it
 * checks that the dashboard starts the player for the same path.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.autocallrecorder.Walk;
import com.app.dashboardnew.activity.CallPlayerActivityNew;
import com.app.dashboardnew.activity.DashBoardActivityNew;
import com.app.engine.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.callrecord.util.PrefsHelper;
import app.config.AppConfigReader;

/** A tap on the recorder's "recording saved" notification goes through the start to the recording's player. */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationActivityTest {

    @Test
    public void notificationTapOpensThePlayerAfterThePin() throws Exception {
        // The same later-launch, all-granted state that Tab.open sets up.
        new AppConfigReader(Walk.app()).setFirstLaunch(false);
        Walk.grantAll();
        PrefsHelper.setBooleanPref(Walk.app(), "PREF_SHOW_PASSWORD", true);
        PrefsHelper.saveStringPref(Walk.app(), "PREF_SAVE_PASSWORD", "1234");
        // The file is never written; only its path travels through the intents and is compared at
        // the end.
        File file = new File(Walk.app().getFilesDir(), "call-channel1-20240131-142501_in_+15551234567.m4a");
        // as CallRecordService.openFile puts it in the notification
        Intent tap = new Intent(Walk.app(), AppNotificationActivity.class).putExtra("PARAM_FILE_PATH", file.getAbsolutePath())
                .putExtra("PARAM_FILE_TYPE", "PARAM_FILE_PLAYER").putExtra("PARAM_FROM_NOTI", true);

        Robolectric.buildActivity(AppNotificationActivity.class, tap).setup();
        Activity screen = Walk.next(SplashActivity.class);
        Walk.idle(6);
        // At most eight hops, so a walk that never reaches the dashboard stops and fails at the
        // asserts below; each hop idles a second so that the timers which start the next screen
        // fire.
        for (int hop = 0; hop < 8 && !(screen instanceof DashBoardActivityNew); hop++) {
            if (screen instanceof PasswordPageActivity) {
                ((PasswordPageActivity) screen).pinField.setText("1234");
            }
            Walk.idle(1);
            screen = Walk.next();
        }
        Walk.idle(1);
        // Read right after the loop, so the player must be started by the dashboard within that
        // last second.
        Intent player = shadowOf(Walk.app()).getNextStartedActivity();
        assertEquals(CallPlayerActivityNew.class.getName(), player.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), player.getStringExtra("PARAM_FILE_PATH"));
    }
}
