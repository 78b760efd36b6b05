/*
 * Read-only two-column Swing table model whose rows are ActionsTableData name and value pairs kept
 * in a Vector, with column 0 showing the name and column 1 the value. Each mutator fires the
 * matching table event so listening tables repaint, and most accessors and mutators are
 * synchronized on the model.
 */
package com.pelvinor.rulewizard.action;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ActionsTableModel extends AbstractTableModel
{
    private Vector vData = new Vector();
    private final int COLUMN_COUNT = 2;
    private String firstColumn = "";
    private String secondColumn = "";
    public ActionsTableModel(String colOne, String colTwo)
    {
        super();
        firstColumn = colOne;
        secondColumn = colTwo;
    }
    /**
     * Scans from the last row down, so with duplicate names the highest index is returned; -1 when
     * no row matches.
     */
    public int getRowNumber(String strRowMacroName)
    {
        for (int i = getRowCount() - 1; i >= 0; --i)
        {
            if (( (String) getValueAt(i, 0)).equals(strRowMacroName)) //macroname
                return i;
        }
        return -1;
    }

    /**
     * Removes from the end so the remaining indices stay valid, firing one delete event per row.
     */
    public void emptyTable()
    {
        for (int i = getRowCount() - 1; i >= 0; --i)
        {
            removeRow(i);
        }
    }

    public int getColumnCount()
    {
        return COLUMN_COUNT;
    }

    public synchronized int getRowCount()
    {
        return vData.size();
    }

    /**
     * Any index other than 0 or 1 gets an empty header.
     */
    public synchronized String getColumnName(int col)
    {
        switch (col)
        {
            case 0:
                return firstColumn;
            case 1:
                return secondColumn;
            default:
                return "";
        }
    }

    /**
     * Column 0 returns the row's name, column 1 its value, and any other column null.
     */
    public synchronized Object getValueAt(int row, int column)
    {
        ActionsTableData tableData = (ActionsTableData) vData.elementAt(row);
        if (!(row < 0 || row > vData.size() || column < 0 || column > 1))
        {
            if (column == 0)
            {
                return tableData.getName();
            }
            else
            {
                return tableData.getValue();
            }
        }
        return null;
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    public synchronized void addRow(String name, String value)
    {
        vData.addElement(new ActionsTableData(name, value));
        // The new row is always last, so the event covers only index size-1.
        fireTableRowsInserted(vData.size() - 1, vData.size() - 1);
    }

    public synchronized void updateRow(int row, String name, String value)
    {
        // Replaces the row with a new data object at the same index; the index must already exist
        // or Vector throws.
        vData.setElementAt(new ActionsTableData(name, value), row);
        fireTableRowsUpdated(row, row);
    }

    public synchronized void removeRow(int row)
    {
        vData.removeElementAt(row);
        fireTableRowsDeleted(row, row);
    }

    /**
     * Same name match as getRowNumber but reports only presence, scanning from the first row.
     */
    public synchronized boolean containsKey(String macroNameKey)
    {
        ActionsTableData dt = null;
        for (int i = 0; i < vData.size(); i++)
        {
            dt = (ActionsTableData) vData.elementAt(i);
            if (dt.getName().equals(macroNameKey))
                return true;
        }
        return false;
    }
}
