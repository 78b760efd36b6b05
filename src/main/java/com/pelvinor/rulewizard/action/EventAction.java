/*
 * Copies a generate-event macro's type, value and attributes into two text fields and an attribute
 * table on load, and copies them back on save. The data keeps attributes as "name:value" strings
 * plus a parallel vector of names; load splits each string at its first colon, and save rebuilds
 * both lists from the table rows in order. The Add, Edit and Remove buttons change only the table
 * model, so nothing reaches the data until save or verify runs. verify calls save first, so the
 * data is checked against what is on screen.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Editor for a GenerateEventActionData: the event type, the event value and a table of
 * name:value attributes, each added or edited in a small dialog. All components are built by the
 * constructor, so showGUI can be called on every load.
 */
public class EventAction extends DefaultEditor implements ActionListener
{
    private ResourceManager resMgr = ResourceManager.getInstance();
    private SharedResource shared = SharedResource.getInstance();
    private String retHelp = "";
    /**
     * Set by setMacroData; load, save and verify all dereference it, so setMacroData must be
     * called before any of them.
     */
    GenerateEventActionData genData;
    JTextField tfType = new JTextField(20);
    JTextField tfValue = new JTextField(20);
    /**
     * Column 0 holds the attribute name and column 1 its value; save walks the rows top to bottom,
     * so row order becomes attribute order in the data.
     */
    ActionsTableModel attrModel;
    JTable attrTable;
    JButton btnAdd = new JButton(resMgr.getString("BTN_ADD"));
    JButton btnEdit = new JButton(resMgr.getString("BTN_EDIT"));
    JButton btnRemove = new JButton(resMgr.getString("BTN_REMOVE"));
    private static final Insets spacing = new Insets(3, 5, 3, 5);

