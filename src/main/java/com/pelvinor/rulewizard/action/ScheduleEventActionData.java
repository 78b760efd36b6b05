package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DateExpression;
import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Action data that renders a schedule(...) call. It holds an event name, a date expression and a
 * generate-event macro whose type, value and attributes fill the call.
 */
public class ScheduleEventActionData extends DefaultMacroData
{

    // Constants for properties to be saved in macro file.
    public static final String STRING_VALUE = "stringValue";

    /**
     * getStringValue does not read this field; it is only stored through addProperty or
     * setStringValue and saved.
     */
    public String stringValue = "";

    public static final String DATE_MACRO = "dateMacro";

    public static final String GENERATE_MACRO = "generateMacro";

    public static final String EVENT_NAME = "eventName";

    private ResourceManager resMgr = ResourceManager.getInstance();

    private SharedResource shared = SharedResource.getInstance();

    private DateExpression dateMacro;

    private GenerateEventActionData generateMacro;

    private String eventName = "";

    /**
     * Text used as the value of the "event" attribute, and of every attribute while
     * SendMailPanel.flag is true.
     */
    private String evt = "";

    String selectedWorkstep = null;

    /**
     * Set by getStringValue when any attribute value starts with "<", so that rendering prepends
     * the pInstance lookup.
     */
    boolean checkflag = false;

    public ScheduleEventActionData()
    {
        super();
    }//ScheduleEventActionData

    /**
     * Creates both sub-macros on first use so their attribute lists can route names, even when
     * name is null. While SendMailPanel.flag is false, the first matching target takes the value
     * and the method returns. While it is true, a name can reach several targets.
     */
    public void addProperty(String name, String value)
    {
		boolean flag = SendMailPanel.flag;
        if (generateMacro == null)
            generateMacro = new GenerateEventActionData();
        Vector attributes = generateMacro.getAttributeList();

        if (dateMacro == null)
            dateMacro = new DateExpression();
        Vector dateMacroVec = dateMacro.getAttributeList();

        if (name != null)
        {
            if (name.equals(STRING_VALUE))
            {
                stringValue = value;
				if(!flag) return;
            }
            if (name.equals(EVENT_NAME))
            {
                eventName = value;
				if(!flag) return;
            }

            // Names that are not this class's own keys go to the sub-macro that lists them,
            // checking the generate macro before the date macro.
            if (attributes.contains(name))
            {
                generateMacro.addProperty(name, value);
				if(!flag) return;
            }
            if (dateMacroVec.contains(name))
            {
                dateMacro.addProperty(name, value);
            }
        }
    }//addProperty

    /**
     * Only the sub-macros take vector values; this class's own keys are not checked here.
     */
    public void addProperty(String name, Vector value)
    {
        if (generateMacro == null)
            generateMacro = new GenerateEventActionData();
        Vector attributes = generateMacro.getAttributeList();

        if (dateMacro == null)
            dateMacro = new DateExpression();
        Vector dateMacroVec = dateMacro.getAttributeList();

        if (name != null)
        {
            if (attributes.contains(name))
            {
                generateMacro.addProperty(name, value);
				if(!SendMailPanel.flag) return;
            }
            if (dateMacroVec.contains(name))
            {
                dateMacro.addProperty(name, value);
            }
        }
    }//addProperty

    /**
     * Replaces the date macro only under the DATE_MACRO key. Any other name is ignored.
     */
    public void addProperty(String name, DateExpression dateMacroData)
    {
        if (name != null)
        {
            if (name.equals(DATE_MACRO))
            {
                this.dateMacro = dateMacroData;
            }
        }
    }//addProperty

    public void addProperty(String name, GenerateEventActionData genEvtData)
    {
        if (name != null)
        {
            if (name.equals(GENERATE_MACRO))
            {
                this.generateMacro = genEvtData;
            }
        }
    }//addProperty

