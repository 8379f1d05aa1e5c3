/*
 * Contract for a view that keeps only a weak reference to its RecordingInfoTask and is told when a
 * Drive file is removed.
 */
package app.callback;

import app.callrecord.util.RecordingInfoTask;
import app.model2.DriveFileItem;

import java.lang.ref.WeakReference;

public interface DriveFileView {
    WeakReference<RecordingInfoTask> getPresenterRef();

    void onFileRemoved(DriveFileItem driveFileItem);

    void setPresenterRef(WeakReference<RecordingInfoTask> weakReference);
}
