/*
 * Runs Drive download and delete flows for recordings. The restore path goes: findBackupFolder
 * queries the root's folders, BackupFolderListener picks the backup folder, and pickBackupFolder
 * launches the picker. onActivityResult then resolves openFileTaskSource, showDownloadDialog asks
 * the user, and downloadIfAbsent calls downloadWithProgress, which streams the file through
 * downloadContents. downloadAll instead fetches a list one file at a time, reporting on the shared
 * progressDialog3. Every Drive call goes through clients that onResume sets only while an account
 * is signed in. Completed downloads set the static RecordedFragment.pendingRefresh flag.
 */
package com.app.dashboardnew.drive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.OpenFileActivityOptions;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.callrecord.util.CallRecordingUtils;
import app.model2.DriveFileItem;
import app.recordings.ui2.RecordedFragment;
import app.recording.listener.AudioDataModel;
import app.recording.model.AudioFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base for screens that download and delete recordings in Drive. driveClient and
 * driveResourceClient are set on resume while an account is signed in; the getters return the
 * fields as they are.
 */
public abstract class CloudBaseActivityNew extends BaseActivity {
    public DriveClient driveClient;
    public DriveResourceClient driveResourceClient;
    public Bitmap thumbnailBitmap;
    public ProgressDialog progressDialog3;
    /**
     * Replaced on every picker launch, so a result from request code 1 only completes the most
     * recent launch's task.
     */
    public TaskCompletionSource<DriveId> openFileTaskSource;
    public boolean loggedIn = false;

    /**
     * Static, so it is shared by every instance of this class. onRestart clears it.
     */
    public static boolean restoring;

    /**
     * Builds a horizontal bar that starts at 0 and has the given max, and the user cannot dismiss
     * it. It is kept in progressDialog3 so that incrementProgress and dismissProgress act on the
     * same dialog.
     */
    public ProgressDialog showProgressDialog(int max, String message) {
        progressDialog3 = new ProgressDialog(this);
        progressDialog3.setTitle(null);
        progressDialog3.setMessage(message);
        progressDialog3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog3.setProgress(0);
        progressDialog3.setCancelable(false);
        progressDialog3.setCanceledOnTouchOutside(false);
        progressDialog3.setMax(max);
        progressDialog3.show();
        return progressDialog3;
    }


    /**
     * Shared result callback for both deleting and downloading. Each operation reports through
     * exactly one of the two methods.
     */
    public interface DownloadCallback {

        void onError(String message);

        void onSuccess();
    }


    /**
     * Both model kinds carry Drive Metadata whose DriveId identifies the file to delete. If the
     * metadata is missing, the callback gets an error and no Drive call is made. Any other
     * AudioDataModel type does nothing and invokes no callback.
     */
    public void deleteAudio(AudioDataModel audioFile, final DownloadCallback callback) {
        if (audioFile instanceof DriveFileItem) {
            Metadata info = ((DriveFileItem) audioFile).metadata;
            if (info == null) {
                if (callback != null)
                    callback.onError("Null CallRecordInfo ");
            } else {
                deleteDriveFile(info.getDriveId().asDriveFile(), callback);
            }
        } else if (audioFile instanceof AudioFile) {
            AudioFile audioFile1 = (AudioFile) audioFile;
            if (audioFile1.getMetadata() == null) {
                if (callback != null)
                    callback.onError("Null CallRecordInfo ");
            } else {
                deleteDriveFile(audioFile1.getMetadata().getDriveId().asDriveFile(), callback);
            }
        }

    }

