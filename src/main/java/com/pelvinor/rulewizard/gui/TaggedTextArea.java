/*
 * An empty subclass of JTextArea that behaves exactly like its parent.
 */
package com.pelvinor.rulewizard.gui;

import javax.swing.JTextArea;

public class TaggedTextArea extends JTextArea {

}
