// Stand-in for the host class com.pelvinor.tools.foundation.process.dataslots.DataslotField: a
// dataslot paired with a value to assign to it. The value is never null.
package com.pelvinor.tools.foundation.process.dataslots;

public class DataslotField {
    // What part of the dataslot a field sets.
    public static enum Type { VALUE }

    private Dataslot dataslot;
    private Object value = "";

    public DataslotField() {
    }

    public Dataslot getDataslot() { return dataslot; }

    public void setDataslot(Dataslot dataslot) { this.dataslot = dataslot; }

    public Object getValue() { return value; }

    public void setValue(Object value) { this.value = value != null ? value : ""; }
}
