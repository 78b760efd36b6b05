package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.RuleWizardException;

/**
 * This exception is thrown when a user enters an invalid argument
 */
public class BadArgumentException extends RuleWizardException
{
  /**Empty Constructor.*/
  public BadArgumentException()
  {
    super();
  }

  /**Constructor.*/
  public BadArgumentException(String message)
  {
    super(message);
  }

  /**Constructor.*/
  public BadArgumentException(Throwable e)
  {
    super(e);
  }

  /**Constructor.*/
  public BadArgumentException(String message, Throwable e)
  {
    // Keeps both the user-facing message and the underlying cause for later reporting.
    super(message,e);
  }
}
