/*
 * Shows a macro's string value as read-only HTML in a scrolling pane under a titled border.
 * initGUI sets the preferred size, showGUI builds the pane at that size, and load fills it, so the
 * calls must run in that order. save and verify do nothing, and activated hyperlinks are only
 * logged.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.Debugger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.StringReader;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class DescriptionEditor extends DefaultEditor implements HyperlinkListener
{

    public void initGUI(Hashtable ht)
    {
        // A missing key leaves the field unchanged, which is zero by default, while a value that
        // does not parse falls back to 400 wide or 150 high. Example: "abc" gives 400 and "320"
        // gives 320.
        String widthStr = (String)ht.get("width");
        if(widthStr != null)
            try
            {
                width = Integer.parseInt(widthStr);
            }
            catch(NumberFormatException nfe)
            {
                width = 400;
            }
        String heightStr = (String)ht.get("height");
        if(heightStr != null)
            try
            {
                height = Integer.parseInt(heightStr);
            }
            catch(NumberFormatException nfe)
            {
                height = 150;
            }
    }

    public MacroDataIF getMacroData()
    {
        return desc;
    }

    public void setMacroData(MacroDataIF mdif)
    {
        desc = mdif;
    }

    public void load()
    {
        try
        {
            // Reading into a new HTMLDocument replaces the whole content; any Throwable while
            // reading shows "?" instead.
            descEditor.read(new StringReader(desc.getStringValue()), new HTMLDocument());
        }
        catch(Throwable t)
        {
            descEditor.setText("?");
        }
    }

    public void save()
    {
    }

    public boolean verify()
    {
        return true;
    }

    public void showGUI()
    {
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), label));
        setLayout(new BorderLayout());
        // The pane is created here, so load must not run before showGUI.
        descEditor = new JEditorPane();
        descEditor.addHyperlinkListener(this);
        descEditor.setContentType("text/html");
        descEditor.setEditable(false);
        scroll = new JScrollPane(descEditor, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setPreferredSize(new Dimension(width, height));
        add(scroll, "Center");
    }

    public void setFocus()
    {
    }

    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        try
        {
            // Only ACTIVATED events, that is clicks, are logged; ENTERED and EXITED events are
            // ignored.
            if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
                Debugger.println("DescriptionEditor.hyperlinkUpdate desc " + e.getDescription() + " url " + e.getURL());
        }
        catch(NumberFormatException numberformatexception)
        {
            throw numberformatexception;
        }
    }

    int width;
    int height;
    JEditorPane descEditor;
    JScrollPane scroll;
    MacroDataIF desc;
}
