package com.pelvinor.rulewizard.manager;

import com.pelvinor.interfaces.foundation.process.IProcessTemplate;
import com.pelvinor.interfaces.rules.IRuleDescriptor;
import com.pelvinor.interfaces.rules.IRuleManager;
import com.pelvinor.rulewizard.RuleWizard;
import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.gui.RuleWizardDialog;
import com.pelvinor.rulewizard.gui.RuleWizardGUIEditor;
import com.pelvinor.rulewizard.gui.RuleWizardPanel;
import com.pelvinor.rulewizard.gui.ScreenEditor;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.ProcessTemplate;
import com.pelvinor.tools.foundation.process.worksteps.WorkstepType;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Manages rules in a process template (ProcessTemplate). It is the gateway API
 * to Rule Wizard Enterprise Edition.
 */
public class RuleManager implements IRuleManager {
	/**
	 * Each manager has its own configuration reader, and most of the query methods below delegate
	 * to it.
	 */
	private ManageRWConfXML manageRWConfXML = new ManageRWConfXML();
	/**
	 * Shared singleton, used for configuration properties and file name helpers.
	 */
	private static SharedResource shared = SharedResource.getInstance();
	/**
	 * Set by openRuleEditor, and replaced on every call to it.
	 */
	private Class clsRuleEditor = null;

	/**
	 * A new browser instance is created on every openRuleEditor call.
	 */
	private Object insRuleEditor = null;

	/**
	 * Starts true. A failed load or instantiation in openRuleEditor sets it to false, and loading
	 * the browser class sets it back to true.
	 */
	private boolean enabled = true;
	
	/**
	 * Null until setClassLoader is called. It is handed to ParseRuleWizardXML before each of that
	 * parser's static calls.
	 */
	ClassLoader clsLoader = null;

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns all the rules based on a keyword and the existence of the
	 * rulemodules in process instance specified as arguments.
	 * 
	 * @param String
	 *            processInstancePath
	 * @return java.util.Hashtable
	 * @throws RuleWizardException
	 */
	public Hashtable getWizardInstances(String processInstancePath)
			throws RuleWizardException {
		return manageRWConfXML.getRWConfValues(processInstancePath);
	}

	/**
	 * Returns all wizard names defined in a wizard template file.
	 * 
	 * @return java.util.Hashtable
	 * @throws RuleWizardException
	 */
	public Hashtable getAllWizards() throws RuleWizardException {
		// The parser's class loader is set through a static method, so the loader is shared by
		// every manager. Setting it again before each call makes the parser use this manager's
		// loader.
		ParseRuleWizardXML.setClassLoader(clsLoader);
		return ParseRuleWizardXML.getAllWizards();
	}
	
	public String getTolltipMessage(String wizardName, Vector worksteps, IProcessTemplate tmp, String processInstancePath) throws RuleWizardException {
		ParseRuleWizardXML.setClassLoader(clsLoader);
		// tmp must be a ProcessTemplate, or the cast throws ClassCastException.
		return ParseRuleWizardXML.getTolltipMessage(wizardName, worksteps, (ProcessTemplate)tmp);
    } 

	/**
	 * Creates a rule with all the user selected attributes.
	 * 
	 * @param Component
	 *            frameOrDialog
	 * @param String
	 *            wzdFile
	 * @param IProcessTemplate
	 *            tmp
	 * @param Vector
	 *            worksteps
	 * @param File
	 *            pathToRules
	 * @param Locale
	 *            locale
	 * @param boolean
	 *            debug
	 * @return boolean
	 * @throws RuleWizardException
	 */
	public boolean create(Component frameOrDialog, String wzdFile,
			IProcessTemplate tmp, Vector worksteps, File pathToRules, Locale locale, boolean debug)
			throws RuleWizardException {
		
		// The panel is built first, so a bad wizard file or template fails here before any dialog
		// exists.
		RuleWizardPanel rwpanel = RuleWizardPanel.create(wzdFile,
				(ProcessTemplate) tmp, worksteps, pathToRules, locale, debug);

		// RuleWizardDialog takes only a Frame or Dialog owner. If the root window is neither, or
		// null, no dialog is made.
		Component cmp = SwingUtilities.getRoot(frameOrDialog);
		RuleWizardDialog rwd = null;

		if (cmp instanceof Frame)
			rwd = new RuleWizardDialog((Frame) cmp, rwpanel);
		else if (cmp instanceof Dialog)
			rwd = new RuleWizardDialog((Dialog) cmp, rwpanel);

		try {
			if (rwd != null)
				rwd.setModal(true);
		} catch (RuleWizardException ex) {
			throw ex;
		}

		// Returns true whenever panel creation did not throw, whether or not a dialog was made.
		return true;
	}

