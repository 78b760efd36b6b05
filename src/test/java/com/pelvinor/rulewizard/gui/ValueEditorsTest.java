/*
 * Tests each value editor of the Values.rtu template headless. Each test takes one editor by macro
 * name from the screens built in start(), sets its Swing widgets, and checks verify() or warns().
 * It then saves every screen and customizes the rule, asserting on substrings of the written file.
 * The fields rw and screens hold the wizard under test; @Before sets them before each test, and
 * open() replaces them when a saved parameter file is reopened. Calling rule() only after the
 * widgets are changed matters, because the save inside it is what carries widget values into the
 * rule.
 */
package com.pelvinor.rulewizard.gui;

import static com.pelvinor.rulewizard.EditorTestSupport.collect;
import static com.pelvinor.rulewizard.EditorTestSupport.find;
import static com.pelvinor.rulewizard.EditorTestSupport.warns;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvinor.rulewizard.EditorDesc;
import com.pelvinor.rulewizard.EditorTestSupport;
import com.pelvinor.rulewizard.RuleWizard;
import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.data.CompositeMacro;
import com.pelvinor.tools.foundation.editors.EditorInteger;
import com.pelvinor.tools.foundation.editors.dialog.EditorFieldDialog;

import java.awt.Container;
import java.awt.HeadlessException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The value editors of home/templates/Values.rtu as the wizard joins them: each screen is shown
 * and loaded, a widget is set, the screens are saved and the Template customizes the rule.
 * Headless, SharedResource.showWarning cannot open its dialog (JOptionPane throws
 * HeadlessException), so a check that warns is seen as that exception.
 */
public class ValueEditorsTest {

    /**
     * A fresh folder per test receives the rule files and their parameter files, so tests do not
     * read each other's output.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Replaced by open(); an editor fetched before a reopen still belongs to the old wizard, which
     * is why the reopen test looks every editor up again.
     */
    private RuleWizard rw;
    private Vector screens;

    @Before
    public void start() {
        // Runs before every test, so each test starts from the template's default values.
        open(new RuleWizard("Values.rtu"));
    }

    private EditorIF editor(String macro) {
        // Looks the editor up among the current screens, so it follows whatever wizard open() last
        // installed.
        return EditorTestSupport.editor(screens, macro);
    }

    /** Builds the screens, then shows and loads each as the wizard does. */
    private void open(RuleWizard wizard) {
        // The wizard must be set first, because the screens are built from it.
        rw = wizard;
        screens = EditorTestSupport.screens(rw);
    }

    private static EditorIF child(EditorIF composite, int i) {
        // The index is the child's position in the composite's editors vector; 0 is the first
        // alternative, 1 the second.
        return (EditorIF) ((CompositeEditor) composite).editors.get(i);
    }

    private static AbstractButton button(Object editor, String text) {
        Vector found = new Vector();
        // Gathers every AbstractButton nested in the editor, so the radio buttons and check boxes
        // of a composite can be found by their label.
        collect((Container) editor, AbstractButton.class, found);
        for (Object b : found)
            if (text.equals(((AbstractButton) b).getText()))
                return (AbstractButton) b;
        // Reached only when no button's text matches exactly, so a renamed label fails the test
        // with its text.
        throw new AssertionError("no button " + text);
    }

    private static String text(Document d) throws Exception {
        // Reads the whole document, from offset 0 to its length, as plain text.
        return d.getText(0, d.getLength());
    }

    private void fileName(String macro, String path) {
        // The first JTextField inside a file or folder editor is taken to be its path field.
        find((Container) editor(macro), JTextField.class, 0).setText(path);
    }

    /** Saves every screen (as Next and Finish do) and customizes into the rule file name. */
    private String rule(String name) throws Exception {
        // The module path decides where customize writes; for example rule("x.txt") writes to
        // x.txt in the temporary folder.
        fileName("module", new File(tmp.getRoot(), name).getPath());
        // Saves in screen order, so every macro holds its widget value before customize runs.
        for (Object s : screens)
            ((EditorIF) s).save();
        // customize returns the path of the rule it wrote, which is read back as UTF-8 text.
        return new String(Files.readAllBytes(new File(rw.customize()).toPath()), StandardCharsets.UTF_8);
    }

