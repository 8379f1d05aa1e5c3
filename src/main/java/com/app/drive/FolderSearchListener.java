/*
 * Handles the result of the root-folder query. It hides the progress dialog and picks the first
 * entry titled "Auto Call Recorder Files" that is a folder, so a same-titled file is skipped. It
 * then opens the Drive picker there, with ShowDownloadPromptListener handling the choice. The
 * buffer is released on both paths, and a toast reports when nothing matched.
 */
package com.app.drive;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class FolderSearchListener implements OnSuccessListener<MetadataBuffer> {


    public final CloudBaseActivity activity;

    /**
     * Passed on to the download prompt so every later step knows whether to close the activity.
     */
    public final boolean shouldFinish;

    public FolderSearchListener(final CloudBaseActivity activity, final boolean shouldFinish) {
        this.activity = activity;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public void onSuccess(final MetadataBuffer buffer) {
        activity.hideProgressDialog();

        for (Metadata member : buffer) {
            if (member.getTitle().equals("Auto Call Recorder Files")) {
                if (member.isFolder()) {

                    activity.selectFolder(member.getDriveId())
                            .addOnCompleteListener(activity, new ShowDownloadPromptListener(this))
                            .addOnSuccessListener(activity, new NoOpDriveIdListener(this));
                    // Released before returning because the loop no longer needs the buffer's
                    // entries once the picker has been started.
                    buffer.release();
                    return;
                }

            }
        }
        buffer.release();
        activity.showToast("No backup file found");
    }

}
