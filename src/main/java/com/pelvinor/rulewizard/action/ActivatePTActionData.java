/*
 * Holds one "activate process template" action and turns it into script text. selectedRadio picks
 * the target: the current process by default, a process name read from a dataslot, or a typed name
 * in ptnameValue, and getLongLabel, getStringValue and verify each branch on it. The dataslot list
 * and the "@" prefix come from the ProcessMacro referenced under "target-process" in the macro
 * context. getPropertiesToSave and addProperty carry the choices to and from saved properties.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CreateMacro;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Action that activates a process template: the current one, one named in a
 * dataslot, or one given by name.
 */
public class ActivatePTActionData extends CreateMacro
{
   private SharedResource shared = SharedResource.getInstance();
   private ResourceManager resMgr = ResourceManager.getInstance();
   String selectedWorkstep = null;
   /**
    * The last string-typed dataslot list fetched by getListData.
    */
   private Vector dataslots;

   public ActivatePTActionData()
   {
      super();
      // The default target is the current process.
      selectedRadio = "radCurrentProcess";
   }

   public String dump()
   {
      return " selectedRadio " + selectedRadio;
   }

   public String getHtmlLabel()
   {
      String s = getLongLabel();

      // Escapes the angle brackets that getLongLabel puts around the dataslot name, so the label
      // can be shown as HTML text.
      s = shared.stringReplace(s, "<", "&lt;");
      s = shared.stringReplace(s, ">", "&gt;");
      return s;
   }

   /**
    * Reads the "target-process" reference name, then the macro of that name from the macro
    * context, cast to ProcessMacro; null when there are no references or no such entry.
    */
   private ProcessDataIF getProcessData()
   {
      ProcessDataIF pdif = null;
      if (references != null)
      {
         String ptName = (String) references.get("target-process");
         if (ptName != null)
            pdif = ( (ProcessMacro) macroContext.getReference(ptName)).
                getProcessData();
      }
      return pdif;
   }

   public Vector getListData()
   {
      Vector vTemp = new Vector();
      
          ProcessDataIF pdif = getProcessData();
      if (pdif != null)
      {
         // Only string-typed dataslots are listed; each becomes a cell whose label and value are
         // the dataslot name, with the icon for its type.
         dataslots = pdif.getFilteredDataslots("string");
         for (int i = 0; i < dataslots.size(); ++i)
         {
            ListCell lCell = new ListCell();
            String name = (String)dataslots.elementAt(i);

            lCell.label = name;
            lCell.value = name;
            lCell.icon = pdif.getDataslotTypeIcon(name);
            vTemp.addElement(lCell);
         }
      }

      return vTemp;
   }

   /**
    * A system dataslot gets an "@" prefix, while a name not found as a designer dataslot, or with
    * no target process, is returned unchanged.
    */
   public String getActualDataslot()
   {
         if (getProcessData() == null)
            return getSelectedValue();
         Dataslot dSlot = (Dataslot) getProcessData().getDesignerDataslotByName(
            getSelectedValue());

         if (dSlot == null)
            return getSelectedValue();
         if (dSlot.isSystem())
            return "@" + getSelectedValue();

         return getSelectedValue();
   }

   public String getLongLabel()
   {
     
      String l = null;

      // Each choice builds the inner text passed as the only argument to the
      // ACTIVATE_PROCESS_LONG_LABEL resource; any other choice falls back to the plain label.
      if (selectedRadio.equals("radCurrentProcess"))
         l = "Current Process";
      else if (selectedRadio.equals("radProcess"))
         l = "Process Name in < dataslot " + getActualDataslot() + " >";
      else if (selectedRadio.equals("radPName"))
         l = "Process Name \"" + ptnameValue + "\"";

      if (l != null)
         return resMgr.getString("ACTIVATE_PROCESS_LONG_LABEL", new String[]
                                 {
                                 l}
                     );

      return getLabel();
   }

