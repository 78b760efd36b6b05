/*
 * Editor panel that lets the user choose between the current process instance and one named by a
 * dataslot picked in a combo box. load copies the radio choice and the selected dataslot from the
 * CreateMacro given to setMacroData into the controls, and save writes them back. setMacroData
 * must therefore come before load, save, verify and setFocus. The choice is stored as the strings
 * "radCurrentProcess" and "radProcess", and the combo is enabled only while the second radio is
 * selected.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CreateMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.editors.EditorComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class PIAction extends DefaultEditor implements ActionListener
{

    private ResourceManager resMgr = ResourceManager.getInstance();
    private SharedResource shared = SharedResource.getInstance();

    JRadioButton radCurrentProcess = new JRadioButton ();

    /**
     * Makes the two radios mutually exclusive when the user clicks them.
     */
    private ButtonGroup butGroup;
    JRadioButton radProcess;
    public CreateMacro createMacro;
    EditorComboBox combo;
    String retHelp = "";

    public PIAction ()
    {
        radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE"));
        radProcess = new JRadioButton ();
        radProcess.setText (resMgr.getString("PROCESS_INSTANCE_NAME"));
        combo = new EditorComboBox();
        combo.setLabel("Dataslot");

        butGroup  = new ButtonGroup();
        butGroup.add(radCurrentProcess);
        butGroup.add(radProcess);
        radCurrentProcess.addActionListener(this);
        radProcess.addActionListener(this);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.
                                createEtchedBorder(), ""));

        setLayout (new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;

        gbc.gridx = 0;
        gbc.gridy = 0;
        JPanel temp = new JPanel ();
        temp.add (radCurrentProcess);
        add (temp, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        JPanel temp1 = new JPanel ();
        temp1.add (radProcess);
        temp1.add (combo);
        add (temp1, gbc);

    }

    /**
     * Runs on user clicks of either radio and enables the combo only for the named-instance
     * choice.
     */
    public void actionPerformed (ActionEvent event)
    {
       Object source  = event.getSource ();

       if (source == radCurrentProcess)
       {
          combo.setEnabled(false);
       }
       if(source == radProcess)
       {
          combo.setEnabled(true);
       }
    }


    public void initGUI(Hashtable displayOnlyHT)
    {
    }

    public void setMacroData(MacroDataIF macroData)
    {
        createMacro = (CreateMacro)macroData;
    }

    public MacroDataIF getMacroData()
    {
        return createMacro;
    }

    /**
     * setSelected raises no action event, so the combo's enabled state is set here directly rather
     * than through actionPerformed. An unrecognized selectedRadio leaves the combo disabled.
     */
    public void load()
    {
        radCurrentProcess.setSelected (false);
        radProcess.setSelected (false);
        combo.setEnabled(false);
        if ( createMacro.selectedRadio.equals ("radCurrentProcess"))
        {
            radCurrentProcess.setSelected (true);
            radProcess.setSelected (false);
            combo.setEnabled(false);
        }
        else if (createMacro.selectedRadio.equals ("radProcess"))
        {
            radCurrentProcess.setSelected (false);
            radProcess.setSelected (true);
            combo.setEnabled(true);
        }
        Vector dslotVector = createMacro.getListData ();
        // Defaults to the first entry when no cell's value matches the selected dataslot; if
        // several match, the last one wins. E.g. with cells A, B, C and selected value C, index 2
        // is selected.
        int found = 0;
        combo.removeAllItems();
        for ( int i = 0 ; i < dslotVector.size() ; i++ )
        {
             combo.addItem( (CreateMacro.ListCell)dslotVector.elementAt(i),
               ((CreateMacro.ListCell)dslotVector.elementAt(i)).label,
               ((CreateMacro.ListCell)dslotVector.elementAt(i)).icon );
             if(((CreateMacro.ListCell)dslotVector.elementAt(i)).value.equals (createMacro.
                                                                     getSelectedValue()))

                found = i;
        }
        // Selection is skipped when there are no cells, leaving the combo empty.
        if(dslotVector.size() != 0)
        {
            combo.setSelectedIndex ( found );
        }

    }

    /**
     * Writes back only what the controls hold: with nothing chosen in the combo the saved dataslot
     * stays as it was, and with neither radio selected selectedRadio stays as it was.
     */
    public void save()
    {
      // setting selected item
      CreateMacro.ListCell cell = (CreateMacro.ListCell)combo.getValue();
      if(cell != null)
          createMacro.setSelectedValue(cell.value);

      if(radCurrentProcess.isSelected()==true)
      {
          createMacro.selectedRadio = "radCurrentProcess";
      }
      if(radProcess.isSelected()==true)
      {
          createMacro.selectedRadio = "radProcess";
      }
    }

    public boolean verify()
    {
        // Passes the panel's top-level ancestor to the macro's own check.
        return createMacro.verify(SwingUtilities.getRoot(this));
    }

    public void showGUI()
    {
        setInitialData ();
    }

    /**
     * Focuses the radio matching the stored choice; for any other value nothing is focused.
     */
    public void setFocus()
    {
        if (createMacro.selectedRadio.equals ("radCurrentProcess"))
        {
            radCurrentProcess.requestFocus();
        }
        else if (createMacro.selectedRadio.equals ("radProcess"))
        {
            radProcess.requestFocus ();
        }
    }

    public void setHelpText(String help)
    {
        retHelp = help;
    }

    /**
     * A blank help text is replaced by the HELP_COMPLETEPI resource and kept, so later calls
     * return it directly.
     */
    public String getHelpText()
    {
        if ( retHelp.trim().equals ("") )
            retHelp = resMgr.getString("HELP_COMPLETEPI");
        
        return retHelp;
    }


    private void setInitialData(){}
}
