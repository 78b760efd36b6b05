/*
 * Edits a ProcessMacro through a FileChooser whose filename field holds the process template path.
 * showGUI must run before load, save, verify or setFocus, because it creates the chooser and takes
 * the text field from it. save wraps the path in a new ProcessData, load copies the stored path
 * back when there is one, and verify warns on an empty path and reports an error when the chooser
 * finds no file.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessData;
import com.pelvinor.rulewizard.process.ProcessDataException;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.FileChooser;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Editor for ProcessMacros
 */
public class ProcessMacroEditor extends DefaultEditor
{
   private FileChooser fc;

   private JLabel ptFileLabel;
   private JTextField ptFile;

   /** Access to resources */
   private ResourceManager resMgr  = ResourceManager.getInstance();

   private SharedResource shared = SharedResource.getInstance();

   // * Interface to macro data
   ProcessMacro pm;

   /**
    * Initialize the GUI
    */
   public void initGUI(Hashtable params)
   {
   }

   /**
    * Get the MacroData object being edited
    */
   public MacroDataIF getMacroData()
   {
      return pm;
   }

   /**
    * Set the macro data object
    */
   public void setMacroData(MacroDataIF mdif)
   {
      pm = (ProcessMacro) mdif;
   }

   /**
    * Save the data from the GUI into the Macro
    */
   public void save()
   {
      try {
         // Each save builds a fresh ProcessData, so the macro's previous one is replaced.
         ProcessData pd = new ProcessData();
         pd.setProcessTemplateFilename(ptFile.getText());
         pm.setProcessData(pd);
      } catch (ProcessDataException pde) {
         // The checked exception is turned into an unchecked one with the same message, so save
         // keeps the no-throws signature.
         throw new IllegalArgumentException(pde.getMessage());
      }
   }

   /**
    * Load data from the macro into the GUI
    */
   public void load()
   {
      try {
         // When the macro has no process data, the field keeps whatever text it already holds.
         if (pm.getProcessData() != null)
            ptFile.setText(pm.getProcessData().getProcessTemplateFilename());
      } catch (IllegalArgumentException iae) {
         throw iae;
      }
   }

   /**
    * Verify that data is valid
    */
   public boolean verify()
   {
      try {
         if ((ptFile.getText() == null) ||
             (ptFile.getText().length() == 0))
         {
            // The result of the warning dialog becomes the result of verify.
            return shared.showWarning(
                      SwingUtilities.getRoot(this),
                            resMgr.getString("WARNING_PT_FILE"));
         }
         else
         {
            // Existence is checked through the chooser, whose filename field is ptFile.
            if (fc.fileExists())
               return true;
            else
            {
               // The typed path is passed as the argument of the localized not-found message.
               String args[] = { ptFile.getText() };

               return shared.showError(
                                 SwingUtilities.getRoot(this),
                                   resMgr.getString("ERROR_FILE_NOT_FOUND",
                                                    args));
            }
         }

      } catch (IllegalArgumentException iae) {
         throw iae;
      }
   }

   /**
    * Show the GUI.
    */
   public void showGUI()
   {
      setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), label));

      this.setLayout(new BorderLayout());
      // The chooser starts with an empty path, filters for XML files and opens in open-dialog
      // mode.
      fc = new FileChooser("",
                           resMgr.getString("FILE_FILTER_XML_EXT"),
                           resMgr.getString("FILE_FILTER_XML_DSC"),
                           JFileChooser.OPEN_DIALOG);
      this.add(fc);
      

      // ptFile is the chooser's own field, so what the user types or picks there is what save and
      // verify read.
      ptFile = fc.getFilenameField();
   }

   /**
    * Set the focus to a default control
    */
   public void setFocus()
   {
      Debugger.println("ProcessMacroEditor.setFocus");
      fc.setFocus();
   }
}
