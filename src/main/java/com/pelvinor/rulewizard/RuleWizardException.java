/*
 * Unchecked exception that keeps its own root cause besides the message; toString adds the cause's
 * text on a new line.
 */
package com.pelvinor.rulewizard;

public class RuleWizardException extends RuntimeException {

    public RuleWizardException() {
    }

    public RuleWizardException(String message) {
        super(message);
    }


    public RuleWizardException(Throwable cause) {
        // The message becomes "Root cause - " followed by the cause's localized message, so the
        // cause must be non-null.
        this("Root cause - "+cause.getLocalizedMessage());
        this.rootCause = cause;
    }

    public RuleWizardException(String message, Throwable cause) {
        super(message);
        this.rootCause = cause;
    }
    private Throwable rootCause;

    public Throwable getRootCause() {
        return rootCause;
                             }
    
    public String toString() {
	if (rootCause != null) {
	    return super.toString() + "\n" + rootCause.toString();
	}
	else
	    return super.toString();
    }
  
    public void printStackTrace() {
	super.printStackTrace();
	if (rootCause != null) {
	    // This header goes to System.out, while both stack traces are printed by
	    // Throwable.printStackTrace to System.err.
	    System.out.println("Root cause stack trace:");
	    rootCause.printStackTrace();
	}
    }
}
