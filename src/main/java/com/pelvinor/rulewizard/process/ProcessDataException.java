package com.pelvinor.rulewizard.process;

import com.pelvinor.rulewizard.RuleWizardException;

/**
  * Wrapper for an underlying process data exception.
  */
public class ProcessDataException extends RuleWizardException {

  /**
   * Constructs an <code>ProcessDataException</code> with no detail  message.
   */
  public ProcessDataException() {
    super();
  }

  /**
   * Constructs an <code>ProcessDataException</code> with the
   * specified detail message.
   *
   * @param message the detail message.
   */
  public ProcessDataException(String message) {
    super(message);
  }

  /**
   * Constructs an <code>ProcessDataException</code> with a
   * root cause.
   *
   * @param t the root cause exception. 
   */
  public ProcessDataException(Throwable t) {
    super(t);
  }

  /**
   * Constructs an <code>ProcessDataException</code> with the
   * specified detail message and root cause.
   *
   * @param message the detail message.
   * @param t the root cause exception. 
   */
  public ProcessDataException(String message, Throwable t) {
    // This is the form parseFile uses: a resource message plus the I/O or SAX error, which main
    // prints through getRootCause.
    super(message, t);
  }
}
