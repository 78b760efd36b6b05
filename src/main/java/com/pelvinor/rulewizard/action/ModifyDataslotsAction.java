/*
 * An editor panel for a dataslot-modifying rule action. The user picks either the current process
 * instance or a named one chosen from a combo box, and edits dataslot values in an embedded fields
 * editor. load() copies state from mdad into the radio buttons, the combo and a private designer
 * context, and save() copies it back. setMacroData must run before load or save, because both
 * dereference mdad. The two radio buttons share one group, and this object listens to both to
 * switch the combo on or off.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.db.DbDatabase;
import com.pelvinor.tools.foundation.editors.EditorComboBox;
import com.pelvinor.tools.foundation.editors.dataslots.DataslotFieldsEditor;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.dataslots.DataslotField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ModifyDataslotsAction
	extends DefaultEditor
	implements ActionListener {

	/**
	 * Holds the field collection last read from mdad in load, or taken from the context in save.
	 */
	DbDatabase fields;
	DataslotFieldsEditor editor;

	/**
	* Resource manager for getting the UI strings.
	*/
	private ResourceManager resMgr = ResourceManager.getInstance();

	JRadioButton radCurrentProcess;
	private ButtonGroup butGroup;
	JRadioButton radProcess;
	EditorComboBox combo;

	/**
	 * Stays null until setMacroData is called.
	 */
	public ModifyDataslotsActionData mdad;

	/**
	 * Indicates the help text for the editor.
	 */
	String retHelp = "";

	/**
	 * The designer context holding the dataslots and fields being edited.
	 */
	private AbstractDesignerContext context;
	
	/**
	 * @return the preferred size of this editor
	 */
	public Dimension getPreferredSize() {
		return new Dimension(400, 260);
	}

	public void initGUI(Hashtable parms) {
	}

	public void setMacroData(MacroDataIF mdif) {
		// Throws ClassCastException when given any other MacroDataIF implementation.
		mdad = (ModifyDataslotsActionData) mdif;
	}

	public MacroDataIF getMacroData() {
		return mdad;
	}
	/**
	 * Creates the editor and lays out its components.
	 */
	public ModifyDataslotsAction() {
		super();
		radCurrentProcess = new JRadioButton();
		radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
		radProcess = new JRadioButton();
		radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME"));
		combo = new EditorComboBox();
		combo.setLabel("Dataslot");
		butGroup = new ButtonGroup();
		butGroup.add(radCurrentProcess);
		butGroup.add(radProcess);
		radCurrentProcess.addActionListener(this);
		radProcess.addActionListener(this);

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		JPanel panel1 = new JPanel();
		panel1.add(radCurrentProcess);

		add(panel1, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		JPanel panel2 = new JPanel();
		panel2.add(radProcess);
		panel2.add(combo);

		add(panel2, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		// The context's process is the working copy that the fields editor edits, and save reads
		// the edited fields back from it.
		context = new AbstractDesignerContext();
		context.setMode(0);
		editor = new DataslotFieldsEditor(context);
		editor.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(0, 5, 5, 0)));
		add(editor, gbc);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Only the combo's enabled state changes here, and events from any other source are
		// ignored.
		if (source == radCurrentProcess) {
			combo.setEnabled(false);
		} else if (source == radProcess) {
			combo.setEnabled(true);
		}
	}

	/** 
	 * Loads the state of this editor from the macro data.
	 */
	public void load() {
		// Both buttons are reset first, so a selectedRadio matching neither name leaves nothing
		// selected and the combo disabled; selectedRadio must not be null, or equals throws
		// NullPointerException.
		radCurrentProcess.setSelected(false);
		radProcess.setSelected(false);
		combo.setEnabled(false);
		
		if (mdad.selectedRadio.equals("radCurrentProcess")) {
			radCurrentProcess.setSelected(true);
			radCurrentProcess.requestFocus();
			radProcess.setSelected(false);
			combo.setEnabled(false);		
		} else if (mdad.selectedRadio.equals("radProcess")) {
			radCurrentProcess.setSelected(false);
			radProcess.setSelected(true);
			radProcess.requestFocus();
			combo.setEnabled(true);		
		} 

		Vector values = mdad.getListData();
		// Keeps 0 when no cell's value matches the selected value, so the first item is chosen.
		// With values "A", "B", "C" and "B" selected, index becomes 1; if values repeat, the last
		// match wins.
		int index = 0;
		combo.removeAllItems();
		for (int i = 0; i < values.size(); i++) {
			combo.addItem(
				(ModifyDataslotsActionData.ListCell) values.elementAt(i),
				((ModifyDataslotsActionData.ListCell) values.elementAt(i)).label,
				((ModifyDataslotsActionData.ListCell) values.elementAt(i)).icon);
			if (((ModifyDataslotsActionData.ListCell) values.elementAt(i)).value
				.equals(mdad.getSelectedValue()))
				index = i;
		}
		// Skipped when the list is empty, because an empty combo has no index 0 to select.
		if(values.size() != 0)
			combo.setSelectedIndex(index);
		
		ProcessDataIF processData = mdad.getProcessData();
		DbDatabase dataslots = null;
		if(processData != null){
			dataslots = (DbDatabase)processData.getDesignerDataslots(); 
		}
		
		// May be null, which the field loop below guards against.
		fields = mdad.getDataslotFields();
		editor.setType(DataslotField.Type.VALUE);
		editor.setEditOnAdd(true);
		
		// The clear and the adds run with change events switched off, and events are switched back
		// on once the rebuild is done.
		context.getProcess().getDataslots().setFireDataChangeEvents(false);
		context.getProcess().clearDataslots();
		for(int i=0; dataslots != null && i<dataslots.size(); i++){
			Dataslot d = (Dataslot)dataslots.getObjectAt(i);
			// Null entries and system dataslots are left out, so only non-system dataslots are
			// loaded into the context.
			if(d != null && !d.isSystem()){
				context.getProcess().addDataslot(d);
			}
		}	
		context.getProcess().getDataslots().setFireDataChangeEvents(true);
		
		context.getProcess().getFields().setFireDataChangeEvents(false);
		context.getProcess().clearFields();		
		for(int j=0; fields != null && j<fields.size(); j++){
			context.getProcess().addField((DataslotField)fields.getObjectAt(j));
		}
		
		context.getProcess().getFields().setFireDataChangeEvents(true);
		// Runs only after both the dataslots and the fields of the context have been filled.
		editor.create(1);
		
	}

	/**
	 * Persists the state of this editor in the macro data.
	 */
	public void save() {
		// Includes any edits made through the fields editor, since it works on this same context.
		fields = context.getProcess().getFields();
		// A failure storing the fields reaches the caller.
		try {
			mdad.setDataslotFields(fields);
		} catch (Exception ex) {
			throw ex;
		}
		
		ModifyDataslotsActionData.ListCell selItem =
			(ModifyDataslotsActionData.ListCell) combo.getValue();
		try {
			// A null combo value leaves the previously selected value in mdad unchanged.
			if (selItem != null) {
				mdad.setSelectedValue(selItem.value);
			}
		} catch (Exception ex) {
			throw ex;
		}
		try {
			// If neither button is selected, selectedRadio keeps its previous value.
			if (radCurrentProcess.isSelected())
				mdad.selectedRadio = "radCurrentProcess";
			else if (radProcess.isSelected())
				mdad.selectedRadio = "radProcess";
		} catch (Exception ex) {
			throw ex;
		}

	}

	public boolean verify() {
		return true;
	}

	public void showGUI() {
		// does nothing
	}

	public void setFocus() {
		
	}

	/**
	 * Sets the help text for this editor
	 * 
	 * @param helpText this editor's help text
	 */
	public void setHelpText(String helpText) {
		retHelp = helpText;
	}

	/**
	 * The help text for this editor.
	 */
	public String getHelpText() {
		// Blank help text is replaced by the resource string and stored in retHelp, so later calls
		// return the stored string.
		if (retHelp.trim().equals("")) {
			retHelp = resMgr.getString("HELP_MODIFYDATASLOTS");
		}
		return retHelp;
	}

}
