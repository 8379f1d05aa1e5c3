// Stand-in for Google's Drive API (not served): opens the stand-in Drive's file picker.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {
    final Context context;

    DriveClient(Context context) {
        this.context = context;
    }

    /** The picker answers RESULT_OK with the picked file's DriveId in "response_drive_id". */
    public Task<IntentSender> newOpenFileActivityIntentSender(OpenFileActivityOptions options) {
        Intent intent = new Intent(context, DrivePickerActivity.class)
                .putExtra("start_folder", (android.os.Parcelable) options.startFolder);
        return Tasks.forResult(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
