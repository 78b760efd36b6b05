/*
 * Read-only view of a performer: its name and whether it names a dataslot.
 */
package com.pelvinor.rulewizard.process;

public interface ProcessPerformerIF {
  
  public String getName();
  public boolean isDataslot(); // i.e., @USERID

}
