// Stand-in for Google's Drive API (not served): builds the conditions of a query.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/**
 * Drive evaluates real query filters itself, while these test each local Metadata in process.
 */
public class Filters {
    public static Filter eq(final SearchableField.Field field, final Object value) {
        return new Filter() {
            public boolean matches(Metadata metadata) {
                return value.equals(field.valueOf(metadata));
            }
        };
    }

    public static Filter and(final Filter... filters) {
        return new Filter() {
            public boolean matches(Metadata metadata) {
                for (Filter filter : filters) {
                    if (!filter.matches(metadata)) return false;
                }
                return true;
            }
        };
    }
}
