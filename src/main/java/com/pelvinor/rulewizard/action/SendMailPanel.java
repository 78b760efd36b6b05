/*
 * Builds the editor for a send-mail action: one-line To, From and Subject areas beside their
 * labels, with a scrollable multi-line body below, each reachable through a getter so editors can
 * read and fill them. A TextChecker on each one-line area blocks Enter and makes Tab move focus to
 * the next area in focusArr order. The action data classes and TextChecker read the static flag.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SendMailPanel extends JPanel {
  private JTextArea taTo;

  private JTextArea taFrom;

  private JTextArea taSubject;

  private JTextArea taBody;

  /**
   * Field initializers run before the constructor body, so this array holds four nulls until the
   * end of the constructor fills it.
   */
  private JTextArea[] focusArr ={taTo,taFrom,taSubject,taBody};
  /**
   * Starts false; each reader copies it at the start of its call.
   */
  public static boolean flag = false;
  /**
   * Static control flag read by the action editors and action data classes; stays false.
   */
  public static boolean z = false;
  public SendMailPanel() {
    // rows sets the height of the body only, while columns sets the width of all four areas.
    this(8, 50);
  }

  public SendMailPanel(int rows, int columns) {

    ResourceManager resMgr;
    resMgr = ResourceManager.getInstance();
    setLayout(new BorderLayout());
    JTextField txField = new JTextField();
    JLabel labTo = new JLabel(resMgr.getString("TO").trim());
    labTo.setForeground(Color.black);
    taTo = new JTextArea(1, columns);
    // Borrowing a text field's border makes the one-line areas look like text fields.
    taTo.setBorder(txField.getBorder());
    taTo.addKeyListener(new TextChecker());

    JLabel labFrom = new JLabel(resMgr.getString("FROM").trim());
    labFrom.setForeground(Color.black);
    taFrom = new JTextArea(1, columns);
    taFrom.setBorder(txField.getBorder());
    taFrom.addKeyListener(new TextChecker());

    JLabel labSubject = new JLabel(resMgr.getString("SUBJECT").trim());
    labSubject.setForeground(Color.black);
    taSubject = new JTextArea(1, columns);
    taSubject.setBorder(txField.getBorder());
    taSubject.addKeyListener(new TextChecker());

    taBody = new JTextArea(rows, columns);
    JScrollPane spane = new JScrollPane(taBody, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JPanel parentPane = new JPanel();
    parentPane.setLayout(new BoxLayout(parentPane, BoxLayout.X_AXIS));

    // These empty panels serve as spacers above each area.
    JPanel space1 = new JPanel();
    JPanel space2 = new JPanel();
    JPanel space3 = new JPanel();
    JPanel space4 = new JPanel();

    JPanel toPane = new JPanel();
    toPane.setLayout(new GridLayout(3, 0));
    toPane.add(labTo);
    toPane.add(labFrom);
    toPane.add(labSubject);

    JPanel textPane = new JPanel();
    textPane.setLayout(new BoxLayout(textPane, BoxLayout.Y_AXIS));
    textPane.add(space1);
    textPane.add(taTo);
    textPane.add(space2);
    textPane.add(taFrom);
    textPane.add(space3);
    textPane.add(taSubject);

    parentPane.add(toPane);
    parentPane.add(Box.createHorizontalStrut(10));
    parentPane.add(textPane);

    JPanel bodyPane = new JPanel();
    bodyPane.setLayout(new BoxLayout(bodyPane, BoxLayout.Y_AXIS));
    bodyPane.add(space4);
    bodyPane.add(spane);

    add(parentPane, BorderLayout.NORTH);
    add(bodyPane, BorderLayout.CENTER);

    focusArr[0] = taTo;
    focusArr[1] = taFrom;
    focusArr[2] = taSubject;
    focusArr[3] = taBody;
  }

  public JTextArea getToTA() {
    return taTo;
  }

  public JTextArea getFromTA() {
    return taFrom;
  }

  public JTextArea getSubjectTA() {
    return taSubject;
  }

  public JTextArea getBodyTA() {
    return taBody;
  }

  class TextChecker extends KeyAdapter implements ActionListener {
    
    public void actionPerformed(ActionEvent e) {
    }
    
    public void keyPressed(KeyEvent e) {
		boolean flag = SendMailPanel.flag;
      // Consuming Enter keeps the one-line areas to a single line.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        Toolkit.getDefaultToolkit().beep();
        e.consume();
        return;
      }

      if (e.getKeyCode() == KeyEvent.VK_TAB) {
        e.consume();
        // The body is last in focusArr and has no TextChecker, so Tab inside the body is not
        // handled here.
        for (int i=0; i<focusArr.length-1; i++) {
          if (focusArr[i].equals(e.getComponent()))
            focusArr[i+1].requestFocus();
		if(flag) break;
        }

        return;
      }
    }
  }
}
//SendMailPanel