    private static Date date(int y, int m, int d, int h, int mi, int s) {
        // GregorianCalendar months count from zero, so date(2025, 2, 7, ...) is 7 March 2025.
        return new GregorianCalendar(y, m, d, h, mi, s).getTime();
    }

    @Test
    public void textAndVarname() throws Exception {
        TextEditor name = (TextEditor) editor("ruleName");
        TextEditor message = (TextEditor) editor("message");
        // The name comes from the template default before any edit.
        assertEquals("CheckValues", name.field.getText());

        // A name with a space must fail the name check, and a blank message must fail too.
        name.field.setText("bad name");
        assertTrue(warns(name));
        message.field.setText(" ");
        assertTrue(warns(message));

        name.field.setText("RuleX");
        message.field.setText("Alpha message");
        assertTrue(name.verify() && message.verify());
        String r = rule("x.txt");
        // The rule name becomes the RULE_ section header, and the message is written quoted.
        assertThat(r, containsString("\nRULE_RuleX:\n    message  = \"Alpha message\"\n"));
    }

    @Test
    public void checkBox() throws Exception {
        CheckBoxEditor notify = (CheckBoxEditor) editor("notify");
        // Unchecked by default; the rule only shows true after the box is ticked.
        assertFalse(notify.field.isSelected());
        notify.field.setSelected(true);
        assertThat(rule("x.txt"), containsString("\n    notify   = true\n"));
    }

    @Test
    public void labelDescriptionsHelpAndDummyShowTheirText() throws Exception {
        assertEquals("Applying Values rule", ((LabelEditor) editor("applied")).lab.getText());
        assertThat(text(((DescriptionEditor) editor("intro")).descEditor.getDocument()),
                containsString("Every value editor on its own screen."));
        ProxyDescriptionEditor help = (ProxyDescriptionEditor) editor("help");
        // assertSame checks that the help editor holds the template's help macro object itself,
        // not an equal copy.
        assertSame(help.getMacroData(), help.getTemplate().getHelpMacro());

        // the dynamic description is processed again on each load
        ((TextEditor) editor("ruleName")).field.setText("RuleX");
        // The new name must be saved before summary.load(), or the summary would still render the
        // default name.
        editor("ruleName").save();
        DescriptionEditor summary = (DescriptionEditor) editor("summary");
        summary.load();
        // The other values in the sentence are template defaults, because only the name was
        // changed.
        assertThat(text(summary.descEditor.getDocument()), containsString("Rule RuleX: \"Hello\", priority 2, level INFO."));

        String r = rule("x.txt");
        // Label, description and help text are written as // comment lines at the head of the
        // rule.
        assertThat(r, containsString("// Applying Values rule (generated by the Values wizard)\n"
                + "// intro: <h2>Values rule</h2><p>Every value editor on its own screen.</p>\n"
                + "// help: <h2>Help</h2>"));
        assertThat(r, containsString("\n    marker   = Marker\n"
                + "    summary  = <p>Rule <b>RuleX</b>: \"Hello\", priority 2, level INFO.</p>\n"));
    }

    @Test
    public void comboAndListBox() throws Exception {
        ComboBoxEditor priority = (ComboBoxEditor) editor("priority");
        ListEditor level = (ListEditor) editor("level");
        // Defaults are Normal and Info before any selection.
        assertEquals("Normal", priority.combo.getSelectedItem().toString());
        assertEquals("Info", level.list.getSelectedValue().toString());
        priority.combo.setSelectedIndex(2);
        level.list.setSelectedIndex(1);
        // Index 2 of the priority combo is written as 3, and index 1 of the level list as WARN.
        assertThat(rule("x.txt"), containsString("\n    priority = 3\n    level    = WARN\n"));
    }

