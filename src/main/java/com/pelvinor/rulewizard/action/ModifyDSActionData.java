package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.db.DbDatabase;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.dataslots.DataslotField;
import com.pelvinor.tools.foundation.process.dataslots.DataslotStorage;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Rule data for a modify-dataslots action. dsValues (dataslot name to value) is what gets saved
 * and restored; fields is rebuilt from it against the dataslots of the selected process.
 */
public class ModifyDSActionData extends DefaultMacroData {

	public static final String DATASLOTS_PROP = "dataslots-prop";
	public static final String SELECTED_VALUE = "selectedValue";
	private SharedResource shared = SharedResource.getInstance();
	public String selectedValue = "";

	/**
	 * The target dataslot fields with their values.
	 */
	DbDatabase fields;
	/**
	 * Dataslot name to value. Null until addProperty or setDataslotFields fills it, and null again
	 * in a clone.
	 */
	Hashtable dsValues;
	
	/**
	 * Starts with an empty collection of fields.
	 */
	{
		fields = new DbDatabase();
	}

	/**
	 * Prefix string used to identify SBM DateTime classes in the dataslot values.
	 */
	public static final String SBM_DATE_TIME =
		"new ~com.pelvinor.sbm.bizlogic.server.svo.DateTime(";

	/**
	 * Populates the field targets based on the name: value hashtable.
	 */
	protected void populateFields() {
		ProcessDataIF pdif = getProcessData();

		// With no stored values, or no selected process, fields is left exactly as it was rather
		// than cleared.
		if(dsValues != null){ //if dshash not null
			if(pdif == null){  //if no process selected return
				return;
			}
			// Cleared first so that repeated calls rebuild the list instead of adding duplicate
			// entries.
			fields.clear();
			Enumeration e = dsValues.keys();
			while(e.hasMoreElements()){ //while dslots to match
				String dsName = (String)e.nextElement(); //get name
				//check if the dataslot actually exists in the selected process
				Dataslot d = (Dataslot)pdif.getDesignerDataslotByName(dsName);
				// Names the selected process does not define are left out of fields but stay in
				// dsValues, so they come back if the process later defines them.
				if(d != null){ 
					//if it is create a field out of it
					DataslotField f = new DataslotField();
					f.setDataslot(d);
					f.setValue(this.dsValues.get(dsName));
					//add it to the list
					fields.insert(f);
				}
			}
		}
	}


	/**
	 * Returns the collection of target fields for this rule, with
	 * their associated values.
	 * 
	 * @return collection of target fields
	 */
	public DbDatabase getDataslotFields() {
		// Rebuilt on every call, so the result follows the currently selected process.
		populateFields();
		return fields;
	}

	/**
	 * Sets the collection of target fields for this rule, and their
	 * associated values.
	 * 
	 * @param fieldsIn collection of target fields and their values
	 */
	public void setDataslotFields(DbDatabase fieldsIn) {
		// Keys are dataslot names, so a later field with the same name overwrites an earlier one.
		// A field with a null value makes Hashtable.put throw NullPointerException.
		if(this.dsValues != null)
			this.dsValues.clear();
		else
			this.dsValues = new Hashtable();

		for(int i=0; i<fieldsIn.getCount(); i++){
			DataslotField f = (DataslotField)fieldsIn.getObjectAt(i);
			dsValues.put(f.getDataslot().getName(), f.getValue());
		}
			fields = fieldsIn;
	}

	public String toString() {
		return getStringValue();
	}

	/**
	 * Converts the given Object into an appropriate representative String.
	 * Calendar values become their time in milliseconds.
	 */
	private static String convertToString(Object object)
	{
		String strValue;
		// A Calendar becomes its epoch milliseconds, so one second past the epoch gives "1000". A
		// null object throws NullPointerException.
		if (object instanceof Calendar)
		{
			Calendar calValue = (Calendar) object;
			strValue = calValue.getTimeInMillis() + "";
		} else 
			strValue = object.toString();
		return strValue;
	}
	 
	public String getDataslotsValues() {
		return getString();
	}
	
	String getString() {
		populateFields();
		// iterate through the field: values map on the dataslot level
		StringBuffer dataslotsStr = new StringBuffer();
		dataslotsStr.append("val dataslots = new ~java.util.HashMap();\n");
		for (int i = 0; i < fields.getCount(); i++) {
			DataslotField field = (DataslotField) fields.getObjectAt(i);
			Dataslot dataslot = field.getDataslot();
			Object value = field.getValue();
			String dsName = dataslot.getName();
			String strValue = convertToString(value);
			String typeName =dataslot.getType().getName();
			// An empty value becomes the type's default (false, 0 or 0.0) for boolean, long,
			// number and double. Other types stay empty.
			if(strValue.equals("")){
				if(typeName.equalsIgnoreCase("boolean"))
					strValue = "false";
				if(typeName.equalsIgnoreCase("long"))
					strValue = "0";
				if(typeName.equalsIgnoreCase("number"))
					strValue = "0";
				if(typeName.equalsIgnoreCase("double"))
					strValue = "0.0";
			}
			if(typeName.equalsIgnoreCase("string") || typeName.equalsIgnoreCase("url"))
				dataslotsStr.append("dataslots.put(\"" + dsName + "\", \"" + SharedResource.stringReplace(strValue, "\"", "\\\"") + "\");\n");
			else if(typeName.equalsIgnoreCase("number")){
				String storageStr = "";
				DataslotStorage storage = dataslot.getStorage();
				// A number dataslot with no storage is treated as LONG storage.
				if(storage == null)
					storageStr = "LONG";
				else
					storageStr = storage.getType();
				dataslotsStr.append("dataslots.put(\"" + dsName + "\", " +shared.getConvertedValue(strValue,storageStr) + ");\n");
			}
			else 
				dataslotsStr.append("dataslots.put(\"" + dsName + "\", " + strValue + ");\n");
		}
		return dataslotsStr.toString();
		
	}
	
