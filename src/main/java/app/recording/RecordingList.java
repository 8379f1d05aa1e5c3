/*
 * Keeps the app-wide lists of call recordings and audio recordings and hands them to registered
 * listeners. scanRecordings sets the scanning flag and starts a ScanTask, which on a pool thread
 * loads call recordings (dates parsed from file names, overdue ones flagged, note files merged)
 * and then audio recordings (durations read through MediaPlayer). Back on the main thread it calls
 * notifyListeners, which gives each listener the list that matches its interface and then clears
 * the flag. Call recordings, audio recordings and the merged list are all sorted newest first.
 */
package app.recording;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.app.autocallrecorder.R;

import app.callback.FileListListener;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.model2.DriveFileItem;
import app.recording.listener.AudioDataModel;
import app.recording.listener.OnCallAndAudioListener;
import app.recording.listener.RecordingListener;
import app.recording.listener.RecordingsConsumer;
import app.recording.model.AudioFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Singleton which scans for call recordings and audio recordings
 */
public class RecordingList {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static RecordingList instance;

    public List<AudioFile> audioRecordings = new ArrayList<>();
    public List<DriveFileItem> callRecordings = new ArrayList<>();
    public List<AudioDataModel> displayList;
    public List<RecordingListener> listeners;
    public boolean scanning;
    public boolean hasDueDeletion;


    /**
     * callRecordings keeps its field initializer, while audioRecordings and listeners are set
     * here.
     */
    public RecordingList() {

        audioRecordings = new ArrayList<>();


        listeners = new ArrayList<>();

    }

    public static RecordingList getInstance() {

        if (instance == null) {
            // The second null check inside the lock keeps a thread that waited on the lock from
            // building a second instance.
            synchronized (RecordingList.class) {
                if (instance == null) {
                    instance = new RecordingList();
                }
            }
        }
        return instance;
    }


    /**
     * The listener stays registered for later scans; if no scan is running it also gets the
     * current merged list at once, otherwise it waits for notifyListeners.
     */
    public void addOnCallAndAudioListener(OnCallAndAudioListener od) {
        listeners.add(od);
        if (!scanning) {
            List<AudioDataModel> data = getCallsAndAudioList();
            od.onCallsAndAudioLoaded(data);
        }
    }

    /**
     * clears the call recordings, audio recordings and listeners
     */
    public void clearAll() {
        // Listeners are cleared too, so registered screens get nothing more until they register
        // again.
        callRecordings.clear();
        listeners.clear();
        audioRecordings.clear();

    }

    public List<AudioDataModel> getDisplayList() {
        return displayList;
    }


    public final List<AudioDataModel> getCallsAndAudioList() {
        // Builds a new list each call, so sorting it leaves callRecordings and audioRecordings in
        // their own order.
        List<AudioDataModel> models = new ArrayList<>();
        models.addAll(this.callRecordings);
        models.addAll(this.audioRecordings);


        Collections.sort(models, new RecordingComparator());
        return models;
    }

    /**
     * notifies the listeners once scanning for recordings is finished
     */
    public final void notifyListeners() {
        // Iterates over a copy so a callback that adds or removes listeners doesn't disturb the
        // loop.
        List<RecordingListener> ptrs = new ArrayList<>();
        ptrs.addAll(listeners);
        for (RecordingListener od : ptrs) {
            // A listener gets only the first interface that matches in this order: audio list,
            // then call list with the overdue flag, then merged list.
            if (od instanceof RecordingsConsumer)
                ((RecordingsConsumer) od).onAudioRecordingsLoaded(audioRecordings);
            else if (od instanceof FileListListener)
                ((FileListListener) od).onFilesLoaded(callRecordings, hasDueDeletion);
            else if (od instanceof OnCallAndAudioListener) {
                List<AudioDataModel> models = getCallsAndAudioList();
                ((OnCallAndAudioListener) od).onCallsAndAudioLoaded(models);
            }
        }
        // The flag clears only after every listener has been told, so scanRecordings calls made
        // from a callback return without scanning.
        scanning = false;
        ptrs.clear();
    }

    /**
     * scans for call recordings
     */

