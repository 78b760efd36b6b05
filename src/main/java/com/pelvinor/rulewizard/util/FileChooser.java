/*
 * Swing panel that pairs a label, a file-name text field and a browse button; pressing the button
 * opens a JFileChooser and writes the chosen path back into the field. Both public constructors
 * and create build the widgets through the protected no-argument constructor, then call init to
 * set the label, filter and dialog type. create keeps one shared panel and re-initializes it on
 * each call, whereas each constructor call gives a separate panel.
 */
package com.pelvinor.rulewizard.util;

import com.pelvinor.rulewizard.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 *
 * A generic FileChooser dialog.
 *
 */
public class FileChooser extends JPanel implements ActionListener {

    /**
     * Gap around the label and text field; the browse button gets its own insets with a 5-pixel
     * right margin.
     */
    private static final Insets spacing = new Insets(3, 5, 3, 0);

    protected ResourceManager resMgr = ResourceManager.getInstance();
    protected SharedResource shared = SharedResource.getInstance();
    protected JLabel filenameLabel;
    protected JTextField filenameField;
    protected LittleButton browseButton;
    protected JFileChooser chooser;
    protected int dialogType;
    
    protected MyFileFilter filter;
    /**
     * When false, openDialog writes only the file's base name into the field instead of its full
     * path.
     */
    protected boolean fullPath = true;
    protected static FileChooser theInstance = null;
    
    
    /** Creates JFileChooser to select a single file of type 
     *  extension with description
    */
    public FileChooser(String fileLabel, String extension, String description, int dType) {
        this();
        init(fileLabel, extension, description, dType);
    }
    
    /** Creates a FileChooser using the given file selection mode,
    *   with a filter for "extension" described by "description"
    */
    public FileChooser(String fileLabel, String extension, String description, int dType, int mode) {
        this();
        // The no-argument constructor has already run the field initializer for mode, so this
        // assignment replaces the FILES_ONLY default.
        this.mode = mode;
        init(fileLabel, extension, description, dType);
    }
    
    protected FileChooser() {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = spacing;
        
        setLayout(gridBag);
        filenameLabel = new JLabel();
        c.weightx = 0.0;
        c.gridx = 0; c.gridy = 0;
        gridBag.setConstraints(filenameLabel, c);
        add(filenameLabel);
        
        filenameField = new JTextField(30);
        c.weightx = 1.0;
        c.gridx = 1; c.gridy = 0;
        gridBag.setConstraints(filenameField, c);
        add(filenameField);
        
        // One constraints object is reused, so each step resets weightx and the grid cell; only
        // the text field has weight 1.0 and widens with the panel.
        browseButton = new LittleButton(filenameField);
        browseButton.addActionListener(this);
        c.insets = new Insets(0,0,0,5);
        c.weightx = 0.0;
        c.gridx = 2; c.gridy = 0;
        gridBag.setConstraints(browseButton, c);
        add(browseButton);
    }
    
    protected void init(String fileLabel, String extension, String description, int dType) {
        this.dialogType = dType;
        // An empty label falls back to the localized FILENAME_LABEL text, and a null label throws
        // NullPointerException here.
        if (fileLabel.equals("")) {
            filenameLabel.setText(resMgr.getString("FILENAME_LABEL"));
        } else {
            filenameLabel.setText(fileLabel);
        }
        filter = new MyFileFilter(extension, description);
    }
    
    public static FileChooser create(String fileLabel, String extension, String description, int dType) {
        if (theInstance == null) {
            theInstance = new FileChooser();
        }
        // Runs on every call, so a later create replaces the label, filter and dialog type on the
        // one shared panel, while fullPath and mode keep whatever was set before.
        theInstance.init(fileLabel, extension, description, dType);
        return theInstance;
    }
    
    // get the default open/save path from the configuration properties
    private File getDefaultPath() {
        String defaultPath = null;
        // Returns null when the property is unset; the JFileChooser then opens in its own default
        // directory.
        defaultPath = shared.getConfProp("oebps.application.home");
        if (defaultPath == null) {
            return null;
        }
        return new File(defaultPath);
    }

