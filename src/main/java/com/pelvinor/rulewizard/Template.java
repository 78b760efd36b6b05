package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.data.DescriptionMacro;
import com.pelvinor.rulewizard.data.MacroDataFactory;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.SaveRuleMacro;
import com.pelvinor.rulewizard.gui.EditorException;
import com.pelvinor.rulewizard.gui.EditorFactory;
import com.pelvinor.rulewizard.substitution.DefaultSubstitutionEngine;
import com.pelvinor.rulewizard.substitution.MacroException;
import com.pelvinor.rulewizard.substitution.SubstitutionEngineIF;
import com.pelvinor.rulewizard.substitution.VelocitySubstitutionEngine;
import com.pelvinor.rulewizard.util.HashedVector;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A parsed rule template: macros, screens and rule texts. customize() substitutes the macro values
 * into the texts and writes the rule file and the parameter file.
 */
public class Template extends ParsedObject implements MacroContextIF, TemplateXMLConst {

    SharedResource shared = SharedResource.getInstance();
    ResourceManager resMgr = ResourceManager.getInstance();

    String name;
    String label;
    String iconUrl;
    boolean editRequested = false;
    Locale locale;
    Object[] args;
    String ruleDir;
    String paramFile;

    HashedVector macros = new HashedVector();
    Hashtable parameters = new Hashtable();
    Hashtable globals = new Hashtable();
    Vector screens = new Vector();
    Vector texts = new Vector();
    DescriptionMacro helpMacro;
    EditorFactory editorFactory = new EditorFactory();
    MacroDataFactory macroDataFactory = new MacroDataFactory();

    public Template getTemplate() {
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A localized label replaces the label attribute only when it resolves.
     */
    public void addChild(LocalizedString lstring) {
        String locStr = lstring.getString();
        if (locStr != null)
            setLabel(locStr);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isEditRequested() {
        return editRequested;
    }

    public void setEditRequested(boolean editRequested) {
        this.editRequested = editRequested;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    /** Directory of the rule file when the module macro holds no path. */
    public void setRuleDir(String ruleDir) {
        this.ruleDir = ruleDir;
    }

    /** Parameter file to write; null means next to the rule file. */
    public void setParamFile(String paramFile) {
        this.paramFile = paramFile;
    }

    public MacroDataFactory getMacroDataFactory() {
        return macroDataFactory;
    }

    public EditorFactory getEditorFactory() {
        return editorFactory;
    }

    /**
     * Adds the macro, or replaces the one of the same name at its place.
     */
    public void addMacro(MacroDataIF mdif) {
        mdif.setMacroContext(this);
        macros.put(mdif.getName(), mdif);
    }

    public MacroDataIF getMacro(String name) {
        return (MacroDataIF) macros.get(name);
    }

    /** The macros by name, in template order. */
    public Hashtable getMacroValues() {
        return macros;
    }

    /** An extra substitution parameter besides the macros. */
    public void addParameter(String name, MacroDataIF value) {
        parameters.put(name, value);
    }

    /** A global value found by getReference when no macro has the name. */
    public void setReference(String name, Object value) {
        if (value != null)
            globals.put(name, value);
    }

    public void addScreen(Screen screen) {
        screens.add(screen);
    }

    public void addText(TemplateText text) {
        texts.add(text);
    }

    public DescriptionMacro getHelpMacro() {
        if (helpMacro == null)
            helpMacro = new DescriptionMacro();
        return helpMacro;
    }

    public void setHelpMacro(DescriptionMacro helpMacro) {
        this.helpMacro = helpMacro;
    }

    /**
     * One ScreenEditor per screen, in screen number order; empty screens are left out.
     */
    public Vector buildGUIObjects() throws EditorException, TPException {
        Vector sorted = new Vector(screens);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return ((Screen) a).getNumber() - ((Screen) b).getNumber();
            }
        });
        Vector v = new Vector();
        for (int i = 0; i < sorted.size(); i++) {
            JPanel p = ((Screen) sorted.elementAt(i)).buildGUIObject(this);
            if (p != null)
                v.add(p);
        }
        return v;
    }

    /**
     * Resolves "name" or "name.property": a macro of the template (or its property), else a
     * global value. null when neither exists.
     */
    public Object getReference(String refName) {
        Object obj = macros.get(shared.parseName(refName));
        if (obj == null)
            return globals.get(refName);
        String prop = shared.parseProperty(refName);
        if (prop == null)
            return obj;
        return shared.getMacroProperty(prop, (MacroDataIF) obj);
    }