    public final void loadCallRecordings(Context context) {
        // Both the list and the overdue flag are reset so a rescan never keeps stale entries.
        callRecordings.clear();
        hasDueDeletion = false;
        boolean hasNotes = CallRecordingUtils.hasNotes();
        File[] files = CallRecordingUtils.listRecordings(context);

        if (files != null && files.length != 0) {

            // The stored index, default 4, picks an entry from the call_delete_values array, and
            // that entry is the age in days past which a recording counts as overdue.
            int deleteIx = PrefsHelper.getIntPref(
                    context, "PREF_RECORD_DELETE", 4);
            Resources resources = context.getResources();
            int[] delete_vals = resources.getIntArray(R.array.call_delete_values);
            int days = delete_vals[deleteIx];
            for (File f : files) {
                String n = f.getName();
                if (!TextUtils.isEmpty(n)) {
                    Date d = CallRecordingUtils.parseDate(n);
                    // Files whose names yield no date are skipped and never appear in the list.
                    if (d != null) {
                        DriveFileItem item = new DriveFileItem();
                        item.file = f;
                        item.modifiedDate = d;
                        boolean overdue = CallRecordingUtils.isOlderThanDays(d, days);
                        // The folder field carries the overdue flag for this item, and any overdue
                        // item sets hasDueDeletion for the whole list.
                        item.folder = overdue;
                        if ( overdue )
                            hasDueDeletion = true;
                        item.setItemType(0);

                        // When a note file matches the recording name, its text is used to rename
                        // the recording, and the note file is deleted even if its text couldn't be
                        // read.
                        if (hasNotes) {
                            File noteFile = CallRecordingUtils.findNoteFile(
                                    item.file.getName()
                            );
                            if (noteFile != null) {
                                String notes = CallRecordingUtils.readFileText(noteFile);
                                if (notes != null) {
                                    item.file = CallRecordingUtils.renameRecordingSegment(
                                            item.file, notes);
                                }
                                noteFile.delete();
                            }
                        }

                        callRecordings.add(item);
                    }
                }
            }

            // Sorts newest first by parsed date; Long.compare avoids the overflow that subtracting
            // the times could cause.
            Collections.sort(callRecordings, (r1, r2) -> Long.compare(
                    r2.modifiedDate.getTime(), r1.modifiedDate.getTime()));

        }
    }

    public void removeCallRecording(DriveFileItem item) {
        callRecordings.remove(item);
    }


    public void removeListener(RecordingListener listener) {
        listeners.remove(listener);
    }

    /**
     * A null context leaves the previous audio list unchanged.
     */
    public final void loadAudioRecordings(Context context) {

        if (context != null) {
            AudioFile audioFile;
            audioRecordings.clear();
            FileLister fileLister = new FileLister(context);
            for (File file : fileLister.listFiles(fileLister.getRecordingDir())) {
                if (file.isFile()) {
                    // MediaPlayer.create returns null for a file it can't open, and such files are
                    // logged and left out; a created player is released right away since only its
                    // duration is needed.
                    MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(file));
                    if (mp != null) {
                        int duration = mp.getDuration();
                        mp.release();
                        audioFile = new AudioFile();
                        audioFile.setName(file.getName());
                        audioFile.setPath(file.getAbsolutePath());
                        audioFile.setDuration(duration);
                        audioFile.setSize(file.length());
                        audioFile.setLastModified(file.lastModified());
                        audioRecordings.add(audioFile);
                    } else
                        Log.e("", file.toString());
                }
            }
            Collections.sort(audioRecordings, new RecordingComparator());
        }
    }

    /**
     * async load of recordings
     */
    public void scanRecordings(Context context) {
        // Only one scan runs at a time; a second request during a scan is dropped, and its caller
        // is served by the running scan's notification.
        if (scanning)
            return;
        scanning = true;

        // THREAD_POOL_EXECUTOR runs the scan in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        new ScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    public void setDisplayList(List<AudioDataModel> mListWithAds) {
        displayList = mListWithAds;
    }

    /**
     * A static nested class that reaches the list only through owner, so the task holds no hidden
     * reference to an enclosing instance.
     */
    public static class ScanTask extends AsyncTask<Context, Void, Void> {
        public final RecordingList owner;

        public ScanTask(RecordingList owner) {
            this.owner = owner;
        }

        @Override
        public Void doInBackground(Context... params) {

            // Both loads run one after the other on the same background thread, and notification
            // waits for both.
            refreshCallRecordings(owner, params[0]);
            refreshAudioRecordings(owner, params[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so every listener callback arrives there.
            notifyScanFinished(owner);
        }
    }

    public static void refreshCallRecordings(RecordingList rl, Context context) {
        rl.loadCallRecordings(context);
    }

    public static void refreshAudioRecordings(RecordingList rl, Context context) {
        rl.loadAudioRecordings(context);
    }

    public static void notifyScanFinished(RecordingList rl) {
        rl.notifyListeners();
    }

    public static class RecordingComparator implements Comparator<AudioDataModel> {

        @Override
        public int compare(AudioDataModel entry1, AudioDataModel entry2) {

            // Times come from lastModified for an AudioFile or the parsed date for a
            // DriveFileItem; any other type counts as 0 and sorts last.
            long t0 = (entry1 instanceof AudioFile) ? ((AudioFile) entry1).getLastModified() : ((entry1 instanceof DriveFileItem) ? ((DriveFileItem) entry1).modifiedDate.getTime() : 0);
            long t1 = (entry2 instanceof AudioFile) ? ((AudioFile) entry2).getLastModified() : ((entry2 instanceof DriveFileItem) ? ((DriveFileItem) entry2).modifiedDate.getTime() : 0);
            // The order is reversed so newer entries come first: t0 = 2000 and t1 = 1000 give -1,
            // placing entry1 ahead.
            return (t0 < t1 ? 1 : (t0 == t1 ? 0 : -1));

        }

    }

}
