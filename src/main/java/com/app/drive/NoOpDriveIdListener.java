/*
 * Success listener for the folder picker task that ignores the chosen DriveId;
 * ShowDownloadPromptListener on the same task acts on it.
 */
package com.app.drive;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnSuccessListener;

public class NoOpDriveIdListener implements OnSuccessListener<DriveId> {
    public final FolderSearchListener folderListener;

    public NoOpDriveIdListener(final FolderSearchListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void onSuccess(DriveId unused) {
        // Do nothing
    }
}
