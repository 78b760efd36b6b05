package com.pelvinor.rulewizard.gui;

import java.util.EventListener;

/**
 * RuleWizardListener.java
 * Event Listener for Rule wizard customization
 * 
 */

public interface RuleWizardListener extends EventListener 
{
  /**
   * Called with CUSTOMIZATION_FINISHED or CUSTOMIZATION_CANCELED events when the user finishes or
   * cancels.
   */
  void customizationPerformed(RuleWizardEvent e);
}
