/*
 * Receives the folder query started by CloudBaseActivityNew.findBackupFolder and looks for a
 * folder titled "Auto Call Recorder Files". If it finds one, it opens the Drive picker in that
 * folder and attaches FolderOpenCompleteListener and FolderOpenSuccessListener, which read
 * activity and isToFinish from this object. Otherwise it shows a toast.
 */
package com.app.dashboardnew.drive;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class BackupFolderListener implements OnSuccessListener<MetadataBuffer> {
    public final CloudBaseActivityNew activity;
    public final boolean isToFinish;

    public BackupFolderListener(CloudBaseActivityNew activity, boolean isToFinish) {

        this.activity = activity;
        this.isToFinish = isToFinish;
    }

    @Override
    public void onSuccess(MetadataBuffer metadataBuffer) {
        activity.hideProgressDialog();
        for (Metadata metadata : metadataBuffer) {
            if (metadata.getTitle().equals("Auto Call Recorder Files") && metadata.isFolder()) {

                activity.pickBackupFolder(metadata.getDriveId()).addOnCompleteListener(activity, new FolderOpenCompleteListener(this)).addOnSuccessListener(activity, new FolderOpenSuccessListener(this));
                // Only the first matching folder is used. The buffer is released on both the found
                // and not-found paths before returning.
                metadataBuffer.release();
                return;
            }
        }
        metadataBuffer.release();
        activity.showToast("No backup file found");

    }
}
