/*
 * Follows a later launch, with all permissions granted, along the start chain from the splash
 * screen to the dashboard. The setup method marks the first launch as done and grants every
 * permission before each test. The second test turns on the PIN lock with a saved PIN, checks that
 * a wrong entry is refused, then walks each started screen in turn, entering the PIN whenever a
 * PIN page appears, until the dashboard opens.
 */
package com.app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.autocallrecorder.activities.PasswordPageActivity;
import com.app.autocallrecorder.activities.PermissionActivityNew;
import com.app.dashboardnew.activity.DashBoardActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callrecord.util.PrefsHelper;
import app.config.AppConfigReader;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void laterLaunchWithPermissionsGranted() {
        // Runs before each test, so the splash screen skips the first-launch dialog and tap and
        // goes on by itself after idling.
        new AppConfigReader(Walk.app()).setFirstLaunch(false);
        Walk.grantAll();
    }

    @Test
    public void grantedStartReachesTheDashboard() throws Exception {
        Walk.launch();
        Walk.idle(6);
        Walk.next(PermissionActivityNew.class);
        Walk.next(TransLaunchFullAdsActivity.class);
        Walk.idle(1);
        DashBoardActivityNew dashboard = Walk.next(DashBoardActivityNew.class);
        // The dashboard's pager is on screen once the chain ends.
        assertTrue(dashboard.findViewById(R.id.viewpager).isShown());
    }

    @Test
    public void pinGuardsTheStartAndRefusesAWrongOne() throws Exception {
        PrefsHelper.setBooleanPref(Walk.app(), "PREF_SHOW_PASSWORD", true);
        PrefsHelper.saveStringPref(Walk.app(), "PREF_SAVE_PASSWORD", "1234");
        Walk.launch();
        Walk.idle(6);
        PasswordPageActivity page = Walk.next(PasswordPageActivity.class);
        // "999999" differs from the saved "1234": the field shows the wrong-PIN error and the page
        // stays open.
        page.pinField.setText("999999");
        assertEquals(page.getString(R.string.wrong_pin), page.pinField.getError());
        assertFalse(page.isFinishing());

        // The PIN is asked again at each hop of the start, until the dashboard opens.
        Activity screen = page;
        int asked = 0;
        // Each pass takes the next started screen; on a PIN page, typing the saved PIN finishes
        // it. A chain that never reaches the dashboard keeps looping.
        while (!(screen instanceof DashBoardActivityNew)) {
            if (screen instanceof PasswordPageActivity) {
                ((PasswordPageActivity) screen).pinField.setText("1234");
                assertTrue(screen.isFinishing());
                asked++;
            }
            Walk.idle(1);
            screen = Walk.next();
        }
        // The first page is a PIN page, so asked is at least 1, and the chain must ask no more
        // than three times.
        assertTrue(asked > 0 && asked < 4);
    }
}
