/*
 * Edits one DateMacro through a dialog-backed field whose popup holds a calendar editor. load
 * copies the macro's calendar into the field as a Date, and save writes the field's value back as
 * a Calendar, so setMacroData must come before either. verify accepts any date, and a composite
 * holding two such editors checks their order. showGUI adds the field only once, and setEnabled
 * passes the flag on to the field.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DateMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.editors.EditorCalendar;
import com.pelvinor.tools.foundation.editors.dialog.EditorFieldDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class DateEditor extends DefaultEditor
{

    public DateEditor()
    {
        resMgr = ResourceManager.getInstance();
        shared = SharedResource.getInstance();
        guiBuilt = false;

        // The field subclass accepts only a Date or a GregorianCalendar and stores any other value
        // as null. Its toString shows null as an empty string and a calendar as its Date text.
        editorField = new EditorFieldDialog()
        {
            public void setValue(Object date)
            {
                if(date != null)
                {
                    if(!(date instanceof Date) && !(date instanceof GregorianCalendar))
                        date = null;
                }
                super.setValue(date);
            }

            public String toString(Object date)
            {
                if(date == null)
                    return "";
                if(date instanceof GregorianCalendar)
                {
                    GregorianCalendar gc = (GregorianCalendar)date;
                    return gc.getTime().toString();
                }
                return date.toString();
            }

            private EditorCalendar editorCalendar = new EditorCalendar();

            {
                // The calendar editor starts at the current time and is added to the dialog when
                // the field is created.
                editorCalendar.setValue(new Date());
                addEditor(editorCalendar, "", "Calendar", true);
            }
        };
        editorField.setDialogTitle(resMgr.getString("DEADLINE_DATE"));
        // Starts at the current time so the field has a value before load.
        editorField.setValue(new Date());
    }

	public void showGUI()    	
    {
        // guiBuilt keeps repeated calls from adding the field twice.
        if(!guiBuilt)
        {
            this.guiBuilt = true;
            setLayout(new GridBagLayout());
            GridBagConstraints cons = new GridBagConstraints();
            cons.gridx = 0;
            cons.gridy = 0;
            cons.insets = spacing;
            add(editorField, cons);
        }
    }

    /**
     * MONTH is zero-based, hence the +1. Month 2, day 5 and year 7 give "03/05/7", because the
     * year is not padded.
     */
    public static String getDateAsString(Calendar cal)
    {
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        if(month.length() == 1)
            month = "0" + month;
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if(day.length() == 1)
            day = "0" + day;
        return month + "/" + day + "/" + String.valueOf(cal.get(Calendar.YEAR));
    }

    public void initGUI(Hashtable hashtable)
    {
    }

    public MacroDataIF getMacroData()
    {
        return dateMacro;
    }

    public void setMacroData(MacroDataIF mdif)
    {
        dateMacro = (DateMacro)mdif;
    }

    public void load()
    {
        // The field receives a Date rather than the calendar, so a later save takes the Date
        // branch unless the field has since come to hold a Calendar.
        editorField.setValue( dateMacro.getCalendar().getTime());
    }

    public void save()
    {
        // A Calendar value is stored as it is; any other value is taken as a Date and wrapped in a
        // new GregorianCalendar in the default time zone.
        if( editorField.getValue() instanceof Calendar)
        {
            dateMacro.setCalendar( (Calendar)editorField.getValue() );
            if( !singlePass )
                return;
        }
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime( (Date)editorField.getValue() );
        dateMacro.setCalendar( gc );
    }

    public boolean verify()
    {
        return true;
    }

    public void setFocus()
    {
        editorField.requestFocus();
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        // In Swing, disabling a panel does not disable its children, so the field is set as well.
        editorField.setEnabled(flag);
    }

    ResourceManager resMgr;
    SharedResource shared;
    boolean guiBuilt;
    EditorFieldDialog editorField;
    DateMacro dateMacro;
    private static final Insets spacing = new Insets(3, 5, 3, 5);

}
