package com.pelvinor.rulewizard.manager;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads the wizard catalog RuleWizards.xml (with RuleWizards.dtd), a class-path resource found
 * through the class loader given to setClassLoader (null means this class's own loader). The
 * parsed catalog is kept per class loader.
 */
public class ParseRuleWizardXML {

    /** Shared by every RuleManager; the last one set wins. */
    private static ClassLoader classLoader = null;

    /** Parsed catalogs, keyed by class loader. */
    private static Hashtable catalogs = new Hashtable();

    /** A category of wizards: getName() is matched against the category attribute of a wizard. */
    public static class Category {
        private String name;
        private String label;
        private String description;

        public Category(String name, String label, String description) {
            this.name = name;
            this.label = label;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String toString() {
            return label;
        }
    }

    public static void setClassLoader(ClassLoader cl) {
        classLoader = cl;
    }

    private static ClassLoader getLoader() {
        return (classLoader != null) ? classLoader : ParseRuleWizardXML.class.getClassLoader();
    }

    /** The root element of the catalog of the current class loader. */
    private static synchronized Element getCatalog() throws RuleWizardException {
        ClassLoader cl = getLoader();
        Document doc = (Document) catalogs.get(cl);
        if (doc == null) {
            String[] file = {RuleWizardConstants.RULEWIZARDS_XML};
            InputStream in = cl.getResourceAsStream(RuleWizardConstants.RULEWIZARDS_XML);
            if (in == null)
                throw new RuleWizardException(ResourceManager.getInstance().getString("ERROR_FILE_NOT_FOUND", file));
            try {
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // The DTD comes through the same class loader; other entities read as empty.
                db.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId) {
                        if (systemId != null && systemId.indexOf(RuleWizardConstants.RULEWIZARDS_DTD) != -1) {
                            InputStream dtd = getLoader().getResourceAsStream(RuleWizardConstants.RULEWIZARDS_DTD);
                            if (dtd != null)
                                return new InputSource(dtd);
                        }
                        return new InputSource(new StringReader(""));
                    }
                });
                doc = db.parse(in);
                in.close();
            } catch (Exception e) {
                throw new RuleWizardException(ResourceManager.getInstance().getString("ERROR_FILE_PARSE", file), e);
            }
            catalogs.put(cl, doc);
        }
        return doc.getDocumentElement();
    }

    /** The child elements of parent named tag, in document order. */
    private static Vector children(Element parent, String tag) {
        Vector v = new Vector();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag))
                v.add(n);
        }
        return v;
    }

    /**
     * The text of the child named tag in the locale's language, else the one with no language,
     * else the first; "" when there is none.
     */
    private static String localized(Element parent, String tag, Locale l) {
        Vector v = children(parent, tag);
        Element def = null;
        for (int i = 0; i < v.size(); i++) {
            Element e = (Element) v.elementAt(i);
            String lang = e.getAttribute(RuleWizardConstants.XML_ATTR_LANGUAGE);
            if (lang.equals(l.getLanguage()))
                return e.getTextContent().trim();
            if (lang.equals("") && def == null)
                def = e;
        }
        if (def == null && v.size() > 0)
            def = (Element) v.elementAt(0);
        return (def == null) ? "" : def.getTextContent().trim();
    }

    private static RuleWizardAttributes toAttributes(Element e) {
        RuleWizardAttributes rwa = new RuleWizardAttributes(
                e.getAttribute(RuleWizardConstants.NAME_ATTR),
                e.getAttribute(RuleWizardConstants.XML_ATTR_FILE),
                e.getAttribute(RuleWizardConstants.WIZARD_CATEGORY),
                e.getAttribute(RuleWizardConstants.XML_ATTR_ICON));
        rwa.setWizardDescription(localized(e, RuleWizardConstants.TAG_DESCRIPTION, Locale.getDefault()));
        return rwa;
    }

    private static boolean isVisible(Element e) {
        return !RuleWizardConstants.FALSE.equals(e.getAttribute(RuleWizardConstants.XML_ATTR_VISBLE));
    }

    /** The <rulewizard> whose name or file is wizard, or whose file is the file name of wizard. */
    private static Element findWizard(String wizard) throws RuleWizardException {
        Vector v = children(getCatalog(), RuleWizardConstants.TAG_RULE_WIZARD);
        String fileName = new File(wizard).getName();
        for (int i = 0; i < v.size(); i++) {
            Element e = (Element) v.elementAt(i);
            String file = e.getAttribute(RuleWizardConstants.XML_ATTR_FILE);
            if (wizard.equals(e.getAttribute(RuleWizardConstants.NAME_ATTR)) || wizard.equals(file)
                    || fileName.equals(file))
                return e;
        }
        return null;
    }

    private static ProcessAttributes getProcessAttributes(Element wizard) {
        Vector v = children(wizard, RuleWizardConstants.XML_ATTR_PROCESS);
        if (v.size() == 0)
            return new ProcessAttributes(false);
        Element e = (Element) v.elementAt(0);
        return new ProcessAttributes(RuleWizardConstants.TRUE.equals(e.getAttribute(RuleWizardConstants.XML_ATTR_INVOKE)));
    }

    private static Vector getWorkstepAttributes(Element wizard) {
        Vector res = new Vector();
        Vector v = children(wizard, RuleWizardConstants.XML_ATTR_WORKSTEP);
        for (int i = 0; i < v.size(); i++) {
            Element e = (Element) v.elementAt(i);
            res.add(new WorkstepAttributes(
                    !RuleWizardConstants.FALSE.equals(e.getAttribute(RuleWizardConstants.XML_ATTR_INVOKE)),
                    e.getAttribute(RuleWizardConstants.XML_ATTR_TYPE),
                    e.getAttribute(RuleWizardConstants.XML_ATTR_PERFORMER),
                    e.getAttribute(RuleWizardConstants.XML_ATTR_MEMBER)));
        }
        return res;
    }

    /** True when one of the invokable workstep entries admits the type of ws. */
    private static boolean admits(Vector wsAttrs, Workstep ws) {
        String type = ("" + ws.getType()).trim();
        for (int i = 0; i < wsAttrs.size(); i++) {
            WorkstepAttributes wa = (WorkstepAttributes) wsAttrs.elementAt(i);
            if (!wa.canInvoke())
                continue;
            if (wa.getType().trim().length() == 0)
                return true;
            StringTokenizer st = new StringTokenizer(wa.getType(), ",");
            while (st.hasMoreTokens())
                if (st.nextToken().trim().equalsIgnoreCase(type))
                    return true;
        }
        return false;
    }

    /** All wizards of the catalog: name to RuleWizardAttributes. */
    public static Hashtable getAllWizards() throws RuleWizardException {
        Hashtable h = new Hashtable();
        Vector v = children(getCatalog(), RuleWizardConstants.TAG_RULE_WIZARD);
        for (int i = 0; i < v.size(); i++) {
            RuleWizardAttributes rwa = toAttributes((Element) v.elementAt(i));
            h.put(rwa.getWizardName(), rwa);
        }
        return h;
    }

    /**
     * The names of the visible wizards that apply to the named workstep, or to the process when
     * the name is null or "". An unknown workstep or an unreadable catalog gives an empty Vector.
     */
    public static Vector getAvailableWizards(ProcessTemplate pt, String workstepName) {
        Vector res = new Vector();
        Vector worksteps = new Vector();
        if (workstepName != null && !workstepName.equals("")) {
            Workstep ws = pt.getWorkstepNamed(workstepName);
            if (ws == null)
                return res;
            worksteps.add(ws);
        }
        try {
            Vector v = children(getCatalog(), RuleWizardConstants.TAG_RULE_WIZARD);
            for (int i = 0; i < v.size(); i++) {
                Element e = (Element) v.elementAt(i);
                String name = e.getAttribute(RuleWizardConstants.NAME_ATTR);
                if (!isVisible(e))
                    continue;
                try {
                    checkPreConditions(name, worksteps, pt);
                    res.add(name);
                } catch (RuleWizardException ex) {
                    // does not apply
                }
            }
        } catch (RuleWizardException e) {
            // no catalog: no wizards
        }
        return res;
    }

    /**
     * Returns normally when the wizard (name, catalog file or path to it) applies to the selected
     * worksteps, or to the process when none is selected; throws RuleWizardException with the
     * reason otherwise. A wizard missing from the catalog has no restriction.
     */
    public static void checkPreConditions(String wizard, Vector worksteps, ProcessTemplate pt)
            throws RuleWizardException {
        Element e = findWizard(wizard);
        if (e == null)
            return;
        String[] args = {e.getAttribute(RuleWizardConstants.NAME_ATTR)};
        String reason = ResourceManager.getInstance().getString(RuleWizardConstants.WORKSTEP_PROCESS_ERROR_TOOLTIP, args);
        if (worksteps == null || worksteps.size() == 0) {
            if (!getProcessAttributes(e).canInvoke())
                throw new RuleWizardException(reason);
            return;
        }
        Vector wsAttrs = getWorkstepAttributes(e);
        for (int i = 0; i < worksteps.size(); i++) {
            if (!admits(wsAttrs, (Workstep) worksteps.elementAt(i)))
                throw new RuleWizardException(reason);
        }
    }

    /**
     * The description of the wizard (WORKSTEP_PROCESS_TOOLTIP when it has none) if it applies,
     * else the reason why it does not.
     */
    public static String getTolltipMessage(String wizardName, Vector worksteps, ProcessTemplate pt) {
        try {
            checkPreConditions(wizardName, worksteps, pt);
            Element e = findWizard(wizardName);
            String desc = (e == null) ? "" : localized(e, RuleWizardConstants.TAG_DESCRIPTION, Locale.getDefault());
            if (desc.length() > 0)
                return desc;
            return ResourceManager.getInstance().getString(RuleWizardConstants.WORKSTEP_PROCESS_TOOLTIP,
                    new String[]{wizardName});
        } catch (RuleWizardException ex) {
            return ex.getMessage();
        }
    }

    /**
     * The categories: one per &lt;RuleCategory&gt; with its label and description in the given
     * locale, then one for each other category named by a wizard.
     */
    public static Category[] getCategories(Locale l) throws RuleWizardException {
        Element root = getCatalog();
        Vector res = new Vector();
        Vector names = new Vector();
        Vector v = children(root, RuleWizardConstants.TAG_RULE_CATEGORY);
        for (int i = 0; i < v.size(); i++) {
            Element e = (Element) v.elementAt(i);
            String name = e.getAttribute(RuleWizardConstants.NAME_ATTR);
            String label = localized(e, RuleWizardConstants.TAG_CATEGORY, l);
            res.add(new Category(name, label.equals("") ? name : label,
                    localized(e, RuleWizardConstants.TAG_DESCRIPTION, l)));
            names.add(name);
        }
        v = children(root, RuleWizardConstants.TAG_RULE_WIZARD);
        for (int i = 0; i < v.size(); i++) {
            String name = ((Element) v.elementAt(i)).getAttribute(RuleWizardConstants.WIZARD_CATEGORY);
            if (!names.contains(name)) {
                res.add(new Category(name, name, ""));
                names.add(name);
            }
        }
        return (Category[]) res.toArray(new Category[0]);
    }

    /** The visible wizards of the category, in catalog order. */
    public static RuleWizardAttributes[] getWizards(Category c) throws RuleWizardException {
        Vector res = new Vector();
        Vector v = children(getCatalog(), RuleWizardConstants.TAG_RULE_WIZARD);
        for (int i = 0; i < v.size(); i++) {
            Element e = (Element) v.elementAt(i);
            if (isVisible(e) && e.getAttribute(RuleWizardConstants.WIZARD_CATEGORY).equals(c.getName()))
                res.add(toAttributes(e));
        }
        return (RuleWizardAttributes[]) res.toArray(new RuleWizardAttributes[0]);
    }
}
