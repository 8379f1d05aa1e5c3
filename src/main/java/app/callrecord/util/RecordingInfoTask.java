package app.callrecord.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.callback.DriveFileView;
import app.model2.DriveFileItem;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Holds the view holder weakly so a pending task does not keep a recycled row alive.
 */
public class RecordingInfoTask extends AsyncTask<DriveFileItem, DriveFileItem, DriveFileItem> {
    public final File file;
    public RecordingDataLoader loader;
    public final WeakReference<DriveFileView> viewHolderRef;
    public RecordingInfoTask(DriveFileView viewHolder, RecordingDataLoader loader, File file) {
        this.viewHolderRef = new WeakReference<>(viewHolder);
        this.loader = loader;
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    // Publishes the text info first, then loads the contact photo.
    @Override
    public DriveFileItem doInBackground(DriveFileItem... params) {
        DriveFileItem info = loader.populateInfo(params[0]);
        // The text details reach the row first, before the slower contact photo lookup.
        publishProgress(info);
        // The mimeType field is the value passed to the contact photo lookup.
        info.thumbnail = loader.getContactPhoto(info.mimeType);
        return info;
    }

    @Override
    public void onPostExecute(DriveFileItem info) {
        Bitmap bitmap = info.thumbnail;
        // A second update is sent only when a photo was found; otherwise the row keeps the first
        // one.
        if (bitmap != null) {
            notifyViewHolder(info);
        }
    }

    @Override
    public void onProgressUpdate(DriveFileItem... infos) {
        super.onProgressUpdate(infos);
        notifyViewHolder(infos[0]);
    }

    public final void notifyViewHolder(DriveFileItem info) {
        if (info != null) {
            // The holder may already have been collected, in which case the update is dropped.
            DriveFileView viewHolder = this.viewHolderRef.get();
            if (viewHolder != null) {
                viewHolder.onFileRemoved(info);
            }
        }
    }
}
