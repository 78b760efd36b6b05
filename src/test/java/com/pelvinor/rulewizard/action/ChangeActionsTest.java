package com.pelvinor.rulewizard.action;

import static com.pelvinor.rulewizard.EditorTestSupport.find;
import static com.pelvinor.rulewizard.EditorTestSupport.warns;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvinor.rulewizard.EditorTestSupport;
import com.pelvinor.rulewizard.RuleWizard;
import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.sbm.adapters.db.DBAdapterModel;
import com.pelvinor.sbm.adapters.db.VariableModel;
import com.pelvinor.tools.foundation.editors.EditorComboBox;
import com.pelvinor.tools.foundation.editors.EditorInteger;
import com.pelvinor.tools.foundation.editors.dialog.EditorFieldDialog;
import com.pelvinor.tools.foundation.process.ProcessTemplate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The change actions of home/templates/Changes.rtu as the wizard joins them, bound to the Approval
 * process (ProcessSerializer reads home/ebmsapps/Approval): every screen is shown and loaded, an
 * editor's widgets are set, the screens are saved and the Template writes the rule. Headless,
 * SharedResource.showWarning cannot open its dialog (JOptionPane throws HeadlessException), so a
 * check that warns is seen as that exception. The dialogs behind Add buttons cannot open either:
 * dataslot rows and adapter variables are handed to the editor through its data, as a parameter
 * file does, and then edited in the editor.
 */
