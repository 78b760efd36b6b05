/*
 * Lays out a panel in two titled sections. The top one holds a combo box of available entries
 * beside an add or customize button. The center one shows the current entries in a
 * single-selection list with edit and remove buttons. The name "Add" picks action labels, a wider
 * combo, an add button and a flow layout with a fixed-size list; any other name picks
 * temporary-unit labels, a narrower combo, a customize button and a border layout. Callers fill
 * comboAvailable and listModel directly and attach their own button listeners, since none are
 * added here.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.ToolTipComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

/**
 * Panel with a combo box of available entries and a list of current entries.
 */

public class MultiPanel extends JPanel
{
    /**
     * Only the exact string "Add" selects the action variant; panelName must not be null.
     */
    public MultiPanel(String panelName)
    {
        String leftLbl = panelName.equals("Add") ? resMgr.getString("AVAIL_ACTIONS") : resMgr.getString("AVAIL_TEMP_UNITS");
        String rightLbl = panelName.equals("Add") ? resMgr.getString("CURRENT_ACTIONS") : resMgr.getString("CURRENT_TEMP_UNITS");
        comboAvailable = panelName.equals("Add") ? new ToolTipComboBox(130,20):new ToolTipComboBox(80, 20);
        // Field initializers run before this body, so lstCurrent and resMgr are already set here.
        listScroll = new JScrollPane(lstCurrent, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        lstCurrent.setVisibleRowCount(4);
        lstCurrent.getSelectionModel().setSelectionMode(
                      ListSelectionModel.SINGLE_SELECTION);
        btnCustomize = panelName.equals("Add") ? new JButton(resMgr.getString("RTUC_ADD")):new JButton(resMgr.getString("CUSTOMIZE"));
        btnRemove = new JButton(resMgr.getString("REMOVE"));
        btnEdit = new JButton(resMgr.getString("EDIT_MENU"));
        JPanel panel1 = new JPanel();
        Border b = BorderFactory.createEtchedBorder(Color.black, Color.lightGray);

        panel1.setBorder(BorderFactory.createTitledBorder(b, leftLbl));
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
        panel1.add(comboAvailable);
        panel1.add(Box.createHorizontalStrut(20));
        panel1.add(btnCustomize);

        JPanel panel2 = panelName.equals("Add") ? new JPanel(new FlowLayout(FlowLayout.LEFT)):new JPanel(new BorderLayout());
        panel2.setBorder(
            BorderFactory.createTitledBorder(b, rightLbl));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(btnEdit);
        JPanel panel21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel21.add(btnRemove);
        JPanel panel22 = new JPanel();
        panel22.setLayout(new BoxLayout(panel22,BoxLayout.Y_AXIS));
        // With three fixed rows and two buttons, GridLayout uses one column and leaves the bottom
        // cell empty, so each button takes a third of the height.
        JPanel lstControlPanel = new JPanel(new GridLayout(3, 1));
        lstControlPanel.add(btnEdit);
        panel22.add(lstControlPanel);
        lstControlPanel.add(btnRemove);
        if(panelName.equals("Add")){
          // FlowLayout lays out by preferred size, so this fixes the list area at 140 by 80
          // pixels.
          listScroll.setPreferredSize(new Dimension(140,80));
          panel2.add(listScroll);
          panel2.add(panel22);
        }
        else {
          // BorderLayout lets the list fill the remaining space and keeps the buttons to the east.
          panel2.add(listScroll, BorderLayout.CENTER);
          panel2.add(panel22, BorderLayout.EAST);
        }

        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(panel2, BorderLayout.CENTER);
    }

    /**
     * Backs lstCurrent, so changes made to it show in the list.
     */
    public DefaultListModel listModel = new DefaultListModel();
    public ToolTipComboBox comboAvailable;
    public JList lstCurrent = new JList(listModel);
    private ResourceManager resMgr = ResourceManager.getInstance();
    JButton btnCustomize;
    JButton btnRemove;
    JButton btnEdit;
    JScrollPane listScroll;
}
