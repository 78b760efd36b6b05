package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.DefaultEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;

/**
 * Provides user interface to edit and verify the Alert java snippet generation.
 */
public class AlertAction extends DefaultEditor implements ActionListener {
		
	/**
	 * Declared before columnNames because field initializers run in textual order and columnNames
	 * reads from resMgr.
	 */
	ResourceManager resMgr = ResourceManager.getInstance();
    /**
     * Column name of table.
     */
    String[] columnNames = {resMgr.getString("Alerts")};

    /**
     * The frame instance.
     */
    JFrame frame;

    
    /**
     * The table instance.
     */
    JTable jtable;
    
    /**
     * Add button instance.
     */
    JButton addbutton;
    
    /**
     * Remove button instance.
     */
    JButton removebutton;
    
    /**
     * MoveUp button instance.
     */
    JButton moveupbutton;
    
    /**
     * MoveDown button instance.
     */    
    JButton movedownbutton;

    /**
     * The main panel instance.
     */
    JPanel jpanel;

    /**
     * The button panel instance.
     */
    JPanel btnPnl;

    /**
     * The combo box panel instance.
     */
    JPanel combopanel;
    
    /**
     * The label instance.
     */
    JLabel selectalert;
    
    /**
     * The scroll pane instance.
     */
    JScrollPane scrollPane;
    
    /**
     * cellSelectionEnabled flag.
     */
    boolean cellSelectionEnabled = true;

    /**
     * columnSelectionAllowed flag.
     */
    boolean columnSelectionAllowed = false;
    
    /**
     * The combo box.
     */
    JComboBox combo;
    
    /**
     * The AlertTableModel instance.
     */
    AlertTableModel alertmodel;
    
    /**
     * The AlertActionData instance.
     */
    public AlertActionData alertMacro;

    /**
     * Constructor.
     */
    public AlertAction() {
		// Button labels come from the resource bundle; all four buttons report to this editor's
		// actionPerformed, which tells them apart by event source.
		addbutton = new JButton();
		addbutton.setText(resMgr.getString("BTN_ADD"));
		removebutton = new JButton();
		removebutton.setText(resMgr.getString("BTN_REMOVE"));
		moveupbutton = new JButton();
		moveupbutton.setText(resMgr.getString("BTN_MOVUP"));
		movedownbutton = new JButton();
		movedownbutton.setText(resMgr.getString("BTN_MOVDOWN"));
		
        addbutton.addActionListener(this);
        removebutton.addActionListener(this);
        moveupbutton.addActionListener(this);
        movedownbutton.addActionListener(this);
        
        // The model must exist before the table is built, and jtable must be assigned before any
        // alert is added, because every model mutator calls jtable.addNotify().
        alertmodel = new AlertTableModel();
                
        jtable = new JTable(alertmodel);
        jtable.setPreferredScrollableViewportSize(new Dimension(250, 150));
        scrollPane = new JScrollPane(jtable);

        // setCellSelectionEnabled turns on both row and column selection, so column selection must
        // be turned off after it; the result is whole-row selection.
        jtable.setCellSelectionEnabled(cellSelectionEnabled);
        jtable.setColumnSelectionAllowed(columnSelectionAllowed);

        jpanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 3, 0);
        jpanel.setLayout(gb);

        // The scroll pane fills its cell and takes the spare space, so the table grows with the
        // editor.
        gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 0.5;
		gc.weighty = 0.5;
		gc.gridx = 1;
		gc.gridy = 1;
		gb.setConstraints(scrollPane, gc);
		jpanel.add(scrollPane);
		
        btnPnl = new JPanel();
		GridBagLayout gb1 = new GridBagLayout();
		btnPnl.setLayout(gb1);
		gc = new GridBagConstraints();
		gc.insets = new Insets(0, 0, 0, 0);
        // Add sits at the top of the button column and Remove below it, both stretched to the
        // column width.
        gc.anchor =  GridBagConstraints.NORTH;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0;
		gc.gridx = 0;
		gc.gridy = 0;
		gb1.setConstraints(addbutton, gc);
		btnPnl.add(addbutton);		
		  
