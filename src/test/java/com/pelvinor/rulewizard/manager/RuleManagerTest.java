/*
 * Exercises the rule manager's catalog, create, registry, screen, edit and delete calls the way
 * the process designer makes them, on the Approval process read fresh for each test. setUp parses
 * the process, makes an empty Approval/rules folder in a temporary directory and works out that
 * application's path relative to oebps.application.home. The helpers turn workstep names into the
 * process's workstep objects, run the headless create, and read back the folder listing, rule
 * names and file text. Each test then checks the files written and what the registry queries
 * return.
 */
package com.pelvinor.rulewizard.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.RuleWizard;
import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.gui.ScreenEditor;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.serializers.xml.ProcessSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RuleManager, called as the process designer calls it, on the sample application Approval: the
 * process is read from home/, the rules folder is a fresh temporary one. Calls that build the
 * folder from oebps.application.home get the application as a path relative to it, so home/ is
 * never written.
 */
public class RuleManagerTest {

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so rule numbering starts
     * again at Sample1 and the emptiness checks hold.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance per test method, so the wizard parsed by parseRuleWizard is
     * never carried from one test into another.
     */
    RuleManager rm = new RuleManager();
    ProcessTemplate pt;
    File rulesDir;
    String rules;
    /** The temporary application, relative to oebps.application.home. */
    String app;

    @Before
    public void setUp() throws Exception {
        // The English instance is set up before anything else; catalogQueries later reads its
        // expected tooltip through the argument-less getInstance().
        ResourceManager.getInstance(Locale.ENGLISH);
        SharedResource shared = SharedResource.getInstance();
        FileInputStream in = new FileInputStream(shared.getPTNameFullPath("Approval"));
        AbstractDesignerContext ctx = new AbstractDesignerContext();
        ctx.setMode(0);
        pt = ProcessSerializer.read(ctx, in, new Vector());
        in.close();
        // Makes tmp/Approval/rules, so the parent Approval folder plays the application folder and
        // rules is the path passed to every call.
        rulesDir = tmp.newFolder("Approval", "rules");
        rules = rulesDir.getPath();
        // Both paths are made absolute before relativize; with home at /opt/home and the temporary
        // root at /tmp/j1, app becomes ../../tmp/j1/Approval.
        app = new File(shared.getConfProp("oebps.application.home")).getAbsoluteFile().toPath()
                .relativize(rulesDir.getParentFile().toPath()).toString();
    }

    /**
     * Keeps the order of the names given, so the first name becomes the first selected workstep.
     */
    Vector ws(String... names) {
        Vector v = new Vector();
        for (String n : names)
            v.add(pt.getWorkstepNamed(n));
        return v;
    }

    /**
     * Headless create of the Sample wizard with program name Prog, business-logic mode and no
     * macro values; each call in a test adds the next SampleN rule.
     */
    void create(String... worksteps) {
        assertTrue(rm.create(null, "Sample.rtu", pt, ws(worksteps), rules, "Prog", RuleWizardConstants.MODE_BIZLOGIC,
                new HashMap(), Locale.ENGLISH, false));
    }

    /**
     * Only the name and the rules folder are set, which is all createNewRule is given here.
     */
    RuleDescriptor newRule(String name) {
        RuleDescriptor d = new RuleDescriptor();
        d.setName(name);
        d.setPathToRules(rulesDir);
        return d;
    }

    /**
     * Keeps the array's order, so the list comparisons also check the order the registry returns.
     */
    static Vector names(RuleDescriptor[] d) {
        Vector v = new Vector();
        for (int i = 0; i < d.length; i++)
            v.add(d[i].getName());
        return v;
    }

    /**
     * File.list gives no fixed order, so the listing is sorted into a set before it is compared
     * with set().
     */
    TreeSet files() {
        return new TreeSet(Arrays.asList(rulesDir.list()));
    }

    static TreeSet set(String... s) {
        return new TreeSet(Arrays.asList(s));
    }

    String text(String file) throws Exception {
        return new String(Files.readAllBytes(new File(rulesDir, file).toPath()), StandardCharsets.UTF_8);
    }

