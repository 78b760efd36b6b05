package com.pelvinor.rulewizard;

import java.util.Locale;

/**
 * A named value of a macro: the collected text of a property element, or its localized istring.
 */
public class Property extends LocalizedString {
    String name;

    public Property(String name, Locale locale) {
        super(locale);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
