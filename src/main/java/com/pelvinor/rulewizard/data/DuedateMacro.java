package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Macro for PT, WI and Priority selections of a due date.
 */
public class DuedateMacro extends DefaultMacroData
{

  /**
   * These names are the keys both written by getPropertiesToSave and read by addProperty; keep
   * them stable so saved properties still load.
   */
  public static final String DATE_MACRO = "dateMacro";
  public static final String LABELS = "listLabels";
  public static final String VALUES = "listValues";
  public static final String SELECTED_VALUE = "listSelectedValue";
  public static final String SELECTED_PT_RADIO = "selectedPTRadio";
  public static final String SELECTED_PRIORITY_RADIO = "selectedPriorityRadio";
  public static final String SELECTED_PIWI_RADIO = "selectedPiwiRadio";

  public String selectedPTRadio = "";
  public String selectedPriorityRadio = "";
  public String selectedPiwiRadio = "";
  String selectedWorkstep = null;

  private ResourceManager resMgr = ResourceManager.getInstance();
  private SharedResource shared = SharedResource.getInstance();

  public Vector vLabels;
  public Vector vValues;
  public String selectedValue;
  public DateExpression dExpr;

  /**
   * Constructor for the DuedateMacro object
   */
  public DuedateMacro()
  {
    // Each radio selection starts with a default, so none is null unless a setter or addProperty
    // passes null.
    selectedPriorityRadio = "radPriority";
    selectedPTRadio = "radCurrentProcess";
    selectedPiwiRadio = "radpi";
  }

  /**
   * Gets the listData attribute of the DuedateMacro object
   * 
   * @return The listData value
   */
  public Vector getListData()
  {
    int flag = DefaultMacroData.flag;
    Vector result = new Vector();

    if (vLabels != null && vValues != null)
    {
      // Labels and values pair by index and extra entries in the longer vector are dropped, e.g. 3
      // labels and 2 values give 2 cells.
      for (int i = 0; i < Math.min(vLabels.size(), vValues.size()); i++)
      {
        ListCell cell = new ListCell();
        // Elements must be Strings or the cast throws ClassCastException.
        cell.label = (String) vLabels.elementAt(i);
        cell.value = (String) vValues.elementAt(i);
        result.addElement(cell);

        if (flag != 0)
        {
          break;
        }
      }
    }
    return result;
  }

  /**
   * A list entry with a label, a value and an icon.
   */
  public class ListCell
  {
    public String label;
    public String value;
    public Icon icon = null;

    /**
     * Gets the string attribute of the ListCell object
     * 
     * @return The string value
     */
    public String toString()
    {
      return label;
    }
  }

  /**
   * Resolves the workstepName reference through the macroContext.
   */
  public void lookupReferences()
  {
    // look through all the references, and try to resolve them
    if (references != null)
    {
      // Only the workstepName reference is resolved; macroContext must be set when that reference
      // exists.
      String refName = (String) references.get("workstepName");
      // workstepName is a reference to a workstepName
      if (refName != null)
      {
        // lookup in the macroContext, and find the real value
        selectedWorkstep = (String) macroContext.getReference(refName);
        Debugger.println("DuedateMacro: selectedWorkstep " + selectedWorkstep);
      }

    }
  }

  /**
   * Method to lookup the value specified by the workstepName reference tag
   * 
   * @return true if the workstep reference could be resolved
   */
  public boolean checkReferences()
  {
    // selectedWorkstep keeps any earlier value when no reference is present, so an earlier
    // resolution can still make this true.
    lookupReferences();
    // workstepName did not exist in the macroContext
    if (selectedWorkstep == null)
    {
      return false;
    }

    return true;
  }

  /**
   * Gets the selectedValue attribute of the DuedateMacro object
   * 
   * @return The selectedValue value
   */
  public String getSelectedValue()
  {
    return selectedValue;
  }

  /**
   * Gets the selectedPiwi attribute of the DuedateMacro object
   * 
   * @return The selectedPiwi value
   */
  public String getSelectedPiwi()
  {
    return selectedPiwiRadio;
  }

  /**
   * Sets the selectedPiwi attribute of the DuedateMacro object
   * 
   * @param selectedPiwi
   *            The new selectedPiwi value
   */
  public void setSelectedPiwi(String selectedPiwi)
  {
    this.selectedPiwiRadio = selectedPiwi;
  }

  /**
   * Gets the selectedPTRadio attribute of the DuedateMacro object
   * 
   * @return The selectedPTRadio value
   */
  public String getSelectedPT()
  {
    return selectedPTRadio;
  }

  /**
   * Sets the selectedPT attribute of the DuedateMacro object
   * 
   * @param selectedPT
   *            The new selectedPT value
   */
  public void setSelectedPT(String selectedPT)
  {
    this.selectedPTRadio = selectedPT;
  }

