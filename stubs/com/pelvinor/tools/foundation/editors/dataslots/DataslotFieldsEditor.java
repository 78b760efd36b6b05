// Stand-in for the host class com.pelvinor.tools.foundation.editors.dataslots.DataslotFieldsEditor:
// a table of the dataslot fields of the context's process (dataslot, value) with Add and Remove;
// values are edited by dataslot type and stored in place in the context's fields.
package com.pelvinor.tools.foundation.editors.dataslots;

import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.db.DbDatabase;
import com.pelvinor.tools.foundation.editors.EditorCalendar;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.dataslots.DataslotField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DataslotFieldsEditor extends JPanel {
    private AbstractDesignerContext ctx;
    private DataslotField.Type type;
    private boolean editOnAdd;
    private FieldsModel model = new FieldsModel();
    private JTable table;

    private TableCellEditor textEditor = new DefaultCellEditor(new JTextField());
    private TableCellEditor booleanEditor = new DefaultCellEditor(new JCheckBox());
    // Accepts an empty or numeric text only.
    private TableCellEditor numberEditor = new DefaultCellEditor(new JTextField()) {
        public boolean stopCellEditing() {
            String s = ((JTextField) getComponent()).getText().trim();
            try {
                if (s.length() > 0)
                    Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return false;
            }
            return super.stopCellEditing();
        }
    };
    // Edits a date value with an EditorCalendar and gives back a Calendar.
    private TableCellEditor dateEditor = new DateCellEditor();

    public DataslotFieldsEditor(AbstractDesignerContext ctx) {
        this.ctx = ctx;
        setLayout(new BorderLayout());
        table = new JTable(model) {
            public TableCellEditor getCellEditor(int row, int column) {
                return column == 1 ? editorFor(field(row)) : super.getCellEditor(row, column);
            }

            public TableCellRenderer getCellRenderer(int row, int column) {
                if (column == 1 && field(row).getValue() instanceof Boolean)
                    return getDefaultRenderer(Boolean.class);
                return super.getCellRenderer(row, column);
            }
        };
        // A value being typed is kept when the user moves on (e.g. presses Next) without Enter.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                super.setValue(value instanceof Calendar ? ((Calendar) value).getTime() : value);
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton add = new JButton("Add");
        JButton remove = new JButton("Remove");
        add.addActionListener(e -> addField());
        remove.addActionListener(e -> removeField());
        buttons.add(add);
        buttons.add(remove);
        add(buttons, BorderLayout.SOUTH);
    }

    // The fields are edited only for DataslotField.Type.VALUE.
    public void setType(DataslotField.Type type) {
        this.type = type;
    }

    public void setEditOnAdd(boolean editOnAdd) {
        this.editOnAdd = editOnAdd;
    }

    // Shows the fields the context holds now.
    public void create(int mode) {
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        model.fireTableDataChanged();
    }

    private DbDatabase fields() {
        return ctx.getProcess().getFields();
    }

    private DataslotField field(int row) {
        return (DataslotField) fields().getObjectAt(row);
    }

    private TableCellEditor editorFor(DataslotField f) {
        String t = f.getDataslot().getType().getName();
        if (t.equalsIgnoreCase("BOOLEAN"))
            return booleanEditor;
        if (t.equalsIgnoreCase("NUMBER"))
            return numberEditor;
        if (t.equalsIgnoreCase("DATE"))
            return dateEditor;
        return textEditor;
    }

    // Lets the user pick one of the context's dataslots and adds a field for it.
    private void addField() {
        DbDatabase dataslots = ctx.getProcess().getDataslots();
        if (dataslots.getCount() == 0)
            return;
        String[] names = new String[dataslots.getCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((Dataslot) dataslots.getObjectAt(i)).getName();
        Object choice = JOptionPane.showInputDialog(this, "Dataslot", "Add", JOptionPane.QUESTION_MESSAGE,
                null, names, names[0]);
        for (int i = 0; choice != null && i < names.length; i++) {
            if (names[i].equals(choice)) {
                DataslotField f = new DataslotField();
                f.setDataslot((Dataslot) dataslots.getObjectAt(i));
                if (editorFor(f) == booleanEditor)
                    f.setValue(Boolean.FALSE);
                else if (editorFor(f) == dateEditor)
                    f.setValue(new GregorianCalendar());
                fields().insert(f);
                int row = fields().getCount() - 1;
                model.fireTableRowsInserted(row, row);
                if (editOnAdd && table.editCellAt(row, 1))
                    table.getEditorComponent().requestFocus();
                return;
            }
        }
    }

    private void removeField() {
        int row = table.getSelectedRow();
        if (row < 0)
            return;
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        DbDatabase db = fields();
        Object[] rows = new Object[db.getCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = db.getObjectAt(i);
        db.clear();
        for (int i = 0; i < rows.length; i++)
            if (i != row)
                db.insert(rows[i]);
        model.fireTableRowsDeleted(row, row);
    }

    private class FieldsModel extends AbstractTableModel {
        public int getRowCount() {
            return fields().getCount();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Dataslot" : "Value";
        }

        public Object getValueAt(int row, int column) {
            return column == 0 ? field(row).getDataslot().getName() : field(row).getValue();
        }

        public boolean isCellEditable(int row, int column) {
            return column == 1 && type == DataslotField.Type.VALUE;
        }

        public void setValueAt(Object value, int row, int column) {
            field(row).setValue(value);
        }
    }

    private static class DateCellEditor extends AbstractCellEditor implements TableCellEditor {
        private EditorCalendar calendar = new EditorCalendar();

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            calendar.setValue(value instanceof Calendar || value instanceof Date ? value : new Date());
            return calendar;
        }

        public Object getCellEditorValue() {
            Calendar c = new GregorianCalendar();
            c.setTime((Date) calendar.getValue());
            return c;
        }
    }
}