    @Test
    public void date() throws Exception {
        EditorFieldDialog when = find((Container) editor("when"), EditorFieldDialog.class, 0);
        assertEquals(date(2024, 5, 15, 9, 30, 0).toString(), when.getValue().toString());
        when.setValue(date(2025, 2, 7, 14, 45, 10));
        // Month index 2 becomes MONTH:3, because the written month counts from one.
        assertThat(rule("x.txt"), containsString("\n    when     =  YEAR:2025/MONTH:3/DAY:7/HOUR:14/MIN:45/SEC:10\n"));
    }

    @Test
    public void enumeration() throws Exception {
        EnumerationEditor colors = (EnumerationEditor) editor("colors");
        // The padded " blue " is added, so the later plain "blue" counts as a duplicate only if
        // the added text was trimmed.
        colors.field.setText(" blue ");
        colors.btnAdd.doClick();
        colors.field.setText("blue");
        try {
            // A duplicate raises the warning, which headless surfaces as HeadlessException;
            // getting past doClick means no warning was shown.
            colors.btnAdd.doClick();
            throw new AssertionError("a duplicate was added");
        } catch (HeadlessException warned) {
        }
        // The template's list starts as [red], so after adding blue, index 0 is red, and removing
        // it leaves [blue].
        colors.list.setSelectedIndex(0);
        colors.btnRemove.doClick();
        assertTrue(colors.verify());
        assertThat(rule("x.txt"), containsString("\n    colors   = [blue]\n"));

        // Removing the last entry leaves an empty list, which verify must reject.
        colors.list.setSelectedIndex(0);
        colors.btnRemove.doClick();
        assertTrue(warns(colors));
    }

    @Test
    public void scale() throws Exception {
        ScaleEditor scale = (ScaleEditor) editor("scale");
        // The three integer fields are found in order as start, end and step; the defaults are 0,
        // 10 and 5.
        EditorInteger start = find(scale, EditorInteger.class, 0);
        EditorInteger end = find(scale, EditorInteger.class, 1);
        EditorInteger step = find(scale, EditorInteger.class, 2);
        assertEquals("0 10 5", start.getText() + " " + end.getText() + " " + step.getText());

        // An end of 0, equal to the start of 0, gives an empty scale and must warn.
        end.setText("0");
        assertTrue(warns(scale));
        end.setText("30");
        step.setText("10");
        scale.field.setSelected(true);
        assertTrue(scale.verify());
        // With range ticked, 0..30 step 10 is written as three buckets, each ending one below the
        // next start: 0..9, 10..19, 20..29.
        assertThat(rule("x.txt"), containsString("\n    scale    = 0..30 step 10 range true [0..9, 10..19, 20..29]\n"));
    }

    @Test
    public void compositeRadioGroup() throws Exception {
        EditorIF target = editor("target");
        TextEditor byName = (TextEditor) child(target, 0);
        TextEditor byRole = (TextEditor) child(target, 1);
        // The first alternative is selected by default, so only its field is enabled.
        assertTrue(byName.field.isEnabled() && !byRole.field.isEnabled());

        // enabling the whole composite keeps the unselected alternative disabled
        target.setEnabled(true);
        assertTrue(byName.field.isEnabled() && !byRole.field.isEnabled());
        // only the listed names are hidden, also when another name follows them
        ((CompositeMacro) target.getMacroData()).doNotLoad("byRole");
        ((CompositeMacro) target.getMacroData()).doNotLoad("other");
        target.load();
        assertTrue(byName.isVisible() && !byRole.isVisible());
        // The label built for a hidden child must be hidden as well.
        assertFalse(((CompositeEditor) target).buildLabelComponent(byRole).isVisible());

        button(target, "By role").doClick();
        // Clicking the radio button moves the enabled state to the chosen alternative.
        assertTrue(!byName.field.isEnabled() && byRole.field.isEnabled());
        // only the chosen member is checked: blank "By role" stops, blank "By name" does not
        byName.field.setText("");
        assertTrue(warns(target));
        byRole.field.setText("manager");
        assertTrue(target.verify());
        // The selected member's name is written first, followed by its label and value.
        assertThat(rule("x.txt"), containsString("\n    target   = byRole:  By role: manager\n"));
    }

