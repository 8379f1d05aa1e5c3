// Stand-in for Google Drive's file metadata (com.google.android.gms.drive.Metadata), which no
// registry serves. Only the type so far; the Drive stand-in of the cloud backup gives its members.
package com.google.android.gms.drive;

import java.io.Serializable;

public abstract class Metadata implements Serializable {
}
