/*
 * Describes one registered macro type: its name, the class that implements it and, once components
 * are added, the named parts that make it an aggregate. Each component records a type, label,
 * editor class and class name. getComponentInstance builds a component's data from the template
 * macro of the same name. getEditor later finds the component again through the data's component
 * name, so it expects data prepared by getComponentInstance. Errors are reported as TPException
 * with messages looked up through the resource manager.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.LocalizedString;
import com.pelvinor.rulewizard.ParsedObject;
import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.TPException;
import com.pelvinor.rulewizard.Template;
import com.pelvinor.rulewizard.gui.EditorException;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.util.Debugger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MacroType {

  /**
   * Set true by the first addMacroComponent, which also creates the components table.
   */
  boolean aggregate = false;
  ResourceManager resMgr = ResourceManager.getInstance();
  MacroDataFactory mdf;
  String name, className;

  public boolean isAggregate() {
    return aggregate;
  }

  public void setAggregate(boolean aggregate) {
    this.aggregate = aggregate;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public MacroType(String name, String className, MacroDataFactory mdf) {
    this.name = name;
    this.className = className;
    this.mdf = mdf;
  }

  public class MacroComponent
      extends ParsedObject {
    /**
     * Plain fields, read directly by MacroType.
     */
    public String name, type, label, editorClass, className;

    public MacroComponent(String name, String type, String label,
                          String editorClass, String className) {
      this.name = name;
      this.type = type;
      this.label = label;
      this.editorClass = editorClass;
      this.className = className;
    }

    /**
     * A non-null localized string replaces the label given at construction; a null string keeps
     * it.
     */
    public void addChild(LocalizedString ls) {
      String label = ls.getString();
      if (label != null) {
        this.label = label;
      }
    }
  }

  /**
   * Maps component name to MacroComponent. A repeated name replaces the entry here, while
   * availMacroComp keeps every component added, in order.
   */
  Hashtable components;
  Vector availMacroComp = new Vector();

  public MacroComponent addMacroComponent(String name, String type, String label,
                                          String editorClass, String className) {
    if (!aggregate) {
      aggregate = true;
      components = new Hashtable();
    }
    MacroComponent comp = new MacroComponent(name, type, label, editorClass,
                                             className);
    components.put(comp.name, comp);
    availMacroComp.add(comp);
    return comp;
  }

  public Vector getAvailableMacroComponents() {
    return availMacroComp;
  }

  /**
   * Maps each component name to its label; components exists only after addMacroComponent has been
   * called.
   */
  public Hashtable getAvailableComponentLabels() {
    Hashtable avCompLabels = new Hashtable();
    Debugger.println("MacroType.getAvailableComponentLabels: components is null " +
                     new Boolean(components == null));
    for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
      MacroComponent mc = (MacroComponent) e.nextElement();
      avCompLabels.put(mc.name, mc.label);
    }
    return avCompLabels;
  }

  public MacroDataIF getComponentInstance(String name, Template t) throws
      TPException {
    MacroComponent mc = (MacroComponent) components.get(name);
    // The template macro named like the component is cloned, and the object returned by clone is
    // the one given the component name and label.
    MacroDataIF mdif = t.getMacro(name);
    if (mdif != null) {
      mdif = (MacroDataIF) mdif.clone();
      mdif.setComponentName(mc.name);
      mdif.setLabel(mc.label);
      return mdif;
    }
    else {
      String args[] = {
          mc.name,
          name};
      throw new TPException(resMgr.getString("ERR_MACRO_COMPONENT_NOT_FOUND",
                                             args));
    }
  }

  public EditorIF getEditor(MacroDataIF mdif, Template t) throws EditorException,
      TPException {
    String name = mdif.getComponentName();
    Debugger.println("MacroType, getEditor: name is " + name);
    Debugger.println("MacroType, getEditor: macro type is " + mdif.getType());
    // Relies on the component name set by getComponentInstance to find the editor class that the
    // template's editor factory instantiates.
    MacroComponent mc = (MacroComponent) components.get(name);
    return t.getEditorFactory().instantiateEditorDescription(mc.editorClass,
        mdif, t);
  }

  public boolean canAddComponent(String name) {
    // Accepts every name.
    return true;
  }
}
