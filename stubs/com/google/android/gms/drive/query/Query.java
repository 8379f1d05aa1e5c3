// Stand-in for Google's Drive API (not served): conditions and order of a query on the
// stand-in Drive.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    final List<Filter> filters = new ArrayList<>();
    SortOrder sortOrder;

    /** Keeps the items every filter accepts, in the query's order. */
    public List<Metadata> apply(List<Metadata> items) {
        List<Metadata> result = new ArrayList<>();
        for (Metadata metadata : items) {
            if (Filters.and(filters.toArray(new Filter[0])).matches(metadata)) result.add(metadata);
        }
        if (sortOrder != null && sortOrder.comparator != null) Collections.sort(result, sortOrder.comparator);
        return result;
    }

    public static class Builder {
        final Query query = new Query();

        public Builder addFilter(Filter filter) {
            query.filters.add(filter);
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            query.sortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return query;
        }
    }
}
