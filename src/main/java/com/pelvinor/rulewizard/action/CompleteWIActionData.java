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
    
    
     public String getActualDataslot() {
        // Needs non-null process data; system dataslots get an "@" prefix and names not found come
        // back unchanged.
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
		// The long label here is the plain label, so escaping matters only when that label
		// contains angle brackets.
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
         String dquote = "\"";
         String tab = "        ";
         String n = "\n";
         String string1 = "try{\n";
         String string2 = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in Complete workitem ex:\"+ex);\n throw ex; \n}\n";
         String string3 = "// Workitem will be completed.\n";
         String string4 = "val ws=";
         String string5 = "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
         String string6 = "val wiList = pInstance.getWorkItemList(toString(EVT_1.context.WORKSTEPNAME));\n";
         String string7 = "val wlist = wiList.list;\n";  
         String string8 = "wi.complete(dataslots);\n";
         String string9 = "if(wiList != nil){\n";
         String string10 = "val ws = pInstance.getWorkStepInstance(toString(EVT_1.context.WORKSTEPNAME));\n";
         String string11 = "ws.complete(dataslots);\n"; 
         String string12 = "if(ws != nil){\n";
         String string13 = "if(pInstance != nil){\n";
         String string14 = "}\n";
         String string15 = "for (var j = 0; j < wlist.size(); j++ ) {\n";
         String string16 = "var wi = (cast(~com.pelvinor.sbm.bizlogic.server.svo.WorkItem)(wlist.elementAt(j)));\n";
         
         String string17 = "if(wi.isAvailable() = true) {\n";
         String string18 = "break;\n";
         
         
         
         // Generated script: fetch the instance if nil, then the work item list and workstep
         // instance for the workstep named in the event context.
         strSnippBuf.append(string1);
         strSnippBuf.append(string5);
         strSnippBuf.append(string6);
         strSnippBuf.append(string10);
         strSnippBuf.append(string9);
         // The generated loop refers to a variable named dataslots; this text is inserted inside
         // the wiList check, before that loop.
         strSnippBuf.append(getDataslotsValues());
         strSnippBuf.append(string7);
         strSnippBuf.append(string15);
         strSnippBuf.append(string16);
         // For each work item, an available one completes the whole workstep and stops the loop;
         // any other is completed on its own.
         strSnippBuf.append(string17);
         strSnippBuf.append(string11);
         strSnippBuf.append(string18);
         strSnippBuf.append(string14);
         // The else binds to the if closed just above, so the brace before it must stay.
         strSnippBuf.append("else ");
         strSnippBuf.append(string8);
         
         // These close the for loop and the wiList check; the catch then closes the try.
         strSnippBuf.append(string14);
         strSnippBuf.append(string14);
         strSnippBuf.append(string2);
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
