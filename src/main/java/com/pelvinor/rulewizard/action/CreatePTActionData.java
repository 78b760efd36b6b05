/*
 * Builds a rule-wizard action that emits script text installing a process template from a file
 * name. The name comes from the event's template name, from a dataslot, or from a literal, as
 * chosen by selectedRadio. getProcessData resolves the target process from references and sets
 * selectedWorkstep, which getStringValue needs before it checks output dataslots. getListData and
 * getActualDataslot provide the dataslot choice, getLongLabel and getHtmlLabel describe the
 * action, and verify and verify(Component) check a literal name.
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

public class CreatePTActionData extends CreateMacro
{
    private SharedResource shared = SharedResource.getInstance();
    private ResourceManager resMgr = ResourceManager.getInstance();
    /**
     * Written only by getProcessData from the workstepName reference; null until then.
     */
    String selectedWorkstep = null;
    private Vector dataslots;

    public CreatePTActionData()
    {
        // Current-process mode is the starting choice.
        this.selectedRadio = "radCurrentProcess";
    }

    public String dump() {
        return " selectedRadio " + this.selectedRadio;
    }

    /**
     * Gives null without a references map or a target-process entry; otherwise it returns the
     * process data of the ProcessMacro that macroContext holds under that name.
     */
    private ProcessDataIF getProcessData()
    {
        ProcessDataIF pdif = null;
        String target = null;

        if (this.references != null) {
            target = (String)this.references.get("target-process");
            if (target != null) {
                ProcessMacro targetMacro = (ProcessMacro)this.macroContext.getReference(target);
                pdif = targetMacro.getProcessData();
            }

        }

        // A missing references map makes this get throw, which is swallowed, so selectedWorkstep
        // keeps its previous value.
        target = null;
        try
        {
            target = (String)this.references.get("workstepName");
        }
        catch (Exception ignored) {
        }
        try {
            if (target != null)
            {
                this.selectedWorkstep = ((String)this.macroContext.getReference(target));
                Debugger.println("CreatePTActionData: selectedWorkstep " + this.selectedWorkstep);
            }
        }
        catch (Exception ignored) {
            throw ignored;
        }

        return pdif;
    }

    /**
     * One cell per string-filtered dataslot, with label and value both set to the name; an empty
     * vector when no process data is found.
     */
    public Vector getListData()
    {
        Vector v = new Vector();
        ProcessDataIF processData = getProcessData();

        if (processData != null) {
            this.dataslots = processData.getFilteredDataslots("string");

            for (int i = 0; i < this.dataslots.size(); i++)
            {
                CreateMacro.ListCell lc = new CreateMacro.ListCell();
                String ds = (String)this.dataslots.elementAt(i);
                lc.label = ds;
                lc.value = ds;
                lc.icon = processData.getDataslotTypeIcon(ds);
                v.addElement(lc);
            }
        }

        return v;
    }

    public String getActualDataslot()
    {
        ProcessDataIF processData = getProcessData();
        Dataslot ds = null;
        try {
            ds = (Dataslot)processData.getDesignerDataslotByName(getSelectedValue());
        }
        catch (Exception ignored) {
        }
        try {
            if (ds == null)
                return getSelectedValue();
        }
        catch (Exception ignored) {
            throw ignored;
        }
        try {
            // system dataslots are referenced with an '@' prefix
            if (ds.isSystem())
                return "@" + getSelectedValue();
        }
        catch (Exception ignored) {
            throw ignored;
        }
        return getSelectedValue();
    }

    /**
     * Escapes only '<' and '>', so the long label's "< dataslot X >" part displays as text in
     * HTML.
     */
    public String getHtmlLabel()
    {
        return this.shared.stringReplace(this.shared.stringReplace(getLongLabel(), "<", "&lt;"), ">", "&gt;");
    }

    /**
     * The mode picks the text placed into the CURRENT_PROCESS_LONG_LABEL resource; any other mode
     * uses getLabel().
     */
    public String getLongLabel()
    {
        String label = null;

        if (this.selectedRadio.equals("radCurrentProcess")) {
            label = "Current Process";
        } else if (this.selectedRadio.equals("radProcess")) {
            label = "Process Name in < dataslot " + getActualDataslot() + " >";
        } else if (this.selectedRadio.equals("radPName")) {
            label = "Process Name \"" + this.ptnameValue + "\"";
        }
        if (label != null) {
            return this.resMgr.getString("CURRENT_PROCESS_LONG_LABEL", new String[] { label });
        }
        return getLabel();
    }

    /**
     * Every variant calls createProcessTemplate(getBLSession(), fileName, true) inside try,
     * followed by a catch that prints and rethrows. The catch text is added once, inside a
     * returning mode branch or after the last branch.
     */
    public String getStringValue()
    {
        boolean flag = SendMailPanel.z;

        this.shared.getVarCounter();
        StringBuffer buff = new StringBuffer();


        String tryBlock = "try{\n";
        String catchBlock = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in createProcessTemplate ex:\"+ex);\n throw ex; \n}\n";
        String istr = "// Process Template will be installed.\n";

        String createPTVal = "val pTemplate=";
        String createPTFunc = "getBLServer().createProcessTemplate(getBLSession(),";
        String endBlock = "}\n";

        String str = this.shared.getConfProp("designer.ext.process");
        str = "xml";
        // str is the extension added to every generated file name, so template Order becomes
        // "Order.xml".
        if (this.selectedRadio.equals("radCurrentProcess"))
        {
            // At run time the file name is the event's PROCESSTEMPLATENAME plus the extension.
            String ptname = "toString(EVT_1.context.PROCESSTEMPLATENAME)+\"." + str + "\"," +

            "true);";
            buff.append(tryBlock + istr + createPTVal + createPTFunc + ptname);
            if (!flag) {
                buff.append(catchBlock);
                return buff.toString();

            }

        }

        if (this.selectedRadio.equals("radProcess"))
        {
            boolean dsPresent = false;
            String dsChange = "";
            String macroName = this.macroContext.getName();

            // The shared array is sorted in place because binarySearch needs sorted input. Listed
            // events, and an action with no target process, always read the value from the
            // process instance.
            Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
            int found = Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT, macroName.trim());

            // This condition calls getProcessData first, and that call sets selectedWorkstep, so
            // the field is current when the next line passes it to getOutputDataslots.
            if (found < 0 && getProcessData() != null)
            {
                Vector opAndSysDS = getProcessData().getOutputDataslots(this.selectedWorkstep);

                Debugger.println("CreatePTActionData.getStringValue() opAndSysDS:" + opAndSysDS);
                // Stripping '@' lets a system selection like "@Status" match the output name
                // "Status".
                dsChange = this.shared.removeChar(getSelectedValue(), "@");
                Debugger.println("CreatePTActionData.getStringValue() dsChange:" + dsChange);

                dsPresent = opAndSysDS.contains(dsChange);

                Debugger.println("CreatePTActionData.getStringValue() dsPresent:" + dsPresent);
                if (flag) {
                    dsPresent = false;
                }

            }

            // An output dataslot of the workstep is read from the event, so Region yields
            // toString(EVT_1.context.Region)+".xml".
            if (dsPresent) {
                String dsToStart = "toString(EVT_1.context." + dsChange + ")";
                dsToStart = dsToStart + "+\"." + str + "\"," +

                "true);";
                buff.append(tryBlock + istr + createPTVal + createPTFunc + dsToStart);

                if (!flag) {
                    buff.append(catchBlock);
                    return buff.toString();

                }

            }

            // dsVal is declared before the lookup, so it exists even when no instance is found and
            // the getDataSlotValue step is skipped.
            String dsvalue = "var dsVal;\n";
            String ifSpacingInstNotNull = "if(pInstance != nil){\n";

            String lookupByName = "pInstance := getBLServer().getProcessInstance(getBLSession(),piName);\n";

            // The "if(pInstance = nil)" prefix and lookupByName are concatenated, so the
            // getProcessInstance call is the if's body.
            String ifNoInstance = "if(pInstance = nil)";

            // The value is read by the actual dataslot name, so a system dataslot is read with its
            // '@' prefix.
            String assignProcessInstanceValue = "dsVal := pInstance.getDataSlotValue(\"" + getActualDataslot() + "\");\n";

            String ptname = "dsVal+\"." + str + "\"," +
            "true);";

            String ptparam = ifNoInstance + lookupByName + ifSpacingInstNotNull + assignProcessInstanceValue + endBlock + createPTVal + createPTFunc + ptname;

            buff.append(tryBlock + istr + dsvalue + ptparam);
            if (!flag) {
                buff.append(catchBlock);
                return buff.toString();

            }

        }

        if (this.selectedRadio.equals("radPName"))
        {
            String ptname = "\"" + this.ptnameValue;

            // The extension is added only when missing: Order gives "Order.xml", and Order.xml is
            // kept as is.
            if (!ptname.endsWith("." + str)) {
                ptname = ptname + "." + str;
            }
            ptname = ptname + "\",";

            ptname = ptname + "true);";
            buff.append(tryBlock + istr + createPTVal + createPTFunc + ptname);
        }

        buff.append(catchBlock);
        return buff.toString();
    }

    public void setStringValue(String sValue)
    {
        this.stringValue = sValue;
    }

    /**
     * Returns false for any mode other than radPName and for a null or empty value.
     * verify(Component) calls it only for radPName with a non-blank value, where only an
     * identifier such as "order_1" gives true.
     */
    public boolean verify()
    {
        boolean flag = SendMailPanel.z;
        if ((this.selectedRadio.equals("radPName")) && (this.stringValue != null) && (this.stringValue.length() > 0))
        {
            if (Character.isJavaIdentifierStart(this.stringValue.charAt(0)))
            {
                int i = 0;
                while (i < this.stringValue.length()) {
                    if (!Character.isJavaIdentifierPart(this.stringValue.charAt(i)))
                        return false;
                    if (flag) {
                        break;
                    }
                    i++;
                }
            } else {
                return false; } return true;
        }return false;
    }

    /**
     * Blank radPName values trigger WARNING_EMPTY_STRING and invalid ones WARNING_TYPE_VARNAME,
     * both with this.label. showWarning's result is returned, and all other modes return true.
     */
    public boolean verify(Component parent)
    {
        if (this.selectedRadio.equals("radPName"))
        {
            if ((this.stringValue == null) || (this.stringValue.trim().equals("")))
            {
                String[] params = { this.label };
                return this.shared.showWarning(parent, this.resMgr.getString("WARNING_EMPTY_STRING", params));

            }

            if (!verify()) {
                String[] params = { this.label };
                return this.shared.showWarning(parent, this.resMgr.getString("WARNING_TYPE_VARNAME", params));
            }

        }

        return true;
    }
    public String getHelpText() {
        return this.resMgr.getString("HELP_INSTALLPT");
    }
}
