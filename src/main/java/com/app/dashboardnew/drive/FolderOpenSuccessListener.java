/*
 * Takes no action on the picked DriveId. The download prompt comes from
 * FolderOpenCompleteListener, which is attached to the same task.
 */
package com.app.dashboardnew.drive;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnSuccessListener;

public class FolderOpenSuccessListener implements OnSuccessListener<DriveId> {
    public final BackupFolderListener listener;

    public FolderOpenSuccessListener(BackupFolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(DriveId driveId) {

    }
}
