package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Macro holding a list of values, saved under the "enumeration" property.
 */
public class EnumerationMacro extends DefaultMacroData
{

  SharedResource shared = SharedResource.getInstance();
  ResourceManager resMgr = ResourceManager.getInstance();
  public static final String VALUES = "enumeration";

  /**
   * The values for the Enumeration
   */
  Vector enumeration;

  /**
   * Gets the Enumeration attribute of the EnumerationMacro object
   * 
   * @return The Enumeration value
   */
  public Vector getEnumeration()
  {
    return enumeration;
  }

  /**
   * Sets the Enumeration attribute of the EnumerationMacro object
   * 
   * @param enumeration
   *            The new eNumeration value
   */
  public void setEnumeration(Vector enumeration)
  {
    this.enumeration = enumeration;
  }

  /**
   * Gets the size attribute of the EnumerationMacro object
   * 
   * @return The size value
   */
  public int getSize()
  {
    // Throws NullPointerException while no enumeration is set.
    return enumeration.size();
  }

  /**
   * Sets the enumeration values.
   * 
   * @param name
   *            The property name
   * @param value
   *            The enumeration values
   * @see MacroDataIF#addProperty
   */
  public void addProperty(String name, Vector value)
  {
    if (name != null)
    {
      if (name.equals(VALUES))
      {
        // The vector is kept as given; a null vector clears the values.
        enumeration = value;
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
    if (enumeration != null)
    {
      props.put(VALUES, enumeration);
    }
    return props;
  }

  /**
   * Gets the stringValue attribute of the EnumerationMacro object
   * 
   * @return null
   */
  public String getStringValue()
  {
    // No string form, so toString returns null.
    return null;
  }

  public void setStringValue(String value)
  {

  }

  /**
   * verify method for the dataModel
   * 
   * @return true if the enumeration is not null and not empty
   */
  public boolean verify()
  {
    return (enumeration != null) && (enumeration.size() != 0);
  }

  public boolean verify(Component parent)
  {
    int success = 0;
    if (!verify())
    {
      // The warning is shown over parent only when verification fails.
      shared.showWarning(parent, resMgr.getString("WARNING_ENUM_DATA"));
      success = 0;
    }
    else
    {
      success = 1;
    }
    return (success == 1) ? true : false;
  }

}
