/*
 * A Swing editor that picks the process an action works on: the current process, a process held in
 * a dataslot chosen from a combo box, or a process named through a file chooser. Three radio
 * buttons share one ButtonGroup, and actionPerformed enables only the input that belongs to the
 * clicked button. load copies the CreateMacro state into the controls, hiding any option the macro
 * turns off and moving selectedRadio to a choice that stays visible. save copies the controls
 * back, and verify calls save before it checks the entry. setMacroData has to be called before
 * load, save, verify, setFocus or getHelpText, because each of them dereferences createMacro.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CreateMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.util.FileChooser;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.editors.EditorComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

/**
 * Editor choosing the process of an action: the current one, one named in a dataslot, or one given
 * by name.
 */
public class ProcessAction extends DefaultEditor implements ActionListener {
	protected static int DEFAULT_COLS = 15;
	protected static String spaces = "                    "; // 20 spaces
	protected String bldExt = // Pelvinor Process Builder GUI Ext .
		SharedResource.getInstance().getConfProp(com.pelvinor.rulewizard.util.RuleWizardConstants.EXT_PROCESS);
	String retHelp = ""; // String contains HelpText

	public ProcessAction() {
		// radCurrentProcess is built by its field initializer, which runs before this body; the
		// other two radio buttons are created here.
		radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS"));
		radProcess = new JRadioButton();
		radProcess.setText(resMgr.getString("PROCESS_NAME"));
		radPName = new JRadioButton();
		radPName.setText(resMgr.getString("PROCESS_NAME_TEXT") + spaces);

		// initialize the dropdown to draw icons
		combo = new EditorComboBox();
		combo.setLabel("Dataslot");
		// The chooser is limited to the extension read from configuration under EXT_PROCESS.
		fc =
			new FileChooser(
				" ",
				bldExt,
				"Process Template Files",
				JFileChooser.OPEN_DIALOG);
		fc.setColSize(DEFAULT_COLS);
		fc.setFullPath(false);

		// The group allows at most one of the three radio buttons to be selected.
		butGroup = new ButtonGroup();
		butGroup.add(radCurrentProcess);
		butGroup.add(radProcess);
		butGroup.add(radPName);

		radCurrentProcess.addActionListener(this);
		radProcess.addActionListener(this);
		radPName.addActionListener(this);

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));

		setLayout(new GridBagLayout());
		// One constraints object is reused, and each row panel is placed in column 0 at rows 0, 1
		// and 2, anchored west.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		//1st panel
		gbc.gridx = 0;
		gbc.gridy = 0;
		JPanel pan = new JPanel();
		pan.add(radCurrentProcess);
		add(pan, gbc);
		//2nd panel
		gbc.gridx = 0;
		gbc.gridy = 1;
		JPanel pan1 = new JPanel();
		pan1.add(radProcess);
		pan1.add(combo);
		add(pan1, gbc);
		//3rd panel
		gbc.gridx = 0;
		gbc.gridy = 2;
		JPanel pan2 = new JPanel();
		pan2.add(radPName);
		pan2.add(fc);
		add(pan2, gbc);
	}
	private void setInitialData() {
	}
	/**
	 * These are the same enable states that load applies for each value of selectedRadio.
	 */
	public void actionPerformed(ActionEvent aevt) {
		Object source = aevt.getSource();
		if (source == radCurrentProcess) {
			combo.setEnabled(false);
			fc.setEnabled(false);
		}
		if (source == radProcess) {
			combo.setEnabled(true);
			fc.setEnabled(false);
		}
		if (source == radPName) {
			combo.setEnabled(false);
			fc.setEnabled(true);
		}
	}
	private ResourceManager resMgr = ResourceManager.getInstance();
	private SharedResource shared = SharedResource.getInstance();
	// Swing components required for the editor
	
	JRadioButton radCurrentProcess =new JRadioButton();
	private ButtonGroup butGroup;
	JRadioButton radProcess;
	JRadioButton radPName;
	public CreateMacro createMacro; // reference to Macro object to write/read
									// data typically to/from XML file
	private EditorComboBox combo;
	private FileChooser fc;
	public void initGUI(java.util.Hashtable references) { // Use hashtable to
														  // get references to
														  // other editors or
														  // Macro objects
	}
	public void setMacroData(MacroDataIF createMacro) { // set the Macro data
														// to read form and save
														// to
		this.createMacro = (CreateMacro) createMacro;
	}
	public MacroDataIF getMacroData() { // get the Macro data
		return this.createMacro; // return the Macro data this editor manages
	}
	public void load() { // load the data from Macro object to Editor
		// Both inputs start disabled, so they stay disabled if selectedRadio matches none of the
		// three names.
		combo.setEnabled(false);
		fc.setEnabled(false);
		// The three visibility checks run in sequence, so each later check sees the selectedRadio
		// left by the earlier ones. For example, if a stored "radCurrentProcess" has its option
		// hidden, it becomes "radProcess" here.
		if (createMacro.getShowCurrentProcessValue().equals("false"))
		{
			radCurrentProcess.setVisible(false);
			radProcess.setVisible(true);
			if (createMacro.selectedRadio.equals("radPName"))
			{
				createMacro.selectedRadio = "radPName";
			}
		else
				createMacro.selectedRadio = "radProcess";
		}
		// With the dataslot option hidden, "radPName" is kept, and any other value falls to
		// "radCurrentProcess" only while that button is visible. If the current option was also
		// hidden, a "radProcess" set by the previous block becomes "radPName".
		if (createMacro.getShowDSProcessValue().equals("false"))
		{
			radProcess.setVisible(false);
			radPName.setVisible(true);
			combo.setVisible(false);
			if	(createMacro.selectedRadio.equals("radPName"))
			{
				createMacro.selectedRadio = "radPName";
			}
		
			else
				createMacro.selectedRadio = radCurrentProcess.isVisible() ? "radCurrentProcess" : "radPName";
		}
		// With the name option hidden, only "radCurrentProcess" survives, and everything else
		// becomes "radProcess".
		if (createMacro.getShowSelectProcessValue().equals("false"))
		{
			radPName.setVisible(false);
			fc.setVisible(false);
			if	(createMacro.selectedRadio.equals("radCurrentProcess"))
			{
				createMacro.selectedRadio = "radCurrentProcess";
			}
			else
				createMacro.selectedRadio = "radProcess";
		}	
		// These three blocks compare against distinct strings, so at most one of them applies.
		if (createMacro.selectedRadio.equals("radCurrentProcess"))
		{
			radCurrentProcess.setSelected(true);
			radProcess.setSelected(false);
			radPName.setSelected(false);
			combo.setEnabled(false);
			fc.setEnabled(false);
		}
		if (createMacro.selectedRadio.equals("radProcess"))
		{
			radCurrentProcess.setSelected(false);
			radProcess.setSelected(true);
			radPName.setSelected(false);
			combo.setEnabled(true);
			fc.setEnabled(false);
		}
		if (createMacro.selectedRadio.equals("radPName"))
		{
			radCurrentProcess.setSelected(false);
			radProcess.setSelected(false);
			radPName.setSelected(true);
			combo.setEnabled(false);
			fc.setEnabled(true);
		}
		// The combo is refilled on every load. selectedIndex ends at the last entry whose value
		// equals the stored selection, and defaults to 0. For example, with values [a, b, a] and
		// stored a, the index is 2.
		Vector listData = createMacro.getListData();
		int selectedIndex = 0;
		combo.removeAllItems();
		for (int i = 0, l = listData.size(); i < l; i++) {
			combo.addItem(
				(CreateMacro.ListCell) listData.elementAt(i),
				((CreateMacro.ListCell) listData.elementAt(i)).label,
				((CreateMacro.ListCell) listData.elementAt(i)).icon);
			if (((CreateMacro.ListCell) listData.elementAt(i)).value.equals(createMacro.getSelectedValue()))
				selectedIndex = i;
		}
		// On an empty list the selection step is skipped, because index 0 would not exist.
		if (listData.size() != 0)
			combo.setSelectedIndex(selectedIndex);
			
		fc.setText(createMacro.getPtnameValue());
	}
	public void save() { // save the data from editor to the Macro data
						 // (typically to persistance)
		
		CreateMacro.ListCell cell = (CreateMacro.ListCell) combo.getValue();
		if (cell != null)
			createMacro.setSelectedValue(cell.value);
		// If no radio button is selected, selectedRadio keeps its earlier value.
		if	(radCurrentProcess.isSelected())
			createMacro.selectedRadio = "radCurrentProcess";
		if	(radProcess.isSelected())
			createMacro.selectedRadio = "radProcess";
		if	(radPName.isSelected())
			createMacro.selectedRadio = "radPName";
		createMacro.setPtnameValue(fc.getText());
	}
	public boolean verify() { // verify the GUI
		// Saving first makes selectedRadio reflect the current buttons, so the data is written
		// even when the check then fails.
		this.save();
		if (createMacro.selectedRadio.equals("radPName") &&
		    (fc.getText() == null || fc.getText().trim().equals("")))
		{	
			// The editor's inherited label is substituted into the warning text.
			String[] s = {label};
			return shared.showWarning(resMgr.getString("WARNING_EMPTY_STRING",s));	
		}	
		return true;
	}
	public void showGUI() { // show GUI with required initial settings
		setInitialData();
	}
	/**
	 * Focus goes to the control that belongs to the stored choice: the radio button for the
	 * current process, the combo for a dataslot, or the chooser for a name.
	 */
	public void setFocus() { // first GUI component to get focus
		{	

		if	(createMacro.selectedRadio.equals("radCurrentProcess"))
			radCurrentProcess.requestFocus();
		if	(createMacro.selectedRadio.equals("radProcess"))
			combo.requestFocus();
		if	(createMacro.selectedRadio.equals("radPName"))		
			fc.setFocus();
		}	
		}
	public void setHelpText(String str) { // sets retHelp string
		retHelp = str;
	}
	public String getHelpText() { // returns retHelp String
		// if retHelp is empty, take it from the macro data
		if(retHelp.trim().equals("")){
		// Once it is filled from the macro, the text stays in retHelp, so later calls return it
		// directly until setHelpText sets a blank value.
		retHelp =createMacro.getHelpText(); 
		}
		return retHelp;
	}
}
