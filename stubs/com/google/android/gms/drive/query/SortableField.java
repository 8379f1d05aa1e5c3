// Stand-in for Google's Drive API (not served): the metadata fields a query can sort on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class SortableField {
    public static final Field MODIFIED_DATE = new Field(true);
    public static final Field TITLE = new Field(false);

    public static class Field {
        final boolean date;

        Field(boolean date) {
            this.date = date;
        }

        Comparable valueOf(Metadata metadata) {
            return date ? metadata.getModifiedDate() : metadata.getTitle();
        }
    }
}