	/**
	 * Modifies rule wizard.
	 * 
	 * @param String
	 *            wizardFileName
	 * @param String
	 *            wizardName
	 * @param IProcessTemplate
	 *            tmp
	 * @param Vector
	 *            worksteps
	 * @param String
	 *            pathToRules
	 * @throws RuleWizardException
	 */
	public static RuleWizardPanel edit(String wizardFileName,
			String wizardName, IProcessTemplate tmp, Vector worksteps,
			String pathToRules, Locale locale, boolean debug)
			throws RuleWizardException {
			// tmp must be a ProcessTemplate, or the cast throws ClassCastException.
			return RuleWizardPanel.edit(wizardFileName, wizardName,
					(ProcessTemplate) tmp, worksteps, pathToRules, locale, debug);
	}

	/**
	 * Deletes a rule wizard.
	 * 
	 * @param String
	 *            wzdFileName
	 * @param String
	 *            wzdName
	 * @param String
	 *            wrkStep
	 * @param String
	 *            pathToRules
	 * @throws RuleWizardException
	 */
	public static void delete(String wzdFileName, String wzdName,
			String wrkStep, String pathToRules, boolean debug)
			throws RuleWizardException {
		RuleWizardPanel.delete(wzdFileName, wzdName, wrkStep, pathToRules, debug);
	}

	/**
	 * Returns all rules in a process instance. Rules are classified
	 * based on their associated workstep.
	 * 
	 * @param String
	 *            process instance path
	 * @return Hashtable Keys for Hashtable are workstep names which are mapped
	 *         to the Vector of RuleDescriptor objects. Remember not to add any
	 *         other objects other than RuleDescriptor to this Vector, else it
	 *         will break the design.
	 */
	public Hashtable getRulesAndRuleGroups(String processInstancePath,String ptID)
			throws RuleWizardException {
		return manageRWConfXML.getRulesAndRuleGroups(processInstancePath, ptID);
	}

	/**
	 * Returns all rules in the rulewizard.conf xml file that has the same input
	 * wizard name.
	 * 
	 * @param String
	 *            process Instance
	 * @param String
	 *            pathToRules
	 * @return a vector of objects of type WorkstepInstances
	 */
	public Vector getWizardInstance(String process, String pathToRules)
			throws RuleWizardException {
		return manageRWConfXML.getWizardInstance(process, pathToRules);
	}

	/**
	 * Returns a hashtable of rules under the different wizard names.
	 * 
	 * @param String
	 *            process Instance
	 * @param String
	 *            pathtoRules
	 * @return a Hashtable of all the rules in the Rule ML xml file under the
	 *         different wizard names.
	 */
	public Hashtable getInstancesInfos(String process, String pathtoRules)
			throws RuleWizardException {
		return manageRWConfXML.getInstancesInfos(process, pathtoRules);
	}

	/**
	 * Returns a vector of strings (wizard names) based on the input
	 * ProcessTemplate and Workstep.
	 * 
	 * @param ProcessTemplate
	 *            process
	 * @param String
	 *            wrkStepName
	 * @return java.util.Vector
	 */
	public Vector getAvailableWizards(ProcessTemplate process,
			String wrkStepName) {
		ParseRuleWizardXML.setClassLoader(clsLoader);
		return ParseRuleWizardXML.getAvailableWizards(process, wrkStepName);
	}

