/*
 * An editor that schedules an event: a name field sits above a nested date-expression editor and a
 * nested event editor. setMacroData gives each nested editor fresh data and keeps the
 * ScheduleEventActionData. load replaces that fresh data with any stored sub-macros, passes this
 * editor's references and context to the event editor, and loads both nested editors. save writes
 * the name and both sub-macros back, and verify checks the date, then the event, then the name.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DateExpression;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DateExpressionEditor;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ScheduleEventAction extends DefaultEditor
{
	JLabel evtNameLbl = null;
	JTextField evtName = null;
	EditorIF deEditor;
	EditorIF evtEditor;
	protected static int DEFAULT_COLS = 20;
	private JPanel panForBorder = null;
	private String retHelp = "";			// String contains HelpText
	ScheduleEventActionData schData;
	Vector items = new Vector();
	DateExpression dExpr ;
	MacroDataIF genMacro;

	 /**
	  * Row 0 holds the label and the name field. Rows 1 and 2 span two columns and hold the date
	  * editor and the event editor.
	  */
	 public ScheduleEventAction() 
	 {
		deEditor = new DateExpressionEditor();
		evtEditor = new EventAction();
		evtNameLbl = new JLabel(resMgr.getString("EVENT_NAME"));
		evtName = new JTextField();
		evtName.setColumns(DEFAULT_COLS);
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;

		gbc.gridx=0; gbc.gridy=0;
		JPanel pan = new JPanel();
		pan.add(evtNameLbl);
		add(pan, gbc);

		// The CENTER anchor stays in effect for the rows added after this one.
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx=1; gbc.gridy=0;
		JPanel pan0 = new JPanel();
		pan0.add(evtName);
		add(pan0, gbc);

		gbc.gridx=0; gbc.gridy=1; gbc.gridwidth=2; gbc.fill=GridBagConstraints.HORIZONTAL;
		JPanel pan1 = new JPanel();
		pan1.add((JComponent)deEditor);
		add(pan1, gbc);

		gbc.gridx=0; gbc.gridy=2; gbc.fill=GridBagConstraints.HORIZONTAL;
		panForBorder = new JPanel();
		panForBorder.add((JComponent)evtEditor);
		add(panForBorder, gbc);
	 }


	private void setInitialData() 
	{
	}
	private ResourceManager resMgr  = ResourceManager.getInstance();
	private SharedResource shared   = SharedResource.getInstance();

	public void initGUI(java.util.Hashtable references)
	{
	}

	/**
	 * The date titles are set on dExpr after it is handed to the editor, so the editor and the
	 * macro share that same object.
	 */
	public void setMacroData(MacroDataIF macroData)
	{
		dExpr = new DateExpression();
		deEditor.setMacroData(dExpr );
		dExpr.setDeadlineTitle(resMgr.getString("ABSOLUTE_DATE"));
		dExpr.setDurationTitle(resMgr.getString("RELATIVE_DATE"));
		dExpr.setBorderTitle(resMgr.getString("SCHEDULE_DATE"));
		genMacro = new GenerateEventActionData();
		evtEditor.setMacroData(genMacro);
		this.schData = (ScheduleEventActionData)macroData;
	}

	public MacroDataIF getMacroData()
	{
		return this.schData;
	}

	public void load()
	{
		// Each step has its own try with an empty catch, so a failure, such as a null generate
		// macro, skips only that step. In that case the event editor keeps the fresh data from
		// setMacroData.
		try {
			if ( schData.getGenerateMacro().getEventType() != null  ) {
				evtEditor.setMacroData(schData.getGenerateMacro());
			}
		}
		catch ( Exception ex){}

		evtName.setText(schData.getEventName());
		// The nested event editor gets the same references and context as this editor before its
		// showGUI and load run.
		evtEditor.getMacroData().setReferences(getMacroData().getReferences());
		evtEditor.getMacroData().setMacroContext(getMacroData().getMacroContext());
		try {
			evtEditor.showGUI();
			evtEditor.load();
		}
		catch ( Exception ex){}
		try {
			if (schData.getDateMacro() != null) {
				deEditor.setMacroData(schData.getDateMacro());
			}
		}
		catch ( Exception ex){}
		try {
			deEditor.showGUI();
			deEditor.load();
		}
		catch ( Exception ex){}
	}

	public void save() {
		schData.setEventName(evtName.getText());
		// The nested editors save into their own macro objects, and those objects are then stored
		// in schData.
		deEditor.save();
		evtEditor.save();

		schData.setGenerateMacro((GenerateEventActionData)evtEditor.getMacroData());
		schData.setDateMacro((DateExpression)deEditor.getMacroData());
	}

	public boolean verify()
	{
		// Each check runs only if the one before it passed. Any failure leaves ret false.
		boolean ret = false;
		boolean verified = false;
		boolean eventVerified = false;
		verified = deEditor.verify();
		if(verified==true){eventVerified = evtEditor.verify();}
		if(eventVerified == true){
			ret = verify(SwingUtilities.getRoot(this));
		}
		return ret;		
	}

	public boolean verify(Component comp){
		boolean verify = false;
		// A blank or whitespace-only name shows a warning over the given component and returns
		// false.
		if(evtName.getText() != null && !evtName.getText().trim().equals("")){
			verify =true;
		}
		else{
			shared.showWarning(comp, resMgr.getString("WARN_SCHEDULEEVENT_ACTION"));
			return false;
		}
		return verify;
	}

	public void showGUI()
	{
		setInitialData();
	}

	public void setFocus()
	{

	}

	public void setHelpText(String str){
		retHelp = str;
	   }

    public String getHelpText() {
	  if(retHelp.trim().equals(""))
	    retHelp = resMgr.getString("HELP_SCHEDULE");
	  // The resolved help text is logged on every call.
	  Debugger.println("ScheduleEventAction.getHelpText retHelp:"+retHelp);
      return retHelp;
	}

}
