/*
 * Builds a titled panel where the user picks either a readable dataslot or a performer, each from
 * its own combo box chosen by a pair of grouped radio buttons, and turns that pick into a string.
 * showGUI must run first: it fills both combos from a ProcessDataIF, keeps the source vectors,
 * registers this panel as the radios' listener and clicks the first radio that has entries.
 * actionPerformed then keeps only the chosen radio's combo enabled, and getSelectedString reads
 * the chosen radio and combo back out. The Select button is built and exposed here but gets no
 * listener in this class.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.process.ProcessPerformerIF;
import com.pelvinor.tools.foundation.editors.EditorComboBox;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * a panel contaning data slot and performers
 */
public class SlotPerformerPanel extends JPanel implements ActionListener
{
  private ResourceManager resMgr = ResourceManager.getInstance();

  private JRadioButton radSlot = new JRadioButton();
  private EditorComboBox comSlot;
  private JRadioButton radPerform;
  private EditorComboBox comPerform;
  private ButtonGroup butGroup;
  private JButton butSelect;
  private ProcessDataIF pd;
  /**
   * Source lists from showGUI; actionPerformed enables a combo only when its list is non-null and
   * non-empty, and getSelectedString indexes performers by the performer combo's selected index.
   */
  private Vector dataslots, performers;

