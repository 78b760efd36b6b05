package com.pelvinor.rulewizard.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class actPer
implements ActionListener
{
	ToolTipComboBox frame;
	public actPer(ToolTipComboBox tabb)
	{
		frame=tabb;
	}
	/**
	 * Each action adds the same fixed item again, so repeated events leave duplicates.
	 */
	public void actionPerformed(ActionEvent e)
	{
		frame.addItem("This is a test");
	}
}
