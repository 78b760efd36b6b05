/*
 * Keeps one text value as a macro; getPropertiesToSave writes it and addProperty reads it back
 * under the same key. verify accepts only non-blank text, and its Component form warns with the
 * macro's label inserted into the message.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.util.Hashtable;

/**
 * Macro holding a single text value, saved as the "stringValue" property.
 */
public class MacroString extends DefaultMacroData
{
  protected String stringValue;
  protected SharedResource shared = SharedResource.getInstance();
  protected ResourceManager resMgr = ResourceManager.getInstance();
  /**
   * False by default, so getLongLabel adds the label prefix until setComposite(true) is called.
   */
  protected boolean composite = false;

  public MacroString()
  {
  }

  public MacroString(String name)
  {
    setName(name);
  }

  public String getStringValue()
  {
    return stringValue;
  }

  public void setStringValue(String value)
  {
    stringValue = value;
  }

  public boolean verify()
  {
    return stringValue != null && !stringValue.trim().equals("");
  }

  public boolean verify(Component c)
  {
    // The result is whatever showWarning returns, not a fixed false.
    if (!verify())
      return shared.showWarning(c, resMgr.getString("WARNING_EMPTY_STRING", new String[] { label }));
    return true;
  }

  public Hashtable getPropertiesToSave()
  {
    Hashtable props = new Hashtable();
    // A null value is left out, so a reload leaves stringValue null; an empty string is saved as
    // is.
    if (stringValue != null)
      props.put("stringValue", stringValue);
    return props;
  }

  public void addProperty(String name, String value)
  {
    if (name != null && name.equals("stringValue"))
      stringValue = value;
  }

  public void setComposite(boolean composite)
  {
    this.composite = composite;
  }

  /**
   * Inside a composite only the value; otherwise "label: value", or the value alone when the
   * label is blank.
   */
  public String getLongLabel()
  {
    // With label "Host" and value "x" this returns "Host: x"; inside a composite it returns just
    // "x".
    if (composite || label == null || label.trim().equals(""))
      return getStringValue();
    return label + ": " + getStringValue();
  }
}
