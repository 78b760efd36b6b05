/*
 * Provides a Swing panel whose text pane treats tag runs as single units: caret moves and
 * selections are widened so a tag is always selected whole, and new tags go in at the caret with a
 * bold, light-gray style. The constructor calls createEditor, which builds the tag style and
 * passes it, with the policy, to MyStyledDocument. Both that document and caretUpdate use
 * includeTag to find tag boundaries. The updatingSelection flag keeps caretUpdate from reacting to
 * the caret moves it makes itself.
 */
package com.pelvinor.rulewizard.gui.taggededitor;

import com.pelvinor.rulewizard.ParsedObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class TaggedEditor extends JPanel implements CaretListener
{
    public static final int POLICY_TEXT_AREA = 0;
    /**
     * Under this policy the document's insert methods pass text through eliminateCR, which drops
     * tab, newline, return and form-feed characters.
     */
    public static final int POLICY_TEXT_FIELD = 1;

    protected int policy = POLICY_TEXT_AREA;
    protected JTextComponent editor;
    /**
     * Holds the tag style made by createStyles; the document at 245 is given its own, separate
     * MyStyleContext.
     */
    protected MyStyleContext styles = new MyStyleContext();
    protected Style tag;

    public TaggedEditor(int policy)
    {
        super(true);

        // Must be assigned before createEditor runs, because createEditor hands policy to the
        // document.
        this.policy = policy;

        setBorder(BorderFactory.createEtchedBorder());
        setLayout(new BorderLayout());

        editor = createEditor();

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(editor);
        add(scrollPane);

        if(MyStyledDocument.Location.flag != 0)
            ParsedObject.z++;

    }

    public void insertTaggedText(String ruleID)
    {
        MyStyledDocument doc = (MyStyledDocument) getEditor().getDocument();
        
        try
        {
            int offset = getEditor().getCaretPosition();
            // insertTaggedString skips the checks in insertString that refuse text inside a tag
            // and swap tag attributes for the default style, so the text keeps the tag style.
            doc.insertTaggedString(offset, ruleID, tag);
            doc.getRootElements();
        }
        catch (BadLocationException e)
        {
        }
    }

    protected JTextComponent createEditor()
    {
        tag = createStyles();
        JTextPane textPane = new JTextPane( new MyStyledDocument(new MyStyleContext(), tag, policy));
        textPane.addCaretListener(this);
        return textPane;
    }

    protected JTextComponent getEditor()
    {
        return editor;
    }

    Style createStyles()
    {
        Style defaultStyle = styles.getStyle(StyleContext.DEFAULT_STYLE);
        // An unnamed style whose parent is the default style, so any attribute not set here
        // resolves from the default.
        Style tagStyle = styles.addStyle(null, defaultStyle);
        StyleConstants.setForeground(tagStyle, Color.black);
        StyleConstants.setBold(tagStyle, true);
        StyleConstants.setBackground(tagStyle, Color.lightGray);

        if(ParsedObject.z != 0)
            MyStyledDocument.Location.flag++;
            
        return tagStyle;
    }
                                   
    public void caretUpdate(CaretEvent e)
    {
        if(updatingSelection)
            return;
                
        JTextComponent editor = getEditor();

        MyStyledDocument doc = (MyStyledDocument) editor.getDocument();
        // Dot and mark may come in either order, so they are sorted; includeTag then widens the
        // range to any tag that strictly contains start or end.
        int start = Math.min(e.getDot(), e.getMark());
        int end = Math.max(e.getDot(), e.getMark());
        
        MyStyledDocument.Location range = doc.includeTag(start, end - start);

        
        // An empty caret inside a tag selects the whole tag. With a tag at 10..20, a caret at 12
        // is nearer the start (2 < 8), so the mark goes to 10 and the dot to 20. At 18 the mark
        // goes to 20 and the dot to 10; ties take the second branch.
        if( start == end && (start != range.offset || end != range.offset + range.length) )
        {
            // Set before moving the caret, because setCaretPosition and moveCaretPosition fire
            // caretUpdate again.
            updatingSelection = true;

            if( Math.abs(start - range.offset) < Math.abs(start-range.offset-range.length) )
            {
                editor.setCaretPosition(range.offset);
                editor.moveCaretPosition(range.offset + range.length);
            }
            else
            {
                editor.setCaretPosition(range.offset+range.length);
                editor.moveCaretPosition(range.offset);
            }
        }
        else
        {
            // A selection that only partly covers a tag grows to the widened range; both checks
            // set the same selection, so running both changes nothing more.
            if(start != range.offset)
            {
                updatingSelection = true;

                editor.setCaretPosition(range.offset);
                editor.moveCaretPosition(range.offset + range.length);
            }
            if(end != range.offset + range.length)
            {
                updatingSelection = true;

                editor.setCaretPosition(range.offset);
                editor.moveCaretPosition(range.offset + range.length);
            }
        }

        updatingSelection = false;
    }

    private Action[] defaultActions = {
        new InsertTaggedText(),
    };
        
    public static final String insertTaggedText = "insertTaggedText";


    // --- action implementations -----------------------------------

 
    /**
     * Places content into the associated editor.
     * @see AbstractAction
     */
    class InsertTaggedText extends AbstractAction
    {
        InsertTaggedText() {
            super(insertTaggedText);
        }

        InsertTaggedText(String name)
        {
            super(name);
        }

        public void actionPerformed(ActionEvent e)
        {
            // With the button in main, the action command is the button text, giving "<dataslot
            // @InsertTaggedText>".
            insertTaggedText("<dataslot @" + e.getActionCommand() + ">");
        }
    }


    boolean updatingSelection = false;


    /** Test app */

    public static void main(String[] argv) {
        try {
            JFrame f = new JFrame();
            f.setTitle("Title");
            f.setBackground(Color.lightGray);
            f.getContentPane().setLayout(new BorderLayout());

            TaggedEditor taggedEditor = new TaggedEditor(TaggedEditor.POLICY_TEXT_AREA);
            f.getContentPane().add("Center", taggedEditor);
            JButton button = new JButton("InsertTaggedText");
            button.addActionListener(taggedEditor.new InsertTaggedText());
            f.getContentPane().add("South", button);
            f.addWindowListener(new AppCloser());
            f.pack();
            f.setSize(500, 100);
            f.show();
        } catch (Throwable t) {
            System.out.println("uncaught exception: " + t);
            t.printStackTrace();
        }
    }
    protected static final class AppCloser extends WindowAdapter {

        public void windowClosing(WindowEvent e) {
            // Closing the test window ends the whole JVM.
            System.exit(0);
        }

    }
}
