/*
 * Builds a rule-wizard action that emits script text creating a process instance, in one of three
 * modes held in selectedRadio: the event's own process template, a name read from a dataslot, or a
 * literal name. getProcessData resolves the target process from references and also sets
 * selectedWorkstep, which getStringValue then uses to test the workstep's output dataslots.
 * getListData and getActualDataslot supply and qualify the dataslot choice. getLongLabel and
 * getHtmlLabel describe the action, and the verify methods check a literal name.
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

public class CreatePIActionData extends CreateMacro
{
    private SharedResource shared = SharedResource.getInstance();
    private ResourceManager resMgr = ResourceManager.getInstance();
    /**
     * Set only by getProcessData, from the workstepName reference; it stays null until that runs
     * with such a reference.
     */
    String selectedWorkstep = null;
    private Vector dataslots;

    public CreatePIActionData()
    {
        // A new action starts in current-process mode.
        this.selectedRadio = "radCurrentProcess";
    }

    public String dump()
    {
        return " selectedRadio " + this.selectedRadio;
    }

    /**
     * Returns null when references is null or has no target-process entry; otherwise the named
     * ProcessMacro is fetched from macroContext and its process data is returned.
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

        // The workstep lookup runs even with no target process. If references is null, the get
        // throws and is swallowed, so target stays null and selectedWorkstep is left unchanged.
        target = null;
        try
        {
            target = (String)this.references.get("workstepName");
        } catch (Exception ignored) {
        }

        try {
            if (target != null)
            {
                this.selectedWorkstep = ((String)this.macroContext.getReference(target));
                Debugger.println("CreatePIActionData: selectedWorkstep " + this.selectedWorkstep);
            }
        }
        catch (Exception ignored) {
            throw ignored;
        }

        return pdif;
    }

    /**
     * Each string-filtered dataslot becomes one cell whose label and value are both the dataslot
     * name, so a selected value is the bare name; with no process data the list is empty.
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
        Dataslot ds = processData == null ? null : (Dataslot)processData.getDesignerDataslotByName(getSelectedValue());

        if (ds != null) {
            // system dataslots are referenced with an '@' prefix
            if (ds.isSystem()) {
                return "@" + getSelectedValue();
            }
            return getSelectedValue();
        }

        return getSelectedValue();
    }

    /**
     * Only angle brackets are escaped, so the "< dataslot X >" text from getLongLabel shows
     * literally when rendered as HTML.
     */
    public String getHtmlLabel()
    {
        return this.shared.stringReplace(this.shared.stringReplace(getLongLabel(), "<", "&lt;"), ">", "&gt;");
    }

    /**
     * The mode chooses the text passed into the CURRENT_PROCESS_INSTANCE_LONG_LABEL resource; an
     * unknown mode falls back to getLabel().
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
            return this.resMgr.getString("CURRENT_PROCESS_INSTANCE_LONG_LABEL", new String[] { label });
        }
        return getLabel();
    }

    /**
     * Each variant wraps a createProcessInstance(getBLSession(), name, null, null, true) call in
     * try and a catch that prints and rethrows. The catch text is appended once, either in a mode
     * branch that then returns or at the end when control falls through.
     */
    public String getStringValue()
    {
        boolean flag = SendMailPanel.z;

        this.shared.getVarCounter();

        StringBuffer buff = new StringBuffer();


        String tryBlock = "try{\n";
        String catchBlock = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in createProcessInstance ex:\"+ex);\n throw ex; \n}\n";

        String istr = "// Process Instance will be created.\n";
        String PTNAME = "val pi=";
        String createPTFunc = "getBLServer().createProcessInstance(getBLSession(), ";

        String endBlock = "}\n";

        if (this.selectedRadio.equals("radCurrentProcess"))
        {
            // The template name is taken at run time from the event's PROCESSTEMPLATENAME.
            buff.append(tryBlock + istr + PTNAME + createPTFunc + "toString(EVT_1.context.PROCESSTEMPLATENAME)," + "null,null,true);");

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

            // binarySearch needs a sorted array, so the shared constant array is sorted in place
            // first. For events listed in it, or with no target process, dsPresent stays false and
            // the value is read from the process instance instead.
            Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
            int found = Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT, macroName.trim());

            // getProcessData must run before the argument to getOutputDataslots is read, because
            // it is what sets selectedWorkstep. Left-to-right evaluation of this condition and of
            // the next call keeps that order.
            if (found < 0 && getProcessData() != null)
            {
                Vector opAndSysDS = getProcessData().getOutputDataslots(this.selectedWorkstep);

                Debugger.println("CreatePIActionData.getStringValue() opAndSysDS:" + opAndSysDS);
                // The '@' is removed so a system selection such as "@Status" is compared as
                // "Status" against the output dataslot names.
                dsChange = this.shared.removeChar(getSelectedValue(), "@");
                Debugger.println("CreatePIActionData.getStringValue() dsChange:" + dsChange);

                dsPresent = opAndSysDS.contains(dsChange);

                Debugger.println("CreatePIActionData.getStringValue() dsPresent:" + dsPresent);
                if (flag) {
                    dsPresent = false;
                }

            }

            // When the dataslot is an output of the workstep, its value is read straight from the
            // event; for Region this gives toString(EVT_1.context.Region).
            if (dsPresent) {
                String dsToStart = "toString(EVT_1.context." + dsChange + ")";
                dsToStart = dsToStart + ",";
                buff.append(tryBlock + istr + PTNAME + createPTFunc + dsToStart + "null,null,true);");

                if (!flag) {
                    buff.append(catchBlock);
                    return buff.toString();

                }

            }

            // Otherwise the emitted code fetches the instance by the event's PROCESSINSTANCENAME
            // when pInstance is nil. It then reads the dataslot by its actual name, '@' included
            // for system dataslots, into dsVal, which stays unassigned if no instance is found.
            String dsvalue = "var dsVal;\n";
            String ifSpacingInstNotNull = "if(pInstance != nil){\n";

            String macroVar = "val piName = toString(EVT_1.context.PROCESSINSTANCENAME);\n";

            String checkProcessInstanceNull = "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";

            String assignProcessInstanceValue = "dsVal := toString(pInstance.getDataSlotValue(\"" + getActualDataslot() + "\"));\n";

            String ptparam = macroVar + checkProcessInstanceNull + dsvalue + ifSpacingInstNotNull + assignProcessInstanceValue + endBlock + PTNAME + createPTFunc + "dsVal," + "null,null,true);";

            buff.append(tryBlock + istr + ptparam);
            if (!flag) {
                buff.append(catchBlock);
                return buff.toString();

            }

        }

        if (this.selectedRadio.equals("radPName"))
        {
            // The literal name is quoted as it stands, so Order gives "Order".
            String ptname = "\"" + this.ptnameValue + "\",";
            buff.append(tryBlock + istr + PTNAME + createPTFunc + ptname + "null,null,true);");
        }

        buff.append(catchBlock);
        return buff.toString();
    }

    public void setStringValue(String sValue)
    {
        this.stringValue = sValue;
    }

    /**
     * Only radPName values are checked. Null, empty and other options pass. Returns false when a
     * value does not start with a Java identifier start character or a later character is not an
     * identifier part.
     */
    public boolean verify()
    {
        boolean flag = SendMailPanel.z;
        if ((this.selectedRadio.equals("radPName")) && (this.stringValue != null) && (this.stringValue.length() > 0))
        {
            if (Character.isJavaIdentifierStart(this.stringValue.charAt(0)))
            {
                // The loop starts at index 0, so the first character is also tested as an
                // identifier part. For example, "order_1" passes and "a-b" fails at the hyphen.
                int i = 0;
                while (i < this.stringValue.length()) {
                    if (!Character.isJavaIdentifierPart(this.stringValue.charAt(i)))
                        return false;
                    if (flag) {
                        break;
                    }
                    i++;
                }
            }
            else
                return false;
            return true;
        }return true;
    }

    /**
     * A blank radPName value gets the empty-string warning and an invalid one gets the
     * variable-name warning, both naming this.label. The result is whatever showWarning returns,
     * and other modes pass.
     */
    public boolean verify(Component parent)
    {
        System.out.println("I am in component verify");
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
        return this.resMgr.getString("HELP_CREATEPI");
    }
}
