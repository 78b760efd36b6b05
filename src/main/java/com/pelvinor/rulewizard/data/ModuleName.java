package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.util.FileUtilities;

import java.io.File;
import java.util.Hashtable;

/*
 * Name of a module
 */
public class ModuleName extends Varname {
  /** Suffix which a rule file must have */
  private final String DOT_EXT_RULE =
      "." + shared.getConfProp("ruleeditor.rulefileextension");
  /** Prefix for the module name */
  private String prefix = "NewRule";

  /**
   * Find a new, not used module name by looking for an unused integral
   * extension of the prefix in the rules directory.
   * @return the module name
   */
  public String getModuleName() {
    // The plain prefix is returned if there are no references, no "pathToRules" reference, an
    // empty resolved location, or a location that does not exist.
    if (references == null)
      return prefix;
    String location = null;

    String pathToRules = (String) references.get("pathToRules");
    if (pathToRules != null) {
      location = (String) macroContext.getReference(pathToRules);
      if (location != null && !location.equals("")) {
        // check if the file exists
        File file = new File(location);
        if (file.exists())
          return FileUtilities.createIndexedFilename(file, prefix, DOT_EXT_RULE,
              false);
      }
    }

    return prefix;
  }

  /**
   * Get the module name string value, prefix[number] if there is no
   * string value.
   * @return the module name
   */
  @Override
  public String getStringValue() {
    // The generated name is stored in stringValue, so the rules directory is scanned only until a
    // name is set.
    if (stringValue == null || stringValue.equals(""))
      stringValue = getModuleName();

    return (stringValue);
  }

  /**
   * Return properties for this macro element
   * @return a Hashtable with the properties
   */
  @Override
  public Hashtable getPropertiesToSave() {

    Hashtable pts = super.getPropertiesToSave();
    // The superclass may return null, so a fresh table is used to carry the prefix.
    if (pts == null)
      pts = new Hashtable();
    pts.put("prefix", prefix);
    return pts;
  }

  /**
   * Handle setting properties for this macro element
   * @param name the name of the property being set
   * @param value the value for the specified property
   */

  @Override
  public void addProperty(String name, String value) {

    if (name != null) {
      // "prefix" is consumed here; all other properties go to the superclass.
      if (name.equals("prefix")) {
        prefix = value;
        return;
      }
    }
    super.addProperty(name, value);
  }

}
