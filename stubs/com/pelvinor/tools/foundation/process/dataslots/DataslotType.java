// Stand-in for the type of a host dataslot (the class returned by
// com.pelvinor.tools.foundation.process.dataslots.Dataslot.getType()); the project only calls
// getName() and toString(), both giving the upper-case type name.
package com.pelvinor.tools.foundation.process.dataslots;

public enum DataslotType {
    STRING, NUMBER, BOOLEAN, DATE, URL, XML, LIST, DOCUMENT, OBJECT;

    public String getName() {
        return name();
    }
}
