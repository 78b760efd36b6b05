/*
 * Reads a process template XML file into a Xerces DOM and answers queries about its worksteps,
 * dataslots and performers. setProcessTemplateFilename stores the path and parses at once, and
 * every query afterwards walks the parsed document by tag name, reading Name attributes or the
 * text of nested elements. A dataslot's type comes from a fixed table for the five predefined
 * dataslots, or else from the DataType element of the matching Dataslot element. The readable,
 * writable, numeric and filtered lists test those type names against usableTypes and numericTypes.
 * During parsing the class resolves its own DTD from the classpath.
 */
package com.pelvinor.rulewizard.process;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.Debugger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*** This implementation of <I>ProcessDataIF</I> examines an
 * XML-based process template.
 */
public class ProcessData extends AbstractProcessData implements EntityResolver {


  /**
   * Fills the static lookup tables. Each construction puts the same keys again, which replaces
   * equal values, so several instances leave the tables unchanged. All five predefined dataslots
   * are typed as String.
   */
  public ProcessData() {
    super();
    predefinedDsTypes.put("CREATOR", new Integer(STRING_DS));
    predefinedDsTypes.put("PROCESSNAME", new Integer(STRING_DS));
    predefinedDsTypes.put("WORKSTEPNAME", new Integer(STRING_DS));
    predefinedDsTypes.put("PRIORITY", new Integer(STRING_DS));
    predefinedDsTypes.put("STARTTIME", new Integer(STRING_DS));
    // map dataslot type names to dataslot type integers
    dsTypes.put("Boolean", new Integer(BOOLEAN_DS));
    dsTypes.put("Double", new Integer(DOUBLE_DS));
    dsTypes.put("Long", new Integer(LONG_DS));
    dsTypes.put("Object", new Integer(OBJECT_DS));
    dsTypes.put("String", new Integer(STRING_DS));
    dsTypes.put("URL", new Integer(URL_DS));
    dsTypes.put("Document", new Integer(DOCUMENT_DS));
    dsTypes.put("Number", new Integer(NUMBER_DS));
    dsTypes.put("XML", new Integer(XML_DS));
    dsTypes.put("List", new Integer(LIST_DS));
    dsTypes.put("Date", new Integer(DATE_DS));
  }

  protected void parseFile()
          throws ProcessDataException {
    try {
      InputSource is =
              new InputSource(new BufferedReader(new FileReader(processTemplateFilename)));
      Debugger.println("ProcessData.parseFile file opened OK");
      // The resolver must be registered before parse so that the DTD request goes through
      // resolveEntity.
      domParser.setEntityResolver(this);
      domParser.parse(is);
      Debugger.println("ProcessData.parseFile OK");
    }
    catch (FileNotFoundException fnfe) {
      // FileNotFoundException is a subclass of IOException, so this handler must stay before the
      // IOException one or missing files would be reported as read errors. Each handler passes the
      // file name as the message argument and keeps the cause.
      String[] args = {processTemplateFilename};
      throw new ProcessDataException(resMgr.getString("ERROR_FILE_NOT_FOUND", args), fnfe);
    }
    catch (IOException ioe) {
      String[] args = {processTemplateFilename};
      throw new ProcessDataException(resMgr.getString("ERROR_FILE_READ", args), ioe);
    }
    catch (SAXException saxe) {
      String[] args = {processTemplateFilename};
      throw new ProcessDataException(resMgr.getString("ERROR_FILE_PARSE", args), saxe);
    }
  }
  
  
  /**
   * Sift <CODE>dataslots</CODE> for those which are of a list of accepted <CODE>typeNames</CODE>.
   */
  public Vector filterIncludeDataslots(Vector dataslots, String[] typeNames) {
    // The result keeps the given names whose type name equals any entry of typeNames, ignoring
    // case, in input order. For example, with numericTypes a dataslot whose DataType text is
    // "long" is kept.
    Vector result = new Vector();
    if (dataslots == null)
      return result;

    for (int i = 0; i < dataslots.size(); i++) {
      String dsType = getDataslotTypeName((String)dataslots.elementAt(i));
      boolean wanted = false;
      for (int j = 0; j < typeNames.length; j++) {
        if (dsType.compareToIgnoreCase(typeNames[j]) == 0) {
          wanted = true;
          break;
        }
      }
      if (wanted) {
        result.addElement(dataslots.elementAt(i));
      }
    }

    return result;
  }

