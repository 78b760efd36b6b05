package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.DescriptionMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;

import java.util.Hashtable;

/**
 * Editor for the usage field
 */
public class ProxyDescriptionEditor extends DefaultEditor
{
   /** Desired field width */
   int width;

   /** Desired field height */
   int height;

   /** Usage data */
   DescriptionMacro desc;

   /**
    * Initialize the GUI
    */
   public void initGUI(Hashtable params)
   {
        // A missing key leaves the size at 0. A non-numeric value falls back to 400 wide or 150
        // high.
        String s = (String) params.get("width");
        if (s != null)
        {
            try
            {
                width = Integer.parseInt(s);
            }
            catch (NumberFormatException er)
            {
                width = 400;
            }
        }

        s = (String) params.get("height");
        if (s != null)
        {
            try
            {
                height = Integer.parseInt(s);
            }
            catch (NumberFormatException er)
            {
                height = 150;
            }
        }
   }

   /**
    * Get the macrodata object
    */
   public MacroDataIF getMacroData()
   {
        return desc;
   }

   /**
    * Set the macrodata object
    */
   public void setMacroData(MacroDataIF mdif)
   {
      desc = (DescriptionMacro) mdif;
   }

   /**
    * Set the data for the GUI
    */
   public void load()
   {
      // Loading hands the macro to the template's help display. This editor has no GUI of its own,
      // so save, showGUI and setFocus do nothing and verify always passes.
      getTemplate().setHelpMacro(desc);
   }

   /**
    * Save the GUI data into the model
    */
   public void save()
   {
   }

   /**
    * Do we have valid data
    */
   public boolean verify()
   {
      return true;
   }

   /**
    * Show the GUI.
    */
   public void showGUI()
   {
   }

   /**
    * Set the focus where we want it
    */
   public void setFocus()
   {
   }
}
