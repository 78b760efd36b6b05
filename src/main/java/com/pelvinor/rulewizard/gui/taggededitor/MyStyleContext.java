package com.pelvinor.rulewizard.gui.taggededitor;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Style context that takes the background color directly from the attributes.
 */
class MyStyleContext extends StyleContext
{

    /**
     * Uses the attribute set's own Background value, so each styled run paints its own fill.
     */
    public Color getBackground(AttributeSet a)
    {
        return StyleConstants.getBackground(a);
    }

}
