/*
 * Builds the script action that fetches a workitem's due date, either for the workstep the rule
 * runs in or for one whose name sits in a dataslot of a looked-up process instance, chosen by
 * selectedRadio. getProcessData resolves the target process through the macro context. getListData
 * lists that process's readable dataslots for selection, and getActualDataslot prefixes system
 * dataslots with '@'. getStringValue emits a try/catch script block that finds the process
 * instance, then the workstep instance, and reads its due date. getLongLabel and getHtmlLabel
 * describe the same choice.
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

public class DuedateWIActionData extends CreateMacro {


    private SharedResource shared = SharedResource.getInstance();
    private ResourceManager resMgr = ResourceManager.getInstance();

    String selectedWorkstep = null;

    private Vector dataslots;


    public DuedateWIActionData() {
        // The current workitem is the default, so the label and script take their first branch
        // until another radio value is set.
        selectedRadio = "radCurrentProcess";
    }


    public String dump() {

        return " selectedRadio " + selectedRadio ;
    }


    private ProcessDataIF getProcessData() {

        ProcessDataIF pdif = null;
        ProcessMacro reference;

        if(references != null) {
            // Yields null when there are no references, the "target-process" key is absent or the
            // context holds no macro under it; the cast assumes a ProcessMacro.
            String key = (String)references.get("target-process");

            if(key != null) {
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

            // Each cell uses the dataslot name as both label and value, with the icon the process
            // data gives for that name's type.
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
        // With no target process, or a name that is not a designer dataslot, the selection is
        // passed through unchanged.
        if( getProcessData() == null )
            return getSelectedValue();
        Dataslot ds = (Dataslot)getProcessData().getDesignerDataslotByName(getSelectedValue() );

        if( ds == null )
            return getSelectedValue();


        // A system dataslot named owner is returned as @owner, the form the script and label use.
        if( ds.isSystem() ) {
            return "@" + getSelectedValue();
        } else {
            return getSelectedValue();
        }
    }


    public String getHtmlLabel() {
        // Escapes '<' and '>' so the '< dataslot x >' part of the long label shows as text in
        // HTML.
        return 	shared.stringReplace(
                shared.stringReplace(getLongLabel(), "<", "&lt;" )	,
                ">", "&gt;"	);
    }

    public String getLongLabel() {

        String instanceName = null;

        // Any other radio value leaves instanceName null and falls back to the inherited label.
        if( selectedRadio.equals("radCurrentProcess")) {
            instanceName = "Current Workitem";
        } else if( selectedRadio.equals("radProcess")) {
            instanceName = "Workitem Name in < dataslot " + getActualDataslot() + " >";
        }

        if( instanceName != null )
            return resMgr.getString("DUEDATE_WORKSTEP_LONG_LABEL", new String[ ] {instanceName });
        else
            return getLabel();

    }


    public String getStringValue() {
        shared.getVarCounter();

        StringBuffer sb = new StringBuffer();

        final String   tryStmt= "try{\n";
        final String   finalValue=       "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in workitem getDueDate ex:\"+ex);\n throw ex; \n}\n";
        final String   comStmt=	"// Workitem duedate will be fetched.\n";
        final String   breakStmt="val ws=";
        final String   ifStmt = "if(pInstance = nil) ";
        final String   piAssgnStmt = "pInstance := ";
        final String   getPIStmt = "getBLServer().getProcessInstance(getBLSession(), ";
        final String   getwi = "pInstance.getWorkStepInstance(";
        final String   getduedate= "val dDate = ws.getDueDate();\n";
        final String   ifStmtStyle1="if(ws != nil){\n";
        final String   ifStmtEnds="}\n";
        final String   ifStmtStyle2="if(pInstance != nil){\n";
        //current instance
        if( selectedRadio.equals("radCurrentProcess"))
        {
            // The script fills pInstance from the running instance's name if it is still nil,
            // binds ws to that instance's workstep named by the event's WORKSTEPNAME, and reads
            // dDate only inside an 'if ws != nil' guard.
            sb.append( tryStmt  +comStmt+ ifStmt+piAssgnStmt+getPIStmt+"toString(EVT_1.context.PROCESSINSTANCENAME"+ "));\n"+breakStmt+ getwi +"toString(EVT_1.context.WORKSTEPNAME"+ "));\n"+ifStmtStyle1+getduedate+ ifStmtEnds);
            if(!SendMailPanel.z) {
                sb.append(finalValue);
                return sb.toString();

            }
        }
        // another process

        if( selectedRadio.equals("radProcess"))
        {
            // dsVal is declared outside the if block because it is read again after that block
            // closes, as the workstep name.
            String stringVar = "var dsVal;\n";
            String assignmentStmt="if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
            // The chosen dataslot of the instance found by piName must hold the workstep name; for
            // a system dataslot owner the script reads "@owner".
            String getpiStmt="dsVal := toString(pInstance.getDataSlotValue(\"" + getActualDataslot()+"\"));\n";

            sb.append( tryStmt +comStmt+stringVar+assignmentStmt+ifStmtStyle2+getpiStmt+ifStmtEnds+ breakStmt + getwi + "dsVal);\n"+ifStmtStyle1 +getduedate  + ifStmtEnds) ;

        }
        // The catch block closes the try opened by either branch, printing the exception and
        // rethrowing it.
        sb.append(finalValue);
        return sb.toString();
    }

    /**
     * Ignored, since the script is rebuilt from selectedRadio and the selected dataslot each time.
     */
    public void setStringValue(String value) {}


    /**
     * Both verify forms accept every configuration, so no warning is ever shown for this action.
     */
    public boolean verify() {
        return true;
    }


    public boolean verify(Component parent) {
        return true;
    }


}
