/*
 * A wizard step that asks for the file to save a rule to, or for a folder when folder selection is
 * on. The typed text lives in a FileChooser's filename field, and save and load copy it to and
 * from the SaveRuleMacro. initGUI reads the "show-border" and "folder-selection" parameters, and
 * showGUI then builds the chooser and sets ruleFileField. A macro must be set before showGUI runs,
 * and showGUI must run before load, save, verify or setFocus, or those calls hit a null field.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.SaveRuleMacro;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.FileChooser;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SaveRuleEditor extends DefaultEditor {

    private SharedResource shared = SharedResource.getInstance();

    //rule file extension from the configuration
    private final String EXT_RULE = shared.getConfProp("ruleeditor.rulefileextension");
    /**
     * The configured extension with a leading dot. The name check in verify requires the file name
     * to end with this.
     */
    private final String DOT_EXT_RULE = "." + EXT_RULE;

    /**
     * Created in showGUI, as a files-only chooser filtered by EXT_RULE or as a directories-only
     * chooser.
     */
    private FileChooser fc;
    /**
     * This is the chooser's own text field, not a separate one, so what the user picks or types in
     * the chooser is what save stores.
     */
    private JTextField ruleFileField;
    private ResourceManager resMgr = ResourceManager.getInstance();

    /**
     * Defaults to false, so without a "folder-selection" parameter the editor asks for a file and
     * runs the full checks in verify.
     */
    private boolean folderSelection;
    private boolean showBorder = true;

    SaveRuleMacro macro;

    public void initGUI(Hashtable params) {
        String showBorderStr = (String) params.get("show-border");
        Debugger.println(">>SaveRuleEditor.initGUI showBorderStr:" + showBorderStr);
	    String folderSelectionStr = (String) params.get("folder-selection");
	    Debugger.println(">>SaveRuleEditor.initGUI folderSelectionStr:" + folderSelectionStr);

        if (showBorderStr != null) {
            try {
                // Boolean.valueOf gives true only for "true" in any case; "yes", "1" or any other
                // text gives false.
                showBorder = Boolean.valueOf(showBorderStr).booleanValue();
            } catch (Exception ex) {
                showBorder = true;
            }
        }
        Debugger.println(">>SaveRuleEditor.initGUI showBorder:" + showBorder);
        if (folderSelectionStr != null) {
            try {
                folderSelection = Boolean.valueOf(folderSelectionStr).booleanValue();
            } catch (Exception ex) {
                folderSelection = true;
            }
        }
        Debugger.println(">>SaveRuleEditor.initGUI folderSelection:" + folderSelection);
    }

    public MacroDataIF getMacroData() {
        return macro;
    }

    public void setMacroData(MacroDataIF macro) {
        this.macro = (SaveRuleMacro) macro;
    }

    public void save() {
        Debugger.println("SaveRuleEditor.save() ruleFileField:" + ruleFileField.getText());
        macro.setStringValue(ruleFileField.getText());
    }

    public void load() {
        ruleFileField.setText(macro.getStringValue());
    }

    public boolean verify() {
        if (ruleFileField.getText() == null || ruleFileField.getText().length() == 0) {
            // An empty name fails in both modes, and the result is whatever showWarning returns.
            return shared.showWarning(SwingUtilities.getRoot(this), resMgr.getString("WARNING_RULE_FILE"));
        }
        // In folder mode only the non-empty check applies.
        if (folderSelection) return true;

        File ruleFile = new File(ruleFileField.getText());
        File folder = ruleFile.getParentFile();
        if(folder != null){
        // The parent folder must already exist and be writable; it is never created here.
        if (!folder.exists() || !folder.canWrite()) {
            return shared.showWarning(SwingUtilities.getRoot(this), resMgr.getString("WARNING_PATH_RULE_FILE", new String[]{folder.getAbsolutePath()}));
        }
        String fileName = new File(ruleFileField.getText()).getName();
        // The check is case sensitive. For example, with an extension of "rul", "out/a.rul" passes
        // but "out/a.RUL" and "out/a.txt" get the warning.
        if (!fileName.endsWith(DOT_EXT_RULE)) {
            String args[] = {DOT_EXT_RULE};
            return shared.showWarning(SwingUtilities.getRoot(this), resMgr.getString("WARNING_EXT_RULE_FILE", args));
        }
        // Only the file name is checked, so spaces in the folder path are accepted.
        if (fileName.indexOf(" ") != -1) {
            return shared.showWarning(SwingUtilities.getRoot(this), resMgr.getString("WARNING_BLANKS_RULE_FILE"));
        }
        // Only an existing file leads to a question; a new file passes straight to true.
        if (fc.fileExists()) {
            String args[] = {ruleFileField.getText()};
            int answer = shared.showConfirmationYN(SwingUtilities.getRoot(this), resMgr.getString("FILE_ALREADY_EXISTS", args), false);
            // only an explicit "yes" allows overwriting the existing file
            return answer == JOptionPane.YES_OPTION;
        }
        } else {
        	// no parent folder given, let the user pick the location
        	File file = new File (ruleFileField.getText());
        	
        	// A bare name has no folder to check, so the chooser dialog opens at it and verify
        	// reports failure, which keeps the user on this step.
        	fc.openDialog(file, JFileChooser.FILES_ONLY);
        	return false;
        }
        return true;
    }

    public void showGUI() {
        // Passes the mode to the macro before the GUI is built, so setMacroData must already have
        // been called.
        macro.setFolderSelection(folderSelection);
        if (showBorder) setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createEtchedBorder(), label));

        setLayout(new BorderLayout());

        if (!folderSelection){
        	// A save chooser limited to rule files, whose field then holds a full file path.
        	fc = new FileChooser("", EXT_RULE, resMgr.getString("FILE_FILTER_RULES_DSC"), JFileChooser.SAVE_DIALOG);
        
        	// When DefaultEditor.z is true the method does not return here, and the
        	// directories-only chooser below replaces fc and is added as well.
        	if (!DefaultEditor.z) {
        		add(fc);
        		ruleFileField = fc.getFilenameField();
        		return;
        	}
        } 
        fc = new FileChooser(label, "", resMgr.getString("FILE_FILTER_RULES_DSC"), JFileChooser.SAVE_DIALOG,
                JFileChooser.DIRECTORIES_ONLY);
        add(fc);
        ruleFileField = fc.getFilenameField();
    }

    public void setFocus() {
        Debugger.println("SaveRuleEditor.setFocus");
        fc.setFocus();

    }
}
