/*
 * Holds a list selection built from parallel label and value vectors, along with a radio choice, a
 * string value, a ptname value and three show flags that start as "true". addProperty loads each
 * setting by the key constants below, and getPropertiesToSave writes them back under the same
 * keys. getListData pairs labels with values into ListCell items. getLongLabel shows the label of
 * the selected value.
 */
package com.pelvinor.rulewizard.data;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

public class CreateMacro extends DefaultMacroData {

	/**
	 * The same keys are read by addProperty and written by getPropertiesToSave.
	 */
	public static final String LABELS = "listLabels";
	public static final String VALUES = "listValues";
	public static final String SELECTED_VALUE = "listSelectedValue";
	public static final String SELECTED_RADIO = "selectedRadio";
	public static final String STRING_VALUE = "stringValue";
	public static final String PTNAME_VALUE = "ptnameValue";
	public static final String SHOW_CURRENT_PROCESS = "showCurrentProcess";
	public static final String SHOW_DS_PROCESS = "showDSProcess";
	public static final String SHOW_SELECT_PROCESS = "showSelectProcess";

	/**
	 * These defaults are saved even when never set, since getPropertiesToSave puts them
	 * unconditionally.
	 */
	public String selectedRadio = "";
	public String stringValue = "";
	public String ptnameValue="";
	public String showCurrentProcess="true";
	public String showDSProcess = "true";
	public String showSelectProcess="true";
	/**
	 * Pairs labels[i] with values[i] up to the shorter length. Labels [A,B,C] with values [a,b]
	 * give two cells, and the third label is dropped. The result is empty when either vector is
	 * null.
	 */
	public Vector getListData() {
		Vector v = new Vector();
		if (vLabels != null && vValues != null) {
			for (int i = 0; i < Math.min(vLabels.size(), vValues.size()); i++) {
				ListCell lc = new ListCell();
				lc.label = (String) vLabels.elementAt(i);
				lc.value = (String) vValues.elementAt(i);
				v.addElement(lc);
				if (z != 0) {
					break;
				}
			}
		}
		return v;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public String getSelectedRadio() {
		return selectedRadio;
	}

	public String getPtnameValue() {
		return ptnameValue ;
	}

	public String getListSelectedValue() {
		return getSelectedValue();
	}

	public String getShowCurrentProcessValue() {
		return showCurrentProcess;
	}
	public String getShowDSProcessValue() {
		return showDSProcess;
	}

	public String getShowSelectProcessValue() {
		return showSelectProcess;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public void setSelectedRadio(String selectedRadio) {
		this.selectedRadio = selectedRadio;
	}

	public void setPtnameValue(String ptnameValue) {
		this.ptnameValue = ptnameValue;
	}

	/**
	 * Every key is tested independently, and unknown names are ignored.
	 */
	public void addProperty(String name, String value) {
		if (name != null) {
			if (name.equals(SELECTED_VALUE))
				selectedValue = value;
			if (name.equals(SELECTED_RADIO))
				selectedRadio = value;
			if (name.equals(PTNAME_VALUE))
				ptnameValue = value;
			if (name.equals(STRING_VALUE))
				stringValue = value;
			if (name.equals(SHOW_CURRENT_PROCESS))
				showCurrentProcess = value;
			if (name.equals(SHOW_DS_PROCESS))
				showDSProcess = value;
			if (name.equals(SHOW_SELECT_PROCESS))
				showSelectProcess = value;
		}
	}

	/**
	 * LABELS stores the caller's vector itself. When no selection exists yet, VALUES makes the
	 * first value the selection, so an empty vector then throws from elementAt(0).
	 */
	public void addProperty(String name, Vector v) {
		if (name != null) {
			if (name.equals(LABELS)) {
				vLabels = v;
				if (z == 0) {
					return;
				}

			}

			if (name.equals(VALUES)) {
				vValues = v;
				if (selectedValue == null) {
					selectedValue = (String) vValues.elementAt(0);
				}
			}
		}
	}

	/**
	 * Hashtable.put throws on a null value, so the six string fields put below must stay non-null.
	 * selectedValue is the only one checked first.
	 */
	public Hashtable getPropertiesToSave() {
		Hashtable properties = new Hashtable();

		if (selectedValue != null)
			properties.put(SELECTED_VALUE, selectedValue);

		properties.put(SELECTED_RADIO, selectedRadio);
		properties.put(STRING_VALUE, stringValue);
		properties.put(PTNAME_VALUE, ptnameValue );
		properties.put(SHOW_CURRENT_PROCESS, showCurrentProcess);
		properties.put(SHOW_DS_PROCESS, showDSProcess);
		properties.put(SHOW_SELECT_PROCESS, showSelectProcess);

		if (vLabels != null)
			properties.put(LABELS, vLabels);

		if (vValues != null)
			properties.put(VALUES, vValues);
		return properties;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String value) {
		this.stringValue = value;
	}

	/**
	 * Requires vValues to be set whenever label is not null. For values [a, b], labels [A, B] and
	 * selection b, the result is label + ": B". With no match, or a value that has no label, the
	 * bare label is returned.
	 */
	public String getLongLabel() {
		if (label == null) {
			return "";
		}

		for (int i = 0; i < vValues.size(); i++) {
			// The i < vLabels.size() check keeps a value with no matching label from indexing past
			// the labels.
			if (((String) vValues.elementAt(i)).equals(selectedValue) && i < vLabels.size()) {
				return label + ": " + ((String) vLabels.elementAt(i));
			}
			if (z != 0) {
				break;
			}
		}

		return label;
	}

	/**
	 * Fails for null or whitespace-only selections and shows no warning.
	 */
	public boolean verify() {
		if (selectedValue == null || selectedValue.trim().equals("")) {
			return false;
		}
		return true;
	}

	public String getHelpText() {
		return "";
	}

	/**
	 * Shows its label through toString, which is what a list displays for a plain object.
	 */
	public class ListCell {
		public String label;
		public String value;
		public Icon icon = null;

		public String toString() {
			return label;
		}
	}

	public String selectedValue;
	public Vector vLabels;
	public Vector vValues;
}
