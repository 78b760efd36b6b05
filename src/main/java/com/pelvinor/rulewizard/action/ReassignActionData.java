/*
 * Holds the data for a reassign action and turns the assignee string into generated rule script
 * and label text. Of its fields, only reassignTo is written out and restored through the property
 * table, and the two selection flags are not among the saved properties. The editor fills the
 * fields, and getStringValue produces the script that toString also returns.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.util.SharedResource;

import java.util.Hashtable;

public class ReassignActionData extends DefaultMacroData {
 private ResourceManager resMgr = ResourceManager.getInstance();
 private SharedResource shared = SharedResource.getInstance();
 public String reassignTo = "";
 public boolean slotSelected;
 public boolean performSelected;
 
 public String dump() {
   String strDump = " reassignTo = "+reassignTo;
   strDump +=" performSelected = "+performSelected;
   return strDump;  
 }
 
 public String toString() {
   return getStringValue();
 }

 public String getLongLabel() {
   return resMgr.getString("REASSIGN_LONG_LABEL" , new String[]{reassignTo});
 }

 /**
  * The long label has its angle brackets replaced by entities so that it can be placed inside
  * HTML.
  */
 public String getHtmlLabel() {
	 String str= getLongLabel();
	 str = shared.stringReplace(str ,"<", "&lt;") ;
	 return shared.stringReplace(str ,">", "&gt;") ;
 }

 /**
  * Builds a try block that loads the process instance if pInstance is nil and fetches the workstep
  * named in the event context. If that workstep exists, it loops over the workstep's work items,
  * calling assign on each available item and reAssign on the others, and then saves each item.
  * Both calls receive the normalized reassignTo. The first for_lend closes the loop and the second
  * closes the if block. The catch prints the exception and rethrows it.
  */
 public String getStringValue() { // get the Rule String Value
		StringBuffer sb = new StringBuffer();
		//Build rule code into StringBuffer object, sb
		String tryCode = "try{\n";
		String lineCommentCode = "//This will (re)Assign the workitem(s).\n";
		String catchCode = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in Re-assign ex:\"+ex);\n throw ex; \n}\n";
		String vardecl1 = "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
		String vardecl2 = "val ws = pInstance.getWorkStepInstance(toString(EVT_1.context.WORKSTEPNAME));\n";
		String vardecl3 = "val wiList = ws.getWorkItemList();\n";
		String vardecl4 = "val wlist = wiList.list;\n";
		String for_lstart = "for (var j = 0; j < wlist.size(); j++ ) {\n";
		String vardecl5 = "var wi = (cast(~com.pelvinor.sbm.bizlogic.server.svo.WorkItem)(wlist.elementAt(j)));\n";
		String for_lend = "}\n";
		String if_content = "if(ws != nil){\n";
		String ifaval = "if(wi.isAvailable() = true) ";
		String iflocked = "wi.assign(";
		String elsestmt = "else ";
		String ifunlocked = "wi.reAssign(";
		String closebrack =  ");\n";
		String save_wi =  "wi.save();\n";

		
		sb.append(tryCode);
		sb.append(lineCommentCode); 
		sb.append(vardecl1);
		sb.append(vardecl2);
		sb.append(if_content);
		sb.append(vardecl3);
		sb.append(vardecl4);
		sb.append(for_lstart);
		sb.append(vardecl5);
		sb.append(ifaval);
		sb.append(iflocked);
		sb.append(shared.getNormalizedRuleString(this.reassignTo));
		sb.append(closebrack);
		sb.append(elsestmt);
		sb.append(ifunlocked);
		sb.append(shared.getNormalizedRuleString(this.reassignTo));
		sb.append(closebrack);
		sb.append(save_wi);
		sb.append(for_lend);
		sb.append(for_lend);
		sb.append(catchCode);
		return sb.toString();
	}
 
 public void setStringValue(String str) {
   
 }
 public boolean verify() { return true; } // return true in default
 public Hashtable getPropertiesToSave() { // return list of properties to save
  Hashtable h = new Hashtable();
  h.put("reassignTo", reassignTo);
  return h;
 }

 /**
  * A null key, or any key other than "reassignTo", is ignored.
  */
 public void addProperty(String key, String value) { // add properties that were saved to XML
	
   if(key != null && key.equals("reassignTo"))
    this.reassignTo = value;
 }
}
