package com.pelvinor.rulewizard.process;

/**
 * Service needed from BPM Worksteps.
 */
public interface ProcessWorkstepIF {
  public String getName();

}
