/*
 * Edits a CreateMacro through two grouped radio buttons, one for the current workstep and one for
 * a named workstep chosen from a combo box. setMacroData must supply the CreateMacro before load,
 * save, verify or setFocus, since each reads it. load copies the macro's selectedRadio string and
 * list data into the controls, save writes the combo's ListCell value and the radio choice back,
 * and actionPerformed keeps the combo enabled only while the named-workstep radio is chosen. The
 * strings radCurrentProcess and radProcess are the shared encoding between load, save and
 * setFocus.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CreateMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class WIAction extends DefaultEditor implements ActionListener
{

  public WIAction()
  {
    // radCurrentProcess and resMgr come from field initializers, which run before this constructor
    // body, so both are usable here although declared further down.
    radCurrentProcess.setText(resMgr.getString("CURRENT_WORKSTEP"));
  	radProcess = new JRadioButton();
  	radProcess.setText(resMgr.getString("WORKSTEP_NAME"));
  	combo = new EditorComboBox();
  	combo.setLabel("Dataslot");
  	butGroup = new ButtonGroup();
  	butGroup.add(radCurrentProcess);
  	butGroup.add(radProcess);

  	radCurrentProcess.addActionListener(this);
  	radProcess.addActionListener(this);

  	this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),""));

  	this.setLayout  (new GridBagLayout  ());

  	  	///initialise the layout.
  	GridBagConstraints gridC =  new GridBagConstraints ();
  	// Both rows anchor WEST so the two radios line up on the left edge.
  	gridC.anchor = GridBagConstraints.WEST;

  	//create the radio button on current workstep
 	gridC.gridx=0;
  	gridC.gridy=0;
  	JPanel currWIPanel=new JPanel();
  	currWIPanel.add(radCurrentProcess);
  	this.add(currWIPanel,gridC);

  	// Set the place where this object will be displayed & display it.
  	gridC.gridx=0;
  	gridC.gridy=1;
	JPanel processPanel =new JPanel();
  	processPanel.add(radProcess);

  	processPanel.add(combo);
  	this.add(processPanel,gridC);
  }

  /** Invoked when an action occurs */
  public void actionPerformed(ActionEvent event)
  {
    // The current workstep needs no name, so its radio disables the combo; the named-workstep
    // radio re-enables it.
    if(event.getSource() == radCurrentProcess)
    {
      combo.setEnabled(false);
      if (!SendMailPanel.z) return;
    }

    if(event.getSource() == radProcess)
    {
      combo.setEnabled(true);
    }
  }

  	private void setInitialData()
  	{
  	}

  	private ResourceManager resMgr = ResourceManager.getInstance();
  	private SharedResource shared = SharedResource.getInstance();

  	JRadioButton radCurrentProcess = new JRadioButton();
  	private ButtonGroup butGroup;
  	JRadioButton radProcess;
  	public CreateMacro createMacro;
  	EditorComboBox combo;

  	public void initGUI(Hashtable userProperties){}

  	public void setMacroData(MacroDataIF macro)
  	{
    	createMacro=(CreateMacro)macro;
  	}
  	public MacroDataIF getMacroData()
  	{
    	return createMacro;
  	}

  	public void load()
  	{
  		boolean flowFlag=SendMailPanel.z;
    	// setSelected fires no action event, so load sets the combo's enabled state itself; a
    	// selectedRadio matching neither string leaves both radios unselected and the combo
    	// disabled.
    	radCurrentProcess.setSelected(false);
    	radProcess.setSelected(false);
    	combo.setEnabled(false);
    	if (createMacro.selectedRadio.equals("radCurrentProcess"))
    	{
      		radCurrentProcess.setSelected(true);
     		radProcess.setSelected(false);
     		combo.setEnabled(false);
    	}

    	if (createMacro.selectedRadio.equals("radProcess"))
    	{
      		radCurrentProcess.setSelected(false);
      		radProcess.setSelected(true);
      		combo.setEnabled(true);
    	}
    	Vector defaultListData = createMacro.getListData();
    	// The combo is refilled from the macro's list and the entry whose value equals the stored
    	// selected value is chosen; with values A, B, C and stored C, index 2 is selected, with no
    	// match index 0 is used, and an empty list selects nothing.
    	int nSelectedIndex = 0;
		combo.removeAllItems();
    	for(int i = 0; i < defaultListData.size(); i++)
    	{
      		combo.addItem(((CreateMacro.ListCell)defaultListData.elementAt(i)),	((CreateMacro.ListCell)defaultListData.elementAt(i)).label, ((CreateMacro.ListCell)defaultListData.elementAt(i)).icon);
      		if(((CreateMacro.ListCell)defaultListData.elementAt(i)).value.equals(createMacro.getSelectedValue()))
        		nSelectedIndex = i;
      		if (flowFlag) break;
    	}
    	if(defaultListData.size() != 0)
      		combo.setSelectedIndex(nSelectedIndex);
  	}

  	public void save()
  	{
    	// The stored value is overwritten only when the combo has a selection, and selectedRadio
    	// keeps its old value when neither radio is selected.
    	CreateMacro.ListCell  dataslot = (CreateMacro.ListCell)combo.getValue();
    	if (dataslot!=null)
      		createMacro.setSelectedValue(dataslot.value);
    	if (radCurrentProcess.isSelected())
    	{
      		createMacro.selectedRadio = "radCurrentProcess";
      		if (!SendMailPanel.z) return;
    	}
    	if (radProcess.isSelected())
      		createMacro.selectedRadio = "radProcess";
  	}

  	public boolean verify()
  	{
    	// Validation is left to the macro, which gets the root component of this editor's
    	// hierarchy.
    	return createMacro.verify(SwingUtilities.getRoot(this));
  	}

  	public void showGUI()
  	{
   		this.setInitialData();
  	}

  	public void setFocus()
  	{
  		// Focus follows the radio recorded in the macro, not the one currently selected on screen.
  		if (createMacro.selectedRadio.equals("radCurrentProcess"))
    	{
      		radCurrentProcess.requestFocus();
      		if(!SendMailPanel.z) return;
    	}
    	if(createMacro.selectedRadio.equals("radProcess"))
      	radProcess.requestFocus();
	}
}
