/*
 * Holds the settings of an action that sets dataslots on a process instance, and turns those
 * settings into a script fragment. Dataslot values live in dsValues, keyed by dataslot name.
 * populateFields rebuilds the fields list from that table against the target process found by
 * getProcessData, and getStringValue, getDataslotFields and getPropertiesToSave each call it
 * first. getPropertiesToSave writes values out as strings, and addProperty reads them back,
 * turning date strings into Calendar objects again. selectedRadio and selectedValue choose whether
 * the script targets the current process instance or one whose name is read from a dataslot.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.db.DbDatabase;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.dataslots.DataslotField;
import com.pelvinor.tools.foundation.process.dataslots.DataslotStorage;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

public class ModifyDataslotsActionData extends DefaultMacroData
{
    /**
     * Keys of the table built by getPropertiesToSave and read back through the two addProperty
     * overloads.
     */
    public static final String DATASLOTS_PROP = "dataslots-prop";
    public static final String SELECTED_RADIO = "selectedRadio";
    public static final String SELECTED_VALUE = "selectedValue";
    private Vector dslots;
    private SharedResource shared = SharedResource.getInstance();
    /**
     * getStringValue emits an instance lookup only for "radCurrentProcess" or "radProcess".
     */
    public String selectedRadio = "radCurrentProcess";
    /**
     * Name of the dataslot that holds the target instance's name when selectedRadio is
     * "radProcess"; any "@" in it is removed before it is compared with output dataslots.
     */
    public String selectedValue = "";
    /**
     * Derived from dsValues by populateFields; every entry is a DataslotField.
     */
    DbDatabase fields = new DbDatabase();
    /**
     * Dataslot name to value, the lasting copy of the settings; fields is rebuilt from it, and it
     * stays null until setDataslotFields or addProperty supplies values.
     */
    Hashtable dsValues;
    /**
     * Set as a side effect of getProcessData and used by getStringValue to pick the workstep's
     * output dataslots.
     */
    String selectedWorkstep = null;
    /**
     * Prefix for Calendar values: convertToString writes it followed by the time in milliseconds
     * and ")", and convertProperties parses that form back.
     */
    public static final String SBM_DATE_TIME = "new ~com.pelvinor.sbm.bizlogic.server.svo.DateTime(";
    
    /**
     * Names that the target process does not define are dropped, so fields can hold fewer entries
     * than dsValues. When dsValues or the process data is null, fields is left as it was.
     */
    protected void populateFields()
    {
        ProcessDataIF processData = this.getProcessData();
        
        if ( dsValues == null )
        {
            return ;
        }
        if( null == processData )
        {
            return ;
        }
        
        fields.clear();
        
        for(Enumeration e = dsValues.keys();e.hasMoreElements();)
        {
            String name = (String)e.nextElement();
            Dataslot d = (Dataslot)processData.getDesignerDataslotByName(name);
            if(d != null)
            {
                DataslotField df = new DataslotField();

                df.setDataslot(d);
                df.setValue(dsValues.get(name));
                fields.insert(df);
            }
        }
    }
    
    /**
     * Always rebuilt from dsValues before it is returned, so direct edits to an earlier returned
     * object do not survive unless passed to setDataslotFields.
     */
    public DbDatabase getDataslotFields()
    {
        populateFields();
        
        return fields;
    }
    
    /**
     * Replaces every stored value with the names and values in dataslotFields; each entry must be
     * a DataslotField with its dataslot set.
     */
    public void setDataslotFields(DbDatabase dataslotFields)
    {
        if( dsValues != null )
        {
            dsValues.clear();
        }
        else
        {
            dsValues = new Hashtable();
        }
        
        for(int i = 0;i < dataslotFields.getCount();i++)
        {
            DataslotField field = 
                    (DataslotField)dataslotFields.getObjectAt(i);

            dsValues.put(field.getDataslot().getName(), field.getValue());
        }
        
        // The caller's object is kept, so later populateFields calls clear and refill that same
        // object in place.
        fields = dataslotFields;
    }
    
    public String toString()
    {
        return getStringValue();
    }
    
        /**
         * A Calendar becomes a DateTime constructor call, e.g. a time of 1000 ms gives the prefix
         * followed by "1000)"; any other value uses its toString, so val must not be null.
         */
        private static String convertToString(Object val)
        {
            if(val instanceof Calendar)
            {
                Calendar cal = (Calendar)val;
                return SBM_DATE_TIME + cal.getTime().getTime() + ")";
        }
            return val.toString();
        }
    
    /**
     * Emits one try block whose catch prints the exception and rethrows it. A prologue declares
     * piDSName and sets it to the target instance's name. Each field then yields a lookup of its
     * dataslot on that instance, a typed setValue call and a save, guarded by a nil check.
     */
    public String getStringValue() 
    {
        StringBuffer buff = new StringBuffer();
        String quoteStr = "\"";
        String dataSlotIndent = "        ";
        String newLine = "\n";

        populateFields();
        String dataSlotStr = "val dSlot = getBLServer().getDataSlot(getBLSession()," ;
        String exceptionHandler = "try{\n";
        String exceptionHandlerClose = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in Modify Dataslot(s) ex:\"+ex);\n throw ex; \n}\n";
        String comment = "//Dataslot(s) of the process instance will be updated.\n";
        String saveString = "dSlot.save();\n";
        
        buff.append(exceptionHandler+comment);
        String ifStatement="if(dSlot != nil){\n";
        String ifClose="}\n";
        String declarePiDsName="var piDSName;";

        // For the current instance, the name comes straight from the event context.
        if(selectedRadio.equals("radCurrentProcess"))
        {
            String piDsName = "piDSName := toString(EVT_1.context.PROCESSINSTANCENAME);\n";
            buff.append(declarePiDsName);
            buff.append(newLine);
            buff.append(piDsName);
            buff.append(newLine);
    	}
        else if(selectedRadio.equals("radProcess"))
        {
            boolean isPresent = false;
            String opDs = "";
            String procName = macroContext.getName();
            // binarySearch needs a sorted array, and sort reorders the shared constant array in
            // place. Events listed there, and an action with no target process, skip the
            // output-dataslot lookup, so isPresent stays false.
            Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
            if(Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT,procName.trim())<0
                    && this.getProcessData() != null)
            {
                // The getProcessData call in the condition above also sets selectedWorkstep, which
                // selects the output dataslots read here.
                Vector opAndSysDS = this.getProcessData().getOutputDataslots(selectedWorkstep);
                Debugger.println("ModifyDataslotsActionData.getStringValue() opAndSysDS:"+opAndSysDS);
                opDs = shared.removeChar(this.getSelectedValue(),"@");
                Debugger.println("ModifyDataslotsActionData.getStringValue() dsChange:"+opDs);
                isPresent = opAndSysDS.contains(opDs);
                Debugger.println("ModifyDataslotsActionData.getStringValue() dsPresent:"+isPresent);
            }
            
            // If the chosen dataslot is one of the workstep's output dataslots, its value is read
            // from the event context; otherwise the script fetches the process instance and reads
            // the dataslot from it.
            if(isPresent)
            {
                String piDsName = "piDSName := toString(EVT_1.context."+opDs+");\n";
                buff.append(declarePiDsName+"\n"+piDsName);
            } 
            else
            {
                String ifNoInstance="if(pInstance = nil)";
                String lookupInstance="pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
                // getActualDataslot restores the "@" prefix for system dataslots.
                String piDsName = "piDSName := toString(pInstance.getDataSlotValue("+"\""+getActualDataslot()+"\""+"));\n";
                buff.append(declarePiDsName+"\n"+ifNoInstance+lookupInstance+piDsName);
            }
        
        }
        

        
        String val;
        String dsVal;
        
        for(int i = 0;i < fields.getCount();i++)
        {
            DataslotField field = 
                    (DataslotField)fields.getObjectAt(i);

            Dataslot dataslot = field.getDataslot();
            Object dslotValue = field.getValue();

            String strValue = "";
            

            String dsName = dataslot.getName();
            String dsVar = "piDSName, ";
            
            val = convertToString(dslotValue);
            String type = dataslot.getType().getName();
            String convertedValue ="";
            // An empty value gets a literal default for boolean and numeric types, e.g. an empty
            // double becomes "0.0", so setValue is not left without an argument; other types keep
            // the empty string.
            if(val.equals(""))
            {
                if(type.equalsIgnoreCase("boolean")) val = "false";
                if(type.equalsIgnoreCase("long")) val = "0";
                if(type.equalsIgnoreCase("number")) val = "0";
                if(type.equalsIgnoreCase("double")) val = "0.0";
            }
            // Closes the getDataSlot call begun by dataSlotStr; for a dataslot named Total this
            // gives: piDSName, "Total");
            String getProcVar = dsVar + quoteStr + dsName + quoteStr+");\n";
            
            if(type.equalsIgnoreCase("string") || type.equalsIgnoreCase("url")){
                // A blank string is written as it is; otherwise each double quote gets a backslash
                // so the value stays inside the script's string literal, e.g. say "hi" becomes say
                // \"hi\".
                if(val != null && val.trim().equals("")) {
                    strValue = val;
                    dsVal = "dSlot.setValue("+quoteStr+SharedResource.processForNewLine(strValue)+quoteStr+");\n";
                } else {
                    strValue = SharedResource.stringReplace(val, quoteStr, "\\" + quoteStr);
                    dsVal = "dSlot.setValue("+quoteStr+SharedResource.processForNewLine(strValue)+quoteStr+");\n";
                    }
                }
            else if(type.equalsIgnoreCase("list")) {

                String newList="val listVect = new ~java.util.Vector();\n";
                // A list value may arrive as a comma-separated String: "a, b" becomes the elements
                // a and b, each added by its own listVect.add call.
                if(dslotValue instanceof String){
                    String[] listValues = ((String)dslotValue).split(",");
                    Vector listVector = new Vector();
                    for(int j=0;j<listValues.length;j++){
                        listVector.add(listValues[j].trim());
                    }
                    dslotValue = listVector;
                }
                // Any value that is not a String must already be a Vector, or this cast fails.
                for(int k=0;k<((Vector)dslotValue).size();k++){
                    newList = newList + "listVect.add(\""+((Vector)dslotValue).elementAt(k)+"\");\n";
                }
                newList = newList + "dSlot.setValue(listVect);\n";
                dsVal = newList;
            }
            else if(type.equalsIgnoreCase("number")) 
                {
                    DataslotStorage dslotStorage = dataslot.getStorage();
                    // Without storage information the value is converted as LONG.
                    String storageType = (dslotStorage == null)? "LONG":dslotStorage.getType();
                    dsVal = "dSlot.setValue(" + shared.getConvertedValue(dslotValue, storageType) +");\n";
                }
            
            else if(type.equalsIgnoreCase("document"))
            {
                convertedValue = val;
                // The value goes unquoted into the File constructor, so it must already be a
                // script expression.
                dsVal = "dSlot.setValue(new ~java.io.File("+convertedValue+"));\n";
            }
            else            
            {
                // Other types, including dates written as DateTime calls and booleans, are
                // inserted as raw expressions.
                dsVal = "dSlot.setValue(" + val +");\n";
            }
            
            buff.append(dataSlotStr+getProcVar+ifStatement+dsVal+saveString+ifClose);
        }
        buff.append(exceptionHandlerClose);
        
        return buff.toString();
    }

    public void setStringValue(String str)
    {
    }
    
    /**
     * Every configuration is accepted; no checks are made.
     */
    public boolean verify()
    {
        return true;
    }
    
    /**
     * Saves the field values as strings keyed by dataslot name, along with the chosen radio and
     * value. The fields are first rebuilt from dsValues, as getStringValue does.
     */
    public Hashtable getPropertiesToSave()
    {
        Hashtable props = new Hashtable();
        Hashtable dsh = new Hashtable();
        populateFields();

        for( int i=0; i<fields.getCount(); i++ ) {
            DataslotField field = (DataslotField)fields.getObjectAt(i);

            Dataslot dataslot = field.getDataslot();
            Object obj = field.getValue();
            String name = dataslot.getName();
            String value = convertToString(obj);
            if(value != null && value.trim().equals(""))
                value = "\"\"";
            dsh.put(name, value);
        }

        props.put(DATASLOTS_PROP, dsh);
        props.put(SELECTED_VALUE, selectedValue);
        props.put(SELECTED_RADIO,selectedRadio);
        
        return props;
    }

    /**
     * Values are changed in place and the same table is returned. put only replaces the values of
     * keys that are already present, so the key iteration is not disturbed. Every value must be a
     * String.
     */
    private Hashtable convertProperties(Hashtable props)
    {
        // date values are stored as DateTime constructor strings holding the time in
        // milliseconds; convert them back into Calendar objects.
        for(Object key : props.keySet()) {
            String val = (String)props.get(key);
            // getPropertiesToSave writes a blank value as two double quotes.
            if(val.equals("\"\""))
                props.put(key, "");
            if(val.startsWith(SBM_DATE_TIME ) ) {
                Calendar cal = new GregorianCalendar();
                try {
                    // The digits between the prefix and the first ")" are the milliseconds, e.g.
                    // the prefix followed by "1000)" gives 1000; a value that does not parse falls
                    // back to the current time.
                    long time = Long.parseLong(val.substring(SBM_DATE_TIME.length(),val.indexOf(")")));
                    cal.setTime(new Date(time));
                }
                catch(Exception e) {
                    cal.setTime(new Date());
                }
                props.put(key,cal);
            }
        }
        return props;
    }
    
    /**
     * The converted table itself becomes dsValues, so the caller's Hashtable is shared, not
     * copied.
     */
    public void addProperty(String key, Hashtable prop)
    {
        if (key != null && key.equals(DATASLOTS_PROP))
                dsValues = convertProperties(prop);
    }
    
    /**
     * Other keys are ignored.
     */
    public void addProperty(String key, String prop)
    {
        if (key != null)
        {
            if (key.equals(SELECTED_VALUE))
            {
                selectedValue = prop;
            }
            if (key.equals(SELECTED_RADIO))
            {
                selectedRadio = prop;
            }
        }
    }
    
    /**
     * The copy gets its own empty fields list and no values, so it shares neither with the
     * original, and its populateFields does nothing until new values are set.
     */
    public Object clone()
    {
        ModifyDataslotsActionData data = (ModifyDataslotsActionData)super.clone();

        data.fields = new DbDatabase();
        data.dsValues = null;

        return data;
    }
    
    /**
     * return the process data of the target process referenced by the macro
     * @return process data
     */
    public ProcessDataIF getProcessData()
    {
        ProcessDataIF pd = null;
        String wsName = null;
        try
        {
            // The references table is fetched once and kept for later calls.
            if( references == null )
            {
                references = getReferences();
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        Object value = null;
        
        if( references != null )
        {
            // 1. get target-process from the action reference
            
            value = references.get("target-process");
            
            // target-process holds either a reference name, resolved through the macro context to
            // a ProcessMacro, or the ProcessMacro itself; any other value leaves the result null.
            if( value instanceof String )
            {
                // 2. from the macro context, get the macro
                
                String name = (String)value;
                
                if( name != null )
                {
                    // 3. get the process data from the macro
                    
                    ProcessMacro pm = 
                        (ProcessMacro)getMacroContext().getReference(name);
                    // pm is used without a null check, so the name must resolve to a macro.
                    pd = pm.getProcessData();
                }
            }
            else if( value instanceof ProcessMacro )
            {
                pd = ((ProcessMacro)value).getProcessData();
            }
        }
        
        // Any exception while reading workstepName, including one from a null references table, is
        // ignored and leaves wsName null.
        try
        {
        wsName = (String)references.get("workstepName");
        }
        catch(Exception e)
        {
        }
        try
        {
            // With no workstep name, selectedWorkstep keeps its previous value.
            if( wsName != null )
            {
                selectedWorkstep = (String)macroContext.getReference(wsName);
                Debugger.println("ModifyDataslotsActionData: selectedWorkstep "+selectedWorkstep);
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        
        return pd;
    }
    
    /**
     * One cell for each string-filtered dataslot name, with the name as both label and value; the
     * result is empty when there is no target process. The names are also kept in dslots.
     */
    public Vector getListData ()
    {
        Vector result = new Vector();
        ProcessDataIF pdif =  getProcessData();
        if( pdif != null )
        {
            dslots =  pdif.getFilteredDataslots("string");
            for(int i = 0; i< dslots.size(); i++)
            {
                ListCell entry = new ListCell();
                String dsName = (String)dslots.elementAt(i);
                entry.label = dsName;
                entry.value = dsName;
                entry.icon = pdif.getDataslotTypeIcon(dsName);
                result.addElement( entry);
            }            
        }
        
        return result;
    }
    
    /**
     * Entry for combo boxes and lists; toString returns the label so that default renderers show
     * it.
     */
    public class ListCell
    {
        public String label;
        public String value;
        public Icon icon = null;
        
        public String toString()
        {
            return label;
        }
    }
    
    /**
     * System dataslots are returned with a leading "@". Names not found in the process, or with no
     * target process, are returned unchanged.
     */
    public String getActualDataslot()
    {
       // Each getProcessData call repeats the reference lookup and may reset selectedWorkstep.
       if ( null == this.getProcessData()) return this.getSelectedValue();
       Dataslot dslot = (Dataslot)(this.getProcessData().getDesignerDataslotByName(this.getSelectedValue()));
        if ( null == dslot) return this.getSelectedValue();        
        if ( dslot.isSystem() )
        {
           return "@" + this.getSelectedValue();
        }
        else {
               return this.getSelectedValue(); 
                }
    }
    
    /**
     * Replaces < and > in the long label with their HTML entities, e.g. a<b becomes a&lt;b.
     */
    public String getHtmlLabel()
    {
        String html = this.getLongLabel() ;
        html = shared.stringReplace(html,"<","&lt;");
        html = shared.stringReplace(html,">","&gt;");
        return html;        
    }
    
    public String getSelectedValue()
    {
        return selectedValue;
    }
    
    public void setSelectedValue(String value)
    {
        selectedValue = value;
    }
}
