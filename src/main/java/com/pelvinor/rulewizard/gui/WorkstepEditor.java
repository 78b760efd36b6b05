/*
 * Edits WorkstepData through two child TextEditors, one for the workstep name and one for the
 * process template name, each holding its text in a Varname and shown as a labelled row. load
 * copies both strings from the data into the children before they load. save lets the children
 * save first and then copies their strings back. verify returns false as soon as a child fails.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.Varname;
import com.pelvinor.rulewizard.data.WorkstepData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class WorkstepEditor extends DefaultEditor
{
	private static final int HGAP = 6;
	private static final int VGAP = 6;
	private static final Insets spacing = new Insets(3, 5, 3, 5);

	/**
	 * Order is fixed: index 0 is the name editor and index 1 the template editor, because load and
	 * save read them by position.
	 */
	Vector editors = new Vector();
	/**
	 * Must be set through setMacroData before load or save, which dereference it; setMacroData
	 * casts, so other data types throw ClassCastException.
	 */
	WorkstepData wd;

	/**
	* Constructor
	*/
	public WorkstepEditor()
	{
		super();		
		TextEditor nameEditor = new TextEditor();
		Varname name = new Varname("");
		nameEditor.setMacroData(name);
		nameEditor.setLabel("Name");
		editors.add(nameEditor);

		TextEditor templateEditor = new TextEditor();
		Varname templateName = new Varname("");
		templateEditor.setMacroData(templateName);
		templateEditor.setLabel("Process Template Name");
		editors.add(templateEditor);

		// place it to the panel
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConst = new GridBagConstraints();

		gbConst.fill = GridBagConstraints.HORIZONTAL;
		gbConst.insets = spacing;

		setLayout(gbLayout);

		// Row i holds child i, with its label in column 0 at weight 1 and its field in column 1 at
		// weight 2; the template editor goes on row 1.
		int i = 0;
		while(i < editors.size()){
			EditorIF editor = (EditorIF)editors.get(i);

			if (editor.getLabel() != null){
				JLabel labelComponent = new JLabel(editor.getLabel());
				gbConst.weightx = 1;
				gbConst.gridx = 0;
				gbConst.gridy = i;
				gbLayout.setConstraints(labelComponent, gbConst);		
				add(labelComponent);
			}
			gbConst.weightx = 2;
			gbConst.gridx = 1;
			gbConst.gridy = i;				
			gbLayout.setConstraints((JComponent)editor, gbConst);		
		  add((JComponent)editor);
			i++;
			if(z){
				break;
			}
		}
	}

	public void save()
	{
		int i =0;
		// Children save first so their Varname values hold the entered text before it is copied
		// into wd.
		while(i < editors.size()){
			((EditorIF)editors.get(i)).save();		  
			i++;
			if(z){
				break;
			}
		}

		wd.setWorkstepName(((EditorIF)editors.elementAt(0)).getMacroData().getStringValue());
		wd.setProcessTemplateName(((EditorIF)editors.elementAt(1)).getMacroData().getStringValue());
	}

	public void load()
	{
		((EditorIF)editors.elementAt(0)).getMacroData().setStringValue(wd.getWorkstepName());
		((EditorIF)editors.elementAt(1)).getMacroData().setStringValue(wd.getProcessTemplateName());

		int i = 0;
		while(i < editors.size()){
			((EditorIF)editors.get(i)).load();
			i++;
			if(z){
				break;
			}
		}
	}

	public boolean verify()
	{
		int i =0;
		while(i < editors.size()){
			if (!((EditorIF)editors.get(i)).verify()){
				return false;
			}
			i++;
			if(z){
				break;
			}
		}

		return true;
	}

	public void initGUI(Hashtable references)
	{
	}

	public MacroDataIF getMacroData()
	{
		return wd;
	}

	public void setMacroData(MacroDataIF mdif)
	{
		wd = (WorkstepData)mdif;
	}

	/**
	 * Returns null so DialogEditor's panel builders add no separate label for this editor.
	 */
	public String getLabel()
	{
		return null;
	}

	public void setLabel(String label)
	{
	}

	public void showGUI()
	{
	}

	/**
		* WorkstepEditor references are currently not used.
		*/
	protected Hashtable references = null;

	/**
	* @param references a Hashtable containing references.
	*/
	public void setReferences(Hashtable references)
	{
		this.references = references;
	}
	public void setFocus()
	{
	}
}
