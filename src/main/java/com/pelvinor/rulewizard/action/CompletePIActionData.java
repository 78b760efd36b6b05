/*
 * Holds the settings for a rule action that completes a process instance and turns them into a
 * script snippet. The inherited selectedRadio picks the target: either the instance running the
 * rule, or an instance whose name is held in a chosen dataslot. getProcessData resolves the target
 * process from the references and also records the selected workstep. getStringValue later uses
 * that workstep to test whether the chosen dataslot arrives on the triggering event. getListData
 * fills the chooser with string dataslots, and getLongLabel and getHtmlLabel describe the choice
 * for display.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CreateMacro;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

/**
 * Represents a CompletePIActionData Bean.
 */
public class CompletePIActionData extends CreateMacro {

    private SharedResource shared = SharedResource.getInstance();

    private ResourceManager resMgr = ResourceManager.getInstance();

    /**
     * Set by getProcessData from the workstepName reference and read by getStringValue when it
     * asks for the workstep's output dataslots; it keeps its earlier value when that reference is
     * absent.
     */
    String selectedWorkstep = null;
    

    /**
     * Last list of string-typed dataslot names fetched by getListData.
     */
    private Vector dataslots;

    /**
     * Constructor.
     */
    
    public CompletePIActionData() {
        super();
        // Defaults to completing the current instance, so labels and snippets take that path until
        // another option is chosen.
        selectedRadio = "radCurrentProcess";
    }

    /**
     * Returns the contents of this bean as string.
     * @return String representation of this record.
     */
    public String dump() {
        return " selectedRadio " + selectedRadio;
    }
   
    /**
     * This method gets the current process data.
     * @return the ProcessData.
     */
    private ProcessDataIF getProcessData() {
        // Returns null when there are no references or no target-process entry; the target-process
        // reference is cast to ProcessMacro, so any other kind of reference fails the cast.
        ProcessDataIF processData = null;
        String workstepDataslot = null;

        if (references != null) {
            String targetProcess = (String) references.get("target-process");

            if (targetProcess != null) {
                processData = ((ProcessMacro) macroContext
                        .getReference(targetProcess)).getProcessData();
            }
        }

        // A null references map makes this lookup throw; the exception is caught, so the workstep
        // step is simply skipped.
        try {
            workstepDataslot = (String) references.get("workstepName");
        } catch (Exception e) {
            workstepDataslot = null;
        }

        try {
            if (workstepDataslot != null) {

                // The workstepName reference holds the key of another context reference, and that
                // reference's value is the workstep name itself.
                String workstep = (String) macroContext
                        .getReference(workstepDataslot);

                selectedWorkstep = workstep;
                Debugger.println("CompletePIActionData: selectedWorkstep "
                        + selectedWorkstep);
            }  
        } catch (Exception e) {
            throw e;
        }

        return processData;
    }

    /**
     * This method gets the list of dataslots.
     * @return Vector
     */
    public Vector getListData() {
        Vector data = new Vector();
        int listSize=0,i;
        String strItem;
        ProcessDataIF processData = getProcessData();
        // Without process data the list comes back empty. Each cell uses the dataslot name as both
        // label and value, and takes its type icon from the process data.
        if (processData != null) {

            dataslots = processData.getFilteredDataslots("string");
            listSize = dataslots.size();
            for(i=0;i<listSize;i++){
                CreateMacro.ListCell listCell = new CreateMacro.ListCell();
                strItem = (String) dataslots.elementAt(i);
                listCell.label = strItem;
                listCell.value = strItem;
                listCell.icon =  processData
                .getDataslotTypeIcon(strItem);
                data.addElement(listCell);
             }
        }
        return data;
    }

    public String getActualDataslot() {
        ProcessDataIF pdif = getProcessData();
        // System dataslots get an "@" prefix, so a system dataslot named Foo yields "@Foo"; names
        // not found, or found with no process data, come back unchanged.
        Dataslot dataslot = pdif == null ? null : (Dataslot) pdif
                .getDesignerDataslotByName(getSelectedValue());

        if (dataslot == null) {

            return getSelectedValue();
        }

        if (dataslot.isSystem()) {
            return "@" + getSelectedValue();
        }

        return getSelectedValue();

    }

    /**
     * @see com.pelvinor.rulewizard.data.CreateMacro#getHtmlLabel()
     */    
    public String getHtmlLabel() {
		String lonLabel = getLongLabel();
		lonLabel = shared.stringReplace(lonLabel,"<","&lt;");
		lonLabel = shared.stringReplace(lonLabel,">","&gt;");		
		return lonLabel;
	}
    
    /**
     * This method gets the long label .
     * @return long label.
     */
    public String getLongLabel() {
        String string = null;
        // Only the two known radio values give a phrase for the resource template; any other value
        // falls back to the plain label. The dataslot phrase wraps the name in angle brackets,
        // which getHtmlLabel then escapes.
        if (selectedRadio.equals("radCurrentProcess")) {
                string = "Current Instance";
        }else if (selectedRadio.equals("radProcess")) {
            string = "Instance Name in < dataslot " + getActualDataslot() + " >";
        }
        if (string != null)
            return resMgr.getString("COMPLETE_INSTANCE_LONG_LABEL",
                    new String[] { string });
        else
            return getLabel();
    }

