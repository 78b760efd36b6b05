/*
 * A Swing editor panel for the get-dataslot action. The user picks either the current process
 * instance or an instance named by a dataslot (the second radio plus its combo), and then picks
 * the dataslot to read. setMacroData must run before load, save, verify or setFocus, because each
 * of them dereferences getdsMacro. load copies the stored choices into the widgets, the radio
 * listener keeps the instance combo enabled only for the second choice, and save writes the widget
 * state back into the same data object.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;


public class GetDataslotAction extends DefaultEditor implements ActionListener{
    private ResourceManager resMgr = ResourceManager.getInstance();

    private SharedResource shared = SharedResource.getInstance();

    public GetDataslotAction() {
        String spacer = "       "; //$NON-NLS-1$
               
        radCurrentProcess = new JRadioButton();
        radCurrentProcess.setText(resMgr.getString("CURRENT_PROCESS_INSTANCE")); //$NON-NLS-1$
                
        radProcess = new JRadioButton();
        radProcess.setText(resMgr.getString("PROCESS_INSTANCE_NAME")); //$NON-NLS-1$
        
        // The resource string is padded with runs of spaces on both sides; the padding only widens
        // the label in the layout.
        JLabel label = new JLabel(spacer
        		 + resMgr.getString("DATASLOT_NAME") + "      " 
        		+ spacer + spacer + spacer + spacer + spacer);
        combo = new EditorComboBox();
        dsnameCombo = new EditorComboBox();
      
        butGroup = new ButtonGroup(); 
        butGroup.add(radCurrentProcess); 
        butGroup.add(radProcess); 
        // Both radios report to this panel, so actionPerformed can enable or disable the instance
        // combo as the choice changes.
        radCurrentProcess.addActionListener(this);
        radProcess.addActionListener(this);
        
        setBorder(BorderFactory.createTitledBorder(BorderFactory
                                                   .createEtchedBorder(), "")); //$NON-NLS-1$
        setLayout(new GridBagLayout());
        
        // One constraints object is reused for all three rows: column 0 stays fixed, only gridy
        // changes, and every row is anchored west.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
       
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        
        JPanel cPPanel = new JPanel();
        cPPanel.add(radCurrentProcess);
        add(cPPanel, gridBagConstraints);
        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
       
        JPanel processPanel = new JPanel();
        processPanel.add(radProcess);
        processPanel.add(combo);
        add(processPanel, gridBagConstraints);
        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
       
        JPanel dataslotPanel = new JPanel();
        dataslotPanel.add(label);
        dataslotPanel.add(dsnameCombo);
        add(dataslotPanel, gridBagConstraints);
        
    }

    
/**
 * Only the instance combo is toggled; dsnameCombo stays enabled whichever radio is chosen, and
 * events from any other source are ignored.
 */
public void actionPerformed(ActionEvent e) {
        
        Object source = e.getSource() ;
        if (source == radCurrentProcess ) {
            combo.setEnabled(false);
            
        }
        
        if (source == radProcess ){
            combo.setEnabled(true);
        }
    }
    
    private void setInitialData() {
    }

    public void initGUI(Hashtable extensions) {
    }

    /**
     * Throws ClassCastException if the macro is not a GetDataslotActionData.
     */
    public void setMacroData(MacroDataIF macro) {
            getdsMacro = (GetDataslotActionData) macro;
        }

    public MacroDataIF getMacroData() {
        return getdsMacro;
    }

    /**
     * Both radios are cleared first, so a selectedRadio matching neither stored name leaves
     * nothing selected and the combo disabled.
     */
    public void load() {
        radCurrentProcess.setSelected(false);
        radProcess.setSelected(false);
        
        combo.setEnabled(false);

        if (getdsMacro.selectedRadio.equals("radCurrentProcess")) { //$NON-NLS-1$
            radCurrentProcess.setSelected(true);
            radProcess.setSelected(false);
            combo.setEnabled(false);
        }
        if (getdsMacro.selectedRadio.equals("radProcess")) { //$NON-NLS-1$
            
            radCurrentProcess.setSelected(false);
            radProcess.setSelected(true);
            combo.setEnabled(true);
         }
        
        // Both combos get the same list of readable dataslots, each shown by its label and type
        // icon.
        Vector vector = getdsMacro.getListData();
        int index = 0;
        int dsIndex = 0;
        combo.removeAllItems();
        dsnameCombo.removeAllItems();
        for(int i = 0; i < vector.size(); i++) {
            combo.addItem(((GetDataslotActionData.ListCell)vector.elementAt(i)),
            		((GetDataslotActionData.ListCell)vector.elementAt(i)).label,
            		((GetDataslotActionData.ListCell)vector.elementAt(i)).icon);
            
            dsnameCombo.addItem(((GetDataslotActionData.ListCell)vector.elementAt(i)),
           		((GetDataslotActionData.ListCell)vector.elementAt(i)).label,
           		((GetDataslotActionData.ListCell)vector.elementAt(i)).icon); 
          
            
            // The last matching entry wins; with no match, including a null stored value, the
            // index stays 0. For example, with [a, b, c] and stored value b, index becomes 1.
            if( ((GetDataslotActionData.ListCell)vector.elementAt(i)).value.equals(getdsMacro.getSelectedValue()) ) {            	
            		index = i;
            		
            	}
            if( ((GetDataslotActionData.ListCell)vector.elementAt(i)).value.equals(getdsMacro.getDSSelectedValue()) ) {            	
        		dsIndex = i;
        		
        	}
              
        }
        // An empty list leaves both combos without a selection instead of selecting index 0 in an
        // empty combo.
        if ( vector.size() != 0 ){
            combo.setSelectedIndex(index);
            
            dsnameCombo.setSelectedIndex(dsIndex);      
        }
    }

    /**
     * A null combo value leaves the previously stored value untouched, so saving with an empty
     * list keeps the old dataslot names.
     */
    public void save() {
       GetDataslotActionData.ListCell value = (GetDataslotActionData.ListCell) combo.getValue();
       GetDataslotActionData.ListCell dsvalue = (GetDataslotActionData.ListCell) dsnameCombo.getValue();
        if (value != null){
            getdsMacro.setSelectedValue(value.value);
        }
        if (dsvalue != null){
            getdsMacro.setDSSelectedValue(dsvalue.value);
        }
                
        if (radCurrentProcess.isSelected() ) {
            getdsMacro.selectedRadio = "radCurrentProcess"; //$NON-NLS-1$
        }
        
        // If neither radio is selected, selectedRadio keeps its previous value.
        if (radProcess.isSelected() ) {
            getdsMacro.selectedRadio = "radProcess"; //$NON-NLS-1$
        }
    }

    /**
     * The root window is passed so the data object could parent a dialog;
     * GetDataslotActionData.verify(Component) always returns true.
     */
    public boolean verify() {
        return getdsMacro.verify(SwingUtilities.getRoot(this));
    }

    public void showGUI() {
        setInitialData();
    }

    /**
     * Focus follows the stored choice rather than the current widget state, so it reflects the
     * last load or save.
     */
    public void setFocus() {
        if (getdsMacro.selectedRadio.equals("radCurrentProcess")) {
            radCurrentProcess.requestFocus(); 
        }
        if (getdsMacro.selectedRadio.equals("radProcess")) {
            radProcess.requestFocus();
        }
        
    }
    
    private ButtonGroup butGroup;
    JRadioButton radCurrentProcess;
    JRadioButton radProcess;
    
    /**
     * Null until setMacroData is called.
     */
    public GetDataslotActionData getdsMacro;
    EditorComboBox combo;
    EditorComboBox dsnameCombo;
}
