/*
 * Picks one text for a locale from several language-tagged strings, falling back to untagged or
 * directly appended text.
 */
package com.pelvinor.rulewizard;

import java.util.Locale;
import java.util.Vector;

public class LocalizedString extends ParsedObject {
    Locale locale;
    Vector istrings;
    boolean exactMatch = false;
	
    protected boolean isExactMatch() {
	return exactMatch;
    }
    protected void setExactMatch(boolean b) {
	exactMatch = b;
    }
    public LocalizedString(Locale locale) {
	super();
	this.locale = locale;
    }
	
    /**
     * Lookup order: the first istring whose language equals the locale's language, else the last
     * one with a null or empty language, else the first one, else the non-empty appended text,
     * else null; for example, with locale "de" and istrings tagged en, "", fr, the untagged string
     * wins.
     */
    public String getString() {
	if(istrings != null) {
	    IntlString defStr = null;
	    IntlString curStr;
			
	    for(int i = 0; i < istrings.size(); i++)
	    {
		curStr = (IntlString)istrings.elementAt(i);
		if(curStr.getLanguage() == null || curStr.getLanguage().equals(""))
		    defStr = curStr;
                if(locale.getLanguage().equals(curStr.getLanguage()))
		    return curStr.getString();
	    }
	    if(defStr != null)
		return defStr.getString();
			
            if(istrings.size() != 0)
                return ((IntlString)istrings.elementAt(0)).getString();
	}
	if(strbuf.length() != 0)
	    return strbuf.toString();
		
	return null;
    }
		
    /**
     * Once a string matching the locale's language is stored, every later istring is ignored, so
     * the match stays the final element.
     */
    public void addChild(IntlString istring){
	if(isExactMatch())
	    return;
	if(istrings == null)
	    istrings = new Vector();
	if(locale.getLanguage().equals(istring.getLanguage()))
	    setExactMatch(true);
	istrings.addElement(istring);
    }

}
