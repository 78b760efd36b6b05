package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DateExpression;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.editors.EditorInteger;
import com.pelvinor.tools.foundation.editors.dialog.EditorFieldDialog;
import com.pelvinor.tools.foundation.labels.Labels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Editor for a DateExpression: either an absolute date (a dialog-backed field with a calendar
 * picker, as in DateEditor) or a duration relative to now, optionally counted in business time.
 */
public class DateExpressionEditor extends DefaultEditor implements ActionListener
{
    /**
     * The only value of timeOutExpressedAs that DateExpression and DuedateActionData read as a
     * duration; it is compared literally, so it is never taken from the localized resources.
     */
    private static final String DURATION = "Duration";
    private static final String DEADLINE = "Deadline";

    public DateExpressionEditor()
    {
        resMgr = ResourceManager.getInstance();
        shared = SharedResource.getInstance();

        // The absolute date is DateEditor's field: a Date or GregorianCalendar, now by default.
        editorField = new DateEditor().editorField;

        // Until showGUI finds titles in the DateExpression, the generic resources label the parts.
        radDeadline = new JRadioButton(resMgr.getString("DEADLINE_DATE"));
        radDuration = new JRadioButton(resMgr.getString("DURATION"));
        ButtonGroup group = new ButtonGroup();
        group.add(radDeadline);
        group.add(radDuration);
        radDeadline.addActionListener(this);
        radDuration.addActionListener(this);

        String[] keys = {"days", "hours", "minutes", "seconds"};
        durationFields = new EditorInteger[keys.length];
        JPanel durationPanel = new JPanel(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints();
        cons.insets = spacing;
        cons.anchor = GridBagConstraints.WEST;
        for(int i = 0; i < keys.length; i++)
        {
            durationFields[i] = new EditorInteger();
            durationFields[i].setMinValue(0);
            durationFields[i].setColumns(4);
            cons.gridx = 2 * i;
            durationPanel.add(new JLabel(Labels.get("Designer.field.", keys[i])), cons);
            cons.gridx = 2 * i + 1;
            durationPanel.add(durationFields[i], cons);
        }
        chkBusinessTime = new JCheckBox(Labels.get("Designer.checkbox.", "business_time"));
        cons.gridx = 0;
        cons.gridy = 1;
        cons.gridwidth = 8;
        durationPanel.add(chkBusinessTime, cons);

        border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                resMgr.getString("TIME_DURATION"));
        setBorder(border);
        setLayout(new GridBagLayout());
        cons = new GridBagConstraints();
        cons.insets = spacing;
        cons.anchor = GridBagConstraints.WEST;
        cons.gridx = 0;
        cons.gridy = 0;
        add(radDeadline, cons);
        cons.gridx = 1;
        add(editorField, cons);
        cons.gridx = 0;
        cons.gridy = 1;
        add(radDuration, cons);
        cons.gridx = 0;
        cons.gridy = 2;
        cons.gridwidth = 2;
        add(durationPanel, cons);
    }

    public MacroDataIF getMacroData()
    {
        return dateExpr;
    }

    /**
     * Callers set the titles on a fresh DateExpression right after handing it over and later swap
     * in the stored one, which has none; titles missing on the new object are taken from the
     * previous one so the editor keeps its captions.
     */
    public void setMacroData(MacroDataIF mdif)
    {
        DateExpression de = (DateExpression)mdif;
        if(dateExpr != null)
        {
            if(de.getBorderTitle() == null)
                de.setBorderTitle(dateExpr.getBorderTitle());
            if(de.getDeadlineTitle() == null)
                de.setDeadlineTitle(dateExpr.getDeadlineTitle());
            if(de.getDurationTitle() == null)
                de.setDurationTitle(dateExpr.getDurationTitle());
        }
        dateExpr = de;
    }

    /**
     * The components are built once by the constructor; this only applies the titles of the
     * current DateExpression, so it can run on every load.
     */
    public void showGUI()
    {
        if(dateExpr.getBorderTitle() != null)
        {
            border.setTitle(dateExpr.getBorderTitle());
            repaint();
        }
        if(dateExpr.getDeadlineTitle() != null)
            radDeadline.setText(dateExpr.getDeadlineTitle());
        if(dateExpr.getDurationTitle() != null)
            radDuration.setText(dateExpr.getDurationTitle());
    }

    public void load()
    {
        if(DURATION.equals(dateExpr.getTimeOutExpressedAs()))
            radDuration.setSelected(true);
        else
            radDeadline.setSelected(true);
        editorField.setValue(dateExpr.getDeadline().getTime());
        // Unset slots (-1) show as 0.
        long[] duration = dateExpr.getDurationArray();
        for(int i = 0; i < durationFields.length; i++)
            durationFields[i].setValue(Integer.valueOf(duration[i] < 0 ? 0 : (int)duration[i]));
        chkBusinessTime.setSelected(dateExpr.getBusinessTime());
        enableParts();
    }

    /**
     * Both the deadline and the duration are stored; timeOutExpressedAs says which one the rule
     * uses. A blank duration field counts as 0.
     */
    public void save()
    {
        dateExpr.setTimeOutExpressedAs(radDuration.isSelected() ? DURATION : DEADLINE);
        if(editorField.getValue() instanceof Calendar)
        {
            dateExpr.setDeadline((Calendar)editorField.getValue());
        }
        else
        {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime((Date)editorField.getValue());
            dateExpr.setDeadline(gc);
        }
        long[] duration = new long[durationFields.length];
        for(int i = 0; i < durationFields.length; i++)
        {
            Integer value = (Integer)durationFields[i].getValue();
            duration[i] = (value == null) ? 0 : value.intValue();
        }
        dateExpr.setDurationArray(duration);
        dateExpr.setBusinessTime(chkBusinessTime.isSelected());
    }

    /**
     * A relative date needs at least one non-zero field, unless the expression's verify flag is
     * off.
     */
    public boolean verify()
    {
        save();
        if(radDuration.isSelected() && dateExpr.getVerify() && !dateExpr.isDurationSpecified())
            return shared.showWarning(SwingUtilities.getRoot(this), resMgr.getString("WARNING_TYPE_DURATION"));
        return true;
    }

    public void setFocus()
    {
        if(radDuration.isSelected())
            durationFields[0].requestFocus();
        else
            editorField.requestFocus();
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        radDeadline.setEnabled(flag);
        radDuration.setEnabled(flag);
        if(flag)
        {
            enableParts();
        }
        else
        {
            editorField.setEnabled(false);
            for(int i = 0; i < durationFields.length; i++)
                durationFields[i].setEnabled(false);
            chkBusinessTime.setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        enableParts();
    }

    /** Only the part of the chosen alternative can be edited. */
    private void enableParts()
    {
        boolean duration = radDuration.isSelected();
        editorField.setEnabled(!duration);
        for(int i = 0; i < durationFields.length; i++)
            durationFields[i].setEnabled(duration);
        chkBusinessTime.setEnabled(duration);
    }

    ResourceManager resMgr;
    SharedResource shared;
    DateExpression dateExpr;
    private EditorFieldDialog editorField;
    private EditorInteger[] durationFields;
    private JCheckBox chkBusinessTime;
    private JRadioButton radDeadline;
    private JRadioButton radDuration;
    private TitledBorder border;
    private static final Insets spacing = new Insets(3, 5, 3, 5);
}
