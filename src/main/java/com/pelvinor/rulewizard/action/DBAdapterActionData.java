/*
 * Builds an adapter action whose script passes the process template name and a workstep name to
 * executeAdapter. Input variables go into a hashtable first, and the returned hashtable feeds the
 * output-variable code.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.data.ManagedAdapterMacro;

public class DBAdapterActionData extends ManagedAdapterMacro
{
    public String dump()
    {
        return "";

    }

    public String getHtmlLabel()
    {
        return this.shared.stringReplace(this.shared.stringReplace(getLongLabel(), "<", "&lt;"), ">", "&gt;");
    }

    public String getLongLabel()
    {
        return getAdapterCategory() + " : " + getAdapterInstanceName();
    }

    public String getStringValue()
    {
        StringBuffer buff = new StringBuffer();

        buff.append("val adapterType = \"" + getAdapterCategory() + "\";\n");

        buff.append("var processContext = new ~java.util.Hashtable();\n");
        buff.append("processContext.put(\"ProcessTemplateName\", toString(EVT_1.context.PROCESSTEMPLATENAME));\n");

        // The workstep name joins category and instance with '_', so category DB and instance
        // orders give "DB_orders".
        buff.append("processContext.put(\"WorkstepName\", \"" + getAdapterCategory() + "_" + getAdapterInstanceName() + "\");\n");

        buff.append("var hashInputVar = new ~java.util.Hashtable();\n");
        // The input-variable text comes before the executeAdapter call so that hashInputVar is
        // filled when the adapter runs.
        buff.append(getInputVariables());
        buff.append("var hashOutputVar  = executeAdapter(adapterType, processContext, hashInputVar);\n");
        buff.append(getOutputVariables());

        return buff.toString();

    }

    public Object clone()
    {
        return (DBAdapterActionData)super.clone();
    }
}