    @Test
    public void compositeAllAnyGroupAndCondition() throws Exception {
        EditorIF channels = editor("channels");
        TextEditor sms = (TextEditor) child(channels, 1);
        // E-mail starts ticked from the template, and the unticked SMS keeps its field disabled.
        assertTrue(button(channels, "E-mail").isSelected());
        assertFalse(sms.field.isEnabled());
        channels.setEnabled(true);
        assertFalse(sms.field.isEnabled());

        // the ticked SMS is checked at once, before any save
        button(channels, "SMS").doClick();
        assertTrue(sms.field.isEnabled());
        // The SMS number is still blank, so ticking SMS makes the composite fail verify.
        assertTrue(warns(channels));
        sms.field.setText("+40123");
        assertTrue(channels.verify());
        ((CheckBoxEditor) editor("notify")).field.setSelected(true);
        // the E-mail ticked by the template stays in, though nobody clicked it
        assertThat(rule("x.txt"), containsString("\n    channels = [email, sms]: ops@example.com +40123 (notify=true)\n"));

        // a child outside the all/any group is not disabled by the checked names on load
        CompositeMacro cm = (CompositeMacro) channels.getMacroData();
        // Only email is in the all/any group and only email is checked, so sms lies outside the
        // group.
        cm.addProperty("groupComponentsAllAny", new Vector(Arrays.asList("email")));
        cm.setSelectedCheckBox(new Vector(Arrays.asList("email")));
        channels.load();
        // Load must leave sms as it was, since the checked names govern only members of the group.
        assertTrue(sms.field.isEnabled());
    }

    /** A labelled child that the composite does not hold is left out; under a plain macro it gives that macro's editor. */
    @Test
    public void labelledChildOutsideTheComposite() throws Exception {
        // One descriptor holds two labelled children: "nobody", which the target composite does
        // not have, and "byName", which it does.
        Template t = rw.getTemplate();
        EditorDesc ed = new EditorDesc();
        for (String m : new String[] { "nobody", "byName" }) {
            EditorDesc child = new EditorDesc();
            child.setMacro(m);
            child.setLabel(m);
            ed.addEditorDesc(child);
        }
        // Only byName matches a child of the target composite, so one editor is built.
        assertEquals(1, ((CompositeEditor) ed.buildGUIObject(t.getMacro("target"), t)).editors.size());
        // Under the plain message macro, the same descriptor yields that macro's own TextEditor.
        assertTrue(ed.buildGUIObject(t.getMacro("message"), t) instanceof TextEditor);
    }

    @Test
    public void compositeDatePeriod() throws Exception {
        EditorIF period = editor("period");
        EditorFieldDialog from = find((Container) child(period, 0), EditorFieldDialog.class, 0);
        EditorFieldDialog to = find((Container) child(period, 1), EditorFieldDialog.class, 0);
        // From 1 July and to 30 June (months count from zero) puts the end before the start, which
        // must warn.
        from.setValue(date(2024, 6, 1, 0, 0, 0));
        to.setValue(date(2024, 5, 30, 0, 0, 0));
        assertTrue(warns(period));
        // An end of 30 September 18:00 comes after the start, so the period verifies.
        to.setValue(date(2024, 8, 30, 18, 0, 0));
        assertTrue(period.verify());
        // Both ends are written with Date.toString, separated by a space.
        assertThat(rule("x.txt"), containsString("\n    period   = " + date(2024, 6, 1, 0, 0, 0) + " "
                + date(2024, 8, 30, 18, 0, 0) + "\n"));
    }

    @Test
    public void moduleFileAndFolder() throws Exception {
        EditorIF module = editor("module");
        EditorIF archive = editor("archive");
        String dir = tmp.getRoot().getPath();
        // A space in the file name, a .xml extension, and a missing parent folder must each fail
        // the module check.
        fileName("module", dir + "/Rule A.txt");
        assertTrue(warns(module));
        fileName("module", dir + "/RuleA.xml");
        assertTrue(warns(module));
        fileName("module", dir + "/missing/RuleA.txt");
        assertTrue(warns(module));
        fileName("module", dir + "/RuleA.txt");
        assertTrue(module.verify());
        // folder selection needs only some text
        fileName("archive", dir + "/arch ive");
        assertTrue(archive.verify());

        String r = rule("RuleA.txt");
        assertThat(r, containsString("\n    archive  = " + dir + "/arch ive\n    file     = " + dir + "/RuleA.txt\n"));
        // Customizing also writes RuleA_param.rtp next to the rule; the reopen test loads this
        // file.
        assertTrue(new File(dir, "RuleA_param.rtp").isFile());
    }

