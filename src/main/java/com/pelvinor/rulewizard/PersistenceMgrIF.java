/*
 * Collects macro data through addMacroData and writes it out, either to a named file or to a given
 * Writer.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.data.MacroDataIF;

import java.io.IOException;
import java.io.Writer;

public interface PersistenceMgrIF {
    
    void addMacroData(MacroDataIF mdif);
    
    void writeFile(String fileName) throws IOException;
    
    void write(Writer os) throws IOException;
}
