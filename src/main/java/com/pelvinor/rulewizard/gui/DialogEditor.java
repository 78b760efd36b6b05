/*
 * Shows one EditorIF component in a modal dialog with Help, OK and Cancel buttons, and records
 * whether the user confirmed the edit. Both constructors set resizability from the editor and then
 * run constructorHelper, which loads the editor, places it in the centre and the buttons along the
 * bottom, then packs and centres the window. OK runs verify, save and the proxy's dataChanged
 * callback in that order before closing. Cancel and the window's close button only dispose.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DescriptionMacro;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class provides modal dialog to editor dialog.
 */
public class DialogEditor extends JDialog implements ActionListener {
    
    private ResourceManager resMgr = ResourceManager.getInstance();
    private SharedResource shared = SharedResource.getInstance();

    JButton butCancel;
    JButton butOk;
    JButton butHelp;

    JPanel panForButtons = new JPanel();

    /**
     * true if OK button pressed
     */
    boolean okFlag = false;

    /**
     * Editor shown in the centre; implementations must also be JComponents, because the panel
     * builders cast it.
     */
    EditorIF eif;

    /**
     * Receives the editor's macro data through dataChanged after a successful OK.
     */
    ProxyEditorIF proxyEditor;

    /**
     * Null until the first Help click, then kept and reused.
     */
    DescriptionFrame descFrame;

    /**
     * showGUI and load run before any layout, so the editor already holds its data when it is laid
     * out and packed.
     */
    private void constructorHelper(ProxyEditorIF proxyEditor, EditorIF eif) {
        this.eif = eif;
        this.proxyEditor = proxyEditor;
        eif.showGUI();
        eif.load();
    
        butCancel = new JButton(resMgr.getString("CANCEL"));
        butOk = new JButton(resMgr.getString("OK"));
        butHelp = new JButton(resMgr.getString("WIZ_HELP"));
    
        // Starts from a zero size and keeps the preferred size of the widest button, which all
        // three then share; widths 70, 60 and 90 give all three the 90-wide size, including that
        // button's height.
        Dimension maxDim = new Dimension(0, 0);
        if (maxDim.getWidth() < butCancel.getPreferredSize().getWidth()) {
            maxDim = butCancel.getPreferredSize();
        }
        if (maxDim.getWidth() < butOk.getPreferredSize().getWidth()) {
            maxDim = butOk.getPreferredSize();
        }
        if (maxDim.getWidth() < butHelp.getPreferredSize().getWidth()) {
            maxDim = butHelp.getPreferredSize();
        }
        butCancel.setPreferredSize(maxDim);
        butHelp.setPreferredSize(maxDim);
        butOk.setPreferredSize(maxDim);
    
        // Each mnemonic is the first character of the localized label, so each resource string
        // must be non-empty or charAt throws.
        butOk.setMnemonic(butOk.getText().charAt(0));
        butCancel.setMnemonic(butCancel.getText().charAt(0));
        butHelp.setMnemonic(butHelp.getText().charAt(0));
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConst = new GridBagConstraints();
    
        gbConst.fill = GridBagConstraints.HORIZONTAL;
    
        panForButtons.setLayout(gbLayout);
    
        // Help sits in column 0 with weight 1 and anchors west, so it takes the spare width at the
        // left while OK and Cancel (weight 0, anchored east) stay together at the right.
        gbConst.weightx = 1;
        gbConst.fill = GridBagConstraints.NONE;
        gbConst.gridx = 0;
        gbConst.gridy = 0;
        gbConst.insets = spacing;
        gbConst.anchor = GridBagConstraints.WEST;
        gbLayout.setConstraints(butHelp, gbConst);
        panForButtons.add(butHelp);
    
        gbConst.weightx = 0;
        gbConst.gridx = 1;
        gbConst.gridy = 0;
    
        gbConst.anchor = GridBagConstraints.EAST;
        gbConst.insets = spacing;
        gbLayout.setConstraints(butOk, gbConst);
        panForButtons.add(butOk);
    
        gbConst.weightx = 0;
        gbConst.gridx = 2;
        gbConst.gridy = 0;
        // Cancel has no right inset, so there is no trailing gap after the last button.
        gbConst.insets = new Insets(3, 5, 3, 0);
    
        gbLayout.setConstraints(butCancel, gbConst);
        panForButtons.add(butCancel);
        BorderLayout bl = new BorderLayout();
        bl.setHgap(5);
        bl.setVgap(5);
        getContentPane().setLayout(bl);
    
        JPanel gridBagPanel;
        // Constraints supplied by the editor select the custom layout; without them the default
        // two-column label and editor layout is used.
        if (eif.getConstraints() != null) {
            gridBagPanel = buildGridBagPanel(eif);
            if (DefaultEditor.z) {
                gridBagPanel = buildDefaultGridBagPanel(eif);
            }
        } else {
            gridBagPanel = buildDefaultGridBagPanel(eif);
        }
    
        getContentPane().add(gridBagPanel, BorderLayout.CENTER);
        getContentPane().add(panForButtons, BorderLayout.SOUTH);
    
        butOk.addActionListener(this);
        butCancel.addActionListener(this);
        butHelp.addActionListener(this);
    
        // Closing the window disposes it without touching okFlag, so isOK stays false unless OK
        // succeeded.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });

        // pack runs before centring, so the window has its final size when it is placed, and focus
        // is requested only after packing.
        pack();
        shared.centerOnScreen(this);
        eif.setFocus();
    }

