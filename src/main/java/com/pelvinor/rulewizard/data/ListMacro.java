/*
 * Holds a list-style macro: parallel vectors of labels and values, plus the currently selected
 * value. Its properties arrive through addProperty under the LABELS, VALUES and SELECTED_VALUE
 * keys, and getPropertiesToSave returns them under the same keys. getListData turns the vectors
 * into ListCell entries. It also adds entries from the macros this one references, which it
 * resolves through the macro context. The selected value drives getStringValue, verify and the
 * long label, which getLongLabel builds by finding the label that matches the selected value.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.util.SharedResource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

public class ListMacro
    extends DefaultMacroData {

  public final static String LABELS = "listLabels";
  public final static String VALUES = "listValues";
  public final static String SELECTED_VALUE = "listSelectedValue";

  /**
   * Singleton helper; used here only for the string replacement in getHtmlLabel.
   */
  SharedResource shared = SharedResource.getInstance();
  String selectedValue;
  /**
   * Parallel vectors: the label at index i is shown for the value at index i. addProperty stores
   * the vectors it is given, and getListData can append to them, so the caller's vectors grow too.
   */
  Vector vLabels, vValues;

  /**
   * One list entry. toString returns the label, so anything that shows the cell through toString
   * shows the label, while value keeps the stored string.
   */
  public class ListCell {
    public Icon icon = null;
    public String label, value;

    public ListCell() {
    }

    public String toString() {
      return label;
    }
  }

  /**
   * Builds the cells shown in the list. Entries taken from references are also appended to vLabels
   * and vValues, each once: an entry whose value is already there is listed by the loop over them.
   */
  public Vector getListData() {
    Vector vListData = new Vector();

    if (vLabels != null && vValues != null) {
      // Pairs are read only up to the shorter vector, so an extra label or value with no partner
      // is left out.
      for (int i = 0; i < Math.min(vLabels.size(), vValues.size()); i++) {
        ListCell lc = new ListCell();
        lc.label = (String) vLabels.elementAt(i);
        lc.value = (String) vValues.elementAt(i);
        vListData.addElement(lc);
      }
    }

    // add entries for the macros referenced by this ListMacro
    if (references != null) {
      // Each key is resolved through the macro context; a reference of any other macro type
      // matches no branch and adds nothing.
      for (Enumeration keys = references.keys(); keys.hasMoreElements(); ) {
        String componentLabel = (String) keys.nextElement();

        Object obj = getMacroContext().getReference(componentLabel);
        if (getMacroContext().getReference(componentLabel) instanceof
            MacroString) {

          MacroString singleMS = (MacroString) getMacroContext().getReference(
              componentLabel);

          ListCell lc = new ListCell();
          // Both label and value come from the referenced macro's string form, so the shown text
          // and the stored value are the same.
          lc.label = "" + singleMS;
          lc.value = "" + singleMS;
          // Example: with vValues holding a and b, a reference whose text is b is skipped, and one
          // whose text is c gets a cell and is appended to both vectors. With either vector null
          // there is no check, so the cell is added on every call and nothing is appended.
          if (vLabels != null && vValues != null && vValues.contains(lc.value))
            continue;
          vListData.addElement(lc);
          if (vLabels != null && vValues != null) {
            vValues.add("" + singleMS);
            vLabels.add("" + singleMS);
          }
        }
        else if (getMacroContext().getReference(componentLabel)
                 instanceof AggregateData) {

          AggregateData componentData = (AggregateData) obj;
          Vector children = componentData.getComponents();
          // Each child of the aggregate is handled on its own; a continue below skips only that
          // child and moves on to the next one.
          for (int i = 0; i < children.size(); i++) {
            ListCell lc = new ListCell();

            if (children.elementAt(i) instanceof BooleanMacro) {
              // A boolean contributes its label only while its value is true; false ones are left
              // out.
              if (((BooleanMacro) children.elementAt(i)).getBoolValue()) {

                String label = ( (BooleanMacro) children.elementAt(i)).
                    getLabel();

                // Concatenating with the empty string turns a null label into the text null rather
                // than leaving the field null.
                lc.label = "" + label;
                lc.value = "" + label;
                if (vLabels != null && vValues != null && vValues.contains(lc.value))
                  continue;
                vListData.addElement(lc);
                if (vLabels != null && vValues != null) {
                  vValues.add("" + label);
                  vLabels.add("" + label);
                }
              }
            }

            else if (children.elementAt(i) instanceof MacroString) {
              String label = ( (MacroString) children.elementAt(i)).getLabel();
              lc.label = "" + label;
              lc.value = "" + label;
              if (vLabels != null && vValues != null && vValues.contains(lc.value))
                continue;
              vListData.addElement(lc);
              if (vLabels != null && vValues != null) {
                vValues.add("" + label);
                vLabels.add("" + label);
              }
            }

            else if (children.elementAt(i) instanceof DummyMacro) {
              String label = ( (DummyMacro) children.elementAt(i)).getLabel();
              lc.label = "" + label;
              lc.value = "" + label;
              if (vLabels != null && vValues != null && vValues.contains(lc.value))
                continue;
              vListData.addElement(lc);
              if (vLabels != null && vValues != null) {
                vValues.add("" + label);
                vLabels.add("" + label);
              }
            }
          }
        }
        else if (getMacroContext().getReference(componentLabel)
                 instanceof BooleanMacro) {
          // As with aggregate children, a boolean that is false adds no entry.
          if ( ( (BooleanMacro) getMacroContext().getReference(componentLabel)).
              getBoolValue()) {

            String label = ( (BooleanMacro) getMacroContext().getReference(
                componentLabel)).getLabel();

            ListCell lc = new ListCell();
            lc.label = "" + label;
            lc.value = "" + label;
            if (vLabels != null && vValues != null && vValues.contains(lc.value))
              continue;
            vListData.addElement(lc);
            if (vLabels != null && vValues != null) {
              vValues.add("" + label);
              vLabels.add("" + label);
            }
          }
        }

        else if (getMacroContext().getReference(componentLabel)
                 instanceof DummyMacro) {
          String label = ( (DummyMacro) getMacroContext().getReference(
              componentLabel)).getLabel();
          ListCell lc = new ListCell();
          lc.label = "" + label;
          lc.value = "" + label;
          if (vLabels != null && vValues != null && vValues.contains(lc.value))
            continue;
          vListData.addElement(lc);
          if (vLabels != null && vValues != null) {
            vValues.add("" + label);
            vLabels.add("" + label);
          }
        }

      }
    }
    return vListData;
  }

  public String getSelectedValue() {
    return selectedValue;
  }

  public String getListSelectedValue() {
    return getSelectedValue();
  }

  public void setSelectedValue(String selectedValue) {
    this.selectedValue = selectedValue;
  }

  public ListMacro() {
  }

  public void addProperty(String name, String value) {
    if (name != null && name.equals(SELECTED_VALUE))
      selectedValue = value;
  }

  public void addProperty(String name, Vector value) {
    if (name != null) {
      if (name.equals(LABELS)) {
        vLabels = value;
      }
      if (name.equals(VALUES)) {
        vValues = value;
        // The first value becomes the selection only when none was set yet. A later SELECTED_VALUE
        // call overrides it, so the saved selection wins whichever property arrives first.
        if (selectedValue == null)
          selectedValue = (String) vValues.elementAt(0);
      }
    }
  }

  public Hashtable getPropertiesToSave() {
    Hashtable hPropertiesToSave = new Hashtable();
    try {
      // Hashtable rejects null values, and the catch stops at the first null list. With no
      // selection yet, the lists are still saved.
      if (selectedValue != null)
        hPropertiesToSave.put(SELECTED_VALUE, selectedValue);
      hPropertiesToSave.put(LABELS, vLabels);
      hPropertiesToSave.put(VALUES, vValues);
    }
    catch (Exception e) {}
    return hPropertiesToSave;
  }

  public String getStringValue() {
    return selectedValue;
  }

  public void setStringValue(String value) {

  }


  /**
   * Takes the long label and has stringReplace swap each < for &lt; and then each > for &gt;, so
   * the text can sit inside HTML.
   */
  public String getHtmlLabel() {
    return shared.stringReplace(
        shared.stringReplace(getLongLabel(), "<", "&lt;"), ">", "&gt;");
  }

  /**
   * Example: label Color, selected value r, and values r and g with labels Red and Green give
   * Color: Red; with a blank label the result is Red.
   */
  public String getLongLabel() {
    if (label == null)
      return "";
    // Any exception in the lookup, such as a null vector or a label vector shorter than the
    // values, ends the search and falls through to the fallback below.
    try {
      for (int i = 0; i < vValues.size(); i++) {
        try {
          if ( ( (String) vValues.elementAt(i)).
              equals(selectedValue)) {
            if (!label.trim().equals(""))
              return label + ": " + (String) vLabels.elementAt(i);
            else
              return (String) vLabels.elementAt(i);
          }
        }
        catch (Exception e) {
          throw e;
        }
      }
    }
    catch (Exception e) {}
    // When no label matches, a non-blank selection is shown as the raw value, e.g. Color: r;
    // otherwise the bare label is returned.
    if (selectedValue != null) {
      if (!selectedValue.trim().equals("")) {
        if (!label.trim().equals(""))
          return label + ": " + selectedValue;
        else
          return selectedValue;
      }
    }

    return label;
  }

  public boolean verify() {
    // A selection that is null or only whitespace fails verification.
    if (selectedValue == null || selectedValue.trim().equals(""))
      return false;
    return true;
  }

} // end of class ListMacro
