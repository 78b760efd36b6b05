/*
 * Lets the user edit the variable list of a DBAdapterModel in a table inside an OK/Cancel dialog.
 * showMAVariableConfigurator fills a DefaultTableModel from the given model and offers add and
 * remove buttons and fixed choice lists for type and access. On OK it builds a fresh model from
 * the rows, which getMAAdapterModel then hands out. The model field is the only state the two
 * calls share, so getMAAdapterModel is meant to be read after the dialog.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.sbm.adapters.db.DBAdapterModel;
import com.pelvinor.sbm.adapters.db.VariableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Variable editor of the managed-adapter action. MAdapterAction calls it by reflection:
 * showMAVariableConfigurator shows the variables of a DBAdapterModel (name, type, access,
 * description) in a modal dialog, and getMAAdapterModel returns the model as last edited.
 */
public class MAVarible
{
    private ResourceManager resMgr = ResourceManager.getInstance();
    private DBAdapterModel model;

    /**
     * Choice list for column 1; its first entry is the type of a newly added row.
     */
    private static final String[] TYPES = {RuleWizardConstants.VAR_TYPE_STRING,
        RuleWizardConstants.VAR_TYPE_INTEGER, RuleWizardConstants.VAR_TYPE_DOUBLE,
        RuleWizardConstants.VAR_TYPE_BOOLEAN, RuleWizardConstants.VAR_TYPE_TIMESTAMP};
    /**
     * Choice list for column 2; ACCESS[0] is the access of a newly added row.
     */
    private static final String[] ACCESS = {RuleWizardConstants.ACCESS_INPUT,
        RuleWizardConstants.ACCESS_OUTPUT, RuleWizardConstants.ACCESS_INPUT_OUTPUT};

    public MAVarible()
    {
    }

    /**
     * Shows the variables of mod (none when it is null) over parent. OK replaces the model by a
     * new one holding the table's rows, skipping rows without a name; Cancel keeps mod.
     */
    public void showMAVariableConfigurator(Component parent, DBAdapterModel mod)
    {
        // Set before the dialog, so that Cancel leaves getMAAdapterModel returning mod itself.
        model = mod;
        final DefaultTableModel tableModel = new DefaultTableModel(new Object[] {
            resMgr.getString("MA_VARIABLE_NAME"), resMgr.getString("MA_VARIABLE_TYPE"),
            resMgr.getString("MA_VARIABLE_ACCESS"), resMgr.getString("MA_VARIABLE_DESCRIPTION")}, 0);
        if (mod != null)
        {
            List vars = mod.getVariables();
            // The row count comes from getVariables, while each row is read with getVariable(i),
            // so the two must agree on order and size.
            for (int i = 0; i < vars.size(); i++)
            {
                VariableModel var = (VariableModel)mod.getVariable(i);
                tableModel.addRow(new Object[] {var.getName(), var.getType(), var.getAccess(),
                    var.getDescription()});
            }
        }
        final JTable table = new JTable(tableModel);
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(TYPES)));
        table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(ACCESS)));
        table.setPreferredScrollableViewportSize(new Dimension(450, 150));

        final JButton btnAdd = new JButton(resMgr.getString("BTN_ADD"));
        JButton btnRemove = new JButton(resMgr.getString("BTN_REMOVE"));
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // A cell still being edited is committed first, so its value lands in the right
                // row before rows are added or removed.
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
                // Any source other than btnAdd is the remove button, which acts only when a row is
                // selected.
                if (e.getSource() == btnAdd)
                    tableModel.addRow(new Object[] {"", TYPES[0], ACCESS[0], ""});
                else if (table.getSelectedRow() >= 0)
                    tableModel.removeRow(table.getSelectedRow());
            }
        };
        btnAdd.addActionListener(listener);
        btnRemove.addActionListener(listener);
        JPanel buttons = new JPanel();
        buttons.add(btnAdd);
        buttons.add(btnRemove);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);

        int answer = JOptionPane.showConfirmDialog(parent, panel, resMgr.getString("ADAPTER_VARIABLE"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // The dialog can close while a cell is being edited; stopping the edit here keeps the last
        // typed value.
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        if (answer != JOptionPane.OK_OPTION)
            return;
        // A new model is built instead of changing mod, so the caller's object keeps its old
        // variables.
        model = new DBAdapterModel();
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            // Names are trimmed and blank rows are dropped, so a row left as the add button made
            // it, with name "", is skipped.
            String name = ((String)tableModel.getValueAt(i, 0)).trim();
            if (name.equals(""))
                continue;
            VariableModel var = new VariableModel(name, (String)tableModel.getValueAt(i, 1),
                    (String)tableModel.getValueAt(i, 2));
            // A blank description is left unset: the parameter file cannot keep an empty value.
            String description = (String)tableModel.getValueAt(i, 3);
            var.setDescription(description == null || description.trim().equals("") ? null : description);
            model.appendVariable(var);
        }
    }

    public DBAdapterModel getMAAdapterModel()
    {
        return model;
    }
}
