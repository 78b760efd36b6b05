package com.pelvinor.rulewizard.manager;

import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.ProcessTemplate;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * An object of <code>RuleWizardAttributes</code> contains necessary information
 * required by AWS to display UI for Rule Wizard.
 * <p>
 * <pre>
 * This class is for internal use only.
 * Details about this class may change in future release.
 * </pre>
 */
public class RuleWizardAttributes {

	/** Control-flow flag read by RuleAttributes; 0 in normal runs. */
	public static int z;

	/**
	 * All text fields default to "", so their getters return null only when a constructor was
	 * passed null.
	 */
	private String wizardName = "";

	private String wizardFile = "";

	private String wizardCategory = "";

	private String wizardIcon = "";

	private ImageIcon wizardImageIcon = null;

	private String wizardDescription = "";

	private static SharedResource shared = SharedResource.getInstance();

	/**
	 * Map attributes of Rule Wizard to local variables used for AWS UI
	 * 
	 * @param wizardName
	 *            Name of wizard
	 * @param wizardFile
	 *            Address of WST corresponding to the wizard.
	 * @param wizardCategory
	 *            Name of Category to which the wizard belongs.
	 * @param wizardIcon
	 *            Icon associated to the Wizard.
	 */
	public RuleWizardAttributes(String wizardName, String wizardFile,
			String wizardCategory, String wizardIcon) {
		this.wizardName = wizardName;
		this.wizardFile = wizardFile;
		this.wizardCategory = wizardCategory;
		this.wizardIcon = wizardIcon;
	}

	/**
	 * Map attributes of Rule Wizard to local variables used for AWS UI
	 * 
	 * @param wizardName
	 *            Name of wizard
	 * @param wizardFile
	 *            Address of WST corresponding to the wizard.
	 * @param wizardCategory
	 *            Name of Category to which the wizard belongs.
	 */
	public RuleWizardAttributes(String wizardName, String wizardFile, 
			String wizardCategory) {
		// Leaves wizardIcon as "", so getWizardImageIcon returns null for wizards built this way.
		this.wizardName = wizardName;
		this.wizardFile = wizardFile;
		this.wizardCategory = wizardCategory;
	}

	/**
	 * Returns name of Rule Wizard.
	 * 
	 * @return Name of Rule Wizard.
	 */
	public String getWizardName() {
		return wizardName;
	}

	/**
	 * Returns wizard file location of Rule Wizard.
	 * 
	 * @return String Wizard File Name.
	 */
	public String getWizardFile() {
		return wizardFile;
	}

	/**
	 * Returns name of the category under which the Wizard is listed.
	 * 
	 * @return Name of Category under which Wizard is listed.
	 */
	public String getWizardCategory() {
		return wizardCategory;
	}

	/**
	 * Returns Icon associated with the name of the Rule Wizard
	 * 
	 * @return Icon associated with the name of Rule Wizard
	 */
	public String getWizardIcon() {
		return wizardIcon;
	}

	/**
	 * Loads the icon once and caches it. The jar is searched under "/images/" first, then the
	 * classpath with the bare name. For example, "timer.gif" is tried as "/images/timer.gif", then
	 * as "timer.gif". If both lookups fail, nothing is cached and the search repeats on the next
	 * call.
	 */
	public ImageIcon getWizardImageIcon() {
		if (wizardIcon == null || wizardIcon.trim().length() == 0)
			return null;
		else {
			if (wizardImageIcon == null) {
				wizardImageIcon = shared.loadIconFromJar("/images/"+wizardIcon);
				if(wizardImageIcon==null){
					wizardImageIcon = shared.loadIconFromClasspath(wizardIcon);
				}
			}
			return wizardImageIcon;
		}
	}

	/**
	 * Checks if the Rule Wizard is applicable for the workstep(s)
	 * 
	 * @param worksteps
	 *            Selected worksteps.
	 * @param processTemplate
	 *            Process template.
	 * @return boolean true if the wizard is applicable to selected workstep(s),
	 *         false otherwise.
	 */
	public boolean isInvokable(Vector worksteps,
			ProcessTemplate processTemplate) {
		// checkPreConditions reports a failed precondition by throwing. Only RuleWizardException
		// means the wizard does not apply; other exceptions propagate.
		try {
			ParseRuleWizardXML.checkPreConditions(wizardName, worksteps,
					processTemplate);
			return true;
		} catch (RuleWizardException e) {
			return false;
		}

	}

	/**
	 * Returns a tool tip message
	 * 
	 * @param worksteps
	 *            Selected worksteps.
	 * @param processTemplate
	 *            Process template.
	 * @return ToolTip Message after parsing information system property and
	 *         process template information. on set.
	 */
	public String getToolTip(Vector worksteps,
			ProcessTemplate processTemplate) {
		/*
		 * Parse information from system property and from process template
		 * object.
		 */
		String toolTipMessage = ParseRuleWizardXML.getTolltipMessage(
				wizardName, worksteps, processTemplate);

		return toolTipMessage;

	}

	public String getWizardDescription() {
		return wizardDescription;
	}

	/**
	 * The only writer of the description. Both constructors leave it "".
	 */
	public void setWizardDescription(String description) {
		wizardDescription = description;
	}
}
