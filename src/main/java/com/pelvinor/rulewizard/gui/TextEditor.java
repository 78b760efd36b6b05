package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.MacroString;

import java.awt.BorderLayout;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * An {@link EditorIF} that edits a {@link MacroString} (or a Varname) in one text field. The
 * field is made in the constructor, because WorkstepEditor never calls showGUI.
 */
public class TextEditor extends DefaultEditor {
    /** The text field */
    JTextField field = new JTextField();

    /** The MacroString data object */
    MacroString md;

    public TextEditor() {
        add(field, BorderLayout.CENTER);
    }

    public void load() {
        field.setText(md.getStringValue());
    }

    public void save() {
        md.setStringValue(field.getText());
    }

    /** Saves the text, then lets the data check it (and warn). */
    public boolean verify() {
        save();
        return md.verify(SwingUtilities.getRoot(this));
    }

    public MacroDataIF getMacroData() {
        return md;
    }

    public void setMacroData(MacroDataIF m) {
        md = (MacroString) m;
    }

    public void showGUI() {
    }

    public void setFocus() {
        field.requestFocus();
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        field.setEnabled(b);
    }
}