  /**
   * Appends to result in source order. A dataslot performer is kept only when its dataslot's type
   * name is one of usableTypes, and every other performer is kept.
   */
  private void copyReadablePerformers(Vector source, Vector result) {
    for (int i = 0; i < source.size(); i++) {
      ProcessPerformer pp = (ProcessPerformer)source.elementAt(i);
      if (pp.isDataslot()) {
        if (isUsableType(getDataslotTypeName(pp.getName()))) {
          result.addElement(pp);
        }
      }
      else {
        result.addElement(pp);
      }
    }
  }

  /**
   * For example, "PRIORITY" resolves from the predefined table to STRING_DS (4). Other names use
   * the first DataType text of the Dataslot whose Name matches, mapped through dsTypes.
   */
  private int getDataslotType(String dsName) {
    Integer iType = (Integer)predefinedDsTypes.get(dsName);
    if (iType != null) {
      return iType.intValue();
    }

    // type is found by taking
    //   <dataslot name="dsName">
    //     <type>
    // parent elements
    iType = (Integer)dsTypes.get(
        getNestedElementValue(DATASLOT, NAME_ATTR, dsName, DATATYPE));

    return iType.intValue();
  }

  private boolean isUsableType(String testTypeName) {
    for (int i = 0; i < usableTypes.length; i++) {
      // The comparison ignores case, so "long" and "LONG" both count as usable.
      if (testTypeName.compareToIgnoreCase(usableTypes[i]) == 0) {
        return true;
      }
    }
    return false;
  }

  private boolean isUsable(Element dsElement) {
    // Only the first DataType descendant counts, and a Dataslot without one is never usable.
    NodeList typeElements = dsElement.getElementsByTagName(DATATYPE);
    if (typeElements.getLength() == 0) {
      return false;
    }
    Element typeElement = (Element)typeElements.item(0);
    String testType = getElementValue(typeElement);
    return isUsableType(testType);
  }

  private Element getElementByAttrValue(String tagName, String attrName, String attrValue) {
    Debugger.println("ProcessData.getElementByAttrValue params:"+tagName+" "+attrName+" "+attrValue);
    Document document = domParser.getDocument();
    // Scans in document order and returns the first element whose attribute equals attrValue
    // exactly, with case sensitivity.
    NodeList elements = document.getElementsByTagName(tagName);
    for (int i = 0; i < elements.getLength(); i++) {
      Element e = (Element)elements.item(i);
      if (attrValue.equals(e.getAttribute(attrName))) {
        return e;
      }
    }

    return null;
  }

  /**
   * Joins only direct text children without trimming, and CDATA sections count because they are
   * Text nodes. Child elements and comments are skipped, so <DataType>Lo<!--c-->ng</DataType>
   * gives "Long".
   */
  private String getElementValue(Element parent) {
    NodeList children = parent.getChildNodes();      
    StringBuffer valueBuffer = new StringBuffer();
    for (int i = 0; i < children.getLength(); i++) {
      if (children.item(i) instanceof Text)
        valueBuffer.append(children.item(i).getNodeValue());          
    }
    return valueBuffer.toString();
 }

  /**
   * Null when no element carries the attribute value, or when that element has no childName
   * descendant at any depth.
   */
  private String getNestedElementValue(String elementName,
                                       String attrName,
                                       String attrValue,
                                       String childName) {
    String value = null;

    Element parent = getElementByAttrValue(elementName, attrName, attrValue);
    if (parent != null) {
      NodeList nodeList = parent.getElementsByTagName(childName);
      if (nodeList.getLength() == 0) {
        return null;
      }
      Element child = (Element)nodeList.item(0);
      value = getElementValue(child);
     }
    return value;
  }
  
