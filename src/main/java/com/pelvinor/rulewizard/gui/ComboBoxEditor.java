package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.ListMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * An {@link EditorIF} that uses a javax.swing.JComboBox to display it's selections, and
 * requires that the data object be a {@link ListMacro ListMacro}.
 * @see ListMacro
 * @see javax.swing.JComboBox
 */
public class ComboBoxEditor extends DefaultEditor {
    /** The JComboBox object */
    JComboBox combo;

    /** The ListMacro data object */
    ListMacro listMacro;

    /** Loads the {@link ListMacro ListMacro}'s {@link ListMacro.ListCell objects} into the JComboBox and selects the correct value */
    public void load() {
        boolean z = DefaultEditor.z;
        Vector listValues = listMacro.getListData();
        int selectValuesIndex = 0;

        // Clearing first lets load be called repeatedly without duplicating items.
        combo.removeAllItems();
        int i = 0;
        while (i < listValues.size()) {
            combo.addItem(listValues.elementAt(i));
            // If several cells match, the last one is selected; if none match, index 0 is used. A
            // cell with a null value throws NullPointerException here.
            if (((ListMacro.ListCell) listValues.elementAt(i)).value.equals(listMacro.getSelectedValue()))
                selectValuesIndex = i;

            i++;
            if (z) break;
        }
        // We don't do this on no-data cases, as combos throw an exception
        // when the index is out of range
        if (listValues.size() != 0)
            combo.setSelectedIndex(selectValuesIndex);
    }

    /** Save the state of the {@link ListMacro ListMacro}'s by updating the selected value */
    public void save() {
        // there is no selection when the combo has no elements
        ListMacro.ListCell selected = (ListMacro.ListCell) combo.getSelectedItem();
        // With an empty combo the macro keeps its previous selection.
        if (selected != null)
            listMacro.setSelectedValue(selected.value);
    }

    /** Returns the data managed by the given Editor object */
    public MacroDataIF getMacroData() {
        return listMacro;
    }

    /** Sets the data for the given Editor object */
    public void setMacroData(MacroDataIF m) {
        this.listMacro = (ListMacro) m;
    }

    /** Returns whether the macro, immediately after the current selection, is valid */
    public boolean verify() {
        // make sure we have the latest values in the combo
        save();

        // Because save runs first, the selection is written to the macro even when verification
        // fails.
        return listMacro.verify(SwingUtilities.getRoot(this));
    }

    /** Builds the GUI: All underlying methods are contained on the JComboBox */
    public void showGUI() {
        // The combo exists only after showGUI; load, save and setFocus before that hit a null
        // combo, while setEnabled guards against it.
        combo = new JComboBox();
        add(combo);
    }

    /**
     * Set the focus to where it should go when the Editor is shown.
     * All default behaviors: combo.requestFocus()
     * <br />
     * Default attaches to the JComboBox.
     * @see DefaultEditor#setFocus
     * @see java.awt.Component#requestFocus
     */
    public void setFocus() {
        combo.requestFocus();
    }

    /** Sets the visual cue to determine whether the editor can be use. After setEnabled(bool) is called, the underlying combobox is enabled if bool is true, and disabled if bool is false. */
    public void setEnabled(boolean b) {
        // Both the panel and the combo are updated, so their enabled states stay in step.
        super.setEnabled(b);
        if (combo != null)
            combo.setEnabled(b);
    }
}
