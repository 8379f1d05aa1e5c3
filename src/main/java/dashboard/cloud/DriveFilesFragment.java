/*
 * Lists a user's call recordings stored on Google Drive, reusing the RecordedFragment list UI, and
 * downloads selected ones that have no local copy. reloadList queries Drive through the host
 * CloudBaseActivityNew when a Google account is available, filters the results into DriveFileItem
 * rows and updates the list. The static pendingRefresh2 flag defers a reload until the fragment
 * becomes visible or resumes. checkExistingFiles runs CheckExistingTask, which snapshots the
 * checked rows on the UI thread, splits them in the background into already-local and to-download,
 * then reports the count and asks the host to download the rest. The activity title is swapped
 * while the fragment lives and restored in onDestroy.
 */
package dashboard.cloud;

import android.accounts.Account;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.account.google.GoogleAccountHelper;
import app.model2.DriveFileItem;
import app.recordings.ui.CallRecordAdapter;
import app.recording.model.AudioFile;
import app.recording.listener.AudioDataModel;
import app.recordings.ui2.RecordedFragment;

import com.app.dashboardnew.drive.CloudBaseActivityNew;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.OnSuccessListener;

import app.callrecord.util.CallRecordingUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriveFilesFragment extends RecordedFragment {

    public CharSequence savedTitle = "";
    /**
     * Static, so any code can request a reload; it is cleared before reloading so that one request
     * gives one reload.
     */
    public static boolean pendingRefresh2;

    public DriveFilesFragment() {

    }

    private void refreshIfPending2() {
        if (pendingRefresh2) {
            pendingRefresh2 = false;
            reloadList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfPending2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfPending2();
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        // Ignores the requested value and always passes false, so this screen adds no options
        // menu.
        super.setHasOptionsMenu(false);
    }

    @Override
    public void reloadList() {

        GoogleAccountHelper googleAccountHelper = new GoogleAccountHelper(getActivity());
        // Without a signed-in account, the list is left as it was.
        if (googleAccountHelper.getAccount() != null)
            this.useGoogleAccount(googleAccountHelper.getAccount());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host's title is saved before being replaced, so that onDestroy can put it back.
        savedTitle = getActivity().getTitle();
        reloadList();
        getActivity().setTitle("File on Google Drive");
    }

    @Override
    public void deleteCallRecord(final DriveFileItem item) {
        ((CloudBaseActivityNew) getActivity()).deleteAudio(item, null);
    }

    public final boolean audioFileExists(AudioFile item) {
        // A recording counts as present when the host's local path for its Drive metadata exists
        // on disk.
        final File localFile = ((CloudBaseActivityNew) getActivity()).getLocalFile(item.getMetadata());
        return fileExists(localFile);
    }

    public final boolean callRecordExists(DriveFileItem item) {
        final File localFile = ((CloudBaseActivityNew) getActivity()).getLocalFile(item.metadata);
        return fileExists(localFile);
    }

    public final boolean fileExists(File localFile) {
        return localFile.exists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setTitle(savedTitle);
    }

    public void checkExistingFiles() {
        final CheckExistingTask task = new CheckExistingTask(this);
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // queue behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void openRecording(AudioDataModel file, int position) {

    }

    /**
     * Lists the account's backed-up recordings (audio/mpeg files whose title holds the channel id
     * and a call date), newest first.
     */
    public final void useGoogleAccount(Account account) {
        final CloudBaseActivityNew activity = (CloudBaseActivityNew) getActivity();
        // Returns without querying when detached or when the host has no Drive client yet.
        if (activity == null || activity.getDriveResourceClient() == null)
            return;
        Query query = new Query.Builder().setSortOrder(new SortOrder.Builder().addSortDescending(SortableField.MODIFIED_DATE).build())
                .addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/mpeg")).build();
        activity.getDriveResourceClient().query(query).addOnSuccessListener(activity, new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {
                recordings.clear();
                for (Metadata metadata : metadataBuffer) {
                    // A row needs both the channel id in its title and a title that parses as a
                    // call date; the parsed date, not Drive's modified time, becomes the row's
                    // date.
                    Date callDate = CallRecordingUtils.parseDate(metadata.getTitle());
                    if (metadata.getTitle().contains(CallRecordingUtils.channelId) && callDate != null) {
                        DriveFileItem item = new DriveFileItem();
                        item.file = activity.getLocalFile(metadata);
                        item.modifiedDate = callDate;
                        // freeze keeps a copy that stays usable after the buffer is released
                        // below.
                        item.metadata = metadata.freeze();
                        // parentId is filled with the formatted file size, not a folder id.
                        item.parentId = CallRecordingUtils.formatFileSize(metadata.getFileSize());
                        recordings.add(item);
                    }
                }
                metadataBuffer.release();
                // recordingCount counts only the kept rows, not every Drive result.
                recordingCount = recordings.size();
                onDeleteFinished(null);
            }
        });
    }

    public static List fileList(DriveFilesFragment fragment) {
        // fileList and itemList both return the same recordings list; these static accessors let
        // the nested task reach the fragment's members.
        return fragment.recordings;
    }

    public static CallRecordAdapter adapter(DriveFilesFragment fragment) {
        return fragment.adapter;
    }

    public static List itemList(DriveFilesFragment fragment) {
        return fragment.recordings;
    }

    public static boolean checkCallRecord(DriveFilesFragment fragment, DriveFileItem file) {
        return fragment.callRecordExists(file);
    }

    public static boolean checkAudioFile(DriveFilesFragment fragment, AudioFile file) {
        return fragment.audioFileExists(file);
    }

    public static void showMessage(DriveFilesFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showLoadingState(DriveFilesFragment fragment) {
        fragment.showLoading();
    }

    public static void hideLoadingState(DriveFilesFragment fragment) {
        fragment.dismissLoading();
    }

    public static class CheckExistingTask extends
            AsyncTask<String, Integer, List<Metadata>> {
        /**
         * A weak reference, so the running task does not keep a destroyed fragment alive.
         */
        public final WeakReference<DriveFilesFragment> fragmentRef;
        private List<Object> items;
        private List<Boolean> checked;

        public CheckExistingTask(DriveFilesFragment sharedFilesFragment) {
            fragmentRef = new WeakReference<DriveFilesFragment>(sharedFilesFragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DriveFilesFragment fragment = fragmentRef.get();
            showLoadingState(fragment);
            // Copies the rows and their checked flags on the UI thread, so the background pass
            // works on a fixed snapshot instead of the live adapter.
            items = new ArrayList<Object>(itemList(fragment));
            checked = new ArrayList<>();
            for (int i = 0; i < items.size(); ++i)
                checked.add(adapter(fragment).checkedStates[i] == true);
        }

        @Override
        public List<Metadata> doInBackground(String... arg0) {
            List<Metadata> ids = new ArrayList<>();
            DriveFilesFragment fragment = fragmentRef.get();
            final int size = items.size();
            int total = 0;
            for (int i = 0; i < size; ++i) {
                if (checked.get(i)) {
                    // Rows that are neither DriveFileItem nor AudioFile fall through both branches
                    // and are ignored.
                    AudioDataModel callRecord = (AudioDataModel) items.get(i);
                    if (callRecord instanceof DriveFileItem) {
                        DriveFileItem file = (DriveFileItem) callRecord;
                        // Rows whose state is not 0 are skipped: they are neither downloaded nor
                        // counted as existing.
                        if (file.getState() != 0)
                            continue;
                        // Missing locally means queued for download; present means counted. For
                        // example, three checked rows with one local copy give two ids and a total
                        // of 1.
                        if (!checkCallRecord(fragment, file)) {
                            ids.add(file.metadata);
                        } else {
                            total += 1;
                        }
                    } else if (callRecord instanceof AudioFile) {
                        AudioFile file = (AudioFile) callRecord;
                        if (file.getState() != 0)
                            continue;
                        if (!checkAudioFile(fragment, file)) {
                            ids.add(file.getMetadata());
                        } else {
                            total += 1;
                        }
                    }
                }
            }

            if (total > 0)
                publishProgress(total);

            return ids;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // With 1 this reads "1 file already exists"; otherwise it reads "N files already
            // exists".
            String message = progress[0] + " " + (progress[0] == 1 ? "file" : "files") + " already exists";
            showMessage(fragmentRef.get(), message);
        }

        @Override
        public void onPostExecute(List<Metadata> ids) {
            super.onPostExecute(ids);
            DriveFilesFragment fragment = fragmentRef.get();
            hideLoadingState(fragment);
            // The host downloads only the missing files, and only while the fragment is still
            // attached.
            if (ids.size() > 0 && fragment.getActivity() != null)
                ((CloudBaseActivityNew) fragment.getActivity()).downloadAll(ids);

            // Close action mode
            if (fragment.actionMode != null) {
                // Finishing action mode ends the selection whether or not anything was downloaded.
                fragment.actionMode.finish();
            }

        }
    }
}