	/**
	 * Returns a vector of strings (module names) of the input Workstep.
	 * 
	 * @param String
	 *            processInstance
	 * @param String
	 *            wrkStep
	 * @param String
	 *            pathToRules
	 * @return java.util.Vector
	 * @throws RuleWizardException
	 */
	public Vector getWorkstepRuleModules(String processIns, String wrkStep,
			String pathToRules) throws RuleWizardException {
		return manageRWConfXML.getWorkstepRuleModules(processIns, wrkStep,
				pathToRules);
	}

	/**
	 * Returns a vector of strings (module names) of the input Workstep.
	 * 
	 * @param String
	 *            processInstance
	 * @param String
	 *            wrkStep
	 * @return java.util.Vector
	 * @throws RuleWizardException
	 */
	public Vector getNonWizardModules(String process, String wrkStep)
			throws RuleWizardException {
		return manageRWConfXML.getNonWizardModules(process, wrkStep);
	}

	/**
	 * Returns all rules in a process instance. This information is parsed from
	 * the RuleML (rulewizard.conf) file.
	 * 
	 * @param String
	 *            processInstance
	 * @param String
	 *            pathToRules
	 * @return java.util.Vector
	 * @throws RuleWizardException
	 */
	public Vector getAllModules(String process, String pathToRules)
			throws RuleWizardException {
		return manageRWConfXML.getAllModules(process, pathToRules);
	}

	/**
	 * Once open() sets this to true, it stays true for every later openRuleEditor call on this
	 * instance.
	 */
	boolean showModule = false;

	public void showModule(boolean value) {
		showModule = value;
	}

	/**
	 * The browser class is referenced only by name and looked up at run time. Inputs are passed in
	 * this order: template stream, rule directory, workstep, then the module if showModule is set.
	 * The visibility call with the window bounds comes last, after all inputs have been passed.
	 */
	public void openRuleEditor(IRuleDescriptor descriptor) throws Exception {
		Class stringParam[] = null;
		Object args[] = null;
		try {
			// Class.forName resolves through this class's own loader, not clsLoader.
			clsRuleEditor = Class
					.forName("com.pelvinor.ruleeditor.ui.browser.RuleBrowserFrame");
			enabled = true;
		} catch (Throwable e) {
			Debugger
					.println("RuleManager: cannot load com.pelvinor.ruleeditor.ui.browser.RuleBrowserFrame");
			e.printStackTrace();
			enabled = false;
			throw e;
		}

		if (enabled) {
			try {
				// Needs an accessible no-argument constructor. Any failure here disables the
				// editor and reaches the caller.
				insRuleEditor = clsRuleEditor.newInstance();
			} catch (Throwable e) {
				Debugger
						.println("RuleManager: cannot create an instance of com.pelvinor.ruleeditor.ui.browser.RuleBrowserFrame");
				e.printStackTrace();
				enabled = false;
				throw e;
			}
		}

		if (enabled) {
			Debugger.println("RuleManager: RuleEditor is enabled");
		} else {
			Debugger.println("RuleManager: RuleEditor is disabled");
		}
		// getMethod matches exact declared parameter types. A mismatch raises
		// NoSuchMethodException, which propagates to the caller.
		stringParam = new Class[1];
		stringParam[0] = String.class;
		Class inputStreamParams[] = new Class[1];
		inputStreamParams[0] = java.io.InputStream.class;
		Class rectangleParam[] = new Class[1];
		rectangleParam[0] = java.awt.Rectangle.class;
		args = new Object[1];
		// The same one-element array is reused for each single-argument invoke. The template must
		// be assignable to InputStream, or invoke throws IllegalArgumentException.
		args[0] = descriptor.getTemplate();
		clsRuleEditor.getMethod("setTemplateStreamFromBLD", inputStreamParams)
				.invoke(insRuleEditor, args);
		args[0] = descriptor.getPathToRules();
		clsRuleEditor.getMethod("setRuleDirectoryFromBLD", stringParam).invoke(
				insRuleEditor, args);
		args[0] = descriptor.getWorkstep();
		clsRuleEditor.getMethod("setWorkstepFromBLD", stringParam).invoke(
				insRuleEditor, args);
		if (showModule) {
			args[0] = descriptor.getModule();
			clsRuleEditor.getMethod("setRuleModuleFromBLD", stringParam).invoke(
					insRuleEditor, args);
		}

		// Set Rule Browser rect
		Rectangle bounds = new Rectangle(32, 32, 800, 600);
		// Places the window 32 pixels from the left and top edges, 800 pixels wide and 600 high.
		args = new Object[1];
		args[0] = bounds;
		clsRuleEditor.getMethod("setRuleBrowserVisibleFromBLD", rectangleParam)
				.invoke(insRuleEditor, args);

	}

