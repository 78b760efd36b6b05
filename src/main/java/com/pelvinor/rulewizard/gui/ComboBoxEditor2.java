package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.ListMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.tools.foundation.editors.EditorComboBox;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * An {@link EditorIF} that uses a com.pelvinor.tools.foundation.editors.EditorComboBox to display it's selections, and
 * requires that the data object be a {@link ListMacro ListMacro}.
 * @see ListMacro
 * @see com.pelvinor.tools.foundation.editors.EditorComboBox
 */
public class ComboBoxEditor2 extends DefaultEditor {

    /** The EditorComboBox object */
    EditorComboBox combo;

    /** The ListMacro data object */
    ListMacro listMacro;

    /** Loads the {@link ListMacro ListMacro}'s {@link ListMacro.ListCell objects} into the EditorComboBox and selects the correct value */
    public void load() {
        // An empty list disables the combo, and a later load with data does not enable it again;
        // only setEnabled does.
        boolean z = DefaultEditor.z;
        Vector listValues = listMacro.getListData();
        int selectValuesIndex = 0;

        // Clearing first lets load be called repeatedly without duplicating items.
        combo.removeAllItems();
        int i = 0;
        while (i < listValues.size()) {
            // Each cell is stored with its own label and icon for display.
            combo.addItem(listValues.elementAt(i),
                    ((ListMacro.ListCell) listValues.elementAt(i)).label,
                    ((ListMacro.ListCell) listValues.elementAt(i)).icon);
            // If several cells match, the last one is selected; if none match, index 0 is used. A
            // cell with a null value throws NullPointerException here.
            if (((ListMacro.ListCell) listValues.elementAt(i)).value.equals(listMacro.getSelectedValue()))
                selectValuesIndex = i;
            i++;
            if (z) break;
        }
        // an empty combo is disabled
        if (listValues.size() == 0)
            combo.setEnabled(false);
        // We don't select on no-data cases, as combos throw an exception
        // when the index is out of range
        if (listValues.size() != 0)
            combo.setSelectedIndex(selectValuesIndex);
    }

    /** Save the state of the {@link ListMacro ListMacro}'s by updating the selected value */
    public void save() {
        // there is no value when the combo has no elements
        ListMacro.ListCell selected = (ListMacro.ListCell) combo.getValue();
        // With no items getValue gives null and the macro keeps its previous selection.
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

        // With verify off the selection is still saved above; only the ListMacro check is skipped.
        if (!verify) return true;

        return listMacro.verify(SwingUtilities.getRoot(this));
    }

    /** Builds the GUI: All underlying methods are contained on the EditorComboBox. */
    public void showGUI() {
        // The combo exists only after showGUI; load, save and setFocus before that hit a null
        // combo.
        combo = new EditorComboBox();
        add(combo);
    }

    /** Tells the editor whether or not to verify the macro. */
    boolean verify = true;

    /** Sets certain params, mainly the verify parameter. */
    public void initGUI(Hashtable params) {
        // A missing "verify" key keeps the current value, which starts as true. A present value
        // enables checking only if it equals "true" ignoring case; any other string turns checking
        // off. params must not be null.
        String verifyStr = (String) params.get("verify");
        if (verifyStr != null)
            verify = Boolean.valueOf(verifyStr).booleanValue();
    }

    /**
     * Set the focus to where it should go when the Editor is shown.
     * All default behaviors: combo.requestFocus()
     * <br />
     * Default attaches to the EditorComboBox.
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