    /**
     *  gets the properties of Schedule Event that need to be saved in macro
     *  file.
     */
    public Hashtable getPropertiesToSave()
    {
        // Hashtable rejects null values, so both sub-macros and both strings must be non-null
        // here, which is not the case after clone.
        Hashtable properties = new Hashtable();
        properties.put(STRING_VALUE, stringValue);
        properties.put(EVENT_NAME, eventName);
        properties.put(GENERATE_MACRO, generateMacro);
        properties.put(DATE_MACRO, dateMacro);
        return properties;
    }//getPropertiesToSave

    /**
     * Builds schedule("name",<date>,type:"T",value:"V",a:x,...);\n. getProcessData() runs before
     * its argument selectedWorkstep is read, so the workstep it sets is the one used.
     */
    public String getStringValue()
    {
		boolean flag = SendMailPanel.flag;
        StringBuffer buffer = new StringBuffer();
        checkflag = false;

        String wzName = macroContext.getName();
		// Sorts the shared constant array in place, because binarySearch needs sorted input. A
		// non-negative index means this wizard is listed and must not use the workstep's
		// dataslots.
		Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
        int indexWzs = Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT,wzName.trim());

        // getting output dataslots and system dataslots of the selected workstep (none with no
        // target process)
        Vector opAndSysDS = getProcessData() == null ? new Vector() : getProcessData().getOutputDataslots(selectedWorkstep);
        // Prepended only when checkflag is set, so pInstance is looked up before the schedule call
        // uses it.
        String lookupInstance="if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(),piName);\n";
        buffer.append("schedule(\"" + eventName + "\"," + dateMacro + ",type:\"" +
                generateMacro.getEventType() + "\",value:\"" +
                generateMacro.getEventValue() + "\"");

