// Stand-in for Google's Drive API (not served): title and mime type for a new file or folder.
package com.google.android.gms.drive;

public class MetadataChangeSet {
    String title;
    String mimeType;

    public static class Builder {
        final MetadataChangeSet set = new MetadataChangeSet();

        public Builder setTitle(String title) {
            set.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            set.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return set;
        }
    }
}
