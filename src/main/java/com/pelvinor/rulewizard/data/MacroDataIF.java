/*
 * Defines the contract for macro data objects: identity, labels and string value, verification,
 * properties to save and reload, references, components, skip status, cloning and argument
 * parsing. MacroDataFactory creates implementations by reflection. It calls setType and
 * setMacroType when a type is given, then setClassName and setName.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.MacroContextIF;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

public interface MacroDataIF
    extends Cloneable {
  /**
   * Four skip levels, each with an int code used by getSkipStatus and setSkipStatus and a string
   * constant of the same name.
   */
  public final static int SKIP = 0,
      NO_SKIP = 1,
      SKIP_IF_ALONE = 2,
      SKIP_ALL = 3;
  public final static String SKIP_STR = "SKIP",
      NO_SKIP_STR = "NO_SKIP",
      SKIP_IF_ALONE_STR = "SKIP_IF_ALONE",
      SKIP_ALL_STR = "SKIP_ALL";

  public String getName();

  public void setName(String name);

  public String getType();

  public void setType(String type);

  public String getClassName();

  public void setClassName(String name);

  public void setMacroContext(MacroContextIF ctx);

  public MacroContextIF getMacroContext();

  public void addReference(String name, String type);

  public void setReferences(Hashtable h);

  public void setLabel(String label);

  public String getLabel();

  public String getLongLabel();

  public String getHtmlLabel();

  public String getStringValue();

  public void setStringValue(String value);

  public boolean verify();

  public boolean verify(Component comp);

  public Hashtable getPropertiesToSave();

  public Hashtable getReferences();

  public Vector getMacroDataComponents();

  public void addProperty(String name, String value);

  public void addProperty(String name, Vector value);

  public void addProperty(String name, Hashtable body);

  public void addMacroDataComponent(MacroDataIF mdif);

  public String getComponentName();

  public void setComponentName(String name);

  public MacroType getMacroType();

  public void setMacroType(MacroType mt);

  public int getSkipStatus();

  public void setSkipStatus(int skip);

  /**
   * MacroType.getComponentInstance works on the object returned here, then sets its component name
   * and label.
   */
  public Object clone();

  public void parseArgs(Object args[], Hashtable htArgs) throws BadArgumentException;

  public Hashtable getArgs();

}
