/*
 * Holds one boolean macro value, readable and writable either as a boolean or as its string form,
 * and persisted as a property table. getPropertiesToSave writes the same value under both keys,
 * and addProperty accepts either key back, so a saved table restores the same value through either
 * entry.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;

import java.util.Hashtable;

public class BooleanMacro extends DefaultMacroData
{

  protected boolean boolValue;

  public boolean getBoolValue()
  {
    return boolValue;
  }
  public void setBoolValue(boolean bool)
  {
    boolValue = bool;
  }

  public String getStringValue()
  {
    return (new Boolean (boolValue)).toString();
  }
  public void setStringValue(String str)
  {
    // Boolean.valueOf gives true only for the text true in any letter case; anything else,
    // including null or Yes, gives false.
    boolValue = Boolean.valueOf(str).booleanValue();
  }


  public boolean verify()
  {
    return true;
  }

  public static final String STRING_VALUE = "stringValue";
  public static final String BOOLEAN_VALUE = "boolValue";


  public Hashtable getPropertiesToSave()
  {
    Hashtable macroProperties = new Hashtable();
    macroProperties.put(STRING_VALUE,this.getStringValue());
    macroProperties.put(BOOLEAN_VALUE, (new Boolean(getBoolValue())).toString());

    return macroProperties;
  }

/**
* incorporate new property into this object
 */
  public void addProperty(String key, String value)
  {
    // A null or unrecognised key is ignored.
    if(key != null && key.equals(STRING_VALUE)){
      setStringValue (value);
      if(z==0) return;
    }

    if(key != null && key.equals(BOOLEAN_VALUE)){
      setBoolValue((new Boolean(value)).booleanValue());
    }
  }

  public String getLongLabel()
  {
    // With no label the long label is empty; otherwise label Urgent and true give Urgent: followed
    // by the localized YES text.
    if (label==null) return "";
    	return (label+": "+(boolValue?ResourceManager.getInstance().getString("YES"):ResourceManager.getInstance().getString("NO")));
  }

}
