package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.ListMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;

import java.util.Vector;

import javax.swing.JList;

/**
 * Editor for List macros
 */
public class ListEditor extends DefaultEditor
{
   JList list;

   /** The macro to edit */
   ListMacro listMacro;


   /**
    * Load data from the Macro into the GUI
    */
   public void load()
   {
      // The row whose cell value equals the macro's selected value is selected. If none matches,
      // the first row (index 0) is selected. The list comes from showGUI, so showGUI must run
      // first.
      Vector v = listMacro.getListData();
      int index = 0;
      for (int i=0; i<v.size(); i++)
      {
          if (((ListMacro.ListCell)v.elementAt(i)).value.equals(
            listMacro.getSelectedValue()))
          {
             index = i;
             break;
          }
      }
      list.setSelectedIndex(index);
   }

   /**
    * Save the GUI data into the Macro
    */
   public void save()
   {
      // The macro stores the selected cell's value field, not the cell itself.
      listMacro.setSelectedValue(((ListMacro.ListCell)list.getSelectedValue()).value);
   }

   /**
    * Get the MacroData object being edited
    */
   public MacroDataIF getMacroData()
   {
      return listMacro;
   }

   /**
    * Set the macro data object
    */
   public void setMacroData(MacroDataIF mdif)
   {
      listMacro = (ListMacro) mdif;
   }

   /**
    * Verify that data is valid
    */
   public boolean verify()
   {
      return listMacro.verify();
   }


   /**
    * Show the GUI.
    */
   public void showGUI()
   {
      // The JList is built directly over the macro's list-data vector.
      list = new JList(listMacro.getListData());
      add(list);
   }

   /**
    * Set the focus to a default control
    */
   public void setFocus()
   {
      list.requestFocus();
   }
}