	public String getStringValue() {
		return getString();
	}
	
	/**
	 * Builds the dataslotList.put(...) statements for the selected fields.
	 */
	public String getDataslots() {
		StringBuffer dataslotsStr = new StringBuffer();
		// Appended after each statement so that the next generated line is indented.
		String tab ="    ";
		populateFields();
		for (int i = 0; i < fields.getCount(); i++) {
			DataslotField field = (DataslotField) fields.getObjectAt(i);
			Dataslot dataslot = field.getDataslot();
			Object value = field.getValue();
			String dsName = dataslot.getName();
			String strValue = convertToString(value);
			String typeName =dataslot.getType().getName();
			if(strValue.equals("")){
				if(typeName.equalsIgnoreCase("boolean"))
					strValue = "false";
				if(typeName.equalsIgnoreCase("long"))
					strValue = "0";
				if(typeName.equalsIgnoreCase("number"))
					strValue = "0";
				if(typeName.equalsIgnoreCase("double"))
					strValue = "0.0";
			}
			if(typeName.equalsIgnoreCase("string") || typeName.equalsIgnoreCase("url")){
				if(strValue != null && strValue.trim().equals(""))
					dataslotsStr.append("dataslotList.put(\"" + dsName + "\",toDSObject(\"" + typeName + "\",\"" + strValue + "\"));\n" +tab);
				else
					dataslotsStr.append("dataslotList.put(\"" + dsName + "\",toDSObject(\"" + typeName + "\",\"" + SharedResource.stringReplace(strValue, "\"", "\\\"") + "\"));\n" +tab);
			}
			else if(typeName.equalsIgnoreCase("list")){
				String strValue1 = "";
				// A list value is used as given when it is a String. A Vector has its brackets
				// stripped, so [a, b] gives "a, b" and an empty Vector gives "".
				if(value instanceof String)
					strValue1 = (String)value;
				else{
					strValue1 = (((Vector)value).toString());
					strValue1 = strValue1.substring(1,strValue1.length()-1);
				}
				dataslotsStr.append("dataslotList.put(\"" + dsName + "\",toDSObject(\"" + typeName + "\",\"" + strValue1 + "\"));\n" +tab );
			}
			else if(typeName.equalsIgnoreCase("number")){
				String storageStr = "";
				DataslotStorage storage = dataslot.getStorage();
				if(storage == null)
					storageStr = "LONG";
				else
					storageStr = storage.getType();
				// Number dataslots pass their storage type to toDSObject in place of "number".
				dataslotsStr.append("dataslotList.put(\"" + dsName + "\",toDSObject(\"" + storageStr + "\",\"" + strValue + "\"));\n" +tab);
			}
			else{
				dataslotsStr.append("dataslotList.put(\"" + dsName + "\",toDSObject(\"" + typeName + "\",\"" + strValue + "\"));\n" +tab);
			}
		}
		return dataslotsStr.toString();
	}

	/**
	 * @see com.pelvinor.rulewizard.data.MacroDataIF#setStringValue(String)
	 */
	public void setStringValue(String fromRule) {
		// does not do anything
	}

	/**
	 * @see com.pelvinor.rulewizard.data.MacroDataIF#verify()
	 */
	public boolean verify() {
		return true;
	}
	
	public Hashtable getPropertiesToSave() {
		Hashtable hashtable = new Hashtable();
		Hashtable dsHash = new Hashtable();
		populateFields();
		// iterate through the field: values map on the dataslot level
		for (int i = 0; i < fields.getCount(); i++) {
			DataslotField field = (DataslotField) fields.getObjectAt(i);
			Dataslot dataslot = field.getDataslot();
			Object value = field.getValue();
			String dsName = dataslot.getName();
			String strValue = convertToString(value);
			if(strValue != null && strValue.trim().equals(""))
				strValue = "\"\"";
			dsHash.put(dsName,strValue);
		}
		hashtable.put(DATASLOTS_PROP,dsHash);
		hashtable.put(SELECTED_VALUE, this.selectedValue);
		return hashtable;
	}

