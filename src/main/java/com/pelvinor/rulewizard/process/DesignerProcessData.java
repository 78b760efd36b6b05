/*
 * Answers designer queries about one ProcessTemplate, taken from ProcessArgs at construction, as
 * Vectors of workstep, dataslot, performer and alert names. Most list getters build their Vector
 * on the first call and keep it in a field, so later calls return that same object and do not see
 * later changes to the template. getFilteredWorksteps keeps only the list for the last type asked,
 * while getOutputDataslots, getFilteredDataslots, getAllEvents and getDesignerAlerts build a new
 * list on every call. isUsable, which joins a type test and a name test, decides which dataslots
 * count as readable, writable or output. Lookups by name go through hashDataslots, which is filled
 * as a side effect of getAllDataslots.
 */
package com.pelvinor.rulewizard.process;

import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.process.alerts.Alert;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;

public class DesignerProcessData extends AbstractProcessData {
	/**
	 * Only getAppName checks for a null template; every other getter that reads the template
	 * dereferences it directly.
	 */
	private ProcessTemplate pt;

	private Vector allWorksteps;

	private Vector allDataslots;

	/**
	 * Dataslot objects keyed by name, built in the same pass as allDataslots. If two dataslots
	 * share a name, the later one replaces the earlier one in the map, while both names stay in
	 * the vector.
	 */
	private Hashtable hashDataslots;

	private Vector userDataslots;

	private Vector readableDataslots;

	private Vector numericDataslots;

	private Vector filteredDataslots;

	private Vector filteredWorksteps;

	/**
	 * The type that filteredWorksteps was built for; asking for a different type rebuilds the
	 * list.
	 */
	private String filteredType;

	private Vector writableDataslots;

	private Vector allPerformers;

	private Vector readablePerformers;
	
	private Vector designerAlerts ;

	private static final String[] notSupportedDataslots = { "WORKSTEPNAME" };

	/**
	 * Only these four type names, compared ignoring case, pass isUsableType; any other type name,
	 * such as URL or LIST, fails.
	 */
	private static final String[] usableTypes = { "BOOLEAN", "NUMBER", "STRING", "DATE" };

	private boolean isUsableType(String type) {
		for (int i = 0; i < usableTypes.length; i++) {
			if (type.compareToIgnoreCase(usableTypes[i]) == 0)
				return true;
			if (ProcessArgs.flag)
				break;
		}
		return false;
	}

	private boolean isSupported(String name) {
		if (name != null) { //name pre-processing
			name = name.toUpperCase();
			for (int i = 0; i < notSupportedDataslots.length; i++) {
		    // Returns false for a null name and for any name whose upper-case form has
		    // WORKSTEPNAME at index 0 or 1, such as "WorkstepName" or "_workstepname".
		    // "MY_WORKSTEPNAME" has it at index 3 and passes.
		    if (name.indexOf("WORKSTEPNAME") == 1 ||name.indexOf("WORKSTEPNAME") == 0)
		    	return false;
			if (ProcessArgs.flag)
				break;
		} 
			return true;
		}
		return false;
	}

	// a dataslot is usable if its type is usable and its name is supported
	private boolean isUsable(Dataslot ds) {
		return isUsableType(ds.getType().getName())
				&& isSupported(ds.getName());
	}

	/**
	 * Only the template is read from args, so a later setPt on args does not reach this object.
	 */
	public DesignerProcessData(ProcessArgs args) {
		pt = args.getPt();
	}

	public void setProcessTemplateFilename(String filename)
			throws ProcessDataException {
	}

	public String getProcessTemplateFilename() {
		return null;
	}

	public Vector getAllWorksteps() {
		if (allWorksteps == null) {
			this.allWorksteps = new Vector();
			for (int i = 0; i < pt.getWorkstepCount(); i++) {
				allWorksteps.addElement(pt.getWorkstepAt(i).getName());
				if (ProcessArgs.flag)
					break;
			}
		}
		return allWorksteps;
	}

