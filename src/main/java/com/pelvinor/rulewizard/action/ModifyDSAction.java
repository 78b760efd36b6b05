/*
 * Edits the value fields of a target process's dataslots inside a wizard panel. load() copies the
 * process's non-system dataslots and the macro's stored fields into a private designer context,
 * which the DataslotFieldsEditor displays and edits; it also fills a combo box from the macro's
 * list data and restores the selected entry. save() reads the fields back from that context into
 * the macro along with the combo's current value, so setMacroData must precede load and save.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;

public class ModifyDSAction extends DefaultEditor
	{
	DbDatabase fields;
	DataslotFieldsEditor editor;
	private ResourceManager resMgr = ResourceManager.getInstance();
	EditorComboBox ecb;
	public ModifyDSActionData mdad;
	String retHelp = "";

	private AbstractDesignerContext context;

	/**
	 * The preferred size is fixed at 400 by 260 pixels.
	 */
	public Dimension getPreferredSize()
		{
		return new Dimension(400,260);
		}

	public void initGUI(Hashtable config)
		{

		}

	public void setMacroData(MacroDataIF mDatabase)
		{
		mdad=(ModifyDSActionData) mDatabase;
		}

	public MacroDataIF getMacroData()
		{
		return mdad;
		}

	public ModifyDSAction()
		{
		ecb = new EditorComboBox();
		ecb.setLabel("Dataslot");
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor=GridBagConstraints.WEST;
		c.gridx=0;
		c.gridy=0;
		// The editor sits in a single cell with both weights set to 1, so it fills the panel as
		// the panel grows.
		c.fill=GridBagConstraints.BOTH;
		c.weighty=1;
		c.weightx=1;

		context = new AbstractDesignerContext();
		context.setMode(0);

		editor=new DataslotFieldsEditor(context);

		editor.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(0,5,5,0)));

		add(editor,c);
		}

	public void load()
		{
		Vector ds = mdad.getListData();
		// Falls back to the first entry when no item's value equals the stored selection; the
		// index is applied only for a non-empty list.
		int selectedIndex = 0;
		ecb.removeAllItems();
		for(int i=0;i<ds.size();i++)
			{
			ecb.addItem((ModifyDSActionData.ListCell)ds.elementAt(i),((ModifyDSActionData.ListCell)ds.elementAt(i)).label,((ModifyDSActionData.ListCell)ds.elementAt(i)).icon);
			if(((ModifyDSActionData.ListCell)ds.elementAt(i)).value.equals(mdad.getSelectedValue()))
			selectedIndex = i;
			}	
		if(ds.size() != 0)
			ecb.setSelectedIndex(selectedIndex);



		ProcessDataIF processData = mdad.getProcessData();

		DbDatabase dataslots=null;

		  if (processData!= null)
		  {

			dataslots = (DbDatabase)processData.getDesignerDataslots();
		  }

		
		fields=mdad.getDataslotFields();

		editor.setType(DataslotField.Type.VALUE);
		editor.setEditOnAdd(true);

		// Change events are switched off while the context is cleared and refilled, then switched
		// back on, so listeners are not notified for each item.
		context.getProcess().getDataslots().setFireDataChangeEvents(false);
		context.getProcess().clearDataslots();
		// A missing process leaves dataslots null and the context empty; system dataslots are
		// skipped.
		for(int i=0;dataslots!=null && i< dataslots.size();i++)
		  {
		  Dataslot dbds=(Dataslot)dataslots.getObjectAt(i);
		  if (dbds!=null && !dbds.isSystem())
		    context.getProcess().addDataslot(dbds);
		  }

		context.getProcess().getDataslots().setFireDataChangeEvents(true);

		context.getProcess().getFields().setFireDataChangeEvents(false);
		context.getProcess().clearFields();
		for(int i=0;fields!=null && i< fields.size();i++)
		  {
		  DataslotField field=(DataslotField)fields.getObjectAt(i);
		  context.getProcess().addField(field);
		  }
		context.getProcess().getFields().setFireDataChangeEvents(true);


		editor.create(1);

		}

	public void save()
		{
		// Fields are read from the context, which holds the editor's changes, not from the copy
		// taken in load().
		fields =context.getProcess().getFields();
		
		// Failures from storing the fields are ignored.
		try{
		
		mdad.setDataslotFields(fields);
		
		}catch(Exception e){}
				
		// The selected value is stored only when the combo has a selection.
		ModifyDSActionData.ListCell lc = (ModifyDSActionData.ListCell)ecb.getValue(); 
		try{
		if(lc!=null)
		    mdad.setSelectedValue(lc.value);
               } catch(Exception e){
		  throw e;	
                 }
		}

	public boolean verify()
		{
		return true;
		}

	public void showGUI()
		{

		}

	public void setFocus()
		{

		}

	public void setHelpText(String helpText){
                retHelp =  helpText;
	}
        public String getHelpText(){
	// Uses the HELP_COMPLETEWS text while no help text has been set, and keeps it afterwards.
	if (retHelp.trim().equals("")) 
	retHelp = resMgr.getString("HELP_COMPLETEWS");
                return retHelp;
	}	
}