	/**
	 * Converts a hashtable potentially containing DateTime strings.
	 * Dataslot values which were originally DateTimes are converted
	 * to Calendar objects.
	 * @param input that may need conversion
	 * @return the corrected (if needed) Hashtable
	 */
	private Hashtable convertProperties(Hashtable input)
	{
		// Every value must be a String, or the cast throws ClassCastException. Replacing the value
		// of an existing key is not a structural change, so this loop does not raise
		// ConcurrentModificationException.
		for (Object key : input.keySet())
		{
			String value = (String) input.get(key);
			// getPropertiesToSave writes a blank value as two double quotes.
			if (value.equals("\"\""))
				input.put(key, "");
		
			// check field value
			if (value.startsWith(SBM_DATE_TIME))
			{
				// get Miliseconds from value
				long miliSeconds;
				Calendar calendar = new GregorianCalendar();
				try
				{
					// Reads the digits between the prefix and the first ")", so "…DateTime(1000)"
					// gives 1000 ms. Without a ")", indexOf returns -1 and substring throws, which
					// falls through to the current time.
					miliSeconds = Long.parseLong(value.substring(
													SBM_DATE_TIME.length(),
													 value.indexOf(")")));
					calendar.setTime(new Date(miliSeconds));
				}
				catch(Exception exc)
				{
					// format problem with milliseconds; fall back to the current time
					calendar.setTime(new Date());
				}
				// replace value with Calendar object
				input.put(key, calendar);
			}
		}
		return input;
	}



	/**
	 * @see com.pelvinor.rulewizard.data.MacroDataIF#addProperty(String, Hashtable)
	 */
	public void addProperty(String propertyName, Hashtable value) {
		if(propertyName != null && propertyName.equals(DATASLOTS_PROP)){
			// The given Hashtable is converted in place and kept by reference.
			this.dsValues = convertProperties(value);
		}
	}

	public void addProperty(String propertyName, String value) {
		if(propertyName != null && propertyName.equals(SELECTED_VALUE)){
			this.selectedValue = value;
		}
	}
		
	/**
	 * @see com.pelvinor.rulewizard.data.DefaultMacroData#clone()
	 */
	public Object clone() {
		// The clone gets an empty field list and no stored values, so it shares no mutable state
		// with this object.
		ModifyDSActionData toClone = (ModifyDSActionData) super.clone();
		toClone.fields = new DbDatabase();
		toClone.dsValues = null;

		return toClone;
	}

	/**
	 * Returns the currently associated process. <code>null</code> is returned
	 * if no process is associated.
	 * 
	 * @return the currently associated process
	 */
	public ProcessDataIF getProcessData() {
		ProcessDataIF pdif=null;
		if(references == null)
			references = getReferences();

		String refName = null;
		if (references != null) {
			// The target process reference is either a name resolved through the macro context or
			// the ProcessMacro itself. Any other value yields null.
			Object refValue = references.get("target-process");

			if (refValue instanceof String) {
				refName = (String) refValue;
				if (refName != null) {
					ProcessMacro pm =
						(ProcessMacro) getMacroContext().getReference(refName);
					pdif = pm.getProcessData();
					}
				} else if (refValue instanceof ProcessMacro) {
					ProcessMacro pm = (ProcessMacro) refValue;
					pdif = pm.getProcessData();
				}
			}

		return pdif;
	}
	
	public Vector getListData() {
		Vector list = new Vector();
		ProcessDataIF pdif;
		pdif = getProcessData();
		if (pdif != null) {
			dslots = pdif.getReadableDataslots();
			for (int i = 0; i < dslots.size(); i++) {
				ListCell lc = new ListCell();
				String name = (String) dslots.elementAt(i);
				lc.label = name;
				lc.value = name;
				lc.icon = pdif.getDataslotTypeIcon(name);
				list.addElement(lc);
			}
		}
		return list;
	}
	
	public class ListCell {

		public String label;
		public String value;
		public Icon icon = null;

		/**
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return label;
		}
	}
	/**
	 * Readable dataslot names from the last getListData call.
	 */
	private Vector dslots;

	/**
	 * @return the selected dataslot name, prefixed with "@" for system dataslots
	 */
	public String getActualDataslot() {
		ProcessDataIF pdif = getProcessData();
		// With no selected process the name is returned unchanged.
		Dataslot d = pdif == null ? null : (Dataslot)pdif.getDesignerDataslotByName(getSelectedValue());
		if(d == null) return getSelectedValue();
		// System dataslots get an "@" prefix, so "x" becomes "@x". Unknown names are returned
		// unchanged.
		if(d.isSystem())
			return "@"+getSelectedValue();
		else
			return getSelectedValue();
	}
	
	public String getHtmlLabel() {
		String str = getLongLabel();
		str = SharedResource.stringReplace(str, "<", "&lt;");
		str = SharedResource.stringReplace(str, ">", "&gt;");
		return str;
	}

	public String getSelectedValue() {
		return this.selectedValue;
	}

	public void setSelectedValue(String rString) {
		this.selectedValue = rString;
	}

}
