package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data of the alert action: the names of the process template's alerts chosen in AlertAction.
 * The rule text raises each chosen alert as a generated event of type "Alert" whose value is the
 * alert name.
 */
public class AlertActionData extends DefaultMacroData
{
    private static final String SELECTED_ALERTS = "selectedAlerts";

    /** Names of the chosen alerts; null until loaded or saved. */
    private Vector selectedAlerts;

    public AlertActionData()
    {
        super();
    }

    public Vector getSelectedAlerts()
    {
        return selectedAlerts;
    }

    /**
     * The alerts of the target process, in a new Vector on every call because AlertAction removes
     * the chosen ones from it. Empty when there is no target process.
     */
    public Vector getAlertData()
    {
        Vector alerts = new Vector();
        ProcessDataIF processData = getProcessData();
        if (processData != null)
            alerts.addAll(processData.getDesignerAlerts());
        return alerts;
    }

    /** Keeps the Vector AlertAction passes, its table's own list of alert names. */
    public void saveAlertData(Vector alerts)
    {
        selectedAlerts = alerts;
    }

    /**
     * The target process is given by the "target-process" reference, either as the name of a
     * ProcessMacro in the macro context or as the ProcessMacro itself.
     */
    private ProcessDataIF getProcessData()
    {
        ProcessDataIF processData = null;
        if (references != null)
        {
            Object r = references.get("target-process");
            if (r instanceof String)
                processData = ((ProcessMacro)getMacroContext().getReference((String)r)).getProcessData();
            else if (r instanceof ProcessMacro)
                processData = ((ProcessMacro)r).getProcessData();
        }
        return processData;
    }

    public void addProperty(String name, Vector value)
    {
        if (name != null && name.equals(SELECTED_ALERTS))
            selectedAlerts = value;
    }

    public Hashtable getPropertiesToSave()
    {
        Hashtable properties = new Hashtable();
        if (selectedAlerts != null)
            properties.put(SELECTED_ALERTS, selectedAlerts);
        return properties;
    }

    /** One generate(type:"Alert",value:"<name>"); line per chosen alert. */
    public String getStringValue()
    {
        StringBuffer sb = new StringBuffer();
        if (selectedAlerts != null)
        {
            for (int i = 0; i < selectedAlerts.size(); i++)
                sb.append("generate(type:\"Alert\",value:\"" + selectedAlerts.elementAt(i) + "\");\n");
        }
        return sb.toString();
    }

    /** The value is built from the chosen alerts, so a given string is ignored. */
    public void setStringValue(String value)
    {
    }

    public boolean verify()
    {
        return true;
    }
}
