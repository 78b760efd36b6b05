package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

/**
 * A MacroData class to store and manage the data for finding a workstep's
 * priority. The list labels and values are handed out as objects of the
 * ListCell class, and the selected radio buttons and list values are stored.
 */
public class PriorityMacro extends DefaultMacroData {

  /** Selected previous workstep. */
  String selectedWorkstep = null;

  /** Resource Manager instance */
  private ResourceManager resMgr = ResourceManager.getInstance();

  /** Shared Resource instance */
  private SharedResource shared = SharedResource.getInstance();

  /** A MacroData property labelled 'listSelectedValue' */
  public String selectedValue;

  /** A MacroData property labelled 'listSelectedValue1' */
  public String selectedValue1;

  /**
   * The list shows toString, so cells display the label while value is what gets selected.
   */
  public class ListCell {

    /** Label to be displayed in the list */
    public String label;

    /** Value to be returned by the list */
    public String value;

    /** Icon to be displayed in the list*/
    public Icon icon = null;

    /** Returns the label to be displayed in the list*/
    @Override
    public String toString() {
      return label;
    }
  }

  /** The current priority */
  public String priority = "";

  /** Selected process template radio button */
  public String selectedPTRadio = "";

  /** Selected priority radio button */
  public String selectedPriorityRadio = "";

  /** Selected pi-wi radio button */
  public String selectedPiwiRadio = "";

  /** Default constructor. */
  public PriorityMacro() {
    // The labels are localized in the same order as priorityValues, so one index selects both. The
    // default index 0 is the lowest priority; priority holds its value, not its label.
    priorityLabels = new String[4];
    priorityLabels[0] = resMgr.getString("LOW");
    priorityLabels[1] = resMgr.getString("MEDIUM");
    priorityLabels[2] = resMgr.getString("HIGH");
    priorityLabels[3] = resMgr.getString("CRITICAL");
    priorityIndex = 0;
    priority = priorityValues[0];
    this.selectedPriorityRadio = "radPriority";
    this.selectedPTRadio = "radCurrentProcess";
    this.selectedPiwiRadio = "radpi";
  }

  /**
   * @return the list data to set in the ListModel
   */
  public Vector getListData() {
    Vector listData = new Vector();
    ListCell lc;

    if (vLabels != null && vValues != null) {
      // Labels and values are paired by position, and the shorter vector sets the length; 3 labels
      // and 2 values give 2 cells.
      for (int i = 0; i<Math.min(vLabels.size(), vValues.size()); i++) {
        lc = new ListCell();
        lc.label = (String) vLabels.elementAt(i);
        lc.value = (String) vValues.elementAt(i);
        listData.addElement(lc);
      }
    }
    return listData;
  }

  /**
   * The priority labels string array. This will be referenced getting to
   * populate the combo box in the priority dialogs
   */
  public final String[] priorityLabels;

  /**
   * The priority values string array. This will be populated based on the code
   * and ultimately written out to the rule file
   */
  public static final String[] priorityValues = {
      "Low",
      "Medium",
      "High",
      "Critical"
  };

  /** Current priority index being referenced in the combo box */
  public int priorityIndex;

  /** Variable for storing labels */
  public Vector vLabels;

  /** Variable for storing values */
  public Vector vValues;

  /** Properties for this instance - listLabels */
  public static final String LABELS = "listLabels";

  /** Properties for this instance - listValues */
  public static final String VALUES = "listValues";

  /** Properties for this instance - listSelectedValue */
  public static final String SELECTED_VALUE = "listSelectedValue";

  /** Properties for this instance - listSelectedValue1 */
  public static final String SELECTED_VALUE1 = "listSelectedValue1";

  /** Properties for this instance - selected process template radio. */
  public static final String SELECTED_PT_RADIO = "selectedPTRadio";

  /** Properties for this instance - selected priority radio. */
  public static final String SELECTED_PRIORITY_RADIO = "selectedPriorityRadio";

  /** Properties for this instance - selected pi-wi radio. */
  public static final String SELECTED_PIWI_RADIO = "selectedPiwiRadio";

  /**
   * @return the localized priority labels
   */
  public String[] getPriorityLabels() {
    return priorityLabels;
  }

  /**
   * @param index - The index of the list selected from the priority drop down
   *   menu
   */
  public void setPriorityIndex(int index) {
    this.priorityIndex = index;
    // index must be 0 to 3, or the array access throws.
    this.priority = priorityValues[index];
  }

  /**
   * @return The index of the list selected from the priority drop down menu
   */
  public int getPriorityIndex() {
    return this.priorityIndex;
  }

  /**
   * Lookup references
   */
  public void lookupReferences() {
    String workstepName = null;

    if (references != null) {
      workstepName = (String) references.get("workstepName");
      if (workstepName != null) {
        // The reference name is looked up first and then resolved through macroContext. With no
        // references, or no "workstepName" entry, selectedWorkstep keeps its previous value.
        selectedWorkstep = (String) macroContext.getReference(workstepName);
        Debugger.println("PriorityMacro: selectedWorkstep " + selectedWorkstep);
      }
    }
  }

  /**
   * Checks whether references are valid
   */
  public boolean checkReferences() {
    // Fails only when the workstep does not resolve.
    lookupReferences();
    if (selectedWorkstep == null) {
      return false;
    }
    return true;
  }

  /**
   * @return the label selected in the DataProperties dialog
   */
  public String getSelectedValue() {
    return this.selectedValue;
  }

