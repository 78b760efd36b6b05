/*
 * Unchecked exception in the RuleWizardException family, declared by template parsing and editor
 * building; each constructor passes straight to its matching parent constructor.
 */
package com.pelvinor.rulewizard;

public class TPException extends RuleWizardException {
    
    /** Creates a new instance of TPException */
    public TPException() {
        super();
    }
    
    public TPException(String message) {
        super(message);
    }
    
    public TPException(Throwable cause) {
        super(cause);
    }
    
    public TPException(String message, Throwable cause) {
        super(message, cause);
    }
}