public class ChangeActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ProcessTemplate approval;
    private RuleWizard rw;
    private Vector screens;

    @Before
    public void start() throws Exception {
        approval = EditorTestSupport.approval();
        open(new RuleWizard("Changes.rtu", approval, tmp.getRoot().getPath()));
    }

    private EditorIF editor(String macro) {
        return EditorTestSupport.editor(screens, macro);
    }

    /** Builds the screens, then shows and loads each as the wizard does. */
    private void open(RuleWizard wizard) {
        rw = wizard;
        screens = EditorTestSupport.screens(rw);
    }

    private static void select(EditorComboBox combo, String label) {
        for (int i = 0; i < combo.getItemCount(); i++)
            if (label.equals(combo.getItemAt(i).toString()))
                combo.setSelectedIndex(i);
    }

    /** Rows of a dataslot table, as a parameter file gives them, shown again by load(). */
    private static void rows(EditorIF e, String... nameValue) {
        Hashtable rows = new Hashtable();
        for (int i = 0; i < nameValue.length; i += 2)
            rows.put(nameValue[i], nameValue[i + 1]);
        e.getMacroData().addProperty(ModifyDSActionData.DATASLOTS_PROP, rows);
        e.load();
    }

    /** Types value into the value cell of the row of that dataslot. */
    private static void cell(EditorIF e, String dataslot, Object value) {
        JTable table = find(e, JTable.class, 0);
        for (int r = 0; r < table.getRowCount(); r++)
            if (dataslot.equals(table.getValueAt(r, 0)))
                table.setValueAt(value, r, 1);
    }

    /** Saves every screen (as Next and Finish do) and writes the rule file of that name. */
    private String rule(String name) throws Exception {
        find(editor("module"), JTextField.class, 0).setText(new File(tmp.getRoot(), name).getPath());
        for (Object s : screens)
            ((EditorIF) s).save();
        return read(new File(rw.customize()));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    // ---- the answers of one run, shared by the tests of each type and the round trip ----

    private void completeWith() {
        EditorIF e = editor("complete");
        rows(e, "Approved", "false", "Comments", "x");
        cell(e, "Approved", Boolean.TRUE);
        cell(e, "Comments", "");
    }

    private void modifyWith() {
        EditorIF e = editor("modify");
        rows(e, "Amount", "0");
        cell(e, "Amount", "250");
    }

    private void modifyAllWith() {
        ModifyDataslotsAction e = (ModifyDataslotsAction) editor("modifyAll");
        rows(e, "Requester", "x", "Comments", "x");
        e.radProcess.doClick();
        select(e.combo, "Requester");
        cell(e, "Requester", "alice");
        cell(e, "Comments", "");
    }

    /** A relative date: 2 days 3 hours in business time. */
    private static void duration(Object dateExpressionEditor) {
        find(dateExpressionEditor, JRadioButton.class, 1).doClick();
        find(dateExpressionEditor, EditorInteger.class, 0).setText("2");
        find(dateExpressionEditor, EditorInteger.class, 1).setText("3");
        find(dateExpressionEditor, JCheckBox.class, 0).setSelected(true);
    }

    private void duedateWith() {
        DuedateAction e = (DuedateAction) editor("duedate");
        e.radwi.doClick();
        find(e.deEditor, EditorFieldDialog.class, 0).setValue(new GregorianCalendar(2027, 2, 5, 14, 30, 0).getTime());
    }

    private void eventWith() {
        EventAction e = (EventAction) editor("event");
        e.tfType.setText("Approval");
        e.tfValue.setText("Granted");
        e.attrModel.addRow("Approved", "<dataslot Approved>");
        e.attrModel.addRow("note", "by <dataslot Requester>");
    }

    private void scheduleWith() {
        ScheduleEventAction e = (ScheduleEventAction) editor("schedule");
        e.evtName.setText("ReviewReminder");
        find(e.deEditor, JRadioButton.class, 1).doClick();
        find(e.deEditor, EditorInteger.class, 0).setText("1");
        EventAction event = (EventAction) e.evtEditor;
        event.tfType.setText("Reminder");
        event.tfValue.setText("Due");
        event.attrModel.addRow("who", "<dataslot Requester>");
    }

    private void alertsWith() {
        AlertAction e = (AlertAction) editor("alerts");
        e.combo.setSelectedItem("ReviewOverdue");
        e.addbutton.doClick();
    }

    /** Amount goes in, Status comes out; the variable editor's dialog hands its model over. */
    private void adapterWith() {
        MAdapterAction e = (MAdapterAction) editor("adapter");
        DBAdapterModel model = new DBAdapterModel();
        VariableModel amount = new VariableModel("Amount", "java.lang.Double", "I");
        amount.setDescription("order total");
        model.appendVariable(amount);
        model.appendVariable(new VariableModel("Status", "java.lang.String", "O"));
        ((DBAdapterActionData) e.getMacroData()).setDBAdapterModel(model);
        e.load();
        find(e, JTextField.class, 0).setText("orders");
        assertTrue(e.verify());
    }

    // ---- one test per type ----

    /** completews-action and modifyds-action: ModifyDSAction's table rows become dataslots.put. */
    @Test
    public void completeAndModifyWorkstepDataslots() throws Exception {
        completeWith();
        modifyWith();
        String rule = rule("R.txt");
        assertThat(rule, containsString("val dataslots = new ~java.util.HashMap();\n"
                + "dataslots.put(\"Approved\", true);\n"));
        assertThat(rule, containsString("dataslots.put(\"Comments\", \"\");\n"));
        assertThat(rule, containsString("ws.complete(dataslots);\nbreak;\n}\nelse wi.complete(dataslots);"));
        assertThat(rule, containsString("// set dataslots\nval dataslots = new ~java.util.HashMap();\n"
                + "dataslots.put(\"Amount\", 250.0);\n"));
    }

    /** modifydataslots-action: the instance named by a dataslot, then one update per row. */
    @Test
    public void modifyDataslotsOfANamedInstance() throws Exception {
        modifyAllWith();
        String rule = rule("R.txt");
        assertThat(rule, containsString("piDSName := toString(pInstance.getDataSlotValue(\"Requester\"));\n"
                + "val dSlot = getBLServer().getDataSlot(getBLSession(),piDSName, \"Requester\");\n"
                + "if(dSlot != nil){\ndSlot.setValue(\"alice\");\ndSlot.save();\n}\n"));
        assertThat(rule, containsString("dSlot.setValue(\"\");"));
        // the event outputs the dataslot that names the instance
        ModifyDataslotsActionData d = (ModifyDataslotsActionData) editor("modifyAll").getMacroData();
        d.setSelectedValue("Approved");
        assertThat(d.getStringValue(), containsString("var piDSName;\npiDSName := toString(EVT_1.context.Approved);\n"));
    }

    /** A double quote in a text value stays inside its literal. */
    @Test
    public void quoteInADataslotValue() throws Exception {
        EditorIF complete = editor("complete");
        rows(complete, "Comments", "x");
        cell(complete, "Comments", "say \"hi\"");
        modifyAllWith();
        cell(editor("modifyAll"), "Comments", "say \"hi\"");
        String rule = rule("R.txt");
        assertThat(rule, containsString("dataslots.put(\"Comments\", \"say \\\"hi\\\"\");"));
        assertThat(rule, containsString("dSlot.setValue(\"say \\\"hi\\\"\");"));
    }

    /** Dataslot values read from a parameter file are saved again before an editor shows them. */
    @Test
    public void dataslotValuesSavedUnshown() {
        for (String m : new String[] {"modify", "modifyAll"}) {
            MacroDataIF d = (MacroDataIF) ((DefaultMacroData) editor(m).getMacroData()).clone();
            Hashtable values = new Hashtable();
            values.put("Requester", "alice");
            d.addProperty(ModifyDSActionData.DATASLOTS_PROP, values);
            assertEquals(values, d.getPropertiesToSave().get(ModifyDSActionData.DATASLOTS_PROP));
        }
    }

    /** date-expression: a relative date in business time; a duration of nothing is refused. */
    @Test
    public void dateExpressionDuration() throws Exception {
        EditorIF when = editor("when");
        find(when, JRadioButton.class, 1).doClick();
        assertTrue(warns(when));
        duration(when);
        assertTrue(when.verify());
        assertThat(rule("R.txt"), containsString("// when: bdueDate(NOW, ((2 * 24 * 60 * 60 * 1000 )"
                + "+ (3 * 60 * 60 * 1000 )+ (0 * 60 * 1000 )+ (0 * 1000 )) )\n"));
    }

    /** duedate-action: the current work item gets an absolute due date (month counted from 0). */
    @Test
    public void duedateOfTheCurrentWorkItem() throws Exception {
        duedateWith();
        String rule = rule("R.txt");
        assertThat(rule, containsString("val wsInstance=pInstance.getWorkStepInstance(toString(EVT_1.context.WORKSTEPNAME));\n"));
        assertThat(rule, containsString("cal.set(2027, 2, 5, 14, 30, 0);\n"
                + "wsInstance.setDueDate(new ~com.pelvinor.sbm.bizlogic.server.svo.DateTime(cal));\n"));
    }

    /**
     * generate-action: type, value and two attributes; Approved is an output of the workstep Review
     * and is read from the event, Requester from the instance. An event without type is refused.
     */
    @Test
    public void generateEventWithAttributes() throws Exception {
        EventAction e = (EventAction) editor("event");
        assertTrue(warns(e));
        eventWith();
        assertTrue(e.verify());
        assertThat(rule("R.txt"), containsString("// generate\n"
                + "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(),piName);\n"
                + "generate(type:\"Approval\",value:\"Granted\",Approved:toString(EVT_1.context.Approved),"
                + "note:\"by \"+toString(pInstance.getDataSlotValue(\"Requester\")));\n"));
    }

    /** schedule-action: name, relative date and event; a schedule without name is refused. */
    @Test
    public void scheduleEvent() throws Exception {
        scheduleWith();
        ScheduleEventAction e = (ScheduleEventAction) editor("schedule");
        e.evtName.setText(" ");
        assertTrue(warns(e));
        e.evtName.setText("ReviewReminder");
        assertTrue(e.verify());
        assertThat(rule("R.txt"), containsString("schedule(\"ReviewReminder\",dueDate(NOW, ((1 * 24 * 60 * 60 * 1000 )"
                + "+ (0 * 60 * 60 * 1000 )+ (0 * 60 * 1000 )+ (0 * 1000 )) ),type:\"Reminder\",value:\"Due\","
                + "who:toString(pInstance.getDataSlotValue(\"Requester\")));\n"));
    }

    /**
     * An attribute value keeps its colons or is empty; with no target-process reference both event
     * actions still write their text, and the event's list keeps its event entry.
     */
    @Test
    public void eventAttributesWithColonsAndNoTargetProcess() throws Exception {
        eventWith();
        scheduleWith();
        ((EventAction) editor("event")).attrModel.addRow("at", "10:30");
        ((EventAction) ((ScheduleEventAction) editor("schedule")).evtEditor).attrModel.addRow("at", "");
        editor("event").getMacroData().setReferences(new Hashtable());
        editor("schedule").getMacroData().setReferences(new Hashtable());
        assertEquals(1, ((GenerateEventActionData) editor("event").getMacroData()).getListData().size());
        String rule = rule("R.txt");
        assertThat(rule, containsString(",at:\"10:30\");\n"));
        assertThat(rule, containsString(",at:\"\");\n"));
    }

    /** alert-action: the process template's alert moves from the combo to the table. */
    @Test
    public void raiseAlert() throws Exception {
        AlertAction e = (AlertAction) editor("alerts");
        assertEquals(1, e.combo.getItemCount());
        assertThat(rule("R.txt"), not(containsString("ReviewOverdue")));
        Vector changes = new Vector();
        e.jtable.getModel().addTableModelListener(changes::add);
        alertsWith();
        assertFalse("the table is told of the new row", changes.isEmpty());
        assertEquals(0, e.combo.getItemCount());
        assertThat(rule("R.txt"), containsString("// alerts\ngenerate(type:\"Alert\",value:\"ReviewOverdue\");\n"));
    }

    /** dbmanagedadapter-action: instance name and variables; an empty instance name is refused. */
    @Test
    public void databaseAdapter() throws Exception {
        MAdapterAction e = (MAdapterAction) editor("adapter");
        assertTrue(warns(e));
        e.load();
        assertEquals("a blank name starts from the generic configuration", "GenericDBAdapter", e.config.toString());
        DBAdapterModel io = new DBAdapterModel();
        io.appendVariable(new VariableModel("Total", "java.lang.Double", "IO"));
        assertEquals(2, e.getMapVariables(io).size());
        adapterWith();
        assertThat(rule("R.txt"), containsString("val adapterType = \"DBAdapters\";\n"
                + "var processContext = new ~java.util.Hashtable();\n"
                + "processContext.put(\"ProcessTemplateName\", toString(EVT_1.context.PROCESSTEMPLATENAME));\n"
                + "processContext.put(\"WorkstepName\", \"DBAdapters_orders\");\n"
                + "var hashInputVar = new ~java.util.Hashtable();\n"
                + "//Amount : java.lang.Double\n//order total\n"
                + "val inputAmountName = \"inputAmountValue\";\n"
                + "val inputAmountValue = 0.0;//end-user will need to take care of specifying this value.\n"
                + "hashInputVar.put(inputAmountName, inputAmountValue);\n"
                + "var hashOutputVar  = executeAdapter(adapterType, processContext, hashInputVar);\n"
                + "//Status : java.lang.String\n"
                + "var outputStatusValue = hashOutputVar.get(\"outputStatusValue\");\n"));
    }

    /**
     * Job -e: the parameter file brings every choice back into the editors, blank dataslot values
     * included, and Finish writes the same rule again.
     */
    @Test
    public void reopenedParametersRestoreEveryChoice() throws Exception {
        completeWith();
        modifyWith();
        modifyAllWith();
        duration(editor("when"));
        duedateWith();
        eventWith();
        scheduleWith();
        alertsWith();
        adapterWith();
        String first = rule("A.txt");

        open(new RuleWizard("Changes.rtu", approval, tmp.getRoot().getPath(),
                new File(tmp.getRoot(), "A_param.rtp").getPath()));
        JTable complete = find(editor("complete"), JTable.class, 0);
        assertEquals(2, complete.getRowCount());
        assertEquals("", complete.getValueAt(complete.getValueAt(0, 0).equals("Comments") ? 0 : 1, 1));
        ModifyDataslotsAction modifyAll = (ModifyDataslotsAction) editor("modifyAll");
        assertTrue(modifyAll.radProcess.isSelected());
        assertEquals("Requester", modifyAll.combo.getSelectedItem().toString());
        assertEquals("3", find(editor("when"), EditorInteger.class, 1).getText());
        assertTrue(find(editor("when"), JCheckBox.class, 0).isSelected());
        assertTrue(((DuedateAction) editor("duedate")).radwi.isSelected());
        assertEquals("by <dataslot Requester>", ((EventAction) editor("event")).attrModel.getValueAt(1, 1));
        ScheduleEventAction schedule = (ScheduleEventAction) editor("schedule");
        assertEquals("ReviewReminder", schedule.evtName.getText());
        assertEquals("Due", ((EventAction) schedule.evtEditor).tfValue.getText());
        assertEquals("1", find(schedule.deEditor, EditorInteger.class, 0).getText());
        assertEquals("ReviewOverdue", ((AlertAction) editor("alerts")).jtable.getValueAt(0, 0));
        assertEquals("orders", find(editor("adapter"), JTextField.class, 0).getText());
        assertEquals(2, ((DBAdapterActionData) editor("adapter").getMacroData()).getDBAdapterModel().getVariables().size());

        assertEquals(first, rule("A.txt"));
    }
}
