// Stand-in for the host class com.pelvinor.tools.designer.panes.DesignerPanel: the Designer's
// main panel; it is its own diagram panel and ignores the actions fired at it.
package com.pelvinor.tools.designer.panes;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class DesignerPanel extends JPanel {

    public DesignerPanel getDiagramPanel() {
        return this;
    }

    public void fireActionPerformed(ActionEvent e) {
    }
}
