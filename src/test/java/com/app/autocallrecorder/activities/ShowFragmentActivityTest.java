/*
 * Opens ShowFragmentActivity through an intent whose "type" extra holds a NavItem name, then
 * checks which fragment each type shows and what the backup screen does. The helper open builds
 * the activity through its whole lifecycle and then calls TabbedActivityTest.settle, so background
 * work and posted messages finish before any assertion runs. The backup test writes one recording
 * into a drive folder under the app's files directory. It lists that recording, picks it through
 * DrivePickerActivity, confirms the restore dialog and finally signs out, and each step depends on
 * the state the step before it leaves.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.google.android.gms.drive.DrivePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import app.callrecord.util.CallRecordingUtils;
import app.drive.shared.CloudLoginFragment;
import app.drive.shared.DriveFilesFragment;
import app.fragment.FaqFragment;
import app.fragment.LocatorFragment;
import app.fragment.RecordingsFragment;
import app.fragment.SettingsFragment;
import app.model.NavItem;

/** The second generation's single-screen host, opened by type as the tabs and settings open it. */
@RunWith(RobolectricTestRunner.class)
public class ShowFragmentActivityTest {

    static ShowFragmentActivity open(NavItem type) {
        // The extra carries the enum constant's name, for example "BACKUP", not its ordinal; the
        // settings test in TabbedActivityTest expects the same string on the intent it catches.
        Intent intent = new Intent(Walk.app(), ShowFragmentActivity.class).putExtra("type", type.name());
        ShowFragmentActivity screen = Robolectric.buildActivity(ShowFragmentActivity.class, intent).setup().get();
        TabbedActivityTest.settle();
        return screen;
    }

    @Test
    public void eachTypeShowsItsScreen() {
        // The two arrays are parallel: index i pairs a type with the fragment class it must show,
        // so a new type needs its class at the same position.
        NavItem[] types = {NavItem.RECORDING, NavItem.SETTING, NavItem.MOBILE_LOCATOR, NavItem.BACKUP, NavItem.FAQ};
        Class<?>[] screens = {RecordingsFragment.class, SettingsFragment.class, LocatorFragment.class, CloudLoginFragment.class, FaqFragment.class};
        for (int i = 0; i < types.length; i++) {
            ShowFragmentActivity screen = open(types[i]);
            assertEquals(screens[i], screen.currentFragment.getClass());
            assertTrue(screen.currentFragment.getView().isShown());
        }
        // Built with no intent extras at all, so there is no "type"; the activity is expected to
        // finish instead of showing a fragment.
        assertTrue(Robolectric.buildActivity(ShowFragmentActivity.class).setup().get().isFinishing());
    }

    @Test
    public void backupListsTheDriveFolderAndRestoresFromIt() throws Exception {
        // signed in, with one recording backed up and gone from the phone
        Walk.app().getSharedPreferences("google_sign_in", 0).edit().putString("email", "user@example.com").commit();
        // The assertion fails if the folder already exists, so each run starts with this folder
        // empty.
        File folder = new File(Walk.app().getFilesDir(), "drive/Auto Call Recorder Files");
        assertTrue(folder.mkdirs());
        String name = CallRecordingUtils.buildFileName(true, new Date(), "5551111", false, null, ".mp3");
        Files.write(new File(folder, name).toPath(), "rec".getBytes());
        // restored is where the same name would sit in the local recordings folder; nothing is
        // written there until the restore is confirmed.
        File restored = new File(CallRecordingUtils.getRecordingsDirectory(Walk.app()), name);

        ShowFragmentActivity backup = open(NavItem.BACKUP);
        backup.findViewById(R.id.rl_local_view_file).performClick();
        TabbedActivityTest.settle();
        DriveFilesFragment files = (DriveFilesFragment) backup.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Each listed item's file is compared with the path the recording will have after restore,
        // not with the copy in the drive folder.
        assertTrue(files.recordings.stream().anyMatch(item -> restored.equals(item.file)));

        backup.findViewById(R.id.rl_cloud_view_file).performClick();
        TabbedActivityTest.settle();
        Intent pick = shadowOf(Walk.app()).getNextStartedActivity();
        DrivePickerActivity picker = Robolectric.buildActivity(DrivePickerActivity.class, pick).setup().get();
        ListView pickList = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Steps through the picker's rows until one equals the file name, so the name written
        // above must be among them.
        int at = 0;
        while (!name.equals(pickList.getItemAtPosition(at))) at++;
        pickList.performItemClick(null, at, 0);
        // The picker's result code and intent are handed to the backup screen with request code 1,
        // as the system would on return; the file only appears after the dialog that follows is
        // confirmed.
        backup.onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TabbedActivityTest.settle();
        assertFalse(restored.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TabbedActivityTest.settle();
        assertTrue(restored.exists());

        // logout: the login row asks, and "Yes" signs out
        backup.findViewById(R.id.rl_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TabbedActivityTest.settle();
        assertFalse(backup.isSignedIn());
        // Both the screen's own flag and Google Sign-In's last account must be cleared.
        assertEquals(null, com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(backup));
    }
}
