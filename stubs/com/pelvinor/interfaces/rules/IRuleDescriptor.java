// Stand-in for the host interface com.pelvinor.interfaces.rules.IRuleDescriptor (a rule as the
// Designer sees it); implemented by com.pelvinor.rulewizard.manager.RuleDescriptor.
package com.pelvinor.interfaces.rules;

import com.pelvinor.interfaces.foundation.process.IProcessTemplate;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

public interface IRuleDescriptor {
    String getName();
    void setName(String name);
    String getModule();
    void setModule(String module);
    String getWorkstep();
    void setWorkstep(String ws);
    boolean isWizardGenerated();
    void setWizardGenerated(boolean isWizard);
    String getRuleTemplateFileName();
    void setRuleTemplateFileName(String name);
    IProcessTemplate getProcessDefinition();
    void setProcessDefinition(IProcessTemplate processDefinition);
    Locale getLocale();
    void setLocale(Locale locale);
    String getPathToRules();
    void setPathToRules(File pathname);
    Vector getSelectedWorksteps();
    void setSelectedWorksteps(Vector wsVector);
    InputStream getTemplate();
}
