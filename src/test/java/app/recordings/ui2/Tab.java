package app.recordings.ui2;

import android.app.Application;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.dashboardnew.activity.DashBoardActivityNew;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.callrecord.util.CallRecordingUtils;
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

    /** Every file plays for 5 s; the first-run move is taken as done unless a test lays files to move. */
    public static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        PrefsHelper.setBooleanPref(app(), "IS_FILE_MOVED", true);
        RecordingList.instance = null;
        CallRecordingUtils.recordingRootPath = new File(Environment.getExternalStorageDirectory(), "Call Recorder").getPath();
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

    /** The dashboard as the app opens it, its recordings tab loaded. */
    public static RecordedFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(DashBoardActivityNew.class).setup().get();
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
