// Stand-in for the host interface com.pelvinor.interfaces.rules.IRuleManager (the Designer's rule
// gateway); implemented by com.pelvinor.rulewizard.manager.RuleManager.
package com.pelvinor.interfaces.rules;

import com.pelvinor.interfaces.foundation.process.IProcessTemplate;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public interface IRuleManager {
    IRuleDescriptor[] getRuleDesc(String pathToRules, String ptID) throws Exception;

    IRuleDescriptor[] getRuleDesc(String pathToRules, String workstep, String ptID) throws Exception;

    boolean create(Component parent, String wzdFile, IProcessTemplate tmp, Vector worksteps,
            String pathToRules, String programName, int mode, HashMap map, Locale locale,
            boolean debug) throws Exception;
}
