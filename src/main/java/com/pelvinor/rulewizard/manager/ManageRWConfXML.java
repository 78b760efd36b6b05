package com.pelvinor.rulewizard.manager;

import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the rule registry rwconf.xml of a rules directory: one &lt;rulewizard&gt; per wizard
 * file, one &lt;rule&gt; per rule instance, with its &lt;module&gt; names (without extension).
 * The static writeRule and removeRule are the only writers of the file; RuleWizard and
 * RuleWizardGUIEditor call them.
 */
public class ManageRWConfXML implements EntityResolver {

	private static SharedResource shared = SharedResource.getInstance();

	/**
	 * Keys are RuleWizardAttributes(name, file, category), compared by identity; each value is a
	 * Vector of RuleAttributes. A directory without a registry gives an empty table.
	 */
	public Hashtable getRWConfValues(String dir) throws RuleWizardException {
		return new Hashtable(read(registry(dir)));
	}

	/**
	 * Keys are workstep names ("" for a rule without one); each value is a Vector of
	 * RuleDescriptor. A rule listed on several worksteps is put under each of them.
	 */
	public Hashtable getRulesAndRuleGroups(String path, String ptID) throws RuleWizardException {
		File conf = registry(path);
		Hashtable h = new Hashtable();
		for (Iterator it = entries(conf).iterator(); it.hasNext();) {
			Object[] e = (Object[]) it.next();
			Vector ws = names(((RuleAttributes) e[1]).getWorkstepName());
			if (ws.isEmpty())
				ws.add("");
			for (int i = 0; i < ws.size(); i++) {
				Vector v = (Vector) h.get(ws.elementAt(i));
				if (v == null)
					h.put(ws.elementAt(i), v = new Vector());
				v.add(descriptor(conf.getParentFile(), e, (String) ws.elementAt(i)));
			}
		}
		return h;
	}

	/**
	 * The RuleAttributes of every instance of the wizard with that name.
	 */
	public Vector getWizardInstance(String wizard, String path) throws RuleWizardException {
		Vector v = new Vector();
		for (Iterator it = entries(registry(path)).iterator(); it.hasNext();) {
			Object[] e = (Object[]) it.next();
			if (((RuleWizardAttributes) e[0]).getWizardName().equals(wizard))
				v.add(e[1]);
		}
		return v;
	}

	/**
	 * Wizard name to the Vector of RuleAttributes of its instances.
	 */
	public Hashtable getInstancesInfos(String process, String path) throws RuleWizardException {
		Hashtable h = new Hashtable();
		for (Iterator it = entries(registry(path)).iterator(); it.hasNext();) {
			Object[] e = (Object[]) it.next();
			String name = ((RuleWizardAttributes) e[0]).getWizardName();
			Vector v = (Vector) h.get(name);
			if (v == null)
				h.put(name, v = new Vector());
			v.add(e[1]);
		}
		return h;
	}

	/**
	 * Module names, without extension, of every rule whose workstep list holds the workstep.
	 */
	public Vector getWorkstepRuleModules(String process, String workstep, String path) throws RuleWizardException {
		return modules(registry(path), workstep, false);
	}

	/**
	 * Module names of the workstep's rules registered under a SPECIAL_WIZARDS file, i.e. kept
	 * by the rule editor rather than by a wizard. The directory is that of the application.
	 */
	public Vector getNonWizardModules(String process, String workstep) throws RuleWizardException {
		return modules(registry(shared.getPathToRules(process)), workstep, true);
	}

	/**
	 * Every module name of the registry, without extension.
	 */
	public Vector getAllModules(String process, String path) throws RuleWizardException {
		return modules(registry(path), null, false);
	}

