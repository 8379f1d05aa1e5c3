// Stand-in for Google's Drive API (not served): the order of a query's results.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.Comparator;

public class SortOrder {
    Comparator<Metadata> comparator;

    public static class Builder {
        final SortOrder order = new SortOrder();

        public Builder addSortAscending(final SortableField.Field field) {
            return add(field, 1);
        }

        public Builder addSortDescending(final SortableField.Field field) {
            return add(field, -1);
        }

        /**
         * Drive sorts real query results itself; here keys compare in the order they were added,
         * and each later key only breaks ties.
         */
        Builder add(final SortableField.Field field, final int sign) {
            final Comparator<Metadata> before = order.comparator;
            order.comparator = new Comparator<Metadata>() {
                public int compare(Metadata a, Metadata b) {
                    int c = before == null ? 0 : before.compare(a, b);
                    return c != 0 ? c : sign * field.valueOf(a).compareTo(field.valueOf(b));
                }
            };
            return this;
        }

        public SortOrder build() {
            return order;
        }
    }
}
