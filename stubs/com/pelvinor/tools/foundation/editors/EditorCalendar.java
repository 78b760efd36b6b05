// Stand-in for the host class com.pelvinor.tools.foundation.editors.EditorCalendar: picks a date
// and time; getValue() gives a Date.
package com.pelvinor.tools.foundation.editors;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class EditorCalendar extends JComponent {
    private JSpinner spinner = new JSpinner(new SpinnerDateModel());

    public EditorCalendar() {
        setLayout(new BorderLayout());
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm:ss"));
        add(spinner, BorderLayout.CENTER);
    }

    // Takes a Date or a Calendar.
    public void setValue(Object value) {
        spinner.setValue(value instanceof Calendar ? ((Calendar) value).getTime() : value);
    }

    public Object getValue() {
        try {
            spinner.commitEdit();
        } catch (ParseException e) {
            // the text typed last is not a date; the last valid date is kept
        }
        return spinner.getValue();
    }
}
