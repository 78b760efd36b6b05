package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Rule action that emits a generate(type:..., value:..., name:value...) call. It also keeps the
 * list selection and event settings so they can be saved and restored.
 */
public class GenerateEventActionData extends DefaultMacroData {

    /**
     * toString returns label, so a list renders the label and not the object.
     */
    public class ListCell {
        public String label;
        public String value;
        public Icon icon = null;

        public String toString() {
            return label;
        }
    }

    public static final String LABELS = "listLabels";
    public static final String VALUES = "listValues";
    public static final String SELECTED_VALUE = "listSelectedValue";
    public static final String STRING_VALUE = "stringValue";
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_VALUE = "eventValue";
    public static final String EVENT_ATTRIBUTES = "eventAttributes";
    public static final String VECTOR_KEY = "vectorKey";
    private ResourceManager resMgr = ResourceManager.getInstance();
    private SharedResource shared = SharedResource.getInstance();
    public String stringValue = "";
    private String eventType = "";
    private String eventValue = "";
    private Vector eventAttributes;
    private Vector dataslots;
    private Vector vectorKey;
    private String evt = "";

    String selectedWorkstep = null;
    boolean check = false;

    String selectedValue;
    Vector vLabels, vValues;

    public Vector getAttributeList() {
        Vector v = new Vector();
        v.add(LABELS);
        v.add(VALUES);
        v.add(SELECTED_VALUE);
        v.add(EVENT_TYPE);
        v.add(EVENT_VALUE);
        v.add(EVENT_ATTRIBUTES);
        v.add(VECTOR_KEY);
        return v;
    }

    /**
     * The list always ends with an entry labelled by the EVENT resource string, after the readable
     * dataslots. That entry takes its icon from processData; with no target process it has none.
     */
    public Vector getListData() {
        Vector data = new Vector();
        boolean z=SendMailPanel.z;
        ProcessDataIF processData = getProcessData();

        if(processData != null) {
            dataslots = processData.getReadableDataslots();

            for (int i = 0; i < dataslots.size(); i++) {
                ListCell cell = new ListCell();
                String value = (String) dataslots.elementAt(i);

                cell.label = value;
                cell.value = value;
                cell.icon = processData.getDataslotTypeIcon(value);
                data.addElement(cell);
                if(z)break;
            }
        }

        ListCell cell1 = new ListCell();
        cell1.label = resMgr.getString("EVENT");
        cell1.value = resMgr.getString("EVENT");
        cell1.icon = processData == null ? null : processData.getDataslotTypeIcon(resMgr.getString("EVENT"));
        data.addElement(cell1);

        return data;
    }

    /**
     * Besides returning the process data, this sets selectedWorkstep from the "workstepName"
     * reference as a side effect.
     */
    private ProcessDataIF getProcessData() {
        ProcessDataIF pdif = null;
        String key = null;
        ProcessMacro reference;

        if(references != null) {
            String targetKey = (String)references.get("target-process");

            if(targetKey != null) {
            	reference = (ProcessMacro)macroContext.getReference(targetKey);
            	if (reference != null) {
					pdif = reference.getProcessData();
            	}
            }
        }
        // When references is null the lookup throws, and the exception is swallowed so key stays
        // null.
        try {
            key = (String)references.get("workstepName");
        } catch (Exception e) {/* ignore */}
        try {
            if (key != null) {
                selectedWorkstep = (String)macroContext.getReference(key);
                Debugger.println("CreatePIActionData: selectedWorkstep " + selectedWorkstep);
            }
        } catch (Exception e) {
            throw e;
        }
        return pdif;
    }