	/**
	 * Returns the descriptors of all rules read from the rule configuration.
	 */
	@Override
	public RuleDescriptor[] getRuleDesc(String pathToRules, String ptID) throws RuleWizardException {
		// true with an empty workstep requests every rule. The three-argument form passes false
		// and a workstep.
		return manageRWConfXML.getRuleDesc(pathToRules, true, "", ptID);
	}

	/**
	 * Returns the descriptors of the rules of the given workstep read from the
	 * rule configuration.
	 */
	@Override
	public RuleDescriptor[] getRuleDesc(String pathToRules, String workstep, String ptID) throws RuleWizardException {
		return manageRWConfXML.getRuleDesc(pathToRules, false, workstep, ptID);
	}

	/**
	 * Open rule editor for the specified <code>IRuleDescriptor</code>
	 * 
	 * @param descriptor
	 *            <code>IRuleDescriptor</code>
	 * @throws RuleWizardException
	 * @see IRuleDescriptor
	 */
	public boolean open(Component parent, IRuleDescriptor descriptor, Boolean useWizard)
			throws RuleWizardException {
		// useWizard is unboxed only for wizard-generated rules, so it must then be non-null.
		if (descriptor.isWizardGenerated() && useWizard.booleanValue()) {
			RuleWizardDialog rwd = null;
            // Boolean.getBoolean is true only if the system property named by
            // RuleWizardConstants.DEBUG equals "true", ignoring case.
            RuleWizardPanel rwpanel = edit(descriptor
					.getRuleTemplateFileName(), descriptor.getName(), descriptor
					.getProcessDefinition(), descriptor.getSelectedWorksteps(), descriptor
					.getPathToRules(), descriptor.getLocale(), Boolean.getBoolean(RuleWizardConstants.DEBUG));
			
			Component cmp = SwingUtilities.getRoot(parent);
			if (cmp instanceof java.awt.Frame)
				rwd = new RuleWizardDialog((java.awt.Frame) cmp, rwpanel);
			else if (cmp instanceof java.awt.Dialog)
				rwd = new RuleWizardDialog((java.awt.Dialog) cmp, rwpanel);

			try {
				if (rwd != null)
					rwd.setModal(true);
			} catch (RuleWizardException ex) {
				throw ex;
			}

			return true;
		}
		// Not using the wizard: the rule editor opens with the rule's module selected.
		showModule(true);
		try {

			openRuleEditor(descriptor);

		} catch (Throwable e) {
			// Reflection and loading failures of any kind reach the caller as a
			// RuleWizardException.
			throw new RuleWizardException(e);
		}
		return true;
	}

