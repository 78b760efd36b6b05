/*
 * Holds the get-dataslot action's choices and turns them into script text. The process is found
 * through the reference named "target-process" in references, resolved by macroContext to a
 * ProcessMacro; its readable dataslots feed the editor's lists. selectedRadio, selectedValue (the
 * dataslot holding an instance name) and dsSelectedValue (the dataslot to read) drive the label
 * text, the generated script and the saved properties, and addProperty restores them under the
 * same keys.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

public class GetDataslotActionData extends DefaultMacroData {
  private  SharedResource       shared           = SharedResource.getInstance();
  private  ResourceManager resMgr  = ResourceManager.getInstance();
  public String selectedRadio = "";
  String selectedValue;
  String dsSelectedValue;
  String selectedWorkstep = null;
  
  private Vector dataslots;

  public GetDataslotActionData() {
  
    // Defaults to the current-instance choice, so a new action is valid without any properties
    // loaded.
    selectedRadio = "radCurrentProcess";
  }

  public String dump() {
    return (" selectedRadio " + selectedRadio); //$NON-NLS-1$
  }

  /**
   * Returns null when there are no references or no "target-process" entry; the resolved reference
   * must be a ProcessMacro or the cast fails.
   */
  private ProcessDataIF getProcessData() {
    ProcessDataIF pdif = null;
    if(references!=null){
        String pdname = (String) references.get("target-process");
        if(pdname!=null) 
            pdif = ((ProcessMacro) macroContext.getReference(pdname))
        .getProcessData();
    }
    return pdif;
  }

  /**
   * Builds a fresh vector on each call, empty when no process is resolved; label and value are
   * both the dataslot name, and the raw list is also kept in the dataslots field.
   */
  public Vector getListData() {
      
    Vector vector = new Vector();    
    ProcessDataIF processData = getProcessData();
    
    if( processData != null ){
        dataslots       = processData.getReadableDataslots();

        for (int i = 0; i < dataslots.size(); i++){
          ListCell lc = new ListCell();
          
          String dataslot = (String)dataslots.elementAt(i);
          
          lc.label = dataslot;
          lc.value = dataslot;
          
          lc.icon  = processData.getDataslotTypeIcon(dataslot);
          vector.addElement(lc);
        }
    }
    return vector;
  }

  public String getActualDataslot()
  {
	  if (getProcessData() == null)
		  return getSelectedValue();
	  Dataslot ds = (Dataslot)getProcessData().getDesignerDataslotByName(getSelectedValue());
	  if (ds == null)
		  return getSelectedValue();		
		 if(ds.isSystem())
			return "@" + getSelectedValue();
		else
			return getSelectedValue();
  }
  
  /**
   * The long label can contain "< dataslot ... >", so angle brackets are escaped: "<" becomes
   * "&lt;".
   */
  public String getHtmlLabel() {
    return (shared.stringReplace(shared.stringReplace(getLongLabel(), 
        "<", "&lt;"), ">", "&gt;"));
  }

  /**
   * Uses the localized template for either choice, with the instance part filled in; any other
   * selectedRadio value falls back to getLabel.
   */
  public String getLongLabel() {
	  String inst = null;
    if (selectedRadio.equals("radCurrentProcess")) {
      inst = "Current Instance";
    }
    else if (selectedRadio.equals("radProcess")) {
        inst="Instance Name in < dataslot "+getActualDataslot()+" >";    
    }
    
  if (inst != null)
    return resMgr.getString("DATASLOT_INSTANCE_LONG_LABEL",
    	    new String[] { inst }); //$NON-NLS-1$
    
  else
	   return getLabel();
	  
  }

  /**
   * Builds the script that fetches the selected dataslot value from the process instance.
   */
  public String getStringValue() {
    shared.getVarCounter();
    StringBuffer b = new StringBuffer();
    String q = "\"";
    String tryBlock = "try{\n";
    String catchBlock = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in getDataslot value ex:\"+ex);\n throw ex; \n}\n";
    String comment = "// Dataslot of the Process Instance will be fetched.\n";
    String declareInstance = "val pInstance=";
    String getInstance = "getBLServer().getProcessInstance(getBLSession(),";
    
    // For example, with dsSelectedValue amount this yields a try block with the comment line and
    // then
    // (getBLServer().getProcessInstance(getBLSession(),toString(EVT_1.context.PROCESSINSTANCENAME))).getDataSlotValue("amount").
    if (selectedRadio.equals("radCurrentProcess")) {
      b.append(tryBlock +comment
    		  + "("
              + getInstance
              +"toString(EVT_1.context.PROCESSINSTANCENAME))"+
          ")" +".getDataSlotValue("+q+getDSSelectedValue()+q+")");
      
    }
   
    // Looks up the current instance and reads the selected dataslot as a string. That string names
    // a second instance, pInstance, whose dsSelectedValue is read only when it is not nil.
    if (selectedRadio.equals("radProcess")) {
      String ifInstance = "if(pInstance != nil){\n";
      String closeBrace = "}\n";
      String getCurrentInstance = "val PInstance = getBLServer().getProcessInstance(getBLSession(),"
          + "toString(EVT_1.context.PROCESSINSTANCENAME)" + ");\n";
      // The extra closing parenthesis ends the getProcessInstance call that getInstance opened.
      String readInstanceName="toString(PInstance.getDataSlotValue(\""+getActualDataslot()+"\")));\n";
      String readDataslot="pInstance.getDataSlotValue("+q+getDSSelectedValue()+q+")\n";
      b.append(tryBlock +comment + getCurrentInstance+declareInstance + getInstance+readInstanceName+ifInstance+readDataslot+closeBrace);
    }
    
    // Appended in both branches; it closes the try block and rethrows the exception after printing
    // it.
    b.append(catchBlock);
   
    return b.toString();
  }

  public void setStringValue(String command) {
    
  }

  public boolean verify() {
      
    return (true);
  }

  public boolean verify(Component window) {
      
    return (true);
  }

  /**
   * The instance choice and, once chosen, the two dataslots; addProperty restores them.
   */
  public Hashtable getPropertiesToSave() {
    // A selected value that is still null is left out, so addProperty never receives it and the
    // field stays null after reloading.
    Hashtable h = new Hashtable();
    h.put("selectedRadio", selectedRadio);
    if (selectedValue != null)
      h.put("listSelectedValue", selectedValue);
    if (dsSelectedValue != null)
      h.put("dsSelectedValue", dsSelectedValue);
    return (h);
  }

  /**
   * Unknown property names are ignored.
   */
  public void addProperty(String name, String value) {
    if (name.equals("selectedRadio")) {
      selectedRadio = value;
    }
    if (name.equals("listSelectedValue"))
      selectedValue = value;
    if (name.equals("dsSelectedValue"))
      dsSelectedValue = value;
  }
    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getDSSelectedValue() {
        return dsSelectedValue;
    }

    public void setDSSelectedValue(String dsSelectedValue) {
        this.dsSelectedValue = dsSelectedValue;
    }
    
    
    /**
     * toString returns the label, so a combo holding a cell displays its dataslot name.
     */
    public class ListCell {
        public String label;
        public String value;
        public Icon icon   = null;

        public String toString() {
            return label;
        }
    }
}
