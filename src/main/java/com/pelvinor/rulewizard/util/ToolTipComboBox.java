package com.pelvinor.rulewizard.util;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box, possibly narrow, that shows the full text of the item under the mouse as a
 * tooltip.
 */
public class ToolTipComboBox extends JComboBox {

    public ToolTipComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                if (isSelected && index > -1 && value != null)
                    list.setToolTipText(value.toString());
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });
    }

    /** A combo box of the given fixed preferred size. */
    public ToolTipComboBox(int width, int height) {
        this();
        setPreferredSize(new Dimension(width, height));
    }
}
