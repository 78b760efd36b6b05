package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.BooleanMacro;
import com.pelvinor.rulewizard.data.EnumerationMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.MacroString;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Editor for EnumerationMacros
 */
public class EnumerationEditor extends DefaultEditor implements ActionListener
{
   SharedResource shared = SharedResource.getInstance();
   ResourceManager resMgr = ResourceManager.getInstance();

   DefaultListModel listModel = new DefaultListModel();
   JList list;

   /** Field to type new values into */
   JTextField field = new JTextField(10);

   /** Add button */
   JButton btnAdd = new JButton(resMgr.getString("BTN_ADD"));

   /** Remove button */
   JButton btnRemove = new JButton(resMgr.getString("BTN_REMOVE"));

   /** Edit button */
   JButton btnEdit = new JButton(resMgr.getString("BTN_EDIT"));

   /** The macro to edit */
   EnumerationMacro enumMacro;

   public EnumerationEditor()
   {
      super();
      list = new JList(listModel);
   }

   /**
    * Load data from the Macro into the GUI
    */
   public void load()
   {
      // The list is cleared and refilled only when the macro has an enumeration; if it has none,
      // the entries already shown stay and only reference values are merged in.
      Vector v = enumMacro.getEnumeration();
      if (v != null)
      {
         listModel.removeAllElements();
         for (int i=0; i<v.size(); i++)
         {
            listModel.addElement(v.elementAt(i));
         }
      }

      // If the macro has references, add their values as well
      if (this.getMacroData().getReferences() != null)
      {
         // make sure all references are displayed in the list
         if (v == null)
            v = new Vector();
         // Each reference name is resolved through the macro context. Only MacroString and
         // BooleanMacro results add a value; other types are skipped.
         Enumeration e = this.getMacroData().getReferences().keys();
         while (e.hasMoreElements())
         {
            Object ref = null;
            String refName = (String) e.nextElement();
            ref = getMacroData().getMacroContext().getReference(refName);

            if (ref instanceof MacroString)
            {
               // A value is added to the list and to the vector only if it is absent, so a value
               // that is both stored and referenced appears once.
               if (!listModel.contains(""+((MacroString)ref).getStringValue()))
               {
                  listModel.addElement(""+((MacroString)ref).getStringValue());
               }
               if (!v.contains(""+((MacroString)ref).getStringValue()))
                  v.addElement(""+((MacroString)ref).getStringValue());
            }
            else if (ref instanceof BooleanMacro)
            {
               // Only a BooleanMacro whose value is true contributes its label; a false one adds
               // nothing.
               if (!((BooleanMacro)ref).getBoolValue())
                  continue;
               if (!listModel.contains(""+((BooleanMacro)ref).getLabel()))
                  listModel.addElement(""+((BooleanMacro)ref).getLabel());
               if (!v.contains(""+((BooleanMacro)ref).getLabel()))
                  v.addElement(""+((BooleanMacro)ref).getLabel());
            }
         }
      }

      // The merged vector is written back so the macro also holds the referenced values. The macro
      // is left untouched only when it had no enumeration and no references.
      if (v != null)
         enumMacro.setEnumeration(v);
   }

   /**
    * Save the GUI data into the Macro
    */
   public void save()
   {
      // The macro's enumeration is replaced by the list contents in display order.
      Vector v = new Vector();
      for (int i=0; i<listModel.getSize(); i++)
      {
         v.addElement(listModel.getElementAt(i));
      }
      enumMacro.setEnumeration(v);
   }

   /**
    * Get the MacroData object being edited
    */
   public MacroDataIF getMacroData()
   {
      return enumMacro;
   }

   /**
    * Set the macro data object
    */
   public void setMacroData(MacroDataIF mdif)
   {
      enumMacro = (EnumerationMacro) mdif;
   }

   /**
    * Verify that data is valid
    */
   public boolean verify()
   {
      DefaultListModel model = (DefaultListModel)list.getModel();

      // An empty list warns the user and fails verification, so an enumeration must have at least
      // one value.
      if (model.getSize() == 0)
      {
         shared.showWarning(SwingUtilities.getRoot(this),
                            resMgr.getString("WARNING_ENUM_DATA"));
         return false;
      }

      return true;
   }


