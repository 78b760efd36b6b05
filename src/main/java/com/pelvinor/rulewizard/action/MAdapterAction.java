/*
 * Provides the wizard panel for a managed adapter instance: the user types an instance name, then
 * edits the adapter configuration, its variables and the variable-to-field mapping through
 * dialogs. load() pulls the instance name and DBAdapterModel from the ManagedAdapterMacro and
 * builds the configuration, either as a clone of the category's GenericDBAdapter for a new
 * instance or from the application's maps folder for an existing one. Each button press
 * re-verifies the name, runs its dialogs, rebuilds the mapping variables from the model and saves
 * the configuration to the maps folder. save() copies the name, model and category back to the
 * macro, so setMacroData must come before load, save, verify or any button press.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.interfaces.adapters.IAdapterConfiguration;
import com.pelvinor.interfaces.adapters.IAdapterFolder;
import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.ManagedAdapterMacro;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.gui.DefaultEditor;
import com.pelvinor.rulewizard.gui.MAVarible;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.sbm.adapters.db.DBAdapterModel;
import com.pelvinor.sbm.adapters.db.VariableModel;
import com.pelvinor.sbm.adapters.framework.library.ConfigurationImpl;
import com.pelvinor.sbm.adapters.framework.library.FileLibrary;
import com.pelvinor.sbm.adapters.framework.library.FrameworkImpl;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MAdapterAction extends DefaultEditor implements ActionListener { 

    /**
     * Localized strings for labels and help text come from resMgr; shared supplies configuration
     * properties and the error dialog.
     */
    private ResourceManager resMgr = ResourceManager.getInstance();
    private SharedResource shared = SharedResource.getInstance();

    Object managedAdapter;

    ManagedAdapterMacro maMacro;

    private JButton btnManagedConfig;
    private JButton btnManagedVar;
    private JButton btnMapConfig;
    private JTextField adapterIN;
    private JLabel instanceNameLbl;
    /**
     * Variable model of the adapter; it is read from the macro in load(), replaced after each run
     * of the variable configurator and written back in save().
     */
    DBAdapterModel model = null;
    /**
     * Configurator whose methods are called through reflection in actionPerformed.
     */
    MAVarible maVarible = new MAVarible();

    /**
     * Set by initGUI; it is used to find the library folder, to prefix the instance name and to
     * pick the help text.
     */
    String adapterCategory = "";
    String adapterName = "";
    String instanceName = "";
    /**
     * Category and instance name joined by an underscore; this is also the folder name under maps.
     */
    String adapterInstanceName = "";

    String retHelp = "";
    String appPath = "";
    String mapsPath = "";
    /**
     * Configuration being edited; it stays null if load() fails, and a later button press then
     * ends in the error dialog.
     */
    IAdapterConfiguration config = null;


    public MAdapterAction() {
        String BTN_SPACE = "        ";
        String EXTR_SPACE = "   ";
        // The label text is padded with spaces on both sides to widen the buttons, and the
        // configuration button gets extra padding.
        btnManagedConfig = new JButton(BTN_SPACE + EXTR_SPACE + resMgr.getString("ADAPTER_CONFIGURATION") + EXTR_SPACE + BTN_SPACE);
        btnManagedVar = new JButton(BTN_SPACE + resMgr.getString("ADAPTER_VARIABLE") + BTN_SPACE);
        btnMapConfig = new JButton(resMgr.getString("ADAPTER_VARIABLE_MAPPING"));
        instanceNameLbl = new JLabel(resMgr.getString("INSTANCE_NAME"));
        adapterIN = new JTextField();
        adapterIN.setColumns(10);
        btnManagedConfig.addActionListener(this);
        btnManagedVar.addActionListener(this);
        btnMapConfig.addActionListener(this);

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;

        // The panel has four stacked rows in one column: the name field, then the three buttons,
        // each wrapped in its own panel.
        c.gridx = 0;
        c.gridy = 0;
        JPanel p = new JPanel();
        p.add( instanceNameLbl);
        p.add(adapterIN);
        add(p, c);

        c.gridx = 0;
        c.gridy = 1;
        JPanel p2 = new JPanel();
        p2.add(btnManagedConfig);
        add(p2, c);

        c.gridx = 0;
        c.gridy = 2;
        JPanel p3 = new JPanel();
        p3.add(btnManagedVar);
        add(p3, c);

        c.gridx = 0;
        c.gridy = 3;
        JPanel p4 = new JPanel();
        p4.add(btnMapConfig);
        add(p4, c);

        // All three buttons stay disabled until the user types in the name field or load() finds a
        // stored name.
        btnManagedConfig.setEnabled(false);
        btnManagedVar.setEnabled(false);
        btnMapConfig.setEnabled(false);
        // Buttons become usable once an instance name is typed
        adapterIN.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent ke) {
                    btnManagedConfig.setEnabled(true);
                    btnManagedVar.setEnabled(true);
                    btnMapConfig.setEnabled(true);
                }
            });
    }

    private void setInitialData() {
    }

    public void initGUI(Hashtable conf) {
        // Both values are read from the conf table by these keys; a missing key leaves the field
        // null.
        adapterCategory = (String)conf.get("adapter-category");
        Debugger.println("MAdapter.initGUI() adapterCategory:" + adapterCategory);
        adapterName = (String)conf.get("adapter-name");
        Debugger.println("MAdapter.initGUI() adapterName:" + adapterName);
    }

    public void setMacroData(MacroDataIF mdb) {
        maMacro = (ManagedAdapterMacro)mdb;        
    }

    public MacroDataIF getMacroData() {
        return maMacro;
    }

    public void load() {

        if (maMacro != null) {
            // Restores a stored instance; a non-blank name also enables the buttons, because no
            // typing will happen to enable them.
            model = maMacro.getDBAdapterModel();
            instanceName = maMacro.getAdapterInstanceName();
        
            adapterIN.setText(instanceName);
            if (instanceName != null && !instanceName.trim().equals("")) {
                btnManagedConfig.setEnabled(true);
                btnManagedVar.setEnabled(true);
                btnMapConfig.setEnabled(true);
            }
        }

        // The application path is the application home property plus the process template name;
        // with no process, appPath keeps its earlier value.
        ProcessDataIF process = getProcessData();        
        if (process != null) {
            appPath = shared.getConfProp("oebps.application.home") + File.separator + process.getProcessTemplateName();
        }        
        try {       
            // A new instance (no name, or a blank one) starts from the generic configuration.
            if (instanceName == null || instanceName.trim().equals("")) {
                FrameworkImpl framework = new FrameworkImpl();
                File libraryDir = new File(shared.getConfProp("oebps.home") + File.separator + "managedadapters");
                FileLibrary library = (FileLibrary)framework.getLibrary(libraryDir);
                IAdapterFolder categoryFolder = (IAdapterFolder)library.getRoot().getChildByName(adapterCategory);
                IAdapterConfiguration genericConfig = (IAdapterConfiguration)categoryFolder.getChildByName("GenericDBAdapter");              
                // Edits are made on the clone, not on the entry held by the library.
                this.config = (IAdapterConfiguration)genericConfig.clone();
            }
            else {
                // Example: category DBAdapters and instance orders give DBAdapters_orders, which
                // is loaded from appPath/maps/DBAdapters_orders.
                adapterInstanceName = adapterCategory + "_" + instanceName;
                mapsPath = appPath + File.separator + "maps" + File.separator + adapterInstanceName;
                this.config = new ConfigurationImpl(new File(mapsPath), null);                
            }        
        }
        catch (Throwable e) {
            // Any failure here is only printed, and config keeps its prior value.
            e.printStackTrace(System.err);
        } 
    }
   
    public void save() {
        // Writes the fields back without reading the text field; verify() or a button press is
        // what copies the typed name into instanceName.
        maMacro.setAdapterInstanceName(instanceName);
        maMacro.setDBAdapterModel(model);
        maMacro.setAdapterCategory(adapterCategory);        
    }

    public void showGUI() {
        setInitialData();
    }

    public void setFocus() {

    }
  
    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();

        try {
            // The configurator's methods are looked up by name on each press; a missing class or
            // method goes to the catch block and the error dialog.
            Class cls = Class.forName("com.pelvinor.rulewizard.gui.MAVarible");
            Method showConfigurator = cls.getMethod("showMAVariableConfigurator", new Class[] {Component.class,
                    DBAdapterModel.class});
            Method getModel = cls.getMethod("getMAAdapterModel");
            // The typed name is verified before any dialog opens, and a failed check returns
            // without saving.
            instanceName = adapterIN.getText();
            boolean verified = verify();
            Debugger.println("MAdapter.actionPerformed() verified:" + verified);
            if (!verified) {
                return;
            }
          
            // adapterInstanceName is rebuilt only when a category is known; otherwise the value
            // from load() or an earlier press is kept.
            if (adapterCategory != null) {
                if (instanceName != null) {
                    adapterInstanceName = adapterCategory + "_" + instanceName; 
                }
            
            }
            FrameworkImpl framework = new FrameworkImpl();
            // The configuration button runs three dialogs in turn: the adapter configuration, the
            // variable configurator, then the mapping.
            if (src == btnManagedConfig) {
                framework.showConfigurationDialog(config, SwingUtilities.getRoot(this));
                showConfigurator.invoke(maVarible, new Object[] {SwingUtilities.getRoot(this), model});
                model = null;
                // The model is replaced by whatever the configurator returns; a cancelled edit
                // hands back the model it was given.
                model = (DBAdapterModel)getModel.invoke(maVarible, new Object[] {});
                Hashtable variables = getMapVariables(model);
                framework.showMappingDialog(config, SwingUtilities.getRoot(this), variables);
            }
            else if (src == btnManagedVar) {
                showConfigurator.invoke(maVarible, new Object[] {SwingUtilities.getRoot(this), model});
                model = null;
                model = (DBAdapterModel)getModel.invoke(maVarible, new Object[] {});            
                Hashtable variables = getMapVariables(model);
            
                framework.showMappingDialog(config, SwingUtilities.getRoot(this), variables);
            }
            else if (src == btnMapConfig) {
                // Runs the mapping only, using the current model; with a null model the variable
                // table is empty.
                Hashtable variables = getMapVariables(model);
                framework.showMappingDialog(config, SwingUtilities.getRoot(this), variables);
            }
            // Every branch ends by renaming the config and saving it to
            // <appPath>/maps/<category>_<instance>. A null config throws here, and the exception
            // is caught below and shown.
            config.setName(adapterInstanceName);
            mapsPath = appPath + File.separator + "maps" + File.separator + adapterInstanceName;
            config.saveTo(new File(mapsPath));
        }
        catch (Throwable e) {
            // Errors are printed and also shown to the user over the root window.
            e.printStackTrace(System.err);
            shared.showError(SwingUtilities.getRoot(this), e.toString());
        }    
    }

    /**
     * Builds the name-to-type table offered to the mapping dialog. Example: variable Id of type
     * int with access IO yields inputIdValue and outputIdValue, both mapped to int. When two
     * variables give the same key, the first type is kept.
     */
    public Hashtable getMapVariables(DBAdapterModel mod) {
        Hashtable hashVariables = new Hashtable();
        try {
            // Any exception, including a null model or a null access value, stops the loop, and
            // the table built so far is returned.
            List vars = mod.getVariables();
            for (int i = 0; i < vars.size(); i++) {
                VariableModel var = (VariableModel)mod.getVariable(i);
                String name = var.getName();
                String type = var.getType();
                String access = var.getAccess();
                String varName = "";

                // "IO" matches both tests, so it produces the input name and the output name.
                if (access.equals("I") || access.equals("IO")) {
                    varName = "input" + name + "Value";
                    if (!hashVariables.containsKey(varName)) {
                        hashVariables.put(varName, type);
                    }
                }
                if (access.equals("O") || access.equals("IO")) {
                    varName = "output" + name + "Value";
                }
                if (!hashVariables.containsKey(varName)) {
                    hashVariables.put(varName, type);
                }
            }
        }
        catch (Exception e) {
        }
        Debugger.println("MAdapter.getMapVariables() hashVariables:" + hashVariables);
        return hashVariables;
    }

    /**
     * Resolves the process this macro targets from its target-process reference: a String is
     * treated as an id and looked up in the macro context, a ProcessMacro is used directly, and
     * anything else gives null.
     */
    private ProcessDataIF getProcessData() {
        String processID = "";
        ProcessDataIF target = null;
        // The references table is filled from the macro on first use and reused after that.
        if (references == null) {
            references = getMacroData().getReferences();
        }
        Debugger.println("MAdapter.getProcessData() references:" + references);
        Object oTarget = null;
        if (references != null) {
            oTarget = references.get("target-process");
            if (oTarget instanceof String) {
                String ref = (String)oTarget;
                if (ref != null) {
                    processID = ref;
                    MacroDataIF mp =
                        (MacroDataIF)getMacroData().getMacroContext().getReference(processID);
                    target = ((ProcessMacro)mp).getProcessData();
                }
            }
            else if (oTarget instanceof ProcessMacro) {
                target = ((ProcessMacro)oTarget).getProcessData();
            
            }
        }
        return target;
    }

    public boolean verify() {
        return verify(SwingUtilities.getRoot(this));	      
    }

	  
    /**
     * Copies the typed name into instanceName and into the macro before delegating, so the macro
     * checks the current text.
     */
    public boolean verify(Component parent) {
        instanceName = adapterIN.getText();
        Debugger.println("MAdapter.verify() instanceName:" + instanceName);
        maMacro.setAdapterInstanceName(instanceName);
        return maMacro.verify(parent);
    }

    public void setHelpText(String helpText) {
	     retHelp =  helpText;
    }

    /**
     * Help text falls back to the DBAdapters help only for that category and only while no text
     * has been set; the fallback is then kept.
     */
    public String getHelpText() {
	     if (retHelp.trim().equals("") && adapterCategory.equals("DBAdapters")) {
            retHelp = resMgr.getString("HELP_DBADAPTERS");
        }
	     return retHelp;
    }
}
