// Stand-in for the host class com.pelvinor.ruleeditor.ui.browser.RuleBrowserFrame (the Rule
// Editor), loaded by name from RuleManager.openRuleEditor: a window listing the rule directory,
// the workstep and the module with the module file's text. Nothing is shown on a headless machine.
package com.pelvinor.ruleeditor.ui.browser;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RuleBrowserFrame {
    private InputStream template;
    private String directory;
    private String workstep;
    private String module;

    public RuleBrowserFrame() {
    }

    public void setTemplateStreamFromBLD(InputStream template) {
        this.template = template;
    }

    public void setRuleDirectoryFromBLD(String directory) {
        this.directory = directory;
    }

    public void setWorkstepFromBLD(String workstep) {
        this.workstep = workstep;
    }

    public void setRuleModuleFromBLD(String module) {
        this.module = module;
    }

    public void setRuleBrowserVisibleFromBLD(Rectangle bounds) {
        if (GraphicsEnvironment.isHeadless())
            return;
        StringBuffer text = new StringBuffer();
        text.append("Directory: " + directory + "\nWorkstep: " + workstep + "\nModule: " + module + "\n\n");
        if (module != null) {
            try {
                text.append(new String(Files.readAllBytes(new File(directory, module).toPath())));
            } catch (Exception e) {
                text.append(e.toString());
            }
        }
        JFrame frame = new JFrame("Rule Browser");
        frame.getContentPane().add(new JScrollPane(new JTextArea(text.toString())));
        frame.setBounds(bounds);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }
}
