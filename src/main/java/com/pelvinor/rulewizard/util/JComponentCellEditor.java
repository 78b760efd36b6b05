package com.pelvinor.rulewizard.util;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits table cells whose value is itself a JComponent: the component is its own editor and
 * value.
 */
public class JComponentCellEditor extends AbstractCellEditor implements TableCellEditor {
    private Object value;

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        this.value = value;
        return (Component) value;
    }

    public Object getCellEditorValue() {
        return value;
    }
}
