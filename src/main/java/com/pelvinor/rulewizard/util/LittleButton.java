package com.pelvinor.rulewizard.util;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * A small "..." browse button as high as the text field it stands beside.
 */
public class LittleButton extends JButton {

    public LittleButton(JTextField field) {
        super("...");
        setMargin(new Insets(0, 2, 0, 2));
        int h = field.getPreferredSize().height;
        setPreferredSize(new Dimension(Math.max(h, getPreferredSize().width), h));
    }
}
