package com.pelvinor.rulewizard.manager;

/**
 * This class is used for module attributes.
 * It have two attributes like module name and its type.
 */
public class ModuleAttributes {
    
    //module type
    private String type = "";
    //module name
    private String modname = "";
    
    /**
     * Constructor for ModuleAttributes class
     * 
     * @param type specifies module type
     * @param modname specifies module name
     */
    public ModuleAttributes(String type, String modname) {
        // Both arguments are stored as given, so a null replaces the empty-string default of
        // either field.
        this.type = type;
        this.modname = modname;
    }
    
    /**
     * Returns module name
     * 
     * @return modname 
     */
    public String getModuleName() {
        return this.modname;
    }
    
    /**
     * Returns module type
     * 
     * @return type
     */
    public String getModuleType() {
        return this.type;
    }
    
}