    @Test
    public void reopenShowsEverySavedValue() throws Exception {
        ((TextEditor) editor("ruleName")).field.setText("RuleB");
        ((TextEditor) editor("message")).field.setText("Beta");
        ((CheckBoxEditor) editor("notify")).field.setSelected(true);
        ((ComboBoxEditor) editor("priority")).combo.setSelectedIndex(0);
        ((ListEditor) editor("level")).list.setSelectedIndex(2);
        find((Container) editor("when"), EditorFieldDialog.class, 0).setValue(date(2025, 2, 7, 14, 45, 10));
        EnumerationEditor colors = (EnumerationEditor) editor("colors");
        colors.field.setText("yellow");
        colors.btnAdd.doClick();
        find((ScaleEditor) editor("scale"), EditorInteger.class, 1).setText("30");
        ((ScaleEditor) editor("scale")).field.setSelected(true);
        button(editor("target"), "By role").doClick();
        ((TextEditor) child(editor("target"), 1)).field.setText("manager");
        button(editor("channels"), "SMS").doClick();
        ((TextEditor) child(editor("channels"), 1)).field.setText("+4999");
        find((Container) child(editor("period"), 1), EditorFieldDialog.class, 0).setValue(date(2024, 8, 30, 18, 0, 0));
        fileName("archive", tmp.getRoot().getPath());
        String first = rule("RuleB.txt");

        // The second argument is the saved parameter file, so the rebuilt screens load every value
        // saved by the first run.
        open(new RuleWizard("Values.rtu", new File(tmp.getRoot(), "RuleB_param.rtp").getPath()));
        assertEquals("RuleB", ((TextEditor) editor("ruleName")).field.getText());
        assertEquals("Beta", ((TextEditor) editor("message")).field.getText());
        assertTrue(((CheckBoxEditor) editor("notify")).field.isSelected());
        // Combo index 0 was Low and list index 2 was Error.
        assertEquals("Low", ((ComboBoxEditor) editor("priority")).combo.getSelectedItem().toString());
        assertEquals("Error", ((ListEditor) editor("level")).list.getSelectedValue().toString());
        assertEquals(date(2025, 2, 7, 14, 45, 10).toString(), find((Container) editor("when"), EditorFieldDialog.class, 0).getValue().toString());
        // The template's red is followed by the added yellow.
        assertEquals("[red, yellow]", ((EnumerationEditor) editor("colors")).listModel.toString());
        assertEquals("30", find((ScaleEditor) editor("scale"), EditorInteger.class, 1).getText());
        assertTrue(((ScaleEditor) editor("scale")).field.isSelected());
        assertTrue(button(editor("target"), "By role").isSelected());
        assertEquals("manager", ((TextEditor) child(editor("target"), 1)).field.getText());
        assertTrue(button(editor("channels"), "E-mail").isSelected() && button(editor("channels"), "SMS").isSelected());
        // Both channels are ticked after reopening, so both fields are enabled, not just the
        // template's default.
        assertTrue(((TextEditor) child(editor("channels"), 0)).field.isEnabled() && ((TextEditor) child(editor("channels"), 1)).field.isEnabled());
        assertEquals(date(2024, 8, 30, 18, 0, 0).toString(), find((Container) child(editor("period"), 1), EditorFieldDialog.class, 0).getValue().toString());
        assertEquals(tmp.getRoot().getPath(), find((Container) editor("archive"), JTextField.class, 0).getText());
        // The module path is restored from the parameter file as well.
        assertEquals(new File(tmp.getRoot(), "RuleB.txt").getPath(), find((Container) editor("module"), JTextField.class, 0).getText());

        // Finish without a change writes the same rule again
        assertEquals(first, rule("RuleB.txt"));
    }
}
