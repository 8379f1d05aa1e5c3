// Stand-in for Google's Drive API (not served): the bytes of one file of the stand-in Drive,
// read from the file itself or written to a new file that createFile then files.
package com.google.android.gms.drive;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    final File file;
    final DriveId id;
    Closeable stream;

    DriveContents(File file, DriveId id) {
        this.file = file;
        this.id = id;
    }

    public DriveId getDriveId() {
        return id;
    }

    public InputStream getInputStream() {
        try {
            InputStream in = new FileInputStream(file);
            stream = in;
            return in;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public OutputStream getOutputStream() {
        try {
            OutputStream out = new FileOutputStream(file);
            stream = out;
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void close() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
        }
    }
}
