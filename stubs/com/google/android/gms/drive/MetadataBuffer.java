// Stand-in for Google's Drive API (not served): the result of a query on the stand-in Drive.
package com.google.android.gms.drive;

import java.util.Iterator;
import java.util.List;

public class MetadataBuffer implements Iterable<Metadata> {
    final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int i) {
        return items.get(i);
    }

    public void release() {
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }
}
