/*
 * Callback that receives a single selected DriveFileItem.
 */
package app.callback;

import app.model2.DriveFileItem;

public interface FileSelectListener {
    void onFileSelected(DriveFileItem driveFileItem);
}
