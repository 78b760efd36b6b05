/*
 * Base for objects built from template XML: each addChild overload only writes a debug line, so a
 * subclass overrides just the child kinds it accepts.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.util.Debugger;

public class ParsedObject implements ParsedObjectIF {

    public static int z;
    public static int count;
    /**
     * appendChars may be called several times; each chunk is appended after the previous ones, so
     * the buffer holds the full text in arrival order.
     */
    StringBuffer strbuf = new StringBuffer();

    /**
     * Overloads are chosen by the argument's static type at compile time, so a child passed as
     * ParsedObjectIF reaches this one even if a more specific overload exists.
     */
    public void addChild(ParsedObjectIF poif) {
        Debugger.println("ParsedObject.addChild Base ParsedObjectIF called");
    }

    public void addChild(IntlString istring) {
        Debugger.println("ParsedObject.addChild Base IntlString called");
    }

    public void addChild(LocalizedString lstring) {
        Debugger.println("ParsedObject.addChild Base LocalizedString called");
    }

    public void addChild(Property poif) {
        Debugger.println("ParsedObject.addChild Base Property called");
    }

    public void addChild(VectorProperty poif) {
        Debugger.println("ParsedObject.addChild Base VectorProperty called");
    }
    
    public void addChild(HashProperty poif) {
        Debugger.println("ParsedObject.addChild Base HashProperty called");
    }
    
    public void appendChars(char buf[], int start, int length) {
        strbuf.append(buf, start, length);
    }
    
}
