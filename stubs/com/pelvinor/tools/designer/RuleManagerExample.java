// Example that plays the host Designer: it makes the Designer's calls into the RuleManager gateway
// (com.pelvinor.rulewizard.manager.RuleManager) from command-line arguments and prints what comes
// back. Run from the project folder so that the shipped configuration finds home/.
package com.pelvinor.tools.designer;

import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.gui.ScreenEditor;
import com.pelvinor.rulewizard.manager.ModuleAttributes;
import com.pelvinor.rulewizard.manager.ParseRuleWizardXML;
import com.pelvinor.rulewizard.manager.RuleAttributes;
import com.pelvinor.rulewizard.manager.RuleDescriptor;
import com.pelvinor.rulewizard.manager.RuleManager;
import com.pelvinor.rulewizard.manager.RuleWizardAttributes;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.serializers.xml.ProcessSerializer;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class RuleManagerExample {

    static final String USAGE = String.join("\n",
        "usage: RuleManagerExample <command> <arguments>   (run from the project folder)",
        "  App = application under oebps.application.home (e.g. Approval); ws = workstep names",
        "  separated by commas, '-' for none; file.rtu = a template in <oebps.home>/templates or a path",
        "catalog:   categories | wizards <category> | allwizards",
        "           available <App> [ws] | tooltip <App> <wizard> [ws]",
        "create:    create <App> <file.rtu> <ws> [name=value ...]   headless; the pairs go in the map",
        "           createui <App> <file.rtu> <ws>                  wizard dialog (needs a display)",
        "registry:  ruledesc <App> [ws] | instances <App> | groups <App> | instance <App> <wizard>",
        "           infos <App> | modules <App> <ws> | nonwizard <App> <ws> | allmodules <App>",
        "screens:   parse <App> <file.rtu> <ws>",
        "open:      open <App> <rule> [wizard|editor]   (needs a display)",
        "new rule:  newrule <App> <rule> [ws]",
        "delete:    delete <App> <rule> | deleteall <App> [ws]   (no ws: every file of the rules folder)");

    static RuleManager rm = new RuleManager();
    static SharedResource shared = SharedResource.getInstance();

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println(USAGE);
            return;
        }
        String cmd = args[0];
        String app = args.length > 1 ? args[1] : null;
        String rules = app == null ? null : shared.getPathToRules(app);
        if (cmd.equals("categories")) {
            ParseRuleWizardXML.Category[] c = rm.getCategories(Locale.getDefault());
            for (int i = 0; i < c.length; i++)
                System.out.println(c[i].getName() + ": " + c[i].getLabel() + " - " + c[i].getDescription());
        } else if (cmd.equals("wizards")) {
            ParseRuleWizardXML.Category[] c = rm.getCategories(Locale.getDefault());
            for (int i = 0; i < c.length; i++)
                if (c[i].getName().equals(args[1]))
                    print(rm.getWizards(c[i]));
        } else if (cmd.equals("allwizards")) {
            Hashtable h = rm.getAllWizards();
            print((RuleWizardAttributes[]) h.values().toArray(new RuleWizardAttributes[0]));
        } else if (cmd.equals("available")) {
            System.out.println(rm.getAvailableWizards(process(app), args.length > 2 ? args[2] : null));
        } else if (cmd.equals("tooltip")) {
            ProcessTemplate pt = process(app);
            System.out.println(rm.getTolltipMessage(args[2], worksteps(pt, args, 3), pt, rules));
        } else if (cmd.equals("create")) {
            ProcessTemplate pt = process(app);
            HashMap map = new HashMap();
            for (int i = 4; i < args.length; i++)
                map.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            System.out.println("created: " + rm.create(null, args[2], pt, worksteps(pt, args, 3), rules, app,
                    RuleWizardConstants.MODE_BIZLOGIC, map, Locale.getDefault(), false));
        } else if (cmd.equals("createui")) {
            ProcessTemplate pt = process(app);
            // a Frame is its own root, so the wizard dialog gets an owner
            System.out.println("created: " + rm.create(new Frame(), args[2], pt, worksteps(pt, args, 3), new File(rules),
                    Locale.getDefault(), false));
        } else if (cmd.equals("ruledesc")) {
            print(args.length > 2 ? rm.getRuleDesc(rules, args[2], null) : rm.getRuleDesc(rules, null));
        } else if (cmd.equals("instances")) {
            Hashtable h = rm.getWizardInstances(rules);
            for (Enumeration e = h.keys(); e.hasMoreElements();) {
                RuleWizardAttributes w = (RuleWizardAttributes) e.nextElement();
                System.out.println(w.getWizardName() + " (" + w.getWizardFile() + ", " + w.getWizardCategory() + ")");
                print((Vector) h.get(w));
            }
        } else if (cmd.equals("groups")) {
            Hashtable h = rm.getRulesAndRuleGroups(rules, null);
            for (Enumeration e = h.keys(); e.hasMoreElements();) {
                Object ws = e.nextElement();
                System.out.println("workstep '" + ws + "'");
                print((RuleDescriptor[]) ((Vector) h.get(ws)).toArray(new RuleDescriptor[0]));
            }
        } else if (cmd.equals("instance")) {
            print(rm.getWizardInstance(args[2], rules));
        } else if (cmd.equals("infos")) {
            Hashtable h = rm.getInstancesInfos(app, rules);
            for (Enumeration e = h.keys(); e.hasMoreElements();) {
                Object w = e.nextElement();
                System.out.println(w);
                print((Vector) h.get(w));
            }
        } else if (cmd.equals("modules")) {
            System.out.println(rm.getWorkstepRuleModules(app, args[2], rules));
        } else if (cmd.equals("nonwizard")) {
            System.out.println(rm.getNonWizardModules(app, args[2]));
        } else if (cmd.equals("allmodules")) {
            System.out.println(rm.getAllModules(app, rules));
        } else if (cmd.equals("parse")) {
            ProcessTemplate pt = process(app);
            rm.parseRuleWizard(args[2], pt, worksteps(pt, args, 3), rules, false);
            System.out.println("screens: " + rm.getScreenCount());
            Vector screens = rm.getScreens();
            for (int i = 0; i < screens.size(); i++) {
                ScreenEditor s = (ScreenEditor) screens.elementAt(i);
                System.out.println("screen " + i + " '" + s.getLabel() + "' skippable=" + rm.isScreenSkippable(s)
                        + " editors=" + rm.getEditorCount(s));
                Vector editors = rm.getEditors(s);
                for (int j = 0; j < editors.size(); j++) {
                    EditorIF ed = (EditorIF) editors.elementAt(j);
                    System.out.println("  " + ed.getClass().getName() + " '" + ed.getLabel() + "' macro="
                            + (rm.getMacroObject(ed) == null ? "-" : rm.getMacroObject(ed).getName()));
                }
            }
        } else if (cmd.equals("open")) {
            RuleDescriptor d = find(rules, args[2]);
            ProcessTemplate pt = process(app);
            Vector ws = new Vector();
            if (d.getWorkstep().length() > 0)
                ws.add(pt.getWorkstepNamed(d.getWorkstep()));
            d.setProcessDefinition(pt);
            d.setSelectedWorksteps(ws);
            d.setLocale(Locale.getDefault());
            boolean wizard = args.length < 4 || args[3].equals("wizard");
            // a Frame is its own root, so the wizard dialog gets an owner; the rule editor needs none
            System.out.println("opened: " + rm.open(wizard && d.isWizardGenerated() ? new Frame() : null, d,
                    Boolean.valueOf(wizard)));
            if (!wizard || !d.isWizardGenerated())
                return; // the rule editor window stays until it is closed
        } else if (cmd.equals("newrule")) {
            RuleDescriptor d = new RuleDescriptor();
            d.setName(args[2]);
            d.setPathToRules(new File(rules));
            System.out.println("created: " + (args.length > 3 ? rm.createNewRule(app, args[3], d) : rm.createNewRule(app, d)));
            print(new RuleDescriptor[] { d });
        } else if (cmd.equals("delete")) {
            System.out.println("deleted: " + rm.delete(find(rules, args[2])));
        } else if (cmd.equals("deleteall")) {
            System.out.println("deleted: " + (args.length > 2 ? rm.deleteAllRules(app, args[2], rules) : rm.deleteAllRules(app, null)));
        } else
            System.out.println(USAGE);
        System.exit(0);
    }

    /** The process template <App>.spt, read as the Designer does. */
    static ProcessTemplate process(String app) throws Exception {
        AbstractDesignerContext ctx = new AbstractDesignerContext();
        ctx.setMode(0);
        FileInputStream in = new FileInputStream(shared.getPTNameFullPath(app));
        ProcessTemplate pt = ProcessSerializer.read(ctx, in, new Vector());
        in.close();
        return pt;
    }

    /** The worksteps named in args[i] (comma list, "-" or missing for none). */
    static Vector worksteps(ProcessTemplate pt, String[] args, int i) {
        Vector v = new Vector();
        if (args.length > i && !args[i].equals("-"))
            for (String name : args[i].split(","))
                v.add(pt.getWorkstepNamed(name));
        return v;
    }

    /** The registered rule with that instance name. */
    static RuleDescriptor find(String rules, String name) throws Exception {
        RuleDescriptor[] d = rm.getRuleDesc(rules, null);
        for (int i = 0; i < d.length; i++)
            if (d[i].getName().equals(name))
                return d[i];
        throw new Exception("no rule " + name + " in " + rules);
    }

    static void print(RuleWizardAttributes[] w) {
        for (int i = 0; i < w.length; i++)
            System.out.println(w[i].getWizardName() + " (" + w[i].getWizardFile() + ", " + w[i].getWizardCategory()
                    + "): " + w[i].getWizardDescription());
    }

    static void print(RuleDescriptor[] d) {
        for (int i = 0; i < d.length; i++)
            System.out.println(d[i].getName() + ": workstep '" + d[i].getWorkstep() + "', module " + d[i].getModule()
                    + ", template " + d[i].getRuleTemplateFileName() + ", wizard generated " + d[i].isWizardGenerated());
    }

    static void print(Vector ruleAttributes) {
        for (int i = 0; i < ruleAttributes.size(); i++) {
            RuleAttributes r = (RuleAttributes) ruleAttributes.elementAt(i);
            ModuleAttributes[] m = { r.getModuleAttributes(), r.getRuleModuleAttributes(), r.getDataModuleAttributes() };
            String mods = "";
            for (int j = 0; j < m.length; j++)
                if (m[j] != null)
                    mods += " " + m[j].getModuleType() + ":" + m[j].getModuleName();
            System.out.println("  " + r.getInstanceName() + " [" + r.getWorkstepName() + "] " + r.getDateTime() + mods);
        }
    }
}
