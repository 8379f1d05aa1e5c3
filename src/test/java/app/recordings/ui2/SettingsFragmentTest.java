/*
 * Checks that the dashboard's settings tab writes exactly what the recording service and the
 * folder code read back. The record switch and contact rules are checked through
 * CallRecordService.shouldRecord, audio options through PrefsHelper keys, and the recording folder
 * through CallRecordingUtils.getRecordingsDirectory. Folder changes go through
 * SelectFolderActivity and move existing recordings in the background, so chooseFolder polls for
 * the moved file. A fake contacts provider supplies the contact that the picker returns.
 */
package app.recordings.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.app.autocallrecorder.activities.SelectFolderActivity;
import com.app.autocallrecorder.activities.SelectedContactActivity;
import com.app.autocallrecorder.services.CallRecordService;
import com.app.dashboardnew.activity.DashBoardActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.recording.RecordingList;
import app.ui.adapters.OptionListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/** Each settings item changed on the settings screen is what the recorder and the folder code read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the dashboard that hosts the fragment.
     */
    ActivityController<DashBoardActivityNew> host;

    /** The dashboard's settings tab. */
    SettingsFragment openSettings() {
        Tab.setUp();
        host = Robolectric.buildActivity(DashBoardActivityNew.class).setup();
        host.get().showSettingsTab();
        idle();
        // The settings fragment is reached through the pager adapter's playerFragment field.
        return host.get().pagerAdapter.playerFragment;
    }

    /** A scan the dashboard started may still be running: later tests start from a new list. */
    @After
    public void dropRecordingList() {
        RecordingList.instance = null;
    }

    void idle() {
        // Runs posted main-thread work, so clicks and selections take effect before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsChangedOnTheScreenAreWhatTheRecorderReads() {
        SettingsFragment f = openSettings();
        // Turning the record switch off makes shouldRecord refuse any number, and turning it back
        // on restores recording.
        f.callRecordSwitch.performClick();
        assertFalse(CallRecordService.shouldRecord(app, "5550001111"));
        f.callRecordSwitch.performClick();
        assertTrue(CallRecordService.shouldRecord(app, "5550001111"));
        f.audioSourceSpinner.setSelection(1);
        idle();
        f.audioFormatButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third audio format in the dialog, which is stored as index 2.
        shadowOf(dialog).clickOnItem(2);
        f.noCallLimitSwitch.performClick();
        assertEquals(1, PrefsHelper.getIntPref(app, "PREF_AUDIO_SOURCE", 0));
        assertEquals(2, PrefsHelper.getIntPref(app, "PREF_AUDIO_FORMAT", 0));
        // Each getter's default differs from the expected value, so every assertion proves that a
        // value was written.
        assertFalse(PrefsHelper.getBooleanPref(app, "PREF_NO_CALL_LIMIT", true));
    }

    @Test
    public void choosingAFolderOrShowingSoundFilesMovesTheRecordings() throws Exception {
        SettingsFragment f = openSettings();
        File call = new File(CallRecordingUtils.getRecordingsDirectory(app), CallRecordingUtils.buildFileName(true, new Date(), "5550001111", false, null, ".wav"));
        new FileOutputStream(call).close();
        File target = new File(app.getFilesDir(), "calls");
        // With sound files not shown, the chosen folder's recordings go into a hidden .Recordings
        // subfolder, which becomes the recordings directory.
        File moved = chooseFolder(f, target, call);
        assertFalse(call.exists());
        assertEquals(moved.getParentFile(), CallRecordingUtils.getRecordingsDirectory(app));
        f.soundFileSwitch.performClick();
        // Showing sound files switches to a visible Recordings subfolder and moves the file there.
        assertEquals(new File(target, "Recordings"), CallRecordingUtils.getRecordingsDirectory(app));
        assertEquals(call.getName(), CallRecordingUtils.listRecordings(app)[0].getName());
    }

    @Test
    public void aHiddenFolderTakesTheShownRecordingsAlong() throws Exception {
        // Sound files start out shown, yet a hidden parent folder still leads to .Recordings,
        // which chooseFolder waits for.
        PrefsHelper.setBooleanPref(app, "PREF_SHOW_SOUND_FILE", true);
        SettingsFragment f = openSettings();
        File call = new File(CallRecordingUtils.getRecordingsDirectory(app), CallRecordingUtils.buildFileName(true, new Date(), "5550001111", false, null, ".wav"));
        new FileOutputStream(call).close();
        File moved = chooseFolder(f, new File(app.getFilesDir(), ".calls"), call);
        assertEquals(moved.getParentFile(), CallRecordingUtils.getRecordingsDirectory(app));
    }

    /** Picks folder as the new recording path and waits until call stands in its .Recordings. */
    private File chooseFolder(SettingsFragment f, File folder, File call) throws Exception {
        f.recordingPathLayout.performClick();
        // Builds the picker from the intent that the settings row started.
        SelectFolderActivity select = Robolectric.buildActivity(SelectFolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        folder.mkdirs();
        select.onSelectDirectory(folder.getPath());
        File moved = new File(new File(folder, ".Recordings"), call.getName());
        // The move runs off the main thread, so the test polls up to 300 rounds of 10 ms, idling
        // the looper each time.
        for (int i = 0; i < 300 && !moved.exists(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(moved.exists());
        return moved;
    }

    /** The contacts picker's provider: contact 7 is "Ann" with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c;
            // Contact queries return contact 7, Ann, marked as having a phone; every other query,
            // such as the phone lookup, returns one number.
            if (uri.getPath().startsWith("/contacts")) {
                c = new MatrixCursor(new String[]{"_id", "has_phone_number", "display_name"});
                c.addRow(new Object[]{7, "1", "Ann"});
            } else {
                c = new MatrixCursor(new String[]{"data1"});
                c.addRow(new Object[]{"+1 555 000 2222"});
            }
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactListsSaveAndTheRuleFollowsThem() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SettingsFragment f = openSettings();
        f.recordSelectedLayout.performClick();
        ActivityController<SelectedContactActivity> c = Robolectric.buildActivity(SelectedContactActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        c.get().fab.performClick();
        Intent pick = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        // Returns contact 7's URI as the picker's result, which adds Ann to the selected list.
        shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        f.recordSelectedRadio.performClick();
        // The rule matches 5550002222 against the stored +1 555 000 2222 despite the spacing and
        // the country code.
        assertTrue(CallRecordService.shouldRecord(app, "5550002222"));
        assertFalse(CallRecordService.shouldRecord(app, "5550001111"));
        // Pausing and resuming the dashboard refreshes the summary line with the chosen contact's
        // name.
        host.pause().resume();
        assertEquals("Ann", f.selectedContactText.getText().toString());

        c.get().toggleItemSelection(0);
        c.get().actionModeCallback.onActionItemClicked(c.get().actionMode, new RoboMenuItem(com.app.autocallrecorder.R.id.menu_delete));
        // Once Ann is deleted from the list, her number is no longer recorded under the
        // selected-contacts rule.
        assertFalse(CallRecordService.shouldRecord(app, "5550002222"));
    }

    @Test
    public void languageListShowsTheLanguageNames() {
        // Row 2 of the language list adapter shows the language name in capitals.
        TextView row = (TextView) new OptionListAdapter(app, 0).getView(2, null, null);
        assertEquals("ESPAÑOL", row.getText().toString());
    }
}
