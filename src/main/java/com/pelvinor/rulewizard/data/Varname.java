/*
 * Holds a variable name as a string, optionally filled by load from a macro reference, and accepts
 * it only if it forms a valid Java identifier.
 */
package com.pelvinor.rulewizard.data;

import java.awt.Component;

public class Varname extends MacroString {

	public Varname() {
		super();
	}
	
	public void load() {
		if( references!= null ){
			String macroId = (String) references.get("macroValue");
			if(macroId != null) {
				this.stringValue = (String) macroContext.getReference(macroId);
			}
		}
	}
	
	public Varname(String name) {
		super(name);
	}

	/**
	 * Checks every character, so "a1" passes while "1a" and "my var" fail.
	 */
	public boolean verify() {
		if( stringValue == null || stringValue.length() == 0 ) {
			return false;
		}
		if ( !Character.isJavaIdentifierStart(stringValue.charAt(0)) ) 
			return false;
		
		for ( int i = 0; i < stringValue.length(); i++ ) {
			if ( !Character.isJavaIdentifierPart(stringValue.charAt(i)) )
				return false;
		}
		return true;
	}
	public boolean verify(Component ui) {
		// A blank or whitespace-only value gets the empty warning; the method returns whatever
		// showWarning returns.
		if(((stringValue != null) && (!stringValue.trim().equals(""))) ) {
			if(!verify()){
				return shared.showWarning(ui,resMgr.getString("WARNING_TYPE_VARNAME",new String [] {label} ));				
			} else {
			  return true;
			}
		}	else {
			 return shared.showWarning(ui,resMgr.getString("WARNING_EMPTY_STRING",new String [] {label} ));
		}
	}


}
