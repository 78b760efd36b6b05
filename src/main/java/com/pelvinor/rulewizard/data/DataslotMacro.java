/*
 * Offers the dataslots of a target process as list choices. The process is found through the
 * "target-process" entry in references, which macroContext resolves to a ProcessMacro. The list is
 * built from readable or filtered dataslots, with each name used as both label and value. The
 * selection is saved with an "@" prefix when it names a system dataslot, and the prefix is
 * stripped again on load.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

public class DataslotMacro extends ListMacro {

	ResourceManager resMgr = ResourceManager.getInstance();
	SharedResource shared = SharedResource.getInstance();
	public static final String DATASLOT_FILTER = "dataslotFilter";
	public static final String DATASLOT_NAME = "dataslotName";
	private Vector dataslots;
	public static final String NUMERIC_FILTER = "numeric";

	/**
	 * A null filter or "all", after trimming, means readable dataslots; any other value goes to
	 * getFilteredDataslots.
	 */
	String dataslotFilter;

	public String getDataslotFilter() {
		return dataslotFilter;
	}

	public void setDataslotFilter(String filter) {
		dataslotFilter = filter;
	}

	/**
	 * Returns null when references is null or has no "target-process" entry. Otherwise the
	 * resolved reference must be a ProcessMacro, because of the cast.
	 */
	private ProcessDataIF getProcessData() {
		ProcessDataIF processData = null;

		if (references != null) {
			String targetProcessName = (String) references.get("target-process");
			if (targetProcessName != null) {
				ProcessMacro pm = (ProcessMacro) macroContext
						.getReference(targetProcessName);
				processData = pm.getProcessData();
			}
		}
		return processData;
	}

	/**
	 * The result is empty when no target process is found. Each cell's icon comes from the
	 * dataslot's type.
	 */
	public Vector getListData() {
		Vector listData = new Vector();

		ProcessDataIF processData = getProcessData();

		if (processData != null) {

			if (dataslotFilter == null || dataslotFilter.trim().equals("all")) {
				dataslots = processData.getReadableDataslots();
				if (z != 0) {
					dataslots = processData
							.getFilteredDataslots(dataslotFilter);
				}
			} else {
				dataslots = processData.getFilteredDataslots(dataslotFilter);
			}

			for (int i = 0; i < dataslots.size(); i++) {
				ListCell cell = new ListCell();
				String dataslotName = (String) dataslots.elementAt(i);
				cell.label = dataslotName;
				cell.value = dataslotName;
				cell.icon = processData.getDataslotTypeIcon(dataslotName);
				listData.addElement(cell);
				if (z != 0) {
					break;
				}

			}
		}

		return listData;
	}

	public String getDataslotName() {
		return getSelectedValue();
	}

	public String getActualDataslot() {
		ProcessDataIF processData = getProcessData();
		Dataslot d = (Dataslot) processData
				.getDesignerDataslotByName(getSelectedValue());
		if (d == null)
			return getSelectedValue();

		if (d.isSystem())
			return "@" + getSelectedValue();
		else
			return getSelectedValue();
	}

	public void setDataslotName(String dataslotName) {
		setSelectedValue(dataslotName);
	}

	/**
	 * Needs a target process, for the same reason as getActualDataslot.
	 */
	public String getDataslotType() {
		ProcessDataIF processData = getProcessData();
		return processData.getDataslotTypeName(getSelectedValue());
	}

	/**
	 * For DATASLOT_NAME the value must be non-null, because startsWith is called on it.
	 */
	public void addProperty(String name, String value) {
		if (name != null) {
			// saved with "@" for a system dataslot; the selection is the plain name
			if (name.equals(DATASLOT_NAME))
				setSelectedValue(value.startsWith("@") ? value.substring(1) : value);

			if (name.equals(DATASLOT_FILTER))
				setDataslotFilter(value);
		}
	}

	/**
	 * Vector properties are ignored here.
	 */
	public void addProperty(String name, Vector v) {
	}

	/**
	 * Saving the name through getActualDataslot lets addProperty strip the "@" again on load. This
	 * needs the target process whenever a selection exists.
	 */
	public Hashtable getPropertiesToSave() {
		Hashtable properties = new Hashtable();

		if (selectedValue != null)
			properties.put(DATASLOT_NAME, getActualDataslot());

		if (dataslotFilter != null)
			properties.put(DATASLOT_FILTER, dataslotFilter);

		return properties;
	}

	public String getStringValue() {
		return getSelectedValue();
	}

	/**
	 * Ignored; the string value is always the current selection.
	 */
	public void setStringValue(String value) {
	}

	public String getLongLabel() {
		if (label == null) {
			return "";
		}

		if (selectedValue == null)
			return label;
		else
			return label + ": " + getActualDataslot();
	}

	public boolean verify() {
		return verify(null);
	}

	/**
	 * Shows the WARN_SELECT warning with this macro's label. The parent is null when called from
	 * verify().
	 */
	public boolean verify(Component parent) {
		if (getDataslotName() == null || getDataslotName().trim().equals("")) {
			shared.showWarning(parent, resMgr.getString("WARN_SELECT",
					new String[] { label }));
			return false;
		}
		return true;
	}
}