	/**
	 * Deletes a rule
	 * 
	 * @param descriptor
	 *            <code>IRuleDescriptor</code> which needs to be deleted.
	 * @return boolean if successfull, <code>false</code> otherwise.
	 * @throws RuleWizardException
	 */
	public boolean delete(IRuleDescriptor descriptor) throws RuleWizardException {
		// Arrays.binarySearch needs SPECIAL_WIZARDS sorted in natural String order, or the result
		// is undefined. A non-negative pos means the template file name is listed.
		int pos = Arrays.binarySearch(RuleWizardConstants.SPECIAL_WIZARDS, descriptor.getRuleTemplateFileName());
		if (descriptor.isWizardGenerated()) {
			try {
				RuleWizardPanel.delete(descriptor.getRuleTemplateFileName(),
						descriptor.getName(), descriptor.getWorkstep(), descriptor.getPathToRules(), Boolean.getBoolean(RuleWizardConstants.DEBUG));
				return true;
			} catch (RuleWizardException e) {
				throw e;
			}
		} else {
			try {
				// A rule that is not wizard-generated but uses a listed template is still removed
				// the wizard way, and no files are deleted here.
				if (pos >= 0) {
					RuleWizardPanel.delete(descriptor.getRuleTemplateFileName(), descriptor
							.getName(), descriptor.getWorkstep(), descriptor
							.getPathToRules(), Boolean.getBoolean(RuleWizardConstants.DEBUG));
					return true;
				}
			} catch (RuleWizardException exp) {
				throw exp;
			}
			// deleting module file, bpo file, param file, data file
			File moduleFile = new File(descriptor.getPathToRules() + File.separator
					+ descriptor.getModule());
			// Companion files share the base name returned by shared.removeExt. For example, a
			// base of "Rule1" gives Rule1.bpo, Rule1_param.rtp and Rule1_data.
			File bpoFile = new File(descriptor.getPathToRules() + File.separator + shared.removeExt(descriptor.getModule())+".bpo");
			File paramFile = new File(descriptor.getPathToRules() + File.separator + shared.removeExt(descriptor.getModule())+"_param"+".rtp");
			File dataFile = new File(descriptor.getPathToRules() + File.separator + shared.removeExt(descriptor.getModule())+"_data");
			try {
				// Each file is removed only if it exists. The boolean returned by delete is not
				// checked, so the method returns true either way.
				if (moduleFile.exists())
					moduleFile.delete();
			} catch (RuleWizardException e) {
				throw e;
			}
			try {
				if (bpoFile.exists())
					bpoFile.delete();
			} catch (RuleWizardException e) {
				throw e;
			}
			try {
				if (paramFile.exists())
					paramFile.delete();
			} catch (RuleWizardException e) {
				throw e;
			}
			try {
				if (dataFile.exists())
					dataFile.delete();
			} catch (RuleWizardException e) {
				throw e;
			}
			return true;
		}
	}

	/**
	 * Deletes all files in the rules directory of the given process instance
	 * below the application home directory.
	 * 
	 * @param processInstancePath
	 *            Process Instance
	 * @param wrkStepName
	 *            workstep
	 * @return boolean
	 * @throws RuleWizardException
	 */
	public boolean deleteAllRules(String processInstancePath, String wrkStepName)
			throws RuleWizardException {
		// Directory is <application home>/<processInstancePath>/rules. For example, home "/apps"
		// and path "Proc" give "/apps/Proc/rules". Every entry there is removed, whatever the
		// workstep.
		String projectEbmsappsLocalDir = shared.getConfProp("oebps.application.home");
		String rulesDirPath = projectEbmsappsLocalDir + File.separator
				+ processInstancePath + File.separator + "rules";
		File rulesDir = new File(rulesDirPath);
		String allruleModules[];

		if (rulesDir.exists()) {
			allruleModules = rulesDir.list();
			// Entries are deleted one level deep. File.delete does not remove a directory that is
			// not empty.
			for (int i = 0; i < allruleModules.length; i++) {
				File delFile = new File(rulesDirPath + File.separator
						+ allruleModules[i]);
				try {
					if (delFile.exists()) {
						delFile.delete();
					}
				} catch (RuleWizardException e) {
					throw e;
				}
			}
		}
		return true;
	}

