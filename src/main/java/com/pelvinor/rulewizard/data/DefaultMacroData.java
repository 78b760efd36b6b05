package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.HashProperty;
import com.pelvinor.rulewizard.MacroContextIF;
import com.pelvinor.rulewizard.ParsedObject;
import com.pelvinor.rulewizard.Property;
import com.pelvinor.rulewizard.VectorProperty;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides a default base class that implements some of the methods
 * in MacroDataIF. Subclasses should override the methods that deal with the
 * actual data.
 * 
 * @see MacroDataIF
 */
public abstract class DefaultMacroData extends ParsedObject implements
    MacroDataIF
{
  protected MacroContextIF macroContext;
  protected String name;
  protected String className;
  protected String type;
  protected String label;
  protected java.util.Hashtable references = null;
  protected String componentName;
  /**
   * Skip codes: 0 SKIP, 1 NO_SKIP, 2 SKIP_IF_ALONE, 3 SKIP_ALL.
   */
  protected int skipped = NO_SKIP;
  protected MacroType macroType;
  protected Hashtable htArgs;

  /**
   * Surrounding spaces are ignored and matching is case sensitive; null or an unknown name gives
   * 1, NO_SKIP.
   */
  protected int translateSkipToInt(String skipName)
  {
    if (skipName == null)
    {
      return NO_SKIP;
    }
    if (skipName.trim().equals(NO_SKIP_STR))
    {
      return NO_SKIP;
    }
    if (skipName.trim().equals(SKIP_IF_ALONE_STR))
    {
      return SKIP_IF_ALONE;
    }
    if (skipName.trim().equals(SKIP_ALL_STR))
    {
      return SKIP_ALL;
    }
    if (skipName.trim().equals(SKIP_STR))
    {
      return SKIP;
    }
    return NO_SKIP;
  }

  /**
   * Reverse of translateSkipToInt; any code outside 0 to 3 is written as NO_SKIP, so it reads back
   * as 1.
   */
  protected String translateSkipToString(int skipStatus)
  {
    switch (skipStatus)
    {
      case SKIP:
      {
        return SKIP_STR;
      }
      case NO_SKIP:
      {
        return NO_SKIP_STR;
      }
      case SKIP_IF_ALONE:
      {
        return SKIP_IF_ALONE_STR;
      }
      case SKIP_ALL:
      {
        return SKIP_ALL_STR;
      }
    }
    return NO_SKIP_STR;
  }

  /**
   * Skipping behaviour of this macro
   * 
   * @return The skipStatus value
   */
  public int getSkipStatus()
  {
    return skipped;
  }

  /**
   * Sets the skipStatus attribute of the DefaultMacroData object
   * 
   * @param skipStatus
   *            The new skipStatus value
   */
  public void setSkipStatus(int skipStatus)
  {
    // No range check; a code outside 0 to 3 is kept here but saved as NO_SKIP.
    this.skipped = skipStatus;
  }

  /**
   * Gets the componentName attribute of the DefaultMacroData object
   * 
   * @return The componentName value
   */
  public String getComponentName()
  {
    return componentName;
  }

  /**
   * Sets the componentName attribute of the DefaultMacroData object
   * 
   * @param componentName
   *            The new componentName value
   */
  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  /**
   * Sets the MacroContext that can be used to lookup external values.
   */
  public void setMacroContext(com.pelvinor.rulewizard.MacroContextIF context)
  {
    macroContext = context;
  }

  public com.pelvinor.rulewizard.MacroContextIF getMacroContext()
  {
    return macroContext;
  }

  /**
   * A Macro can contain references to other Macros.
   * 
   * @param propName
   *            Property Name For which the reference is to be set.
   * @param reference
   *            A reference(name of the component) of other Macros
   */
  public void addReference(String propName, String reference)
  {
    // The table is created on first use, so getReferences returns null until a reference is added
    // or set. Hashtable rejects null keys and values with NullPointerException; a repeated
    // propName replaces the earlier reference.
    if (references == null)
    {
      references = new java.util.Hashtable();
    }
    references.put(propName, reference);
  }

  /**
   * Sets the references attribute of the DefaultMacroData object
   * 
   * @param references
   *            The new references value
   */
  public void setReferences(java.util.Hashtable references)
  {
    // The given table itself is kept, so later addReference calls write into it.
    this.references = references;
  }

  /**
   * Gets the references attribute of the DefaultMacroData object
   * 
   * @return The references value, or null if none were added
   */
  public java.util.Hashtable getReferences()
  {
    return this.references;
  }

  /**
   * Returns Type of Macro.
   */
  public String getType()
  {
    return type;
  }

  /**
   * Sets the type attribute of the DefaultMacroData object.
   * 
   * @see getType
   */
  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Returns class name for the purpose of loading. If no className has been
   * set, the name of this object's class is returned.
   */
  public String getClassName()
  {
    if (className != null)
    {
      return className;
    }
    return this.getClass().getName();
  }

  /**
   * Sets the className attribute of the DefaultMacroData object.
   * 
   * @see getClassName
   */
  public void setClassName(String className)
  {
    this.className = className;
  }

  /**
   * Gets the name that identifies the Data component.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the name attribute of the DefaultMacroData object
   * 
   * @see getName
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Sets the label attribute of the DefaultMacroData object
   * 
   * @param label
   *            The new label value
   */
  public void setLabel(String label)
  {
    this.label = label;
  }

  /**
   * Gets the label attribute of the DefaultMacroData object
   * 
   * @return The label value
   */
  public String getLabel()
  {
    return label;
  }

  public String getLongLabel()
  {
    // Falls back to an empty string, never null.
    if (getLabel() != null)
    {
      return getLabel();
    }
    return "";
  }

  public String getHtmlLabel()
  {
    return getLongLabel();
  }

  /**
   * Get the MacroDataComponents of this object; none by default.
   */
  public java.util.Vector getMacroDataComponents()
  {
    return null;
  }

  /**
   * The Generic interface for the properties. The name and value are
   * string.<br>
   * Subclasses should override the method to set their member variables
   * according to the properties.
   */
  public void addProperty(String propertyName, String value)
  {
  }

  /**
   * Sets the property of the macro with the appropriate value in the vector
   */
  public void addProperty(String propertyName, java.util.Vector value)
  {
  }

  public void addProperty(String propertyName, java.util.Hashtable value)
  {
  }

  /**
   * The Generic interface to build the compound macro from existing MacroAtoms.
   */
  public void addMacroDataComponent(MacroDataIF macroData)
  {
  }

  /**
   * Returns an object of MacroType type.
   * 
   * @see MacroType
   */
  public MacroType getMacroType()
  {
    return macroType;
  }

  /**
   * Sets the MacroType object about a component
   * 
   * @see MacroType
   */
  public void setMacroType(MacroType macroType)
  {
    this.macroType = macroType;
  }

  /**
   * Stores the given argument table.
   */
  public void parseArgs(Object[] objs, Hashtable args)
      throws BadArgumentException
  {
    // The objs array is not used; the table is kept as given and returned by getArgs.
    htArgs = args;
  }

  /**
   * Presentation method to return the data in a display format.
   */
  public String toString()
  {
    // Returns null for subclasses whose getStringValue returns null.
    return getStringValue();
  }

  public boolean verify(Component c)
  {
    // The component is ignored here; subclasses override this to show warnings over it.
    return verify();
  }

  /**
   * Return a clone of this macro, or null if cloning is not supported.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Callers get null instead of an exception when the class does not support cloning.
      return null;
    }
  }

  /**
   * Gets the args attribute of the DefaultMacroData object
   * 
   * @return The args value
   */
  public Hashtable getArgs()
  {
    return htArgs;
  }

  public void addChild(Property prop)
  {
    // A null string is passed on as empty, so addProperty never gets null from this path.
    String value = prop.getString();
    if (value == null)
    {
      value = "";
    }
    addProperty(prop.getName(), value);
  }

  /**
   * Version of addChild for VectorProperty
   */
  public void addChild(VectorProperty prop)
  {
    addProperty(prop.getName(), prop.getVector());
  }

  /**
   * Version of addChild for HashProperty
   */
  public void addChild(HashProperty prop)
  {
    addProperty(prop.getName(), prop.getHashtable());
  }

  /**
   * Static, so one value is shared by all macros; it starts at 0 and subclasses read it in
   * addProperty and getListData.
   */
  public static int flag;
}
