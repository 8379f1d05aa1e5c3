/*
 * Connects an activity to Google Drive for finding, picking, downloading and deleting backed-up
 * call recordings. On each resume it reads the last signed-in Google account, sets signedIn and
 * builds driveClient and resourceClient, so Drive helpers are usable only after a resume with an
 * account present. A restore runs searchBackupFolder, then FolderSearchListener, then
 * selectFolder, which opens Drive's picker with request code 1; onActivityResult completes
 * openFileSource, and a confirmation dialog leads to downloadIfMissing and downloadToFile. Batch
 * downloads go through startDownloads and advance one shared progress dialog per file. Finished
 * downloads set RecordingsFragment.refreshPending.
 */
package com.app.drive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;
import app.callrecord.util.CallRecordingUtils;
import app.fragment.RecordingsFragment;
import app.model2.DriveFileItem;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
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

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base for activities that work with Google Drive. driveClient and resourceClient are set on
 * resume while an account is signed in; every Drive helper here goes through them.
 */
public abstract class CloudBaseActivity extends BaseActivity {

    public static boolean wasRestarted;
    /**
     * Created anew by each requestFolderSelection call and settled by onActivityResult for request
     * code 1, so only the most recent picker request can be settled through this field.
     */
    public TaskCompletionSource<DriveId> openFileSource;


    public DriveClient driveClient;
    /**
     * Shared by showProgressDialog(int, String), incrementProgress and dismissProgressDialog; the
     * latter two need a dialog shown by the former first.
     */
    public ProgressDialog progressDialog2;
    public DriveResourceClient resourceClient;
    public Bitmap thumbnail;
    /**
     * Recomputed from the last signed-in account on every resume and cleared by logout or a failed
     * sign-in.
     */
    public boolean signedIn = false;

    /**
     * Builds a horizontal bar that starts at 0 and cannot be dismissed by back or outside touches,
     * so only code can close it; it is kept in progressDialog2 and returned.
     */
    public ProgressDialog showProgressDialog(int max, String message) {
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setTitle(null);
        progressDialog2.setMessage(message);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog2.setProgress(0);
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.setMax(max);
        progressDialog2.show();
        return progressDialog2;
    }

    /**
     * A missing metadata entry is reported through the callback as an error and no Drive request
     * is made.
     */
    public void deleteCallRecord(DriveFileItem driveFileItem, final DownloadCallback downloadCallback) {
        if (driveFileItem.metadata == null) {
            if (downloadCallback != null) {
                downloadCallback.onError("Null CallRecordInfo ");
            }
        } else {
            deleteDriveFile(driveFileItem.metadata.getDriveId().asDriveFile(), downloadCallback);
        }
    }

    /**
     * The listeners are tied to this activity, and a null callback is allowed, in which case the
     * outcome is just dropped.
     */
    public final void deleteDriveFile(DriveFile driveFile, final DownloadCallback callback) {
        getResourceClient().delete(driveFile).addOnSuccessListener(this, new OnSuccessListener<Void>() {
            public void onSuccess(Void unused) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            public void onFailure(Exception exc) {
                if (callback != null) {
                    callback.onError(exc.getMessage());
                }
            }
        });
    }

    public void dismissProgressDialog() {
        this.progressDialog2.dismiss();
        this.progressDialog2.cancel();
    }


    /**
     * The list must be non-empty and mutable because downloadRecursively reads index 0 and removes
     * finished items; the bar's max is the file count, e.g. 3 files step the bar 1/3, 2/3, 3/3.
     */
    public void startDownloads(final List<Metadata> list) {
        this.progressDialog2 = showProgressDialog(list.size(), "Downloading...");
        downloadRecursively(list, Executors.newSingleThreadExecutor());
    }

    /**
     * Keeps the title from the first occurrence of CallRecordingUtils.channelId to its end, so
     * that marker starts the local name, and places it in the recordings directory; a title
     * without the marker makes indexOf return -1 and substring throw.
     */
    public File buildLocalFile(Metadata metadata) {
        String title = metadata.getTitle();
        String fileName = title.substring(title.indexOf(CallRecordingUtils.channelId));
        return new File(CallRecordingUtils.getRecordingsDirectory(this), fileName);
    }

    public DriveClient getDriveClient() {
        return this.driveClient;
    }

