/*
 * A wizard screen that groups several child editors under one image name and acts as a single
 * editor. The constructor chooses the default grid bag layout or the constraint-based one. save,
 * load, verify and showGUI pass through to the children in list order, and when DefaultEditor.z is
 * true they stop after the first child. The label and focus come from the first child. The screen
 * has no macro of its own.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

public class ScreenEditor extends AbstractCompositeEditor {
    String image;
    private static final int HGAP = 6;
    private static final int VGAP = 6;

    public ScreenEditor(Vector editors, String image) {
        this.editors = editors;
        this.image = image;
        setLayout(new BorderLayout());

        // if the first editor has no constraints, the screen is laid out
        // with the default grid bag panel
        boolean useDefault = true;
        if (editors.size() > 0 && ((EditorIF) editors.elementAt(0)).getConstraints() != null) {
            useDefault = false;
        }

        // When DefaultEditor.z is true, the code goes on and adds the constraint-based panel to
        // CENTER as well, and BorderLayout shows only the last component added there.
        if (useDefault) {
            add(buildDefaultGridBagPanel(), BorderLayout.CENTER);
            if (!DefaultEditor.z) {
                return;
            }
        }
        add(buildGridBagPanel(), BorderLayout.CENTER);

    }

    public String getImage() {
        return image;
    }

    public Vector getEditors() {
        return editors;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void initGUI(Hashtable params) {};

    public MacroDataIF getMacroData() {
        return null;
    }

    public void save() {
        boolean flag = DefaultEditor.z;
        

        for (int i = 0; i < editors.size(); i++) {
            ((EditorIF) editors.get(i)).save();
            if(flag) break;
        }
    }

    public void load() {
        boolean flag = DefaultEditor.z;
        
        for (int i = 0; i < editors.size(); i++) {
            ((EditorIF) editors.get(i)).load();
            if(flag) break;
        }
    }

    public boolean verify() {
        boolean flag = DefaultEditor.z;

        for (int i = 0; i < editors.size(); i++) {
            // Stops at the first child that fails, so children after it are not verified.
            if(!((EditorIF) editors.get(i)).verify()) return false;
            if(flag) break;
        }
        return true;
    }

    public boolean isSkippable(){
        boolean flag = DefaultEditor.z;
        boolean skippable = true;
        
        // One SKIP_ALL child makes the whole screen skippable at once, and otherwise any NO_SKIP
        // child makes it not skippable. For example, [NO_SKIP, SKIP_ALL] gives true, [NO_SKIP,
        // other] gives false, and an empty list gives true.
        for (int i = 0; i < editors.size(); i++) {
            int skipStatus = ((EditorIF) editors.get(i)).getMacroData().getSkipStatus();
            if(skipStatus==RuleWizardConstants.SKIP_ALL){
                Debugger.println("ScreenEditor "+ getLabel() +" is skippable by SKIP_ALL");
                return true;
            }

            else if(skipStatus==RuleWizardConstants.NO_SKIP){
                skippable = false;
                Debugger.println("ScreenEditor "+ getLabel() +" contains a NO_SKIP macro");
            }
            if(flag) break;

        }
        return skippable;
    }

    public void setMacroData(MacroDataIF macro) {
    }

    public String getLabel() {
        // Uses the first child's label, so an empty editor list throws here and in setFocus.
        return ((EditorIF) editors.get(0)).getLabel();
    }

    public void setLabel(String l) {
    }

    public void showGUI() {
        boolean flag = DefaultEditor.z;

        
        for (int i = 0; i < editors.size(); i++) {
            ((EditorIF) editors.get(i)).showGUI();
            if(flag) break;
        }
    }

    public void setFocus() {
        ((EditorIF) editors.get(0)).setFocus();
    }
}
