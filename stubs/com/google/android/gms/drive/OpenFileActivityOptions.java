// Stand-in for Google's Drive API (not served): where the stand-in picker starts.
package com.google.android.gms.drive;

public class OpenFileActivityOptions {
    DriveId startFolder;

    public static class Builder {
        final OpenFileActivityOptions options = new OpenFileActivityOptions();

        public Builder setActivityStartFolder(DriveId folder) {
            options.startFolder = folder;
            return this;
        }

        public OpenFileActivityOptions build() {
            return options;
        }
    }
}
