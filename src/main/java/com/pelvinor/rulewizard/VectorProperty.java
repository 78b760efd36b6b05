package com.pelvinor.rulewizard;

import java.util.Locale;
import java.util.Vector;

/**
 * This class allows that <property> stanza to contain other properties
 * Each <property> sub-stanza is assumed to contain one value (macro, text,
 * boolean.etc.)
 */

public class VectorProperty extends Property {

	Vector elems;

	public VectorProperty(String pname, Locale locale) {
		super(pname, locale);
		elems = new Vector();
	}

	/**
	 * The child's name is dropped and only its string is stored, so children with the same name
	 * all remain, in arrival order.
	 */
	public void addChild(Property p) {
		// we ignore the name, all properties are seen as
		// "values" in this context
		elems.addElement(p.getString());
	}

	public Vector getVector() {
		return elems;
	}
}