    public EventAction()
    {
        attrModel = new ActionsTableModel(resMgr.getString(RuleWizardConstants.ATTRIBUTE_NAME),
                resMgr.getString(RuleWizardConstants.ATTRIBUTE_VALUE));
        attrTable = new JTable(attrModel);
        attrTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        attrTable.setPreferredScrollableViewportSize(new Dimension(250, 80));
        attrTable.setToolTipText(resMgr.getString(RuleWizardConstants.EVENT_ATTRIBUTE_TOOLTIP));
        btnAdd.addActionListener(this);
        btnEdit.addActionListener(this);
        btnRemove.addActionListener(this);

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = spacing;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        add(new JLabel(resMgr.getString(RuleWizardConstants.EVENT_TYPE)), c);
        c.gridx = 1;
        add(tfType, c);
        c.gridx = 0;
        c.gridy = 1;
        add(new JLabel(resMgr.getString(RuleWizardConstants.EVENT_VALUE)), c);
        c.gridx = 1;
        add(tfValue, c);

        // Attribute table with its buttons to the right.
        JPanel attrPanel = new JPanel(new GridBagLayout());
        attrPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                resMgr.getString(RuleWizardConstants.EVENT_ATTRIBUTE_BORDER_TITLE)));
        GridBagConstraints a = new GridBagConstraints();
        a.insets = spacing;
        a.gridx = 0;
        a.gridy = 0;
        // Spanning three rows lets the table sit beside all three buttons, which take rows 0 to 2
        // of column 1.
        a.gridheight = 3;
        a.fill = GridBagConstraints.BOTH;
        a.weightx = 1.0;
        a.weighty = 1.0;
        attrPanel.add(new JScrollPane(attrTable), a);
        a.gridx = 1;
        a.gridheight = 1;
        // With zero weights all spare space goes to the table, and horizontal fill makes each
        // button as wide as the widest one in the column.
        a.fill = GridBagConstraints.HORIZONTAL;
        a.anchor = GridBagConstraints.NORTH;
        a.weightx = 0;
        a.weighty = 0;
        attrPanel.add(btnAdd, a);
        a.gridy = 1;
        attrPanel.add(btnEdit, a);
        a.gridy = 2;
        attrPanel.add(btnRemove, a);

        c.gridx = 0;
        c.gridy = 2;
        // The attribute panel spans both the label and the field columns; c still carries the WEST
        // anchor and the insets from above.
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        add(attrPanel, c);
    }

    public void setMacroData(MacroDataIF mdif)
    {
        genData = (GenerateEventActionData)mdif;
    }

    public MacroDataIF getMacroData()
    {
        return genData;
    }

    public void showGUI()
    {
    }

    /**
     * Each stored attribute "name:value" becomes one row, split at its first ':'. A fresh data
     * object has no attribute list yet.
     */
    public void load()
    {
        tfType.setText(genData.getEventType());
        tfValue.setText(genData.getEventValue());
        // The same editor can be loaded more than once, so old rows are cleared first or they
        // would pile up.
        attrModel.emptyTable();
        Vector attrs = genData.getEventAttributes();
        if (attrs != null)
        {
            for (int i = 0; i < attrs.size(); i++)
            {
                String attr = (String)attrs.elementAt(i);
                // Splitting at the first colon lets values contain colons: "color:red:dark" gives
                // name "color" and value "red:dark". This relies on every stored string containing
                // ':', which save always writes.
                int pos = attr.indexOf(':');
                attrModel.addRow(attr.substring(0, pos), attr.substring(pos + 1));
            }
        }
    }

    /**
     * The attribute list and the vector key (the attribute names) are always set, possibly empty,
     * because the data saves and reads both unchecked.
     */
    public void save()
    {
        // Type and value are trimmed here; attribute names and values were already trimmed by the
        // dialog.
        genData.setEventType(tfType.getText().trim());
        genData.setEventValue(tfValue.getText().trim());
        Vector attrs = new Vector();
        Vector keys = new Vector();
        for (int i = 0; i < attrModel.getRowCount(); i++)
        {
            String name = (String)attrModel.getValueAt(i, 0);
            // A row ("priority", "high") becomes "priority:high" in the attribute list, and
            // "priority" goes into the key list at the same index.
            attrs.addElement(name + ":" + attrModel.getValueAt(i, 1));
            keys.addElement(name);
        }
        genData.setEventAttributes(attrs);
        genData.setVectorKey(keys);
    }

    public boolean verify()
    {
        // save runs first so the data is checked against what is on screen. As a result, the data
        // holds the edited values even when verify fails.
        save();
        // The window root is passed so that any warning the data shows is placed over this
        // editor's window.
        return genData.verify(SwingUtilities.getRoot(this));
    }

    public void setFocus()
    {
        tfType.requestFocus();
    }

    /**
     * Disabling a Swing container does not disable its children, so each input and button is
     * switched separately.
     */
    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        tfType.setEnabled(flag);
        tfValue.setEnabled(flag);
        attrTable.setEnabled(flag);
        btnAdd.setEnabled(flag);
        btnEdit.setEnabled(flag);
        btnRemove.setEnabled(flag);
    }

    public void setHelpText(String str)
    {
        retHelp = str;
    }

    public String getHelpText()
    {
        // A blank help text is replaced by the HELP_GENERATE resource and kept for later calls.
        if (retHelp.trim().equals(""))
            retHelp = resMgr.getString("HELP_GENERATE");
        return retHelp;
    }

    /**
     * Add replaces the row of an attribute with the same name; Edit and Remove work on the
     * selected row.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        // The selected row is read before any dialog opens; Add ignores it, and -1 (no selection)
        // makes Edit and Remove do nothing.
        int row = attrTable.getSelectedRow();
        if (source == btnAdd)
        {
            String[] attr = showAttributeDialog("", "");
            if (attr != null)
            {
                // Adding a name that already has a row overwrites that row instead of adding a
                // second one. For example, adding ("priority", "low") over an existing "priority"
                // row changes its value to "low".
                if (attrModel.containsKey(attr[0]))
                    attrModel.updateRow(attrModel.getRowNumber(attr[0]), attr[0], attr[1]);
                else
                    attrModel.addRow(attr[0], attr[1]);
            }
        }
        if (source == btnEdit && row >= 0)
        {
            String[] attr = showAttributeDialog((String)attrModel.getValueAt(row, 0),
                    (String)attrModel.getValueAt(row, 1));
            if (attr != null)
                attrModel.updateRow(row, attr[0], attr[1]);
        }
        if (source == btnRemove && row >= 0)
        {
            attrModel.removeRow(row);
        }
    }

    /**
     * Asks for an attribute name and value until both are valid or the dialog is cancelled. The
     * rule text splits each attribute at ':', so the name may not contain one. Returns
     * {name, value}, or null on cancel.
     */
    private String[] showAttributeDialog(String name, String value)
    {
        Component parent = SwingUtilities.getRoot(this);
        // Add passes empty strings; Edit passes the selected row's current name and value.
        JTextField tfName = new JTextField(name, 15);
        JTextField tfVal = new JTextField(value, 15);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                resMgr.getString(RuleWizardConstants.DIALOG_ATTIBUTE_BORDER_TITLE)));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = spacing;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel(resMgr.getString(RuleWizardConstants.ATTRIBUTE_NAME)), c);
        c.gridx = 1;
        panel.add(tfName, c);
        c.gridx = 0;
        c.gridy = 1;
        panel.add(new JLabel(resMgr.getString(RuleWizardConstants.ATTRIBUTE_VALUE)), c);
        c.gridx = 1;
        panel.add(tfVal, c);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        panel.add(new JLabel(resMgr.getString(RuleWizardConstants.ATTRIBUTE_FORMAT_VALUE)), c);

        // After a warning the same panel is shown again with the typed text kept. Closing the
        // dialog returns CLOSED_OPTION rather than OK_OPTION, so it ends the loop the same way
        // Cancel does.
        while (JOptionPane.showConfirmDialog(parent, panel,
                resMgr.getString(RuleWizardConstants.DIALOG_ATTIBUTE_TITLE),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            String n = tfName.getText().trim();
            String v = tfVal.getText().trim();
            // The checks run on the trimmed text, so " a:b " becomes "a:b" and is rejected, while
            // a name of only spaces counts as empty.
            if (n.equals("") || n.indexOf(':') >= 0)
                shared.showWarning(parent, resMgr.getString(RuleWizardConstants.WARN_ATTRIBUTE_NAME));
            else if (v.equals(""))
                shared.showWarning(parent, resMgr.getString(RuleWizardConstants.WARN_ATTRIBUTE_VALUE));
            else
                return new String[] {n, v};
        }
        // Reached on Cancel or close; callers then leave the table unchanged.
        return null;
    }
}
