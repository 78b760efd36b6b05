package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Macro made of a list of component macros. compNames counts the components per component name.
 */
public class AggregateData extends DefaultMacroData
{
  protected Hashtable compNames = new Hashtable();
  protected Vector components = new Vector();
  ResourceManager resMgr = ResourceManager.getInstance();
  SharedResource shared = SharedResource.getInstance();

  public AggregateData()
  {
  }

  public Vector getComponents()
  {
    return components;
  }

  public Vector getMacroDataComponents()
  {
    return components;
  }

  public void addMacroDataComponent(MacroDataIF macroData)
  {
    components.add(macroData);
    Integer count = (Integer) compNames.get(macroData.getComponentName());
    compNames.put(macroData.getComponentName(), new Integer(count == null ? 1 : count.intValue() + 1));
  }

  public void removeMacroDataComponent(MacroDataIF macroData)
  {
    components.remove(macroData);
    Integer count = (Integer) compNames.get(macroData.getComponentName());
    if (count.intValue() == 1)
      compNames.remove(macroData.getComponentName());
    else
      compNames.put(macroData.getComponentName(), new Integer(count.intValue() - 1));
  }

  public boolean canAddComponent(Component c, String name)
  {
    return true;
  }

  /**
   * At least one component; each component was verified by its own editor when added or edited
   * (CreatePTActionData.verify() alone is false for all but a typed template name).
   */
  public boolean verify()
  {
    return components.size() != 0;
  }

  public boolean verify(Component c)
  {
    if (!verify())
      return shared.showWarning(c, resMgr.getString("WARN_AGGREGATE"));
    return true;
  }

  /**
   * The components' values, one per line.
   */
  public String getStringValue()
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < components.size(); i++)
    {
      if (i != 0)
        buf.append("\n");
      buf.append(((MacroDataIF) components.elementAt(i)).getStringValue());
    }
    return buf.toString();
  }

  /** The value is built from the components, so a given string is ignored. */
  public void setStringValue(String value)
  {
  }

  public String getLongLabel()
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < components.size(); i++)
    {
      if (i != 0)
        buf.append(", ");
      buf.append(((MacroDataIF) components.elementAt(i)).getLongLabel());
    }
    return buf.toString();
  }

  public Hashtable getPropertiesToSave()
  {
    Hashtable props = new Hashtable();
    props.put(RuleWizardConstants.NO_OF_ACTIONS, String.valueOf(components.size()));
    return props;
  }

  /**
   * Copies the components too, so the clone can be changed on its own.
   */
  public Object clone()
  {
    AggregateData copy = (AggregateData) super.clone();
    copy.components = new Vector();
    copy.compNames = new Hashtable();
    for (int i = 0; i < components.size(); i++)
      copy.addMacroDataComponent((MacroDataIF) ((MacroDataIF) components.elementAt(i)).clone());
    return copy;
  }
}
