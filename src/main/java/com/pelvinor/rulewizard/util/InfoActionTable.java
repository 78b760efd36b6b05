/*
 * Panel holding a JTable backed by a DefaultTableModel with one column per given name, inside a
 * scroll pane with empty panels as margins. Rendering and editing are chosen per cell: a renderer
 * or editor set on the column wins; otherwise, for Object columns, the runtime class of the cell
 * value picks the default. JComponent values are thus drawn by returning the value itself and
 * edited by the shared JComponentCellEditor. Callers add rows through getTableModel.
 */
package com.pelvinor.rulewizard.util;

import com.pelvinor.rulewizard.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class InfoActionTable extends JPanel
{
  private JTable table;
  private DefaultTableModel dm;

  private JComponentCellEditor cellEditor;

  private ResourceManager resMgr = ResourceManager.getInstance();

  public InfoActionTable(String[] col)
  {

    super();
    // A single editor instance is registered for JComponent cells and returned by getCellEditor,
    // so callers configure the same object the table uses.
    cellEditor = new JComponentCellEditor();
    setLayout(new BorderLayout());
    dm = new DefaultTableModel();
    for (int i = 0; i < col.length; i++)
    {
      dm.addColumn(col[i]);
    }
    table = new JTable(dm)
    {
      //renderer chosen by the class of the cell value
      public TableCellRenderer getCellRenderer(int row, int column)
      {

        TableCellRenderer renderer =
          getColumnModel().getColumn(column).getCellRenderer();
        if (renderer != null)
          return renderer;

        // DefaultTableModel reports Object for every column, so the value's class decides.
        // getDefaultRenderer searches superclasses, so a JButton value resolves to the JComponent
        // renderer registered below. A null value keeps Object and gets the plain renderer.
        Class rClass = getColumnClass(column);
        if (rClass.equals(Object.class))
        {
          Object o = getValueAt(row, column);
          if (o != null)
            rClass = o.getClass();
        }

        return getDefaultRenderer(rClass);
      };

      //editor chosen by the class of the cell value
      public TableCellEditor getCellEditor(int row, int column)
      {

        TableCellEditor editor =
          getColumnModel().getColumn(column).getCellEditor();
        if (editor != null)
          return editor;

        // Same lookup as the renderer: a JComponent subclass value reaches the editor registered
        // for JComponent, and a null cell keeps the Object editor.
        Class rClass = getColumnClass(column);
        if (rClass.equals(Object.class))
        {
          Object o = getValueAt(row, column);
          if (o != null)
            rClass = o.getClass();
        }

        return getDefaultEditor(rClass);
      }
    };
    table.getTableHeader().setReorderingAllowed(false);
    table.setColumnSelectionAllowed(true);
    table.setCellSelectionEnabled(true);

    // Both registrations are keyed on JComponent, which is why the per-value class lookup above
    // reaches them for any component subclass.
    table.setDefaultRenderer(JComponent.class, new JComponentCellRenderer());
    table.setDefaultEditor(JComponent.class, cellEditor);

    JScrollPane scroll = new JScrollPane(table);
    scroll.setAutoscrolls(true);
    scroll.createHorizontalScrollBar();
    scroll.createVerticalScrollBar();
    add(scroll, BorderLayout.CENTER);

    //empty panels as margins around the table
    JPanel panel = new JPanel();
    add(panel, BorderLayout.NORTH);

    JPanel panel1 = new JPanel();
    add(panel1, BorderLayout.SOUTH);

    JPanel panel2 = new JPanel();
    add(panel2, BorderLayout.EAST);

    JPanel panel3 = new JPanel();
    add(panel3, BorderLayout.WEST);
  }

  public DefaultTableModel getTableModel()
  {
    return dm;
  }

  public JComponentCellEditor getCellEditor()
  {
    return cellEditor;
  }

  public JTable getTable()
  {
    return table;
  }

  class JComponentCellRenderer implements TableCellRenderer
  {

    public Component getTableCellRendererComponent(
      JTable _table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column)
    {
      // The value itself is the component painted in the cell, so the same component is used for
      // every paint of that cell.
      return (JComponent) value;
    }
  }

}
