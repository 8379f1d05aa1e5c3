/*
 * Lists Drive MP3 files as call recordings and downloads or deletes them through the hosting
 * CloudBaseActivity. reloadRecords queries Drive for audio/mpeg files, and the resulting
 * MetadataBuffer goes to MetadataLoadTask on the thread-pool executor. That task keeps titles that
 * parse as call recordings, sorts them newest first and interleaves ad placeholders into the
 * inherited recordings list. It then hands the real file count back through applyFileCount.
 * ExistingFilesTask downloads the selected entries that have no local copy yet. The static
 * pendingRefresh flag requests a reload on the next resume or visibility change.
 */
package app.drive.shared;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.drive.CloudBaseActivity;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.fragment.RecordingsFragment;
import app.ui.adapters.CallRecordAdapter;
import app.model2.DriveFileItem;
import app.callrecord.util.CallRecordingUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DriveFilesFragment extends RecordingsFragment {
    // When set, the Drive list is reloaded the next time the fragment resumes or becomes visible
    public static        boolean    pendingRefresh;
    /**
     * Holds the activity title captured in onViewCreated so onDestroy can put it back after this
     * fragment replaced it.
     */
    public CharSequence savedTitle = "";

    public final void processMetadata(final MetadataBuffer metadataBuffer) {
        // The fragment is held through a weak reference, so a pending query result does not keep
        // the fragment reachable.
        new MetadataLoadTask(new WeakReference(this), metadataBuffer).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{getContext()});
    }

    public void startExistingFilesCheck() {
        // The task does not read its string argument. Its input is the recordings list and adapter
        // selection copied in onPreExecute.
        new ExistingFilesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    /**
     * Checks whether the local file that CloudBaseActivity maps this item's metadata to already
     * exists. ExistingFilesTask calls it from its background thread.
     */
    public final boolean hasLocalCopy(DriveFileItem driveFileItem) {
        return fileExists(((CloudBaseActivity) getActivity()).buildLocalFile(driveFileItem.metadata));
    }

    public final boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * Runs on the main thread after MetadataLoadTask. The count shown covers real files only,
     * without ad placeholders, and the adapter gets the rebuilt list if one exists.
     */
    public final void applyFileCount(int count) {
        dismissLoading();
        stopRefreshing();
        showRecordingCount(count);

        CallRecordAdapter recordingsAdapter = this.adapter;
        if (recordingsAdapter != null) {
            recordingsAdapter.setRecords(this.recordings);
        }
    }
    @Override
    public void openRecording(DriveFileItem recordingInfo, int  position) {
        File buildLocalFile = ((CloudBaseActivity) getActivity()).buildLocalFile(recordingInfo.metadata);
        if (fileExists(buildLocalFile)) {
            showToast("File already exists");
        } else {
            ((CloudBaseActivity) getActivity()).downloadFileWithStatus(recordingInfo.metadata.getDriveId().asDriveFile(), buildLocalFile, false);
        }
    }
    @Override
    public void deleteRecord(DriveFileItem recordingInfo) {
        ((CloudBaseActivity) getActivity()).deleteCallRecord(recordingInfo, null);
    }

    @Override
    public void reloadRecords() {
        startRefreshing();
        SortOrder sortOrder = new SortOrder.Builder().addSortDescending(SortableField.MODIFIED_DATE).build();
        // Drive sorts by modified date, but MetadataLoadTask sorts again by the date parsed from
        // each title.
        Query query = new Query.Builder().setSortOrder(sortOrder).addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/mpeg")).build();
        Task<MetadataBuffer> queryFileTask = null;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof CloudBaseActivity) {
            CloudBaseActivity baseActivity = (CloudBaseActivity) activity;
            DriveResourceClient resourceClient = baseActivity.getResourceClient();
            if (resourceClient != null) {
                queryFileTask = resourceClient.query(query);
            }
        }
        // No query starts when the activity is not a CloudBaseActivity or has no resource client.
        // In that case both indicators are stopped at once rather than left waiting for a
        // callback.
        if (queryFileTask == null) {

            stopRefreshing();
            dismissLoading();
        } else {
            // Listeners registered with an activity are removed when that activity stops, so
            // callbacks do not reach a stopped screen.
            queryFileTask.addOnSuccessListener(getActivity(), new OnSuccessListener<MetadataBuffer>() {
                public void onSuccess(MetadataBuffer metadataBuffer) {
                    DriveFilesFragment.this.processMetadata(metadataBuffer);
                }
            }).addOnFailureListener(getActivity(), new OnFailureListener() {
                public void onFailure(Exception exc) {
                    DriveFilesFragment.this.stopRefreshing();
                    DriveFilesFragment.this.dismissLoading();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setTitle(this.savedTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfPending();
    }

    private void refreshIfPending() {
        if (pendingRefresh) {
            // The flag is cleared before reloading, so a resume and a visibility change arriving
            // together start only one query.
            pendingRefresh = false;
            reloadRecords();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.savedTitle = getActivity().getTitle();
        reloadRecords();
        getActivity().setTitle("File on Google Drive");
    }

    /**
     * Whatever value callers pass, the options menu stays disabled for this fragment.
     */
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfPending();
        }
    }

    /**
     * Turns one Drive query result into the list the adapter shows. doInBackground writes the
     * fragment's recordings field directly; onPostExecute then reports the count on the main
     * thread.
     */
    public static class MetadataLoadTask extends AsyncTask<Context, Void, Integer> {

        public final MetadataBuffer buffer;
        public final WeakReference<DriveFilesFragment> fragmentRef;

        public MetadataLoadTask(WeakReference<DriveFilesFragment> fragmentWeakReference, MetadataBuffer buffer) {
            this.fragmentRef = fragmentWeakReference;
            this.buffer = buffer;
        }

        public Integer doInBackground(Context... objects) {
            List<DriveFileItem> driveItems = new ArrayList<>();
            File recordingsDirectory = CallRecordingUtils.getRecordingsDirectory(objects[0]);

            // A title is kept only if it contains CallRecordingUtils.channelId and parseDate
            // returns a date for it; other MP3s are skipped.
            for (Metadata metadata : buffer) {
                String title = metadata.getTitle();
                if (title.contains(CallRecordingUtils.channelId)) {
                    Date parseCallTime = CallRecordingUtils.parseDate(title);
                    if (parseCallTime != null) {
                        DriveFileItem driveFileItem = new DriveFileItem();
                        driveFileItem.file = new File(recordingsDirectory, title);
                        driveFileItem.modifiedDate = parseCallTime;
                        // freeze makes a copy that stays usable after the buffer is released
                        // below.
                        driveFileItem.metadata = metadata.freeze();
                        // parentId carries the formatted size string of the Drive file.
                        driveFileItem.parentId = CallRecordingUtils.formatFileSize(metadata.getFileSize());
                        // Type 0 marks a real file entry. Ad placeholders use type 1, and
                        // ExistingFilesTask only handles type 0.
                        driveFileItem.setType(0);
                        driveItems.add(driveFileItem);
                    }
                }
            }
            buffer.release();
            Collections.sort(driveItems, new Comparator<DriveFileItem>() {
                public int compare(DriveFileItem first, DriveFileItem second) {
                    // The negated compareTo puts the newest first. Pairs with a missing date
                    // compare equal, though every kept item has a parsed date.
                    return  first.modifiedDate!= null && second.modifiedDate!= null ? -first.modifiedDate.compareTo(second.modifiedDate): 0;
                }
            });
            if (this.fragmentRef.get().recordings == null) {
                this.fragmentRef.get().recordings = new ArrayList();
            } else {
                this.fragmentRef.get().recordings.clear();
            }
            // The count is taken before ads are inserted, so the total shown counts files only.
            int fileCount = driveItems.size();
            // An ad placeholder goes before item 6 and then every 10 items
            int nextAdSpot = 6;
            for (int i = 0; i < driveItems.size(); i++) {
                DriveFileItem info = driveItems.get(i);
                // Example with 20 files: an ad goes before index 6 and nextAdSpot becomes 16, then
                // another ad goes before index 16. That gives 22 entries, while 20 is returned.
                // With 6 or fewer files no ad is added.
                if (i == nextAdSpot) {
                    DriveFileItem abstractAdActivity = new DriveFileItem();
                    abstractAdActivity.setType(1);
                    this.fragmentRef.get().recordings.add(abstractAdActivity);
                    nextAdSpot += 10;
                }
                this.fragmentRef.get().recordings.add(info);
            }
            driveItems.clear();
            return fileCount;
        }

        public void onPostExecute(Integer fileCount) {
            super.onPostExecute(fileCount);
            DriveFilesFragment fragment = this.fragmentRef.get();
            // A collected fragment gets no update.
            if (fragment != null) {
                fragment.applyFileCount(fileCount);
            }
        }
    }


    /**
     * Splits the selected file entries into two groups. Those already on disk are counted and
     * reported in a toast; the rest have their metadata passed to startDownloads. The action mode
     * is finished afterwards.
     */
    public static class ExistingFilesTask extends AsyncTask<String, Integer, List<Metadata>> {
        public final WeakReference<DriveFilesFragment> taskFragment;
        private List<DriveFileItem> items;
        /**
         * Filled in onPreExecute on the main thread. selection[i] flags whether items[i] is
         * selected, so both must be taken at the same moment.
         */
        private boolean[] selection;

        public ExistingFilesTask(DriveFilesFragment driveFilesFragment) {
            this.taskFragment = new WeakReference<>(driveFilesFragment);
        }

        public List<Metadata> doInBackground(String... strings) {
            List arrayList = new ArrayList();
            DriveFilesFragment fragment = taskFragment.get();
            int fileExists = 0;
            for (int i = 0; i < items.size(); i++) {
                if (selection[i]) {
                    DriveFileItem recordingInfo = items.get(i);
                    if (recordingInfo.getType() == 0) {
                        if (fragment.hasLocalCopy(recordingInfo)) {
                            fileExists++;
                        } else {
                            arrayList.add(recordingInfo.metadata);
                        }
                    }
                }
            }
            // A toast is published only when at least one selected file was already present.
            if (fileExists > 0) {
                publishProgress(fileExists);
            }
            return arrayList;
        }

        public void onPostExecute(List<Metadata> metadata) {
            super.onPostExecute(metadata);
            DriveFilesFragment fragment = this.taskFragment.get();
            fragment.dismissLoading();
            // Downloads start only when something remains to fetch and the fragment is still
            // attached.
            if (metadata.size() > 0 && fragment.getActivity() != null) {
                ((CloudBaseActivity) fragment.getActivity()).startDownloads(metadata);
            }
            if (fragment.actionMode != null) {
                fragment.actionMode.finish();
            }
        }

        public void onProgressUpdate(Integer... counts) {
            super.onProgressUpdate(counts);
            int count = counts[0];
            Object[] formatArgs = new Object[3];
            formatArgs[0] = count;
            formatArgs[1] = " ";
            // Example: a count of 1 yields "1 file already exists"; any other count uses "files".
            formatArgs[2] = count == 1 ? "file" : "files";
            this.taskFragment.get().showToast(String.format("%s%s%s already exists", formatArgs));

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DriveFilesFragment fragment = this.taskFragment.get();
            fragment.showLoading();
            // Copies are taken here, so changes to the live list or selection during the
            // background loop do not shift its indices.
            items = new ArrayList<>(fragment.recordings);
            selection = fragment.adapter.selection.clone();
        }


    }


}