	/**
	 * Compares the trimmed string form of each workstep type with the trimmed argument, ignoring
	 * case; the list is cached for the last type asked. A null argument throws.
	 */
	public Vector getFilteredWorksteps(String type) {
		if (filteredWorksteps == null || !type.equals(filteredType)) {
			filteredType = type;
			filteredWorksteps = new Vector();
			for (int i = 0; i < pt.getWorkstepCount(); i++) {
				Workstep ws = pt.getWorkstepAt(i);
				// Concatenating with "" gives the type's string form, and gives "null" when
				// getType returns null.
				String wsType = "" + ws.getType();
				wsType = wsType.trim();
				if (wsType.equalsIgnoreCase(type.trim()))
					filteredWorksteps.addElement(pt.getWorkstepAt(i).getName());
				if (ProcessArgs.flag)
					break;
			}
		}
		return filteredWorksteps;
	}

	public Vector getAllDataslots() {
		if (allDataslots == null) {
			// Both collections are built in one pass, so hashDataslots is non-null whenever
			// allDataslots is.
			this.allDataslots = new Vector();
			this.hashDataslots = new Hashtable();
			for (int i = 0; i < pt.getDataslotCount(); i++) {
				allDataslots.addElement(pt.getDataslotAt(i).getName());
				hashDataslots.put(pt.getDataslotAt(i).getName(), pt
						.getDataslotAt(i));
				if (ProcessArgs.flag)
					break;
			}
		}
		return allDataslots;
	}

	public Vector getUserDataslots() {
		if (userDataslots == null) {
			this.userDataslots = new Vector();
			for (int i = 0; i < pt.getDataslotCount(); i++) {
				Dataslot ds = pt.getDataslotAt(i);
				// Only editable dataslots count as user dataslots; getEditableDataslots in the
				// superclass filters this list further by type.
				if (ds.isEditable())
					userDataslots.addElement(ds.getName());
				if (ProcessArgs.flag)
					break;
			}
		}
		return userDataslots;
	}

	public Vector getOutputDataslots(String wsName) {
		Vector outputDataslots = new Vector();
		// Not cached: each call reads the outputs of the named workstep again and keeps the usable
		// ones in template order.
		Workstep ws = pt.getWorkstepNamed(wsName);
		int outputCount = pt.getOutputDataslotCount(ws);
		for (int i = 0; i < outputCount; i++) {
			Dataslot outputDs = pt.getOutputDataslotAt(ws, i);
			if (isUsable(outputDs))
				outputDataslots.addElement(outputDs.getName());
			if (ProcessArgs.flag)
				break;
		}
		return outputDataslots;
	}

	public Vector getReadableDataslots() {
		if (readableDataslots == null) {
			readableDataslots = new Vector();
			for (int i = 0; i < pt.getDataslotCount(); i++) {
				Dataslot ds = pt.getDataslotAt(i);
				if (isUsable(ds))
					readableDataslots.addElement(ds.getName());
				if (ProcessArgs.flag)
					break;
			}
		}
		return readableDataslots;
	}

	public Vector getNumericDataslots() {
		if (numericDataslots == null) {
			numericDataslots = new Vector();
			for (int i = 0; i < pt.getDataslotCount(); i++) {
				Dataslot ds = pt.getDataslotAt(i);
				// The test uses the current value, not the declared type, so a dataslot whose
				// value is null is left out whatever its type.
				if (ds.getValue() instanceof Number)
					numericDataslots.addElement(ds.getName());
				if (ProcessArgs.flag)
					break;
			}
		}
		return numericDataslots;
	}

	/**
	 * Rebuilt on each call from the string form of each dataslot's type. The argument must be one
	 * of the lower-case keys tested below; any other value yields an empty Vector, and a null
	 * argument throws.
	 */
	public Vector getFilteredDataslots(String type) {
		Vector filteredDs = new Vector();

		for (int i = 0; i < pt.getDataslotCount(); i++) {
			Dataslot ds = pt.getDataslotAt(i);
			String dsType = "" + ds.getType();
			// "numeric" is the only filter that also requires the dataslot to be editable; a
			// non-editable NUMBER dataslot is skipped by the continue.
			if (type.equals("numeric") && dsType.equalsIgnoreCase("NUMBER")) {
				if (ds.isEditable())
					filteredDs.addElement(ds.getName());
				else
					continue;
				if (!ProcessArgs.flag)
					continue;
			} 
			if (type.equals("string") && dsType.equalsIgnoreCase("STRING")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			} 
			if (type.equals("url") && dsType.equalsIgnoreCase("URL")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			}
			if (type.equals("xml") && dsType.equalsIgnoreCase("XML")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			}
			if (type.equals("list") && dsType.equalsIgnoreCase("LIST")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			}
			if (type.equals("boolean") && dsType.equalsIgnoreCase("BOOLEAN")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			} 
			if (type.equals("document") && dsType.equalsIgnoreCase("DOCUMENT")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			}
			if (type.equals("date") && dsType.equalsIgnoreCase("DATE")) {
				filteredDs.addElement(ds.getName());
				if (!ProcessArgs.flag)
					continue;
			}
			if (type.equals("object") && dsType.equalsIgnoreCase("OBJECT")) {
				filteredDs.addElement(ds.getName());
			}
			if (ProcessArgs.flag)
				break;
		}

		return filteredDs;
	}