    /** Categories, their wizards, and which wizards a workstep admits (Values wants an Activity). */
    @Test
    public void catalogQueries() {
        // If no category is named Samples, samples stays null and is passed to getWizards as it
        // is.
        ParseRuleWizardXML.Category samples = null;
        for (ParseRuleWizardXML.Category c : rm.getCategories(Locale.ENGLISH))
            if (c.getName().equals("Samples"))
                samples = c;
        Vector wizards = new Vector();
        for (RuleWizardAttributes w : rm.getWizards(samples))
            wizards.add(w.getWizardName());
        // containsAll lets the catalog hold more wizards than these two.
        assertTrue(wizards.containsAll(Arrays.asList("Sample", "Values")));
        assertTrue(rm.getAllWizards().keySet().containsAll(wizards));

        // Sample is offered at Make Request but Values is not; Review offers Values.
        Vector start = rm.getAvailableWizards(pt, "Make Request");
        assertTrue(start.contains("Sample") && !start.contains("Values"));
        assertTrue(rm.getAvailableWizards(pt, "Review").contains("Values"));
        // For a workstep that fails the wizard's precondition, the tooltip is the error text with
        // the wizard name filled in; otherwise it is the catalog description.
        assertEquals(ResourceManager.getInstance().getString(RuleWizardConstants.WORKSTEP_PROCESS_ERROR_TOOLTIP,
                new String[] { "Values" }), rm.getTolltipMessage("Values", ws("Make Request"), pt, rules));
        assertEquals(((RuleWizardAttributes) rm.getAllWizards().get("Values")).getWizardDescription(),
                rm.getTolltipMessage("Values", ws("Review"), pt, rules));
    }

    /** The designer's create with the wizard dialog stops, before any dialog or file, with the reason. */
    @Test
    public void createRefusesAWizardWhosePreconditionsFail() {
        try {
            // This overload takes the rules folder as a File and opens the wizard dialog; with a
            // null parent it is expected to throw before any dialog is shown.
            rm.create(null, "Values.rtu", pt, ws("Make Request"), rulesDir, Locale.ENGLISH, false);
            fail();
        } catch (RuleWizardException e) {
            assertEquals(rm.getTolltipMessage("Values", ws("Make Request"), pt, rules), e.getMessage());
        }
        // The refusal leaves the fresh folder empty.
        assertEquals(0, rulesDir.list().length);
    }

    /** Headless create writes each rule and registers it under the catalog's wizard name. */
    @Test
    public void createRegistersEachRule() throws Exception {
        create("Make Request");
        // The second rule is tied to two worksteps; its descriptor is found under either one.
        create("Review", "Archive");
        // Each rule gives a module .txt and a _param.rtp, and both rules share one rwconf.xml.
        assertEquals(set("Sample1.txt", "Sample1_param.rtp", "Sample2.txt", "Sample2_param.rtp", "rwconf.xml"), files());
        assertTrue(text("Sample1.txt").contains("println(\"Amount checked\");"));

        // The null process id returns every rule, in the order created.
        RuleDescriptor[] all = rm.getRuleDesc(rules, null);
        assertEquals(Arrays.asList("Sample1", "Sample2"), names(all));
        assertEquals("Sample1.txt", all[0].getModule());
        assertEquals("Make Request", all[0].getWorkstep());
        assertEquals("Sample.rtu", all[0].getRuleTemplateFileName());
        assertTrue(all[0].isWizardGenerated());
        // Archive matches only Sample2, the rule created with Review and Archive.
        assertEquals(Arrays.asList("Sample2"), names(rm.getRuleDesc(rules, "Archive", null)));
        // Every workstep named by any rule becomes a key of the groups table.
        assertEquals(new HashSet(Arrays.asList("Make Request", "Review", "Archive")),
                rm.getRulesAndRuleGroups(rules, null).keySet());

        Hashtable instances = rm.getWizardInstances(rules);
        RuleWizardAttributes w = (RuleWizardAttributes) instances.keys().nextElement();
        assertEquals(1, instances.size());
        assertEquals("Sample/Sample.rtu/Samples", w.getWizardName() + "/" + w.getWizardFile() + "/" + w.getWizardCategory());
        // Both instances come from the one Sample wizard, so they sit in a single entry with two
        // rule attributes.
        assertEquals(2, ((Vector) instances.get(w)).size());
        RuleAttributes second = (RuleAttributes) ((Vector) instances.get(w)).get(1);
        second.getWorkstepNames();
        assertEquals(Arrays.asList("Review", "Archive"), second.getWorkstepNames());
        // These calls take the application as the path relative to oebps.application.home, not the
        // rules folder.
        assertEquals(Arrays.asList("Sample2"), rm.getWorkstepRuleModules(app, "Review", rules));
        assertEquals(Arrays.asList("Sample1", "Sample2"), rm.getAllModules(app, rules));
    }

