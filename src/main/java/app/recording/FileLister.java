package app.recording;

import android.content.Context;

import app.callrecord.util.PrefsHelper;

import java.io.File;

/**
 * Lists the voice recordings: the " Audio Recorder" folder under the recording path, the folder
 * the settings screen moves them to.
 */
public class FileLister {
    public final Context context;

    public FileLister(Context context) {
        this.context = context;
    }

    public File getRecordingDir() {
        File dir = new File(PrefsHelper.getStringPref(context, "PREF_RECORDING_PATH"), " Audio Recorder");
        dir.mkdirs();
        return dir;
    }

    /**
     * The files of the folder; none when it is missing or unreadable.
     */
    public File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files != null ? files : new File[0];
    }
}