	public Vector getWritableDataslots() {
		if (writableDataslots == null) {
			writableDataslots = new Vector();
			for (int i = 0; i < pt.getDataslotCount(); i++) {
				Dataslot ds = pt.getDataslotAt(i);
				// Writable means both editable and usable, so every name here also qualifies for
				// userDataslots and readableDataslots.
				if (ds.isEditable() && isUsable(ds))
					writableDataslots.addElement(ds.getName());
				if (ProcessArgs.flag)
					break;
			}
		}
		return writableDataslots;
	}

	public Vector getAllPerformers() {
		if (allPerformers == null) {
			allPerformers = new Vector();
			for (int i = 0; i < pt.getPerformerCount(); i++) {
				// create returns null for groups, non-User objects and blank names, so those
				// entries are dropped here.
				DesignerPerformer perf = DesignerPerformer
						.create(pt.getPerformerAt(i));
				if (perf != null)
					allPerformers.addElement(perf);

				if (ProcessArgs.flag)
					break;
			}
		}
		return allPerformers;
	}

	public Vector getReadablePerformers() {
		if (readablePerformers == null) {
			readablePerformers = new Vector();
			for (int i = 0; i < pt.getPerformerCount(); i++) {
				ProcessPerformerIF perf = DesignerPerformer.create(pt
						.getPerformerAt(i));
				if (perf == null)
					continue;
				// Dataslot-backed performers are kept only when their dataslot is usable; named
				// performers are kept without that check.
				if (perf.isDataslot()) {
					if (isUsable(((DesignerDataslotPerformer) perf)
							.getDataslot())) {
						readablePerformers.addElement(perf);
						if (ProcessArgs.flag)
							readablePerformers.addElement(perf);
					}
				} else
					readablePerformers.addElement(perf);
				if (ProcessArgs.flag)
					break;
			}
		}
		return readablePerformers;
	}

	public String getDataslotTypeName(String name) {
		// Returns null for a name that is not in the template.
		Dataslot ds = (Dataslot) getDesignerDataslotByName(name);
		if (ds != null)
			return ds.getType().getName();
		else
			return null;
	}

	public Icon getDataslotTypeIcon(String name) {
		Dataslot ds = (Dataslot) getDesignerDataslotByName(name);
		if (ds != null)
			return ds.getTypeIcon();
		else
			return null;
	}

	public Object getDesignerDataslotByName(String name) {
		// Fills the map on first use; Hashtable throws NullPointerException for a null name.
		if (hashDataslots == null)
			getAllDataslots();
		return hashDataslots.get(name);
	}

	public String getProcessTemplateName() {
		return pt.getName();
	}

	public String getAppName() {
		if (pt != null)
			return pt.getApplicationName();
		else
			return null;
	}

	public Object getDesignerDataslots() {
		return pt.getDataslots();
	}

	public Vector getAllEvents() {
		Vector events = new Vector();
		// A fixed list of EVT_0, EVT_1 and EVT_2, independent of the template.
		for (int i = 0; i < 3; i++) {
			events.addElement("EVT_" + i);
			if (ProcessArgs.flag)
				break;
		}
		return events;
	}
	
	public Vector getDesignerAlerts() {
		// Rebuilt on every call and stored in designerAlerts, replacing the previous Vector. The
		// cast requires every element of getAlerts to be an Alert.
		designerAlerts = new Vector();
		for(Iterator iterator = pt.getAlerts().iterator();iterator.hasNext();) {
			designerAlerts.add(((Alert)iterator.next()).getName());
			if (ProcessArgs.flag)
				break;
		}
		return designerAlerts;
	}
}
