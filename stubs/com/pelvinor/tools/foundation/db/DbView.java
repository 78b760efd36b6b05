// Stand-in for the host class com.pelvinor.tools.foundation.db.DbView: a read-only, ordered view
// of model rows.
package com.pelvinor.tools.foundation.db;

import java.util.Vector;

public class DbView {
    protected Vector rows = new Vector();

    public int getCount() {
        return rows.size();
    }

    public Object getObjectAt(int index) {
        return rows.elementAt(index);
    }
}