  /**
   * One value per parentName element that has a childName descendant; the others are skipped,
   * so the result can be shorter than the element count.
   */
  private Vector getNestedElementValues(String parentName, String childName) {
    Document document = domParser.getDocument();
    Vector result = new Vector();    
    NodeList nodeList = document.getElementsByTagName(parentName);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element parent = (Element)nodeList.item(i);
      NodeList children = parent.getElementsByTagName(childName);
      if (children.getLength() == 0) {
        continue;
      }
      // Only the first matching descendant is read for each parent, so a workstep with two
      // Performer elements contributes one value.
      Element child = (Element)children.item(0);
      result.addElement(getElementValue(child));
    }
    return result;
  }

  /**
   * Returns one entry per element in document order. Under DOM a missing attribute reads as the
   * empty string, so entries can be "" but are not skipped.
   */
  private Vector getAttributeValues(String elementName, String attrName) {
    Document document = domParser.getDocument();
    Vector result = new Vector();    
    NodeList nodeList = document.getElementsByTagName(elementName);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element parent = (Element)nodeList.item(i);
      result.addElement(parent.getAttribute(attrName));
    }
    return result;
  }

  /**
   * Collects the Name of each element whose template attribute equals template after both are
   * trimmed, so " Activity " matches template="Activity". An element lacking the attribute reads
   * as "" and matches only a blank template.
   */
  private Vector getFilteredAttributeValues(String elementName, String template) {
    Document document = domParser.getDocument();
    Vector result = new Vector();
    NodeList nodeList = document.getElementsByTagName(elementName);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element parent = (Element)nodeList.item(i);
      String templateAttr = parent.getAttribute(TEMPLATE_ATTR);
      if (template.trim().equals(templateAttr.trim())) {
        result.addElement(parent.getAttribute(NAME_ATTR));
      }
    }
    return result;
  }

  /**
   * Reads from the first element of that name. It returns null only when no such element exists,
   * and "" when that element lacks the attribute.
   */
  private String getAttributeValue(String elementName, String attrName) {
    Document document = domParser.getDocument();
    NodeList nodeList = document.getElementsByTagName(elementName);
    if (nodeList.getLength() != 0) {
      return ((Element)nodeList.item(0)).getAttribute(attrName);
    }
    return null;
  }

  /**
   * Each ProcessPerformer strips a leading "@" and marks itself as a dataslot.
   */
  private Vector createPerformers(Vector source) {
    Vector result = new Vector();
    for (int i = 0; i < source.size(); i++) {
      result.addElement(new ProcessPerformer((String)source.elementAt(i)));
    }
    return result;
  }

  public void setProcessTemplateFilename(String fileName) throws ProcessDataException {
    // The query methods read domParser.getDocument(), so they depend on this parse having run. The
    // name is stored before parsing, so it keeps the new value even when parsing throws.
    processTemplateFilename = fileName;
    parseFile();
  }

  public String getProcessTemplateFilename() {
    return processTemplateFilename;
  }  


  public String getAppName() {
    // The attribute here is lowercase "name", not NAME_ATTR.
    return getAttributeValue("Application", "name");
  }

  public String getProcessTemplateName() {
    return getAttributeValue(PROCESS, NAME_ATTR);
  }



  /**
   * Results are grouped by kind: AtomicWS names first, then ExternalWS, then NestedWS, each in
   * document order.
   */
  public Vector getAllWorksteps() {
    Vector result = new Vector();
    result.addAll(getAttributeValues(ATOMIC_WS, NAME_ATTR));
    result.addAll(getAttributeValues(EXTERNAL_WS, NAME_ATTR));
    result.addAll(getAttributeValues(NESTED_WS, NAME_ATTR));
    return result;
  }

  /**
   * AtomicWS performers come from nested Performer elements, while ExternalWS and NestedWS
   * performers come from a Performer attribute. One of those without the attribute therefore
   * yields a performer with an empty name.
   */
  public Vector getAllPerformers() {
    Vector result = new Vector();
    result.addAll(createPerformers(getNestedElementValues(ATOMIC_WS, PERFORMER)));
    result.addAll(createPerformers(getAttributeValues(EXTERNAL_WS, PERFORMER)));
    result.addAll(createPerformers(getAttributeValues(NESTED_WS, PERFORMER)));
    return result;
  }

  /**
   * Uses the same sources and order as getAllPerformers, with each kind passed through
   * copyReadablePerformers.
   */
  public Vector getReadablePerformers() {
    Vector result = new Vector();
    copyReadablePerformers(
        createPerformers(getNestedElementValues(ATOMIC_WS, PERFORMER)), result);
    copyReadablePerformers(
        createPerformers(getAttributeValues(EXTERNAL_WS, PERFORMER)), result);
    copyReadablePerformers(
        createPerformers(getAttributeValues(NESTED_WS, PERFORMER)), result);
    return result;
  }


  public Vector getAllDataslots() {
    Vector result = new Vector();
    // The predefined names come first in predefinedDS order, followed by the user Dataslot names.
    for (int i = 0; i < predefinedDS.length; i++) {
      result.addElement(predefinedDS[i]);
    }
    result.addAll(getAttributeValues(DATASLOT, NAME_ATTR));
    return result;
  }

  public Vector getUserDataslots() {
    Vector result = new Vector();
    result.addAll(getAttributeValues(DATASLOT, NAME_ATTR));
    return result;
  }


  public Vector getWritableDataslots() {
    Document document = domParser.getDocument();
    Vector result = new Vector();
    // Predefined dataslots are left out here; only user Dataslots whose first DataType is usable
    // are returned.
    NodeList nodeList = document.getElementsByTagName(DATASLOT);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element dsElement = (Element)nodeList.item(i);
      if (isUsable(dsElement)) {
        result.addElement(dsElement.getAttribute(NAME_ATTR));
      }
    }
    return result;
  }

  
  public Vector getOutputDataslots(String wsName) {
    Vector result = new Vector();
    // Gives an empty Vector when no AtomicWS has that name, and null when the workstep has no
    // Dataoutput descendant. Otherwise it gives one entry, the text of the first Dataoutput.
    Element parent = getElementByAttrValue(ATOMIC_WS, NAME_ATTR, wsName);
    if (parent != null) {
      NodeList nodeList = parent.getElementsByTagName("Dataoutput");
      if (nodeList.getLength() == 0) {
        return null;
      }
      Element testElement = (Element)nodeList.item(0);
      result.add(getElementValue(testElement));
    }
    return result;
  }
  

  public Vector getReadableDataslots() {
    Vector result = new Vector();
    // All five predefined dataslots are typed String, which is in usableTypes, so they all lead
    // the result ahead of the usable user dataslots.
    for (int i = 0; i < predefinedDS.length; i++) {
      if (isUsableType(getDataslotTypeName(predefinedDS[i]))) {
        result.addElement(predefinedDS[i]);
      } 
    }
    Document document = domParser.getDocument();
    NodeList nodeList = document.getElementsByTagName(DATASLOT);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element dsElement = (Element)nodeList.item(i);
      if (isUsable(dsElement)) {
        result.addElement(dsElement.getAttribute(NAME_ATTR));
      }
    }
    return result;
  }
  
  public Vector getNumericDataslots() {
    // Predefined dataslots never appear here because their type is String.
    return filterIncludeDataslots(getReadableDataslots(), numericTypes);
  }

  /**
   * Holds the last result of getFilteredWorksteps and the type it was built for.
   */
  Vector filteredWorksteps = null;    
  String filteredType = null;
  /**
   * The list is cached for the last type asked. Any type other than Activity or Decision gives an
   * empty list.
   */
  public Vector getFilteredWorksteps(String type) {
    // Rebuilt only when the type differs from the cached one. A repeated call returns the same
    // Vector instance, so changes a caller makes to it show up in later calls.
    if (filteredWorksteps == null || !type.equals(filteredType)) {
      filteredType = type;
      filteredWorksteps = new Vector();
      // Activity worksteps are AtomicWS elements with template "Activity", and Decision worksteps
      // are ConnectorWS elements with template "Decision".
      if (type.equals(ACTIVITY)) {
        filteredWorksteps.addAll(getFilteredAttributeValues(ATOMIC_WS,type));
        return filteredWorksteps;
      }
      if (type.equals(DECISION)) {
        filteredWorksteps.addAll(getFilteredAttributeValues(CONNECTOR_WS,type));
      }
    }
    return filteredWorksteps;    
  }


  Vector filteredDataslots = null;
  public Vector getFilteredDataslots(String typeName) {
    // Each call builds a new Vector, and the field keeps only the latest one.
    filteredDataslots = new Vector();
    Vector dataslots = getReadableDataslots();
    for (int i = 0; i < dataslots.size(); i++) {
      String ds = (String)dataslots.elementAt(i);
      String type = getDataslotTypeName(ds);
      boolean match = false;
      // typeName must match the lowercase keyword exactly, while the dataslot's type ignores case,
      // except for "object", which needs exactly "Object". Only readable dataslots are considered,
      // and "numeric" accepts Number, Long and Double.
      if (typeName.equals("numeric") && (type.equalsIgnoreCase("Number") || type.equalsIgnoreCase("Long") || type.equalsIgnoreCase("Double"))) {
        match = true;
      }
      else if (typeName.equals("string") && type.equalsIgnoreCase("String")) {
        match = true;
      }      
      else if (typeName.equals("url") && type.equalsIgnoreCase("URL")) {
        match = true;
      }            
      else if (typeName.equals("xml") && type.equalsIgnoreCase("XML")) {
        match = true;
      }                  
      else if (typeName.equals("list") && type.equalsIgnoreCase("List")) {
        match = true;
      }                        
      else if (typeName.equals("boolean") && type.equalsIgnoreCase("Boolean")) {
        match = true;
      }                              
      else if (typeName.equals("document") && type.equalsIgnoreCase("Document")) {
        match = true;
      }                                    
      else if (typeName.equals("date") && type.equalsIgnoreCase("Date")) {
        match = true;
      }
      else if (typeName.equals("object") && type.equals("Object")) {
        match = true;
      }
      else {
        match = false;
      }

      if (match) {
        filteredDataslots.addElement(ds);
      }
    }
    return filteredDataslots;
  }

  public String getDataslotTypeName(String name) {
    // Predefined names map through dsTypeNames by their constant, so "STARTTIME" gives 4 and then
    // "String". Other names give the first DataType text of the matching Dataslot, or null when
    // there is no such Dataslot or DataType.
    Integer key = (Integer)predefinedDsTypes.get(name);
    if (key != null) {
      return dsTypeNames[key.intValue()];
    }
    return getNestedElementValue(DATASLOT, NAME_ATTR, name, DATATYPE);
  }

  /**
   * @return Unsupported; always <CODE>null</CODE>.
   */
  public Icon getDataslotTypeIcon(String name) {
    return null;  
  }
  

    /**
     * Parses the template named by the first argument and prints its name, worksteps, dataslots
     * with their types, and performers. On failure it prints the message and the root cause's
     * stack trace.
     */
    public static void main(String args[]) {
      if (args.length != 0) {
        try {
          ProcessDataIF dsif = new ProcessData();
          dsif.setProcessTemplateFilename(args[0]);

          System.out.println("=== PTNAME ===");
          System.out.println(dsif.getProcessTemplateName());

          Vector workstepsVector = dsif.getAllWorksteps();
          System.out.println("=== Worksteps ===");
          for (int i = 0; i < workstepsVector.size(); i++) {
            System.out.println(workstepsVector.elementAt(i));
          }

          Vector dataslots = dsif.getAllDataslots();
          System.out.println("=== Dataslots ===");
          for (int i = 0; i < dataslots.size(); i++) {
            System.out.println(dataslots.elementAt(i));
          }
        
          System.out.println("=== Dataslot types ===");
          for (int i = 0; i < dataslots.size(); i++) {
            String ds = (String)dataslots.elementAt(i);          
            System.out.println(dsif.getDataslotTypeName(ds));
          }

          System.out.println("=== Performers ===");
          Vector perfVector = dsif.getAllPerformers();
          for (int i = 0; i < perfVector.size(); i++) {
            System.out.println(((ProcessPerformer)perfVector.elementAt(i)).getName());
          }

        }
        catch (ProcessDataException dee) {
          System.out.println(dee.getMessage());
          dee.getRootCause().printStackTrace();
        }
      }
      else {
        System.out.println("Usage: Give a PT as argument.");
      }
    }     
    

    public InputSource resolveEntity(String publicId, String systemId) {
      InputSource is = null;
      // The DTD is read from resources/processTemplate.dtd on the classpath. When that resource is
      // absent, null is returned, which under SAX makes the parser open the system id itself. Any
      // other external entity resolves to empty input, so nothing else is fetched.
      if (systemId.indexOf("processTemplate.dtd") != -1) {
        InputStream ins = this.getClass().getClassLoader().getResourceAsStream("resources/processTemplate.dtd");
        if (ins != null)
          is = new InputSource(ins);
      }
      else {
        // other external entities are not loaded
        is = new InputSource(new StringReader(""));
      }
      return is;
    }

    public Object getDesignerDataslots() {
      return null;
    }
    public Object getDesignerDataslotByName(String s) {
      return null;
    }
    public Vector getAllEvents() {
      Vector result = new Vector();
      // Returns the fixed names EVT_0, EVT_1 and EVT_2.
      for (int i=0; i < 3; i++) {      
        result.addElement("EVT_"+i);
      }
      return result;      
    }

    public Vector getDesignerAlerts() {
      return new Vector();
    }

    
  /**
   * These constants index dsTypeNames, so each must equal the position of its name there, as
   * STRING_DS 4 does for "String".
   */
  public static int BOOLEAN_DS = 0;
  public static int DOUBLE_DS = 1;
  public static int LONG_DS = 2;
  public static int OBJECT_DS = 3;
  public static int STRING_DS = 4;
  public static int URL_DS = 5;
  public static int DOCUMENT_DS = 6;
  public static int NUMBER_DS = 7;
  public static int XML_DS = 8;
  public static int LIST_DS = 9;
  public static int DATE_DS = 10;

  //
  // Element names
  //
  private static String PROCESS = "Process";
  private static String ACTIVITY = "Activity";
  private static String DECISION = "Decision";
  private static String ATOMIC_WS = "AtomicWS";
  private static String CONNECTOR_WS = "ConnectorWS";  
  private static String EXTERNAL_WS = "ExternalWS";
  private static String NESTED_WS = "NestedWS";
  private static String DATASLOT = "Dataslot";

  //
  // Attribute names
  //
  private static String NAME_ATTR = "Name"; // Process, WorkStep, Dataslot
  private static String TEMPLATE_ATTR = "template"; // atomicWS
  private static String DATATYPE ="DataType"; // Dataslot
  /**
   * Used both as an element name (AtomicWS) and as an attribute name (ExternalWS, NestedWS).
   */
  private static String PERFORMER ="Performer";   
  private static String[] predefinedDS = {"CREATOR",
                                          "PROCESSNAME", "WORKSTEPNAME",
                                          "PRIORITY", "STARTTIME"};

  // Maps dataslot type names to type constants, and predefined dataslot names to their type.
  private static Hashtable dsTypes = new Hashtable(); 
  private static Hashtable predefinedDsTypes = new Hashtable();

  /**
   * Indexed by the type constants above.
   */
  private static String[] dsTypeNames = {"Boolean",
                                         "Double",
                                         "Long",
                                         "Object",
                                         "String",
                                         "URL",
                                         "Document",
                                         "Number",
                                         "XML",
                                         "List",
                                         "Date"};

  String processTemplateFilename;
  /**
   * Holds the document that every query reads; each parse replaces it.
   */
  DOMParser domParser = new DOMParser();
  ResourceManager resMgr = ResourceManager.getInstance();
}
