/*
 * Builds the script text for a rule action that changes the priority of a process instance or a
 * workstep instance, plus the labels and saved properties that go with it. Three radio selections
 * drive all output: selectedPiwiRadio picks process or workstep, selectedPTRadio picks the current
 * instance or one named in a dataslot, and selectedPriorityRadio picks a fixed level, one step up
 * or down, or a dataslot value. getStringValue wraps the setPriority statements from getPriority
 * in instance lookups, a save and a try/catch. getProcessData resolves the target process and, as
 * a side effect, sets selectedWorkstep, which the output dataslot checks then read.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.PriorityMacro;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * this class is to change priority of piwi
 */
public class PriorityActionData extends PriorityMacro {

  /**
   * Singleton shared helper, used for string replacement, character removal and the script
   * variable counter.
   */
  private SharedResource shared = SharedResource.getInstance();
  private ResourceManager resMgr = ResourceManager.getInstance();
  /**
   * Holds the workstep name resolved by the last getProcessData call; it stays null until a
   * "workstepName" reference is found.
   */
  String selectedWorkstep = null;
  /**
   * The string-typed dataslots from the last getListData call with a target process.
   */
  private Vector dataslots;

  /**
   * creates the action with the default priority and radio selections
   */
  public PriorityActionData() {
    // Index 0 makes the default priority the first entry of priorityValues.
    this.priorityIndex = 0;
    this.priority = this.priorityValues[priorityIndex];
    this.selectedPriorityRadio = "radPriority";
    this.selectedPTRadio = "radCurrentProcess";
    this.selectedPiwiRadio = "radpi";
  }

  /**
   * to get the current radio selections as text
   */
  public String dump() {
    // Builds a debug line from the three radio selections only; the priority and list values are
    // not included.
    return " selectedPiwiRadio =" + this.selectedPiwiRadio
        + "/ selectedPTRadio =" + this.selectedPTRadio + "/" + "selectedPriorityRadio ="
        + this.selectedPriorityRadio;
  }

  /**
   * 
   * @return the process data of the target process referenced by the action
   */
  private ProcessDataIF getProcessData() {
    ProcessDataIF pdif = null;
    String processKey = null;
    String workstepKey = null;
    // Without references or a "target-process" key, pdif stays null and callers fall back to the
    // plain selected value.
    if (references != null) {
      processKey = (String) references.get("target-process");

      if (processKey != null) {
        // The reference is cast to ProcessMacro, so the "target-process" entry must resolve to one
        // in macroContext.
        pdif = ((ProcessMacro) (macroContext.getReference(processKey))).getProcessData();
      }
    }
    // Any exception here, such as one from a null references table, is swallowed and leaves
    // workstepKey null, so selectedWorkstep keeps its previous value.
    try {
      workstepKey = (String) references.get("workstepName");
    }
    catch (Exception e) {
      // ignore
    }

    if (workstepKey != null) {
      selectedWorkstep = (String) macroContext.getReference(workstepKey);
      Debugger.println("PriorityActionData: selectedWorkstep " + selectedWorkstep);
    }

    return pdif;
  }

  /**
   * To get data slot details from the process
   */
  public Vector getListData() {
    boolean flag = SendMailPanel.z;
    Vector vUnfiltered = new Vector();
    ProcessDataIF pdif = this.getProcessData();

    if (pdif != null) {
      // Only dataslots of type "string" are offered, and each name becomes both the label and the
      // value of a ListCell.
      dataslots = pdif.getFilteredDataslots("string");
      for (int i = 0; i < dataslots.size(); i++) {
        ListCell lc = new ListCell();
        String name = (String) dataslots.elementAt(i);
        lc.label = name;
        lc.value = name;
        lc.icon = pdif.getDataslotTypeIcon(name);
        vUnfiltered.addElement(lc);
        // Reads the flag captured from SendMailPanel.z at the start of the method; while it is
        // false, the loop adds every dataslot.
        if (flag)
          break;
      }
    }


    return vUnfiltered;
  }

  /**
   * to get the selected data slot, prefixed with "@" for system data slots
   */
  public String getActualDataslot() {
    // Looks up the dataslot behind the selected list value; a system dataslot gets an "@" prefix
    // (selected "X" gives "@X"), and an unknown dataslot or a missing process gives the value
    // unchanged. Each getProcessData call also refreshes selectedWorkstep.
    if (this.getProcessData() == null)
      return this.getSelectedValue();
    Dataslot dataslot =
        (Dataslot) this.getProcessData().getDesignerDataslotByName(
            this.getSelectedValue());
    if (dataslot == null) {
      return this.getSelectedValue();
    }
    if (dataslot.isSystem()) {
      return "@" + this.getSelectedValue();
    }
    return this.getSelectedValue();
  }

