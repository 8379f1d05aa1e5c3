/*
 * Drives PermissionActivityNew through Robolectric's record of permission requests. A tap on a row
 * makes a request; answerRow grants it in the shadow application when asked to, then feeds the
 * answer back through onRequestPermissionsResult. The tests then check the row checkboxes, the
 * screen's granted flags, and which activity it starts. The accessibility step is played as a trip
 * to the system settings and back, with the service switched on in between.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.CheckBox;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.engine.TransLaunchFullAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * One result per requested permission, all the same, shaped like the system's answer array; an
     * empty request gives an empty array.
     */
    private static int[] results(String[] permissions, int result) {
        int[] r = new int[permissions.length];
        Arrays.fill(r, result);
        return r;
    }

    /** Taps the row, answers the request it makes, and returns that request's code. */
    private static int answerRow(PermissionActivityNew screen, int row, int result) {
        screen.findViewById(row).performClick();
        // Returns the most recent request; if the tap made none, this is an earlier one or null,
        // and the lines below then fail or answer the wrong request.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A grant is also recorded in the shadow application so permission checks agree with the
        // answer; a denial leaves the granted state as it was.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(Walk.app()).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results(request.requestedPermissions, result));
        return request.requestCode;
    }

    @Test
    public void eachGroupIsAskedAndTicked() {
        PermissionActivityNew screen = Robolectric.buildActivity(PermissionActivityNew.class).setup().get();
        // Each entry holds the row tapped, the request code it must use and the checkbox it must
        // tick. The codes run 10 to 13 in screen order, and ll_5 pairs with cb3.
        int[][] rows = {{R.id.ll_1, 10, R.id.cb1}, {R.id.ll_2, 11, R.id.cb2}, {R.id.ll_5, 12, R.id.cb3}, {R.id.ll_6, 13, R.id.cb4}};
        for (int[] row : rows) {
            assertFalse(((CheckBox) screen.findViewById(row[2])).isChecked());
            assertEquals(row[1], answerRow(screen, row[0], PackageManager.PERMISSION_GRANTED));
            assertTrue(((CheckBox) screen.findViewById(row[2])).isChecked());
        }
    }

    @Test
    public void allAtOnceThenWaitsForTheAccessibilityService() {
        ActivityController<PermissionActivityNew> controller = Robolectric.buildActivity(PermissionActivityNew.class).setup();
        PermissionActivityNew screen = controller.get();
        screen.findViewById(R.id.btn_next).performClick();
        // Next asks for every group in one request, under code 103.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(103, request.requestCode);
        shadowOf(Walk.app()).grantPermissions(Walk.PERMISSIONS);
        screen.onRequestPermissionsResult(103, request.requestedPermissions, results(request.requestedPermissions, PackageManager.PERMISSION_GRANTED));
        // With all runtime permissions granted, the accessibility part shows, and nothing may
        // start yet because the service is still off.
        assertTrue(screen.findViewById(R.id.rl_other).isShown());
        assertFalse("API 29+ waits for the service", Walk.started().contains(TransLaunchFullAdsActivity.class.getName()));

        screen.findViewById(R.id.btn_grant_per).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(Walk.app()).getNextStartedActivity().getAction());
        // Leaving for settings and coming back is played as stop and restart, with grantAll
        // switching the service on in between, so the check on return finds it enabled.
        controller.pause().stop();
        Walk.grantAll();
        controller.restart().resume();
        assertTrue(((CheckBox) screen.findViewById(R.id.cb5)).isChecked());
        Intent next = shadowOf(Walk.app()).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        // The full-screen ad screen is told it was reached from the launch path.
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
    }

    @Test
    public void aDenialClearsOnlyItsOwnGroup() {
        PermissionActivityNew screen = Robolectric.buildActivity(PermissionActivityNew.class).setup().get();
        answerRow(screen, R.id.ll_2, PackageManager.PERMISSION_GRANTED);
        // Contacts were granted first; the phone-state denial must not clear them.
        answerRow(screen, R.id.ll_1, PackageManager.PERMISSION_DENIED);
        assertTrue("contacts stay granted", screen.contactsGranted);
        assertFalse(screen.phoneStateGranted);

        answerRow(screen, R.id.ll_6, PackageManager.PERMISSION_GRANTED);
        // Answers a request of all permissions with denials directly, under code 103, with no tap.
        screen.onRequestPermissionsResult(103, screen.allPermissions, results(screen.allPermissions, PackageManager.PERMISSION_DENIED));
        assertFalse("a denied request of all clears audio too", screen.audioGranted);
    }
}
