/*
 * Holds text for one language code; the text is whatever was appended through appendChars, in
 * order.
 */
package com.pelvinor.rulewizard;

public class IntlString extends ParsedObject {
    String lang;
    
    public IntlString(String lang) {
        super();
        this.lang = lang;
    }
    
    public String getLanguage() {
        return lang;
    }
    
    public String getString() {
        return strbuf.toString();
    }
}
