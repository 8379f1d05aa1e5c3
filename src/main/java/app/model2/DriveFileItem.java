/*
 * Model for one Drive entry. It carries an optional local File, Drive Metadata, ids, a checksum,
 * flags and a loaded thumbnail, and it can be written with Java serialization.
 */
package app.model2;

import android.graphics.Bitmap;

import com.google.android.gms.drive.Metadata;

import app.recording.listener.AudioDataModel;
import lib.avatar.FileLoader;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class DriveFileItem extends AudioDataModel implements Serializable {
    /**
     * loader and thumbnail are transient, so they are skipped on serialization and come back null
     * after reading, which means they need loading again.
     */
    public transient FileLoader loader;
    public File file;
    public transient Bitmap thumbnail;
    public boolean folder;
    public Metadata metadata;
    public Date modifiedDate;
    public String mimeType;
    public String downloadUrl;
    public String thumbnailLink;
    public String driveId;
    public String parentId;
    public String md5;
    public boolean selected;
    public String title;
    public boolean trashed;
    public boolean shared;

    /**
     * Items that have a file compare by that File alone. Without a file, Object's equality
     * applies. hashCode follows the same split.
     */
    @Override
    public boolean equals(Object obj) {
        File file = this.file;
        return file == null ? super.equals(obj) : obj instanceof DriveFileItem && file.equals(((DriveFileItem) obj).file);
    }

    @Override
    public int hashCode() {
        File file = this.file;
        return file == null ? super.hashCode() : file.hashCode();
    }
}
