// Stand-in for the host class com.pelvinor.tools.foundation.process.dataslots.Dataslot: a named,
// typed data field of a process template.
package com.pelvinor.tools.foundation.process.dataslots;

import javax.swing.Icon;

public class Dataslot {
    private String name;
    private DataslotType type;
    private DataslotStorage storage;
    private Object value;
    private boolean editable = true;
    private boolean system;

    public Dataslot(String name, DataslotType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }

    public DataslotType getType() { return type; }

    // No icons are shipped with the stand-ins.
    public Icon getTypeIcon() { return null; }

    public Object getValue() { return value; }

    public void setValue(Object value) { this.value = value; }

    public boolean isEditable() { return editable; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public boolean isSystem() { return system; }

    public void setSystem(boolean system) { this.system = system; }

    // Set for number dataslots only; callers read null as LONG storage.
    public DataslotStorage getStorage() { return storage; }

    public void setStorage(DataslotStorage storage) { this.storage = storage; }
}