  /**Constructor*/
  public SlotPerformerPanel(String lblTitle)
  {
    radSlot.setText(resMgr.getString("DATASLOTS")+" ");
    comSlot = new EditorComboBox();
    butSelect= new JButton(resMgr.getString("SELECT"));
    // The mnemonic is the first character of the localized label, so the SELECT resource string
    // must not be empty.
    butSelect.setMnemonic(butSelect.getText().charAt(0));
    radPerform = new JRadioButton();
    radPerform.setText(resMgr.getString("PERFORMERS"));
    comPerform = new EditorComboBox();
    // The group makes the two radios mutually exclusive, so at most one branch of
    // getSelectedString applies.
    butGroup = new ButtonGroup();
    butGroup.add(radSlot);
    butGroup.add(radPerform);

    JPanel mainPan = new JPanel(new BorderLayout());
    TitledBorder titBor= BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),lblTitle);
    mainPan.setBorder(titBor);

    JPanel ptop = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel pSlot = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel pLeftSpc= new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel pSpc= new JPanel( new FlowLayout(FlowLayout.CENTER));
    JPanel pSpcSlot= new JPanel( new FlowLayout(FlowLayout.CENTER));
    JPanel pSpcPerf= new JPanel( new FlowLayout(FlowLayout.CENTER));

    JPanel pPerf = new JPanel( new FlowLayout(FlowLayout.LEFT));
    JPanel pSpcBottom= new JPanel( new FlowLayout(FlowLayout.CENTER));
    JPanel pBottom= new JPanel( new FlowLayout(FlowLayout.LEFT));

    JPanel pleft = new JPanel();
    pleft.setLayout(new BoxLayout(pleft,BoxLayout.Y_AXIS));
    JPanel pcenter = new JPanel();
    pcenter.setLayout(new BoxLayout(pcenter,BoxLayout.Y_AXIS));
    JPanel pright = new JPanel();
    pright.setLayout(new BoxLayout(pright,BoxLayout.Y_AXIS));


    // Radios go in the west column and combos in the centre column, one row each; the empty
    // FlowLayout panels act as spacers so each radio lines up with its combo, and the east column
    // puts the Select button between spacers.
    mainPan.add(pleft,BorderLayout.WEST);
    mainPan.add(pcenter, BorderLayout.CENTER);
    mainPan.add(pright, BorderLayout.EAST);


    pleft.add(ptop);
    ptop.add(radSlot);

    pcenter.add(pSlot);
    pSlot.add(comSlot);

    pleft.add(pSpcSlot);
    pcenter.add(pSpc);

    pleft.add(pLeftSpc);
    pLeftSpc.add(radPerform);

    pcenter.add(pPerf);
    pPerf.add(comPerform);

    pright.add(pSpcBottom);
    pright.add(pBottom);
    pBottom.add(butSelect);
    pright.add(pSpcPerf);

    setLayout(new BorderLayout());
    add(mainPan, BorderLayout.CENTER);
  }


	public JRadioButton getSlotRadio(){
		return radSlot;
	}
	public JRadioButton getPerformerRadio()
  	{
  		return radPerform;
  	}

	public EditorComboBox getSlotCombo()
  	{
  		return comSlot;
  	}
  	public EditorComboBox getPerformerCombo()
  	{
    	return comPerform;
  	}

	public JButton getSelectButton()
  	{
  		return butSelect;
  	}


	/** Invoked when an action occurs */
  	public void actionPerformed(ActionEvent event)
  	{
    	Object source = event.getSource();

    	// Dataslot radio: the performer combo is always disabled, but the slot combo is enabled
    	// only when showGUI found at least one dataslot.
    	if(source == getSlotRadio())
    	{
     		getPerformerCombo().setEnabled(false);
      		if  ((dataslots!=null) && (dataslots.size()>0))
      			{
 					getSlotCombo().setEnabled(true);
      				if (!SendMailPanel.z) return ;
                }
  	    }

       	if(source == getPerformerRadio())
    	{
      		// Mirror of the slot branch: the performer combo is enabled only when performers
      		// exist, and the slot combo is always disabled.
      		if ((performers != null) && (performers.size()>0))
      		{
        		getPerformerCombo().setEnabled(true);
      		}
      		getSlotCombo().setEnabled(false);
    	}

  	}

  	private String getRealName(String name,ProcessDataIF pdif)
  	{
      	Dataslot ds= (Dataslot)(pdif.getDesignerDataslotByName(name));
      	if (ds==null) return name;
      	if (ds.isSystem())
        	return ("@"+name);
      	else
        	return name;
  	}

  	public void showGUI (ProcessDataIF pdif)
  	{
    	boolean flowFlag =SendMailPanel.z;
    	// Listeners are registered here rather than in the constructor, so radio clicks before
    	// showGUI do not toggle the combos.
    	getSlotRadio().addActionListener(this);
    	getPerformerRadio().addActionListener(this);

		//populate dataslot combo
    	dataslots = pdif.getReadableDataslots();
    	for(int i=0;i<dataslots.size();i++)
    	{
      		String temp = (String)dataslots.elementAt(i);
      		// The getRealName form is the first argument, the one getSelectedString reads back
      		// through getValue, so a system slot yields text such as < dataslot @Priority >.
      		getSlotCombo().addItem(getRealName(temp,pdif),temp , pdif.getDataslotTypeIcon(temp));
      		if(flowFlag)break;
    	}
    	// With no readable dataslots both the slot radio and its combo are disabled, leaving only
    	// the performer choice.
    	if ((dataslots==null) || (dataslots.size()<=0))
    	{
      		getSlotCombo().setEnabled(false);
      		getSlotRadio().setEnabled(false);
   		}

		//populate performer combo
		performers = pdif.getAllPerformers();
		// Items are added in the vector's order, which getSelectedString relies on to map the
		// performer combo's selected index back to its ProcessPerformerIF.
		for(int i=0;i<performers.size();i++)
    	{
      		String temp =((ProcessPerformerIF)performers.elementAt(i)).getName();
      		getPerformerCombo().addItem(getRealName(temp,pdif),temp , pdif.getDataslotTypeIcon(temp));
      		if(flowFlag)break;
    	}
    	if ((performers==null)||(performers.size()<=0))
    	{
      		getPerformerCombo().setEnabled(false);
      		getPerformerRadio().setEnabled(false);
    	}

    	// doClick fires actionPerformed, so the initial choice also sets which combo is enabled;
    	// dataslots take priority over performers, and with neither both radios stay unselected.
    	if ((dataslots!=null) && (dataslots.size()>0))
    	{
      		getSlotRadio().doClick();
      		return;
    	}
    	if ((performers!=null) && (performers.size()>0))
    	{
      		getPerformerRadio().doClick();
      		return;
    	}

  	}

  	/**
  	 * Builds the text for the current pick: a dataslot becomes < dataslot NAME >, a performer that
  	 * is itself a dataslot becomes < performer NAME >, and any other performer is its bare name,
  	 * such as Manager; with no radio selected the result is the initial empty string.
  	 */
  	public String getSelectedString()
  	{
    	String selected="";
		if (getSlotRadio().isSelected())
    	{
      		selected = "< dataslot " + (String)getSlotCombo().getValue()+ " >";
    	}

    	if (getPerformerRadio().isSelected())
    	{
      		String performerName =(String)getPerformerCombo().getValue();
      		boolean isDataslot =(((ProcessPerformerIF)performers.elementAt(getPerformerCombo().getSelectedIndex())).isDataslot()) ;
      		if(isDataslot)
      		{
        		 selected = "< performer "+performerName+" >";
        		 if (!SendMailPanel.z ) return (selected);
      		}
      		 selected =performerName;
    	}
    	return selected;

  	}
}
