package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ReassignAction 
  extends DefaultEditor 
  implements ActionListener {
 
 private SlotPerformerPanel panSlotPerf;
 String retHelp = "";		 // String containing Help Text

 public ReassignAction () {
   JPanel panMainLabel = new JPanel(new FlowLayout(FlowLayout.LEFT));
   JLabel mainLabel = new JLabel(resMgr.getString("REASSIGN_TO")+" ");
   tfReassign = new JTextField(25);
   
   panSlotPerf = new SlotPerformerPanel(resMgr.getString("SELECT_ASSIGNEE")); 
   panSlotPerf.getSlotRadio().addActionListener(this);
   panSlotPerf.getSelectButton().addActionListener(this);
   panSlotPerf.getPerformerRadio().addActionListener(this);
   
   //// Layout of pannels ////
   JPanel panTop = new JPanel(new BorderLayout());
   panTop.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createEtchedBorder(), resMgr.getString("REASSIGN_TITLE")));
   panMainLabel.add(mainLabel);
   panMainLabel.add(tfReassign);
   JPanel panAll = new JPanel(new BorderLayout());
   panAll.add(panMainLabel, "North"); 
   panAll.add(panSlotPerf, "Center");         // panAll panel contains the label row and the slot/performer panel.
   panTop.add("North", panAll);
   setLayout(new BorderLayout());
   add(panTop, "Center");
 }

 public JRadioButton getSlotRadio() { 
   return panSlotPerf.getSlotRadio();
  }
  public JRadioButton getPerformerRadio() {
   return panSlotPerf.getPerformerRadio();
  }

  public JButton getSelectButton() {
   return panSlotPerf.getSelectButton();
  }

  public void actionPerformed(ActionEvent aevt) {
   Object obj = aevt.getSource();
   if(obj == getSelectButton()) {
    selectButtonAction();
   }
  }
  private void selectButtonAction() {
   String str = panSlotPerf.getSelectedString();
   if(str != null)
    tfReassign.setText(str);
  }
  
  private ResourceManager resMgr = ResourceManager.getInstance();
  private SharedResource shared = SharedResource.getInstance();
  JTextField tfReassign;
  public ReassignActionData rad; // reference to Macro object to write/read data typically to/from XML file

  public void initGUI(java.util.Hashtable references) // Use hashtable to get references to other editors or Macro objects
  {}
  
  public void setMacroData(MacroDataIF rad ) // set the Macro data to read form and save to
  {
    this.rad = (ReassignActionData)rad;
  }
  
  public MacroDataIF getMacroData() // get the Macro data
  {
    return this.rad; // return the Macro data this editor manages 
  }
  
  public void load() // load the data from Macro object to Editor
  {
	tfReassign.setText(rad.reassignTo); 
  }

  public void save() // save the data from editor to the Macro data (typically to persistance)
  {
	  rad.reassignTo = tfReassign.getText();
	  if(getSlotRadio().isSelected()){
	   	   rad.slotSelected = true;
	   	   rad.performSelected = false;
	   }else if(getPerformerRadio().isSelected()){
	      rad.slotSelected = false;
	      rad.performSelected = true;
	   } 
  }
  
  public boolean verify() // verify the GUI
  {
		if(tfReassign.getText() == null || tfReassign.getText().trim().equals("")){
		shared.showWarning(SwingUtilities.getRoot(this),resMgr.getString("WARNING_ASSIGNEE"));
		return false;
		}
		return true;	
  }
  
  public void showGUI() { // get required data from other referring objects/protects any editors of other referrering objects if require
	  Object p= null;
	  if (references == null ) {
		  references =getMacroData().getReferences(); 
	  }
	  if (references != null ) {
		  if ( references.get("target-process") instanceof String) {
			  String macro = (String)references.get("target-process");
			  if (macro != null ) {
				  p =  (ProcessMacro)getMacroData().getMacroContext().getReference(macro);
			  }
		  }
		  else if ( references.get("target-process") instanceof ProcessMacro) {
			  p = (ProcessMacro)references.get("target-process");
		  }
		  if (p != null  ) 
			 panSlotPerf.showGUI(((ProcessMacro)p).getProcessData());
	  }
  } 
  
  public void setFocus() { // first GUI component to receive focus
  }

  public void setHelpText(String str){
   retHelp = str;
  }
  
  public String getHelpText() {
   if(retHelp.trim().equals("")){
	   retHelp = resMgr.getString("HELP_REASSIGN"); 
   }
   return retHelp;
  }
}
