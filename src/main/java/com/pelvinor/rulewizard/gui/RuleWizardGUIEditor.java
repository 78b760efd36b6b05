package com.pelvinor.rulewizard.gui;

import com.pelvinor.interfaces.rules.IRuleDescriptor;
import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.manager.ManageRWConfXML;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

/**
 * Takes a new rule that no wizard makes (RuleManager.createNewRule) and registers it in the
 * registry of its rules directory under the first SPECIAL_WIZARDS file (NewRule.rtu), so that
 * RuleManager.getRuleDesc lists it and open and delete act on it. The rule file itself is left
 * to the rule editor.
 */
public class RuleWizardGUIEditor {

	private static SharedResource shared = SharedResource.getInstance();

	/**
	 * The descriptor needs a name and a path to rules; its workstep may be null (no workstep).
	 * Without a module, the module becomes name + DOT_EXT_RULE. The descriptor is marked as a
	 * NewRule.rtu rule that is not wizard generated.
	 */
	public void setRuleDescriptor(IRuleDescriptor rd) throws RuleWizardException {
		if (rd.getModule() == null || rd.getModule().length() == 0)
			rd.setModule(rd.getName() + RuleWizardConstants.DOT_EXT_RULE);
		rd.setRuleTemplateFileName(RuleWizardConstants.SPECIAL_WIZARDS[0]);
		rd.setWizardGenerated(false);
		ManageRWConfXML.writeRule(rd.getPathToRules(), "New Rule", RuleWizardConstants.SPECIAL_WIZARDS[0], "",
				rd.getName(), rd.getWorkstep(), shared.removeExt(rd.getModule()), null);
	}
}