    /** After parseRuleWizard the screen queries show the template's screens and their editors. */
    @Test
    public void parseShowsTheScreens() {
        // Parsing leaves the wizard's screens in rm, and the calls below read them from there.
        rm.parseRuleWizard("Sample.rtu", pt, ws("Review"), rules, false);
        Vector screens = rm.getScreens();
        assertEquals(3, screens.size());
        assertEquals(1, rm.getScreenCount());
        ScreenEditor first = (ScreenEditor) screens.elementAt(0);
        assertFalse(rm.isScreenSkippable(first));
        Vector macros = new Vector();
        for (Object e : rm.getEditors(first))
            macros.add(rm.getMacroObject((EditorIF) e).getName());
        // The first screen's editors are bound to the message and help macros, in that order.
        assertEquals(Arrays.asList("message", "help"), macros);
    }

    /**
     * Values given to the parsed wizard are written and registered; editing restores them from the
     * .rtp and Finish replaces the entry; delete removes one rule's files and entry, not another's.
     */
    @Test
    public void registryRoundTrip() throws Exception {
        Hashtable values = new Hashtable();
        values.put("ruleName", "Saved");
        rm.parseRuleWizard("Sample.rtu", pt, ws("Make Request"), rules, false);
        // Writes Sample1 for Make Request from the parsed wizard with ruleName set to Saved;
        // create("Review") then adds Sample2.
        assertTrue(rm.setMacroValues(values, new HashMap(), ws("Make Request"), rules, pt));
        create("Review");

        // edit reloads Sample1 from its .rtp, so ruleName comes back as Saved before message is
        // changed.
        RuleWizard rw = RuleManager.edit("Sample.rtu", "Sample1", pt, ws("Make Request"), rules, Locale.ENGLISH, false)
                .getRuleWizard();
        assertEquals("Saved", rw.getTemplate().getMacro("ruleName").getStringValue());
        rw.getTemplate().getMacro("message").setStringValue("edited");
        // customize rewrites Sample1.txt with the old ruleName and the new message, and the
        // registry keeps Sample1 first and at Make Request.
        rw.customize();
        assertTrue(text("Sample1.txt").contains("RULE_Saved") && text("Sample1.txt").contains("\"edited\""));
        RuleDescriptor[] d = rm.getRuleDesc(rules, null);
        assertEquals(Arrays.asList("Sample1", "Sample2"), names(d));
        assertEquals("Make Request", d[0].getWorkstep());

        // Extra Sample2 files are added; after delete none of Sample2's files remain and Sample1's
        // are untouched.
        new File(rulesDir, "Sample2.bpo").createNewFile();
        new File(rulesDir, "Sample2_data.txt").createNewFile();
        assertTrue(rm.delete(d[1]));
        assertEquals(set("Sample1.txt", "Sample1_param.rtp", "rwconf.xml"), files());
        assertEquals(Arrays.asList("Sample1"), names(rm.getRuleDesc(rules, null)));
    }

    /** A new rule is registered under NewRule.rtu, with or without a workstep, and opens in the rule editor. */
    @Test
    public void createNewRuleRegistersIt() {
        // The overload without a workstep registers the rule with an empty workstep, hence the
        // expected "Review/".
        assertTrue(rm.createNewRule(app, "Review", newRule("Manual1")));
        assertTrue(rm.createNewRule(app, newRule("Manual2")));
        RuleDescriptor[] d = rm.getRuleDesc(rules, null);
        assertEquals(Arrays.asList("Manual1", "Manual2"), names(d));
        assertEquals("Review/", d[0].getWorkstep() + "/" + d[1].getWorkstep());
        assertEquals("Manual1.txt", d[0].getModule());
        assertEquals("NewRule.rtu", d[0].getRuleTemplateFileName());
        assertFalse(d[0].isWizardGenerated());
        assertEquals(Arrays.asList("Manual1"), rm.getNonWizardModules(app, "Review"));
        // Manual1 is not wizard-generated, so opening it is expected to take the rule editor path.
        assertTrue(rm.open(null, d[0], Boolean.TRUE));
    }

    /** deleteAllRules with a workstep removes the rules that list it; without, the whole folder. */
    @Test
    public void deleteAllRules() {
        create("Review");
        create("Review", "Archive");
        create("Make Request");
        rm.createNewRule(app, "Review", newRule("Manual1"));
        // Sample1, Sample2 and Manual1 list Review and are removed; only Sample3, made for Make
        // Request, is left.
        assertTrue(rm.deleteAllRules(app, "Review", rules));
        assertEquals(Arrays.asList("Sample3"), names(rm.getRuleDesc(rules, null)));
        assertEquals(set("Sample3.txt", "Sample3_param.rtp", "rwconf.xml"), files());

        // This overload finds the rules folder from the application path; afterwards the folder
        // holds no files at all, rwconf.xml included.
        assertTrue(rm.deleteAllRules(app, "Make Request"));
        assertEquals(0, rulesDir.list().length);
    }
}