    /**
     * Constructs a new DialogEditor with a parent dialog
     *
     */
    public DialogEditor(Dialog parent, ProxyEditorIF proxyEditor, EditorIF eif, String title) {
        // The editor's resizable setting is applied before pack in constructorHelper.
        super(parent, title, true);
        setResizable(eif.isResizable());
        constructorHelper(proxyEditor, eif);
    }

    /**
     * Constructs a new DialogEditor with a parent frame
     *
     */
    public DialogEditor(Frame parent, ProxyEditorIF proxyEditor, EditorIF eif, String title) {
        super(parent, title, true);
        setResizable(eif.isResizable());
        constructorHelper(proxyEditor, eif);
    }

    /**
     * Handles action events of the interface components.
     * 
     * @param ae An action event
     */
    public void actionPerformed(ActionEvent ae) {  
        Object source = ae.getSource();
        if (source == butOk) {
            // If verify fails, okButtonAction returns without disposing, so the dialog stays open
            // for correction.
            this.okButtonAction();
            if (!DefaultEditor.z) return;
        }
        if (source == butHelp) {
            helpButtonAction();
            if (!DefaultEditor.z) return;
        }
        if (source == butCancel) {
            // Clears okFlag, overriding any earlier setOK(true), before closing.
            okFlag = false;
            this.dispose();
        }
    }

    /**
     * Checks if the user pressed the OK button.
     * 
     * @return true if OK button is pressed.
     */
    public boolean isOK() {
        return okFlag;
    }

    /**
     * Lets the caller preset the value that isOK reports; a later successful OK or a Cancel
     * overwrites it.
     */
    public void setOK(boolean flag) {
        okFlag = flag;
    }

    /**
     * OK button action method.
     */
    private boolean okButtonAction() {   	
        // verify gates the other steps, and save writes the GUI into the macro data before that
        // data goes to dataChanged, so the proxy receives the saved values; actionPerformed
        // ignores the result.
        if (!eif.verify()) {
            return false;
        }
        eif.save();  
        proxyEditor.dataChanged(eif.getMacroData());
        this.dispose();
        okFlag = true;
        return true;
    }
  
    /**
     * Shows a frame with the MacroIF's description when Help button clicked.
     */
    private void helpButtonAction() {     
        // The frame is built once, and the help text is read from the editor only at that first
        // click; later clicks just make the same frame visible again.
        if (descFrame == null) {
            createFrame: {
                // The root of this dialog is normally the dialog itself, so this branch supplies
                // the owner; the Frame cast is the fallback when the root is neither kind of
                // dialog.
                if (SwingUtilities.getRoot(this) instanceof Dialog) {
                    descFrame = new DescriptionFrame((Dialog) SwingUtilities.getRoot(this));       
                    if (!DefaultEditor.z) {
                        break createFrame;
                    }
                }
                if (SwingUtilities.getRoot(this) instanceof JDialog) {
                    descFrame = new DescriptionFrame((JDialog) SwingUtilities.getRoot(this));        
                    if (!DefaultEditor.z) {
                        break createFrame;
                    }
                }
                descFrame = new DescriptionFrame((Frame) SwingUtilities.getRoot(this));                          
            }
            DescriptionMacro descMac = new DescriptionMacro();
            descFrame.setMacroData(descMac);
            descMac.setStringValue(eif.getHelpText());
            descFrame.load();

            // Display the description frame next to the editor window.
            shared.displayNearParent(descFrame, SwingUtilities.getRoot(this));        
            if (!DefaultEditor.z) {
                return;
            }
        }
        if (!descFrame.isVisible()) {
            descFrame.setVisible(true);
        }
    }
  
    /**
     * Shared by the button row and the default panel; GridBagLayout copies constraints in
     * setConstraints, so each component gets its own copy of these insets.
     */
    private static final Insets spacing = new Insets(5, 5, 5, 5);

    /**
     * Puts a shown, non-null label in column 0 with weight 1 and the editor in column 1 with
     * weight 2, both on row 0, so 90 spare pixels split into 30 for the label and 60 for the
     * editor.
     */
    protected JPanel buildDefaultGridBagPanel(EditorIF editor) {

        JPanel panel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = spacing;

        panel.setLayout(gridbag);

        if (editor.isShowLabel() && editor.getLabel() != null) {
            JComponent labelComponent = buildLabelComponent(editor);
            c.weightx = 1;
            c.gridx = 0;
            c.gridy = 0;
            gridbag.setConstraints(labelComponent, c);
            panel.add(labelComponent);
        }

        c.weightx = 2;
        c.gridx = 1;
        c.gridy = 0;
        gridbag.setConstraints((JComponent) editor, c);
        panel.add((JComponent) editor);

        return panel;
    }

    /**
     * Uses the editor's own constraints; a label that has no label constraints gets the layout's
     * default constraints.
     */
    protected JPanel buildGridBagPanel(EditorIF editor) {

        JPanel panel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();

        panel.setLayout(gridbag);

        if (editor.isShowLabel() && editor.getLabel() != null) {
            JComponent labelComponent = buildLabelComponent(editor);
            if (editor.getLabelConstraints() != null) {
                gridbag.setConstraints(labelComponent, editor.getLabelConstraints());
            }
            panel.add(labelComponent);
        }
        if (editor.getConstraints() != null) {
            gridbag.setConstraints((JComponent) editor, editor.getConstraints());
        }

        panel.add((JComponent) editor);

        return panel;
    }

    /**
     * Override this method to return a more elaborate component containing the
     * label.
     * 
     * @return the component containing the label of this Editor.
     */
    protected JComponent buildLabelComponent(EditorIF editor) {
        return new JLabel(editor.getLabel());
    }
}