		gc.anchor = GridBagConstraints.SOUTH;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
		gc.gridx = 0;
		gc.gridy = 1;
		gb1.setConstraints(removebutton, gc);
		btnPnl.add(removebutton);
		
		Border b = BorderFactory.createEtchedBorder();
		jpanel.setBorder(b);
        gb.setConstraints(btnPnl, gc);
        // The buttons go on the east edge and the bordered table in the centre; showGUI later adds
        // the alert chooser on the north edge.
        this.add(btnPnl, BorderLayout.EAST);
        this.add(jpanel, BorderLayout.CENTER);               
    }

    /**
     * This method does the task of saving updating the data. 
     */
    public void save() {
    	// Passes the model's own backing list, not a copy. Requires setMacroData to have been
    	// called, since alertMacro is not checked here.
    	alertMacro.saveAlertData(alertmodel.getDataVector());
    }

    /**
     * This method does the task of repopulating the data. 
     */
    public void load() {
        
    	// Nothing is loaded until setMacroData has supplied the data.
    	if (alertMacro != null) {
	 		Vector alertv = alertMacro.getSelectedAlerts();
			if (alertv != null) {
				for (int i=0; i<alertv.size(); i++) {
					// addAlert skips entries already in the table, so loading twice does not
					// duplicate rows.
					alertmodel.addAlert((String)alertv.get(i));
					jtable.addNotify();
		            jtable.updateUI();
		            alertmodel.fireTableDataChanged();
				}
			}
	        // Runs even when there are no selected alerts, so after a load the data always
	        // receives the table's current list.
	        alertMacro.saveAlertData(alertmodel.getDataVector());
        }
       
    }

    /**
     * This method verifies the data.
     * @return verify true/false
     */
    public boolean verify() {
        return true;
    }

    /**
     * @see com.pelvinor.rulewizard.gui.DefaultEditor#getMacroData()
     */
    public MacroDataIF getMacroData() {
        return alertMacro;
    }

    /**
     * @see com.pelvinor.rulewizard.gui.DefaultEditor#setMacroData(MacroDataIF)
     */
    public void setMacroData(MacroDataIF data) {
        this.alertMacro = (AlertActionData) data;
    }

    /**
     * @see com.pelvinor.rulewizard.gui.DefaultEditor#showGUI()
     */
    public void showGUI() {
    	
    	// Requires setMacroData to have been called; alertMacro is dereferenced without a check.
    	Vector selectedAlerts = alertMacro.getSelectedAlerts();
        Vector alerts = alertMacro.getAlertData();
        
    	// Drops every already selected alert from the offered list, so an alert is either in the
    	// table or in the combo box.
    	if(selectedAlerts!=null) {
    		Enumeration enu = selectedAlerts.elements();
    		for(int i=0;i<alerts.size();i++) {
    			while(enu.hasMoreElements()) {
    				Object alert = enu.nextElement();
    				if(alerts.contains(alert)) {
    					alerts.remove(alert);
    				}
    			}
    		}    	
    	}
    	
    	selectalert = new JLabel();
		selectalert.setText(resMgr.getString("ALERT"));
		
		// A JComboBox built from a Vector keeps that vector as its item list, so items added or
		// removed later also change alerts.
		combo = new JComboBox(alerts);
		combo.setEnabled(true);
		if(alerts == null)
			combo.setEnabled(false);
		combo.setVisible(true);
				
	    combopanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        combopanel.setLayout(gb);
        gc.insets = new Insets(0, 0, 0, 0);		
        gc.anchor =  GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0;
        gc.gridx = 0;
        gc.gridy = 0;
        gb.setConstraints(selectalert, gc);
   
        gc.anchor =  GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 1.0;
        // The label keeps weight 0 and the combo takes the spare width, staying at its preferred
        // size against the left edge.
        gc.gridwidth = 3;
        gc.gridx = 1;
        gc.gridy = 0;
        gb.setConstraints(combo, gc);
        
        combopanel.add(selectalert);
        combopanel.add(combo);
        this.add(combopanel, BorderLayout.NORTH);	        	
        
    }

    /**
     * This is empty implementation of setFocus.
     */
    public void setFocus() {
    }

    /**
     * This is empty implementation of setEnabled.
     */
    public void setEnabled(boolean state) {
    }
    
    /**
     * Handles button pressed event.
     * @param e The event data.
     */
    public void actionPerformed(ActionEvent e){
    	if(e.getSource() == addbutton) {
    		// An empty combo returns null, so Add does nothing then.
    		if(combo.getSelectedItem() != null) {
    			alertmodel.addAlert((String)combo.getSelectedItem());
    			alertmodel.fireTableDataChanged();
    		    // The item leaves the combo once it is in the table, keeping the two lists
    		    // disjoint.
    		    combo.removeItemAt(combo.getSelectedIndex());
    		    combo.revalidate();    		   
    		}
    	}
    	if(e.getSource() == removebutton) {
    		// Only the first selected row is handled; with several rows selected the others stay.
    		if(jtable.getSelectedRowCount() != 0) { 
		    	// Read before removal, because afterwards that row index points at the next alert;
		    	// the value is then put back in the combo so it can be chosen again.
		    	String value = (String)jtable.getValueAt(jtable.getSelectedRow(),0);
		        alertmodel.removeAlert(jtable.getSelectedRow());
		        combo.addItem(value);
		        combo.revalidate();
		    	jtable.revalidate();
		    	// Cleared because the selected index no longer refers to the removed row.
		    	jtable.clearSelection();
		    	alertmodel.fireTableDataChanged();
		    }
        }
    }    

    /**
     * Analogous to the current data used in the UI.
     */
    public class AlertTableModel extends AbstractTableModel {

        /**
         * Alert data structure.
         */
        private Vector alertVectors = new Vector();

        /**
         * Constructor.
         */
        AlertTableModel() {
        }

        /**
         * This method inserts a blank row at the top.
         */
        void addBlankRow() {
            alertVectors.add(0, "");
            jtable.addNotify();
        }

        /**
         * This method adds an alert if it is not already present.
         * @param str The alert to add.
         */
        void addAlert(String str) {
          
        	// Duplicates are ignored, but the table is still refreshed.
        	if(!alertVectors.contains(str))
             alertVectors.add(str);
            
            jtable.addNotify();
        }

        /**
         * This method removes the data at the given row number.
         * @param rowNumber Row number of the row data to remove
         */
        void removeAlert(int rowNumber) {
            // Throws ArrayIndexOutOfBoundsException for a row outside 0 to size-1.
            alertVectors.removeElementAt(rowNumber);
            jtable.addNotify();
        }

        /**
         * Return alertVectors Value.
         * @return alertVectors.
         */
        Vector getDataVector() {
            // Returns the live backing list; the table reads whatever is in it.
            return alertVectors;
        }

        boolean containsElement(String str) {
        	if(alertVectors.contains(str))
        		return true;
        	return false;
        }
    
        /**
         * This method returns the number of columns of the table.
         * @return column count.
         */
        public int getColumnCount() {
            return 1;
        }

        /**
         * This method returns the number of rows of the table.
         * @return row count.
         */
        public int getRowCount() {
            return alertVectors.size();
        }

        public String getColumnName(int column) {
            return "Alerts";
        }

        public Object getValueAt(int rowIndex, int colIndex) {
            // There is a single column, so colIndex does not matter.
            return alertVectors.elementAt(rowIndex);
        }

        public void setElementAt(Object obj, int row) {
            alertVectors.setElementAt(obj, row);
        }

        /**
         * Takes only a row and returns the element it replaced; this is an overload, not the
         * three-argument TableModel setValueAt.
         */
        public Object setValueAt(Object obj, int row) {
            return alertVectors.set(row, obj);

        }
    }

}
