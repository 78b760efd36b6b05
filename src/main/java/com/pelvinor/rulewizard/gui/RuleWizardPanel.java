/*
 * Builds a Swing wizard that walks a user through a sequence of screen editors supplied by a
 * RuleWizard template, then reports the result to registered listeners. The static factories and
 * the constructors each create the RuleWizard, and most of them then call buildGUI. buildGUI lays
 * out an image column, a card deck of screens and a Help/Cancel/Prev/Next/Ok button row, then
 * shows the first reachable step. Navigation keeps curStep and curScreen in step through findStep
 * and changeStep, skipping screens marked skippable and enabling buttons by position and by edit
 * mode. Ok verifies and saves the current screen, runs customize and fires CUSTOMIZATION_FINISHED
 * with the returned path, while Cancel fires CUSTOMIZATION_CANCELED.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.RuleWizard;
import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.TPException;
import com.pelvinor.rulewizard.manager.ParseRuleWizardXML;
import com.pelvinor.rulewizard.substitution.MacroException;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.designer.event.DesignerActionEvent;
import com.pelvinor.tools.designer.panes.DesignerPanel;
import com.pelvinor.tools.foundation.process.ProcessTemplate;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class RuleWizardPanel extends JPanel implements ActionListener {
   
  /**
   * Shared insets for the buttons and the bottom panel: 3 px above and below, 5 px left and right.
   */
  private static final java.awt.Insets spacing = new java.awt.Insets(3,5,3,5);
  private static final String IMG_URL = "images/logo.jpg";
  private static final String ICON_URL = "images/rules.gif";
  /**
   * Fixed preferred size of the image label in the west column, applied whether or not an icon
   * loads.
   */
  private static final int IMG_WIDTH = 128;
  private static final int IMG_HEIGHT = 301;
  private javax.swing.JFrame owner;
  /**
   * Singleton handle used for config properties, error dialogs, the edit flag and placing the help
   * frame.
   */
  SharedResource shared = SharedResource.getInstance();
  
  private static final int HGAP = 6;
  private static final int VGAP = 6;  
  /**
   * Prefix for CardLayout card names; card n is named with this prefix plus its index, so
   * changeStep can show a screen by step number.
   */
  private static final String PAN_LABEL = "panel"; 
  
  /**
   * Index of the last screen, set by buildContentPanel to the screen count minus one, so 5 screens
   * give 4.
   */
  private int maxSteps = 0;
  /**
   * Index into screens of the displayed step; findStep and changeStep keep curScreen matching it.
   */
  private int curStep = 0;
  
  /**
   * Edit mode: the wizard starts at step 1 instead of 0, Prev can't go below 1, and Ok is enabled
   * on every step. It has to be set before buildGUI runs, because buildGUI reads it.
   */
  private boolean editInst = false;
  
  RuleWizard rw;
  
  JPanel imgPanel;
  JLabel imgLabel;
  JPanel buttonPanel;  
  CardLayout buttonCards;
  JButton butHelp;
  JButton butPrev;
  JButton butNext;
  JButton butOk;
  JButton butCancel;
  
  CardLayout cards;
  JPanel contentPanel;
  /**
   * Each element is cast to ScreenEditor, EditorIF and JPanel in turn, so it must be all three.
   */
  Vector screens;  
  
  ScreenEditor curScreen; 
  
  /**
   * Static, so every panel shares the ResourceManager that a factory or constructor assigned last;
   * buildButtonPanel reads its labels from it, so it must be set before buildGUI.
   */
  static ResourceManager resMgr;    
 
  /**
   * Created on the first Help press; changeStep refreshes it only once it exists.
   */
  DescriptionFrame descFrame;
  
  private ProcessTemplate processTemplate = null;
   
  /**
   * Creator
   * 
   * @param name String
   * @param process ProcessTemplate
   * @param RuleRequirements Vector
   * @param xmlDir String
   * @param locale Locale
   * 
   * @return RuleWizardPanel
   */
  public static RuleWizardPanel create(String name, ProcessTemplate process, Vector RuleRequirements, String xmlDir, Locale locale, boolean debug) throws RuleWizardException {
    // Converts the directory name to a File and delegates; the File overload turns it back into an
    // absolute path.
    return RuleWizardPanel.create(name, process, RuleRequirements, new File(xmlDir), locale, debug);
  }
  
  public static RuleWizardPanel create(String name, ProcessTemplate process, Vector RuleRequirements, File xmlDir, Locale locale, boolean debug) throws RuleWizardException {
    // The debug flag is set globally first, so the whole construction is traced.
    Debugger.setDebug(debug);
    String xmlDirName = "";
    // A null directory becomes an empty path string instead of failing here.
    if(xmlDir != null) {
      xmlDirName = xmlDir.getAbsolutePath();
    }
    try {
      // The resource manager is loaded before the constructor runs, because buildGUI takes the
      // button labels from it.
      if(locale != null) {
        resMgr = ResourceManager.getInstance(locale);
      }
      else {
        resMgr = ResourceManager.getInstance();
      }
    }
    catch(RuleWizardException e) {
      // Rethrows the same exception, so callers see the ResourceManager failure unwrapped.
      throw e;
    }
    return new RuleWizardPanel(name, process, RuleRequirements, xmlDirName, locale, debug);
  }
  
  /**
   * Builds only the RuleWizard: no GUI is laid out and resMgr is left as it was, so the returned
   * panel has no screens or buttons. Any Throwable, checked or not, is wrapped in a
   * RuleWizardException.
   */
  public static RuleWizardPanel createWizard(String name, ProcessTemplate process, Vector RuleRequirements, String xmlDir, boolean debug) throws RuleWizardException {
    Debugger.setDebug(debug);
    try {
      return new RuleWizardPanel(name, process, RuleRequirements, xmlDir);
    }
    catch(Throwable t) {
      throw new RuleWizardException(t);
    }
  }
  
  
  /**
   * Deleter
   * 
   * @param name String
   * @param tag String
   * @param templateXML String
   * @param xmlIn String
   * @param debug boolean
   * @throws RuleWizardException
   */
  public static void delete(String name, String tag, String templateXML, String xmlIn, boolean debug)
      throws RuleWizardException {
    Debugger.setDebug(debug);
    // The panel is built only for its side effect of constructing a RuleWizard with the delete
    // arguments, and is then discarded.
    new RuleWizardPanel(name, tag, templateXML, xmlIn, debug);

  }

  /**
   * Editor
   * 
   * @param name String
   * @param tag String
   * @param process ProcessTemplate
   * @param RuleRequirements Vector
   * @param xmlIn String
   * @param locale Locale
   * 
   * @return RuleWizardPanel
   */  
  public static RuleWizardPanel edit(String name, String tag, ProcessTemplate process, Vector RuleRequirements, String xmlIn, Locale locale, boolean debug) throws RuleWizardException {
    Debugger.setDebug(debug);
    
    // Same locale choice as create, done before construction because buildGUI needs the labels.
    try {      
      if(locale != null) {
        resMgr = ResourceManager.getInstance(locale);
      }
      else {        
        resMgr = ResourceManager.getInstance();
      }
    } 
    catch(RuleWizardException e) {
      throw e;
    }
    
    return new RuleWizardPanel(name, tag, process, RuleRequirements, xmlIn, locale, debug);
  }
  
  public String getRuleFileExtension(){
    // Reads the extension from the shared configuration, not from this panel's wizard.
    return shared.getConfProp("ruleeditor.rulefileextension");
  }
  
  public RuleWizard getRuleWizard(){
    return rw;
  }
    
  /**
   * 
   * 
   * @param name String
   * @param tag String
   * @param templateXML String
   * @param xmlDir String
   * @param debug boolean
   * @throws RuleWizardException
   */
  private RuleWizardPanel(String name, String tag, String templateXML, String xmlDir, boolean debug) throws RuleWizardException {
    try {
      rw = new RuleWizard(name, tag, templateXML, xmlDir);
    } catch(Throwable t) {
        shared.showError( null, t.getMessage() );      
        throw new RuleWizardException(t);
    }
  }

  /**
   *
   * @param name String
   * @param process ProcessTemplate
   * @param RuleRequirements Vector
   * @param xmlDir String
   * @throws Exception
   */
  private RuleWizardPanel(String name, ProcessTemplate process, Vector RuleRequirements, String xmlDir) throws Exception {
    processTemplate = process;
    rw = new RuleWizard(name, process, RuleRequirements, xmlDir);    
  }
  
  /**
   * 
   * 
   * @param tag String
   * @param process ProcessTemplate
   * @param RuleRequirements Vector
   * @param xmlIn String
   * @param locale Locale
   * @throws RuleWizardException
   */
  private RuleWizardPanel(String name, String tag, ProcessTemplate process, Vector RuleRequirements, String xmlIn, Locale locale, boolean debug) throws RuleWizardException {
    processTemplate = process;
    try {
      // Set before buildGUI so the wizard opens on step 1, and copied into the shared singleton.
      // Any failure, including one from buildGUI, is shown in an error dialog with no parent and
      // rethrown wrapped.
      editInst = true;
      shared.setEdit( editInst );
      rw = new RuleWizard(name, tag, process, RuleRequirements, xmlIn, locale);
      buildGUI(rw.getTemplate().buildGUIObjects());
    } catch(Throwable t) {
        shared.showError( null, t.getMessage() );
        throw new RuleWizardException(t);
    }
  }
  
  /**
   * 
   * 
   * @param process ProcessTemplate
   * @param RuleRequirements Vector
   * @param xmlDir String
   * @param locale Locale
   * @throws RuleWizardException
   */
  private RuleWizardPanel(String name, ProcessTemplate process, Vector RuleRequirements, String xmlDir, Locale locale, boolean debug) throws RuleWizardException {    
    processTemplate = process;
    
    // Preconditions are checked before the RuleWizard is built; a failure propagates as is.
    ParseRuleWizardXML.checkPreConditions(name, RuleRequirements, process);  
    
    rw = new RuleWizard(name, process, RuleRequirements, xmlDir, locale);
    buildGUI(rw.getTemplate().buildGUIObjects());
  }

  /**
   * Frame-owning variant: builds the GUI, then sets the owner's title, icon and fixed size from
   * the template.
   */
  public RuleWizardPanel (javax.swing.JFrame owner, String idName, ProcessTemplate process, String xmlDir) throws RuleWizardException {
    this.owner = owner;
    processTemplate = process;
    resMgr = ResourceManager.getInstance();
    rw = new RuleWizard(idName, process, xmlDir);
    buildGUI(rw.getTemplate().buildGUIObjects());
    customizeFrame(rw.getTemplate().getLabel(), rw.getTemplate().getIconUrl());
  }  
  public RuleWizardPanel (javax.swing.JFrame owner, String idName, ProcessTemplate process, String xmlIn, String xmlOut) throws RuleWizardException {
    this.owner = owner;
    processTemplate = process;
    resMgr = ResourceManager.getInstance();
    rw = new RuleWizard(idName, process, xmlIn, xmlOut);
    // Set before buildGUI so the wizard opens in edit mode on step 1.
    editInst = true;
    buildGUI(rw.getTemplate().buildGUIObjects());
    customizeFrame(rw.getTemplate().getLabel(), rw.getTemplate().getIconUrl());
  }  
  /**
   * No ProcessTemplate is set here, so actionOk skips the designer notification.
   */
  public RuleWizardPanel (javax.swing.JFrame owner, String idName) throws RuleWizardException {
    this.owner = owner;
    resMgr = ResourceManager.getInstance();
    rw = new RuleWizard(idName);
    buildGUI(rw.getTemplate().buildGUIObjects());
    customizeFrame(rw.getTemplate().getLabel(), rw.getTemplate().getIconUrl());
  }
  public RuleWizardPanel (javax.swing.JFrame owner, String idName, String xmlOut) throws RuleWizardException {
    this.owner = owner;
    resMgr = ResourceManager.getInstance();
    rw = new RuleWizard(idName, xmlOut);
    editInst = true;
    buildGUI(rw.getTemplate().buildGUIObjects());
    customizeFrame(rw.getTemplate().getLabel(), rw.getTemplate().getIconUrl());
  }

  /**
   * Matches the source by identity against each button; every check runs, but an event comes from
   * one button at most.
   */
  public void actionPerformed(ActionEvent evt) {
    Object src = evt.getSource();
    if(src == butNext)
      nextButtonAction();
    if(src == butPrev)
      prevButtonAction();
    if(src == butCancel)
      fireRuleWizardEvent(RuleWizardEvent.CUSTOMIZATION_CANCELED);
    if(src == butOk)
      actionOk();
    if(src == butHelp)
      helpButtonAction();    
  }

  //Event generation
  EventListenerList listenerList = new EventListenerList();
  RuleWizardEvent ruleWizardEvent = null;

  public void addRuleWizardListener(RuleWizardListener l) {
    listenerList.add(RuleWizardListener.class, l);
  }

  public void removeRuleWizardListener(RuleWizardListener l) {
    listenerList.remove(RuleWizardListener.class, l);
  }

  protected void notifyListeners(RuleWizardEvent customizationEvent) {
    Object[] listeners = listenerList.getListenerList();

    // EventListenerList stores class and listener pairs, so the loop steps by two from the end and
    // calls the most recently added listener first.
    for(int i = listeners.length-2; i>=0; i-=2) {
      if( listeners[i] == RuleWizardListener.class ) {
        ((RuleWizardListener)listeners[i+1]).customizationPerformed(customizationEvent);
      }
    }
  }

  protected void fireRuleWizardEvent( int eventType ) {
    notifyListeners(new RuleWizardEvent( eventType ));
  }

  protected void fireRuleWizardEvent( int eventType, String filePath, boolean edit ) {
    Debugger.println( "RuleWizardPanel.fireRuleWizardEvent generated file "+filePath );
    notifyListeners(new RuleWizardEvent( eventType, filePath, edit ));
  }

  private void actionOk() {
    // When verify fails nothing is saved and no event fires.
    if(curScreen.verify()) {
      // since a screen is to be saved
      curScreen.save();

      try {                
        // CUSTOMIZATION_FINISHED carries the path from customize(). Cancel fires
        // CUSTOMIZATION_CANCELED with no path.
        fireRuleWizardEvent( RuleWizardEvent.CUSTOMIZATION_FINISHED, rw.customize(), rw.isEditRequested() );                
        // The diagram is notified only when the template's reference is a DesignerPanel, and only
        // after the listeners have run.
        if(processTemplate != null && processTemplate.getReference() != null &&
           processTemplate.getReference() instanceof DesignerPanel) {          
          DesignerActionEvent addProcessEventAction = new DesignerActionEvent(this, 81);
          addProcessEventAction.setPage(1);
          addProcessEventAction.setFileType(5);
          ((DesignerPanel) processTemplate.getReference()).getDiagramPanel().fireActionPerformed(addProcessEventAction);
        }
      }
      catch(MacroException e) {
        // Every failure, including one thrown by a listener, is shown as a dialog over this
        // panel's root window.
        shared.showError( SwingUtilities.getRoot( this ), e.getMessage() );
      }
      catch(EditorException e) {
        shared.showError( SwingUtilities.getRoot( this ), e.getMessage() );
      }
      catch(TPException e) {
        shared.showError( SwingUtilities.getRoot( this ), e.getMessage() );
      }
      catch(Exception e) {
        shared.showError( SwingUtilities.getRoot( this ), e.getMessage() );
      }
    }
  }

  /**
   * Public way to fire the same cancel event that the Cancel button fires.
   */
  public void actionCancel() {
    fireRuleWizardEvent( RuleWizardEvent.CUSTOMIZATION_CANCELED );
  }

  /**
   * Uses the first letter of the label as the mnemonic, so "2 Next" gives 'N'; a label with no
   * letters gets no mnemonic.
   */
  private void setMnemonic(JButton but) {
    String butText = but.getText();
    for (int i = 0; i < butText.length(); i++) {
      if (Character.isLetter(butText.charAt(i))) {
        but.setMnemonic(butText.charAt(i));
        return;
      }
    }
  }

  private void buildButtonPanel() {
    // Tracks the widest preferred size among the five buttons; the whole Dimension is kept, so its
    // height also comes from the widest button.
    Dimension sameSize = new Dimension(0,0);

    butPrev = new JButton( resMgr.getString("WIZ_PREVIOUS") );
    if( sameSize.getWidth() < butPrev.getPreferredSize().getWidth() )
      sameSize = butPrev.getPreferredSize();
    butPrev.addActionListener( this );
    setMnemonic(butPrev);

    butNext = new JButton( resMgr.getString("WIZ_NEXT") );
    if( sameSize.getWidth() < butNext.getPreferredSize().getWidth() )
      sameSize = butNext.getPreferredSize();
    butNext.addActionListener( this );
    setMnemonic(butNext);

    butOk = new JButton( resMgr.getString("WIZ_OK") );
    if( sameSize.getWidth() < butOk.getPreferredSize().getWidth() )
      sameSize = butOk.getPreferredSize();
    butOk.addActionListener( this );
    setMnemonic(butOk);

    butCancel = new JButton( resMgr.getString("WIZ_CANCEL") );
    if( sameSize.getWidth() < butCancel.getPreferredSize().getWidth() )
      sameSize = butCancel.getPreferredSize();
    butCancel.addActionListener( this );
    setMnemonic(butCancel);

    butHelp = new JButton( resMgr.getString("WIZ_HELP") );
    if( sameSize.getWidth() < butHelp.getPreferredSize().getWidth() )
      sameSize = butHelp.getPreferredSize();
    butHelp.addActionListener( this );
    setMnemonic(butHelp);
    
    // All five buttons share one preferred size so the row is uniform whatever the label lengths.
    butPrev.setPreferredSize(sameSize);
    butNext.setPreferredSize(sameSize);
    butOk.setPreferredSize(sameSize);
    butCancel.setPreferredSize(sameSize);
    butHelp.setPreferredSize(sameSize);

    buttonPanel = new JPanel(new BorderLayout());
    JPanel bPan = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    bPan.setLayout(gbl);
    {
      // Help takes all spare width (weightx 1), anchors west, and fill NONE overrides the earlier
      // HORIZONTAL, so the other buttons are pushed to the right at their shared size.
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.insets = spacing;
      gbc.anchor=java.awt.GridBagConstraints.WEST;
      gbl.setConstraints(butHelp, gbc);
      bPan.add(butHelp);
      
      gbc.weightx = 0;
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.anchor=java.awt.GridBagConstraints.EAST;
      gbc.insets = spacing;
      gbl.setConstraints(butCancel, gbc);
      bPan.add(butCancel);

      gbc.weightx = 0;
      gbc.gridx = 2;
      gbc.gridy = 0;
      // Prev has no right inset and Next has no left inset, so the pair sits flush together.
      gbc.insets = new java.awt.Insets(3,5,3,0);
      gbl.setConstraints(butPrev, gbc);
      bPan.add(butPrev);

      gbc.weightx = 0;
      gbc.gridx = 3;
      gbc.gridy = 0;
      gbc.insets = new java.awt.Insets(3,0,3,5);
      gbl.setConstraints(butNext, gbc);
      bPan.add(butNext);

      gbc.weightx = 0;
      gbc.gridx = 4;
      gbc.gridy = 0;
      gbc.insets = spacing;
      gbl.setConstraints(butOk, gbc);
      bPan.add(butOk);

      buttonPanel.add(bPan);
    }
    
  }

  private void buildImgPanel() {
    imgLabel = new JLabel();
    imgLabel.setHorizontalAlignment(SwingConstants.CENTER);
    imgLabel.setVerticalAlignment(SwingConstants.CENTER);
    imgLabel.setVerticalTextPosition(SwingConstants.CENTER);
    imgLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    imgLabel.setBorder( BorderFactory.createCompoundBorder(
        BorderFactory.createLoweredBevelBorder(),
        BorderFactory.createEmptyBorder(5,5,5,5)
      )
    );
    // Wraps the bevel-plus-padding border in an outer empty border that adds 2 px below.
    imgLabel.setBorder( BorderFactory.createCompoundBorder(
        BorderFactory.createEmptyBorder(0,0,2,0), imgLabel.getBorder()
      )
    );
    
    imgLabel.setPreferredSize( new Dimension(IMG_WIDTH, IMG_HEIGHT) );
    
    imgPanel = new JPanel();
    imgPanel.add( imgLabel );
  }

  private void buildContentPanel(Vector screens) {
    this.screens = screens;
    EditorIF editor;
    Iterator it = screens.iterator();
    cards = new CardLayout();
    cards.setVgap(0);
    contentPanel = new JPanel( cards );
    maxSteps = 0;
    while(it.hasNext()) {
      editor = (EditorIF)it.next();
      // Cards are named with the prefix plus 0, 1, 2 and so on in vector order, with maxSteps
      // counting up as each is added; showGUI runs on each screen as it is added.
      contentPanel.add( (JPanel)editor, PAN_LABEL + maxSteps++ );
      editor.showGUI();
    }
    // Turns the count into the last index: 4 screens give maxSteps 3, and an empty vector leaves
    // it at -1.
    maxSteps --;
  }
  
  private JPanel buildSeparatorPanel() {
    JPanel sepPanel = new JPanel();    
    sepPanel.setBorder(BorderFactory.createEtchedBorder());
    // A 2 px high etched strip; its width comes from the horizontal fill in the bottom panel.
    sepPanel.setPreferredSize(new Dimension(10, 2));    
    return sepPanel;
  }

  private void buildGUI(Vector screens) {
    setLayout(new BorderLayout());
    setMinimumSize( new Dimension(550, 320) );
    buildImgPanel();
    add( imgPanel, BorderLayout.WEST );        
      
    JPanel bottomPanel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
    gbc.fill=java.awt.GridBagConstraints.HORIZONTAL;
    gbc.insets=spacing;
    bottomPanel.setLayout(gbl);
    
    JPanel separatorPanel = buildSeparatorPanel();    
    gbc.weightx=1.0;    
    gbc.gridx=0;
    gbc.gridy=0;
    gbc.insets=new Insets(3,5,3,5);
    gbl.setConstraints(separatorPanel,gbc);
    
    bottomPanel.add(separatorPanel);
    
    
    buildButtonPanel();    
    gbc.weightx=1.0;    
    gbc.gridx=0;
    gbc.gridy=1;        
    gbl.setConstraints(buttonPanel,gbc);
    
    bottomPanel.add(buttonPanel);
    
    
    add( bottomPanel, BorderLayout.SOUTH );        

    buildContentPanel(screens);
    add( contentPanel, BorderLayout.CENTER );
    
    // Step 0 is never shown in edit mode, because the search starts at step 1, so edit mode needs
    // at least two screens for elementAt to succeed.
    curStep = 0;
    if(editInst)
      curStep = 1;
    // changeStep uses the buttons, cards and image label, so it runs only after all of them are
    // built above.
    changeStep( findStep(true) );    
  }

  public int getScreenCount() throws RuleWizardException {
    Vector screenEditors = rw.getTemplate().buildGUIObjects();
    // Builds the template's GUI objects again instead of reading screens, and returns their number
    // minus 3, so 7 objects give 4.
    return screenEditors.size() - 3;
  }

  public Vector getScreens() throws RuleWizardException {    
    Vector screenEditors = rw.getTemplate().buildGUIObjects();
    screenEditors.remove(0);
    return screenEditors;
  }

  public boolean isScreenSkippable(ScreenEditor screenEditor) {
    return screenEditor.isSkippable();
  }

  public int getEditorCount(ScreenEditor screenEditor) {
    Vector editorList = screenEditor.getEditors();
    // Returns the editor list size minus one, matching the element that getEditors drops.
    return editorList.size() - 1;
  }

  public Vector getEditors(ScreenEditor screenEditor) {
    Vector editorList = screenEditor.getEditors();
    editorList.remove(0);
    return editorList;
  }

  /**
   * Moves curStep in the given direction until it reaches a screen that is not skippable. It
   * leaves curScreen on that screen and returns its index. A skippable first screen turns the
   * search forward, and the last screen is kept even when skippable, so Ok stays reachable.
   */
  private int findStep(boolean next) {
    boolean loop = true;
    while(loop) {
      curScreen = (ScreenEditor)screens.elementAt(curStep);
      // With maxSteps 3 and screens 1 and 2 skippable, Next from 0 sets curStep to 1, and the loop
      // moves on to 2 and then 3, where it stops. Prev from 3 goes to 2, 1, then 0; if screen 0 is
      // skippable too, the direction flips and the search ends back at 3.
      if(curScreen.isSkippable() && curStep < maxSteps) {        
        if(curStep == 0)
          next = true;
        if(next)
          curStep ++;
        else
          curStep --;
        loop = true;
      }
      else {
        loop = false;
      }
    }
    return curStep;
  }

  private void changeStep( int theStep ) {
    // Step 0 disables Prev, the last step disables Next and enables Ok, and middle steps enable
    // both arrows. Apart from the last step, Ok is enabled only in edit mode. With one screen
    // (maxSteps 0) both branches run, leaving Prev and Next off and Ok on.
    if(theStep == 0 || theStep == maxSteps) {
      if(theStep == 0) {
        if(maxSteps != 0)
          adjustButtons(butNext, true);
        adjustButtons(butPrev, false);

        if(editInst) {
          adjustButtons(butOk, true);
        }
        else
          adjustButtons(butOk, false);
      }
      if(theStep == maxSteps) {
        adjustButtons(butNext, false);
        adjustButtons(butOk, true);
        if(maxSteps != 0)
          adjustButtons(butPrev, true);
      }
    }
    else {
      adjustButtons(butNext, true);
      adjustButtons(butPrev, true);
      if(editInst) {
        adjustButtons(butOk, true);
      }
      else
        adjustButtons(butOk, false);
    }
    // The screen loads its data before its card is shown, and focus is requested after the card is
    // shown; the image is the screen's own or the default logo.
    curScreen = (ScreenEditor)screens.elementAt(theStep);
    curScreen.load();
    setImage(curScreen.getImage());
    cards.show(contentPanel, PAN_LABEL+theStep);
    curScreen.setFocus();
    // Once the help frame exists, it is reloaded with the template's help macro on every step
    // change.
    if(descFrame != null) {
      descFrame.setMacroData(rw.getTemplate().getHelpMacro());
      descFrame.load();
    }
  }

  private void setImage(String imgLoc) {
    imgLabel.setIcon( buildImageIcon( imgLoc, IMG_URL ) );
  }

  private ImageIcon buildImageIcon( String imageURI, String defaultImageURI ) {      
    // A null or empty name falls back to the default, and so does a name the class loader can't
    // find, so a missing screen image shows the logo.
    if(imageURI == null || imageURI.equals("")) {
      imageURI = defaultImageURI;
    }
    URL imgURL = this.getClass().getClassLoader().getResource(imageURI);
    if(imgURL == null ) {
      imgURL = this.getClass().getClassLoader().getResource(defaultImageURI);
    }      
    return new ImageIcon(imgURL);
  }
  
  private void adjustButtons(JButton b, boolean enableDisable) {
    b.setEnabled(enableDisable);
  }

  private void nextButtonAction() {
    // Next does nothing at the last step; otherwise it advances only when verify passes, and saves
    // the screen before leaving it.
    if( curStep < maxSteps ) {
      if( curScreen.verify() ) {
        curScreen.save();
        curStep ++;
        changeStep( findStep(true) );
      }
    }
  }

  private void prevButtonAction() {
    // Prev neither verifies nor saves the current screen; the floor is 1 in edit mode, matching
    // the start step buildGUI picks.
    int min = 0;
    if(editInst)
      min = 1;
    if( curStep > min ) {
      curStep --;
      changeStep( findStep(false) );
    }
  }

  private void helpButtonAction() {
    // The first press creates the frame, owned by the root window as a Dialog or a Frame, loads it
    // and places it near the parent; later presses only make it visible again.
    if( descFrame == null ) {
      if(SwingUtilities.getRoot(this) instanceof Dialog) {
        descFrame = new DescriptionFrame( (Dialog)SwingUtilities.getRoot(this) );
      }
      else {
        descFrame = new DescriptionFrame( (Frame)SwingUtilities.getRoot(this) );
      }
      descFrame.setMacroData(rw.getTemplate().getHelpMacro());
      descFrame.load();
      shared.displayNearParent( descFrame, SwingUtilities.getRoot(this) );
      return;
    }
    if(!descFrame.isVisible())
      descFrame.setVisible(true);
  }  
  
  private void customizeFrame(String title, String iconUrl) {
    // Only panels built with an owner frame change it; the frame is made non-resizable and gets
    // the template icon, or the default rules icon.
    if(owner != null) {
      owner.setTitle(title);
      owner.setResizable(false);
      ImageIcon ic = buildImageIcon(iconUrl, ICON_URL);
      if(ic != null)
        owner.setIconImage( ic.getImage() );
    }
  }

}
