package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.sbm.adapters.db.DBAdapterModel;
import com.pelvinor.sbm.adapters.db.VariableModel;

import java.awt.Component;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A MacroData class to represent the Managed Adapter Template
 */
public class ManagedAdapterMacro extends DefaultMacroData  {

  /**
   * Shared Resource instance
   */
  public SharedResource shared = SharedResource.getInstance();

  /**
   * Resource Manager instance
   */
  public ResourceManager resMgr = ResourceManager.getInstance();

  /**
   * Adapter data model
   */
  public DBAdapterModel model;
  
  /**
   * Adapter instance name 
   */
  String adapterInstanceName;
  
  /**
   * Adapter category 
   */
  String adapterCategory;

  // default for now as we need to store multiple values.  Just in case some
  // one calls these methods directly, can just leave these here to make sure
  // some value is set;
  @Override
  public void setStringValue(String in) {}
  /**
   * Multiple values are kept in fields, so the single string value is ignored and always reads as
   * empty.
   */
  @Override
  public String getStringValue() {return "";}
  
  /**
   * Always passes; the check that the instance name is not blank is done only by
   * verify(Component).
   */
  @Override
  public boolean verify() {
    return true;
  }
  
  /**
   * The method to verify the MacroData object for non-emptiness of adapter. 
   * If the adapter name is empty, display the warning message to the user and 
   * return false.
   * 
   * @param comp The top level component to which the warning dialog belongs.
   * @return boolean true if the data has been verified, false otherwise.
   */
  @Override
  public boolean verify(Component comp) {
    // A null, empty or all-blank instance name shows the warning against comp and fails the check.
    boolean verified = true;
    if (adapterInstanceName == null || adapterInstanceName.trim().equals("")) {
      shared.showWarning(comp, resMgr.getString("ADAPTER_INSTANCE_EMPTY"));
      verified = false;
    }
    return verified;  
  }
  
  /**
   * Get the adapter data model
   *
   * @return the adapter data model
   */
  public DBAdapterModel getDBAdapterModel() {
    return model;
  }
  
  /**
   * Set the adapter data model
   *
   * @param model an adapter model representing specific adapter template
   */
  public void setDBAdapterModel(DBAdapterModel model) {
    this.model = model;
  }
  
  /**
   * Get the adapter instance name
   * 
   * @return the adapter instance name
   */
  public String getAdapterInstanceName() {
    return adapterInstanceName;
  }
  
  /**
   * Set the adapter instance name
   * 
   * @param adapterInstanceName instance name to be set for the adapter template
   */
  public void setAdapterInstanceName(String adapterInstanceName) {
    this.adapterInstanceName = adapterInstanceName;
  }
  
  /**
   * Get the adapter category
   * 
   * @return The adapter Category
   */
  public String getAdapterCategory() {
    return adapterCategory;
  }
  
  /**
   * Set the adapter category
   * 
   * @param adapterCategory category to be set for the adapter template
   */
  public void setAdapterCategory(String adapterCategory) {
    this.adapterCategory = adapterCategory;
  }
  
  /**
   * Add the property to the property list
   *
   * @param name the property name
   * @param value the property value
   */
  @Override
  public void addProperty(String name, String value) {
	  // Only "AdapterCategory" and "AdapterInstanceName" are read; other names, and a null name,
	  // are ignored.
	  Debugger.println("ManagedAdapterMacro.addProperty() name:" + name + "/value:" + value);	 
	  if(name != null){
		  if(name.equals("AdapterCategory")){
			  this.adapterCategory = value;
		  }
		  if(name.equals("AdapterInstanceName")){
			  this.adapterInstanceName = value;
		  }
	  }
  }
  
  /**
   * Add property value to the property list for making up the DBAdapterModel
   *
   * @param name the property name
   * @param values the property values
   */
  @Override
  public void addProperty(String name, Hashtable values) {
	  // Each call appends one variable, whatever the name, so the saved order is the load order.
	  // values must be non-null, and its keys are the ones written by getPropertiesToSave.
	  Debugger.println("ManagedAdapterMacro.addProperty() name:" + name + "/value:" + values);
	  if(name != null){
		  // The model is created lazily on the first variable.
		  if(model == null){
			  model = new DBAdapterModel();
		  }
	      VariableModel var = new VariableModel((String) values.get("name"), (String) values.get("type"), (String) values.get("access"));
	      var.setDescription((String) values.get("description"));
	      model.appendVariable(var);
	  }

  }
  
  /**
   * This is implemented because of the way multiple values are handled in the
   * code.  Currently, we are using an array of macro data objects instead of
   * a MacroDataArray so we don't need this.
   */
  @Override
  public void addProperty(String name, Vector values) {

  }

