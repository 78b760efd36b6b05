/*
 * Editor that keeps and returns whatever macro data it is given but loads, saves and shows
 * nothing, and whose verify always returns true.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;

import java.util.Hashtable;

public class DummyEditor extends DefaultEditor
{
	MacroDataIF md;

	public void save()
	{
	}

	public void load()
	{
	}

	public boolean verify()
	{
		return true;
	}

	public MacroDataIF getMacroData()
	{
		return md;
	}

	public void setMacroData(MacroDataIF md)
	{
		this.md = md;
	}

	public void initGUI(Hashtable references)
	{
	}

	public void showGUI()
	{
	}

        public void setFocus()
        {
        }
  	public void setEnabled(boolean b)
	{
	}
}
