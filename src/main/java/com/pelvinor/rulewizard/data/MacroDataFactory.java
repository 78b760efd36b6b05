/*
 * Keeps a table of macro types by name and creates macro data objects by reflection. The
 * constructor registers every pair in typedef as a MacroType. instantiateMacro then uses either an
 * explicit class or the class registered for the type, and fills in the new object's type,
 * MacroType, class name and name.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.TPException;
import com.pelvinor.rulewizard.TemplateXMLConst;
import com.pelvinor.rulewizard.TypesConst;
import com.pelvinor.rulewizard.util.Debugger;

import java.util.Hashtable;

public class MacroDataFactory
    implements TemplateXMLConst, TypesConst {

  ResourceManager resMgr;
  /**
   * Maps type name to MacroType; the first registration of a name is kept.
   */
  private Hashtable macroTypes;

  public MacroDataFactory() {
    resMgr = ResourceManager.getInstance();
    macroTypes = new Hashtable();
    for (int i = 0; i < typedef.length; i++) {
      addMacroType(typedef[i][0], typedef[i][1]);
    }
  }

  private MacroDataIF instantiateMacro(String className) throws TPException {
    try {
      // Needs a public no-argument constructor. Each of the three reflective failures is logged
      // and rethrown as a TPException that carries the class name.
      return (MacroDataIF) Class.forName(className).newInstance();
    }
    catch (ClassNotFoundException e) {
      Debugger.printStackTrace(e);
      throw new TPException("Macro data class not found " + className, e);
    }
    catch (InstantiationException e) {
      Debugger.printStackTrace(e);
      throw new TPException("Macro data instantiation failed " + className, e);
    }
    catch (IllegalAccessException e) {
      Debugger.printStackTrace(e);
      throw new TPException("Illegal access in macro data class " + className,
                            e);
    }
  }

  // Uses macroClass when given, otherwise the class registered for the type.
  public MacroDataIF instantiateMacro(String name, String type, String macroClass) throws
      TPException {
    MacroDataIF mdif = null;
    // An explicit class skips the registry check, so an unregistered type still gets setType, and
    // its MacroType is null because the lookup finds nothing.
    if (macroClass != null)
      mdif = instantiateMacro(macroClass);
    else {
      if (!macroTypes.containsKey(type)) {
        String args[] = {
            type};
        throw new TPException(resMgr.getString("ERR_MACRO_TYPE_NOT_FOUND", args));
      }
      mdif = instantiateMacro( ( (MacroType) macroTypes.get(type)).
                              getClassName());
    }

    if (type != null) {
      Debugger.println("MacroDataFactory:instantiateMacro: type " + type);
      mdif.setType(type);
      mdif.setMacroType( (MacroType) macroTypes.get(type));
    }
    // Records macroClass as given, which is null when the registered class was used.
    mdif.setClassName(macroClass);
    mdif.setName(name);
    return mdif;
  }

  public MacroType addMacroType(String name, String className) {
    if (name == null || className == null) {
      return null;
    }
    MacroType mt = null;
    // Example: registering list twice returns null the second time and leaves the first MacroType
    // in place.
    if (macroTypes.containsKey(name))
      return null;
    mt = new MacroType(name, className, this);
    macroTypes.put(mt.getName(), mt);
    return mt;
  }

}
