package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;

/**
 * A special macro used for getting labels for the macros
 * 
 */
public class LabelMacro extends MacroString
{
  ResourceManager resMgr = ResourceManager.getInstance();
  SharedResource shared = SharedResource.getInstance();

  /**
   * Constructor For the LabelMacro; the label is skipped if it is alone.
   */
  public LabelMacro()
  {
    this.skipped = SKIP_IF_ALONE;
  }

  /**
   * Gets the Label attribute of the LabelMacro object
   * 
   * @return The Label value
   */
  public String getStringValue()
  {
    String ptName = null;
    String stepName = null;
    String ptKey = null;
    String stepKey = null;
    // the following piece of code is to generate the label based on the process
    // template name and workstep name references. If the references do not
    // contain the proper tags, it will just display the components name
    try
    {
      // references may be null; the caught exception then just leaves the key null.
      ptKey = (String) references.get("processTemplateName");
    }
    catch (Exception e)
    {
    }
    if (ptKey != null)
    {
      // lookup in the macroContext, and find the real value
      ptName = (String) macroContext.getReference(ptKey);
      Debugger.println("LabelMacro: ptName " + ptName);
    }
    try
    {
      stepKey = (String) references.get("workstepName");
    }
    catch (Exception e)
    {
    }
    if (stepKey != null)
    {
      // lookup in the macroContext, and find the real value
      stepName = (String) macroContext.getReference(stepKey);
      Debugger.println("LabelMacro: selectedWorkstep " + stepName);
    }

    // If the macroContext has a label associated with it, use that instead of
    // the components name.
    String labelToUse = null;
    // macroContext must be set here even without references; its name is used when it has no
    // label.
    labelToUse =
        (macroContext.getLabel() != null) ? macroContext.getLabel()
            : macroContext.getName();
    try
    {
      // SHORT_LABEL gets the label alone, SHORT_LABEL1 adds the process template name,
      // SHORT_LABEL2 also the workstep name; a blank workstep counts as missing.
      if (ptName == null)
      {
        stringValue = resMgr.getString("SHORT_LABEL", new String[]
        { labelToUse });
      }
  
      else if (stepName == null || stepName.trim().equals(""))
      {
        stringValue =
            resMgr.getString("SHORT_LABEL1", new String[]
            { labelToUse, ptName });
  
      }
      else
      {
        stringValue =
            resMgr.getString("SHORT_LABEL2", new String[]
            { labelToUse, ptName, stepName });
      }
    }
    catch (Exception e)
    {
      throw e;
    }

    // Kept in stringValue as well as returned.
    return stringValue;
  }
}
