/*
 * Receives loaded DriveFileItem lists, with a flag telling whether loading completed.
 */
package app.callback;

import app.model2.DriveFileItem;

import java.util.List;

public interface FileListListener {
    void onFilesLoaded(List<DriveFileItem> files, boolean completed);
}
