package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.BooleanMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/**
 * An {@link EditorIF} that uses a JCheckBox to display it's data, and
 * requires that the data object be a {@link BooleanMacro BooleanMacro}.
 * @see BooleanMacro
 * @see JCheckBox
 */
public class CheckBoxEditor extends DefaultEditor {
    /** The JCheckBox component */
    JCheckBox field = new JCheckBox();

    /** The BooleanMacro data object */
    BooleanMacro boolMacro;

    public CheckBoxEditor() {
        // In a BorderLayout, WEST keeps the checkbox at its preferred width on the left instead of
        // stretching it.
        this.add(field, BorderLayout.WEST);
    }

    /** Save the state of the JCheckBox component to the BooleanMacro */
    public void save() {
        // setMacroData must be called before save or load, or boolMacro is null here.
        boolMacro.setBoolValue(field.isSelected());
    }

    /** Load the state of the BooleanMacro value to the JCheckBox */
    public void load() {
        field.setSelected(boolMacro.getBoolValue());
    }

    /** Dummy method. Currently there is no verification procedure for CheckBoxEditor. */
    public boolean verify() {
        return true;
    }

    /** Returns the data managed by the given Editor object */
    public MacroDataIF getMacroData() {
        return boolMacro;
    }

    /** Sets the data for the given Editor object */
    public void setMacroData(MacroDataIF m) {
        // Anything other than a BooleanMacro fails here with ClassCastException rather than on the
        // next load or save.
        this.boolMacro = (BooleanMacro) m;
    }

    /** Dummy Method:  Currently there is no other GUI than the baseclass DefaultEditor's to show. */
    public void showGUI() {
        // empty GUI
        // all GUI must originate from baseclass
    }

    /**
     * Set the focus to where it should go when the Editor is shown.
     * All default behaviors: field.requestFocus()
     * <br />
     * Default attaches to JCheckBox.
     * @see DefaultEditor#setFocus
     * @see java.awt.Component#requestFocus
     */
    public void setFocus() {
        field.requestFocus();
    }

    /** Sets the visual cue to determine whether the editor can be use. After setEnabled(bool) is called, the underlying checkbox is enabled if bool is true, and disabled if bool is false. */
    public void setEnabled(boolean b) {
        // Only the checkbox is toggled; the DefaultEditor panel itself is left unchanged.
        field.setEnabled(b);
    }


}
