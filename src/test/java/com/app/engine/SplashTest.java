/*
 * Checks the first launch: the splash screen shows a dialog holding the other-app list and the
 * terms layout, waits until the start layout is tapped, then moves to the permission screen and
 * records that the first launch is over.
 */
package com.app.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.autocallrecorder.activities.PermissionActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfigReader;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstLaunchWaitsForStartThenAsksPermissions() throws Exception {
        SplashActivity splash = (SplashActivity) Walk.launch();
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.other_app_recycler_view) != null);
        assertTrue(splash.findViewById(R.id.layout_tnc).isShown());
        Walk.idle(10);
        // Even after idling, nothing is started while the start tap is still pending.
        assertNull("no move before the start tap", shadowOf(Walk.app()).getNextStartedActivity());

        assertTrue(splash.findViewById(R.id.layoutStart).isShown());
        splash.findViewById(R.id.layoutStart).performClick();
        Walk.idle(3);
        Walk.next(PermissionActivityNew.class);
        // A fresh AppConfigReader reads the stored flag, showing that the start tap saved it.
        assertFalse(new AppConfigReader(Walk.app()).isFirstLaunch());
    }
}
