package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.data.MacroDataIF;

import java.awt.GridBagConstraints;
import java.util.Hashtable;

/**
* This is used by templates. This interface defines the methods used for
* loading/saving and display data.
*/
public interface EditorIF
{
	/**
	* Methods used for parameterizing the editor.
	* 
	* @param references references to local and global objects
	*/
	void initGUI(Hashtable references);

	/**
	* Returns the macro data associated with this editor
	*/
	MacroDataIF getMacroData();

	/**
	* Sets the macro data for this editor.(data to edit)
	* @param md target macro data
	*/
	void setMacroData(MacroDataIF md);

	/**
	* Returns the label string
	*/
	String getLabel();

	/**
	* Sets the label for this editor.
	*/
	void setLabel(String label);

	/**
	* This loads the data from the macro data model into this JComponent
	*/
	void load();

	/**
	* This copies the contents of the GUI into the macro data model
	*/
	void save();

	/**
	 * Returning false rejects the input, and DialogEditor then neither saves nor closes.
	 */
	boolean verify();

	/**
	 * DialogEditor calls this, then load, before laying out the editor, which it casts to
	 * JComponent.
	 */
	void showGUI();

	void setReferences(Hashtable references);

	/**
	* sets editor to focus
	*/
	void setFocus();

	/**
	* Gets the constraints for the GridBagLayout
	*/
	GridBagConstraints getConstraints();

	/**
	* Sets the constraints for the GridBagLayout
	* @param c the constraints
	*/
	void setConstraints(GridBagConstraints c);

	/**
	* Gets the constraints for the GridBagLayout
	*/
	GridBagConstraints getLabelConstraints();

	/**
	* Sets the constraints for the GridBagLayout
	* @param c the label constraints
	*/
	void setLabelConstraints(GridBagConstraints c);

	/**
	* Enables the editor to get focus.
	*/
	void setEnabled(boolean b);

	/**
	* Returns boolean if editor is enabled.
	*/
	boolean isEnabled();

	/**
	* Sets boolean if editor is visible
	* @param b is either 'ture' or 'false'
	*/
	void setVisible(boolean b);

	/**
	* Returns boolean if editor is visible.
	*/
	boolean isVisible();

	/**
	* This templates contained within this dialog editor.
	*/
	Template getTemplate();

	/**
	* This sets the templates contained within this dialog editor.
	* @param t triggered template
	*/
	void setTemplate(Template t);

	/**
	 * A label is shown only when this is true and getLabel is non-null.
	 */
	boolean isShowLabel();

	/**
	* Show the label for this editor.
	*/
	void setShowLabel(boolean showLabel);

	/**
	* Returns boolean if editor is resizable
	*/
	boolean isResizable();

	/**
	 * DialogEditor reads isResizable only when its parent is a Dialog.
	 */
	void setResizable(boolean resizable);

	/**
	* Returns String if help text for this editor
	*/
	public String getHelpText();
	
	/**
	* Set help text for this editor
	*/
	public void setHelpText(String helpText);
	
	
}
