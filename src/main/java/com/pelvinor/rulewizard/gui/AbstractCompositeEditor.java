package com.pelvinor.rulewizard.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Abstraction of an editor composured of multiple members
 */
public abstract class AbstractCompositeEditor extends DefaultEditor {

    /**
     * The spacing object, represents spacing around members using our simple layout
     */
    private static final Insets spacing = new Insets(5, 5, 5, 5);

    /** The member editors */
    Vector editors;

    /**
     * The simple grid bag layout method that puts labels in the first column, editors in the second, and one row per member
     */
    protected JPanel buildDefaultGridBagPanel() {
        boolean z = DefaultEditor.z;
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so later changes do not affect components already added.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = spacing;

        panel.setLayout(layout);

        int i = 0;
        while (i < editors.size()) {
            EditorIF editor = (EditorIF) editors.get(i);

            if (editor.isShowLabel() && editor.getLabel() != null) {
                JComponent label = buildLabelComponent(editor);
                // Weights 1 and 2 give labels one third of any extra width and editors two thirds.
                c.weightx = 1;
                c.gridx = 0;
                // The row is the editor's position in the list, so an editor without a label
                // leaves column 0 empty in its row.
                c.gridy = i;
                layout.setConstraints(label, c);
                panel.add(label);
            }

            c.weightx = 2;
            c.gridx = 1;
            c.gridy = i;
            // Every member editor must be a JComponent, or this cast throws ClassCastException.
            layout.setConstraints((JComponent) editor, c);
            panel.add((JComponent) editor);
            i++;
            if (z) break;
        }
        return panel;
    }

    /**
     * The default layout system, based on GridBagLayout, using the constraints given by each member editor.
     */
    protected JPanel buildGridBagPanel() {
        boolean z = DefaultEditor.z;
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();

        panel.setLayout(layout);

        int i = 0;
        while (i < editors.size()) {
            EditorIF editor = (EditorIF) editors.get(i);

            if (editor.isShowLabel() && editor.getLabel() != null) {
                JComponent label = buildLabelComponent(editor);
                // Without constraints the label or editor gets GridBagLayout's default
                // constraints.
                if (editor.getLabelConstraints() != null)
                    layout.setConstraints(label, editor.getLabelConstraints());
                panel.add(label);
            }

            if (editor.getConstraints() != null)
                layout.setConstraints((JComponent) editor, editor.getConstraints());

            panel.add((JComponent) editor);
            i++;
            if (z) break;
        }
        return panel;
    }

    /**
     * Creates label component
     * @return JComponent The JComponent to use for the label given the editor
     */
    protected JComponent buildLabelComponent(EditorIF editor) {
        return new JLabel(editor.getLabel());
    }

}