  /**
   * Returns a Hashtable that contains the properties for this, making the input
   * value fed back into the plug-in the same as was originally supplied.
   * 
   * @return a Hashtable containing the name/value pairs
   */
  @Override
  public Hashtable getPropertiesToSave() {
	  // Each variable is saved under "DBAdapterModel" plus its position, e.g. DBAdapterModel0 and
	  // DBAdapterModel1 for two variables.
	  Hashtable pts = new Hashtable(); 
	  if(model!=null){
		  List varlist = model.getVariables();
		  for (int i=0; i < varlist.size(); i++) {
			  Hashtable adapterSelections = new Hashtable();         
			  VariableModel vm = (VariableModel) model.getVariable(i);
			  // Hashtable rejects null values, so the first null field throws and the remaining
			  // fields of that variable are skipped. A null description saves name, type and
			  // access only; a null name saves an empty table.
			  try {
				  adapterSelections.put("name",  vm.getName());
				  adapterSelections.put("type", vm.getType());
				  adapterSelections.put("access", vm.getAccess());
				  adapterSelections.put("description", vm.getDescription());
			  } catch (Exception exc) {
				  
			  }
			  pts.put("DBAdapterModel" + i, adapterSelections);
		  }
	  }
	  
	try {
        // These null checks are needed because Hashtable rejects null values.
        if (adapterCategory != null) {
        	pts.put("AdapterCategory", adapterCategory);
        }
     } catch (Exception exc) {
        throw exc;
     }
     try {
         if (adapterInstanceName != null) {
        	 pts.put("AdapterInstanceName", adapterInstanceName);
         }
     } catch (Exception exc) {
        throw exc;
     }
	  
	 Debugger.println("ManagedAdapterMacro.getPropertiesToSave() pts:" + pts);
	 return pts;
  }
  
  /**
   * Generate output variables for the adapter
   *
   * @return string representing the output variables in code-editor
   */
   public String getOutputVariables() {
     // Only variables with access "O" or "IO" are emitted. For a variable Amount this gives "var
     // outputAmountValue = hashOutputVar.get("outputAmountValue");".
     StringBuffer buf = new StringBuffer();
     try {
       if(model != null) {
         List varlist = model.getVariables();
         for (int i=0; i < varlist.size(); i++) {
           VariableModel vm = (VariableModel) model.getVariable(i);
           String vname = vm.getName();
           String access = vm.getAccess();
           String description = vm.getDescription();
           // A variable with null access throws here; the outer catch ends the loop and returns
           // what was built so far.
           try {
             if(access.equals("O") || access.equals("IO")) {
               buf.append("//" + vname + " : " + vm.getType() + "\n");
               if(description != null)
                 buf.append("//" + description + "\n");
               buf.append("var output"+vname+"Value" + " = hashOutputVar.get(\"output"+vname+"Value\");\n");
             }
           } catch(Exception e) {
              throw e;
           }   
         }
       }
     } catch(Exception e) {
     }

     return buf.toString();
   }

   /**
    * Generate input variables for the adapter
    *
    * @return string representing the input variables in code-editor
    */
  public String getInputVariables() {
    // Only variables with access "I" or "IO" produce code. For an Integer variable Amount with no
    // default, this emits "val inputAmountName = "inputAmountValue";", then "val inputAmountValue
    // = 0;" and the put into hashInputVar.
    StringBuffer buf = new StringBuffer();

    try {
      if(model != null) {
        List varlist = model.getVariables();
        for (int i=0; i < varlist.size(); i++) {
          VariableModel vm = (VariableModel) model.getVariable(i);

          String vname = vm.getName();
          String type = vm.getType();
          String access = vm.getAccess();
          Object defaultValue = vm.getDefaultValue();
          String description = vm.getDescription();
          String valueVar = "";
          String nameVar = "";

          try {
            if(access.equals("I") || access.equals("IO")) {
              valueVar = "input"+vname+"Value";
              nameVar = "input"+vname+"Name";
            } else if(access.equals("O") || access.equals("IO")) {
              valueVar = "output"+vname+"Value";
              nameVar = "output"+vname+"Name";
            }
          } catch(Exception e) {
            throw e;
          }
          try {
            if(access.equals("I") || access.equals("IO")) {
              buf.append("//" + vname + " : " + type + "\n");
              if(description != null)
                buf.append("//" + description + "\n");

              buf.append("val "+nameVar+" = " + "\"" +valueVar + "\";\n");
              // Defaults are filled only for these five types; any other type with no default
              // prints "null". The String default is written with its quotes so the emitted
              // literal is "".
              if(defaultValue == null) {
                if(type.equals("java.lang.String")) {
                  defaultValue = "\"" + "" + "\"";
                } else if(type.equals("java.lang.Integer")) {
                  defaultValue = new Integer(0);
                } else if(type.equals("java.lang.Double")) {
                  defaultValue = new Double(0);
                } else if(type.equals("java.lang.Boolean")) {
                  defaultValue = new Boolean(false);
                } else if(type.equals("java.sql.Timestamp")) {
                  // The Timestamp default is the current time when the code is generated, printed
                  // through toString in quotes, as the String default is.
                  defaultValue = "\"" + new Timestamp((new Date()).getTime()) + "\"";
                }
              }

              buf.append("val "+valueVar+" = " + defaultValue + ";");
              buf.append("//end-user will need to take care of specifying this value.\n");
              buf.append("hashInputVar.put(" + nameVar + ", " + valueVar + ");\n");
            }
          } catch(Exception e) {
            throw e;
          }
        }
      }
   } catch (Exception e) {

   }

    return buf.toString();
  }
}
