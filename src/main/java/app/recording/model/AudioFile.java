/*
 * Data holder for one voice file in the recordings list. Several getter and setter pairs share one
 * field, so for example setName and setFileName, or setSize and setFileSize, overwrite each other.
 * The row's type code comes from AudioDataModel.
 */
package app.recording.model;

import com.google.android.gms.drive.Metadata;

import app.recording.listener.AudioDataModel;

/**
 * A voice recording file: name, path, duration in ms, size in bytes and last-modified time. The
 * Drive metadata is set only for a file listed from the backup.
 */
public class AudioFile extends AudioDataModel {
    public String name;
    public String path;
    /**
     * Milliseconds stored in an int, which holds up to 2147483647 ms, about 24.8 days.
     */
    public int duration;
    public long size;
    /**
     * Also returned by getModifiedTime and getTimestamp.
     */
    public long lastModified;
    /**
     * There is no setter for this, so it is assigned through the public field; it stays null
     * otherwise.
     */
    public Metadata metadata;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name;
    }

    public void setFileName(String name) {
        this.name = name;
    }

    /**
     * The title is the stored name itself, with no formatting.
     */
    public String getTitle() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    public void setFilePath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getFileSize() {
        return size;
    }

    public void setFileSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long time) {
        lastModified = time;
    }

    public long getModifiedTime() {
        return lastModified;
    }

    public void setModifiedTime(long time) {
        lastModified = time;
    }

    public long getTimestamp() {
        return lastModified;
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
