package com.pelvinor.rulewizard.util;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.substitution.MacroException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Application-wide helpers: configuration values, dialogs and string utilities.
 * <p>
 * RuleWizardConstants calls getInstance while it initializes, so nothing here may read its
 * non-constant fields (DOT_EXT_RULE, DEBUG, shared, the arrays) during initialization. The String
 * constants are inlined by the compiler and safe to use.
 */
public class SharedResource {

    private static SharedResource instance = new SharedResource();

    /** Values of oebps.conf, designer.conf and ruleeditor.conf, read from the class path. */
    private Properties conf = new Properties();

    /** Shared edit-mode flag; nothing reads it. */
    private boolean edit = false;

    /** Last number handed out by getVarCounter. */
    private int varCounter = 0;

    private SharedResource() {
        loadConf(RuleWizardConstants.EBMS_CONF);
        loadConf(RuleWizardConstants.DESIGNER_CONF);
        loadConf(RuleWizardConstants.RULE_EDITOR_CONF);
    }

    public static SharedResource getInstance() {
        return instance;
    }

    /** Adds the properties of one class-path configuration file; a missing file adds nothing. */
    private void loadConf(String name) {
        try {
            InputStream in = SharedResource.class.getClassLoader().getResourceAsStream(name);
            if (in != null) {
                conf.load(in);
                in.close();
            }
        } catch (Exception e) {
            Debugger.println("SharedResource: cannot read " + name + ": " + e);
        }
    }

    /** The configured value of key, or null when no configuration file sets it. */
    public String getConfProp(String key) {
        return conf.getProperty(key);
    }

    /** &lt;oebps.application.home&gt;/&lt;app&gt;/rules */
    public String getPathToRules(String app) {
        return getConfProp(RuleWizardConstants.EBMSAPPS) + File.separator + app + File.separator + "rules";
    }

    /** &lt;oebps.application.home&gt;/&lt;app&gt;/processtemplates/&lt;app&gt;.&lt;designer.ext.process&gt; */
    public String getPTNameFullPath(String app) {
        return getConfProp(RuleWizardConstants.EBMSAPPS) + File.separator + app + File.separator
                + "processtemplates" + File.separator + app + "." + getConfProp(RuleWizardConstants.EXT_PROCESS);
    }

    /** Removes the last ".ext": "Rule1.txt" gives "Rule1"; a name without a dot is unchanged. */
    public String removeExt(String name) {
        int i = name.lastIndexOf('.');
        return (i == -1) ? name : name.substring(0, i);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** An icon inside the jar, absPath such as "/images/x.gif"; null when not found. */
    public ImageIcon loadIconFromJar(String absPath) {
        URL url = getClass().getResource(absPath);
        return (url == null) ? null : new ImageIcon(url);
    }

    /** An icon through the class loader, else a file of that name; null when not found. */
    public ImageIcon loadIconFromClasspath(String name) {
        URL url = getClass().getClassLoader().getResource(name);
        if (url != null)
            return new ImageIcon(url);
        if (new File(name).isFile())
            return new ImageIcon(name);
        return null;
    }

    // ------------------------------------------------------------------ dialogs and windows

    /** Modal warning; returns false so verify methods can return its result. */
    public boolean showWarning(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message,
                ResourceManager.getInstance().getString(RuleWizardConstants.WARNING_MESSAGE),
                JOptionPane.WARNING_MESSAGE);
        return false;
    }

    public boolean showWarning(String message) {
        return showWarning(null, message);
    }

    /** Modal error message; returns false. */
    public boolean showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message,
                ResourceManager.getInstance().getString(RuleWizardConstants.ERROR_MESSAGE),
                JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Yes/No question: 0 for Yes, 1 for No, -1 when closed. warning shows it as a warning rather
     * than a question.
     */
    public int showConfirmationYN(Component parent, String message, boolean warning) {
        ResourceManager resMgr = ResourceManager.getInstance();
        Object[] options = {resMgr.getString("YES"), resMgr.getString("NO")};
        return JOptionPane.showOptionDialog(parent, message,
                resMgr.getString(warning ? RuleWizardConstants.WARNING_MESSAGE : RuleWizardConstants.QUESTION),
                JOptionPane.YES_NO_OPTION,
                warning ? JOptionPane.WARNING_MESSAGE : JOptionPane.QUESTION_MESSAGE,
                null, options, options[0]);
    }

    /**
     * Centres the (packed) window on the screen and shows it. No other code shows the wizard frame
     * and dialogs; for a modal dialog this returns when it is closed.
     */
    public void centerOnScreen(Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = w.getSize();
        w.setLocation(Math.max(0, (screen.width - size.width) / 2),
                Math.max(0, (screen.height - size.height) / 2));
        w.setVisible(true);
    }

