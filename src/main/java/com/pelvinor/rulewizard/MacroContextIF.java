/*
 * Contract for what a macro can ask of its surroundings: a reference by name, text processing that
 * may fail with editor or macro errors, and the template, name and label.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.gui.EditorException;
import com.pelvinor.rulewizard.substitution.MacroException;

public interface MacroContextIF {
    Object getReference(String refName);
        
    String processText(String text) throws EditorException, MacroException;
    
    Template getTemplate();
        
    String getName();
        
    String getLabel();
}