  /**
   * To get the data slot holding the priority, prefixed with "@" for system data slots
   */
  public String getPriorityDataslot() {
    // Same rule as getActualDataslot, applied to the second list selection, which names the
    // dataslot holding the new priority.
    if (this.getProcessData() == null)
      return this.getSelectedValue1();
    Dataslot dataslot =
        (Dataslot) this.getProcessData().getDesignerDataslotByName(
            this.getSelectedValue1());
    if (dataslot == null) {
      return this.getSelectedValue1();
    }
    if (dataslot.isSystem()) {
      return "@" + this.getSelectedValue1();
    }
    return this.getSelectedValue1();
  }

  /**
   * To get label
   */
  public String getHtmlLabel() {
    String tmp = this.getLongLabel();
    // Escapes angle brackets so the long label can be shown as HTML text.
    tmp = shared.stringReplace(tmp, "<", "&lt;");
    tmp = shared.stringReplace(tmp, ">", "&gt;");
    return tmp;
  }

  /**
   * To get long label
   */
  public String getLongLabel() {
    String piwi = null;
    String dest = null;
    String arg1 = null;
    //get label for the process
    if (selectedPiwiRadio.equals("radpi")) {
      piwi = resMgr.getString("PROCESS_INSTANCE");
      if (selectedPTRadio.equals("radCurrentProcess"))
        dest = resMgr.getString("CURRENT_PROCESS_INSTANCE");
      if (selectedPTRadio.equals("radProcess"))
        dest = resMgr.getString("PROCESS_INSTANCE_NAME_LABEL", new String[] {this
            .getActualDataslot()});
    }

    //get label for the workstep
    if (selectedPiwiRadio.equals("radwi")) {
      piwi = resMgr.getString("WORKSTEP_INSTANCE");
      if (selectedPTRadio.equals("radCurrentProcess"))
        dest = resMgr.getString("CURRENT_WORKSTEP");
      if (selectedPTRadio.equals("radProcess"))
        dest = resMgr.getString("WORKITEM_NAME_LABEL", new String[] {this
            .getActualDataslot()});
    }


    // The fixed level is shown by its lower-cased label, taken from priorityLabels at
    // priorityIndex.
    if (selectedPriorityRadio.equals("radPriority"))
      arg1 = this.priorityLabels[this.priorityIndex].toLowerCase();
    else if (selectedPriorityRadio.equals("radUp"))
      arg1 = resMgr.getString("ONE_LEVEL_UP");
    else if (selectedPriorityRadio.equals("radDown"))
      arg1 = resMgr.getString("ONE_LEVEL_DOWN");
    else if (selectedPriorityRadio.equals("radDataslot"))
      arg1 = resMgr.getString("DATASLOT_NAME_LABEL", new String[] {this
          .getPriorityDataslot()});
    // Without a recognised priority mode, the generic label from getLabel is used instead of the
    // formatted long label.
    if (arg1 != null)
      return resMgr.getString("CHANGE_PIWI_PRIORITY_LONG_LABEL", new String[] {piwi, dest,
          arg1});
    else
      return this.getLabel();
  }

