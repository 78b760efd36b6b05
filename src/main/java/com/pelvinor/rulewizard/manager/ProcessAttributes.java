package com.pelvinor.rulewizard.manager;

/**
 * This class defines attributes that are to be set for process.
 * They are invoking capability.
 */
public class ProcessAttributes {
    
    //variable to set invoking
    private boolean invoke = false;
    /**
     * Constructor for ProcessAttributes class.  Sets invoke
     * 
     * @param invoke value for invoking the process
     */
    public ProcessAttributes(boolean invoke) {
        // set invoking capability
        this.invoke = invoke;
    }
    
    /**
     * Returns invoke value
     * 
     * @return invoke value 
     */
    public boolean canInvoke() {
        // Returns the value given to the constructor; there is no setter, so it never changes
        // afterwards.
        return invoke;
    }

}
