// Stand-in for the host class com.pelvinor.tools.foundation.editors.EditorComboBox: a combo box
// whose items carry a value, a label and an icon; the list shows icon and label, getValue() gives
// the selected item's value.
package com.pelvinor.tools.foundation.editors;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

public class EditorComboBox extends JComboBox<Object> {

    private static class Item {
        Object value;
        String label;
        Icon icon;

        public String toString() {
            return label;
        }
    }

    public EditorComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof Item)
                    setIcon(((Item) value).icon);
                return this;
            }
        });
    }

    // The caption of the box; it is not drawn, only given to assistive technologies.
    public void setLabel(String label) {
        getAccessibleContext().setAccessibleName(label);
    }

    public void addItem(Object value, String label, Icon icon) {
        Item item = new Item();
        item.value = value;
        item.label = label;
        item.icon = icon;
        addItem(item);
    }

    // The value of the selected item, or null when nothing is selected.
    public Object getValue() {
        Item item = (Item) getSelectedItem();
        return item != null ? item.value : null;
    }
}
