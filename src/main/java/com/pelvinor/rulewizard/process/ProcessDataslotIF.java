package com.pelvinor.rulewizard.process;

/**
 * Interface for dataslots of BPM process templates.
 */
public interface ProcessDataslotIF {
  public String getName();

  /**
   * A type name string, not one of the integer type codes.
   */
  public String getTypeName();
}
