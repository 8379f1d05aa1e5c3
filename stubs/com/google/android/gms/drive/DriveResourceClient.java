// Stand-in for Google's Drive API (not served): files and folders of the stand-in Drive, kept in
// the folder "drive" of the app's files on the device. A file's mime type is the one it was
// created with (kept in ".mime" of that folder), else guessed from its name.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Answers the Drive calls from local files, and every task it returns is already complete, unlike
 * the Drive API, whose tasks finish later over the network.
 */
public class DriveResourceClient {
    static final String FOLDER = "application/vnd.google-apps.folder";
    final File root;

    DriveResourceClient(Context context) {
        root = new File(context.getFilesDir(), "drive");
        root.mkdirs();
    }

    File fileOf(DriveId id) {
        return id.path.isEmpty() ? root : new File(root, id.path);
    }

    Metadata metadataOf(File file) {
        String path = file.equals(root) ? "" : root.toURI().relativize(file.toURI()).getPath().replaceAll("/$", "");
        String mime = file.isDirectory() ? FOLDER : mimes(file.getParentFile()).getProperty(file.getName(),
                String.valueOf(URLConnection.guessContentTypeFromName(file.getName())));
        return new Metadata(new DriveId(path), file.getName(), mime, file.isDirectory(), file.length(), new Date(file.lastModified()));
    }

    /** Everything in the folder; with deep, in its sub-folders too. */
    List<Metadata> list(File folder, boolean deep) {
        List<Metadata> items = new ArrayList<>();
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().equals(".mime")) continue;
            items.add(metadataOf(files[i]));
            if (deep && files[i].isDirectory()) items.addAll(list(files[i], true));
        }
        return items;
    }

    static Properties mimes(File folder) {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(folder, ".mime"))) {
            properties.load(in);
        } catch (IOException ignored) {
        }
        return properties;
    }

    static void setMime(File file, String mime) throws IOException {
        Properties properties = mimes(file.getParentFile());
        properties.setProperty(file.getName(), mime);
        try (FileOutputStream out = new FileOutputStream(new File(file.getParentFile(), ".mime"))) {
            properties.store(out, null);
        }
    }

    public Task<DriveFolder> getRootFolder() {
        return Tasks.forResult(new DriveId("").asDriveFolder());
    }

    public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        return Tasks.forResult(new MetadataBuffer(query.apply(list(fileOf(folder.getDriveId()), false))));
    }

    public Task<MetadataBuffer> query(Query query) {
        return Tasks.forResult(new MetadataBuffer(query.apply(list(root, true))));
    }

    public Task<Metadata> getMetadata(DriveResource resource) {
        File file = fileOf(resource.getDriveId());
        return file.exists() ? Tasks.forResult(metadataOf(file)) : Tasks.<Metadata>forException(new FileNotFoundException(file.getName()));
    }

    public Task<Void> delete(DriveResource resource) {
        File file = fileOf(resource.getDriveId());
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) delete(new DriveId(resource.getDriveId().path + "/" + children[i].getName()).asDriveFile());
        return file.delete() ? Tasks.<Void>forResult(null) : Tasks.<Void>forException(new IOException("Unable to delete " + file.getName()));
    }

    /** Hands the file's contents to the callback, or the reason it can't be read. */
    public Task<Void> openFile(DriveFile file, int mode, OpenFileCallback callback) {
        // The mode is ignored here, so contents opened read-only can still be written.
        File local = fileOf(file.getDriveId());
        if (!local.isFile()) {
            callback.onError(new FileNotFoundException(local.getName()));
        } else {
            callback.onProgress(0, local.length());
            callback.onContents(new DriveContents(local, file.getDriveId()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> discardContents(DriveContents contents) {
        contents.close();
        if (contents.id == null) contents.file.delete();
        return Tasks.forResult(null);
    }

    public Task<DriveContents> createContents() {
        try {
            return Tasks.forResult(new DriveContents(File.createTempFile("contents", null, root.getParentFile()), null));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changes) {
        // A folder whose title already exists fails here, unlike Drive, which allows several
        // folders with one title.
        File folder = new File(fileOf(parent.getDriveId()), changes.title);
        return folder.mkdirs() ? Tasks.forResult(metadataOf(folder).getDriveId().asDriveFolder())
                : Tasks.<DriveFolder>forException(new IOException("Unable to create " + changes.title));
    }

    /** Files the written contents under the title in the folder, replacing a file of that name. */
    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changes, DriveContents contents) {
        // An existing file with this title is replaced here, unlike Drive, which keeps both files
        // under the same title.
        File file = new File(fileOf(parent.getDriveId()), changes.title);
        contents.close();
        try {
            if (!contents.file.renameTo(file)) throw new IOException("Unable to create " + changes.title);
            if (changes.mimeType != null) setMime(file, changes.mimeType);
            return Tasks.forResult(metadataOf(file).getDriveId().asDriveFile());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