	/**
	 * Removes all the wizards which has a matching workstep name associated
	 * with it.
	 * 
	 * @param process
	 *            Process instance name.
	 * @param workstep
	 *            String workstep associated which needs to be deleted
	 * @param pathToRules
	 *            Path to the rules
	 * @return boolean
	 * @throws RuleWizardException
	 */
	public boolean deleteAllRules(String process, String workstep, String pathToRules)
			throws RuleWizardException {
		
		// Same directory layout as the two-argument form: <application home>/<process>/rules.
		String projectEbmsappsLocalDir = shared.getConfProp("oebps.application.home");
		String rulesDir = projectEbmsappsLocalDir + File.separator
				+ process + File.separator + "rules";
		Hashtable instanceFiles = new Hashtable();
		try {
			// A null or blank workstep deletes nothing and reports success.
			if (workstep == null || workstep.trim().equals(""))
				return true;
		} catch (RuleWizardException e) {
			throw e;
		}
		
		// Keys are RuleWizardAttributes, and each value is a Vector of RuleAttributes.
		Hashtable wsInfo = manageRWConfXML
				.getRWConfValues(rulesDir);
		Enumeration keys = wsInfo.keys();
		while (keys.hasMoreElements()) {
			RuleWizardAttributes key = (RuleWizardAttributes) keys.nextElement();
			Vector rules = (Vector) wsInfo.get(key);
			for (int i = 0; i < rules.size(); i++) {

				Vector workstepNames = ((RuleAttributes) rules.elementAt(i))
						.getWorkstepNames();
				try {
					// Every instance listing the workstep among its worksteps, keyed by the
					// instance itself so that several instances of one wizard are all removed.
					if (workstepNames.contains(workstep.trim()))
						instanceFiles.put(rules.elementAt(i), key.getWizardFile());
				} catch (RuleWizardException e) {
					throw e;
				}
			}
		}

		// Wizard instances are removed first, then the remaining module files of the workstep.
		Enumeration mwFileKeys = instanceFiles.keys();

		while (mwFileKeys.hasMoreElements()) {

			RuleAttributes mwRule = (RuleAttributes) mwFileKeys.nextElement();
			String mwFile = (String) instanceFiles.get(mwRule);
			String mwName = mwRule.getInstanceName();
			RuleWizardPanel.delete(mwFile, mwName, workstep,rulesDir, Boolean.getBoolean(RuleWizardConstants.DEBUG));
		}

		// Module names come without an extension. Each one maps to name + DOT_EXT_RULE and name +
		// ".bpo".
		Vector allRuleModules = manageRWConfXML.getWorkstepRuleModules(
				process, workstep, rulesDir);
		for (int i = 0; i < allRuleModules.size(); i++) {
			String rmName = (String) allRuleModules.elementAt(i);
			File delFile = new File(rulesDir + File.separator + rmName
					+ RuleWizardConstants.DOT_EXT_RULE);
			File bpoFile = new File(rulesDir + File.separator + rmName+".bpo");
			try {
				if (delFile.exists())
					delFile.delete();
			} catch (RuleWizardException e) {
				throw e;
			}
			try {
				if (bpoFile.exists())
					bpoFile.delete();
			} catch (RuleWizardException e) {
				throw e;
			}
		}

		return true;
	}

	/**
	 * The workstep is cleared, so the descriptor is not tied to any workstep. The editor receives
	 * the descriptor but is not shown here. Always returns true.
	 */
	public boolean createNewRule(String processInstance,
			IRuleDescriptor descriptor) throws RuleWizardException {
		RuleWizardGUIEditor editor = new RuleWizardGUIEditor();
		descriptor.setWorkstep(null);
		editor.setRuleDescriptor(descriptor);
		return true;
	}

	/**
	 * Like the two-argument form, but the descriptor is bound to the given workstep.
	 */
	public boolean createNewRule(String processInstance, String workstep,
			IRuleDescriptor descriptor) throws RuleWizardException {
		RuleWizardGUIEditor editor = new RuleWizardGUIEditor();
		descriptor.setWorkstep(workstep);
		editor.setRuleDescriptor(descriptor);
		return true;
	}

	/**
	 * These three static fields are shared by all managers, and the last parse or create wins. The
	 * screen and editor queries below read rwp, so parseRuleWizard must run first, otherwise they
	 * throw NullPointerException.
	 */
	static Template template = null;

	static RuleWizard rw = null;

	static RuleWizardPanel rwp = null;

	/**
	 * Parses the wizard file and keeps the resulting wizard and its template.
	 * 
	 * @param wizardFileName
	 *            Wizard name
	 * @param tmp
	 *            ProcessTemplate originating this wizard
	 * @param workSteps
	 *            Selected worksteps
	 * @param pathToRules
	 *            Path to the rules
	 * @throws RuleWizardException
	 */
	public void parseRuleWizard(String wizardFileName, ProcessTemplate tmp,
			Vector workSteps, String pathToRules, boolean debug) throws RuleWizardException {

		rwp = RuleWizardPanel.createWizard(wizardFileName, tmp,
				workSteps, pathToRules, debug);
		rw = rwp.getRuleWizard();
		// rw was just set, so this returns that wizard's template.
		template = getTemplate();

	}

