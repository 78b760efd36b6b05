package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.MacroString;
import com.pelvinor.rulewizard.gui.EditorException;
import com.pelvinor.rulewizard.manager.ManageRWConfXML;
import com.pelvinor.rulewizard.manager.ParseRuleWizardXML;
import com.pelvinor.rulewizard.manager.RuleAttributes;
import com.pelvinor.rulewizard.manager.RuleDescriptor;
import com.pelvinor.rulewizard.manager.RuleWizardAttributes;
import com.pelvinor.rulewizard.process.ProcessArgs;
import com.pelvinor.rulewizard.substitution.MacroException;
import com.pelvinor.rulewizard.util.HashedVector;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Reads a rule template (.rtu), optionally restores saved values from a parameter file (.rtp),
 * and writes the customized rule.
 */
public class RuleWizard {

    private SharedResource shared = SharedResource.getInstance();
    private Template template;

    // State kept for the registry (rwconf.xml) work.
    /** The .rtu file name as given. */
    private String name;
    /** Rules directory; null when the wizard has none (-t and -t -e). */
    private String rulesDir;
    private Vector worksteps;
    /** Rule instance name (tag); set by the edit constructor. */
    private String instanceName;
    /** Absolute path of the last generated rule file. */
    private String generatedFile;

    /**
     * Delete mode: removes the entry of instance tag of the wizard file name for the
     * workstep templateXML from xmlDir/rwconf.xml, then its module files in xmlDir: the rule,
     * .bpo, _param.rtp and _data* files. Nothing happens when there is no such entry.
     */
    public RuleWizard(String name, String tag, String templateXML, String xmlDir) {
        RuleAttributes rule = ManageRWConfXML.removeRule(xmlDir, name, tag, templateXML);
        if (rule == null)
            return;
        String module = (rule.getRuleModuleAttributes() != null ? rule.getRuleModuleAttributes() : rule.getModuleAttributes()).getModuleName();
        File[] files = new File(xmlDir).listFiles();
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            if (fileName.equals(module + RuleWizardConstants.DOT_EXT_RULE) || fileName.equals(module + RuleWizardConstants.DOT_EXT_BPO)
                    || fileName.equals(module + RuleWizardConstants.PARAM_SUFIX + RuleWizardConstants.EXT_RULE_PARAM) || fileName.startsWith(module + "_data"))
                files[i].delete();
        }
    }

    /** Headless create. */
    public RuleWizard(String name, ProcessTemplate process, Vector ruleRequirements, String xmlDir) {
        this(name, process, ruleRequirements, xmlDir, Locale.getDefault());
    }

    /**
     * Edit an existing instance: restores the values of the instance's .rtp, found through
     * xmlIn/rwconf.xml; customize rewrites the rule, that .rtp and the entry.
     */
    public RuleWizard(String name, String tag, ProcessTemplate process, Vector ruleRequirements, String xmlIn, Locale locale) {
        this(name, process, ruleRequirements, xmlIn, locale);
        instanceName = tag;
        RuleDescriptor[] descriptors = new ManageRWConfXML().getRuleDesc(xmlIn, true, "", null);
        for (int i = 0; i < descriptors.length; i++)
            if (descriptors[i].getName().equals(tag) && descriptors[i].getRuleTemplateFileName().equals(new File(name).getName()))
                readParams(descriptors[i].getWizardParamFile().getPath());
    }

    /** Designer create with GUI. */
    public RuleWizard(String name, ProcessTemplate process, Vector ruleRequirements, String xmlDir, Locale locale) {
        init(name, new Object[] { new ProcessArgs(process, ruleRequirements, xmlDir) }, process, ruleRequirements, xmlDir, locale);
    }

    /** Stand-alone wizard bound to an application. */
    public RuleWizard(String idName, ProcessTemplate process, String xmlDir) {
        this(idName, process, new Vector(), xmlDir, Locale.getDefault());
    }

    /** As the stand-alone wizard, restoring the values of the .rtp xmlOut, which is rewritten. */
    public RuleWizard(String idName, ProcessTemplate process, String xmlIn, String xmlOut) {
        this(idName, process, new Vector(), xmlIn, Locale.getDefault());
        readParams(xmlOut);
    }

    /** Template alone. */
    public RuleWizard(String idName) {
        init(idName, new Object[0], null, null, null, Locale.getDefault());
    }

    /** Template alone, restoring the values of the .rtp xmlOut, which is rewritten. */
    public RuleWizard(String idName, String xmlOut) {
        this(idName);
        readParams(xmlOut);
    }

    /**
     * A bare .rtu file name is looked up in &lt;oebps.home&gt;/templates.
     */
    private void init(String name, Object[] args, ProcessTemplate process, Vector worksteps, String dir, Locale locale) {
        this.name = name;
        this.worksteps = worksteps;
        this.rulesDir = dir;

        File file = new File(name);
        if (file.getParent() == null)
            file = new File(new File(shared.getConfProp(RuleWizardConstants.SBM_HOME), RuleWizardConstants.SBM_TEMPLATES), name);
        XMLTemplateParser parser = new XMLTemplateParser((locale != null) ? locale : Locale.getDefault(), args);
        parser.setSource(file);
        template = parser.parse();
        template.setName(shared.removeExt(file.getName()));
        template.setRuleDir(dir);
        template.setReference(RuleWizardConstants.PATH_TO_RULES, dir);
        template.setReference(RuleWizardConstants.PROCESSDEFINITION, process);
    }

    private void readParams(String xmlOut) {
        template.setParamFile(xmlOut);
        XMLTemplateParser parser = new XMLTemplateParser(template);
        parser.setSource(xmlOut);
        parser.parse();
    }

    public Template getTemplate() {
        return template;
    }

    public boolean isEditRequested() {
        return template.isEditRequested();
    }

    /**
     * Writes the rule and parameter files; with a rules directory also the registry entry.
     * Returns the absolute path of the rule file.
     */
    public String customize() throws MacroException, EditorException, TPException {
        generatedFile = template.customize();
        if (rulesDir != null)
            updateRegistry();
        return generatedFile;
    }

    /**
     * Writes or replaces the instance's entry in &lt;rulesDir&gt;/rwconf.xml, under the wizard's
     * catalog name and category. A new instance is named after its module.
     */
    private void updateRegistry() {
        String module = shared.removeExt(new File(generatedFile).getName());
        String ws = "";
        for (int i = 0; worksteps != null && i < worksteps.size(); i++)
            ws += (i == 0 ? "" : ",") + ((Workstep) worksteps.elementAt(i)).getName();
        RuleWizardAttributes wa = null;
        for (Iterator it = ParseRuleWizardXML.getAllWizards().values().iterator(); it.hasNext();) {
            RuleWizardAttributes a = (RuleWizardAttributes) it.next();
            if (a.getWizardFile().equals(new File(name).getName()))
                wa = a;
        }
        ManageRWConfXML.writeRule(rulesDir, wa == null ? template.getName() : wa.getWizardName(), name,
                wa == null ? "" : wa.getWizardCategory(), instanceName == null ? module : instanceName, ws, module, null);
    }

    /**
     * Sets macro values (String values or macros), adds the map entries as extra substitution
     * parameters, reparses the macro arguments with the given process, then writes the rule.
     */
    public boolean setMacroValues(Hashtable macroValues, HashMap map, Vector workstep, String pathToRules, ProcessTemplate tmp) {
        for (Enumeration en = macroValues.keys(); en.hasMoreElements();) {
            String key = (String) en.nextElement();
            Object value = macroValues.get(key);
            if (value instanceof MacroDataIF)
                template.addMacro((MacroDataIF) value);
            else
                template.getMacro(key).setStringValue((String) value);
        }
        for (Iterator it = map.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            MacroString ms = new MacroString(key);
            ms.setStringValue(String.valueOf(map.get(key)));
            template.addParameter(key, ms);
        }

        worksteps = workstep;
        rulesDir = pathToRules;
        Object[] args = { new ProcessArgs(tmp, workstep, pathToRules) };
        template.setArgs(args);
        template.setRuleDir(pathToRules);
        template.setReference(RuleWizardConstants.PATH_TO_RULES, pathToRules);
        template.setReference(RuleWizardConstants.PROCESSDEFINITION, tmp);
        Vector macros = ((HashedVector) template.getMacroValues()).asVector();
        for (int i = 0; i < macros.size(); i++) {
            MacroDataIF mdif = (MacroDataIF) macros.elementAt(i);
            if (mdif.getArgs() != null)
                mdif.parseArgs(args, mdif.getArgs());
        }
        customize();
        return true;
    }
}