  /**
   * Gets the selectedPriority attribute of the DuedateMacro object
   * 
   * @return The selectedPriority value
   */
  public String getSelectedPriority()
  {
    return selectedPriorityRadio;
  }

  /**
   * Sets the selectedPriority attribute of the DuedateMacro object
   * 
   * @param selectedPriority
   *            The new selectedPriority value
   */
  public void setSelectedPriority(String selectedPriority)
  {
    this.selectedPriorityRadio = selectedPriority;
  }

  /**
   * Ignored: this macro keeps no string value.
   */
  public void setStringValue(String initialText)
  {

  }

  /**
   * This macro has no string value.
   * 
   * @return an empty string.
   */
  public String getStringValue()
  {
    return "";
  }

  /**
   * Gets the listSelectedValue attribute of the DuedateMacro object
   * 
   * @return The listSelectedValue value
   */
  public String getListSelectedValue()
  {
    return getSelectedValue();
  }

  /**
   * Sets the selectedValue attribute of the DuedateMacro object
   * 
   * @param selectedValue
   *            The new selectedValue value
   */
  public void setSelectedValue(String selectedValue)
  {
    this.selectedValue = selectedValue;
  }

  /**
   * Sets the dateMacro attribute of the DuedateMacro object
   * 
   * @param dExpr
   *            The new dateMacro value
   */
  public void setDateMacro(DateExpression dExpr)
  {
    this.dExpr = dExpr;
  }

  /**
   * Gets the dateMacro attribute of the DuedateMacro object
   * 
   * @return The dateMacro value
   */
  public DateExpression getDateMacro()
  {
    return dExpr;
  }

  /**
   * Sets the selected value or one of the selected radio buttons.
   * 
   * @param name
   *            The property name
   * @param value
   *            The property value
   * @see MacroDataIF#addProperty
   */
  public void addProperty(String name, String value)
  {
    if (name != null)
    {
      // Names match exactly; an unknown name changes nothing and a null value is stored as given.
      if (name.equals(SELECTED_VALUE))
      {
        selectedValue = value;
      }
      if (name.equals(SELECTED_PT_RADIO))
      {
        selectedPTRadio = value;
      }
      if (name.equals(SELECTED_PIWI_RADIO))
      {
        selectedPiwiRadio = value;
      }
      if (name.equals(SELECTED_PRIORITY_RADIO))
      {
        selectedPriorityRadio = value;
      }
    }
  }

  /**
   * Sets the list labels or the list values; setting the values also selects
   * the first value if none is selected yet.
   * 
   * @param name
   *            The property name
   * @param value
   *            The labels or values
   * @see MacroDataIF#addProperty
   */
  public void addProperty(String name, Vector value)
  {
    int flag = DefaultMacroData.flag;
    if (name != null)
    {
      if (name.equals(LABELS))
      {
        vLabels = value;

        if (flag == 0)
        {
          return;
        }
      }
      if (name.equals(VALUES))
      {
        // The one Vector parameter carries labels or values, depending on name.
        vValues = value;
        // The first value becomes the default selection; an empty vector makes elementAt(0) throw
        // ArrayIndexOutOfBoundsException and a null one NullPointerException.
        if (selectedValue == null)
        {
          selectedValue = (String) vValues.elementAt(0);
        }
      }
    }
  }

  /**
   * Returns the Properties(name/value pairs) to be saved in the xml file.
   * 
   * @return The propertiesToSave value
   */
  public Hashtable getPropertiesToSave()
  {
    Hashtable props = new Hashtable();
    // Optional entries are added only when set, since Hashtable rejects null values.
    if (selectedValue != null)
    {
      props.put(SELECTED_VALUE, selectedValue);
    }
    // Hashtable rejects null, so a radio selection set to null makes this throw
    // NullPointerException.
    props.put(SELECTED_PT_RADIO, selectedPTRadio);
    props.put(SELECTED_PIWI_RADIO, selectedPiwiRadio);
    props.put(SELECTED_PRIORITY_RADIO, selectedPriorityRadio);
    if (vLabels != null)
    {
      // Lists and the DateExpression are stored as objects, not strings.
      props.put(LABELS, this.vLabels);
    }
    if (vValues != null)
    {
      props.put(VALUES, this.vValues);
    }
    if (dExpr != null)
    {
      props.put(DATE_MACRO, dExpr);
    }
    return props;
  }

  /**
   * Gets the longLabel attribute of the DuedateMacro object
   * 
   * @return The longLabel value
   */
  public String getLongLabel()
  {
    // May return null, unlike the base class, which falls back to an empty string.
    return getLabel();
  }

  public boolean verify()
  {
    // Null, empty and space-only selections all fail.
    if ((selectedValue == null) || selectedValue.trim().equals(""))
    {
      return false;
    }
    return true;
  }

}