	/**
	 * Sets values to the macro fields.
	 * 
	 * @param macroValues
	 *            a script variables vs values (String, String) mapping to
	 *            substitute the macros listed above
	 * @param map
	 *            a script variables vs values (String, HashSet) mapping to
	 *            substitute the script
	 */
	public boolean setMacroValues(Hashtable macroValues, HashMap map, Vector workstep, String pathToRules, ProcessTemplate tmp)
			throws RuleWizardException {

		// rw must already be set by parseRuleWizard or create, otherwise this throws
		// NullPointerException.
		return rw.setMacroValues(macroValues, map, workstep, pathToRules, tmp);
	}

	/**
	 * Sets values to the macro fields and saves the rule.
	 * 
	 * @param wzdFile
	 *            Wizard file
	 * @param tmp
	 *            ProcessTemplate originating this wizard
	 * @param worksteps
	 *            Selected worksteps
	 * @param pathToRules
	 *            Path to the rules
	 * @param programName
	 *            Program name
	 * @param mode
	 *            create mode
	 * @param map
	 *            a script variables vs values (String, HashSet) mapping to
	 *            substitute the script
	 * @throws RuleWizardException
	 */
	@Override
	public boolean create(Component parent, String wzdFile,
			IProcessTemplate tmp, Vector worksteps, String pathToRules,
			String programName, int mode, HashMap map, Locale locale, boolean debug)
			throws RuleWizardException {

		// Replaces rw and template but leaves rwp alone, so the screen queries still refer to the
		// last parseRuleWizard.
		RuleWizardPanel wizard = RuleWizardPanel.createWizard(wzdFile,
				(ProcessTemplate) tmp, worksteps, pathToRules, debug);
		rw = wizard.getRuleWizard();
		template = getTemplate();
		// map must be non-null and mutable. Existing "program" and "application" entries are
		// overwritten.
		map.put("program", programName);
		map.put("application", ((ProcessTemplate) tmp).getName());
		// The macro values come from the wizard's own template, not from the caller.
		return rw.setMacroValues(template.getMacroValues(), map, worksteps,
				pathToRules, (ProcessTemplate) tmp);
	}

	/**
	 * Gets the template used in the last <code>setMacroValues()</code> call.
	 * 
	 * @return a script Template used in the last <code>setMacroValues()</code>
	 *         call.
	 */
	public static Template getTemplate() {
		// rw takes precedence. The template field is returned only while rw is null.
		if (rw != null)
			return rw.getTemplate();
		else
			return template;
	}
	
	/**
	 * Sets user specific ClassLoader 
	 */
	public void setClassLoader(ClassLoader cl )
	{
		clsLoader = cl;
	}
	
	public ClassLoader getClassLoader()
	{
		return clsLoader;
	}			

	/**
	 * Returns number of screens of the {@link NumberModule} which is currently
	 * being generated.
	 * 
	 * @see ScreenEditor
	 * @return int number of screens.
	 * @throws RuleWizardException
	 */
	public int getScreenCount() throws RuleWizardException {
		return rwp.getScreenCount();
	}

	/**
	 * Tests a screen for skippability (the only {@link Editor} user has
	 * selected on screen has no UI or does not require the user to enter any
	 * value)
	 * 
	 * @return boolean true if screen is skippable, false otherwise.
	 * @see ScreenEditor#isSkippable()
	 */
	public boolean isScreenSkippable(ScreenEditor screen) {
		return rwp.isScreenSkippable(screen);
	}

	/**
	 * Returns number of {@link Editor}s registered on a screen.
	 * 
	 * @return int number of {@link Editor}s registered on a screen.
	 * @see ScreenEditor#getEditorCount()
	 * @see Editor
	 */
	public int getEditorCount(ScreenEditor screen) {
		return rwp.getEditorCount(screen);
	}

