/*
 * Completion handler for the Drive folder picker task. A successful, non-null DriveId opens the
 * activity's download confirmation dialog with the search's finish flag. Failure or cancellation
 * only finishes the activity, and only when that flag is set.
 */
package com.app.drive;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ShowDownloadPromptListener implements OnCompleteListener<DriveId> {
    public final FolderSearchListener folderListener;

    public ShowDownloadPromptListener(final FolderSearchListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void onComplete(Task<DriveId> task) {
        // A cancelled picker fails the task through onActivityResult, so it takes the else branch.
        if (task.isSuccessful() && task.getResult() != null) {
            DriveId driveId = task.getResult();
            folderListener.activity.showDownloadConfirm(folderListener.activity, driveId, folderListener.shouldFinish);
        } else {
            if (folderListener.shouldFinish) {
                folderListener.activity.finish();
            }
        }
    }
}