    /**
     * Same keys, each value resolved by getReference; an unresolved value stays as it is.
     */
    public Hashtable lookupReferences(Hashtable refs) throws EditorException {
        if (refs == null)
            return null;
        Hashtable result = new Hashtable();
        for (Enumeration en = refs.keys(); en.hasMoreElements();) {
            String key = (String) en.nextElement();
            String value = (String) refs.get(key);
            Object obj;
            try {
                obj = getReference(value);
            } catch (MacroException e) {
                throw new EditorException(resMgr.getString("ERR_REFERENCE_MISSING", new String[] { value, key }), e);
            }
            result.put(key, obj != null ? obj : value);
        }
        return result;
    }

    public String processText(String text) throws EditorException, MacroException {
        String begin = "${";
        String end = "}";
        if (texts.size() != 0 && ((TemplateText) texts.elementAt(0)).getBegin() != null) {
            begin = ((TemplateText) texts.elementAt(0)).getBegin();
            end = ((TemplateText) texts.elementAt(0)).getEnd();
        }
        return substitute(text, begin, end, null);
    }

    /**
     * With separators the default engine, without them Velocity; a class name picks the engine.
     */
    private String substitute(String text, String begin, String end, String className) throws MacroException {
        SubstitutionEngineIF engine;
        if (className != null) {
            try {
                engine = (SubstitutionEngineIF) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new MacroException(e);
            }
        } else if (begin != null && end != null)
            engine = new DefaultSubstitutionEngine();
        else
            engine = new VelocitySubstitutionEngine();

        Hashtable params = new Hashtable(parameters);
        for (Enumeration en = macros.keys(); en.hasMoreElements();) {
            Object key = en.nextElement();
            params.put(key, macros.get(key));
        }
        engine.setParameters(params);
        engine.setSeparators(begin, end);
        engine.setText(text);
        return engine.getSubstitution();
    }

    /**
     * The value of the module macro: a path as it is, a folder plus the module name, or a name in
     * the rules directory; the rule extension is added when missing.
     */
    private File getRuleFile() {
        MacroDataIF module = getMacro(RuleWizardConstants.MODULE_MACRO);
        String value = module.getStringValue();
        if (module instanceof SaveRuleMacro && ((SaveRuleMacro) module).isFolderSelection())
            return new File(value, ((SaveRuleMacro) module).getModuleName() + RuleWizardConstants.DOT_EXT_RULE);
        if (!value.endsWith(RuleWizardConstants.DOT_EXT_RULE))
            value = value + RuleWizardConstants.DOT_EXT_RULE;
        if (new File(value).getParent() != null)
            return new File(value);
        return new File(ruleDir, value);
    }

    /**
     * Writes the substituted rule texts into the rule file (UTF-8) and all macros into the
     * parameter file. Returns the absolute path of the rule file.
     */
    public String customize() throws MacroException, EditorException, TPException {
        StringBuffer rule = new StringBuffer();
        for (int i = 0; i < texts.size(); i++) {
            TemplateText text = (TemplateText) texts.elementAt(i);
            rule.append(substitute(text.getText(), text.getBegin(), text.getEnd(), text.getClassName()));
        }

        File ruleFile = getRuleFile();
        try {
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(ruleFile), UTF_8_ENCODING));
            writer.write(rule.toString());
            writer.close();
        } catch (IOException e) {
            throw new TPException(resMgr.getString("ERROR_SAVING_RULES", new String[] { e.getMessage() }), e);
        }

        String params = paramFile;
        if (params == null)
            params = new File(ruleFile.getParentFile(), shared.removeExt(ruleFile.getName())
                    + RuleWizardConstants.PARAM_SUFIX + RuleWizardConstants.EXT_RULE_PARAM).getPath();
        XMLPersistenceMgr pm = new XMLPersistenceMgr();
        Vector all = macros.asVector();
        for (int i = 0; i < all.size(); i++)
            pm.addMacroData((MacroDataIF) all.elementAt(i));
        try {
            pm.writeFile(params);
        } catch (IOException e) {
            throw new TPException(resMgr.getString("ERROR_SAVING_PARAMS", new String[] { e.getMessage() }), e);
        }
        return ruleFile.getAbsolutePath();
    }
}
