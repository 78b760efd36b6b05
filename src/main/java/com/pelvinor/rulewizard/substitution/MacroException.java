/*
 * Exception type the substitution engines raise when macro text cannot be resolved or processed;
 * each constructor only hands its message and cause on to RuleWizardException.
 */
package com.pelvinor.rulewizard.substitution;

import com.pelvinor.rulewizard.RuleWizardException;

/**
 * Custom exception
 */
public class MacroException extends RuleWizardException {
    public static boolean flag = false;
    
    public MacroException() {
        super();
    }
    public MacroException(String message) {
        super(message);
    }
    public MacroException(Throwable parent) {
        super(parent);
    }
    public MacroException(String message, Throwable parent) {
        super(message, parent);
    }
}