   /**
    * Show the GUI.
    */
   public void showGUI()
   {
      // Set mnemonics
      btnAdd.setMnemonic(btnAdd.getText().charAt(0));
      // Each mnemonic is the first character of the button text, so these resource strings must be
      // non-empty.
      btnRemove.setMnemonic(btnRemove.getText().charAt(0));
      btnEdit.setMnemonic(btnEdit.getText().charAt(0));

      // Setup event handling
      btnAdd.addActionListener(this);
      // Listeners are added on every call, so showGUI should run once per editor.
      btnRemove.addActionListener(this);
      btnEdit.addActionListener(this);

      // Allow only one list selection at a time
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Setup scroll pane for the list
      JScrollPane listScroller =
          new JScrollPane(list,
                          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // Layout: the text field sits at row 0, the list spans rows 1 to 4, and the Add, Edit and
      // Remove buttons sit in column 1 at rows 0 to 2.
      setLayout(new GridBagLayout());
      GridBagConstraints gc = new GridBagConstraints();
      gc.insets = new Insets(2,2,2,2);

      //Add the Text field
      gc.gridx = 0;
      gc.gridy = 0;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 1.0;
      gc.weighty = 1.0;
      add(field, gc);

      // Add the list scroll pane
      gc.gridx = 0;
      gc.gridy = 1;
      gc.gridheight = 4;
      gc.fill = GridBagConstraints.BOTH;
      gc.weightx = 1.0;
      gc.weighty = 1.0;
      add(listScroller, gc);

      // Add the add button
      gc.gridx = 1;
      gc.gridy = 0;
      // gc is reused, so gridheight must go back to 1 here; otherwise the buttons inherit the
      // list's span of 4.
      gc.gridheight = 1;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      add(btnAdd, gc);

      // Add the edit button
      gc.gridx = 1;
      gc.gridy = 1;
      gc.gridheight = 1;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      add(btnEdit, gc);

      // Add the delete button
      gc.gridx = 1;
      gc.gridy = 2;
      gc.gridheight = 1;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 0.0;
      gc.weighty = 0.0;
      add(btnRemove, gc);
   }

   /**
    * Set the focus to a default control
    */
   public void setFocus()
   {
     list.requestFocus();
   }

   /**
    * Event handler for buttons
    */
   public void actionPerformed(ActionEvent e)
   {
      Object obj = e.getSource();
      if (obj == btnAdd)
         addButtonAction();
      else if (obj == btnRemove)
         removeButtonAction();
      else if (obj == btnEdit)
         editButtonAction();
   }

   /**
    * Add a text value to the listbox
    */
   private void addButtonAction()
   {
      String value = field.getText();
      // Blank or whitespace-only input is ignored. The trimmed text is both compared and stored.
      if (value == null || value.trim().equals(""))
         return;

      // Check for duplicate value
      for (int i=0; i<listModel.getSize(); i++)
      {
         // The duplicate check is an exact, case-sensitive match on the trimmed text, and it
         // expects every list element to be a String.
         if (((String)listModel.getElementAt(i)).equals(value.trim()))
         {
            shared.showWarning(SwingUtilities.getRoot(this),
                               resMgr.getString("WARNING_NO_DUPS"));
            return;
         }
      }

      listModel.addElement(value.trim());
      // The field is cleared only after a successful add, so text rejected as a duplicate stays in
      // the field for correction.
      field.setText("");
   }

   /**
    * Remove the selected item from the list
    */
   private void removeButtonAction()
   {
      int index = list.getSelectedIndex();
      // getSelectedIndex returns -1 when nothing is selected; in that case Remove does nothing.
      if (index >= 0)
         listModel.remove(index);
   }

   /**
    * Copy text from the selected list value to the field and remove it
    */
   private void editButtonAction()
   {
      int index = list.getSelectedIndex();
      if (index >= 0)
      {
         // Edit moves the value out of the list into the field. A save before Add is pressed again
         // leaves that value out.
         field.setText((String)listModel.get(index));
         listModel.remove(index);
      }
   }

   /**
    * Init the GUI
    */
   public void initGUI(Hashtable params)
   {
      String size = (String) params.get("columns");
      if (size != null)
      {
         try {
            // A non-numeric "columns" value is ignored and the field keeps its 10 columns.
            field.setColumns(Integer.parseInt(size));
         } catch (NumberFormatException ne) {}
      }
   }

   /**
    * Enable/disable controls
    */
   public void setEnabled(boolean enable)
   {
      // Enabling or disabling reaches this panel and every child control.
      super.setEnabled(enable);
      list.setEnabled(enable);
      field.setEnabled(enable);
      btnAdd.setEnabled(enable);
      btnRemove.setEnabled(enable);
      btnEdit.setEnabled(enable);
   }
}