    private File getCurrentPath() {
        if (filenameField.getText() == null) {
            return getDefaultPath();
        }

        // Starts the dialog in the folder of the path already typed; a bare name such as
        // "rules.xml" has no parent, so the configured default is used instead.
        File f = new File(filenameField.getText());
        if (f != null) {
            f = f.getParentFile();
        }
        if (f != null) {
            return f;
        } else {
            return getDefaultPath();
        }

    }

    /** Shows the fileChooser dialog */
    public boolean openDialog(File path, int mode) {
        // A new chooser is built on each call, and the filter list is reset so that only this
        // panel's filter is offered.
        chooser = new JFileChooser(getCurrentPath());
        chooser.setFileSelectionMode(mode);
        chooser.setMultiSelectionEnabled(false);
        chooser.setAccessory(null);
        if (path != null) {
            chooser.setSelectedFile(path);
        }
        chooser.resetChoosableFileFilters();
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        chooser.setDialogType(dialogType);

        // With null button text, the approve button keeps the label that belongs to the dialog
        // type set just above.
        int retval = chooser.showDialog(this, null);

        if (retval == JFileChooser.APPROVE_OPTION) {
            File theFile = chooser.getSelectedFile();
            Debugger.println("FileChooser.openDialog theFile:" + theFile);
            if (theFile != null) {
                File[] multipleFiles = chooser.getSelectedFiles();
                if (chooser.isMultiSelectionEnabled()) {
                    if ((multipleFiles != null) && (multipleFiles.length > 1)) {
                        String message = "";
                        for (int i = 0; i < multipleFiles.length; i++) {
                            message += "\n" + multipleFiles[i].getPath();
                        }
                        return true;
                    }
                }
                // A chosen directory is written as its full path, whatever fullPath is set to.
                if (theFile.isDirectory()) {
                    filenameField.setText(theFile.toString());
                    return true;
                }
                if (fullPath) {
                    filenameField.setText(chooser.getSelectedFile().getPath());
                    return true;
                }
                File f = new File(chooser.getSelectedFile().getPath());
                // The field then holds only the file name, without parent folders, after it passes
                // through shared.removeExt.
                filenameField.setText(shared.removeExt(f.getName()));
                return true;
            }
        } else if (retval == JFileChooser.CANCEL_OPTION) {
            return false;
        } else if (retval == JFileChooser.ERROR_OPTION) {
            return false;
        }
        // Every outcome other than an approved selection returns false and leaves the field
        // untouched.
        return false;
    }
    
    /**
     * Selection mode used by the browse button; it is package-visible, and in this class only the
     * five-argument constructor sets it.
     */
    int mode = JFileChooser.FILES_ONLY;

    public void actionPerformed(ActionEvent e) {
        // The button opens the dialog with nothing preselected and ignores whether the user
        // approved.
        openDialog(null, mode);
    }
    
    public JTextField getFilenameField() {
        return filenameField;
    }
    
    public void setFocus() {
        browseButton.requestFocus();
    }

    /** Enables (or disables) the text and the browse buttons */
    public void setEnabled(boolean enabled) {
        // Only the button and the text field change; the label and the panel's own enabled state
        // stay as they are.
        browseButton.setEnabled(enabled);
        filenameField.setEnabled(enabled);
    }

    public void setColSize(int colSize) {
        filenameField.setColumns(colSize);
    }

    public void setFullPath(boolean isFullPath) {
        fullPath = isFullPath;
    }
    
    public void setText(String text) {
        filenameField.setText(text);
    }
    
    public String getText() {
        return filenameField.getText();
    }

    public boolean fileExists() {
        // A relative name is resolved against the working directory, not against the folder chosen
        // in the dialog.
        return (new File(filenameField.getText())).exists();
    }
    
    /**
     * Manual demo that shows the shared panel in a frame and exits the JVM when the window closes.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception evt) {
            System.err.println("Error loading L&F: " + evt);
        }
        FileChooser fc = FileChooser.create("Choose the file to save the rules in", "xml", "XML files", JFileChooser.OPEN_DIALOG);
        JFrame f = new JFrame("FileChooser Test");
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                System.exit(0);
            }
        }
        );
        f.getContentPane().add("Center", fc);
        f.pack();
        f.setVisible(true);
    }
}