   public String getStringValue()
   {
      

      shared.getVarCounter();

      StringBuffer buff = new StringBuffer();

      String Q = "\"";
      // The script of each choice is wrapped in TRY and CATCH, so a failure is printed and
      // rethrown by the generated script.
      String TRY =
                   "try{\n";
      String CATCH =
          "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in activate ex:\"+ex);\n throw ex; \n}\n";
      String CMT = "// Process Template will be activated.\n";
      String VAL_PTEMP = "val pTemplate=";
      String GET_PTEMP = "getBLServer().getProcessTemplate(getBLSession(),";
      String ACTIVATE = "pTemplate.activate();\n";
      String IF = "if(pTemplate != nil){\n";
      String RIGHTBRACE = "}\n";

      // Current process: the template name comes from the event context's PROCESSTEMPLATENAME.
      if (selectedRadio.equals("radCurrentProcess"))
      {
         buff.append(
             TRY + CMT + VAL_PTEMP + GET_PTEMP +
             "toString(EVT_1.context.PROCESSTEMPLATENAME));\n" +
             IF + ACTIVATE + RIGHTBRACE);
         buff.append(CATCH);
         return buff.toString();
      }

      // Dataslot choice: the generated script looks up the running process instance, reads the
      // dataslot (prefixed "@" for a system slot by getActualDataslot) into dsVal, and uses dsVal
      // as the template name; if the instance is nil, dsVal stays unset.
      if (selectedRadio.equals("radProcess"))
      {
         String VAR_DSVAL = "var dsVal;\n";
         String IF2 = "if(pInstance != nil){\n";
         String VAL_PNAME =
             "val piName = toString(EVT_1.context.PROCESSINSTANCENAME);\n";
         String VAL_PINSTANCE =
             "val pInstance = getBLServer().getProcessInstance(getBLSession(), piName);\n";
         String DSVAL = "dsVal := toString(pInstance.getDataSlotValue(\"" +
             getActualDataslot() + "\"));\n";

         buff.append(TRY + CMT + VAL_PNAME +
                     VAL_PINSTANCE +
                     VAR_DSVAL +
                     IF2 + DSVAL + RIGHTBRACE +

                     VAL_PTEMP + GET_PTEMP + "dsVal);\n" +
                     IF + ACTIVATE + RIGHTBRACE
                     );
         buff.append(CATCH);
         return buff.toString();
      }

      if (selectedRadio.equals("radPName"))
      {
         // Typed-name choice: ptnameValue becomes a quoted literal, e.g. Orders gives
         // getProcessTemplate(getBLSession(),"Orders");.
         String FINAL = Q + ptnameValue + Q + ");\n";
         buff.append( TRY + CMT + VAL_PTEMP + GET_PTEMP + FINAL +
                IF + ACTIVATE + RIGHTBRACE);
      }

      buff.append(CATCH);
      return buff.toString();
   }

   public void setStringValue(String str)
   {
      stringValue = str;
   }

   /**
    * For the typed-name choice, a null or empty stringValue passes, and otherwise its first
    * character must be a Java identifier start and the rest identifier parts, e.g. "Order_1"
    * passes while "1Order" and "my order" fail; the other choices always pass.
    */
   public boolean verify()
   {
      

      int i;

      if (selectedRadio.equals("radPName"))
      {
         if (stringValue != null && stringValue.length() > 0)
         {
            char chr = stringValue.charAt(0);
            if (Character.isJavaIdentifierStart(chr))
            {
               for (i = 0; i < stringValue.length(); ++i)
               {
                  if (Character.isJavaIdentifierPart(stringValue.
                     charAt(i)) ==
                      false)
                     return false;
               }
               return true;
            }
            else
               return false;
         }
         else
            return true;
      }
      return true;
   }

   public boolean verify(Component component)
   {
      // Blank text is reported first with WARNING_EMPTY_STRING, then a non-identifier with
      // WARNING_TYPE_VARNAME; the result is whatever showWarning returns.
      if (selectedRadio.equals("radPName"))
      {
         if (stringValue == null || stringValue.trim().equals(""))
         {
            String[] data =
            {
                label};
            return shared.showWarning(component,
                                      resMgr.getString("WARNING_EMPTY_STRING",
                data));
         }
         if (verify() == false)
         {
            String[] data =
            {
                label};
            return shared.showWarning(component,
                                      resMgr.getString("WARNING_TYPE_VARNAME",
                data));
         }
      }
      return true;
   }

   /**
    * The choice, stringValue, the selected dataslot (once there is one) and the typed name. The
    * values must be non-null because Hashtable rejects null values.
    */
   public Hashtable getPropertiesToSave()
   {
      Hashtable hash = new Hashtable();
      hash.put("selectedRadio", selectedRadio);
      hash.put("stringValue", stringValue);
      // the dataslot and the typed name of the other two choices
      if (selectedValue != null)
         hash.put(SELECTED_VALUE, selectedValue);
      hash.put(PTNAME_VALUE, ptnameValue);
      return hash;
   }

   public void addProperty(String key, String value)
   {
      // Each known key sets its own field and unknown keys are ignored.
      if (key.equals("selectedRadio"))
         selectedRadio = value;
      if (key.equals("stringValue"))
         stringValue = value;
      if (key.equals(SELECTED_VALUE))
         selectedValue = value;
      if (key.equals(PTNAME_VALUE))
         ptnameValue = value;
   }
}
