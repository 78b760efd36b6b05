package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.gui.ScreenEditor;
import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.serializers.xml.ProcessSerializer;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

/** Helpers shared by the editor tests: the sample process, editor lookup and checks. */
public class EditorTestSupport {

    /** The sample application's process template, named as the frame names it. */
    public static ProcessTemplate approval() throws Exception {
        ProcessTemplate pt;
        try (InputStream in = new FileInputStream("home/ebmsapps/Approval/processtemplates/Approval.spt")) {
            pt = ProcessSerializer.read(new AbstractDesignerContext(), in, new Vector());
        }
        pt.setName("Approval");
        return pt;
    }

    /** Builds the screens, then shows and loads each as the wizard does. */
    public static Vector screens(RuleWizard rw) {
        Vector screens = rw.getTemplate().buildGUIObjects();
        for (Object s : screens) {
            ((EditorIF) s).showGUI();
            ((EditorIF) s).load();
        }
        return screens;
    }

    /** The editor of that macro on one of the screens. */
    public static EditorIF editor(Vector screens, String macro) {
        for (Object s : screens)
            for (Object e : ((ScreenEditor) s).getEditors())
                if (macro.equals(((EditorIF) e).getMacroData().getName()))
                    return (EditorIF) e;
        throw new AssertionError("no editor for " + macro);
    }

    /** The n-th component of that type inside c, depth first. */
    public static <T> T find(Object c, Class<T> type, int n) {
        Vector found = new Vector();
        collect((Container) c, type, found);
        return type.cast(found.get(n));
    }

    public static void collect(Container c, Class type, Vector found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(k);
            if (k instanceof Container)
                collect((Container) k, type, found);
        }
    }

    /** True when the editor's check stops Next: a false verify or a warning. */
    public static boolean warns(EditorIF e) {
        try {
            return !e.verify();
        } catch (HeadlessException ex) {
            return true;
        }
    }
}