    public DriveResourceClient getResourceClient() {
        return this.resourceClient;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void incrementProgress() {
        this.progressDialog2.incrementProgressBy(1);
    }

    public boolean isSignedIn() {
        return this.signedIn;
    }

    // Downloads the first file of the list, then continues with the rest one by one
    public final void downloadRecursively(final List<Metadata> list, final ExecutorService executorService) {
        // The next file starts only from the previous file's success callback, so downloads run
        // strictly one at a time.
        Metadata metadata = list.get(0);
        downloadToFile(metadata.getDriveId().asDriveFile(), buildLocalFile(metadata), new DownloadCallback() {
            // Any error ends the whole batch: the items not yet downloaded stay in the list and
            // the progress dialog is closed.
            public void onError(String message) {
                completeDownloads(executorService);
                showToast(message);
            }

            public void onSuccess() {
                // Removing the finished head before recursing makes the shrinking list both the
                // queue and the stop condition.
                list.remove(0);
                incrementProgress();
                if (list.size() != 0) {
                    downloadRecursively(list, executorService);
                    return;
                }

                completeDownloads(executorService);
                showMessageDialog(getString(R.string.download_success));
            }
        });
    }

    public void promptLogout() {
        if(isSignedIn()){
            showLogoutDialog();
        }
    }

    public final void completeDownloads(ExecutorService executorService) {
        // Set before closing the dialog so the recordings list reloads even when a batch stops
        // part way through.
        RecordingsFragment.refreshPending = true;
        dismissProgressDialog();
        executorService.shutdown();
    }

    public void clearSignedIn() {
        signedIn = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the picker launched by requestFolderSelection, and code 0 to
        // sign-in; other codes are ignored.
        if (requestCode != 0) {
            if (requestCode == 1) {
                if (resultCode != RESULT_OK) {
                    // The task may already have been settled, and setting an exception on a
                    // completed TaskCompletionSource throws, so it is checked first.
                    if (!this.openFileSource.getTask().isComplete()) {
                        this.openFileSource.setException(new RuntimeException("Unable to open file"));
                    }
                } else {
                    // The picker returns the chosen item's id in the "response_drive_id" extra.
                    DriveId driveId = data.getParcelableExtra("response_drive_id");
                    this.openFileSource.setResult(driveId);
                }
            }
        } else if (resultCode != RESULT_OK) {
            handleSignInFailure();
            return;
        }
    }

    /**
     * The account signed in through GoogleSignInActivity gives the signed-in state and the Drive
     * clients.
     */
    @Override
    public void onResume() {
        super.onResume();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // With no account, signedIn becomes false but the clients from an earlier signed-in resume
        // are left in place.
        signedIn = account != null;
        if (signedIn) {
            driveClient = Drive.getDriveClient(this, account);
            resourceClient = Drive.getDriveResourceClient(this, account);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // wasRestarted is static, so the flag is shared by every instance and reset on any
        // restart.
        if (wasRestarted) {
            wasRestarted = false;
        }
    }

    public Task<DriveId> selectFolder(DriveId driveId) {
        // Opens Drive's picker with its starting location set to the given folder.
        return requestFolderSelection(new OpenFileActivityOptions.Builder().setActivityStartFolder(driveId).build());
    }

    /**
     * Called by handleSignInFailure after signedIn is cleared and the progress dialog is hidden.
     */
    public abstract void onSignInError();



    /**
     * Each helper here reports one outcome per call: onSuccess, or onError with a message.
     */
    public interface DownloadCallback {
        void onError(String message);

        void onSuccess();
    }

    public final Task<DriveId> requestFolderSelection(OpenFileActivityOptions openFileActivityOptions) {
        this.openFileSource = new TaskCompletionSource<>();
        // The local copy lets the failure listener settle this call's source even if a later call
        // replaces openFileSource.
        final TaskCompletionSource<DriveId> source = this.openFileSource;
        // If the intent-sender task failed, task.getResult() throws inside the continuation, which
        // fails the continued task and reaches the failure listener below; the picker result
        // itself arrives later in onActivityResult.
        getDriveClient().newOpenFileActivityIntentSender(openFileActivityOptions).continueWith(new Continuation<IntentSender, Void>() {
            public Void then(Task<IntentSender> task) throws Exception {
                startIntentSenderForResult(task.getResult(), 1, null, 0, 0, 0);
                return null;
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception exc) {
                // trySetException is used because the source may already have been settled.
                source.trySetException(exc);
            }
        });
        return this.openFileSource.getTask();
    }

    /**
     * The callback must be non-null here, unlike in deleteDriveFile, because both outcomes call it
     * directly.
     */
    public final void downloadToFile(DriveFile driveFile, final File file, final DownloadCallback downloadCallback) {
        OpenFileCallback openFileCallback = new OpenFileCallback() {
            @Override
            public void onContents(DriveContents driveContents) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = driveContents.getInputStream();
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 1024-byte chunks; e.g. a 2500-byte file is written as 1024, 1024
                    // and 452 bytes before read returns -1.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            inputStream.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // The contents were opened read-only, so they are discarded rather
                            // than committed to release them.
                            getResourceClient().discardContents(driveContents);
                            downloadCallback.onSuccess();
                            RecordingsFragment.refreshPending = true;
                            return;
                        }
                    }
                } catch (IOException e) {
                    // On a read or write failure, both streams are closed without masking the
                    // original error, the contents are released, and the error goes through
                    // onError so the user gets a toast and the callback gets the message.
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                    getResourceClient().discardContents(driveContents);
                    onError(e);
                }
            }

