package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.RuleWizardException;

/**
 * Raised when an editor cannot be found, described or instantiated. Each constructor passes its
 * arguments on to RuleWizardException.
 */
public class EditorException extends RuleWizardException
{
	/**
	* Constructor
	*/
	public EditorException()
	{
		super();
	}

	/**
	* Constructor
	* @param msg message for throwing exception
	*/
	public EditorException(String msg)
	{
		super(msg);
	}

	/**
	* Constructor
	* @param root
	*/
	public EditorException(Throwable  root)
	{
		super(root);
	}

	/**
	* Constructor
	* @param msg
	* @param root
	*/
	public EditorException(String msg, Throwable root)
	{
		super(msg, root);
	}
}
