/*
 * Builds a panel with a combo box of available items, a scrolling single-selection list and up to
 * three buttons, placed on a GridBagLayout. A mode of "Add" picks the add-style tooltips, a
 * default-sized combo and an Add label for the first button; any other mode uses the
 * temporary-unit tooltips, an 80 by 20 combo and the Customize label. The model, combo, list and
 * buttons are public, so callers fill them and attach listeners; the panel registers none itself.
 * A layoutType of 1 leaves out the list and the customize and remove buttons.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.ToolTipComboBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panel with a combo box, a list and customize/remove/edit buttons.
 */
public class MultiPanel extends JPanel
{
   /**
    * Callers add entries here; lstCurrent shows them because it is built on this model.
    */
   public DefaultListModel listModel = new DefaultListModel();
   public ToolTipComboBox comboAvailable;
   public JList lstCurrent = new JList(listModel);

   /** Access to resources */
   private ResourceManager resMgr  = ResourceManager.getInstance();

   /** Customize button */
   public JButton btnCustomize;

   /** Remove button */
   public JButton btnRemove;

   /** Edit button */
   public JButton btnEdit;

   JScrollPane listScroll;

   public MultiPanel(String mode, int width, int height, boolean isComboboxDisplayable, int layoutType)
   {
      super();

      String availableTip;
      availableTip = mode.equals("Add")? resMgr.getString("AVAIL_ACTIONS"):
                                    resMgr.getString("AVAIL_TEMP_UNITS");
      String currentTip;
      currentTip = mode.equals("Add")? resMgr.getString("CURRENT_ACTIONS"):
                                      resMgr.getString("CURRENT_TEMP_UNITS");

      comboAvailable = mode.equals("Add")? new ToolTipComboBox() :
                                           new ToolTipComboBox(80,20);
      comboAvailable.setToolTipText(availableTip);
      listScroll = new JScrollPane(lstCurrent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      lstCurrent.setVisibleRowCount(6);
      lstCurrent.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      lstCurrent.setToolTipText(currentTip);

      btnCustomize = mode.equals("Add")? new JButton(resMgr.getString("BTN_ADD")) :
                                         new JButton(resMgr.getString("CUSTOMIZE"));

      btnRemove = new JButton(resMgr.getString("BTN_REMOVE"));
      btnEdit   = new JButton(resMgr.getString("BTN_EDIT"));

      // Each mnemonic is the first character of the localized label, so every label resource must
      // be non-empty or charAt(0) throws.
      btnCustomize.setMnemonic(btnCustomize.getText().charAt(0));
      btnRemove.setMnemonic(btnRemove.getText().charAt(0));
      btnEdit.setMnemonic(btnEdit.getText().charAt(0));

      setPreferredSize(new Dimension(width, height));
      setLayout(new GridBagLayout());

      // Setup constraints container
      GridBagConstraints gc = new GridBagConstraints();

      // Add the combo
      gc.gridx = 0;
      gc.gridy = 0;
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.insets = new Insets(3, 0, 3, 3);
      gc.fill = GridBagConstraints.HORIZONTAL;
      // The constraints object is reused below, so the horizontal fill set here also applies to
      // the buttons.
      if(isComboboxDisplayable)
         add(comboAvailable, gc );

      // Any layoutType other than 1 adds the list, the customize button and the remove button.
      if( layoutType !=1)
      {
         GridBagConstraints listGc = new GridBagConstraints();
         // Add the list
         listGc.gridx = 0;
         // With the combo hidden, the list moves up to row 0 to fill the empty cell.
         if(isComboboxDisplayable)
         {
            listGc.gridy = 1;
         }else
         {
            listGc.gridy = 0;
         }

         listGc.gridwidth = 1;
         // Spanning four rows lets the list sit beside the buttons in column 1, and its weights
         // give it all the spare space.
         listGc.gridheight = 4;
         listGc.insets = new Insets(3, 0, 3, 3);
         listGc.fill = GridBagConstraints.BOTH;
         listGc.weightx = 1.0;
         listGc.weighty = 1.0;
         add(listScroll, listGc);

         // Add the Customize button
         gc.gridx = 1;
         gc.gridy = 0;
         gc.gridwidth = 1;
         gc.gridheight = 1;
         gc.insets = new Insets(3, 0, 3, 3);
         add(btnCustomize, gc);

         // Add the Remove button
         gc.gridx = 1;
         gc.gridy = 2;
         gc.gridwidth = 1;
         gc.gridheight = 1;
         gc.insets = new Insets(3, 0, 3, 3);
         add(btnRemove, gc);
      }
      // Add the Edit button
      gc.gridx = 1;
      // In layout 1 the edit button stands alone on row 0; otherwise it sits between customize on
      // row 0 and remove on row 2.
      if( layoutType ==1){
         gc.gridy = 0;
      }else{
         gc.gridy = 1;
      }
      gc.gridwidth = 1;
      gc.gridheight = 1;
      gc.insets = new Insets(3, 0, 3, 3);
      add(btnEdit, gc);

   }

    /**
     * The tooltip goes to the list, not the panel, replacing the tip set in the constructor.
     */
    public void setToolTipText(String text)
    {
       lstCurrent.setToolTipText(text);
    }
    public void setComboboxVisible(boolean b)
   {
      comboAvailable.setVisible(b);
   }
}
