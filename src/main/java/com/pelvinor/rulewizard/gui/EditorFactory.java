/*
 * Creates EditorIF instances for macro types from an explicit class name, from a type-to-class
 * table built from the typedef rows, or by falling back to TextEditor. It also keeps EditorDesc
 * objects registered by name and asks the matching one to build a GUI object for given macro data
 * and a template.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.EditorDesc;
import com.pelvinor.rulewizard.TPException;
import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.TypesConst;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.Debugger;

import java.util.Hashtable;

public class EditorFactory implements TypesConst
{
	/**
	 * Maps a macro type (typedef column 0) to an editor class name (column 2); a later row with
	 * the same type replaces an earlier one.
	 */
	private Hashtable editorClasses;
	Hashtable editorDescs; 
	/**
	* Constructor
	*/
	public EditorFactory()
	{
		editorClasses = new Hashtable();
		editorDescs = new Hashtable();
		int i = 0;
		while(i < typedef.length){
			editorClasses.put(typedef[i][0], typedef[i][2]);	
			i++;
			if(DefaultEditor.z){
				break;
			}
		}
	}

	/**
	* Returns the default editer class for the target string type
	* @param macroType specify macro type
	* @return EditorIF object
	*/
	private EditorIF getDefaultEditor(String macroType) throws EditorException
	{
          // A null type raises EditorException, while an unknown type yields a new TextEditor
          // rather than an error.
          try {
	      if (macroType == null)
	          throw new EditorException("Editor requested for null macro type");

               if (editorClasses.containsKey(macroType))
	           return instantiateEditor((String)editorClasses.get(macroType));
		 } catch (EditorException e) {
			throw e;
		 }

		return new TextEditor();  
	}

	/**
	* Instantiates the specified editor class name
	* @param name name of the editor class name
	*/
	private EditorIF instantiateEditor(String name) throws EditorException
	{
		try {
			// The class needs an accessible no-argument constructor; reflection failures are
			// rethrown as EditorException carrying the class name and the cause.
			return (EditorIF)Class.forName(name).newInstance();
		} catch (ClassNotFoundException e) {
			Debugger.printStackTrace(e);
			throw new EditorException("Editor class not found " + name, e);
		} catch (InstantiationException e) {
			Debugger.printStackTrace(e);
			throw new EditorException("Editor class instantiation failed " + name, e);
		} catch (IllegalAccessException e) {
			Debugger.printStackTrace(e);
			throw new EditorException("Illegal access in editor class " + name, e);
		}
	}

	/**
	* Instantiates the specified editer
	* macroType editer macro type
	* className specify editor class name
	* @return EditorIF
	*/
	public EditorIF instantiateEditor(String macroType, String className) throws EditorException
	{
        // An explicit className takes precedence over the type table, so a bad class name fails
        // instead of falling back.
        try {
          if (className != null)
	      return instantiateEditor(className);
			 } catch (EditorException e) {
			throw e;
		 }
		
		EditorIF eif;
		eif = getDefaultEditor(macroType);
		if (eif == null) {
			eif = new TextEditor();  // last resort, use this default class
		}
		
		return eif;
	}
	
	
	public EditorIF instantiateEditorDescription(String macroType, MacroDataIF md, Template tmpl) throws EditorException,TPException
	{

		EditorDesc eDesc;
		eDesc = (EditorDesc)editorDescs.get(macroType); 
        
		try {
			if (eDesc == null){
				throw new EditorException("Editor description not found "+ macroType);
			}
		} catch (EditorException e) {
			throw e;
		}
		return eDesc.buildGUIObject(md,tmpl);
		
	}

	public void addEditorDesc(EditorDesc eDesc){
		// A second description with the same name replaces the first.
		editorDescs.put(eDesc.getName(), eDesc);
	}

	

}