	/**
	 * One descriptor per rule when all is true, else one per rule whose workstep list holds
	 * the workstep. Empty when there is no registry.
	 */
	public RuleDescriptor[] getRuleDesc(String path, boolean all, String workstep, String ptID) throws RuleWizardException {
		File conf = registry(path);
		Vector v = new Vector();
		for (Iterator it = entries(conf).iterator(); it.hasNext();) {
			Object[] e = (Object[]) it.next();
			Vector ws = names(((RuleAttributes) e[1]).getWorkstepName());
			if (all)
				v.add(descriptor(conf.getParentFile(), e, ws.isEmpty() ? "" : (String) ws.elementAt(0)));
			else if (ws.contains(workstep))
				v.add(descriptor(conf.getParentFile(), e, workstep));
		}
		return (RuleDescriptor[]) v.toArray(new RuleDescriptor[0]);
	}

	/**
	 * Writes the entry of one rule instance into rulesDir/rwconf.xml. It replaces the entry of
	 * the same instance name under the same wizard file (compared by file name) that shares a
	 * workstep with worksteps, or where either list is empty; otherwise it is added, and the
	 * &lt;rulewizard&gt; element is created if the wizard has none yet. Module names are given
	 * without extension; dataModule may be null. dateTime is the time of writing.
	 *
	 * @param worksteps comma-separated workstep names, "" or null for none
	 */
	public static void writeRule(String rulesDir, String wizardName, String wizardFile, String category,
			String instanceName, String worksteps, String ruleModule, String dataModule) throws RuleWizardException {
		File conf = new File(rulesDir, RuleWizardConstants.RWCONF_XML);
		LinkedHashMap map = read(conf);
		RuleWizardAttributes wa = wizard(map, wizardFile);
		if (wa == null)
			map.put(wa = new RuleWizardAttributes(wizardName, new File(wizardFile).getName(), category), new Vector());
		Vector rules = (Vector) map.get(wa);
		RuleAttributes r = new RuleAttributes(instanceName, worksteps,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
				new ModuleAttributes(RuleWizardConstants.MODULE_RULE, ruleModule),
				dataModule == null ? null : new ModuleAttributes(RuleWizardConstants.MODULE_DATA, dataModule));
		int i = find(rules, instanceName, worksteps);
		if (i < 0)
			rules.add(r);
		else
			rules.set(i, r);
		save(conf, map);
	}

	/**
	 * Removes from rulesDir/rwconf.xml the first entry of the instance under the wizard file
	 * (compared by file name) whose workstep list holds workstep (any entry when workstep is
	 * null or ""), dropping a &lt;rulewizard&gt; left empty.
	 *
	 * @return the removed entry, with its modules; null if none matched (nothing is written)
	 */
	public static RuleAttributes removeRule(String rulesDir, String wizardFile, String instanceName,
			String workstep) throws RuleWizardException {
		File conf = new File(rulesDir, RuleWizardConstants.RWCONF_XML);
		LinkedHashMap map = read(conf);
		RuleWizardAttributes wa = wizard(map, wizardFile);
		if (wa == null)
			return null;
		Vector rules = (Vector) map.get(wa);
		int i = find(rules, instanceName, workstep);
		if (i < 0)
			return null;
		RuleAttributes r = (RuleAttributes) rules.remove(i);
		save(conf, map);
		return r;
	}

	/**
	 * rwconf.dtd is read from the class path (empty if absent); other entities read as empty.
	 */
	public InputSource resolveEntity(String publicId, String systemId) {
		InputStream ins = null;
		if (systemId != null && systemId.indexOf("rwconf.dtd") != -1)
			ins = ManageRWConfXML.class.getClassLoader().getResourceAsStream("rwconf.dtd");
		return ins != null ? new InputSource(ins) : new InputSource(new StringReader(""));
	}

	/**
	 * path may be a rules directory holding the registry, a directory whose rules/ subdirectory
	 * holds it, or an application name.
	 */
	private static File registry(String path) {
		File f = new File(path, RuleWizardConstants.RWCONF_XML);
		File sub = new File(new File(path, "rules"), RuleWizardConstants.RWCONF_XML);
		if (f.exists())
			return f;
		if (sub.exists())
			return sub;
		return new File(shared.getPathToRules(path), RuleWizardConstants.RWCONF_XML);
	}