    public String getActualDataslot() {
        if( getProcessData() == null)
            return getSelectedValue();
        Dataslot ds = (Dataslot)getProcessData().getDesignerDataslotByName(getSelectedValue() );

        if( ds == null)
            return getSelectedValue();

        if( ds.isSystem() ) {
            return "@" + getSelectedValue();
        } else {
            return getSelectedValue();
        }
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public String getListSelectedValue() {
        return getSelectedValue();
    }

    public void setSelectedValue(String value) {
        selectedValue = value;
    }

    /**
     * A null key, or a key other than these four, is ignored.
     */
    public void addProperty(String key, String value) {
        if (key != null) {
            if(key.equals(SELECTED_VALUE)) {
                selectedValue = value;
            }
            if(key.equals(STRING_VALUE)) {
                stringValue = value;
            }
            if(key.equals(EVENT_TYPE)) {
                eventType = value;
            }
            if(key.equals(EVENT_VALUE)) {
                eventValue = value;
            }
        }
    }

    /**
     * Keys are matched in sequence, and a null key is ignored.
     */
    public void addProperty(String key, Vector value) {
        boolean z=SendMailPanel.z;

        if (key != null) {
            if(key.equals(LABELS)) {
                vLabels = value;
                if(!z)return;
            }
            if(key.equals(VALUES)){
                vValues = value;
                // A selection restored earlier is kept. SELECTED_VALUE therefore has to be added
                // before VALUES, or the first value replaces it.
                if( selectedValue != null )  return;
                // An empty vector throws ArrayIndexOutOfBoundsException here.
                selectedValue = (String)vValues.elementAt(0);
                if(!z)return;
            }
            if(key.equals(EVENT_ATTRIBUTES)) {
                eventAttributes = value;
                if(!z) return;
            }
            if(key.equals(VECTOR_KEY)) {
                vectorKey = value;
            }
        }
    }

    /**
     * The null checks matter because Hashtable rejects null values. eventAttributes and vectorKey
     * are put unchecked, so both must be set before saving.
     */
    public Hashtable getPropertiesToSave() {
        Hashtable table = new Hashtable();
        if(selectedValue != null)
            table.put(SELECTED_VALUE,selectedValue);

        table.put(STRING_VALUE,stringValue);
        table.put(EVENT_TYPE,eventType);
        table.put(EVENT_VALUE,eventValue);
        table.put(EVENT_ATTRIBUTES,eventAttributes);
        table.put(VECTOR_KEY,vectorKey);
        if(vLabels != null)
            table.put(LABELS,vLabels);

        if(vValues != null)
            table.put(VALUES,vValues);

        return table;
    }

    public String getStringValue() {
        boolean z=SendMailPanel.z;
        StringBuffer sb=new StringBuffer();
        check = false;
        String macroName = macroContext.getName();
        // The shared constant array is sorted in place so binarySearch is valid. pos >= 0 means
        // the trimmed macro name is in that array.
        Arrays.sort( RuleWizardConstants.WZ_NO_DS_EVT );
        int pos = Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT,macroName.trim());
        // getProcessData() runs before the argument is evaluated, so selectedWorkstep is already
        // refreshed when it is read; with no target process no attribute is an output dataslot.
        // eventAttributes must be non-null below.
        Vector outputDataslots = getProcessData() == null ? new Vector() : getProcessData().getOutputDataslots(selectedWorkstep);
        String lookupInstance ="if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(),piName);\n";
        sb.append("generate(type:\""+eventType+"\",value:\""+eventValue+"\"");
        // With no attributes the result is generate(type:"T",value:"V"); for type T and value V.
        if(eventAttributes.size()>0){
            for(int j=0;j<eventAttributes.size();j++){
                // Each attribute must contain at least one ':' or nextToken throws. It is split at
                // the first, so "x:a:b" gives name "x" and value "a:b", and "x:" an empty value.
                StringTokenizer tokens = new StringTokenizer((String)eventAttributes.elementAt(j),":");
                String attrName = tokens.nextToken();
                String attrValue = tokens.nextToken("").substring(1);
                // An attribute named "event" takes the value set by setEvent, not its own value.
                if(!attrName.trim().equals("event")){
                    // isOutput tells getNormalizedRuleString whether the name, without '@', is an
                    // output dataslot of the selected workstep. It is forced false for macros
                    // found in WZ_NO_DS_EVT.
                    boolean isOutput = outputDataslots.contains(shared.removeChar(attrName,"@"));
                    if(pos >= 0){
                        isOutput = false;
                    }
                    if( attrValue.trim().startsWith( "<" ) ) {
                        // check is reset on each call, so only a value starting with "<" now gets
                        // the pInstance lookup prefix.
                        check = true;
                    }
                    attrValue = shared.getNormalizedRuleString( (attrValue.trim()), isOutput );
                    if(z){
                        attrValue = evt;
                    }
                }else{
                    attrValue = evt;
                }
                sb.append(","+attrName.trim()+":"+attrValue);
                if(z) break;
            }
        }
        sb.append(");\n");
        String returnStmt = sb.toString();
        if(!check){
            return returnStmt;
        }else{
            returnStmt =lookupInstance+sb.toString();
        }
        return returnStmt;
    }

    public void setStringValue(String value) {
        stringValue = value;
    }

    /**
     * Method to get Event name received
     */
    public String getEvent() {
      return evt;
    }

    /**
     * Method to set Event name received
     */
    public void setEvent(String evt) {
       this.evt = evt;
    }
    
    /**
     * Method to get Event type received
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Method to set Event type received
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    /**
     * Method to get value of Event type received
     */
    public String getEventValue() {
        return eventValue;
    }

    /**
     * Method to set value of Event type received
     */
    public void setEventValue(String eventValue) {
       this.eventValue = eventValue;
    }

    /**
     * Method to get Event Attributes of the Event type
     */
    public Vector getEventAttributes() {
       return eventAttributes;
    }

    /**
     * Method to set the vector key
     */
    public void setVectorKey(Vector vectorkey)
    {
       this.vectorKey = vectorkey;
    }

    /**
     * Method to get the vector key
     */
    public Vector getVectorKey() {
        return vectorKey;
    }

    /**
     * Method to set Event Attributes of the Event type
     */
    public void setEventAttributes(Vector eventAttributes) {
       this.eventAttributes = eventAttributes;
    }

    /**
    * Method to get long label of the rule action
    */
    public String getLongLabel() {
        return resMgr.getString("GENERATE_EVENT_LABEL",new String[] { eventType,eventValue} );
    }

    /**
    * Method to verify if the event type is set or not
    */
    public boolean verify() {
        // A null or blank event type fails verification.
        return ((eventType != null) && !(eventType.trim().equals("")));
    }

    /**
    * Method to verify if the event type is set or not
    */
    public boolean verify(Component parent) {
    	if(!verify()) {
    		shared.showWarning(parent,resMgr.getString("WARN_GENERATEEVENT_ACTION"));
    		return false;
    	}
    	return true;
    }

    public String dump() {
        return resMgr.getString("GENERATE_EVENT_LABEL",new String[] { eventType,eventValue});
    }

    public String getHtmlLabel() {
        return 	shared.stringReplace(
                shared.stringReplace(getLongLabel(), "<", "&lt;" )	,
                ">", "&gt;"	);
    }
}
