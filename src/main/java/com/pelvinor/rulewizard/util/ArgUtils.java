/*
 * Static helpers that turn raw argument values into checked ones and report a missing, non-numeric
 * or nonexistent value as BadArgumentException.
 */
package com.pelvinor.rulewizard.util;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.BadArgumentException;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Utility methods used for verifying parameters.
 */
public class ArgUtils {
    private static ResourceManager resMgr = ResourceManager.getInstance();

    public static int getIntFromHashtable(String argName, Hashtable argList) throws BadArgumentException {
        // Values must be Strings, or this cast fails. Integer.parseInt takes an optional sign, so
        // "-7" gives -7, while " 7" or "7.0" is rejected.
        String arg = (String)argList.get(argName);
        if (arg == null) {
            throw new BadArgumentException(argName + " argument doesn't exist");
        }
        
        try {
            return Integer.parseInt(arg);
        }
        catch(NumberFormatException e) {
            throw new BadArgumentException(argName + " is not an integer");
        }
    }

    public static String getURIFromFilename(String argValue) throws BadArgumentException {
        File f = new File(argValue);
         if (!f.exists()) {
            String[] arg = {argValue};
            throw new BadArgumentException(resMgr.getString("ERROR_FILE_NOT_FOUND", arg));
        }
         try {
            return "file:///" + f.getCanonicalPath();
        }
        catch(IOException e) {
            String[] arg = {argValue};
            throw new BadArgumentException(resMgr.getString("ERROR_FILE_NOT_FOUND", arg), e);
        }
    }
}