    /* (non Javadoc)
     * @see com.pelvinor.rulewizard.data.CreateMacro#getStringValue()
     */
    public String getStringValue() {
    	
        shared.getVarCounter();
        StringBuffer strSnippBuf = new StringBuffer();
       	// Every path wraps its statements in the same try block; catchClose closes it, and in the
       	// generated script it prints the exception and rethrows it.
       	String tryOpen = "try{\n";
      	String catchClose = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in complete process instance ex:\"+ex);\n throw ex; \n}\n";
       	String comment = "// Process Instance will be completed.\n";
        String ifNoInstance = "if(pInstance = nil) ";
       	String assignInstance = "pInstance := ";       	
       	String getInstance = "getBLServer().getProcessInstance(getBLSession(), ";        
       	String completePi = "pInstance.complete();";       	
       	String ifPi ="if(pInstance != nil){\n";
       	String closeBrace = "}\n";
        		
        // Current instance: the snippet fetches the instance named by piName only if pInstance is
        // still nil, then completes it when found.
        if(selectedRadio.equals("radCurrentProcess")){
        	//try - complete current instance
        	strSnippBuf.append(tryOpen);
        	strSnippBuf.append(comment);
        	strSnippBuf.append(ifNoInstance);
        	strSnippBuf.append(assignInstance);
        	strSnippBuf.append(getInstance);
        	strSnippBuf.append("piName);\n");
          strSnippBuf.append(ifPi);
         	strSnippBuf.append(completePi);
         	strSnippBuf.append(closeBrace);
          strSnippBuf.append(catchClose);
          return strSnippBuf.toString();
        }
        	
        if(selectedRadio.equals("radProcess")){
           boolean dsPresent = false;
           
           String eventName = macroContext.getName();
           // binarySearch needs a sorted array, so the shared constant array is sorted in place
           // first. A negative result means the trimmed event name is not in the list, and only
           // then are the workstep's output dataslots checked.
           Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);

           // the event carries the dataslot only if it is an output dataslot of the workstep
           if (Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT, eventName.trim()) < 0) {
               ProcessDataIF pdif = getProcessData();
               Vector opAndSysDS = pdif == null ? new Vector() : pdif
                       .getOutputDataslots(
                               selectedWorkstep);
               Debugger
                       .println("CompletePIActionData.getStringValue() opAndSysDS:" + opAndSysDS);
               // Output dataslot names are compared without the '@' prefix, so a selected '@Foo'
               // matches an output dataslot named 'Foo'.
               String dsChange = shared.removeChar(getSelectedValue(),
                       "@");
               Debugger
                       .println("CompletePIActionData.getStringValue() dsChange:" + dsChange);
               dsPresent = opAndSysDS.contains(dsChange);
               Debugger
                       .println("CompletePIActionData.getStringValue() dsPresent:" + dsPresent);
           }
              // When the event carries the dataslot, the instance name is read straight from
              // EVT_1.context, using the selected value as it stands.
              if(dsPresent){ 
				String contextValue = "toString(EVT_1.context.";
				String closeCall = "));\n";
            
            	strSnippBuf.append(tryOpen);
            	strSnippBuf.append(comment);
            	strSnippBuf.append(assignInstance);
            	strSnippBuf.append(getInstance);
            	strSnippBuf.append(contextValue);
            	strSnippBuf.append(getSelectedValue());
            	strSnippBuf.append(closeCall);
              strSnippBuf.append(ifPi);
            	strSnippBuf.append(completePi);
            	strSnippBuf.append(closeBrace);
                strSnippBuf.append(catchClose);
                return strSnippBuf.toString();
            }

            // Otherwise the snippet reads the dataslot from the current instance, then looks up
            // and completes the instance named by that value. For a selected non-system 'OrderId'
            // it emits dsVal := toString(pInstance.getDataSlotValue("OrderId")); followed by
            // pInstance := getBLServer().getProcessInstance(getBLSession(), dsVal);.
            String declareDsVal = "var dsVal;\n";
            String piNameArg = "piName);\n";
            
            strSnippBuf.append(tryOpen);
        	strSnippBuf.append(comment);
        	strSnippBuf.append(ifNoInstance);
        	strSnippBuf.append(assignInstance);
        	strSnippBuf.append(getInstance);
        	strSnippBuf.append(piNameArg);

        	strSnippBuf.append(declareDsVal);
        	strSnippBuf.append(ifPi);

        	strSnippBuf.append("dsVal := toString(pInstance.getDataSlotValue(\""+getActualDataslot()+"\"));\n");
            strSnippBuf.append(closeBrace);
            
            strSnippBuf.append(assignInstance);
            strSnippBuf.append(getInstance);
            strSnippBuf.append("dsVal);\n");
            

            strSnippBuf.append(ifPi);
            strSnippBuf.append(completePi);
            strSnippBuf.append(closeBrace);
        }

        strSnippBuf.append(catchClose);
        return strSnippBuf.toString();    
       }

    /* (non Javadoc)
     * @see com.pelvinor.rulewizard.data.CreateMacro#setStringValue()
     */
    
    public void setStringValue(String strValue) {
        /*
         * There is no setter for the string value.
         */
        return;
    }

    /**
     * Verifies the data.
     * @return always true.
     */
    public boolean verify() {
        // No checks are made, so this action always passes verification.
        return true;
    }

    /**
     * Verifies the data.
     * @param component the component.
     * @return always true.
     */
    public boolean verify(Component component) {
        return true;
    }


}
