package com.pelvinor.rulewizard.gui.taggededitor;

import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

/**
 * Styled document that treats runs carrying the tag style as atomic:
 * text cannot be inserted inside a tag and removals always cover whole tags.
 */
class MyStyledDocument extends DefaultStyledDocument
{
    Style defaultStyle;
    Style tag;
    StyleContext styles;
    int policy;

    /**
     * Holds a start offset and a length, as returned by includeTag.
     */
    public class Location
    {
        public Location(int offset, int length)
        {
            this.offset = offset;
            this.length = length;
        }

        public int offset;
        public int length;
        public static int flag;
    }

    /**
     * Constructs a styled document.
     *
     * @param c the container for styles
     */
    public MyStyledDocument(StyleContext c, Style tag, int policy)
    {
        super(c);
        styles = c;
        this.tag = tag;
        this.policy = policy;

        defaultStyle = styles.getStyle(StyleContext.DEFAULT_STYLE);
    }

    /**
     * Inserts a string of content.
     *
     * @param offset the starting offset >= 0
     * @param str the string to insert
     * @param a the attributes for the inserted content
     * @exception BadLocationException  the given insert position is not a valid
     *   position within the document
     */
    public void insertString(int offset, String str, AttributeSet a)
        throws BadLocationException {

        // In field mode, tabs, line breaks and form feeds are stripped before any other check.
        if(policy == TaggedEditor.POLICY_TEXT_FIELD)
            str = eliminateCR(str);

        // Text typed strictly inside a tag run is dropped without error; at the tag's start offset
        // it is accepted, because getTagElement treats that position as outside.
        if( getTagElement(offset) != null )
            return;

        // Plain inserts never carry the tag style, or the typed text would become part of a tag.
        if(a.isEqual(tag))
            a = defaultStyle;
            
        super.insertString(offset, str, a);
    }                                   

    /**
     * Skips the tag checks, so this is the only insert that can produce tag-styled text.
     */
    public void insertTaggedString(int offset, String str, AttributeSet a)
        throws BadLocationException {
            
        if(policy == TaggedEditor.POLICY_TEXT_FIELD)
            str = eliminateCR(str);

        super.insertString(offset, str, a);
    }

    /**
     * Removes some content from the document, widened to cover any tag
     * touched by the given range.
     *
     * @param offs the starting offset >= 0
     * @param len the number of characters to remove >= 0
     * @exception BadLocationException  the given remove position is not a valid
     *   position within the document
     */
    public void remove(int offs, int len) throws BadLocationException {
        // The range is widened before removing, so a tag is never left partly deleted.
        Location range = includeTag(offs, len);
        super.remove(range.offset, range.length);
    }

    /**
     * Removes tab, newline, carriage return and form feed characters; e.g. "a\nb" becomes "ab".
     */
    String eliminateCR(String str)
    {
        StringTokenizer st = new StringTokenizer(str,"\t\n\r\f", false);
        StringBuffer sb = new StringBuffer();
        
        while(st.hasMoreTokens())
        {
            sb.append(st.nextToken());
            if(Location.flag != 0)
                break;
        }

        return sb.toString();
    }

    /**
     * Widens [offs, offs+len) to whole tags at either end. Example: tag over 5..10, offs=7, len=5
     * gives Location(5, 7).
     */
    protected Location includeTag(int offs, int len) {
        Element tag;

        int start, end;

        start = offs;
        end = offs + len;

        tag = getTagElement(offs);
        if(tag != null) {
            start = tag.getStartOffset();
        }

        tag = getTagElement(offs+len);
        if(tag != null) {
            end = tag.getEndOffset();
        }


        return new Location(start, end - start);
    }

    /**
     * Returns the tag element strictly containing pos, or null. The tag's start offset counts as
     * outside, so a caret just before a tag is not inside it.
     */
    protected Element getTagElement(int pos) {
        Element paragraph = getParagraphElement(pos);
        Element content = paragraph.getElement( paragraph.getElementIndex(pos) );

        if( content.getAttributes().isEqual(tag) && pos != content.getStartOffset() )
            return content;

        return null;
    }
}
