package app.callrecord.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.callback.FileListListener;
import app.model2.DriveFileItem;

import com.app.autocallrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide list of recordings, loaded in the background and pushed to every registered
 * listener.
 */
public class RecordingList {
    public static RecordingList instance;
    public boolean hasExpired;
    public boolean loading;
    public List<FileListListener> listeners = new ArrayList();
    public List<DriveFileItem> recordings = new ArrayList();

    public static class LoadRecordingsTask extends AsyncTask<Context, Void, Void> {
        public final RecordingList recordingList;
        public LoadRecordingsTask(RecordingList recordingList) {
            this.recordingList = recordingList;
        }

        @Override
        public Void doInBackground(Context... params) {
            RecordingList.loadRecordings(this.recordingList, params[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            RecordingList.notifyListenersFromTask(this.recordingList);
        }
    }

    public static void loadRecordings(RecordingList recordingList, Context context) {
        recordingList.loadRecordingsFromDisk(context);
    }

    public static void notifyListenersFromTask(RecordingList recordingList) {
        recordingList.notifyAllListeners();
    }

    public static RecordingList getInstance() {
        if (instance == null) {
            synchronized (RecordingList.class) {
                if (instance == null) {
                    instance = new RecordingList();
                }
            }
        }
        return instance;
    }

    public void addListener(FileListListener recordingListener) {
        this.listeners.add(recordingListener);
        // While a load is running, a new listener waits for notifyAllListeners instead of getting
        // the partial list.
        if (!this.loading) {
            recordingListener.onFilesLoaded(this.recordings, this.hasExpired);
        }
    }

    /**
     * Drops listeners too, so earlier callers get no further updates.
     */
    public void clearAll() {
        this.recordings.clear();
        this.listeners.clear();
    }

    public int getRecordCount() {
        return this.recordings.size();
    }

    public final void notifyAllListeners() {
        // Iterates a copy so a listener can remove itself inside onFilesLoaded without a
        // ConcurrentModificationException.
        List arrayList = new ArrayList();
        arrayList.addAll(this.listeners);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((FileListListener) it.next()).onFilesLoaded(this.recordings, this.hasExpired);
        }
        // Cleared only after every listener has run, so refresh can start the next load.
        this.loading = false;
        arrayList.clear();
    }

    public final void loadRecordingsFromDisk(Context context) {
        List<DriveFileItem> loaded = new ArrayList();
        boolean expired = false;
        boolean hasNotes = CallRecordingUtils.hasNotes();
        File[] listRecordings = CallRecordingUtils.listRecordings(context);
        if (listRecordings != null && listRecordings.length != 0) {
            // The saved setting indexes call_delete_values, default index 4 (the fifth entry); the
            // value found is the day limit for isOlderThanDays. An index past the array's end
            // throws.
            int maxAgeDays = context.getResources().getIntArray(R.array.call_delete_values)[PrefsHelper.getIntPref(context, "PREF_RECORD_DELETE", 4)];
            for (File file : listRecordings) {
                String name = file.getName();
                if (!TextUtils.isEmpty(name)) {
                    Date parseDate = CallRecordingUtils.parseDate(name);
                    // Files whose names give no date are left out of the list.
                    if (parseDate != null) {
                        DriveFileItem info = new DriveFileItem();
                        info.file = file;
                        info.modifiedDate = parseDate;
                        // folder marks recordings older than the day limit; any such item sets
                        // hasExpired.
                        info.folder = CallRecordingUtils.isOlderThanDays(parseDate, maxAgeDays);
                        if (info.folder) {
                            expired = true;
                        }
                        info.setState(0);
                        File findNoteFile;

                        // A matching note renames the recording with the note's text; the note
                        // file is deleted even when reading it returned null.
                        if (hasNotes && (findNoteFile = CallRecordingUtils.findNoteFile(info.file.getName())) != null) {
                            String readResult = CallRecordingUtils.readFileText(findNoteFile);
                            if (readResult != null) {
                                info.file = CallRecordingUtils.renameRecordingSegment(info.file, readResult);
                            }
                            findNoteFile.delete();
                        }

                        loaded.add(info);
                    }
                }
            }

            // Newest recordings first
            Collections.sort(loaded, (o1, o2) -> Long.compare(o2.modifiedDate.getTime(), o1.modifiedDate.getTime()));

        }
        this.recordings = loaded;
        this.hasExpired = expired;
    }
    public void removeRecording(DriveFileItem info) {
        this.recordings.remove(info);
    }

    public void removeListener(FileListListener recordingListener) {
        this.listeners.remove(recordingListener);
    }

    /**
     * Only one load runs at a time; calls made while loading are ignored.
     */
    public void refresh(Context context) {
        if (!this.loading) {
            this.loading = true;
            new LoadRecordingsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{context});
        }
    }
}