    /**
     * Sizes the help window, places it beside the parent window (right side, else left side) and
     * shows it.
     */
    public void displayNearParent(Window w, Component parent) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle p = (parent != null) ? parent.getBounds() : new Rectangle(0, 0, 0, 400);
        w.setSize(300, Math.max(p.height, 300));
        int x = p.x + p.width;
        if (x + w.getWidth() > screen.width)
            x = Math.max(0, p.x - w.getWidth());
        w.setLocation(x, p.y);
        w.setVisible(true);
    }

    // ------------------------------------------------------------------ string helpers

    /** Removes every space: "Make Request" gives "MakeRequest". */
    public String collapseSpaces(String str) {
        return removeChar(str, " ");
    }

    /**
     * Escapes a name for use inside module and rule names: '_' becomes "__" and a blank "_b", so
     * "Ask for Approval" gives "Ask_bfor_bApproval".
     */
    public String escape(String str) {
        return stringReplace(stringReplace(str, "_", "__"), " ", "_b");
    }

    /** Line breaks become the two characters \n, so the text fits a one-line quoted literal. */
    public static String processForNewLine(String str) {
        return stringReplace(stringReplace(stringReplace(str, "\r\n", "\\n"), "\r", "\\n"), "\n", "\\n");
    }

    /** Removes every occurrence of chars. */
    public String removeChar(String str, String chars) {
        return stringReplace(str, chars, "");
    }

    /** Replaces every occurrence of from by to, literally. */
    public static String stringReplace(String str, String from, String to) {
        if (str == null || from == null || from.length() == 0)
            return str;
        StringBuffer sb = new StringBuffer();
        int cur = 0;
        int idx;
        while ((idx = str.indexOf(from, cur)) != -1) {
            sb.append(str.substring(cur, idx)).append(to);
            cur = idx + from.length();
        }
        sb.append(str.substring(cur));
        return sb.toString();
    }

    /**
     * The text as a script string expression read through the process instance: see
     * {@link #getNormalizedRuleString(String, boolean)}.
     */
    public String getNormalizedRuleString(String str) {
        return getNormalizedRuleString(str, false);
    }

    /**
     * Turns user text into a script string expression. Plain text becomes quoted literals and each
     * "&lt;dataslot X&gt;" or "&lt; performer X &gt;" token the value of X, all joined with '+':
     * toString(EVT_1.context.X) when dsPresent, else toString(pInstance.getDataSlotValue("X")).
     * For example "Hi &lt;dataslot Name&gt;!" gives
     * "Hi "+toString(pInstance.getDataSlotValue("Name"))+"!". Empty text gives "".
     */
    public String getNormalizedRuleString(String str, boolean dsPresent) {
        StringBuffer res = new StringBuffer();
        StringBuffer text = new StringBuffer();
        int cur = 0;
        while (cur < str.length()) {
            int open = str.indexOf('<', cur);
            int close = (open == -1) ? -1 : str.indexOf('>', open);
            if (close == -1) {
                text.append(str.substring(cur));
                break;
            }
            text.append(str.substring(cur, open));
            StringTokenizer st = new StringTokenizer(str.substring(open + 1, close));
            if (st.countTokens() < 2) {
                // not a dataslot or performer token: kept as text
                text.append(str.substring(open, close + 1));
            } else {
                st.nextToken();
                String name = st.nextToken("").trim();
                appendLiteral(res, text);
                if (res.length() > 0)
                    res.append("+");
                if (dsPresent)
                    res.append("toString(EVT_1.context." + removeChar(name, RuleWizardConstants.DATASLOT_MARKER) + ")");
                else
                    res.append("toString(pInstance.getDataSlotValue(\"" + name + "\"))");
            }
            cur = close + 1;
        }
        appendLiteral(res, text);
        if (res.length() == 0)
            return "\"\"";
        return res.toString();
    }

    /** Appends the collected text, if any, as a quoted literal joined with '+', and clears it. */
    private void appendLiteral(StringBuffer res, StringBuffer text) {
        if (text.length() == 0)
            return;
        if (res.length() > 0)
            res.append("+");
        res.append("\"").append(text).append("\"");
        text.setLength(0);
    }

    /**
     * A number expression for a dataslot of the given storage type ("LONG" or "DOUBLE"): "12.0"
     * with LONG gives "12", "12" with DOUBLE gives "12.0". An empty value gives 0; a value that
     * is no number is returned as it is.
     */
    public String getConvertedValue(Object value, String storageType) {
        String str = (value == null) ? "" : value.toString().trim();
        if (str.length() == 0)
            str = "0";
        try {
            double d = Double.parseDouble(str);
            if ("DOUBLE".equalsIgnoreCase(storageType))
                return String.valueOf(d);
            return String.valueOf((long) d);
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /** A new number on each call, for unique script variable names. */
    public int getVarCounter() {
        return ++varCounter;
    }

    /** Parses the String elements of v into arr. */
    public static void vectToArray(long[] arr, Vector v) {
        for (int i = 0; i < v.size() && i < arr.length; i++)
            arr[i] = Long.parseLong(v.elementAt(i).toString().trim());
    }

    /** The macro part of "name.property". */
    public String parseName(String macro) {
        int i = macro.indexOf(RuleWizardConstants.PROP_SEPARATOR);
        return ((i == -1) ? macro : macro.substring(0, i)).trim();
    }

    /** The property part of "name.property", null when there is none. */
    public String parseProperty(String macro) {
        int i = macro.indexOf(RuleWizardConstants.PROP_SEPARATOR);
        return (i == -1) ? null : macro.substring(i + 1).trim();
    }

    /**
     * Without a property the macro's string value; else the value of that property read through
     * its getter, get&lt;Property&gt; or is&lt;Property&gt;.
     */
    public String getMacroProperty(String property, MacroDataIF macro) throws MacroException {
        if (property == null || property.length() == 0)
            return macro.getStringValue();
        String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method m = null;
        try {
            m = macro.getClass().getMethod("get" + cap);
        } catch (NoSuchMethodException e) {
            try {
                m = macro.getClass().getMethod("is" + cap);
            } catch (NoSuchMethodException e2) {
                throw new MacroException(ResourceManager.getInstance().getString("PROPERTY_NOT_FOUND",
                        new String[]{property, macro.getName()}));
            }
        }
        try {
            Object o = m.invoke(macro);
            return (o == null) ? null : o.toString();
        } catch (Exception e) {
            throw new MacroException(e);
        }
    }
}
