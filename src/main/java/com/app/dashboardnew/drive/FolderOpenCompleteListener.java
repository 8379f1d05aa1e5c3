/*
 * Acts once the Drive picker task ends. A successful, non-null DriveId leads to the download
 * confirmation dialog. A failure, including the exception onActivityResult sets when the picker is
 * cancelled, finishes the activity only when isToFinish is set.
 */
package com.app.dashboardnew.drive;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FolderOpenCompleteListener implements OnCompleteListener<DriveId> {
    public final BackupFolderListener listener;

    public FolderOpenCompleteListener(BackupFolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<DriveId> task) {
        if (task.isSuccessful() && task.getResult() != null) {

            DriveId driveId = task.getResult();
            listener.activity.showDownloadDialog(listener.activity, driveId, listener.isToFinish);
        } else {
            if (listener.isToFinish)
                listener.activity.finish();

        }
    }
}