        Vector eventAttr = generateMacro.getEventAttributes();
        if (eventAttr.size() > 0)
        {
            for (int i = 0; i < eventAttr.size(); i++)
            {
                // Each attribute is "name:value" split at its first ':'. The value keeps any colons
                // of its own and may be empty.
                StringTokenizer st =
                        new StringTokenizer((String) (eventAttr.elementAt(i)), ":");
                String attributeName = (String) st.nextElement();
                String attributeValue = st.nextToken("").substring(1);
				String str;
                //Event Name - value for event attribute should be only selected EVT_1.eventname
                if (!attributeName.trim().equals("event"))
                {
                    // Dataslot names are compared without their '@' characters.
                    boolean dsPresent = opAndSysDS.contains(shared.removeChar(attributeName,"@"));
                    if(indexWzs >= 0)
						dsPresent = false;
                    // A value starting with '<' needs the process instance, so the pInstance
                    // prefix is added.
                    if (attributeValue.trim().startsWith("<"))
                        checkflag = true;
                    str = shared.getNormalizedRuleString(attributeValue.trim(),dsPresent);
					if(flag)
						str=evt;
                }
                else
                {
                    // The "event" attribute always takes evt, whatever value it was given.
                    str = evt;
                }
                buffer.append("," + attributeName.trim() + ":" + str);
            }
        }
        buffer.append(");\n");
        if(!checkflag)
            return buffer.toString();
        else
            return  lookupInstance +buffer.toString();
    }//getStringValue

    /**
     * Resolves the target process through the "target-process" reference. As a side effect, it
     * sets selectedWorkstep from the "workstepName" reference.
     */
    private ProcessDataIF getProcessData()
    {
        ProcessDataIF processData = null;
        String wsName = null;
        if (references != null)
        {
            String targetName = (String) references.get("target-process");
            if (targetName != null)
            {
                ProcessMacro pMacroData = (ProcessMacro) macroContext.
                        getReference(targetName);
                if (pMacroData != null)
                    processData = pMacroData.getProcessData();
            }
        }
        // With no references, get throws and is swallowed. wsName stays null and selectedWorkstep
        // keeps its previous value.
        try
        {
            wsName = (String) references.get("workstepName");
        }
        catch (Exception exe)
        {

        }

        try
        {
            if (wsName != null)
            {
                selectedWorkstep = (String) macroContext.getReference(wsName);
                Debugger.println("CreatePIActionData: selectedWorkstep " + selectedWorkstep);
            }

            return processData;

        }
        catch (Exception he)
        {
            throw he;
        }
    }

    public void setStringValue(String stringValue)
    {
        this.stringValue = stringValue;
    }//setStringValue

    /**
     * Returns the this.eventName.
     * @return
     */
    public String getEventName()
    {
        return eventName;
    }

    /**
     * Sets the this.eventName.
     * @param v - String
     */
    public void setEventName(String v)
    {
        this.eventName = v;
    }

    /**
     * @return Returns the evt.
     */
    public String getEvent()
    {
        return evt;
    }

    /**
     * @param evt The evt to set.
     */
    public void setEvent(String evt)
    {
        this.evt = evt;
    }

    /**
     *	Sets the this.generateMacro.
     * @param v - GenerateEventActionData
     */
    public void setGenerateMacro(GenerateEventActionData v)
    {
        this.generateMacro = v;
    }

    /**
     * Returns the this.generateMacro.
     * @return
     */
    public GenerateEventActionData getGenerateMacro()
    {
        return generateMacro;
    }

    /**
     *	Sets the this.dateMacro.
     * @param v - DateExpression
     */
    public void setDateMacro(DateExpression v)
    {
        this.dateMacro = v;
    }

    /**
     * Returns the this.dateMacro.
     * @return
     */
    public DateExpression getDateMacro()
    {
        return dateMacro;
    }

    /**
     *  returns the long label of this macro object to be rendered
     *  beside the icon in the tree node.
     */
    public String getLongLabel()
    {
        String type = "";
        String value = "";
        String label = "";
        if (generateMacro != null)
        {
            type = generateMacro.getEventType();
            value = generateMacro.getEventValue();
        }
        // The label stays empty unless the event type or the event name is non-blank.
        if ((type != null && !type.trim().equals("")) || (
                (eventName != null) && !(eventName.trim().equals(""))))
            label = resMgr.getString("SCHEDULE_EVENT_LABEL",
                                     new String[]{eventName, type, value});
        return label;
    }//getLongLabel

    public boolean verify()
    {
        if (eventName != null && !eventName.trim().equals(""))
        {
            return true;
        }
        return false;
    }//verify

    public boolean verify(Component c)
    {
        if (!verify())
        {
            shared.showWarning(c,resMgr.getString("WARN_SCHEDULEEVENT_ACTION"));
            return false;
        }
        return true;
    }//verify

    public String dump()
    {

        String type = "";
        String value = "";
        String label = "";
        if (generateMacro != null)
        {
            type = generateMacro.getEventType();
            value = generateMacro.getEventValue();
        }
        // Unlike getLongLabel, only a non-blank type produces a label here.
        if (type != null && !type.trim().equals(""))
            label = resMgr.getString("SCHEDULE_EVENT_LABEL",
                                     new String[]{eventName, type, value});
        return label;
    }//dump

    /**
     *  Returns the long label of this macro object escaped for html rendering.
     * @return Returns html label
     *
     */
    public String getHtmlLabel()
    {
        String label = getLongLabel();
        label = shared.stringReplace(label,"<", "&lt;");
        label = shared.stringReplace(label,">", "&gt;");
        return label;
    }//getHtmlLabel

    /**
     * This method is defined to make this object cloneable.
     * super.clone() is a shallow copy which performs the following
     * 1. A new object of corresponding type is created.
     * 2. The instance vars are copied to the corresponding instance
     * vars of new object.
     * 3. The references (if any) are also copied as is.
     * 4. It does not call any constructor while creating the new object.
     * The date macro, generate macro, event name and event of the
     * new object are then reset.
     */
    public Object clone()
    {
        ScheduleEventActionData newObj =
                (ScheduleEventActionData) super.clone();
        // The clone starts with null sub-macros. addProperty recreates them, but getStringValue
        // and getPropertiesToSave need them set first.
        newObj.dateMacro = null;
        newObj.generateMacro = null;
        newObj.eventName = "";
        newObj.evt = "";
        return newObj;
    }//clone
}
