package app.callrecord.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.callback.DriveFileView;
import app.model2.DriveFileItem;
import lib.avatar.FileLoader;
import lib.avatar.color.AvatarStyle;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Shared per-process loader that fills list rows with recording details and letter avatars.
 */
public class RecordingDataLoader {
    public static RecordingDataLoader instance;
    public final Context context;
    public FileLoader.LetterAvatarBuilder cache;
    public final AvatarStyle settings = AvatarStyle.DEFAULT;

    public RecordingDataLoader(Context context) {
        this.context = context;
    }

    // Returns false when a task for the same file is already bound to the view holder; cancels a stale one.
    public static boolean shouldStartLoad(File fileToCompare, DriveFileView viewHolder) {
        if (viewHolder.getPresenterRef() != null) {
            RecordingInfoTask task = (RecordingInfoTask) viewHolder.getPresenterRef().get();
            if (task != null) {
                // Compares File objects by reference, so another File for the same path still
                // counts as new and cancels the old task.
                if (task.getFile() == fileToCompare) {
                    return false;
                }
                // The holder was reused for a different file, so the old task's result is no
                // longer wanted.
                task.cancel(true);
            }
        }
        return true;
    }

    public static String getFormattedDuration(File file) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            // A missing or non-numeric value makes parseLong throw, and any failure here falls
            // back to formatting zero.
            return CallRecordingUtils.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            e.printStackTrace();
            return CallRecordingUtils.formatDuration(0L);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The context from the first call is kept and used by every later caller.
     */
    public static RecordingDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RecordingDataLoader(context);
        }
        return instance;
    }

    public Bitmap getContactPhoto(String number) {
        return ContactUtils.getContactPhoto(this.context, number);
    }

    public void loadInfoAsync(DriveFileView viewHolder, DriveFileItem info) {
        if (shouldStartLoad(info.file, viewHolder)) {
            RecordingInfoTask task = new RecordingInfoTask(viewHolder, this, info.file);
            viewHolder.setPresenterRef(new WeakReference<>(task));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DriveFileItem[]{info});
        }
    }

    /**
     * Runs on a worker thread. A non-empty parentId from populateRecordInfo is kept; only an empty
     * one gets the file's duration.
     */
    public DriveFileItem populateInfo(DriveFileItem info) {
        if (this.cache == null) {
            this.cache = FileLoader.builder().letterAvatar();
        }
        if (info.file != null) {
            info = CallRecordingUtils.populateRecordInfo(this.context, info);
            if (TextUtils.isEmpty(info.parentId)) {
                info.parentId = getFormattedDuration(info.file);
            }
        }
        info.driveId = CallRecordingUtils.formatDate(info.modifiedDate);
        info.md5 = CallRecordingUtils.formatTime(info.modifiedDate);
        // An empty title gets a blank letter coloured by mimeType alone; a title "Anna" gets "A"
        // coloured by "Anna"+mimeType.
        if (TextUtils.isEmpty(info.title)) {
            info.loader = this.cache.build(" ", this.settings.colorFor(info.mimeType));
        } else {
            FileLoader.LetterAvatarBuilder letterAvatarBuilder = this.cache;
            StringBuilder sb = new StringBuilder();
            sb.append(info.title.charAt(0));
            sb.append("");
            info.loader = letterAvatarBuilder.build(sb.toString(), this.settings.colorFor(info.title+info.mimeType));
        }
        info.shared = true;
        return info;
    }

}