  /**
   * @return the label selected in the DataProperties dialog
   */
  public String getSelectedValue1() {
    return this.selectedValue1;
  }

  /**
   * @return the selected pi-wi radio value
   */
  public String getSelectedPiwi() {
    return this.selectedPiwiRadio;
  }

  /**
   * Sets selected radio value in pi-wi radio buttons
   */
  public void setSelectedPiwi(String selectedPiwi) {
    this.selectedPiwiRadio = selectedPiwi;
  }

  /**
   * @return the selected process template radio value
   */
  public String getSelectedPT() {
    return this.selectedPTRadio;
  }

  /**
   * Sets selected process template radio value
   */
  public void setSelectedPT(String selectedPT) {
    this.selectedPTRadio = selectedPT;
  }

  /**
   * @return the priority selected in the DataProperties dialog
   */
  public String getSelectedPriority() {
    return this.selectedPriorityRadio;
  }

  /**
   * Sets priority
   */
  public void setSelectedPriority(String value) {
    this.selectedPriorityRadio = value;
  }

  /**
   * Does nothing. Not used.
   */

  @Override
  public void setStringValue(String in) {}

  /**
   * Does nothing. Not used.
   */
  @Override
  public String getStringValue() {
    return "";
  }

  /**
   * @return the label selected in the DataProperties dialog
   */
  public String getListSelectedValue() {
    return getSelectedValue();
  }

  /**
   * @return the label selected in the DataProperties dialog
   */
  public String getListSelectedValue1() {
    return getSelectedValue1();
  }

  /**
   * Sets selected value from the list of possible values.
   */
  public void setSelectedValue(String value) {
    this.selectedValue = value;
  }

  /**
   * Sets selected value from the list of possible values.
   */
  public void setSelectedValue1(String value) {
    this.selectedValue1 = value;
  }

  /**
   * Adds the name/value pair property to the list. This in most cases will
   * have to be implemented in each MacroData subclass. Into these values,
   * whatever properties that are being tracked can be stored. Basically, any
   * property that is set in getPropertiesToSave, this method will decode back
   * in.
   *
   * @param name the property name
   * @param value the property value
   */
  @Override
  public void addProperty(String name, String value) {
    // Unknown names and a null name are ignored.
    if (name != null) {
      if (name.equals(SELECTED_VALUE)) {
        this.selectedValue = value;
      }
      if (name.equals(SELECTED_VALUE1)) {
        this.selectedValue1 = value;
      }
      if (name.equals(SELECTED_PT_RADIO)) {
        this.selectedPTRadio = value;
      }
      if (name.equals(SELECTED_PIWI_RADIO)) {
        this.selectedPiwiRadio = value;
      }
      if (name.equals(SELECTED_PRIORITY_RADIO)) {
        this.selectedPriorityRadio = value;
      }
      // A priority not in priorityValues leaves the priority unchanged.
      if (name.equals("priority")) {
        for (int i = 0; i<priorityValues.length; i++) {
          if (priorityValues[i].equals(value)) {
            setPriorityIndex(i);
            return;
          }
        }
      }
    }
  }

  /**
   * Adds a named vector of values to the property list. This in most cases will
   * have to be implemented in each MacroData subclass. Into these values,
   * whatever properties that are being tracked can be stored. Basically, any
   * property that is set in getPropertiesToSave, this method will decode back
   * in.
   *
   * @param name the property name
   * @param value the property vector value
   */
  @Override
  public void addProperty(String name, Vector value) {
    if (name != null) {
      if (name.equals(LABELS)) {
        this.vLabels = value;
        return;
      }
      if (name.equals(VALUES)) {
        this.vValues = value;
        // Selections loaded before the values are kept; otherwise both default to the first value.
        // An empty values vector throws here.
        if (selectedValue == null) {
          selectedValue = (String) vValues.elementAt(0);
        }
        if (selectedValue1 == null) {
          selectedValue1 = (String) vValues.elementAt(0);
        }
        return;
      }
    }
  }

  /**
   * Returns a Hashtable that contains the properties for this, making the input
   * value fed back into the plug-in the same as was originally supplied.
   *
   * @return a Hashtable containing the name/value pairs
   */
  @Override
  public Hashtable getPropertiesToSave() {
    // Hashtable rejects null values, so every field saved here must be set before saving.
    Hashtable pts = new Hashtable();

    pts.put(SELECTED_VALUE, selectedValue);
    pts.put(SELECTED_VALUE1, selectedValue1);
    pts.put(SELECTED_PT_RADIO, selectedPTRadio);
    pts.put(SELECTED_PIWI_RADIO, selectedPiwiRadio);
    pts.put(SELECTED_PRIORITY_RADIO, selectedPriorityRadio);
    pts.put("priority", priority);
    pts.put(LABELS, vLabels);
    pts.put(VALUES, vValues);

    return pts;
  }

  /**
   * @return the label of this macro
   */
  @Override
  public String getLongLabel() {
    return getLabel();
  }

  /**
   * Verified if one of the selected list values is not empty
   */
  @Override
  public boolean verify() {
	// Passes if either selection is non-blank.
	if(this.selectedValue != null && !this.selectedValue.trim().equals("")){
		return true;
	} else if(this.selectedValue1 != null && !this.selectedValue1.trim().equals("")){
		return true;
	} else {
		return false;
	}
  }

}
