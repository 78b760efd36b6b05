package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;

import java.util.Hashtable;

/**
 * Macro holding a description text.
 */
public class DescriptionMacro extends MacroString
{
  ResourceManager resMgr = ResourceManager.getInstance();

  /**
   * Constructor for the DescriptionMacro object
   */
  public DescriptionMacro()
  {
    // Starts with the GENERIC_HELP resource text.
    stringValue = resMgr.getString("GENERIC_HELP");
  }

  /**
   * Sets a property; the skipStatus property also sets the skip status.
   * 
   * @param name
   *            The property name
   * @param value
   *            The property value
   * @see MacroDataIF#addProperty
   */
  public void addProperty(String name, String value)
  {
    // The superclass handles the property first; skipStatus is then also mapped to a skip code.
    super.addProperty(name, value);
    if (name != null && name.equals("skipStatus"))
    {
      skipped = this.translateSkipToInt(value);
    }
  }

  /**
   * Returns the Properties(name/value pairs) to be saved in the xml file. All
   * the properties/member variables should be returned in the format
   * name/value. The value has to be a string.
   * 
   * @return The propertiesToSave value
   */
  public Hashtable getPropertiesToSave()
  {
    Hashtable props = super.getPropertiesToSave();
    // Saved as a name so translateSkipToInt can read it back on load.
    props.put("skipStatus", this.translateSkipToString(skipped));
    return props;
  }
}
