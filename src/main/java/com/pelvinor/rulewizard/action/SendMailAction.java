package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Editor of the sendmail-action: To/From/Subject/Body, plus a dataslot/performer picker whose
 * Select button inserts into the text area that last had focus.
 */
public class SendMailAction
  extends DefaultEditor
  implements ActionListener {

 private SendMailPanel panMail;
 private SlotPerformerPanel panSlotPerf;
 private JPanel panTop;
 private JTextArea lastFocused;
 String retHelp = "";		 // String containing Help Text

 public SendMailAction () {
   panMail = new SendMailPanel();
   panMail.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createEtchedBorder(), resMgr.getString("EMAIL_DETAILS")));
   lastFocused = panMail.getToTA();
   FocusAdapter fa = new FocusAdapter() {
     public void focusGained(FocusEvent e) {
       lastFocused = (JTextArea)e.getComponent();
     }
   };
   panMail.getToTA().addFocusListener(fa);
   panMail.getFromTA().addFocusListener(fa);
   panMail.getSubjectTA().addFocusListener(fa);
   panMail.getBodyTA().addFocusListener(fa);

   panSlotPerf = new SlotPerformerPanel(resMgr.getString("SELECT_INFORMATION"));
   panSlotPerf.getSelectButton().addActionListener(this);

   //// Layout of pannels ////
   panTop = new JPanel(new BorderLayout());
   panTop.setBorder(BorderFactory.createTitledBorder(
       BorderFactory.createEtchedBorder(), resMgr.getString("SEND_MAIL_TITLE")));
   panTop.add(panMail, "Center");       // the slot/performer panel goes "South" in showGUI
   setLayout(new BorderLayout());
   add(panTop, "Center");
 }

  public void actionPerformed(ActionEvent aevt) {
   if(aevt.getSource() == panSlotPerf.getSelectButton()) {
    String str = panSlotPerf.getSelectedString();
    if(str != null)
     lastFocused.replaceSelection(str);
    lastFocused.requestFocus();
   }
  }

  private ResourceManager resMgr = ResourceManager.getInstance();
  private SharedResource shared = SharedResource.getInstance();
  SendMailActionData smad; // reference to Macro object to write/read data typically to/from XML file

  public void setMacroData(MacroDataIF smad ) // set the Macro data to read form and save to
  {
    this.smad = (SendMailActionData)smad;
  }

  public MacroDataIF getMacroData() // get the Macro data
  {
    return this.smad; // return the Macro data this editor manages
  }

  public void load() // load the data from Macro object to Editor
  {
	panMail.getToTA().setText(smad.to);
	panMail.getFromTA().setText(smad.from);
	panMail.getSubjectTA().setText(smad.subject);
	panMail.getBodyTA().setText(smad.body);
  }

  public void save() // save the data from editor to the Macro data (typically to persistance)
  {
	smad.to = panMail.getToTA().getText();
	smad.from = panMail.getFromTA().getText();
	smad.subject = panMail.getSubjectTA().getText();
	smad.body = panMail.getBodyTA().getText();
  }

  public boolean verify() // verify the GUI
  {
		if(panMail.getToTA().getText() == null || panMail.getToTA().getText().trim().equals("")){
		shared.showWarning(SwingUtilities.getRoot(this),resMgr.getString("WARNING_SENDMAIL_TO"));
		return false;
		}
		return true;
  }

  public void showGUI() { // the slot/performer panel only when the macro asks for it
	  if (!"true".equals(smad.getShowPerformerPanelValue()))
		  return;
	  panTop.add(panSlotPerf, "South");
	  ProcessDataIF p = smad.getProcessData();
	  if (p != null)
		  panSlotPerf.showGUI(p);
  }

  public void setFocus() { // first GUI component to receive focus
	  panMail.getToTA().requestFocus();
  }

  public void setHelpText(String str){
   retHelp = str;
  }

  public String getHelpText() {
   if(retHelp.trim().equals("")){
	   retHelp = resMgr.getString("HELP_SENDMAIL");
   }
   return retHelp;
  }
}
