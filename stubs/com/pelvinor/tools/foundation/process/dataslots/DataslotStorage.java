// Stand-in for the host class com.pelvinor.tools.foundation.process.dataslots.DataslotStorage: how
// a number dataslot is stored ("LONG", "DOUBLE", ...).
package com.pelvinor.tools.foundation.process.dataslots;

public class DataslotStorage {
    private String type;

    public DataslotStorage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
