// Stand-in for Google's Drive API (not served): a folder of the stand-in Drive.
package com.google.android.gms.drive;

public interface DriveFolder extends DriveResource {
}
