// Stand-in for the host class com.pelvinor.tools.foundation.editors.EditorInteger: a text field
// that accepts only digits (and a leading minus when the minimum is negative).
package com.pelvinor.tools.foundation.editors;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class EditorInteger extends JTextField {
    private int minValue = Integer.MIN_VALUE;

    public EditorInteger() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
                    throws BadLocationException {
                replace(fb, offset, 0, text, attrs);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                String old = fb.getDocument().getText(0, fb.getDocument().getLength());
                String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
                if (result.matches(minValue < 0 ? "-?\\d*" : "\\d*"))
                    super.replace(fb, offset, length, text, attrs);
            }
        });
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }

    // The Integer of the text; null when it is blank or does not parse.
    public Object getValue() {
        try {
            return Integer.valueOf(getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
