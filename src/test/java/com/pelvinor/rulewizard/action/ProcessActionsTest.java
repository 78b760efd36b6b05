package com.pelvinor.rulewizard.action;

import static com.pelvinor.rulewizard.EditorTestSupport.collect;
import static com.pelvinor.rulewizard.EditorTestSupport.find;
import static com.pelvinor.rulewizard.EditorTestSupport.warns;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvinor.rulewizard.EditorTestSupport;
import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.RuleWizard;
import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.data.AggregateData;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.MacroType;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.gui.ScreenEditor;
import com.pelvinor.tools.foundation.editors.EditorComboBox;
import com.pelvinor.tools.foundation.process.ProcessTemplate;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The process-bound macros and actions of home/templates/Actions.rtu as the wizard joins them,
 * bound to the Approval process (ProcessSerializer reads home/ebmsapps/Approval, as -a does): the
 * screens are shown, loaded and saved; an action is added to the "actions" aggregate as the
 * AggregateEditor's dialog does it (the macro type's component instance and its named editor:
 * showGUI, load, widgets set, verify, save, add) and the Template writes the rule. Headless,
 * SharedResource.showWarning cannot open its dialog (JOptionPane throws HeadlessException), so a
 * check that warns is seen as that exception.
 */
public class ProcessActionsTest {

    /** The readable dataslots of Approval: system ones first, WORKSTEPNAME left out. */
    static final List<String> READABLE = Arrays.asList("CREATOR", "PROCESSNAME", "PRIORITY", "STARTTIME",
            "Amount", "Approved", "Requester", "Comments", "ArchiveDate");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ProcessTemplate approval;
    private RuleWizard rw;
    private Vector screens;

    @Before
    public void start() throws Exception {
        ResourceManager.getInstance(Locale.ENGLISH);
        approval = EditorTestSupport.approval();
        open(new RuleWizard("Actions.rtu", approval, tmp.getRoot().getPath()));
    }

    private EditorIF editor(String macro) {
        return EditorTestSupport.editor(screens, macro);
    }

    /** Walks the wizard: every screen shown and loaded, the shown ones saved. */
    private void open(RuleWizard wizard) {
        rw = wizard;
        screens = rw.getTemplate().buildGUIObjects();
        for (Object s : screens) {
            ScreenEditor se = (ScreenEditor) s;
            se.showGUI();
            se.load();
            if (!se.isSkippable())
                se.save();
        }
    }

    private AggregateData actions() {
        return (AggregateData) rw.getTemplate().getMacro("actions");
    }

    /** A new component and its named editor, shown and loaded, as the Add button opens them. */
    private EditorIF add(String component) {
        Template t = rw.getTemplate();
        MacroType mt = actions().getMacroType();
        EditorIF e = mt.getEditor(mt.getComponentInstance(component, t), t);
        e.showGUI();
        e.load();
        return e;
    }

    /** OK of the component's dialog: verify, save, and the component joins the aggregate. */
    private EditorIF ok(EditorIF e) {
        assertTrue(e.verify());
        e.save();
        actions().addMacroDataComponent(e.getMacroData());
        return e;
    }

