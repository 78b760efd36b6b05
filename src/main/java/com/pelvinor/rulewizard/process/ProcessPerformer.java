/*
 * Wraps a performer name and splits off a leading "@", which marks the performer as a reference to
 * a dataslot.
 */
package com.pelvinor.rulewizard.process;

public class ProcessPerformer implements ProcessPerformerIF  {

  public ProcessPerformer(String name) {
    // For example, "@USERID" gives the name "USERID" with isDataslot true.
    if (name.startsWith(DATASLOT_MARKER)) {
      isDataslot = true;
      this.name = name.substring(DATASLOT_MARKER.length());
    }
    else {
      isDataslot = false;
      this.name = name;
    }
  }
  
  public final static String DATASLOT_MARKER = "@";
  public String getName() { return name; }
  public boolean isDataslot() { return isDataslot; }
  private boolean isDataslot;
  private String name;
}
