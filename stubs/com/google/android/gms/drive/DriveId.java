// Stand-in for Google's Drive API (not served): the id of a file or folder in the stand-in Drive,
// its path under the Drive folder on the device ("" is the root).
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DriveId implements Parcelable, Serializable {
    final String path;

    DriveId(String path) {
        this.path = path;
    }

    public DriveFile asDriveFile() {
        return new Resource(this);
    }

    public DriveFolder asDriveFolder() {
        return new Resource(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && path.equals(((DriveId) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString());
        }

        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };

    static class Resource implements DriveFile, DriveFolder {
        final DriveId id;

        Resource(DriveId id) {
            this.id = id;
        }

        public DriveId getDriveId() {
            return id;
        }
    }
}
