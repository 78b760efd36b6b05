// Stand-in for the host class com.pelvinor.tools.foundation.editors.dialog.EditorFieldDialog: a
// read-only text showing the value and a button that opens a modal dialog with the added editor;
// OK takes the editor's value through setValue.
package com.pelvinor.tools.foundation.editors.dialog;

import com.pelvinor.tools.foundation.editors.EditorCalendar;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditorFieldDialog extends JComponent {
    private Object value;
    private String dialogTitle;
    private JComponent editor;
    private String editorLabel;
    private JTextField text = new JTextField(20);
    private JButton button = new JButton("...");

    public EditorFieldDialog() {
        setLayout(new BorderLayout());
        text.setEditable(false);
        add(text, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
        button.addActionListener(e -> showDialog());
    }

    public void setValue(Object value) {
        this.value = value;
        text.setText(toString(value));
    }

    public Object getValue() {
        return value;
    }

    // The text shown for a value.
    public String toString(Object value) {
        return value == null ? "" : value.toString();
    }

    // Only one editor is kept; key and flag are not used by this stand-in.
    public void addEditor(JComponent editor, String key, String label, boolean flag) {
        this.editor = editor;
        this.editorLabel = label;
    }

    public void setDialogTitle(String title) {
        dialogTitle = title;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    private void showDialog() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(editorLabel), BorderLayout.NORTH);
        panel.add(editor, BorderLayout.CENTER);
        if (editor instanceof EditorCalendar && value != null)
            ((EditorCalendar) editor).setValue(value);
        if (JOptionPane.showConfirmDialog(this, panel, dialogTitle, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && editor instanceof EditorCalendar)
            setValue(((EditorCalendar) editor).getValue());
    }
}