	/**
	 * The registry in document order; empty if the file does not exist.
	 */
	private static LinkedHashMap read(File conf) throws RuleWizardException {
		LinkedHashMap map = new LinkedHashMap();
		if (!conf.exists())
			return map;
		try {
			DOMParser parser = new DOMParser();
			parser.setEntityResolver(new ManageRWConfXML());
			parser.parse(conf.toURI().toString());
			NodeList wl = parser.getDocument().getElementsByTagName(RuleWizardConstants.TAG_RULE_WIZARD);
			for (int i = 0; i < wl.getLength(); i++) {
				Element we = (Element) wl.item(i);
				Vector rules = new Vector();
				NodeList rl = we.getElementsByTagName(RuleWizardConstants.TAG_RULE);
				for (int j = 0; j < rl.getLength(); j++) {
					Element re = (Element) rl.item(j);
					NodeList ml = re.getElementsByTagName(RuleWizardConstants.TAG_MODULE);
					ModuleAttributes rule = null, data = null;
					for (int k = 0; k < ml.getLength(); k++) {
						Element me = (Element) ml.item(k);
						ModuleAttributes ma = new ModuleAttributes(me.getAttribute(RuleWizardConstants.XML_ATTR_TYPE),
								me.getTextContent().trim());
						if (RuleWizardConstants.MODULE_DATA.equals(ma.getModuleType())) {
							if (data == null)
								data = ma;
						} else if (rule == null)
							rule = ma;
					}
					String inst = re.getAttribute(RuleWizardConstants.RULE_INSTANCE_NAME);
					String ws = re.getAttribute(RuleWizardConstants.RULE_WORKSTEP_NAME);
					String dt = re.getAttribute(RuleWizardConstants.RULE_DATETIME);
					// a single <module> without a type of its own in the file
					Attr t = ml.getLength() == 1 ? ((Element) ml.item(0)).getAttributeNode(RuleWizardConstants.XML_ATTR_TYPE) : null;
					if (ml.getLength() == 1 && (t == null || !t.getSpecified()))
						rules.add(new RuleAttributes(inst, ws, dt, rule));
					else
						rules.add(new RuleAttributes(inst, ws, dt, rule, data));
				}
				map.put(new RuleWizardAttributes(we.getAttribute(RuleWizardConstants.NAME_ATTR),
						we.getAttribute(RuleWizardConstants.XML_ATTR_FILE),
						we.getAttribute(RuleWizardConstants.WIZARD_CATEGORY)), rules);
			}
		} catch (IOException e) {
			throw new RuleWizardException(e);
		} catch (SAXException e) {
			throw new RuleWizardException(e);
		}
		return map;
	}

