/*
 * Adds the fixed text "This is a test" to the given ToolTipComboBox each time the bound action
 * fires.
 */
package com.pelvinor.rulewizard.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddTestItemListener
implements ActionListener
{
	ToolTipComboBox comboBox;
	public AddTestItemListener(ToolTipComboBox comboBox)
	{
		this.comboBox=comboBox;
	}
	public void actionPerformed(ActionEvent e)
	{
		comboBox.addItem("This is a test");
	}
}
