/*
 * Holds the workstep and process template a rule macro refers to, plus the names of the worksteps
 * that the workstep's outgoing links lead to, kept both as given and with spaces collapsed. The
 * fields are filled either from saved properties, where string values go through
 * addProperty(String, String) and the two name lists through addProperty(String, Vector), or from
 * runtime arguments by parseArgs. getPropertiesToSave writes back only the non-null fields among
 * the two names, the two lists, the filter and the selected value; the workstep, performer and
 * activity lists are only held for callers and are never saved.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.process.ProcessArgs;
import com.pelvinor.rulewizard.util.ArgUtils;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.db.DbView;
import com.pelvinor.tools.foundation.process.links.Link;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;

import java.util.Hashtable;
import java.util.Vector;

public class WorkstepData extends DefaultMacroData 
{
	ResourceManager resMgr = ResourceManager.getInstance();
	private static SharedResource shared = SharedResource.getInstance();
	String workstepName;
	Vector wsLinkedWS = null;
	Vector wsColLinkedWS = null;
	Vector allWS = null;
	Vector allPerformer = null;
	Vector activityWorkstep = null; 
	Vector nonActivityWorkstep=null;
	public static final String WORKSTEP_FILTER = "workstepFilter";
	public static final String SELECTED_VALUE = "selectedValue";
	String workstepFilter;
	String selectedValue;
	
	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
	
	public String getWorkstepFilter() {
		return workstepFilter;
	}

	public void setWorkstepFilter(String workstepFilter) {
		this.workstepFilter = workstepFilter;
	}

	public String getEscapedWorkstepName() {
		return shared.escape(this.workstepName);
	}

	public Vector getMyData() 
	{
		// Switches Debugger output on for everything that uses it, not only this call, and leaves
		// it on.
		Debugger.setDebug(true);
		Debugger.println("WorkstepData.getMyData called");		
		return wsLinkedWS;
	}

	public Vector getWsLinkedWS() {
		return wsLinkedWS;
	}

	/**
	 * getAllWS
	 * 
	 * @return Vector
	 */
	public Vector getAllWS() {
		return allWS;
	}

	/**
	 * setAllWS
	 * 
	 * @param allWS
	 */
	public void setAllWS(Vector allWS) {
		this.allWS = allWS;
	}
	

	/**
	 * getAllPerformer
	 * 
	 * @return Vector
	 */
	public Vector getAllPerformer() {
		return allPerformer;
	}

	/**
	 * setAllPerformer
	 * 
	 * @param allPerformer
	 */
	public void setAllPerformer(Vector allPerformer) {
		this.allPerformer = allPerformer;
	}
	
	public Vector getActivityWorkstep() {
		return activityWorkstep;
	}

	
	public void setActivityWorkstep(Vector activityWorkstep) {
		this.activityWorkstep = activityWorkstep;
	}

	
	public Vector getNonActivityWorkstep() {
		return nonActivityWorkstep;
	}


	public void setNonActivityWorkstep(Vector nonActivityWorkstep) {
		this.nonActivityWorkstep = nonActivityWorkstep;
	}

	public Vector getWsColLinkedWS() {
		return wsColLinkedWS;
	}

	public void setWsLinkedWS(Vector wsLinkedWS) {
		this.wsLinkedWS = wsLinkedWS;
	}

	public void setWsColLinkedWS(Vector wsColLinkedWS) {
		this.wsColLinkedWS = wsColLinkedWS;
	}

	public String getWorkstepName() {
		return workstepName;
	}

	public void setWorkstepName(String workstepName) {
		this.workstepName = workstepName;
	}

	public String getProcessTemplateName() {
		return processTemplateName;
	}

	public void setProcessTemplateName(String processTemplateName) {
		this.processTemplateName = processTemplateName;
	}

	String processTemplateName;

	public String getStringValue() 
	{
		return workstepName;
	}

	public void setStringValue(String str) 
	{
		workstepName = str;
	}

	public String getLongLabel() 
	{
		// For example label "Step" and workstep "Review" give "Step : Review"; with no label the
		// result is empty even when a workstep is set.
		if (label == null) 
			return "";
		else if (workstepName == null) 
			return label;
		else 
			return label + " : " + workstepName;
	}
	
	/**
	 * Collapses the argument, not the workstepName field.
	 */
	public String getCollapsedWorkstepName(String workstepName) {
		return shared.collapseSpaces(workstepName);
	}
	
	/**
	 * Only the two names are required; the linked lists may stay null.
	 */
	public boolean verify() {
		if ( (workstepName == null) )
			return false;
		else if(processTemplateName == null) 		
			return false;	
		else
			return true;
	}

	/**
	 * getPropertiesToSave
	 * 
	 * @return Hashtable
	 */
	public Hashtable getPropertiesToSave() 
	{
		Hashtable table = new Hashtable();
		if (workstepName != null) 
		{
			table.put("workstepName", workstepName);
		}
		if (processTemplateName != null) 
		{
			table.put("processTemplateName", processTemplateName);
		}
		
		if (wsLinkedWS != null) 
		{
			// Stored as a Vector, not a string, so on reload it must arrive through the Vector
			// overload of addProperty.
			table.put("wsLinkedWS", wsLinkedWS);
		}
		if (wsColLinkedWS != null) 
		{
			table.put("wsColLinkedWS", wsColLinkedWS);
		}
		if (workstepFilter != null) 
		{
			table.put(WORKSTEP_FILTER, workstepFilter);
		}
		if (selectedValue != null) 
		{
			table.put(SELECTED_VALUE, selectedValue);
		}
		
		return table;
	}

	public void addProperty(String name, String value) 
	{
		if (name == null)
		{
			return;
		}
		// Names matching no known key are ignored, including the two list keys, which this string
		// overload never sets.
		if (name.equals("workstepName")) 
		{
			workstepName = value;
		}
		if (name.equals("processTemplateName")) 
		{
			processTemplateName = value;
		}		
		if (name.equals(WORKSTEP_FILTER)) 
		{
			workstepFilter = value;
		}
		if (name.equals(SELECTED_VALUE)) 
		{
			selectedValue = value;
		}
	}
	
	/**
	 * addProperty
	 * 
	 * @param name
	 * @param value
	 */
	public void addProperty(String name, Vector value) 
	{
		if (name == null)
		{
			return;
		}
		if (name.equals("wsLinkedWS")) 
		{
			wsLinkedWS = value;
		}
		if (name.equals("wsColLinkedWS")) 
		{
			wsColLinkedWS = value;
		}		
	}
	
	public void parseArgs(Object[] args, Hashtable htArgs)
			throws BadArgumentException {
		// Stored before any check, so it is kept even when parsing fails.
		this.htArgs = htArgs;
		int indexProcessArgs = ArgUtils.getIntFromHashtable(
				"processIndex", htArgs);
		int indexWorkstepArg = ArgUtils.getIntFromHashtable(
				"workstepIndex", htArgs);
		try {
			ProcessArgs processArgs = (ProcessArgs) args[indexProcessArgs];
			Vector selectedWorksteps = processArgs.getSelectedWorksteps();

			if (selectedWorksteps == null) {
				throw new BadArgumentException(resMgr.getString("ERR_ARG_NO_WORKSTEP"));
			}

			// An index at or past the end leaves every field and skipped unchanged and returns
			// without error; a negative index reaches elementAt and is reported as an index error.
			if (indexWorkstepArg < selectedWorksteps.size()) {
				Workstep workstep = (Workstep) selectedWorksteps.elementAt(indexWorkstepArg);

				// Set before the template check, so a null template name throws with the workstep
				// name already changed.
				String workstepName = workstep.getName(); setWorkstepName(workstepName);
				
				String processTemplateName = processArgs.getPt().getName();
				if(processTemplateName == null)
					throw new BadArgumentException(resMgr.getString("ERR_ARG_PROCESSTEMPLATE_NULL"));
				else
					setProcessTemplateName(processTemplateName);
				
				// Marked only once both names are set.
				skipped = SKIP;

				DbView outputs = processArgs.getPt().getOutputs(workstep);
				Vector linkedNames = new Vector();
				Vector collapsedNames = new Vector();
				for (int j = 0; j < outputs.getCount(); j++) 
				{
					Link link = (Link) outputs.getObjectAt(j);
					// Skips links whose destination is absent.
					if ((link != null) && (link.getDestination()!=null))
					{
						Workstep destination = link.getDestination();
						// Deduplicates by the raw name, so the collapsed list stays parallel to
						// the linked list, entry for entry.
						if(!linkedNames.contains(destination.getName()))
						{
							linkedNames.add(destination.getName());
							collapsedNames.add(shared.collapseSpaces(destination.getName()));
						}
					}
				}
				
				setWsLinkedWS(linkedNames);
				setWsColLinkedWS(collapsedNames);
			}
		} catch (ClassCastException cce) {
			// This catch also covers the casts to Workstep and Link inside the try, which are
			// reported with the same template cast message.
			throw new BadArgumentException(resMgr.getString("ERR_ARG_PROCESSTEMPLATE_CAST"), cce);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new BadArgumentException(resMgr.getString("ERR_ARG_INDEX"), aioobe);
		}
	}	
	
}
