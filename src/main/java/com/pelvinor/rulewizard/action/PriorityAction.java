/*
 * Swing editor panel for an action that changes a priority: the user chooses process instance or
 * work item, then either the current one or one named in a combo, then a fixed level, one level
 * up, one level down or a dataslot. Data moves between the panel and a PriorityMacro. load copies
 * the macro's stored choices into the widgets, and save writes them back, recording each radio
 * choice as the name of its button field. actionPerformed keeps the label texts and combo enabled
 * states in step with clicks. setMacroData must run before any method that reads priorityMacro.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ParsedObject;
import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.PriorityMacro;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.rulewizard.util.ToolTipComboBox;
import com.pelvinor.tools.foundation.editors.EditorComboBox;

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
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class PriorityAction extends DefaultEditor
        implements ActionListener
{

    /**
     * Builds three titled panels stacked in grid column 0 at rows 0, 1 and 2: the
     * instance/work-item pair, the target choice, and the priority choice. Each set of radios sits
     * in its own ButtonGroup, so only one per set can be chosen. radpi is not created here because
     * the instance initializer below already did so.
     */
    public PriorityAction()
    {
        retHelp = "";
        boolean z = SendMailPanel.z;
        // resMgr is already set at this point because the instance initializer runs before this
        // constructor body.
        radpi.setText(resMgr.getString("PROCESS_INSTANCE"));
        radwi = new JRadioButton();
        radwi.setText(resMgr.getString("WORKSTEP_INSTANCE"));
        radCurrentProcess = new JRadioButton();
        radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
        radProcess = new JRadioButton();
        radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME"));
        radUp = new JRadioButton();
        radUp.setText(resMgr.getString("ONE_LEVEL_UP"));
        radDown = new JRadioButton();
        radDown.setText(resMgr.getString("ONE_LEVEL_DOWN"));
        radPriority = new JRadioButton();
        radPriority.setText(resMgr.getString("PRIORITY"));
        radDataslot = new JRadioButton();
        radDataslot.setText(resMgr.getString("DATASLOT"));
        // The combos are left enabled here; load and the radio handlers decide which of them can
        // be used.
        comPriority = new ToolTipComboBox(75, 20);
        combo = new EditorComboBox();
        combo.setLabel(resMgr.getString("DATASLOT"));
        comboDataslot = new EditorComboBox();
        comboDataslot.setLabel(resMgr.getString("DATASLOT"));
        butGroup = new ButtonGroup();
        butGroup.add(radCurrentProcess);
        butGroup.add(radProcess);
        priorityGroup = new ButtonGroup();
        priorityGroup.add(radPriority);
        priorityGroup.add(radUp);
        priorityGroup.add(radDown);
        priorityGroup.add(radDataslot);
        piwiGroup = new ButtonGroup();
        piwiGroup.add(radpi);
        piwiGroup.add(radwi);
        radCurrentProcess.addActionListener(this);
        radProcess.addActionListener(this);
        radPriority.addActionListener(this);
        radUp.addActionListener(this);
        radDown.addActionListener(this);
        radDataslot.addActionListener(this);
        radpi.addActionListener(this);
        radwi.addActionListener(this);
        Border border = BorderFactory.createEtchedBorder();
        setBorder(BorderFactory.createTitledBorder(border, ""));
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 0;
        JPanel piwiPanel = new JPanel();
        piwiPanel.setBorder(BorderFactory.createTitledBorder(border, ""));
        piwiPanel.add(radpi);
        piwiPanel.add(radwi);
        add(piwiPanel, c);
        JPanel targetPanel = new JPanel();
        targetPanel.setLayout(new GridBagLayout());
        targetPanel.setBorder(BorderFactory.createTitledBorder(border, ""));
        GridBagConstraints targetC = new GridBagConstraints();
        targetC.anchor = GridBagConstraints.WEST;
        targetC.gridx = 0;
        targetC.gridy = 0;
        JPanel currentRow = new JPanel();
        currentRow.add(radCurrentProcess);
        targetPanel.add(currentRow, targetC);
        targetC.gridx = 0;
        targetC.gridy = 1;
        JPanel namedRow = new JPanel();
        namedRow.add(radProcess);
        namedRow.add(combo);
        targetPanel.add(namedRow, targetC);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        add(targetPanel, c);
        JPanel priorityPanel = new JPanel();
        priorityPanel.setLayout(new GridBagLayout());
        priorityPanel.setBorder(BorderFactory.createTitledBorder(border, resMgr.getString("PRIORITY")));
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 2;
        GridBagConstraints priorityC = new GridBagConstraints();
        priorityC.anchor = GridBagConstraints.WEST;
        priorityC.gridx = 0;
        priorityC.gridy = 0;
        JPanel priorityRow = new JPanel();
        priorityRow.add(radPriority);
        priorityRow.add(comPriority);
        priorityPanel.add(priorityRow, priorityC);
        priorityC.gridx = 0;
        priorityC.gridy = 1;
        JPanel upRow = new JPanel();
        upRow.add(radUp);
        priorityPanel.add(upRow, priorityC);
        priorityC.gridx = 0;
        priorityC.gridy = 2;
        JPanel downRow = new JPanel();
        downRow.add(radDown);
        priorityPanel.add(downRow, priorityC);
        // The dataslot row uses gridy 6 while rows 3 to 5 are empty; GridBagLayout gives empty
        // rows no height, so it still sits directly under the one-level-down row.
        priorityC.gridx = 0;
        priorityC.gridy = 6;
        JPanel dataslotRow = new JPanel();
        dataslotRow.add(radDataslot);
        dataslotRow.add(comboDataslot);
        priorityPanel.add(dataslotRow, priorityC);
        add(priorityPanel, c);
        if(z)
            ParsedObject.z++;
    }

    /**
     * Reacts to clicks on any of the eight radios; a source that matches none of them changes
     * nothing. When z is false, a branch that matches returns at once; when z is true, the later
     * checks run too, but they compare against other buttons and so do not match.
     */
    public void actionPerformed(ActionEvent ae)
    {
        boolean z = SendMailPanel.z;
            Object source = ae.getSource();
        // The instance/work-item choice only swaps the wording of the two target radios, for
        // example from the process-instance texts to the work-item texts when radwi is clicked.
        if(source == radpi || source == radwi){
        	if(source == radpi){
	            radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
	            radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME"));
	            if(!z)
	                return;
	        }
	        if(source == radwi){
	            radCurrentProcess.setText(resMgr.getString("CURRENT_WORKITEM"));
	            radProcess.setText(resMgr.getString("WORKITEM_NAME"));
	        }
        }
	        // The name combo is usable only when a named target is chosen, not the current one.
	        if(source == radCurrentProcess){
		            combo.setEnabled(false);
		            if(!z)
		                return;
		        }
		        if(source == radProcess)
		            combo.setEnabled(true);
	        // Up and down need no value, so both value combos are disabled; radPriority enables
	        // only the level combo, and radDataslot enables only the dataslot combo.
	        if(source == radUp){
	            comPriority.setEnabled(false);
	            comboDataslot.setEnabled(false);
	            if(!z)
	                return;
	        }
	        if(source == radDown){
	            comPriority.setEnabled(false);
	            comboDataslot.setEnabled(false);
	            if(!z)
	                return;
	        }
	        if(source == radPriority){
	            comPriority.setEnabled(true);
	            comboDataslot.setEnabled(false);
	            if(!z)
	                return;
	        }
	        if(source == radDataslot){
	            comboDataslot.setEnabled(true);
	            comPriority.setEnabled(false);
        }
    }

    /**
     * Adds exactly four entries, so getPriorityLabels must return at least four, or indexing
     * throws. The entry at position k is priorityLabels[k], which is what getPriorityIndex and
     * setPriorityIndex refer to in load and save.
     */
    private void setInitialData()
    {
        String priorityLabels[] = priorityMacro.getPriorityLabels();
        comPriority.addItem(priorityLabels[0]);
        comPriority.addItem(priorityLabels[1]);
        comPriority.addItem(priorityLabels[2]);
        comPriority.addItem(priorityLabels[3]);
    }

    /**
     * Ignores its argument; the layout is built in the constructor and the combo entries come from
     * showGUI and load.
     */
    public void initGUI(Hashtable hashtable)
    {
    }

    /**
     * Throws ClassCastException for any MacroDataIF that is not a PriorityMacro.
     */
    public void setMacroData(MacroDataIF macroData)
    {
        priorityMacro = (PriorityMacro)macroData;
    }

    public MacroDataIF getMacroData()
    {
        return priorityMacro;
    }

    /**
     * Copies the macro into the widgets. The three stored choice strings must be non-null, because
     * equals is called on them. A string matching none of its names leaves that group's label
     * texts and combo states as they were, except that the dataslot combo stays disabled from the
     * step just below.
     */
    public void load()
    {
        boolean z = SendMailPanel.z;
        radDown.setSelected(false);
        radPriority.setSelected(false);
        radUp.setSelected(false);
        radDataslot.setSelected(false);
        radCurrentProcess.setSelected(false);
        radProcess.setSelected(false);
        radpi.setSelected(false);
        radwi.setSelected(false);
        comboDataslot.setEnabled(false);
        // Selects the priority level by its stored position, so the entries from setInitialData
        // must already be in place for that position to exist.
        comPriority.setSelectedIndex(priorityMacro.getPriorityIndex());
        if(priorityMacro.selectedPiwiRadio.equals("radpi")){
            radpi.setSelected(true);
            radwi.setSelected(false);
            radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
            radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME"));
        }else{
	        if(priorityMacro.selectedPiwiRadio.equals("radwi")){
	            radpi.setSelected(false);
	            radwi.setSelected(true);
	            radCurrentProcess.setText(resMgr.getString("CURRENT_WORKITEM"));
	            radProcess.setText(resMgr.getString("WORKITEM_NAME"));
	        }
        }
	        if(priorityMacro.selectedPTRadio.equals("radCurrentProcess")){
	            radCurrentProcess.setSelected(true);
	            radProcess.setSelected(false);
	            combo.setEnabled(false);
	        }else{
		        if(priorityMacro.selectedPTRadio.equals("radProcess")){
		            radCurrentProcess.setSelected(false);
		            radProcess.setSelected(true);
		            combo.setEnabled(true);
		        }
	        }
	        if(priorityMacro.selectedPriorityRadio.equals("radDown")){
	            radDown.setSelected(true);
	            radPriority.setSelected(false);
	            radUp.setSelected(false);
	            radDataslot.setSelected(false);
	            comPriority.setEnabled(false);
	            comboDataslot.setEnabled(false);
	        }else{
		        if(priorityMacro.selectedPriorityRadio.equals("radPriority")){
		            radPriority.setSelected(true);
		            radUp.setSelected(false);
		            radDown.setSelected(false);
		            radDataslot.setSelected(false);
		            comPriority.setEnabled(true);
		            comboDataslot.setEnabled(false);
		        }else{
			        if(priorityMacro.selectedPriorityRadio.equals("radUp")){
			            radUp.setSelected(true);
			            radDown.setSelected(false);
			            radDataslot.setSelected(false);
			            radPriority.setSelected(false);
			            comPriority.setEnabled(false);
			            comboDataslot.setEnabled(false);
			        }else{
			        	if(priorityMacro.selectedPriorityRadio.equals("radDataslot")){
			                radDataslot.setSelected(true);
			                radPriority.setSelected(false);
			                radUp.setSelected(false);
			                radDown.setSelected(false);
			                comPriority.setEnabled(false);
			                comboDataslot.setEnabled(true);
			           }
		        	}
		        }
	        }
        // Both combos are filled from the list returned by getListData; the name combo is matched
        // against getSelectedValue and the dataslot combo against getSelectedValue1.
        Vector listData = priorityMacro.getListData();
        Vector dataslotListData = priorityMacro.getListData();
        int index = 0;
        int dataslotIndex = 0;
        combo.removeAllItems();
        comboDataslot.removeAllItems();
        for(int k = 0; k < listData.size(); k++)
        {
            // If no cell's value matches the stored value, index stays 0 and the first entry is
            // selected.
            combo.addItem((PriorityMacro.ListCell)listData.elementAt(k), ((PriorityMacro.ListCell)listData.elementAt(k)).label, ((PriorityMacro.ListCell)listData.elementAt(k)).icon);
            if(((PriorityMacro.ListCell)listData.elementAt(k)).value.equals(priorityMacro.getSelectedValue()))
                index = k;
            if(z)
                break;
        }

        // An empty list leaves the combo with no selection instead of asking for index 0 of
        // nothing.
        if(listData.size() != 0)
            combo.setSelectedIndex(index);
        // As with the name combo, when no cell matches the stored value, dataslotIndex stays 0 and
        // the first entry is selected.
        for(int k = 0; k < dataslotListData.size(); k++)
        {
            comboDataslot.addItem((PriorityMacro.ListCell)dataslotListData.elementAt(k), ((PriorityMacro.ListCell)dataslotListData.elementAt(k)).label, ((PriorityMacro.ListCell)dataslotListData.elementAt(k)).icon);
            if(((PriorityMacro.ListCell)dataslotListData.elementAt(k)).value.equals(priorityMacro.getSelectedValue1()))
                dataslotIndex = k;
            if(z)
                break;
        }

        if(dataslotListData.size() != 0)
            comboDataslot.setSelectedIndex(dataslotIndex);
    }

    /**
     * Writes the widgets back into the macro. A combo that returns a null value leaves the macro's
     * previous value in place, and a group with no selected radio keeps its previous stored
     * string.
     */
    public void save()
    {
        boolean z = SendMailPanel.z;
        priorityMacro.setPriorityIndex(comPriority.getSelectedIndex());
        PriorityMacro.ListCell value = (PriorityMacro.ListCell)combo.getValue();
        if(value != null)
            priorityMacro.setSelectedValue(value.value);
        PriorityMacro.ListCell dataslotValue = (PriorityMacro.ListCell)comboDataslot.getValue();
        if(dataslotValue != null)
            priorityMacro.setSelectedValue1(dataslotValue.value);
        // The strings stored here are the exact names load and setFocus compare against, so a
        // change to one must be made in all three methods.
        if(radCurrentProcess.isSelected()){
            priorityMacro.selectedPTRadio = "radCurrentProcess";
        }else{
	        if(radProcess.isSelected())
	            priorityMacro.selectedPTRadio = "radProcess";
        }
	        if(radpi.isSelected()){
	            priorityMacro.selectedPiwiRadio = "radpi";
	        }else{
	        	if(radwi.isSelected())
	            priorityMacro.selectedPiwiRadio = "radwi";
	        }
	        // When z is false, the first selected priority radio found ends the method; in the
	        // order checked these are down, up, priority, then dataslot.
	        if(radDown.isSelected()){
	            priorityMacro.selectedPriorityRadio = "radDown";
	            if(!z)
	                return;
	        }
	        if(radUp.isSelected()){
	            priorityMacro.selectedPriorityRadio = "radUp";
	            if(!z)
	                return;
	        }
	        if(radPriority.isSelected()){
	            priorityMacro.selectedPriorityRadio = "radPriority";
	            if(!z)
	                return;
	        }
	        if(radDataslot.isSelected())
	            priorityMacro.selectedPriorityRadio = "radDataslot";
    }

    /**
     * Delegates the check to the macro, passing the root component of this panel's tree as
     * returned by SwingUtilities.getRoot.
     */
    public boolean verify()
    {
        return priorityMacro.verify(SwingUtilities.getRoot(this));
    }

    /**
     * Fills the priority-level combo from the macro, so setMacroData must already have been
     * called.
     */
    public void showGUI()
    {
        setInitialData();
    }

    /**
     * Asks for focus by the stored choices, not by the live radio state. The target request comes
     * after the instance/work-item request, so when a target choice is stored it is the one asked
     * for last; a stored named target puts the request on the name combo instead of its radio.
     */
    public void setFocus()
    {
        boolean z = SendMailPanel.z;
        if(priorityMacro.selectedPiwiRadio.equals("radpi")){
            radpi.requestFocus();
        }else{
        	if(priorityMacro.selectedPiwiRadio.equals("radwi"))
        	radwi.requestFocus();
        }
        if(priorityMacro.selectedPTRadio.equals("radCurrentProcess")){
            radCurrentProcess.requestFocus();
            if(!z)
                return;
        }
        if(priorityMacro.selectedPTRadio.equals("radProcess"))
            combo.requestFocus();
    }

    public void setHelpText(String s)
    {
        retHelp = s;
    }

    /**
     * Blank or whitespace-only text is replaced by the HELP_CHANGEPRIORITY resource and kept in
     * retHelp, so later calls skip that lookup. A null passed to setHelpText would make trim throw
     * here.
     */
    public String getHelpText()
    {
        if(retHelp.trim().equals(""))
            retHelp = resMgr.getString("HELP_CHANGEPRIORITY");
        Debugger.println("PriorityAction.getHelpText retHelp:" + retHelp);
        return retHelp;
    }

    private ResourceManager resMgr;
    private SharedResource shared;
    JRadioButton radCurrentProcess;
    private ButtonGroup butGroup;
    private ButtonGroup priorityGroup;
    private ButtonGroup piwiGroup;
    JRadioButton radProcess;
    JRadioButton radPriority;
    ToolTipComboBox comPriority;
    JRadioButton radUp;
    JRadioButton radDown;
    JRadioButton radDataslot;
    JRadioButton radpi;
    JRadioButton radwi;
    /**
     * Set only through setMacroData; every method that loads, saves, verifies, focuses or fills
     * combos dereferences it.
     */
    public PriorityMacro priorityMacro;
    EditorComboBox combo;
    EditorComboBox comboDataslot;
    /**
     * Starts as an empty string from the constructor, which is what makes getHelpText fall back to
     * the resource text.
     */
    private String retHelp;

    {
        // Runs before the constructor body, so resMgr and radpi are ready when the constructor
        // uses them.
        resMgr = ResourceManager.getInstance();
        shared = SharedResource.getInstance();
        radpi = new JRadioButton();
    }
}
