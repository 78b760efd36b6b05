/*
 * Builds a Swing editor panel for a due-date action. One radio pair picks a process instance or a
 * workstep instance. A second pair picks the current one or one named by a dataslot from the combo
 * box, and a DateExpressionEditor below edits the date. setMacroData must run before load, save or
 * setFocus, because they all read the DuedateMacro it stores. load copies the macro's stored radio
 * names, list data and date macro into the widgets, save writes them back, and actionPerformed
 * keeps labels and the combo's enabled state in step with the radios.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DateExpression;
import com.pelvinor.rulewizard.data.DuedateMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DateExpressionEditor;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.editors.EditorComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class DuedateAction extends DefaultEditor implements ActionListener {

	// help text
	String retHelp = "";
	private ResourceManager resMgr = ResourceManager.getInstance();
	private SharedResource shared = SharedResource.getInstance();
	JRadioButton radCurrentProcess;
	private ButtonGroup butGroup;
	private ButtonGroup piwiGroup;
	JRadioButton radProcess;
	/**
	 * Built at field initialisation, before the constructor body sets its text, unlike the other
	 * three radios.
	 */
	JRadioButton radpi = new JRadioButton();
	JRadioButton radwi;
	/**
	 * Assigned only by setMacroData; load, save and setFocus dereference it, so calling them first
	 * throws NullPointerException.
	 */
	DuedateMacro duedateMacro;
	EditorComboBox combo;
	/**
	 * A new DateExpression on each setMacroData call, given to deEditor as its starting data until
	 * load replaces it with the macro's own date macro.
	 */
	MacroDataIF dExpr;
	EditorIF deEditor;

	// Constructor
	public DuedateAction() {
		radpi.setText(resMgr.getString("PROCESS_INSTANCE"));
		radwi = new JRadioButton();
		radwi.setText(resMgr.getString("WORKSTEP_INSTANCE"));
		radCurrentProcess = new JRadioButton();
		radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
		radProcess = new JRadioButton();
		radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME"));
		combo = new EditorComboBox();
		combo.setLabel("Dataslot");
		// Two separate groups, so one radio per pair is selected and the pairs do not affect each
		// other.
		butGroup = new ButtonGroup();
		butGroup.add(radCurrentProcess);
		butGroup.add(radProcess);
		piwiGroup = new ButtonGroup();
		piwiGroup.add(radpi);
		piwiGroup.add(radwi);
		// All four radios report here so actionPerformed can relabel the target radios and enable
		// or disable the combo.
		radCurrentProcess.addActionListener(this);
		radProcess.addActionListener(this);
		radpi.addActionListener(this);
		radwi.addActionListener(this);

		Border b = BorderFactory.createEtchedBorder();
		this.setBorder(BorderFactory.createTitledBorder(b, ""));
		// Rows of the outer grid: gridy 0 holds the process/workstep pair, 1 the target pair with
		// combo, 2 the date editor.
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 0;
		JPanel piwiPanel = new JPanel();
		piwiPanel.setBorder(BorderFactory.createTitledBorder(b, ""));
		piwiPanel.add(radpi);
		piwiPanel.add(radwi);
		this.add(piwiPanel, c);
		JPanel targetPanel = new JPanel();
		targetPanel.setLayout(new GridBagLayout());
		targetPanel.setBorder(BorderFactory.createTitledBorder(b, ""));
		GridBagConstraints props = new GridBagConstraints();
		props.anchor = GridBagConstraints.WEST;
		props.gridx = 0;
		props.gridy = 0;
		JPanel currentRow = new JPanel();
		currentRow.add(radCurrentProcess);
		targetPanel.add(currentRow, props);
		props.gridx = 0;
		props.gridy = 1;
		JPanel namedRow = new JPanel();
		namedRow.add(radProcess);
		namedRow.add(combo);
		targetPanel.add(namedRow, props);

		// The same constraints object c is reused for each add, so each setting stays until it is
		// changed again.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		this.add(targetPanel, c);

		// DueDate Condition
		deEditor = new DateExpressionEditor();
		JPanel datePanel = new JPanel();
		datePanel.setLayout(new GridBagLayout());
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 2;
		// BOTH is set only before the date row, so that row stretches; the earlier rows were added
		// without it.
		c.fill = GridBagConstraints.BOTH;
		// The cast requires the DateExpressionEditor to be a JComponent, or it throws
		// ClassCastException.
		datePanel.add((JComponent) deEditor);
		this.add(datePanel, c);
	}

	public void initGUI(Hashtable hashtable) {
	}

	/**
	 * The titles are set on the same DateExpression object already handed to the editor; mdif must
	 * be a DuedateMacro or the cast throws ClassCastException.
	 */
	public void setMacroData(MacroDataIF mdif) {
		dExpr = new DateExpression();
		deEditor.setMacroData(dExpr);
		((DateExpression) dExpr)
				.setDeadlineTitle(resMgr.getString("ABSOLUTE_DATE"));
		((DateExpression) dExpr)
				.setDurationTitle(resMgr.getString("RELATIVE_DATE"));
		((DateExpression) dExpr).setBorderTitle("Duedate");
		duedateMacro = (DuedateMacro) mdif;
	}

	public MacroDataIF getMacroData() {
		return duedateMacro;
	}

	public void load() {
		boolean z = SendMailPanel.z;
		try {
			// to know if radpi or radwi have been selected.

			radCurrentProcess.setSelected(false);
			radProcess.setSelected(false);
			radpi.setSelected(false);
			radwi.setSelected(false);
			try {
				// Compares against the names that save writes ("radpi"/"radwi") and relabels the
				// target radios to match; a null stored name throws NullPointerException, which
				// the catch rethrows.
				if (duedateMacro.selectedPiwiRadio.equals("radpi")) {
					radpi.setSelected(true);
					radwi.setSelected(false);
					radCurrentProcess.setText(resMgr
							.getString("CURRENT_PROCESS_INSTANCE"));
					radProcess.setText(resMgr
							.getString("PROCESS_INSTANCE_NAME"));
					if (z)
						;
				}
				if (duedateMacro.selectedPiwiRadio.equals("radwi")) {

					radpi.setSelected(false);
					radwi.setSelected(true);
					radCurrentProcess.setText(resMgr
							.getString("CURRENT_WORKITEM"));
					radProcess.setText(resMgr.getString("WORKITEM_NAME"));
				}

			} catch (Exception e) {
				throw e;
			}
			// to know if radCurrentProcess or radProcess have been selected.
			try {
				// The combo is enabled only for the named-instance target, since only that choice
				// uses a dataslot.
				if (duedateMacro.selectedPTRadio.equals("radCurrentProcess")) {
					radCurrentProcess.setSelected(true);
					radProcess.setSelected(false);
					combo.setEnabled(false);
					if (z)
						;
				}
				if (duedateMacro.selectedPTRadio.equals("radProcess")) {
					radCurrentProcess.setSelected(false);
					radProcess.setSelected(true);
					combo.setEnabled(true);
				}

			} catch (Exception e) {
				throw e;
			}
			// The combo is rebuilt from scratch, and selectedIndex keeps the last cell whose value
			// equals the stored value; with values [a, b, a] and stored "a" it ends at 2, with no
			// match it stays 0.
			Vector listData = duedateMacro.getListData();
			int selectedIndex = 0;
			combo.removeAllItems();
			for (int i = 0; i < listData.size(); i++) {
				combo.addItem((DuedateMacro.ListCell) listData.elementAt(i),
						((DuedateMacro.ListCell) listData.elementAt(i)).label,
						((DuedateMacro.ListCell) listData.elementAt(i)).icon);
				if (((DuedateMacro.ListCell) listData.elementAt(i)).value
						.equals(duedateMacro.getSelectedValue()))
					selectedIndex = i;
				if (z)
					break;
			}
			try {
				// An empty list skips selection, because index 0 would be out of range.
				if (listData.size() != 0) {
					combo.setSelectedIndex(selectedIndex);

				}
			} catch (Exception e) {
				throw e;
			}
			try {
				// Errors while loading the date macro or showing and loading the date editor are
				// caught and dropped, so the rest of the panel still loads.
				if (duedateMacro.getDateMacro() != null) {
					deEditor.setMacroData(duedateMacro.getDateMacro());
				}
			} catch (Exception e) {
			}
			try {
				deEditor.showGUI();
				deEditor.load();
			} catch (Exception e) {
			}
		} finally {
		}
	}

	/**
	 * A null combo value leaves the stored selection unchanged. If no radio in a pair is selected,
	 * that pair's stored name also keeps its previous value.
	 */
	public void save() {
		boolean z = SendMailPanel.z;
		DuedateMacro.ListCell lc = (DuedateMacro.ListCell) combo.getValue();
		if (lc != null) {
			duedateMacro.setSelectedValue(lc.value);
		}
		// .to know if radpi or radwi have been selected.
		if (radCurrentProcess.isSelected()) {
			duedateMacro.selectedPTRadio = "radCurrentProcess";
			if (z)
				;
		}
		if (radProcess.isSelected()) {
			duedateMacro.selectedPTRadio = "radProcess";
		}
		if (radpi.isSelected()) {
			duedateMacro.selectedPiwiRadio = "radpi";
			if (z)
				;
		} else if (radwi.isSelected()) {
			duedateMacro.selectedPiwiRadio = "radwi";
		}
		// The editor saves its widgets first, so getMacroData then returns the updated date, which
		// must be a DateExpression for the cast.
		deEditor.save();
		duedateMacro.setDateMacro((DateExpression) deEditor.getMacroData());
	}

	/**
	 * Only the date editor is checked; the radios and the combo are not validated.
	 */
	public boolean verify() {
		return (deEditor.verify());
	}

	public void showGUI() {
		this.setInitialData();
	}

	/**
	 * The calls run in order, so the target pair's request comes last and decides focus; the named
	 * target focuses the combo rather than its radio.
	 */
	public void setFocus() {
		boolean z = SendMailPanel.z;
		if (duedateMacro.selectedPiwiRadio.equals("radpi")) {
			radpi.requestFocus();
			if (z)
				;
		}
		if (duedateMacro.selectedPiwiRadio.equals("radwi")) {
			radwi.requestFocus();
		}
		if (duedateMacro.selectedPTRadio.equals("radCurrentProcess")) {
			radCurrentProcess.requestFocus();
			if (z)
				;
		}
		if (duedateMacro.selectedPTRadio.equals("radProcess")) {
			combo.requestFocus();
		}
	}

	public void setHelpText(String helpText) {
		retHelp = helpText;
	}

	/**
	 * A blank or whitespace-only help text is replaced by the resource text, which is then kept in
	 * retHelp for later calls.
	 */
	public String getHelpText() {
		if (retHelp.trim().equals("")) {
			retHelp = resMgr.getString("HELP_CHANGEDUEDATE");
		}
		return retHelp;
	}

	private void setInitialData() {
	}

	/**
	 * Choosing process or workstep swaps the target radio labels between instance and workitem
	 * wording; choosing current or named disables or enables the dataslot combo.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean z = SendMailPanel.z;
		Object source = e.getSource();
		if (source == radpi) {
			radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
			radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME"));
			if (z)
				;
		}
		if (source == radwi) {
			radCurrentProcess.setText(resMgr.getString("CURRENT_WORKITEM"));
			radProcess.setText(resMgr.getString("WORKITEM_NAME"));
		}
		if (source == radCurrentProcess) {
			combo.setEnabled(false);
			if (!z)
				return;
		}
		if (source == radProcess) {
			combo.setEnabled(true);
		}
	}
}
