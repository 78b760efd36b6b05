package com.pelvinor.rulewizard.data;

import java.util.Hashtable;

/**
 * A simple Macro with no text and no properties to save.
 */
public class DummyMacro extends DefaultMacroData
{
  public String getStringValue()
  {
    // Null, so toString of this macro also returns null.
    return null;
  }

  public void setStringValue(String value)
  {
  }

  /**
   * A DummyMacro always verifies.
   * 
   * @return true
   */
  public boolean verify()
  {
    return true;
  }

  /**
   * Gets the longLabel attribute of the DummyMacro object
   * 
   * @return The longLabel value
   */
  public String getLongLabel()
  {
    return label;
  }

  public Hashtable getPropertiesToSave()
  {
    // Null rather than an empty table, so callers must allow for no properties.
    return null;
  }
}
