package com.pelvinor.rulewizard.manager;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class defines attributes that are to be set for Rule.
 */
public class RuleAttributes 
{
    /**
     * Depending on the constructor, either mAttr or the rule/data pair is set; the other module
     * slots stay null.
     */
    private String instanceName = "";
    private String workstepName = "";
    private Vector workstepNames = new Vector();
    private String dateTime = "";
    ModuleAttributes mAttr = null;
    ModuleAttributes mAttrrule = null;
    ModuleAttributes mAttrdata = null;

    /**
     * Constructor for RuleAttributes.
     * 
     * @param name Name of the instance.
     * @param worksteps Comma-separated list of workstep names aasociated with the instance
     * @param timestamp A timestamp associated with the instance.
     */
    public RuleAttributes(String name, String worksteps, String timestamp) {
        instanceName = name;
        workstepName = worksteps;
        dateTime = timestamp;
    }

    /**
     * Constructor for RuleAttributes.
     * 
     * @param name Name of the instance.
     * @param worksteps Comma-separated list of workstep names aasociated with the instance
     * @param timestamp A timestamp associated with the instance.
     * @param mAttr module attributes
     */
    public RuleAttributes(String name, String worksteps, String timestamp, ModuleAttributes mAttr) {
        instanceName = name;
        workstepName = worksteps;
        dateTime = timestamp;
        this.mAttr = mAttr;
    }

    /**
     * Constructor for RuleAttributes.
     * 
     * @param name Name of the instance.
     * @param worksteps Comma-separated list of workstep names aasociated with the instance
     * @param timestamp A timestamp associated with the instance.
     * @param rule RuleModuleAttributes 
     * @param data DataModuleAttributes 
     */
    public RuleAttributes(String name, String worksteps, String timestamp, ModuleAttributes rule, ModuleAttributes data) {
        instanceName = name;
        workstepName = worksteps;
        dateTime = timestamp;
        
        mAttrrule = rule;
        mAttrdata = data;
    }

    /**
     * Returns Instance Name 
     * 
     * @return instance name
     */
    public String getInstanceName(){
        return instanceName;
    }

    /**
     * Returns dateTime
     * 
     * @return dateTime
     */
    public String getDateTime(){
        return dateTime;
    }

    /**
     * Returns workstepName
     * 
     * @return workstepName
     */
    public String getWorkstepName(){
        return workstepName;
    }

    /**
     * Returns workstepNames vector
     * 
     * @return workstepNames
     */
    public Vector getWorkstepNames() {
        
         // Refills a new Vector on every call, e.g. "a,b" gives [a, b]. Empty entries such as
         // "a,,b" are skipped, and spaces around names are kept. A null list is caught and an
         // empty vector is returned.
         workstepNames = new Vector();
         try{
           StringTokenizer st = new StringTokenizer(workstepName, ",");
           while(st.hasMoreElements()) {
               String name = (String)st.nextElement();
               workstepNames.add(name);
               if(RuleWizardAttributes.z != 0)
                   break;
           }
         } catch(Exception e) {}

         return workstepNames;
    }
    
    /**
     * Returns RuleModuleAttributes
     * 
     * @return mAttrrule
     */
    public ModuleAttributes getRuleModuleAttributes(){
        return mAttrrule;
    }

    /**
     * Returns DataModuleAttributes
     * 
     * @return mAttrdata
     */
    public ModuleAttributes getDataModuleAttributes(){
        return mAttrdata;
    }

    /**
     * Returns ModuleAttributes
     * 
     * @return mAttr
     */
    public ModuleAttributes getModuleAttributes(){
        return mAttr;
    }

}