            @Override
            public void onProgress(long bytesDownloaded, long bytesExpected) {

            }

            @Override
            public void onError(Exception exc) {
                CloudBaseActivity.this.showToast(exc.getMessage());
                downloadCallback.onError(exc.getMessage());
            }
        };
        getResourceClient().openFile(driveFile, DriveFile.MODE_READ_ONLY, openFileCallback);
    }

    /**
     * Accepts null and swallows close failures so the caller's own error handling continues.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Skips the download when a file with the derived local name already exists; when the download
     * does start, downloadFileWithStatus handles finishing instead of this method.
     */
    public final void downloadIfMissing(final DriveFile driveFile, final boolean finishOnDone) {
        getResourceClient().getMetadata(driveFile).addOnSuccessListener(this, new OnSuccessListener<Metadata>() {
            public void onSuccess(Metadata metadata) {
                File localFile = buildLocalFile(metadata);
                if (!localFile.exists()) {
                    downloadFileWithStatus(metadata.getDriveId().asDriveFile(), localFile, finishOnDone);
                    return;
                }

                showToast("File Already exists");

                if (finishOnDone) {
                    finish();
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            public void onFailure(Exception exc) {

                CloudBaseActivity.this.showToast("Unable to retrieve metadata");
                if (finishOnDone) {
                    finish();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only Yes or No ends it; No
     * finishes the activity when finishOnDone is set.
     */
    public void showDownloadConfirm(Context context, final DriveId driveId, final boolean finishOnDone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to download?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
                downloadIfMissing(driveId.asDriveFile(), finishOnDone);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
                if (finishOnDone) {
                    finish();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Queries the Drive root's direct children for folders that are not trashed and hands them to
     * FolderSearchListener, which looks for the backup folder by title.
     */
    public void searchBackupFolder(final boolean finishOnDone) {
        if (!isSignedIn()) {
            showToast(getString(R.string.login_first));
        } else {
            showProgressDialog();

            // The root folder task must finish first because queryChildren needs the resolved
            // DriveFolder.
            getResourceClient().getRootFolder().continueWithTask(new Continuation<DriveFolder, Task<MetadataBuffer>>() {
                public Task<MetadataBuffer> then(Task<DriveFolder> task) throws Exception {
                    return getResourceClient().queryChildren(task.getResult(), new Query.Builder()
                            .addFilter(Filters.and(Filters.eq(SearchableField.MIME_TYPE, "application/vnd.google-apps.folder"),
                                    Filters.eq(SearchableField.TRASHED, Boolean.FALSE)))
                            .build());
                }
            }).addOnSuccessListener(this, new FolderSearchListener(this, finishOnDone))
                    .addOnFailureListener(this, new OnFailureListener() {
                        // A failure of either the root lookup or the query lands here.
                        public void onFailure(Exception exc) {
                            hideProgressDialog();
                            exc.printStackTrace();
                            showToast(exc.getMessage());
                            if (finishOnDone) {
                                finish();
                            }
                        }
                    });
        }
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.icon_100);
        builder.setMessage("Want to logout from this account?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
                // signedIn is cleared right away and does not wait for the sign-out task to
                // finish.
                GoogleSignIn.getClient(CloudBaseActivity.this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                clearSignedIn();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public final void handleSignInFailure() {
        // Cleared before onSignInError runs so subclasses see the signed-out state.
        this.signedIn = false;
        hideProgressDialog();
        showToast("Sign-in failed.");
        onSignInError();
    }

    /**
     * Both outcomes hide the dialog from showProgressDialog(), show a toast and finish the
     * activity when finishOnDone is set; only success also marks the recordings list for refresh.
     */
    public void downloadFileWithStatus(DriveFile driveFile, final File file, final boolean finishOnDone) {
        showProgressDialog();
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        downloadToFile(driveFile, file, new DownloadCallback() {
            public void onError(String message) {
                hideProgressDialog();
                showToast(message);
                executorService.shutdown();
                if (finishOnDone) {
                    finish();
                }
            }

            public void onSuccess() {
                hideProgressDialog();
                showToast("File successfully downloaded");
                executorService.shutdown();
                RecordingsFragment.refreshPending = true;
                if (finishOnDone) {
                    finish();
                }
            }
        });
    }

}
