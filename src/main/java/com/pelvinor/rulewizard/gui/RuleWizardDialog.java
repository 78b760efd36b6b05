/*
 * Shows a RuleWizardPanel in a modal, fixed-size dialog titled with the panel's template label,
 * and listens to that panel for its finish and cancel events. Each constructor that takes a panel
 * funnels into initialize, which lays out the panel, registers the dialog as its listener, and
 * sizes and centers the window. On either event the dialog unregisters itself and disposes.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Class that presents the RuleWizard as a Dialog.
 * 
 */
public class RuleWizardDialog extends JDialog 
  implements RuleWizardListener 
{

  RuleWizardPanel wizardPanel;
  private SharedResource shared = SharedResource.getInstance();
  public RuleWizardDialog(Frame owner) {
    // Builds a modal dialog with no panel: initialize is never called, so wizardPanel stays null
    // and no wizard events arrive.
    super(owner, true);
  }

  /**
   * constructor
   * @param pd dialog
   * @param ruleWizardPanel RuleWizardPanel
   */
  public RuleWizardDialog(Dialog pd, RuleWizardPanel ruleWizardPanel) {
  	super(pd, true);
    initialize(ruleWizardPanel);
    setLocationRelativeTo(pd);
    // Besides owning this dialog, the parent dialog is itself switched to modal.
    pd.setModal(true);
  }

  /**
   * constructor
   * @param ruleWizardPanel RuleWizardPanel
   */
  public RuleWizardDialog(RuleWizardPanel ruleWizardPanel) 
  {
    initialize(ruleWizardPanel);
		setModal(true);
  }

  /**
   * Construct the RuleWizardDialog.
   */
  public RuleWizardDialog(Frame owner,RuleWizardPanel rwp) {
    super(owner,true);
    initialize(rwp);
  }

  void initialize(RuleWizardPanel rwp) 
  {
    wizardPanel = rwp;
  	 
    // Requires the panel to already hold a wizard with a template, since the title is read through
    // that chain.
    setTitle (rwp.getRuleWizard().getTemplate().getLabel());

    setResizable(false);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(rwp, BorderLayout.CENTER);
    rwp.addRuleWizardListener(this);

    setModal(true);
    setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );

    // The X button is handled here rather than by the default close operation, and it disposes the
    // window directly.
    addWindowListener( new WindowAdapter() {
	    public void windowClosing( WindowEvent e )
	    {
		    e.getWindow().dispose();
	    }
	  });
    
    // Packing must come before centering so that the final size is the one centered.
    pack();
    shared.centerOnScreen(this);
  }

  /**
   * Handle customization events.
   *
   * @param  e  the RuleWizardEvent
   */

  public void customizationPerformed(RuleWizardEvent e) 
  {
	  switch (e.getType()) 
    {   
		  case RuleWizardEvent.CUSTOMIZATION_FINISHED:
		    e.getGeneratedFile();
		    // Unregisters before disposing so the panel stops calling back into a disposed dialog.
		    wizardPanel.removeRuleWizardListener(this);
		    this.dispose();
		   	if(!DefaultEditor.z) {
		   	  break;
		   	}
		  case RuleWizardEvent.CUSTOMIZATION_CANCELED:
		    wizardPanel.removeRuleWizardListener(this);
		    this.dispose();
		    break;
	  }
  }
}
