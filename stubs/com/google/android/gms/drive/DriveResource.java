// Stand-in for Google's Drive API (not served): a file or folder of the stand-in Drive.
package com.google.android.gms.drive;

public interface DriveResource {
    DriveId getDriveId();
}
