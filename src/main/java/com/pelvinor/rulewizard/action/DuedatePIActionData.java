/*
 * Builds the script action that fetches a process instance's due date, either for the instance the
 * rule runs in or for one named in a dataslot, chosen by selectedRadio. getProcessData resolves
 * the target process through the macro context. getListData and getActualDataslot use that process
 * to offer its dataslots and to mark system ones with '@'. getStringValue emits a try/catch script
 * block whose lookup depends on the radio choice, and getLongLabel and getHtmlLabel describe the
 * same choice for display.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CreateMacro;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Vector;

public class DuedatePIActionData extends CreateMacro {


	private SharedResource shared = SharedResource.getInstance();
	private ResourceManager resMgr = ResourceManager.getInstance();


	String selectedWorkstep = null;

	private Vector dataslots;


	public DuedatePIActionData() {
		// The current instance is the default, so getLongLabel and getStringValue take their first
		// branch until another radio value is set.
		selectedRadio = "radCurrentProcess";
	}


	public String dump() {

		return " selectedRadio " + selectedRadio ;
	}

	/**
	 * Returns null when there are no references, no "target-process" key or no macro of that name.
	 */
	private ProcessDataIF getProcessData() {
		
		ProcessDataIF pdif = null;
		ProcessMacro reference;

		if(references != null) {
			String key = (String)references.get("target-process");

			if(key != null) {
				// The key names a macro in the context, and the cast assumes it is a ProcessMacro;
				// any other type throws ClassCastException.
				reference = (ProcessMacro)macroContext.getReference(key);
				if(reference != null)
					pdif = reference.getProcessData();
			} 
		} 
		return pdif;
	}

	/*
	 * return a vector of ListCell objects which represent the dataslots of the
	 * attached process
	 *
	 * if no process is available, return an empty Vector
	 */
	public Vector getListData() {
		Vector data = new Vector();
		boolean z=SendMailPanel.z;

		ProcessDataIF processData = getProcessData();


		if(processData != null) {

			// Each cell uses the dataslot name as both label and value, with the type icon the
			// process data gives for that name.
			dataslots = processData.getReadableDataslots();

			for (int i = 0; i < dataslots.size(); i++) {
				ListCell cell = new ListCell();
				String value = (String)dataslots.elementAt(i);

				cell.label = value;
				cell.value = value;
				cell.icon = processData.getDataslotTypeIcon(value);

				data.addElement(cell);
				if(z)break;
			}
		}
		return data;
	}

	public String getActualDataslot() {
		// Without a target process the selection cannot be checked, so it is returned as is; the
		// same holds when the name is not a designer dataslot.
		if( getProcessData() == null )
			return getSelectedValue();
		Dataslot ds = (Dataslot)getProcessData().getDesignerDataslotByName(getSelectedValue() ); 

		if( ds == null )
			return getSelectedValue();


		// System dataslots get an '@' prefix in the script and label, so a selected system
		// dataslot named owner comes back as @owner.
		if( ds.isSystem() ) {
			return "@" + getSelectedValue();
		} else {
			return getSelectedValue();
		}
	}

	public String getHtmlLabel() {
		// Escapes the angle brackets of the long label, so 'Instance Name in < dataslot x >' shows
		// as text in HTML instead of being read as a tag.
		return 	shared.stringReplace(
				shared.stringReplace(getLongLabel(), "<", "&lt;" )	,
				">", "&gt;"	);	
	}

	public String getLongLabel() {
		String instanceName = null;

		// Any other radio value leaves instanceName null and falls back to the inherited label.
		if( selectedRadio.equals("radCurrentProcess")) {
			instanceName =  "Current Instance";	
		} else if( selectedRadio.equals("radProcess")) {
			instanceName = "Instance Name in < dataslot " + getActualDataslot() + " >";
		}	

		if( instanceName != null 	)		
			return resMgr.getString("DUEDATE_INSTANCE_LONG_LABEL", new String[ ] { instanceName });	
		else
			return getLabel();

	}

	public String getStringValue() {
		shared.getVarCounter();

		StringBuffer sb = new StringBuffer();		

		final String   tryStmt 			= "try{\n";
		final String   finalValue  =   "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in duedate process instance ex:\"+ex);\n throw ex; \n}\n";
		final String   comStmt=	"// Duedate of the Process Instance will be fetched.\n";
		final String   ifStmt = "if(pInstance = nil)";
		final String   piAssgnStmt = "pInstance := ";
		final String   getPIStmt = "getBLServer().getProcessInstance(getBLSession(), ";
		final String   getduedate= "val dTime = pInstance.getDueDate();\n"; 
		final String   assignment="val dtTime = dTime.getStringValue();\n";
		final String   ifStmtStyle1="if(pInstance != nil){\n";
		final String   ifStmtEnds="}\n";
		//current instance
		if( selectedRadio.equals("radCurrentProcess")) 
		{			
			// The script fills pInstance from the running instance's name only while it is still
			// nil, then reads the due date and its string form inside an 'if pInstance != nil'
			// guard.
			sb.append( tryStmt  +comStmt+ ifStmt+piAssgnStmt+getPIStmt+"toString(EVT_1.context.PROCESSINSTANCENAME"+ "));\n"+ifStmtStyle1+getduedate+assignment +ifStmtEnds );
			if(!SendMailPanel.z) {
				sb.append(finalValue);
				return sb.toString();
			}
		}

		//selecting another process		
		if( selectedRadio.equals("radProcess"))
		{
			String ifStmtStyle2="if(pInstance != nil){\n";
			// The instance named by piName is looked up first and its chosen dataslot is read into
			// pi; pInstance is then reassigned to the instance named by pi before its due date is
			// read.
			String assignmentStmt="if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
			String getpiStmt="pi = toString(pInstance.getDataSlotValue(\"" +getActualDataslot()+"\"));\n";

			sb.append( tryStmt +comStmt+ assignmentStmt+ifStmtStyle2+ getpiStmt+ifStmtEnds+ piAssgnStmt + getPIStmt +  "pi);\n"+getduedate + assignment) ;					

		}
		// The catch block closes the try opened by either branch, printing the exception and
		// rethrowing it.
		sb.append(finalValue);

		return sb.toString();
	}

	/**
	 * Ignored, since the script is rebuilt from selectedRadio and the selected dataslot on every
	 * call.
	 */
	public void setStringValue(String value) {}    


	/**
	 * Both verify forms accept every configuration, so this action never raises a warning.
	 */
	public boolean verify() {
		return true;
	}


	public boolean verify(Component parent) {
		return true;
	}


}