    /** Finish: the rule written into name in the temporary folder. */
    private String rule(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        rw.getTemplate().getMacro("module").setStringValue(f.getPath());
        assertEquals(f.getAbsolutePath(), rw.customize());
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private String rule() throws Exception {
        return rule("Rule.txt");
    }

    /** Clicks the button or radio whose text, trimmed, is text. */
    private static void click(Object c, String text) {
        Vector found = new Vector();
        collect((Container) c, AbstractButton.class, found);
        for (Object b : found)
            if (text.equals(((AbstractButton) b).getText().trim())) {
                ((AbstractButton) b).doClick();
                return;
            }
        throw new AssertionError("no button " + text);
    }

    private static List<String> items(JComboBox combo) {
        Vector v = new Vector();
        for (int i = 0; i < combo.getItemCount(); i++)
            v.add(combo.getItemAt(i).toString());
        return v;
    }

    private static void select(JComboBox combo, String label) {
        int i = items(combo).indexOf(label);
        assertTrue(label, i >= 0);
        combo.setSelectedIndex(i);
    }

    // The answers given to each action editor; the round trip repeats them all.

    private EditorIF answerCreatePT() {
        EditorIF e = add("creatept");
        assertEquals(Arrays.asList("CREATOR", "PROCESSNAME", "WORKSTEPNAME", "PRIORITY", "STARTTIME", "Requester",
                "Comments"), items(find(e, EditorComboBox.class, 0)));
        click(e, "Process name from dataslot");
        select(find(e, EditorComboBox.class, 0), "Requester");
        return ok(e);
    }

    private EditorIF answerCreatePI() {
        EditorIF e = add("createpi");
        click(e, "Process name");
        find(e, JTextField.class, 0).setText("Purchase");
        return ok(e);
    }

    private EditorIF answerActivatePT() {
        EditorIF e = add("activatept");
        click(e, "Process name from dataslot");
        select(find(e, EditorComboBox.class, 0), "CREATOR");
        return ok(e);
    }

    private EditorIF answerCompletePI() {
        EditorIF e = add("completepi");
        click(e, "Process instance name from dataslot");
        select(find(e, EditorComboBox.class, 0), "Comments");
        return ok(e);
    }

    private EditorIF answerDuedatePI() {
        EditorIF e = add("duedatepi");
        assertEquals(READABLE, items(find(e, EditorComboBox.class, 0)));
        click(e, "Process instance name from dataslot");
        select(find(e, EditorComboBox.class, 0), "Amount");
        return ok(e);
    }

    private EditorIF answerDuedateWS() {
        EditorIF e = add("duedatews");
        click(e, "Workstep name from dataslot");
        select(find(e, EditorComboBox.class, 0), "Requester");
        return ok(e);
    }

    private EditorIF answerPriority() {
        EditorIF e = add("changepriority");
        click(e, "Workstep instance");
        select(find(e, JComboBox.class, 1), "high");
        return ok(e);
    }

    private EditorIF answerGetDataslot() {
        EditorIF e = add("getdataslot");
        click(e, "Process instance name from dataslot");
        select(find(e, EditorComboBox.class, 0), "Requester");
        select(find(e, EditorComboBox.class, 1), "Approved");
        return ok(e);
    }

    /** The performer Manager picked and put into "Reassign to" with Select. */
    private EditorIF answerReassign() {
        EditorIF e = add("reassign");
        assertTrue("an empty assignee warns", warns(e));
        click(e, "Performers");
        EditorComboBox performers = find(e, EditorComboBox.class, 1);
        assertEquals(Arrays.asList("Requester", "Manager", "Clerk"), items(performers));
        select(performers, "Manager");
        click(e, "Select");
        assertEquals("Manager", find(e, JTextField.class, 0).getText());
        return ok(e);
    }

    /** The dataslot Amount picked into To with Select; the subject typed. */
    private EditorIF answerSendMail() {
        EditorIF e = add("sendmail");
        JTextComponent to = find(e, JTextComponent.class, 0);
        assertEquals("<dataslot Requester>", to.getText());
        to.setText("");
        select(find(e, EditorComboBox.class, 0), "Amount");
        click(e, "Select");
        assertEquals("< dataslot Amount >", to.getText());
        find(e, JTextComponent.class, 2).setText("Hello");
        return ok(e);
    }

    /** -a binds the process: its screen is skipped, the first one is not, the rule names it. */
    @Test
    public void processComesFromTheApplication() throws Exception {
        assertFalse(((ScreenEditor) screens.get(0)).isSkippable());
        assertTrue(((ScreenEditor) screens.get(1)).isSkippable());
        assertThat(rule(), containsString("// Rule on Approval at workstep "));
    }

    /** The typed workstep is the rule's, and an action reads that workstep's outputs from the event. */
    @Test
    public void workstepReachesTheActions() throws Exception {
        EditorIF ws = editor("ws");
        find(ws, JTextField.class, 0).setText("Review");
        find(ws, JTextField.class, 1).setText("Approval");
        assertTrue(ws.verify());
        ws.save();
        EditorIF mail = add("sendmail");
        find(mail, JTextComponent.class, 0).setText("<dataslot Approved>");
        ok(mail);
        String r = rule();
        assertThat(r, containsString("at workstep Review (generated"));
        assertThat(r, containsString("sendMail(  toString(EVT_1.context.Approved) ,"));

        find(ws, JTextField.class, 0).setText("Archive");
        ws.save();
        assertThat(rule(), containsString("sendMail(  toString(pInstance.getDataSlotValue(\"Approved\")) ,"));
    }

    /** The designer's process data: each filter type gets its own worksteps; "@Requester" is its dataslot. */
    @Test
    public void designerProcessDataFiltersAndReadsPerformers() {
        var pd = new com.pelvinor.rulewizard.process.DesignerProcessData(
                new com.pelvinor.rulewizard.process.ProcessArgs(approval, new Vector(), null));
        assertEquals(Arrays.asList("Make Request"), pd.getFilteredWorksteps("Start"));
        assertEquals(Arrays.asList("Review", "Archive"), pd.getFilteredWorksteps("Activity"));
        assertEquals("Requester", ((com.pelvinor.rulewizard.process.ProcessPerformerIF) pd.getReadablePerformers().get(0)).getName());
    }

    /** The combo lists the readable dataslots; a system one is written with "@". */
    @Test
    public void dataslotMarksSystemDataslots() throws Exception {
        EditorIF ds = editor("ds");
        JComboBox combo = find(ds, EditorComboBox.class, 0);
        assertEquals(READABLE, items(combo));
        select(combo, "PRIORITY");
        assertTrue(ds.verify());
        assertThat(rule(), containsString("// dataslot PRIORITY as @PRIORITY\n"));
    }

    @Test
    public void createProcessTemplateFromADataslot() throws Exception {
        answerCreatePT();
        String r = rule();
        assertThat(r, containsString("dsVal := pInstance.getDataSlotValue(\"Requester\");"));
        assertThat(r, containsString("createProcessTemplate(getBLSession(),dsVal+\".xml\",true);"));
    }

    @Test
    public void createProcessInstanceOfATypedName() throws Exception {
        answerCreatePI();
        assertThat(rule(), containsString("createProcessInstance(getBLSession(), \"Purchase\",null,null,true);"));
    }

    @Test
    public void activateProcessTemplateOfASystemDataslot() throws Exception {
        answerActivatePT();
        String r = rule();
        assertThat(r, containsString("dsVal := toString(pInstance.getDataSlotValue(\"@CREATOR\"));"));
        assertThat(r, containsString("getProcessTemplate(getBLSession(),dsVal);"));
    }

    @Test
    public void completeProcessInstanceNamedByADataslot() throws Exception {
        answerCompletePI();
        String r = rule();
        assertThat(r, containsString("dsVal := toString(pInstance.getDataSlotValue(\"Comments\"));"));
        assertThat(r, containsString("pInstance.complete();"));
    }

    @Test
    public void processInstanceDuedateNamedByADataslot() throws Exception {
        answerDuedatePI();
        String r = rule();
        assertThat(r, containsString("pi = toString(pInstance.getDataSlotValue(\"Amount\"));"));
        assertThat(r, containsString("val dTime = pInstance.getDueDate();"));
    }

    @Test
    public void workitemDuedateNamedByADataslot() throws Exception {
        answerDuedateWS();
        String r = rule();
        assertThat(r, containsString("pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n"
                + "if(pInstance != nil){\ndsVal := toString(pInstance.getDataSlotValue(\"Requester\"));"));
        assertThat(r, containsString("val ws=pInstance.getWorkStepInstance(dsVal);"));
    }

    @Test
    public void workitemPriorityToAFixedLevel() throws Exception {
        answerPriority();
        String r = rule();
        assertThat(r, containsString("wsInstance.setPriority(\"High\");"));
        assertThat(r, not(containsString("pInstance.setPriority")));
    }

    @Test
    public void dataslotOfAnotherInstance() throws Exception {
        answerGetDataslot();
        String r = rule();
        assertThat(r, containsString("getProcessInstance(getBLSession(),toString(PInstance.getDataSlotValue(\"Requester\")));"));
        assertThat(r, containsString("pInstance.getDataSlotValue(\"Approved\")"));
    }

    @Test
    public void reassignToAPerformer() throws Exception {
        answerReassign();
        String r = rule();
        assertThat(r, containsString("wi.assign(\"Manager\");"));
        assertThat(r, containsString("wi.reAssign(\"Manager\");"));
    }

    @Test
    public void sendMailWithAPickedDataslot() throws Exception {
        answerSendMail();
        assertThat(rule(), containsString(
                "sendMail(  toString(pInstance.getDataSlotValue(\"Amount\")) ,\"workflow@example.com\",\"Hello\",\"\");"));
    }

    /** A quote stays inside its literal; a tag that names no dataslot, such as <b>, is text. */
    @Test
    public void sendMailKeepsQuotesAndTags() throws Exception {
        EditorIF e = add("sendmail");
        find(e, JTextComponent.class, 2).setText("Say \"hi\"");
        find(e, JTextComponent.class, 3).setText("<b>Hi</b> <dataslot Amount>");
        ok(e);
        assertThat(rule(), containsString(",\"Say \\\"hi\\\"\",\"<b>Hi</b> \"+  toString(pInstance.getDataSlotValue(\"Amount\")) );"));
    }

    /**
     * Actions with no target-process reference: one on a dataslot still has its label and text, and
     * a fixed priority with no dataslot chosen keeps its choices, and the default level, when saved.
     */
    @Test
    public void actionsOnADataslotWithoutATargetProcess() {
        Template t = rw.getTemplate();
        for (String c : new String[] {"creatept", "createpi", "activatept", "duedatepi", "duedatews", "getdataslot",
                "changepriority"}) {
            MacroDataIF d = actions().getMacroType().getComponentInstance(c, t);
            d.setReferences(new Hashtable());
            d.addProperty("selectedRadio", "radProcess");
            d.addProperty("selectedPTRadio", "radProcess");
            d.addProperty("listSelectedValue", "Requester");
            assertThat(c, d.getLongLabel() + d.getStringValue(), containsString("\"Requester\""));
        }
        Hashtable saved = new PriorityActionData().getPropertiesToSave();
        assertEquals("radPriority", saved.get("selectedPriorityRadio"));
        assertEquals("Low", saved.get("priority"));
    }

    /**
     * The aggregate editor offers the components in template order; reassign is refused a second
     * time while sendmail may repeat; Remove takes the selected entry out; an empty aggregate warns,
     * one holding an action in its default choice (current process) does not.
     */
    @Test
    public void aggregateAddsOnceOnlyActionsOnceAndRemoves() throws Exception {
        EditorIF agg = editor("actions");
        assertEquals(Arrays.asList("Install process template", "Create process instance", "Activate process template",
                "Complete process instance", "Process instance due date", "Work item due date", "Change priority",
                "Get dataslot", "Reassign", "Send mail"), items(find(agg, JComboBox.class, 0)));
        AggregateActionData data = (AggregateActionData) actions();
        assertTrue("nothing added", warns(agg));

        answerReassign();
        ok(add("sendmail"));
        ok(add("creatept"));
        agg.load();
        JList list = find(agg, JList.class, 0);
        assertEquals(3, list.getModel().getSize());
        assertEquals("Reassign to Manager", list.getModel().getElementAt(0));
        assertFalse(warns(agg));
        assertTrue(data.canAddComponent((Component) agg, "sendmail"));
        try {
            data.canAddComponent((Component) agg, "reassign");
            throw new AssertionError("a second reassign is allowed");
        } catch (HeadlessException warned) {
        }

        list.setSelectedIndex(0);
        click(agg, "Remove");
        assertEquals(2, list.getModel().getSize());
        assertEquals(2, data.getComponents().size());
        assertTrue(data.canAddComponent((Component) agg, "reassign"));
        assertThat(rule(), not(containsString("wi.assign(")));
    }

    /**
     * -e: every answer comes back from the .rtp into the screens and the component editors, and the
     * rewritten rule is the same.
     */
    @Test
    public void parameterFileRestoresEveryChoice() throws Exception {
        EditorIF ws = editor("ws");
        find(ws, JTextField.class, 0).setText("Review");
        find(ws, JTextField.class, 1).setText("Approval");
        ws.save();
        select(find(editor("ds"), EditorComboBox.class, 0), "PRIORITY");
        editor("ds").save();
        answerCreatePT();
        answerCreatePI();
        answerActivatePT();
        answerCompletePI();
        answerDuedatePI();
        answerDuedateWS();
        answerPriority();
        answerGetDataslot();
        answerReassign();
        answerSendMail();
        String first = rule("First.txt");
        File rtp = new File(tmp.getRoot(), "First_param.rtp");
        assertTrue(rtp.exists());

        open(new RuleWizard("Actions.rtu", approval, tmp.getRoot().getPath(), rtp.getPath()));
        assertEquals("Review", find(editor("ws"), JTextField.class, 0).getText());
        assertEquals("PRIORITY", find(editor("ds"), EditorComboBox.class, 0).getSelectedItem().toString());
        assertEquals(10, find(editor("actions"), JList.class, 0).getModel().getSize());
        // each component's editor shows and keeps its restored choices, as Edit opens it
        Template t = rw.getTemplate();
        for (Object c : actions().getComponents()) {
            EditorIF e = actions().getMacroType().getEditor((MacroDataIF) c, t);
            e.showGUI();
            e.load();
            e.save();
            if (c instanceof GetDataslotActionData) {
                assertEquals("Requester", find(e, EditorComboBox.class, 0).getSelectedItem().toString());
                assertEquals("Approved", find(e, EditorComboBox.class, 1).getSelectedItem().toString());
            }
            if (c instanceof ActivatePTActionData)
                assertEquals("CREATOR", find(e, EditorComboBox.class, 0).getSelectedItem().toString());
        }
        assertEquals(first, rule("Second.txt"));
    }
}