	/**
	 * Returns {@link Editor}s registered on a screen.
	 * 
	 * @return Vector of {@link Editor}s objects.
	 * @see ScreenEditor#getEditors()
	 * @see Editor
	 */
	public Vector getEditors(ScreenEditor screen) {
		return rwp.getEditors(screen);
	}

	/**
	 * Returns collection of {@link Screen}s registered for rule creation.
	 * 
	 */
	public Vector getScreens() throws RuleWizardException {
		return rwp.getScreens();
	}

	/**
	 * Returns a {@link MacroDataIF} object, which contains information about
	 * the macro being edited.
	 * 
	 * @param editor
	 *            is an object implementing {@link EditorIF} interface.
	 * @return MacroDataIF an object containing information about the macro
	 *         being edited.
	 * @see MacroDataIF
	 */
	public MacroDataIF getMacroObject(EditorIF editor) {
		return editor.getMacroData();
	}
	
	WorkstepType[] wsPAFilter = new WorkstepType[] {
             WorkstepType.START,
		     WorkstepType.END,
             WorkstepType.OR,
             WorkstepType.AND,
             WorkstepType.SPLIT,
		     WorkstepType.DECISION,		     
		     WorkstepType.XOR
	};
	
	/**
	 * Generate script block from customized modules.
	 */
	public void generateModule() throws RuleWizardException {
		try {
			// Does nothing until a wizard has been parsed or created. Runtime errors are wrapped
			// as well.
			if (template != null) template.customize();
		} catch(Throwable e) {
			throw new RuleWizardException(e);
		}
	} 
	
	public ParseRuleWizardXML.Category[] getCategories(Locale locale) throws RuleWizardException
	{
		ParseRuleWizardXML.setClassLoader(clsLoader);
		return ParseRuleWizardXML.getCategories(locale);		 
	}

	public RuleWizardAttributes[] getWizards(ParseRuleWizardXML.Category cat) throws RuleWizardException
	{	
		ParseRuleWizardXML.setClassLoader(clsLoader);
		return ParseRuleWizardXML.getWizards(cat);
	}
	/**
	 * Manual driver using fixed local paths. If reading the template fails, pt stays null and
	 * getWorkstepNamed throws NullPointerException.
	 */
	public static void main(String[] args){
		RuleManager manager = new RuleManager();
		ProcessTemplate pt = null;
		try (java.io.FileInputStream fis = new java.io.FileInputStream("D:\\S66PO\\ebmsapps\\Approval_Ver2\\processtemplates\\Approval_Ver2.spt")) {
			Vector v = new Vector();
			com.pelvinor.tools.foundation.AbstractDesignerContext ctx= new com.pelvinor.tools.foundation.AbstractDesignerContext();
			ctx.setMode(0);
			pt = com.pelvinor.tools.foundation.serializers.xml.ProcessSerializer.read(ctx, fis, v);
			
		}catch(Exception e){
			e.printStackTrace();
		}

		Vector ws = new Vector();
		ws.add(pt.getWorkstepNamed("Make Request"));
		IRuleDescriptor rd = new RuleDescriptor();
		rd.setName("bmTest");
		rd.setWizardGenerated(true);
		rd.setRuleTemplateFileName("D:\\S66PO\\templates\\BusinessMetric.rtu");		
		rd.setProcessDefinition(pt);
		rd.setLocale(Locale.getDefault());
		rd.setPathToRules(new File("D:\\S66PO\\ebmsapps\\Approval_Ver2\\rules"));
		rd.setSelectedWorksteps(ws);
		rd.setWorkstep("Make Request");
		rd.setModule("BM_bmTest_Ask_bfor_bApproval.txt");
		try{
			// A Dialog is its own root, so create() makes the wizard dialog owned by d.
			Dialog d = new RuleWizardDialog(new java.awt.Frame());
			boolean created = manager.create(d,"D:\\S66PO\\templates\\Timeout.rtu", pt, ws, new File("D:\\S66PO\\ebmsapps\\Approval_Ver2\\rules"), Locale.getDefault(), false);

			System.out.println("created:"+created);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
