// Stand-in for the host class com.pelvinor.tools.foundation.db.DbDatabase: an editable collection
// of model rows that keeps insertion order.
package com.pelvinor.tools.foundation.db;

public class DbDatabase extends DbView {
    private boolean fireDataChangeEvents = true;

    public DbDatabase() {
    }

    public void clear() {
        rows.clear();
    }

    public void insert(Object row) {
        rows.addElement(row);
    }

    public int size() {
        return getCount();
    }

    // No listeners are kept here, so the flag is only remembered.
    public void setFireDataChangeEvents(boolean fire) {
        fireDataChangeEvents = fire;
    }
}