    /**
     * Delete a file: deletes the given {@link DriveFile}.
     */
    public final void deleteDriveFile(DriveFile driveFile, final DownloadCallback callback) {
        // The listeners are bound to this activity, so the Tasks API drops them when the activity
        // stops and the callback may then never fire.
        getDriveResourceClient()
                .delete(driveFile)
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null)
                            callback.onSuccess();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null)
                            callback.onError(e.getMessage());
                    }
                });
    }

    /**
     * Acts on progressDialog3, so showProgressDialog(int, String) must have run first.
     */
    public void dismissProgress() {
        progressDialog3.dismiss();
        progressDialog3.cancel();
    }

    /**
     * The bar's max is the list size; with 3 files it goes from 0 to 3. The list must not be
     * empty, because downloadFiles reads element 0 at once. The caller's list is emptied as files
     * finish.
     */
    public void downloadAll(final List<Metadata> callRecordInfoList) {
        progressDialog3 = showProgressDialog(callRecordInfoList.size(), "Downloading...");
        downloadFiles(callRecordInfoList, Executors.newSingleThreadExecutor());
    }

    /**
     * Builds the local file name from the Drive title, starting at CallRecordingUtils.channelId,
     * or at filePrefix if channelId is absent. For a title X + channelId + "1.amr", the local name
     * is channelId + "1.amr" inside the recordings directory.
     */
    public File getLocalFile(Metadata info) {
        String name = info.getTitle();
        String id = "";
        if (name.contains(CallRecordingUtils.channelId))
            id = name.substring(name.indexOf(CallRecordingUtils.channelId));
        else if (name.contains(CallRecordingUtils.filePrefix))
            id = name.substring(name.indexOf(CallRecordingUtils.filePrefix));
        return new File(CallRecordingUtils.getRecordingsDirectory(this), id);

    }

    /**
     * Handles high-level drive functions like sync
     */
    public DriveClient getDriveClient() {
        return driveClient;
    }

    /**
     * Handle access to Drive resources/files.
     */
    public DriveResourceClient getDriveResourceClient() {
        return driveResourceClient;
    }

    public Bitmap getThumbnail() {
        return thumbnailBitmap;
    }

    public void incrementProgress() {
        progressDialog3.incrementProgressBy(1);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Downloads strictly in sequence: the next file starts only inside the previous file's
     * onSuccess, after that item is removed and the bar advances. The first error stops the chain
     * and leaves the rest in the list. With 3 files where the second fails, the bar stays at 1,
     * the dialog closes and the error is toasted.
     */
    public final void downloadFiles(final List<Metadata> callRecordInfoList, final ExecutorService executor) {
        Metadata info = callRecordInfoList.get(0);


        downloadContents(info.getDriveId().asDriveFile(), getLocalFile(info), new DownloadCallback() {
            @Override
            public void onSuccess() {
                callRecordInfoList.remove(0);
                incrementProgress();
                if (callRecordInfoList.size() == 0) {
                    finishDownload(executor);
                    showMessageDialog(getString(R.string.download_success));
                } else
                    downloadFiles(callRecordInfoList, executor);
            }

            @Override
            public void onError(String message) {
                finishDownload(executor);
                showToast(message);
            }
        });

    }

    /**
     * Marks the recordings list for refresh even after an error, because files fetched before the
     * failure are already on disk.
     */
    public final void finishDownload(ExecutorService mExecutorService) {
        RecordedFragment.pendingRefresh = true;
        dismissProgress();
        mExecutorService.shutdown();
    }


    /**
     * Sent on back press with action "Saved_AUdio_Recording" and backupRefresh set to true, for
     * local receivers listening for that action.
     */
    public final void sendBackupRefresh() {
        Intent intent = new Intent("Saved_AUdio_Recording");
        intent.putExtra("backupRefresh", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Prompts the user to select a folder using OpenFileActivity.
     *
     * @return Task that resolves with the selected item's ID.
     */
    public Task<DriveId> pickBackupFolder(DriveId defaultFolder) {
        OpenFileActivityOptions openOptions =
                new OpenFileActivityOptions.Builder()
                        .setActivityStartFolder(defaultFolder)
                        .build();
        return launchOpenFileActivity(openOptions);
    }

    /**
     * The local copy source lets a failure to start the picker fail this call's task, even if a
     * later launch has already replaced the field. Request code 1 must match the check in
     * onActivityResult, which completes the task once the picker closes.
     */
    public final Task<DriveId> launchOpenFileActivity(OpenFileActivityOptions openOptions) {
        openFileTaskSource = new TaskCompletionSource<>();
        final TaskCompletionSource<DriveId> source = openFileTaskSource;
        getDriveClient()
                .newOpenFileActivityIntentSender(openOptions)
                .continueWith(new Continuation<IntentSender, Void>() {
                    @Override
                    public Void then(Task<IntentSender> task) throws Exception {
                        try {
                            startIntentSenderForResult(task.getResult(), 1, null, 0, 0, 0);
                        } catch (Exception e) {
                            source.trySetException(e);
                        }
                        return null;
                    }
                });
        return openFileTaskSource.getTask();
    }

    /**
     * Code 1 is the Drive picker: success passes the DriveId from the "response_drive_id" extra to
     * openFileTaskSource.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no pending source are ignored. trySet* does not throw if the task is
        // already complete, for example when starting the picker failed earlier.
        if (requestCode == 1 && openFileTaskSource != null) {
            if (resultCode == RESULT_OK)
                openFileTaskSource.trySetResult((DriveId) data.getParcelableExtra("response_drive_id"));
            else
                openFileTaskSource.trySetException(new RuntimeException("Unable to open file"));
        }
    }


    /**
     * The account signed in through GoogleSignInActivity gives the login state and the Drive
     * clients.
     */
    @Override
    public void onResume() {
        super.onResume();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // Recomputed on every resume. The Drive client fields are assigned only when an account
        // exists, so isLoggedIn is the value to check before using them.
        loggedIn = account != null;
        if (loggedIn) {
            driveClient = Drive.getDriveClient(this, account);
            driveResourceClient = Drive.getDriveResourceClient(this, account);
        }
    }

    @Override
    public void onBackPressed() {
        // Broadcasts before super.onBackPressed() so receivers are told even though the activity
        // is finishing.
        sendBackupRefresh();
        super.onBackPressed();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Clears the static flag once this activity comes back from being stopped.
        if (restoring) {
            restoring = false;
        }
    }

    /**
     * Downloads a file, streaming its contents into {@code destination}.
     *
     * @param driveFile The {@link DriveFile} to download.
     */
    public final void downloadContents(DriveFile driveFile, final File destination, final DownloadCallback callback) {
        // Opens the file read-only and, when the contents arrive, copies them to destination,
        // overwriting any existing file. The contents are discarded on both success and
        // IOException to release them. An IOException is routed into onError, which toasts the
        // message and passes it to the callback.
        OpenFileCallback openCallback =
                new OpenFileCallback() {
                    @Override
                    public void onProgress(long bytesDownloaded, long bytesExpected) {

                    }

                    @Override
                    public void onContents(DriveContents driveContents) {
                        InputStream is = null;
                        OutputStream output = null;
                        try {
                            is = driveContents.getInputStream();
                            output = new FileOutputStream(destination);

                            // Copies in 1 KB chunks. A 2500-byte file is read as 1024, 1024 and
                            // 452 bytes, and then read returns -1.
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = is.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                            is.close();
                            output.flush();
                            output.close();
                            getDriveResourceClient().discardContents(driveContents);
                            callback.onSuccess();
                            RecordedFragment.pendingRefresh = true;
                        } catch (IOException e) {
                            closeQuietly(is);
                            closeQuietly(output);
                            getDriveResourceClient().discardContents(driveContents);
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        showToast(e.getMessage());
                        callback.onError(e.getMessage());
                    }
                };

        // Perform the download of file contents and use the resulting callback.
        getDriveResourceClient()
                .openFile(driveFile,
                        DriveFile.MODE_READ_ONLY,
                        openCallback);
    }

    /**
     * Used only on the error path, where a stream may be null or half-open. Close failures there
     * are swallowed so that the original IOException is what gets reported.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Downloads a file into its local recordings location. If that local file already exists,
     * nothing is downloaded.
     *
     * @param driveFile The {@link DriveFile} to download.
     */
    public final void downloadIfAbsent(final DriveFile driveFile, final boolean finishOnFailure) {
        // Fetches fresh metadata first, because the local file name comes from the Drive title. An
        // existing local file counts as nothing to do: it shows a toast and, when finishOnFailure
        // is set, finishes the activity just as a metadata failure does.
        getDriveResourceClient().getMetadata(driveFile).addOnSuccessListener(this, new OnSuccessListener<Metadata>() {

            @Override
            public void onSuccess(Metadata metadata) {
                File targetFile = getLocalFile(metadata);
                if (targetFile.exists()) {
                    showToast("File Already exists");
                    if (finishOnFailure) {
                        finish();
                    }
                    return;
                }
                downloadWithProgress(metadata.getDriveId().asDriveFile(), targetFile, finishOnFailure);


            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showToast("Unable to retrieve metadata");
                if (finishOnFailure)
                    finish();
            }
        });

    }

    /**
     * Neither back nor an outside tap dismisses this dialog, so the user must choose. "Yes" starts
     * downloadIfAbsent with the same finish flag; "No" finishes only when finishActivity is set.
     */
    public void showDownloadDialog(Context context, final DriveId driveId, final boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to download?");

        // set ok button
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        downloadIfAbsent(driveId.asDriveFile(), finishActivity);
                    }
                });

        // set cancel button
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (finishActivity) finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Without a signed-in account, the Drive clients may not be set, so it stops with a toast. It
     * opens the no-argument progress dialog, which BackupFolderListener or the failure handler
     * hides.
     */
    public void findBackupFolder(final boolean isToFinish) {
        if (!isLoggedIn()) {
            showToast(getString(R.string.login_first));
            return;
        }
        showProgressDialog();
        getDriveResourceClient().getRootFolder().continueWithTask(new Continuation<DriveFolder, Task<MetadataBuffer>>() {
                    @Override
                    public Task<MetadataBuffer> then(Task<DriveFolder> task) throws Exception {
                        // Matches non-trashed folders, and queryChildren limits the search to
                        // direct children of the root folder.
                        Query query = new Query.Builder().addFilter(Filters.and(Filters.eq(
                                SearchableField.MIME_TYPE,
                                "application/vnd.google-apps.folder"),
                                Filters.eq(SearchableField.TRASHED, false))).build();
                        return getDriveResourceClient().queryChildren(task.getResult(), query);
                    }
                })
                .addOnSuccessListener(this, new BackupFolderListener(this, isToFinish))
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        hideProgressDialog();
                        e.printStackTrace();
                        showToast(e.getMessage());
                        if (isToFinish)
                            finish();
                    }
                });
    }

    /**
     * Finishes the activity after both success and error when finishOnComplete is set. In both
     * cases the progress dialog is hidden before the toast.
     */
    public void downloadWithProgress(DriveFile driveFile, final File targetFile, final boolean finishOnComplete) {
        showProgressDialog();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        downloadContents(driveFile, targetFile, new DownloadCallback() {
            @Override
            public void onSuccess() {
                hideProgressDialog();
                showToast("File successfully downloaded");
                executor.shutdown();
                RecordedFragment.pendingRefresh = true;
                if (finishOnComplete) finish();

            }

            @Override
            public void onError(String message) {
                hideProgressDialog();
                showToast(message);
                executor.shutdown();
                if (finishOnComplete) finish();
            }
        });
    }
}