  /**
   * to get the script statements that set the new priority
   */
  public String getPriority() {
    boolean flag = SendMailPanel.z;
    this.lookupReferences();
    // The counter gives the variable name used by the up and down branches, e.g. counter 3 yields
    // prio3.
    int counter = shared.getVarCounter();
    StringBuffer success = new StringBuffer();
    String arr = "\"";
    String spc = "        ";
    String nln = "\n";
    String str = "";

    //set object type as process or work step

    if (selectedPiwiRadio.equals("radpi")) {
      str = "pInstance.setPriority(";
    }
    if (selectedPiwiRadio.equals("radwi")) {
      str = "wsInstance.setPriority(";
    }

    //priority radio button is selected

    if (selectedPriorityRadio.equals("radPriority")) {
      // With priority holding High, for example, this emits pInstance.setPriority("High"); for a
      // process instance.
      success.append(str + arr + this.priority + arr + ");");
      if (!flag)
        return success.toString();

    }

    /*
     * If priority is higher it changes priority of work item instance
     *  to critical
     * otherwise it changes to one level higher
     */
    //one level up option is selected
    if (selectedPriorityRadio.equals("radUp")) {
      // For a workstep, the current level is read from EVT_1.PRIORITY; for a process instance, it
      // is read from pInstance.getPriority().
      if (selectedPiwiRadio.equals("radwi")) {
        success.append("var prio" + counter).append(" = EVT_1.PRIORITY;" + nln);
        if (flag)
          success.append("var prio" + counter).append(" = pInstance.getPriority();" + nln);
      }
      else
        success.append("var prio" + counter).append(" = pInstance.getPriority();" + nln);
      // The three checks are not chained, but each one tests the saved prio variable rather than
      // the instance, so Medium moves only to High and not on to Critical. Both capitalised and
      // lower-case spellings are matched, and Critical has no rule, so it stays as it is.
      success.append(spc + "if( prio" + counter).append(" = " + arr + "High" + arr).append(
          " or prio" + counter + " = " + arr + "high" + arr).append(")" + nln);
      success.append(spc + str + arr + "Critical" + arr + ");" + nln);

      success.append(spc + "if( prio" + counter).append(" = " + arr + "Medium" + arr).append(
          " or prio" + counter + " = " + arr + "medium" + arr).append(")" + nln);
      success.append(spc + str + arr + "High" + arr + ");" + nln);

      success.append(spc + "if( prio" + counter).append(" = " + arr + "Low" + arr).append(
          " or prio" + counter + " = " + arr + "low" + arr).append(")" + nln);
      success.append(spc + str + arr + "Medium" + arr + ");" + nln);

      if (!flag)
        return success.toString();

    }

    /*
     * If priority is lower it changes priority of work item instance
     *  to low
     * otherwise it changes to one level lower
     */
    //one level down option is selected
    if (selectedPriorityRadio.equals("radDown")) {
      // The indentation and opening quote are folded into str, so each of the three setPriority
      // lines below needs only the level name and the closing quote.
      str = spc + str + arr;
      if (selectedPiwiRadio.equals("radwi")) {
        success.append("var prio" + counter).append(" = EVT_1.PRIORITY;" + nln);
        if (flag)
          success.append("var prio" + counter).append(" = pInstance.getPriority();" + nln);
      }
      else
        success.append("var prio" + counter).append(" = pInstance.getPriority();" + nln);
      // Mirrors the up case: Critical goes to High, High to Medium and Medium to Low, each decided
      // from the one saved value, while Low has no rule and stays as it is.
      success.append(spc + "if( prio" + counter).append(" = " + arr + "Critical" + arr)
          .append(" or prio" + counter + " = " + arr + "critical" + arr).append(")" + nln);
      success.append(spc + str + "High" + arr + ");" + nln);

      success.append(spc + "if( prio" + counter).append(" = " + arr + "High" + arr).append(
          " or prio" + counter + " = " + arr + "high" + arr).append(")" + nln);
      success.append(spc + str + "Medium" + arr + ");" + nln);

      success.append(spc + "if( prio" + counter).append(" = " + arr + "Medium" + arr).append(
          " or prio" + counter + " = " + arr + "medium" + arr).append(")" + nln);
      success.append(spc + str + "Low" + arr + ");" + nln);

      if (!flag)
        return success.toString();
    }

    // dataslot option for priority is selected
    if (selectedPriorityRadio.equals("radDataslot")) {

      String readPriority = "";
      boolean dsContains = false;
      String dsPriority = "";

      // The macro context's name serves as the event type that is looked up in WZ_NO_DS_EVT.
      String eventType = macroContext.getName();

      // Arrays.binarySearch needs a sorted array, so the shared constant array is sorted in place
      // first. A negative result means this event type is not in the list. Only then, and with a
      // target process, are the workstep's output dataslots checked; otherwise dsContains stays
      // false and the value is read through pInstance.getDataSlotValue.
      Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
      if (Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT, eventType.trim()) < 0
          && this.getProcessData() != null) {
        ProcessDataIF p = this.getProcessData();
        Vector opDs = p.getOutputDataslots(this.selectedWorkstep);
        Debugger.println("PriorityActionData.getPriority() opAndSysDS:" + opDs);

        // The priority dataslot is compared without the "@" that getPriorityDataslot may add,
        // matching it against the output dataslots of selectedWorkstep.
        dsPriority = shared.removeChar(this.getSelectedValue1(), "@");
        Debugger.println("PriorityActionData.getPriority() dsChange:" + dsPriority);

        dsContains = opDs.contains(dsPriority);
        Debugger.println("PriorityActionData.getPriority() dsPresent:" + dsContains);
        if (flag)
          dsContains = false;
      }


      // An output dataslot of the workstep is read straight from the event context; any other
      // dataslot is read from the instance by name.
      if (dsContains) {
        readPriority = "val dsPriority = toString(EVT_1.context." + dsPriority + ");\n";
        if (flag)
          readPriority =
              "val dsPriority = toString(pInstance.getDataSlotValue(\"" + getPriorityDataslot()
                  + "\"));\n";
      }
      else {
        readPriority =
            "val dsPriority = toString(pInstance.getDataSlotValue(\"" + getPriorityDataslot()
                + "\"));\n";
      }

      // For a process instance this gives "        val dsPriority = toString(...);" followed by
      // pInstance.setPriority(dsPriority);.
      String res =
          spc + readPriority + str + "dsPriority" + ");" + nln;

      success.append(res);
    }
    return success.toString();
  }

  /**
   * To get the script that changes the priority
   */
  public String getStringValue() {
    boolean flag = SendMailPanel.z;
    int counter = shared.getVarCounter();
    StringBuffer sb = new StringBuffer();
    String n = "\n";
    String tryIN = "try{\n";
    String tryOUT =
        "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in piwi setPriority ex:\"+ex); \n throw ex; \n}\n";
    String comment =
        "// Process Instance / Workstep priority will be changed." + "\n";
    // Reuses an existing pInstance and fetches the instance named by piName only when it is nil.
    String ifNoInstance = "if(pInstance = nil) ";
    String assignInstance = "pInstance := ";
    String declareWs = "val wsInstance=";
    String getInstance = "getBLServer().getProcessInstance(getBLSession(), ";
    String getWs = "pInstance.getWorkStepInstance(";
    String saveWs = "wsInstance.save();";
    String savePi = "pInstance.save();";
    String ifWs = "if(wsInstance != nil){\n";
    String ifPi = "if(pInstance != nil){\n";
    String closeBrace = "}\n";

    // For the current instance, the workstep is the one named by EVT_1.context.WORKSTEPNAME, and
    // the priority statements run only inside a non-nil guard before the save.
    if (selectedPTRadio.equals("radCurrentProcess")) {
      if (selectedPiwiRadio.equals("radpi"))
        sb.append(tryIN + comment + ifNoInstance + assignInstance + getInstance + "piName" + ");" + n + ifPi + this.getPriority() + n + savePi + n + closeBrace);
      if (selectedPiwiRadio.equals("radwi"))
        sb.append((tryIN + comment + ifNoInstance + assignInstance + getInstance + "piName" + ");" + n + declareWs + getWs
            + "toString(EVT_1.context.WORKSTEPNAME)" + ");" + n + ifWs + this.getPriority() + n
            + saveWs + n + closeBrace));
      if (!flag) {
        sb.append(tryOUT);
        return sb.toString();
      }
    }


    // Here the instance or workstep to change is named by the value of the selected dataslot, held
    // in the script variable dsVal.
    if (selectedPTRadio.equals("radProcess")) {
      String dsVal = "var dsVal;\n";
      String ifPiFound = "if(pInstance != nil){\n";
      String lookupInstance = "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
      String getWsByDsVal = "pInstance.getWorkStepInstance(dsVal);\n";
      String res = "";
      boolean dsContains = false;
      String dsChange = "";

      String eventType = macroContext.getName();

      // Same sort-then-search as in getPriority: the output dataslot check runs only for event
      // types missing from WZ_NO_DS_EVT, and only with a target process.
      Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
      // Decides whether the name dataslot can be read from the event context, as getPriority does
      // for the priority dataslot.
      if (Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT, eventType.trim()) < 0
          && this.getProcessData() != null) {
        ProcessDataIF pdif = this.getProcessData();
        Vector opDs = pdif.getOutputDataslots(this.selectedWorkstep);
        Debugger.println("PriorityActionData.getStringValue() opAndSysDS:" + opDs);

        dsChange = shared.removeChar(this.getSelectedValue(), "@");
        Debugger.println("PriorityActionData.getStringValue() dsChange:" + dsChange);

        dsContains = opDs.contains(dsChange);
        Debugger.println("PriorityActionData.getStringValue() dsPresent:" + dsContains);
        if (flag)
          dsContains = false;
      }

      // When dsVal comes from the event context for a process instance, pInstance is replaced by
      // the instance named by dsVal, with no nil guard before the priority change and save.
      if (dsContains) {
        res = "dsVal := toString(EVT_1.context." + dsChange + ");\n";


        if (selectedPiwiRadio.equals("radpi"))
          sb.append(tryIN + comment + dsVal + res + assignInstance + getInstance + "dsVal" + ");" + n + this.getPriority()
              + n + savePi);
        // For a workstep, dsVal names the workstep inside the instance looked up by piName.
        if (selectedPiwiRadio.equals("radwi"))
          sb.append(tryIN + comment + dsVal + res + lookupInstance + declareWs + getWsByDsVal + ifWs + this.getPriority() + n
              + saveWs + n + closeBrace);
        if (!flag) {
          sb.append(tryOUT);
          return sb.toString();
        }
      }

      // Fallback: dsVal is read from the current instance's dataslot. lookupInstance is emitted before this
      // line so pInstance is looked up by piName before its dataslot is read, and the read sits
      // inside a nil guard.
      res = "dsVal := toString(pInstance.getDataSlotValue(\"" + this.getActualDataslot()
      + "\"));\n";

      // The process instance variant reassigns pInstance to the instance named by dsVal after
      // reading dsVal from the current instance.
      if (selectedPiwiRadio.equals("radpi")) {
        sb.append(tryIN + comment + dsVal + lookupInstance + ifPiFound + res + closeBrace + assignInstance + getInstance + "dsVal" + ");" + n
            + this.getPriority() + n + savePi);
        if (!flag) {
          sb.append(tryOUT);
          return sb.toString();
        }
      }
      if (selectedPiwiRadio.equals("radwi"))
        sb.append(tryIN + comment + dsVal + lookupInstance + ifPiFound + res + closeBrace + declareWs + getWsByDsVal + ifWs
            + this.getPriority() + n + saveWs + n + closeBrace);
    }
    // Closes the try block for the paths that did not return early; the catch prints the exception
    // and rethrows it.
    sb.append(tryOUT);
    return sb.toString();
  }

  /**
   * to set string value
   */
  public void setStringValue(String str) {
  }

  /**
   * to verify the action; always valid
   */
  public boolean verify() {
    // Every configuration is accepted, so no validation blocks saving this action.
    return true;
  }

  /**
   * to verify the action; always valid
   */
  public boolean verify(Component comp) {
    return true;
  }

  /**
   * to have a property saved
   */
  public Hashtable getPropertiesToSave() {
    // If any put throws, the empty catch returns whatever entries were stored before the failure.
    Hashtable props = new Hashtable();
    // Hashtable rejects null values, so an unset list selection or list is left out.
    try {
      if (this.selectedValue != null)
        props.put("listSelectedValue", this.selectedValue);
      if (this.selectedValue1 != null)
        props.put("listSelectedValue1", this.selectedValue1);
      // The radios and the priority are stored without null checks; by default the constructor
      // sets all of them.
      props.put("selectedPTRadio", this.selectedPTRadio);
      props.put("selectedPiwiRadio", this.selectedPiwiRadio);
      props.put("selectedPriorityRadio", this.selectedPriorityRadio);
      props.put("priority", this.priority);
      if (this.vLabels != null)
        props.put("listLabels", this.vLabels);
      if (this.vValues != null)
        props.put("listValues", this.vValues);
    }
    catch (Exception e) {
    }
    return props;
  }

  /**
   * 
   * to add property 
   */
  public void addProperty(String name, String value) {
    boolean flag = SendMailPanel.z;
    if (name != null) {
      // The names match the keys written by getPropertiesToSave, so a saved table can be replayed
      // one entry at a time.
      if (name.equals("listSelectedValue")) {
        this.selectedValue = value;
      }
      if (name.equals("listSelectedValue1")) {
        this.selectedValue1 = value;
      }
      if (name.equals("selectedPTRadio")) {
        this.selectedPTRadio = value;
      }
      if (name.equals("selectedPiwiRadio")) {
        this.selectedPiwiRadio = value;
      }
      if (name.equals("selectedPriorityRadio")) {
        this.selectedPriorityRadio = value;
      }
      if (name.equals("priority")) {
        // The stored value is matched case-insensitively against the four priorityValues entries
        // in order, so "high" selects whichever entry equals it ignoring case. A value matching
        // none leaves the index unchanged.
        if (value.equalsIgnoreCase(this.priorityValues[0])) {
          this.setPriorityIndex(0);
          if (!flag)
            return;

        }
        if (value.equalsIgnoreCase(this.priorityValues[1])) {
          this.setPriorityIndex(1);
          if (!flag)
            return;

        }
        if (value.equalsIgnoreCase(this.priorityValues[2])) {
          this.setPriorityIndex(2);
          if (!flag)
            return;

        }
        if (value.equalsIgnoreCase(this.priorityValues[3])) {
          this.setPriorityIndex(3);
        }
      }
    }
  }
}
