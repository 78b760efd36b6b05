package com.pelvinor.rulewizard.process;

import java.util.Vector;

import javax.swing.Icon;

/**
 * Access to process template for generator.
 */
public interface ProcessDataIF {

  /**
   * ProcessData tests membership case-insensitively. It holds every name in dsTypeNames, so any
   * dataslot whose DataType is a known type name counts as readable and writable.
   */
  public final static String[] usableTypes = {"Long",
                                              "Double",
                                              "String",
                                              "Boolean",
                                              "Number", "Object", "URL",
                                              "XML", "Document", "List",
                                              "Date"};

  /**
   * Matched case-insensitively by getNumericDataslots; the same three types the "numeric" filter
   * of getFilteredDataslots accepts.
   */
  public final static String[] numericTypes = {"Long",
                                               "Double",
                                               "Number"};

  public final static String[] notSupportedDataslots = {
    "WORKSTEPNAME"
  };

  /**
   * Set BPM process template filename and parse file in preparation for
   * served information.
   */
  public void setProcessTemplateFilename(String fileName) throws ProcessDataException;

  public String getProcessTemplateFilename();

  /**
   * Get all Worksteps.
   * Returned in no particular order.
   */
  public Vector getAllWorksteps();

  /**
   * Get all Dataslots including user-defined ones and system
   * predefined ones -- READ, WRITE and INOUT alike.
   * Returned in no particular order.
   */
  public Vector getAllDataslots();

  /**
   * Get all author-defined Dataslots -- READ, WRITE and INOUT alike.
   * Excludes system predefined Dataslots.
   * Returned in no particular order.
   */
  public Vector getUserDataslots();

  /**
   * Get all Dataslots that can be READ.
   * That is, dataslots of one of the {@link #usableTypes usableTypes} are returned.
   */
  public Vector getReadableDataslots();

  /**
   * Get only the numeric type dataslots ("Long", "Double" and "Number")
   *
   */
  public Vector getNumericDataslots();


  /**
   * Get all Dataslots that can be WRITTEN
   * That is, dataslots of one of the {@link #usableTypes usableTypes} are returned.
   */
  public Vector getWritableDataslots();


  /**
   * Get the output dataslot associated with a workstep
   *
   */
  public Vector getOutputDataslots(String wsName);


  /**
   * Get Dataslots of particular type.
   * @param typeName "numeric", "string", "url", "xml", "list", "boolean",
   * "document", "date" or "object" are acceptable types
   */
  public Vector getFilteredDataslots(String typeName);

  /**
   * Get Worksteps of particular type.
   * @param typeName "Activity" or "Decision" are acceptable types
   */
  public Vector getFilteredWorksteps(String typeName);


  /**
   * Basically a roster listing.
   * Returns {@link ProcessPerformer ProcessPerformer} objects in no particular order.
   */
  public Vector getAllPerformers();

  /**
   * Same as {@link #getAllPerformers getAllPerformer} except that <B>only</B>
   * Dataslots that are not some unusable data type are returned.
   */
  public Vector getReadablePerformers();

  /** Return BPM dataslot type name.
   * e.g., "Double", "String".
   */
  public String getDataslotTypeName(String dataslotName);

  /** Return BPM dataslot type icon.
   * For Studio, this is not supported and always returns null.
   */
  public Icon getDataslotTypeIcon(String dataslotName);

  /** Return BPM process template name. */
  public String getProcessTemplateName();

  /** Return BPM application name. */
  public String getAppName();  


  /**
   * ProcessData returns null here and from getDesignerDataslotByName, and an empty vector from
   * getDesignerAlerts.
   */
  public Object getDesignerDataslots();
  
  public Object getDesignerDataslotByName(String name);
  
  public Vector getAllEvents();
  
  public Vector getDesignerAlerts();

} // interface
