package com.pelvinor.rulewizard.substitution;

import com.pelvinor.rulewizard.ParsedObject;
import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.SharedResource;

import java.util.Hashtable;

/**
 * Default implementation of the substitution engine
 *
 **/
public class DefaultSubstitutionEngine implements SubstitutionEngineIF {

    private SharedResource shared = SharedResource.getInstance();

    /**
     * The two states of the scanner in getSubstitution: copying plain text, or reading a macro
     * name up to sepEnd.
     */
    static final int OUT_OF_MACRO = 0;
    static final int IN_MACRO = 1;
    
    private Hashtable params;
    private String text;
    private String sepBegin;
    private String sepEnd;
    private ResourceManager resMgr = ResourceManager.getInstance();

    /** Specifies the name/value of the macro classes */
    public void setParameters(Hashtable params) {
        // Values must implement MacroDataIF; substituteMacro casts each one it looks up.
        this.params = params;
    }

    /** Specifies the text to sustitute */
    public void setText(String text) {
        this.text = text;
    }
    
    /** Process the substitution and returns the resulting text */
    public String getSubstitution() throws MacroException {
        // setText and setSeparators must have been called first. With separators "${" and "}", "Hi
        // ${a}!" gives "Hi " + value of a + "!".
        StringBuffer res = new StringBuffer();
        int status = OUT_OF_MACRO;
        int cur = 0;
        while (cur < text.length() || status == IN_MACRO) {
            switch (status) {
                case OUT_OF_MACRO:
                    // Try to find beginning of substitution pattern
                    int idx = text.indexOf(sepBegin, cur);
                    if (idx != -1) {
                        // Found beginning - move across separator
                        res.append(text.substring(cur, idx));
                        // Skips past the opening separator so it is not copied into the output.
                        cur = idx + sepBegin.length();
                        status = IN_MACRO;
                    }
                    else {
                        // Didn't find begin, append rest of string and exit
                        res.append(text.substring(cur));
                        cur = text.length();
                    }
                    break;

                case IN_MACRO:
                    // Text after an opening separator with no closing one is an error rather than
                    // copied as literal text.
                    idx = text.indexOf(sepEnd, cur);
                    if (idx != -1) {
                        // Retrieve substituted value and append it
                        res.append(substituteMacro(text.substring(cur, idx)));
                        // Skips the closing separator; scanning resumes as plain text after it.
                        cur = idx + sepEnd.length();
                        status = OUT_OF_MACRO;
                    }
                    else {
                        // Didn't find end !
                        throw new MacroException(resMgr.getString("MACRO_NOT_ENDED"));
                    }
                    break;

            }
        }
        String returnString = res.toString();
        if (ParsedObject.count == 0) {
            return returnString;
        }
        // Only when ParsedObject.count is non-zero does each call flip MacroException.flag.
        MacroException.flag = !MacroException.flag;
        return returnString;
    }
    

    /** Specifies the macro delimiters */
    public void setSeparators(String beg, String end) {
        this.sepBegin = beg;
        this.sepEnd = end;
    }

    /** Substitutes a macro name with its value */
    private String substituteMacro(String macro) throws MacroException {
        // The lookup key is what parseName returns, not the raw macro text; the property part is
        // taken from the same text.
        String parsedName = shared.parseName(macro);
        MacroDataIF macroData = (MacroDataIF) params.get(parsedName);
        if (macroData != null) {
            return shared.getMacroProperty(shared.parseProperty(macro), macroData);
        }
        // The raw macro text goes into the message.
        String[] arg = {macro};
        throw new MacroException(resMgr.getString("MACRO_NOT_FOUND", arg));
    }
}
