/*
 * Groups named component macros into one macro. Components are stored by name in componentMacros,
 * and vectMacros keeps their names in the order they were added. An optional group of names makes
 * its members alternatives: only the member whose name equals selectedMacro is verified or
 * labeled, while components outside the group always are. A second "all/any" group keeps member
 * names and a list of checked names, which are only loaded and saved here. addProperty reads the
 * same keys that getPropertiesToSave writes.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.HashedVector;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CompositeMacro extends DefaultMacroData {

	public CompositeMacro() {
	}

	/**
	 * The string value and getSelectedMacro share one field, the name of the chosen group member.
	 */
	public String getStringValue() {
		return selectedMacro;
	}

	public void setStringValue(String value) {
		this.selectedMacro = value;
	}

	/**
	 * Names are added here without duplicates, and the getter returns this same list rather than a
	 * copy.
	 */
	Vector doNotLoad = new Vector();

	public Vector getDoNotLoad() {
		return doNotLoad;
	}

	public void doNotLoad(String name) {
		if (!doNotLoad.contains(name))
			doNotLoad.add(name);
	}

	String condition; // dynamic condition

	/**
	 * Returns "?" when no condition is set or when processText throws; otherwise it returns the
	 * condition with macroContext's processing applied.
	 */
	public String getCondition() {
		try {
			if (condition == null)
				return "?";

			return macroContext.processText(condition);
		} catch (Exception e) {
			Debugger.println("Error evaluating dynamic condition");
			System.out.println("Error evaluating dynamic condition");
			return "?";
		}
	}

	public void setCondition(String s) {
		condition = s;
	}

	/**
	 * Checks components in componentMacros order and returns false at the first failure. A group
	 * member that isn't selected is skipped: with group {a,b}, selection b and a failing, the
	 * result can still be true. With no components the result is true.
	 */
	public boolean verify() {

		for (int i = 0; i < componentMacros.size(); i++) {
			MacroDataIF m = (MacroDataIF) componentMacros.elementAt(i);

			if (isGroupMember(m.getName())) {
				if (m.getName().equals(selectedMacro)) {
					boolean value = m.verify();
					if (!value)
						return false;
				}
			} else {
				boolean value = m.verify();
				if (!value)
					return false;
			}
			if (z != 0) {
				break;
			}
		}

		return true;
	}

	/**
	 * Same walk as verify(), but each component gets the parent component c.
	 */
	public boolean verify(Component c) {

		for (int i = 0; i < componentMacros.size(); i++) {
			MacroDataIF m = (MacroDataIF) componentMacros.elementAt(i);

			if (isGroupMember(m.getName())) {
				if (m.getName().equals(selectedMacro)) {
					boolean value = m.verify(c);
					if (!value)
						return false;
				}
			} else {
				boolean value = m.verify(c);
				if (!value)
					return false;
			}
			if (z != 0) {
				break;
			}
		}

		return true;
	}

	public Vector getMacroDataComponents() {
		return componentMacros.asVector();
	}

	public MacroDataIF getMacro(String name) {
		return (MacroDataIF) componentMacros.get(name);
	}

	/**
	 * vectMacros gets the name on every call, so adding a name twice lists it twice for
	 * getLongLabel.
	 */
	public void addMacroDataComponent(MacroDataIF m) {
		componentMacros.put(m.getName(), m);
		vectMacros.add(m.getName());
 	}

	/**
	 * A new table is built only for a non-empty vector; an empty vector leaves the previous table,
	 * or null, in place. Each name is both key and value, so containsKey answers membership.
	 */
	private void setGroupComponents(Vector v) {
		if (v.size() > 0) {
			hGroupComponents = new Hashtable();
		}

		for (int i = 0; i < v.size(); i++) {
			hGroupComponents.put(v.elementAt(i), v.elementAt(i));
			if (z != 0) {
				break;
			}
		}
	}

	/**
	 * Names come back in Hashtable key order, not load order. The table must be non-null, which
	 * getPropertiesToSave ensures by checking isGroupDefined first.
	 */
	private Vector getGroupComponents() {
		Vector v = new Vector();
		Enumeration keys = hGroupComponents.keys();

		while (keys.hasMoreElements()) {
			v.addElement(keys.nextElement());
			if (z != 0) {
				break;
			}
		}
		return v;
	}

	/**
	 * Follows the same rules as setGroupComponents, for the all/any group.
	 */
	private void setGroupComponentsAllAny(Vector v) {
		if (v.size() > 0) {
			hGroupComponentsAllAny = new Hashtable();
		}

		for (int i = 0; i < v.size(); i++) {
			hGroupComponentsAllAny.put(v.elementAt(i), v.elementAt(i));
			if (z != 0) {
				break;
			}
		}
	}

	private Vector getGroupComponentsAllAny() {
		Vector v = new Vector();
		Enumeration keys = hGroupComponentsAllAny.keys();

		while (keys.hasMoreElements()) {
			v.addElement(keys.nextElement());
			if (z != 0) {
				break;
			}
		}
		return v;
	}

	/**
	 * When this is false, verify and getLongLabel treat every component as a plain member, and no
	 * group entries are saved.
	 */
	public boolean isGroupDefined() {
		return (hGroupComponents != null && hGroupComponents.size() != 0);
	}

	public boolean isGroupMember(String s) {
		if (hGroupComponents != null)
			return hGroupComponents.containsKey(s);
		else
			return false;
	}

	public boolean isGroupDefinedAllAny() {
		return (hGroupComponentsAllAny != null && hGroupComponentsAllAny.size() != 0);
	}

	public boolean isGroupMemberAllAny(String s) {
		if (hGroupComponentsAllAny != null)
			return hGroupComponentsAllAny.containsKey(s);
		else
			return false;
	}

	public String getSelectedMacro() {
		return selectedMacro;
	}

	public void setSelectedMacro(String selectedMacro) {
		this.selectedMacro = selectedMacro;
	}

	/**
	 * Appends without the duplicate check that the string form of addProperty applies.
	 */
	public void setSelectedMacroAllAny(String selectedMacro) {
		selectedChkBox.add(selectedMacro);
	}

	Vector selectedChkBox = new Vector();

	public Vector getSelectedCheckBox() {
		return selectedChkBox;
	}

	public void setSelectedCheckBox(Vector selectedCheckBox) {
		this.selectedChkBox = selectedCheckBox;
	}

	/**
	 * The vector form of "selectedMacroAllAny" replaces the whole checked list with v itself.
	 */
	public void addProperty(String name, Vector v) {
		if (name != null) {
			if (name.equals("groupComponents")) {
				setGroupComponents(v);
		 	}

			if (name.equals("groupComponentsAllAny")) {
				setGroupComponentsAllAny(v);
			}

			// getPropertiesToSave writes the checked names as a vector
			if (name.equals("selectedMacroAllAny")) {
				setSelectedCheckBox(v);
			}
		}
	}

	public void addProperty(String name, String value) {
		if (name != null) {
			if (name.equals("selectedMacro")) {
				selectedMacro = value;
			}

			// The string form adds one name at a time and skips names already present.
			if (name.equals("selectedMacroAllAny")) {
				if (!selectedChkBox.contains(value))
					selectedChkBox.add(value);
			}

			if (name.equals("condition")) {
				setCondition(value);
			}
		}
	}

	/**
	 * Group entries are written only when that group has members, the selection only when set. The
	 * condition is saved as given, when there is one.
	 */
	public Hashtable getPropertiesToSave() {
		Hashtable properties = new Hashtable();

		if (isGroupDefined()) {
			if (selectedMacro != null)
				properties.put("selectedMacro", selectedMacro);
			properties.put("groupComponents", getGroupComponents());
		}

		if (isGroupDefinedAllAny()) {
			// The checked list is saved only while the all/any group has members.
			properties.put("selectedMacroAllAny", selectedChkBox);
			properties.put("groupComponentsAllAny", getGroupComponentsAllAny());
		}

		// The raw condition is saved, not the processed text that getCondition returns.
		if (condition != null)
			properties.put("condition", condition);

		return properties;
	}

	HashedVector componentMacros = new HashedVector();
	Vector vectMacros = new Vector();
	/**
	 * Stays null until a non-empty "groupComponents" vector is loaded.
	 */
	Hashtable hGroupComponents;
	Hashtable hGroupComponentsAllAny;
	String selectedMacro;

	/**
	 * Only componentMacros and the name list get a fresh copy here.
	 */
	private void deepCopy(CompositeMacro cm) {

		// After this, adding components to the clone leaves the source's componentMacros and
		// vectMacros unchanged.
		componentMacros = new HashedVector();
		componentMacros.deepCopy(cm.componentMacros);
		vectMacros = new Vector(cm.vectMacros);

	}

	public Object clone() {
		CompositeMacro cm = (CompositeMacro) super.clone();
		cm.deepCopy(this);

		return cm;
	}

	/**
	 * Joins component labels in vectMacros order, with a space before every one except index 0.
	 * AggregateData components, null or blank labels and unselected group members are skipped.
	 * Example: a="A" and b="B" in group {a,b} with b selected, plus c="C", gives " B C".
	 */
	public String getLongLabel() {
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < vectMacros.size(); i++) {
			String separator = " ";
			if (i == 0)
				separator = "";
			MacroDataIF m = getMacro((String) vectMacros.elementAt(i));
			try {
				if (m instanceof AggregateData)
					continue;

				if (m.getLongLabel() != null) {
					if (m.getLongLabel().trim().equals("")) {
						continue;
					}

					if (isGroupDefined()) {
						if (isGroupMember(m.getName())) {
							if (m.getName().equals(selectedMacro)) {
								buf.append(separator + m.getLongLabel());
								if (z == 0)
									continue;
							}
							else {
								continue;
							}
						}
					}

					// For a string macro the composite flag is set only around its getLongLabel
					// call.
					if (m instanceof MacroString) {
						try {
							((MacroString) m).setComposite(true);
							buf.append(separator +m.getLongLabel());
							((MacroString) m).setComposite(false);
							continue;
						} catch (Exception ex) {
							// failures while rendering a string macro are skipped
							if (z == 0)
								continue;
						}
					}

					buf.append(separator +m.getLongLabel());
				}
			} catch (Exception e) {
				throw e;
			}
			if (z != 0) {
				break;
			}
		}

		try {
			// The emptiness test trims, but a non-blank result is returned untrimmed.
			if (buf.toString().trim().length() != 0) {
				return buf.toString();
			}
			else {
				// nothing to show from the components, fall back to the own label
				return label;
			}
		} catch (Exception e) {
			throw e;
		}
	}

}
