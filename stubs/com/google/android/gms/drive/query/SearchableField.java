// Stand-in for Google's Drive API (not served): the metadata fields a query can test.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class SearchableField {
    public static final Field MIME_TYPE = new Field(0);
    public static final Field TRASHED = new Field(1);
    public static final Field TITLE = new Field(2);

    public static class Field {
        final int which;

        Field(int which) {
            this.which = which;
        }

        Object valueOf(Metadata metadata) {
            return which == 0 ? metadata.getMimeType() : which == 1 ? (Object) metadata.isTrashed() : metadata.getTitle();
        }
    }
}
