// Stand-in for the host class com.pelvinor.sbm.adapters.framework.library.FrameworkImpl: the
// managed adapters framework; its dialogs only show the configuration name and the mapped
// variables. Nothing is shown on a headless machine.
package com.pelvinor.sbm.adapters.framework.library;

import com.pelvinor.interfaces.adapters.IAdapterConfiguration;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FrameworkImpl {

    public FrameworkImpl() {
    }

    public Object getLibrary(File dir) {
        return new FileLibrary(dir);
    }

    public void showConfigurationDialog(IAdapterConfiguration config, Component parent) {
        if (!GraphicsEnvironment.isHeadless())
            JOptionPane.showMessageDialog(parent, "Configuration: " + config, "Adapter configuration",
                    JOptionPane.INFORMATION_MESSAGE);
    }

    // variables: variable name -> type
    public void showMappingDialog(IAdapterConfiguration config, Component parent, Hashtable variables) {
        if (GraphicsEnvironment.isHeadless())
            return;
        Object[] names = variables.keySet().toArray();
        Object[][] rows = new Object[names.length][];
        for (int i = 0; i < names.length; i++)
            rows[i] = new Object[] { names[i], variables.get(names[i]) };
        JTable table = new JTable(rows, new Object[] { "Variable", "Type" });
        JOptionPane.showMessageDialog(parent, new JScrollPane(table), "Mapping: " + config,
                JOptionPane.INFORMATION_MESSAGE);
    }
}
