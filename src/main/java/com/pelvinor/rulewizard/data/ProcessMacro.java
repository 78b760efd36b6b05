package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.process.DesignerProcessData;
import com.pelvinor.rulewizard.process.ProcessArgs;
import com.pelvinor.rulewizard.process.ProcessData;
import com.pelvinor.rulewizard.process.ProcessDataException;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.ArgUtils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * MacroData implementation for template data
 */
public class ProcessMacro extends DefaultMacroData {

  /**
   *  A place to save the parsed data
   */
  ProcessDataIF processData;

  Vector procRes = null;
  Vector simRes = null;

  /**
   * Get the resources collected from the wizard
   *
   * @return Vector of selected resources
   */
  public Vector getSimulationResources() {
    return simRes;
  }

  /**
   * Set the simulation resources
   *
   * @param vec Vector of resources collected from the wizard
   */
  public void setSimulationResources(Vector vec) {
    simRes = vec;
  }

  /**
   * Get the resources collected from the wizard
   *
   * @return Vector of selected resources
   */
  public Vector getProcessResources() {
    return procRes;
  }
  
  /**
   * Requires processData to be set first.
   */
  public Vector getOutputDataslots(String workstepName) {
	  return processData.getOutputDataslots(workstepName);
  }

  /**
   * Set the process resources
   *
   * @param vec Vector of resources collected from the wizard
   */
  public void setProcessResources(Vector vec) {
    procRes = vec;
  }

  /**
   * Get the data object
   *
   * @return the process data object
   */
  public ProcessDataIF getProcessData() {
    return processData;
  }

  /**
   * Set the process data object
   *
   * @param data a ProcessDataIF object representing the parsed data for this
   * process
   */
  public void setProcessData(ProcessDataIF data) {
    this.processData = data;
  }

  /**
   * Get the process template name
   *
   * @return the process template name
   */
  public String getProcessTemplateName() {
    try {
      if (processData != null) {
        return processData.getProcessTemplateName();
      } else {
        return null;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * Get the application name
   *
   * @return the Application name
   */
  public String getAppName() {
    try {
      if (processData != null) {
        return processData.getAppName();
      } else {
        return null;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * Get the process template file associated with this data
   *
   * @return the pathname of the template file
   */
  public String getProcessTemplateFilename() {
    try {
      if (processData != null) {
        return processData.getProcessTemplateFilename();
      } else {
        return null;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * Returns a Hashtable that contains the properties for this, making the input
   * value fed back into the plug-in the same as was originally supplied.
   *
   * @return a Hashtable containing the name/value pairs
   */
  @Override
  public Hashtable getPropertiesToSave() {
    // Requires processData to be set. With no template file nothing is saved, and the method
    // returns null rather than an empty table.
    String filename = processData.getProcessTemplateFilename();
    if (filename == null) {
      return null;
    }
    Hashtable props = new Hashtable();
    props.put("fileName", filename);
    return props;
  }

  /**
   * The method to verify the MacroData object.
   *
   * @return boolean true if the data has been verified, false otherwise.
   */
  @Override
  public boolean verify() {
    return true;
  }

  /**
   * Not used for this type.
   *
   * @param value the value to which we should set the string value.
   */

  @Override
  public void setStringValue(String value) {

    // do nothing
  }

  /**
   * For this type, there is no string value.
   *
   * @return null
   */
  @Override
  public String getStringValue() {
    // Returns null, not an empty string, so callers must handle null.
    return null;
  }

  /**
   * Add an named attribute to the list.
   *
   * @param name the name of the attribute
   * @param value the value to be set for the specified attribute
   */
  @Override
  public void addProperty(String name, String value) {
    try {
      if ("fileName".equals(name)) {
        // Each "fileName" property replaces any existing process data with a new ProcessData.
        processData = new ProcessData();
        try {
          processData.setProcessTemplateFilename(value);
        } catch (ProcessDataException pde) {
          // The checked ProcessDataException is rethrown unchecked with the same message.
          throw new IllegalArgumentException(pde.getMessage());
        }
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * This will parse and obtain the processData from the wizard
   * @param args
   */
  @Override
  public void parseArgs(Object[] args, Hashtable htArgs)
      throws BadArgumentException {

    this.htArgs = htArgs;
    ProcessArgs pArgs = null;
    // The position of the ProcessArgs within args comes from the "processIndex" entry in htArgs.
    int index = ArgUtils.getIntFromHashtable("processIndex", htArgs);

    try {
      pArgs = (ProcessArgs) args[index];
      processData = new DesignerProcessData(pArgs);
      // skipped is reset only when a ProcessArgs was found and wrapped. A wrong type or a bad
      // index becomes a BadArgumentException, and processData keeps its previous value.
      skipped = SKIP;
    } catch (ClassCastException cce) {
      throw new BadArgumentException(
          "Was expecting a ProcessArgs object argument, didn't get one", cce);
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      throw new BadArgumentException(
          "An index passed to identify a parameter " + "is out of bounds", aioobe);

    }
  }
}
