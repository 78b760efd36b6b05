package com.pelvinor.rulewizard.substitution;

import java.util.Hashtable;

/**
 *
 * Interface for the pluggable sustitution engine.
 *
 **/
public interface SubstitutionEngineIF {

    /** Specifies the name/value of the macro classes */
    public void setParameters(Hashtable params);
    
    /** Specifies the text to sustitute */
    public void setText(String text);
    
    /** Process the substitution and returns the resulting text */
    public String getSubstitution() throws MacroException;
    
    /** Specifies the macro delimiters (optional) */
    public void setSeparators(String beg, String end);
}
