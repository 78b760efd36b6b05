/*
 * Builds the script snippet for a rule action that completes work on the workstep named in the
 * triggering event. It reuses the process lookup and dataslot assignments inherited from
 * ModifyDSActionData. Labels come straight from getLabel, with angle brackets escaped for HTML.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Vector;

/**
 * Represents a CompleteWIActionData Bean.
 */
public class CompleteWIActionData extends ModifyDSActionData {
    
    private SharedResource shared = SharedResource.getInstance();
    private ResourceManager resMgr = ResourceManager.getInstance();
    String selectedWorkstep = null;
    private Vector dataslots;

    /**
     * Returns the contents of this bean as string.
     * @return String representation of this record.
     */
    public String dump() {
        return "";
    }
    
    
     /**
      * The selected name comes back unchanged unless the process data lists it as a system
      * dataslot, which gets an '@' prefix. getProcessData must return non-null here, because its
      * result is dereferenced directly.
      */
     public String getActualDataslot() {
        ProcessDataIF pdif = getProcessData();
        Dataslot dataslot = (Dataslot) pdif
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
		lonLabel = shared.stringReplace(lonLabel, "<", "&lt;");
		lonLabel = shared.stringReplace(lonLabel, ">", "&gt;");		
		return lonLabel;
	}

    public String getLongLabel() {
        return getLabel();
    }
     
     /* (non Javadoc)
      * @see com.pelvinor.rulewizard.data.CreateMacro#getStringValue()
      */
     public String getStringValue() {
         StringBuffer strSnippBuf = new StringBuffer();
         String tryOpen = "try{\n";
         String catchClose = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in Complete workitem ex:\"+ex);\n throw ex; \n}\n";
         // The generated script looks up the instance by piName only when pInstance is nil. It
         // then fetches both the work item list and the workstep instance for
         // EVT_1.context.WORKSTEPNAME.
         String lookupInstance = "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
         String getWiList = "val wiList = pInstance.getWorkItemList(toString(EVT_1.context.WORKSTEPNAME));\n";
         String getWlist = "val wlist = wiList.list;\n";  
         String completeWi = "wi.complete(dataslots);\n";
         String ifWiList = "if(wiList != nil){\n";
         String getWs = "val ws = pInstance.getWorkStepInstance(toString(EVT_1.context.WORKSTEPNAME));\n";
         String completeWs = "ws.complete(dataslots);\n"; 
         String closeBrace = "}\n";
         String forLoop = "for (var j = 0; j < wlist.size(); j++ ) {\n";
         String castWi = "var wi = (cast(~com.pelvinor.sbm.bizlogic.server.svo.WorkItem)(wlist.elementAt(j)));\n";
         
         String ifAvailable = "if(wi.isAvailable() = true) {\n";
         String breakLoop = "break;\n";
         
         
         
         strSnippBuf.append(tryOpen);
         strSnippBuf.append(lookupInstance);
         strSnippBuf.append(getWiList);
         strSnippBuf.append(getWs);
         strSnippBuf.append(ifWiList);
         // The dataslot assignments produced by getDataslotsValues go inside the wiList check,
         // ahead of the loop.
         strSnippBuf.append(getDataslotsValues());
         strSnippBuf.append(getWlist);
         // In the generated loop, the first available work item completes the whole workstep and
         // breaks out of the loop. Each unavailable item met before it is completed on its own
         // through the else branch; for example, items [unavailable, available] give wi.complete
         // once, then ws.complete.
         strSnippBuf.append(forLoop);
         strSnippBuf.append(castWi);
         strSnippBuf.append(ifAvailable);
         strSnippBuf.append(completeWs);
         strSnippBuf.append(breakLoop);
         strSnippBuf.append(closeBrace);
         strSnippBuf.append("else ");
         strSnippBuf.append(completeWi);
         
         // These two braces close the for loop and the wiList check; catchClose, which begins with
         // a closing brace, ends the try.
         strSnippBuf.append(closeBrace);
         strSnippBuf.append(closeBrace);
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
