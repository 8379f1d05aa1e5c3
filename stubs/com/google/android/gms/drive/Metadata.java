// Stand-in for Google's Drive API (not served): what the stand-in Drive knows of one file or
// folder. Serializable, since the app's list items carry it in Intents.
package com.google.android.gms.drive;

import java.io.Serializable;
import java.util.Date;

public class Metadata implements Serializable {
    final DriveId id;
    final String title;
    final String mimeType;
    final boolean folder;
    final long size;
    final Date modified;

    Metadata(DriveId id, String title, String mimeType, boolean folder, long size, Date modified) {
        this.id = id;
        this.title = title;
        this.mimeType = mimeType;
        this.folder = folder;
        this.size = size;
        this.modified = modified;
    }

    public DriveId getDriveId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Holds its own values already, so it stays usable after its buffer is released. */
    public Metadata freeze() {
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isFolder() {
        return folder;
    }

    public long getFileSize() {
        return size;
    }

    public Date getModifiedDate() {
        return modified;
    }

    public boolean isTrashed() {
        return false;
    }
}
