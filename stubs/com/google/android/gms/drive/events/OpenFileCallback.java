// Stand-in for Google's Drive API (not served): receives the contents of a file opened on the
// stand-in Drive.
package com.google.android.gms.drive.events;

import com.google.android.gms.drive.DriveContents;

public abstract class OpenFileCallback {
    public abstract void onContents(DriveContents contents);

    public abstract void onProgress(long bytesDownloaded, long bytesExpected);

    public abstract void onError(Exception e);
}
