// Stand-in for Google's Drive API (not served): a file of the stand-in Drive.
package com.google.android.gms.drive;

public interface DriveFile extends DriveResource {
    int MODE_READ_ONLY = 268435456;
}