	/**
	 * Writes the whole registry with the RULEWIZARDS_* templates; a wizard without rules is left
	 * out.
	 */
	private static void save(File conf, Map map) throws RuleWizardException {
		try {
			Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(conf),
					RuleWizardConstants.UTF_8_ENCODING));
			w.write(RuleWizardConstants.RULEWIZARDS_XML_HEADER);
			w.write(RuleWizardConstants.RULEWIZARDS_SYSTEM_HEADER);
			w.write(RuleWizardConstants.RULEWIZARDS_START_TAG);
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				RuleWizardAttributes wa = (RuleWizardAttributes) e.getKey();
				Vector rules = (Vector) e.getValue();
				if (rules.isEmpty())
					continue;
				w.write(MessageFormat.format(RuleWizardConstants.RULEWIZARD_START_TAG, esc(wa.getWizardName()),
						esc(wa.getWizardFile()), esc(wa.getWizardCategory())));
				for (int i = 0; i < rules.size(); i++) {
					RuleAttributes r = (RuleAttributes) rules.elementAt(i);
					w.write(MessageFormat.format(RuleWizardConstants.RULE_TAG, esc(r.getInstanceName()),
							esc(r.getWorkstepName()), esc(r.getDateTime())));
					ModuleAttributes[] m = { r.getModuleAttributes(), r.getRuleModuleAttributes(), r.getDataModuleAttributes() };
					for (int j = 0; j < m.length; j++)
						if (m[j] != null)
							w.write(MessageFormat.format(RuleWizardConstants.MODULE_TAG, esc(m[j].getModuleType()))
									+ esc(m[j].getModuleName()) + RuleWizardConstants.MODULE_END_TAG);
					w.write(RuleWizardConstants.RULE_END_TAG);
				}
				w.write(RuleWizardConstants.RULEWIZARD_END_TAG);
			}
			w.write(RuleWizardConstants.RULEWIZARDS_END_TAG);
			w.close();
		} catch (IOException e) {
			throw new RuleWizardException(e);
		}
	}

	/**
	 * MessageFormat does not escape its arguments.
	 */
	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/**
	 * Each element is {RuleWizardAttributes, RuleAttributes}, in document order.
	 */
	private static Vector entries(File conf) throws RuleWizardException {
		Vector v = new Vector();
		for (Iterator it = read(conf).entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			for (Iterator r = ((Vector) e.getValue()).iterator(); r.hasNext();)
				v.add(new Object[] { e.getKey(), r.next() });
		}
		return v;
	}

	/**
	 * Module names of the rules whose workstep list holds workstep (every rule when null),
	 * only of SPECIAL_WIZARDS files when special is set.
	 */
	private static Vector modules(File conf, String workstep, boolean special) throws RuleWizardException {
		Vector v = new Vector();
		for (Iterator it = entries(conf).iterator(); it.hasNext();) {
			Object[] e = (Object[]) it.next();
			if ((workstep == null || names(((RuleAttributes) e[1]).getWorkstepName()).contains(workstep))
					&& (!special || special(((RuleWizardAttributes) e[0]).getWizardFile())))
				v.addAll(modules((RuleAttributes) e[1]));
		}
		return v;
	}

	private static Vector modules(RuleAttributes r) {
		Vector v = new Vector();
		ModuleAttributes[] m = { r.getModuleAttributes(), r.getRuleModuleAttributes(), r.getDataModuleAttributes() };
		for (int i = 0; i < m.length; i++)
			if (m[i] != null)
				v.add(m[i].getModuleName());
		return v;
	}

	/**
	 * Splits a comma list with RuleAttributes.getWorkstepNames.
	 */
	private static Vector names(String worksteps) {
		return new RuleAttributes(null, worksteps, null).getWorkstepNames();
	}

	private static boolean special(String wizardFile) {
		return Arrays.asList(RuleWizardConstants.SPECIAL_WIZARDS).contains(new File(wizardFile).getName());
	}

	private static RuleWizardAttributes wizard(Map map, String wizardFile) {
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			RuleWizardAttributes wa = (RuleWizardAttributes) it.next();
			if (new File(wa.getWizardFile()).getName().equals(new File(wizardFile).getName()))
				return wa;
		}
		return null;
	}

	private static int find(Vector rules, String instanceName, String worksteps) {
		Vector ws = names(worksteps);
		for (int i = 0; i < rules.size(); i++) {
			RuleAttributes r = (RuleAttributes) rules.elementAt(i);
			Vector rws = names(r.getWorkstepName());
			if (r.getInstanceName().equals(instanceName)
					&& (ws.isEmpty() || rws.isEmpty() || !Collections.disjoint(ws, rws)))
				return i;
		}
		return -1;
	}

	private static RuleDescriptor descriptor(File dir, Object[] e, String workstep) {
		RuleWizardAttributes wa = (RuleWizardAttributes) e[0];
		Vector m = modules((RuleAttributes) e[1]);
		String base = m.isEmpty() ? "" : (String) m.elementAt(0);
		RuleDescriptor d = new RuleDescriptor();
		d.setName(((RuleAttributes) e[1]).getInstanceName());
		d.setWorkstep(workstep);
		d.setModule(base + RuleWizardConstants.DOT_EXT_RULE);
		d.setRuleTemplateFileName(wa.getWizardFile());
		d.setWizardGenerated(!special(wa.getWizardFile()));
		d.setGroup(wa.getWizardName());
		d.setWizard(true);
		d.setPathToRules(dir);
		d.setRuleFile(new File(dir, d.getModule()));
		d.setWizardParamFile(new File(dir, base + RuleWizardConstants.PARAM_SUFIX + RuleWizardConstants.EXT_RULE_PARAM));
		return d;
	}
}
