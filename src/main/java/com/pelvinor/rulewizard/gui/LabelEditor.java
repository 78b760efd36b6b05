package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;

/**
 * Editor that displays the macro value as a label
 */
public class LabelEditor extends DefaultEditor
{
   /**
    * Interface to macro data
    */
   MacroDataIF desc;

   /**
    * Label
    */
   JLabel lab;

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
      return desc;
   }

   /**
    * Set the macro data object
    */
   public void setMacroData(MacroDataIF mdif)
   {
      desc = mdif;
   }

   /**
    * Load data from the Macro into the GUI
    */
   public void load()
   {
      // lab is created in showGUI, so showGUI must run before load. The tooltip repeats the text
      // so a value cut off at the fixed width can still be read.
      lab.setText(desc.getStringValue());
      lab.setToolTipText(desc.getStringValue());
   }

   /**
    * Save data from GUI into the Macro
    */
   public void save()
   {
   }

   /**
    * Verify that data is valid
    * @return true - data is valid
    */
   public boolean verify()
   {
      // The editor is display-only: save stores nothing and any content passes.
      return true;
   }


   /**
    * Show the GUI.
    */
   public void showGUI()
   {
      // The editor is a fixed 300 by 30 gray strip with white, left-anchored text.
      setPreferredSize(new Dimension(300, 30));
      setLayout(new GridBagLayout());
      setBackground(Color.gray);
      lab = new JLabel();
      lab.setForeground(Color.white);
      GridBagConstraints gc = new GridBagConstraints();
      gc.gridx = 0;
      gc.gridy = 0;
      gc.anchor = GridBagConstraints.WEST;
      gc.insets = new Insets(2,2,2,2);
      add(lab, gc);
   }

   /**
    * Set the focus to a default control
    */
   public void setFocus()
   {
   }

}
