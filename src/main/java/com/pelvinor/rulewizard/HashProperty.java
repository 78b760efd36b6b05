/*
 * Collects child properties into a table keyed by property name, with each child's resolved string
 * as the value; a later child with the same name replaces the earlier one.
 */
package com.pelvinor.rulewizard;

import java.util.Hashtable;
import java.util.Locale;

public class HashProperty extends Property{
    Hashtable elems = new Hashtable();
    
    public HashProperty(String name, Locale locale) {
        super(name, locale);
    }
    
    
    public void addChild(Property prop) {
        elems.put(prop.getName(), prop.getString());
    }
    
    public Hashtable getHashtable() {
        return elems;
    }
}
