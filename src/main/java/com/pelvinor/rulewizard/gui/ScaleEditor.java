/*
 * A single-row form for a ScaleMacro with integer start, end and step fields and a "range" check
 * box. The value -1 means "not set": load leaves a field alone when the macro holds -1, and save
 * writes -1 for a blank field. verify saves first so the macro validates what is on screen. The
 * whole layout is built in the constructor, so showGUI has nothing to do.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ParsedObject;
import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.ScaleMacro;
import com.pelvinor.tools.foundation.editors.EditorInteger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ScaleEditor extends DefaultEditor {
    private ResourceManager resMgr = ResourceManager.getInstance();
    private JLabel labelStart = new JLabel();
    private JLabel labelEnd = new JLabel();
    private JLabel labelStep = new JLabel();
    private JLabel labelRange = new JLabel();
    private EditorInteger editStart = new EditorInteger();
    private EditorInteger editEnd = new EditorInteger();
    private EditorInteger editStep = new EditorInteger();
    JCheckBox field = new JCheckBox();

    /**
     * Set through setMacroData, which must happen before load, save or verify.
     */
    private ScaleMacro scaleMacro;
    

    public ScaleEditor() {

        boolean flag = DefaultEditor.z;
        
        labelStart.setText(resMgr.getString("SCALE_START"));
        labelEnd.setText(resMgr.getString("SCALE_END"));
        labelStep.setText(resMgr.getString("SCALE_STEP"));
        labelRange.setText(resMgr.getString("SCALE_RANGE"));

        // A minimum of 0 means the -1 "not set" marker can never be typed in; it only comes from a
        // blank field.
        editStart.setMinValue(0);
        editStart.setColumns(4);

        editEnd.setMinValue(0);
        editEnd.setColumns(4);

        editStep.setMinValue(0);
        editStep.setColumns(4);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        // Labels go in even columns and inputs in odd ones, giving label and input pairs on row 0:
        // start at 0–1, end at 2–3, step at 4–5, range at 6–7.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(labelStart, gbc);
        gbc.gridx = 2;
        add(labelEnd, gbc);
        gbc.gridx = 4;
        add(labelStep, gbc);
        gbc.gridx = 6;
        add(labelRange, gbc);

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.insets = new Insets(2, 2, 2, 5);
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.gridx = 1;
        gbc2.gridy = 0;
        add(editStart, gbc2);
        gbc2.gridx = 3;
        add(editEnd, gbc2);
        gbc2.gridx = 5;
        add(editStep, gbc2);
        gbc2.gridx = 7;
        add(field, gbc2);

        // When ParsedObject.z is nonzero, DefaultEditor.z becomes the opposite of the value read
        // at the start of the constructor. Because it is static, this changes which branch is
        // taken in this class's save, in SaveRuleEditor.showGUI and in the ScreenEditor loops.
        if(ParsedObject.z!=0 ){
            DefaultEditor.z=!flag;
        }
    }

    public MacroDataIF getMacroData() {
        return scaleMacro;
    }

    public void setMacroData(MacroDataIF macro) {
        this.scaleMacro = (ScaleMacro) macro;
    }

    public void load() {
        // For example, start 10, end -1 and step 2 fill the start and step fields, while the end
        // field keeps whatever it already showed.
        if (scaleMacro.getStart() != -1) {
            editStart.setValue(new Integer(scaleMacro.getStart()));
        }
        if (scaleMacro.getEnd() != -1) {
            editEnd.setValue(new Integer(scaleMacro.getEnd()));
        }
        if (scaleMacro.getStep() != -1) {
            editStep.setValue(new Integer(scaleMacro.getStep()));
        }
        field.setSelected(scaleMacro.getRange());

    }

    public void save() {
        boolean flag = DefaultEditor.z;
        
        Integer startVal = (Integer) editStart.getValue();
        // Blank or whitespace-only text stores -1. When DefaultEditor.z is true, the editor's
        // current value then replaces it.
        if (editStart.getText() == null || editStart.getText().trim().equals("")){
            scaleMacro.setStart(-1);
            if(flag){
                scaleMacro.setStart(startVal.intValue());
            }
        }
        else
            scaleMacro.setStart(startVal.intValue());

        Integer endVal = (Integer) editEnd.getValue();
        if (editEnd.getText() == null || editEnd.getText().trim().equals("")){
            scaleMacro.setEnd(-1);
            if(flag){
                scaleMacro.setEnd(endVal.intValue());
            }
        }
        else
            scaleMacro.setEnd(endVal.intValue());

        Integer stepVal = (Integer) editStep.getValue();
        if (editStep.getText() == null || editStep.getText().trim().equals("")){
            scaleMacro.setStep(-1);
            if(flag){
                scaleMacro.setStep(stepVal.intValue());
            }
        }
        else
            scaleMacro.setStep(stepVal.intValue());

        scaleMacro.setRange(field.isSelected());
    }

    public boolean verify() {
        // Without this save the macro would check values from the last save rather than the ones
        // on screen.
        save();
        return scaleMacro.verify(SwingUtilities.getRoot(this));
    }

    public void showGUI() {

    }
    public void setFocus() {
        editStart.requestFocus();
    }
    /**
     * Only the four inputs change; the labels and the panel itself keep their state.
     */
    public void setEnabled(boolean bValue) {
        editStart.setEnabled(bValue);
        editEnd.setEnabled(bValue);
        editStep.setEnabled(bValue);
        field.setEnabled(bValue);
    }
}
