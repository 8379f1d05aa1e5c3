package app.recordings.ui2;

import android.app.Application;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.Walk;
import com.app.autocallrecorder.activities.PermissionActivityNew;
import com.app.dashboardnew.activity.DashBoardActivityNew;
import com.app.engine.TransLaunchFullAdsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.callrecord.util.CallRecordingUtils;
import app.config.AppConfigReader;
import app.callrecord.util.PrefsHelper;
import app.recording.FileLister;
import app.recording.RecordingList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Recordings laid as the recorder names them, and the dashboard's recordings tab opened on them. */
public final class Tab {
    public static final long NOW = System.currentTimeMillis() / 1000 * 1000;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static final String ROOT = CallRecordingUtils.recordingRootPath;

    /**
     * Every file plays for 5 s; the first-run move is taken as done unless a test lays files to
     * move. The recordings folder is the test's own.
     */
    public static void setUp() {
        tearDown();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        PrefsHelper.setBooleanPref(app(), "IS_FILE_MOVED", true);
        CallRecordingUtils.recordingRootPath = new File(Environment.getExternalStorageDirectory(), "Call Recorder").getPath();
    }

    /**
     * The app's singletons start afresh, as in a new process: screens left open by a test hear no
     * later broadcast, and a scan whose result the test did not wait for blocks no later scan.
     */
    public static void tearDown() {
        try {
            java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RecordingList.instance = null;
        CallRecordingUtils.recordingRootPath = ROOT;
    }

    /** A call recording made minutesAgo minutes ago. */
    public static File call(int minutesAgo, boolean incoming, String number, boolean fav, String note) throws Exception {
        String name = CallRecordingUtils.buildFileName(incoming, new Date(NOW - minutesAgo * 60000L), number, fav, note, ".m4a");
        return write(new File(CallRecordingUtils.getRecordingsDirectory(app()), name));
    }

    /** A voice recording made minutesAgo minutes ago. */
    public static File voice(int minutesAgo, String name) throws Exception {
        File file = write(new File(new FileLister(app()).getRecordingDir(), CallRecordingUtils.filePrefix + name + ".m4a"));
        file.setLastModified(NOW - minutesAgo * 60000L);
        return file;
    }

    static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file;
    }

    /** The dashboard reached from the app's start (a later launch, all granted), its recordings tab loaded. */
    public static RecordedFragment open() throws Exception {
        new AppConfigReader(app()).setFirstLaunch(false);
        Walk.grantAll();
        Walk.launch();
        Walk.idle(6);
        Walk.next(PermissionActivityNew.class);
        Walk.next(TransLaunchFullAdsActivity.class);
        Walk.idle(1);
        FragmentActivity activity = Walk.next(DashBoardActivityNew.class);
        RecordedFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordedFragment) tab = (RecordedFragment) f;
        }
        RecordedFragment found = tab;
        waitFor(() -> found.adapter.getCount() > 0 && !found.refreshing);
        return tab;
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
