/*
 * Stores values in a Vector in insertion order, while the inherited Hashtable maps each key to the
 * Integer position of its value. Lookups go from key to index to value, so values can be reached
 * by key or by position. Inherited methods such as entrySet see these indices, not the values.
 */
package com.pelvinor.rulewizard.util;

import com.pelvinor.rulewizard.data.MacroDataIF;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class HashedVector extends Hashtable
{
	Vector values = new Vector(); 
	
	public Object put(Object key, MacroDataIF value) {
		// The table holds the value's index, not the value, so an existing key is overwritten at
		// the same position.
		Integer index = (Integer) super.get(key);
		
		if (index != null)
			return values.set(index.intValue(), value);			
		else {
			values.addElement(value);
			// The new value was just appended, so its index is the last position, size minus one.
			super.put(key, new Integer(values.size() - 1));
			return null;
		}
	}
	
	public Object get(Object key) {
		Integer index = (Integer) super.get(key);
		
		if (index != null) 
			return values.elementAt(index.intValue());		
		else
			return null;
	}
	
	public  Object elementAt(int index)
	{
		return values.elementAt(index);
	}
	
	public  Vector asVector()
	{
		return values;
	}
	
	public void clear() {
		super.clear();
		values.clear();
	}
	
	/**
	 * Each value is cloned and added with put in the original's order, so keys already here are
	 * overwritten in place.
	 */
	public void deepCopy (HashedVector original) {
	    // Placing each key at its stored index rebuilds the original insertion order, so the
	    // copies are added in that order.
	    Object[] keys = new Object[original.values.size()];
	    for (Iterator it = original.entrySet().iterator(); it.hasNext();) {
	        Map.Entry entry = (Map.Entry) it.next();
	        keys[((Integer) entry.getValue()).intValue()] = entry.getKey();
	    }
	    for (int i = 0; i < keys.length; i++) {
	        Object nextKey = keys[i];
	        put (nextKey, (MacroDataIF)((MacroDataIF)original.get(nextKey)).clone());
	    }
	}
}
