package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.util.Debugger;

/**
 * Class that is used to encapsulate the various events that can occur
 * when a wizard is customized.
 * 
 *
 */
public class RuleWizardEvent 
{
	/**
	 * Event type codes returned by getType. Receivers switch on these two values.
	 */
	public static final int CUSTOMIZATION_FINISHED = 0;
	public static final int CUSTOMIZATION_CANCELED = 1;

  protected int type;
  protected String generatedFile;

  protected boolean editRequested = false;

  /**
   * Constructor
   * @param type int
   */

  public RuleWizardEvent(int type)
  {
    // generatedFile stays null and editRequested stays false for events built this way.
    this.type = type;
  }

  /**
   * Constructor
   * @param type
   * @param generatedFile
   * @param editRequested
   */
  public RuleWizardEvent(int type, String generatedFile, boolean editRequested)
  {
    this.type = type;
    this.generatedFile = generatedFile;

    this.editRequested = editRequested;

    // Logged through Debugger on every construction with this signature.
    Debugger.println("editRequested"+editRequested);
  }

  /**
   * @return int
   */
  public int getType()
  {
    return type;
  }

  /**
   * @return String
   */
  public String getGeneratedFile()
  {
    return generatedFile;
  }

  /**
   * @return boolean
   */
  public boolean isEditRequested()
  {
    return editRequested;

  }
}
