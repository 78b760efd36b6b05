/*
 * A help dialog that shows a DescriptionMacro in a DescriptionEditor filling its content pane.
 * Each constructor fetches the resource manager before constructorHelper, which needs it for the
 * title. The editor's GUI is built during construction, so a caller only sets the macro data and
 * then calls load.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DescriptionMacro;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class DescriptionFrame extends JDialog
{

    protected void constructorHelper()
    {
        setTitle(resMgr.getString("HELP_TITLE"));
        editor = new DescriptionEditor();
        getContentPane().add(editor, "Center");
        editor.showGUI();
    }

    public DescriptionFrame(Dialog dialog)
    {
        super(dialog);
        resMgr = ResourceManager.getInstance();
        constructorHelper();
    }

    public DescriptionFrame(Frame frame)
    {
        super(frame);
        resMgr = ResourceManager.getInstance();
        constructorHelper();
    }

    public void setMacroData(DescriptionMacro descData)
    {
        // Only passes the data on; nothing changes on screen until load.
        editor.setMacroData(descData);
    }

    public void load()
    {
        editor.load();
    }

    protected static DescriptionFrame theInstance;
    protected DescriptionEditor editor;
    protected ResourceManager resMgr;
}
