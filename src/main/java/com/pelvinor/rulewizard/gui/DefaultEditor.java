/*
 * Holds the layout and display state of each editor behind plain accessors: the label, references,
 * grid constraints, template, help text and the showLabel and resizable flags. Subclasses own the
 * macro data and the load, save and verify cycle. In the subclasses shown, setMacroData has to
 * come before load, save, verify and showGUI, because those methods use the data without a null
 * check.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.data.MacroDataIF;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * Base class of the editors: a JPanel with a BorderLayout that keeps the label, references,
 * constraints, template and help text. Subclasses supply the macro data and the GUI.
 */
public abstract class DefaultEditor extends JPanel implements EditorIF {

    /** Control-flow flag; false in normal runs. */
    public static boolean z;

    /** Control-flow flag; false in normal runs. */
    public static boolean singlePass;

    protected String label;

    /**
     * Protected, but WorkstepEditor declares its own field of the same name, which hides this one.
     */
    protected Hashtable references;

    private Template template;

    private GridBagConstraints constraints;

    private GridBagConstraints labelConstraints;

    private boolean showLabel = true;

    private boolean resizable = false;

    private String helpText;

    public DefaultEditor() {
        // BorderLayout lets TextEditor put its field at CENTER; DateExpressionEditor and
        // WorkstepEditor switch to GridBagLayout.
        setLayout(new BorderLayout());
    }

    /**
     * Empty by default, so a subclass that needs the parameters must override it.
     */
    public void initGUI(Hashtable params) {
    }

    /**
     * WorkstepEditor adds a JLabel for a child only when this is not null.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setReferences(Hashtable references) {
        this.references = references;
    }

    public GridBagConstraints getConstraints() {
        return constraints;
    }

    public void setConstraints(GridBagConstraints c) {
        constraints = c;
    }

    public GridBagConstraints getLabelConstraints() {
        return labelConstraints;
    }

    public void setLabelConstraints(GridBagConstraints c) {
        labelConstraints = c;
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template t) {
        template = t;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public abstract MacroDataIF getMacroData();

    public abstract void setMacroData(MacroDataIF md);

    public abstract void load();

    public abstract void save();

    public abstract boolean verify();

    public abstract void showGUI();

    public abstract void setFocus();
}
