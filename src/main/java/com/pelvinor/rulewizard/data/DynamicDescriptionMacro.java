package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.util.Debugger;

import java.util.Hashtable;

/**
 * Description macro whose text is processed by the macro context.
 */
public class DynamicDescriptionMacro extends DescriptionMacro
{
  String description;

  public DynamicDescriptionMacro()
  {
  }

  /**
   * Replaces the parent's handling entirely, so skipStatus is not read here.
   */
  public void addProperty(String name, String value)
  {
    if (name != null && name.equals("description"))
    {
      description = value;
    }
  }

  public Hashtable getPropertiesToSave()
  {
    Hashtable props = new Hashtable();
    // Hashtable rejects null, so the description is saved only once it is set.
    if (description != null)
      props.put("description", description);
    return props;
  }

  public void setStringValue(String initvalue)
  {
  }

  public String getStringValue()
  {
    // Any failure, including an unset macroContext, gives "?" instead of an exception.
    try
    {
      if (description == null)
      {
        return ("?");
      }
      return macroContext.processText(description);
    }
    catch (Exception e)
    {
      Debugger.println("Error evaluationg dynamic description");
      Debugger.printStackTrace(e);
      return ("?");
    }
  }

}
