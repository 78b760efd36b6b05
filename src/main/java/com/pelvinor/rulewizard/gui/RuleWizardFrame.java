/*
 * Command-line launcher that parses flags, loads an application's process definition when needed,
 * builds a RuleWizardPanel and hosts it in a frame. main strips an optional leading -debug and
 * hands the rest to run. run picks a panel constructor from the -t, -e and -a flags, and showIt
 * adds the panel, registers the frame as its listener and routes window closing to the panel's
 * cancel action. Finishing or cancelling ends the JVM, and a RuleWizardException during setup
 * prints a localized message and exits.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.AbstractDesignerContext;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.serializers.xml.ProcessSerializer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Class that is used to display the customization wizard panels in a frame.
 *
 * 
 */
public class RuleWizardFrame extends JFrame
	implements RuleWizardListener
{
  /**
   * Static so that static helpers such as setSystemLookAndFeel can use them.
   */
  static SharedResource shared = SharedResource.getInstance();
  JPanel mainPanel;
  static ResourceManager resMgr = ResourceManager.getInstance();
  RuleWizardPanel rwp;

  /**
   * constructor
   */
  public RuleWizardFrame()
  {
    super();

    // The look and feel is set before run builds the wizard panel, so the panel's components use
    // it.
    setSystemLookAndFeel();
    setTitle(resMgr.getString("RULE_WIZARD"));
  }

  public void customizationPerformed(RuleWizardEvent e)
  {
    // Both the finish and the cancel path end in System.exit.
    switch (e.getType())
    {
      case RuleWizardEvent.CUSTOMIZATION_FINISHED:
      	customizationFinished();
      	if(!DefaultEditor.z) {
      	  break;
      	}
      case RuleWizardEvent.CUSTOMIZATION_CANCELED:
        customizationCanceled();
        break;
    }
  }

	/**
	 * Built once at class initialization and printed by run for -help or an empty argument list.
	 */
	private static String help = createHelp();
	
	/** Creates application's help string */
	private static String createHelp()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("RuleWizard command options\n");
		buffer.append("Syntax:\n");
		buffer.append("  RuleWizard (-t rtu_name | -a app_name | -e rtp name) (option)*\n");
		buffer.append("  [-t] RuleTemplateUnit(.rtu) file name [specify full path]\n");
		buffer.append("  [-a] Application name on which you want to apply the wizard\n");
		buffer.append("  [-e] RuleTemplateParameter(.rtp) file name which you want to modify");
		buffer.append("[specify full path]\n");
		return buffer.toString();
	}
	
	/**
	 * Case-insensitive scan, so "-T" matches "-t"; an empty array gives false.
	 */
	public static boolean find_flag(String[] arg_v, String flag){
		boolean z = DefaultEditor.z;
		int i =0;
		while(i <arg_v.length){
			if(arg_v[i].equalsIgnoreCase(flag)){
				return true;
			}
			i++;
			if(z){
				break;
			}
		}
		return false;
	}
	
	/**
	 * Returns the element after the first matching flag that is not last:
	 * {"-t","a.rtu","-a","App"} with "-a" gives "App". A flag in the last position is skipped and
	 * scanning continues, ending in null if nothing else matches.
	 */
	public static String find_arg(String[] arg_v, String flag){
		boolean z = DefaultEditor.z;
		int i =0;
		while(i <arg_v.length){
			if(arg_v[i].equalsIgnoreCase(flag)){
				if(i<arg_v.length-1){
					return arg_v[i+1];
				}
			}
			i++;
			if(z){
				break;
			}
		}
		return null;
	}
	
	public void run(String[] args) throws RuleWizardException
  {
  	try{
  		// -help anywhere in the arguments wins over every other flag.
  		boolean showHelp = find_flag(args, "-help");
  		if (args.length == 0 || showHelp)
  		{
  			System.out.println(help);
  			return;
  		}
  		String ruleTemplateUnit = find_arg(args, "-t");
  		String appName = find_arg(args, "-a");
  		String rtpName = find_arg(args, "-e");
  		// -t is mandatory; without it no panel is built and the frame is never shown.
  		if(!find_flag(args, "-t")){
  			System.out.println("Please specify RuleTemplateUnit name.");
  			return;
  		}
  		File file = new File(ruleTemplateUnit);
  		// binarySearch needs sorted input, so the shared COMMON_WIZARDS array is sorted in place
  		// first. file.getName() drops the directory, so "/x/Foo.rtu" is looked up as "Foo.rtu".
  		Arrays.sort(RuleWizardConstants.COMMON_WIZARDS);
  		int wizardIndex = Arrays.binarySearch(RuleWizardConstants.COMMON_WIZARDS, file.getName());
  		// common wizards always need an application
  		if(wizardIndex >= 0){
  			if(!find_flag(args, "-a")){
  			System.out.println("Please specify Application name.");
  			return;
  			}
  		// appName comes from find_arg and is null when -a is the last argument.
  		ProcessTemplate pt = getProcessDefinition(appName);
  		pt.setName(appName);
  		String rulesPath = shared.getPathToRules(appName);
  			if(find_flag(args, "-t")){
  				if(find_flag(args, "-e")){
	  				if(find_flag(args, "-a")){
	  				rwp = new RuleWizardPanel(this, ruleTemplateUnit, pt,	rulesPath, rtpName);
	  				}
  				}else{
	  				if(find_flag(args, "-a")){
	  				rwp = new RuleWizardPanel(this, ruleTemplateUnit, pt,	rulesPath);
	  				}
  				}
  			}
  		}else if(find_flag(args, "-t") && find_flag(args, "-e") && find_flag(args, "-a")){
	  			ProcessTemplate pt = getProcessDefinition(appName);
	  			String rulesPath = shared.getPathToRules(appName);
	  			pt.setName(appName);
	  			rwp = new RuleWizardPanel(this, ruleTemplateUnit,	pt, rulesPath, rtpName);
  		}else if(find_flag(args, "-t") && find_flag(args, "-a")){
	  		ProcessTemplate pt = getProcessDefinition(appName);
	  		pt.setName(appName);
	  		String rulesPath = shared.getPathToRules(appName);
	  		rwp = new RuleWizardPanel(this, ruleTemplateUnit, pt,	rulesPath);
  		}else if(find_flag(args, "-t") && find_flag(args, "-e")){
	  			rwp = new RuleWizardPanel(this, ruleTemplateUnit,	rtpName);
  		}else if(find_flag(args, "-t")){
  				rwp = new RuleWizardPanel(this,	ruleTemplateUnit);
  		}
  	}catch(RuleWizardException rwe){
    // Exiting here means showIt is only reached once a panel has been built.
    System.out.println(resMgr.getString("ERR_EXIT_NO_GUI", new String[]{rwe.getMessage()}));
    System.exit(0);
  	}
    showIt();
  }
	
	/**
	 * Throws RuleWizardException when the process file can't be opened or parsed; run then
	 * prints the error and exits.
	 */
	public ProcessTemplate getProcessDefinition(String appName){
		ProcessTemplate pt = null;
		// Both the process file path and the rules path are resolved from the application name.
		String processFile = shared.getPTNameFullPath(appName);
		shared.getPathToRules(appName);
		// try-with-resources closes the stream; any failure, including a parse error, is wrapped
		// in RuleWizardException.
		try (FileInputStream fis =new FileInputStream(processFile)) {
			 Vector messages = new Vector();
			 AbstractDesignerContext context = new AbstractDesignerContext();
			 context.setMode(0);
			 pt = ProcessSerializer.read(context, fis, messages);
		} catch (Exception e) {
			throw new RuleWizardException(e);
		}
			return pt;
	}

	/**
   * This method builds the wizard's panels and lays them out in the frame.
   *
   * @param  ruleTemplateUnit  path to the file describing the Wizard
   */
	public void run(String ruleTemplateUnit,	ProcessTemplate pt, Vector pVector, String rtpName)
      throws RuleWizardException
  {
    try 
    {
      // Builds the panel through the static factory from values the caller supplies, with no flag
      // parsing; the last two arguments are fixed at null and false.
      rwp = RuleWizardPanel.create(
      	ruleTemplateUnit, pt, pVector, rtpName,null,false);      
    } 
    catch (RuleWizardException rwe) 
    {
      System.out.println(resMgr.getString("ERR_EXIT_NO_GUI", new String[]{rwe.getMessage()}));
      System.exit(0);
    }

    showIt();
  }

  /** handle user press of the cancel button. */
  private void customizationCanceled()
  {
    // Unregisters and then terminates the JVM with status 0; customizationFinished does the same.
    rwp.removeRuleWizardListener(this);
    System.exit(0);
  }

  /** handle user press of the finish button. */
  private void customizationFinished()
  {
    rwp.removeRuleWizardListener(this);
    System.exit(0);
  }

  /** sets Look and Feel to the system default Look and Feel */
	private static void setSystemLookAndFeel()
	{
  	boolean z = DefaultEditor.z;
  	try 
  	{
			// An empty or missing designer.plaf means SYSTEM. SYSTEM and CROSSPLATFORM are
			// keywords, and any other value is passed to UIManager as a look-and-feel class name.
			String plaf = shared.getConfProp("designer.plaf");
			if (plaf == null||plaf.trim().length() == 0){
				plaf = "SYSTEM";
			}
			if(plaf.equalsIgnoreCase("SYSTEM")){
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				if(!z) return;
			}
			if(plaf.equalsIgnoreCase("CROSSPLATFORM")){
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				if(!z) return;
			}
			if(plaf.trim().length()>0){
				UIManager.setLookAndFeel(plaf);
			}			
  	} 
  	catch(Throwable t) 
		{
			try {
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			} catch(Exception ignored) {}
    }
  }
  
  /**
   * this method lays out the wizard panels in the frame
   */
  private void showIt()
  {
    addWindowListener(new WindowAdapter()
    {
      // Closing the window goes through the panel's cancel action rather than disposing the frame
      // directly.
      public void windowClosing(WindowEvent e)
      {
        rwp.actionCancel();
      }
    });

    // "Center" is the BorderLayout constraint for the content pane's default layout.
    getContentPane().add(rwp, "Center");
    rwp.addRuleWizardListener(this);
		pack();
		shared.centerOnScreen(this);
  }

  /**
   * The method that is called by Java when the application is being run.
   *
   * @param  args -- command line arguments
   */
  public static void main(String[] args)
  		throws RuleWizardException
  {
  	boolean z = DefaultEditor.z;
  	// An empty argument list prints usage here and returns before run is reached.
  	if (args.length < 1)
	  {
	    System.out.println("Usage: RuleWizard [-debug] -t template_description_file.rtu" 
	    	+ " -e template_parameters.rtp -a appname");
	
	    return;
	  }
	
	  int count = args.length;
	  // -debug is only recognized as the first argument. With more arguments after it, debug
	  // output is enabled and the rest is copied into a shorter array: {"-debug","-t","a.rtu"}
	  // becomes {"-t","a.rtu"}.
	  if (args[0].equals("-debug"))
	  {
	    if (args.length < 2)
	    {
	      System.out.println("Usage: RuleWizard [-debug] template_description_file.rtu [template_parameters.rtp]");
	      return;
	    }
	    else
	    {
	      Debugger.setDebug(true);
	      count = args.length - 1;
	
	      String[] rest = new String[count];
	
	      for (int i = 0; i < rest.length; i++)
	      {
	          rest[i] = args[i + 1];
	          if(z) break;
	      }
	
	      args = rest;
	    }
	  }

    try 
    {
      new RuleWizardFrame().run(args);
    } 
    catch(RuleWizardException e) 
    {
      // An exception that reaches main is only printed; there is no explicit exit here.
      System.out.println(resMgr.getString("ERR_EXIT_NO_GUI",new String[]{e.getMessage()}));
    }
  }
}
