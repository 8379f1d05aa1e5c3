/*
 * Runs the cloud backup of recordings from end to end. Two recordings are written to the
 * recordings folder, selected in the dashboard's recordings tab and shared to Drive after a
 * sign-in. They are then listed by DriveFilesFragment, restored through the folder picker,
 * downloaded, and one backup is deleted. Background work is awaited by bounded loops that idle the
 * main looper and sleep before the checks. Backed-up files are checked under "drive/Auto Call
 * Recorder Files" in the app's files folder.
 */
package dashboard.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.activity.DashBoardActivityNew;
import com.app.dashboardnew.drive.GoogleDriveShareActivityNew;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.gms.drive.DrivePickerActivity;
import com.sample.driveapimigration.GoogleSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.callrecord.util.CallRecordingUtils;
import app.recordings.ui2.RecordedFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/** Recordings backed up to the stand-in Drive, listed, downloaded back and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

    @Test
    public void backUpListDownloadAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = CallRecordingUtils.getRecordingsDirectory(app);
        for (File left : dir.listFiles())
            left.delete(); // the folder's path is fixed once per run, so other tests' recordings stay there
        // The two dates are 600000 ms, ten minutes, apart, and the numbers differ, so the two
        // recordings get separate file names.
        File first = record(dir, new Date(1700000000000L), "5550100");
        File second = record(dir, new Date(1700000600000L), "5550101");

        // back up from the recordings tab, signing in on the way
        Intent fromStart = new Intent(app, DashBoardActivityNew.class).putExtra("from_splash", true);
        DashBoardActivityNew dashboard = Robolectric.buildActivity(DashBoardActivityNew.class, fromStart).setup().get();
        RecordedFragment recorded = (RecordedFragment) dashboard.pagerAdapter.getItem(0);
        // Polls up to 200 times, 10 ms apart, until the recordings tab has its adapter holding
        // both recordings.
        for (int i = 0; i < 200 && (recorded.adapter == null || recorded.adapter.getCount() != 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        recorded.adapter.selectAll(true);
        recorded.shareViaDrive();
        // peekNextStartedActivity waits for the share without taking it from the queue;
        // getNextStartedActivity below then takes it.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Intent share = shadowOf(app).getNextStartedActivity();
        GoogleSignInActivity backup = Robolectric.buildActivity(GoogleSignInActivity.class, share).setup().get();
        // The backup activity starts sign-in for a result; in the sign-in form the first child is
        // the email field and the second the submit control.
        Intent signInIntent = shadowOf(backup).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("user@example.com");
        form.getChildAt(1).performClick();
        // The sign-in result is delivered by hand, and once idled the backup activity has
        // finished.
        shadowOf(backup).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(backup.isFinishing());

        // the backup screen lists them
        GoogleDriveShareActivityNew host = Robolectric.buildActivity(GoogleDriveShareActivityNew.class).setup().get();
        // The host gets a bare container with the fragment_container id so that addFragment has a
        // view to place CloudFragment in.
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.fragment_container);
        host.setContentView(container);
        host.addFragment(CloudFragment.newInstance(0), false, R.id.fragment_container);
        ShadowLooper.idleMainLooper();
        // Tapping the local-files entry replaces the container's fragment with the list of
        // backed-up files.
        host.findViewById(R.id.rl_local_view_file).performClick();
        ShadowLooper.idleMainLooper();
        DriveFilesFragment files = (DriveFilesFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitForItems(files, 2);
        assertEquals("Total 2 Recordings", files.recordingCountText.getText().toString());

        // restore one through the backup folder's picker: it lands in the recordings folder
        assertTrue(first.delete() && second.delete());
        host.findViewById(R.id.rl_cloud_view_file).performClick();
        ShadowLooper.idleMainLooper();
        Intent pickerIntent = shadowOf(app).getNextStartedActivity();
        DrivePickerActivity picker = Robolectric.buildActivity(DrivePickerActivity.class, pickerIntent).setup().get();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // The picker's result is handed to the host with request code 1; confirming the dialog
        // that follows restores at least one recording.
        host.onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(first.exists() || second.exists());

        host.findViewById(R.id.rl_local_view_file).performClick();
        ShadowLooper.idleMainLooper();
        // The list is looked up again after reopening, since the fragment in the container may be
        // a new instance.
        files = (DriveFilesFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitForItems(files, 2);

        // download the selected ones: the one still missing lands in the recordings folder too
        files.adapter.selectAll(true);
        // With all rows selected, the check fetches whichever recording is missing locally; the
        // loop waits until both files exist.
        files.checkExistingFiles();
        for (int i = 0; i < 200 && !(first.exists() && second.exists()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(first.exists() && second.exists());

        // delete one backed-up recording: it is gone from the list
        files.adapter.selectAll(false);
        // Only row 0 is marked before deleting; the wait lasts while the backup folder still holds
        // more than two entries, up to 100 times 20 ms.
        files.adapter.checkedStates[0] = true;
        files.deleteSelected();
        for (int i = 0; i < 100 && new File(app.getFilesDir(), "drive/Auto Call Recorder Files").list().length > 2; i++)
            Thread.sleep(20);
        files.reloadList();
        waitForItems(files, 1);
        // After reloading, the list must show one item and the two recordings must not both remain
        // in the backup folder.
        assertFalse(new File(app.getFilesDir(), "drive/Auto Call Recorder Files/" + first.getName()).exists()
                && new File(app.getFilesDir(), "drive/Auto Call Recorder Files/" + second.getName()).exists());
    }

    private static File record(File dir, Date date, String number) throws Exception {
        // The file's content is the number's bytes, so the two recordings differ in content as
        // well as in name.
        File file = new File(dir, CallRecordingUtils.buildFileName(true, date, number, false, "", ".mp3"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(number.getBytes());
        }
        return file;
    }

    private static void waitForItems(DriveFilesFragment files, int count) throws InterruptedException {
        // Polls up to 200 times, 10 ms apart, then asserts the exact count, so a timeout fails
        // showing expected against actual.
        for (int i = 0; i < 200 && (files.adapter == null || files.adapter.getCount() != count); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(count, files.adapter.getCount());
    }
}
