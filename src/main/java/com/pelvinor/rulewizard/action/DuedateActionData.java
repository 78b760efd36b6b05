/*
 * Holds the saved due-date settings as a DuedateMacro and turns them into script text.
 * getProcessData resolves the "target-process" and "workstepName" references through macroContext.
 * getListData uses that result to offer string dataslots, and getActualDataslot uses it to prefix
 * system dataslots with "@". getStringValue emits a try/catch script that finds the process
 * instance and, for workstep mode, its workstep instance, sets a GregorianCalendar from dExpr,
 * stores it as the due date and saves. addProperty restores the radio names and the selected value
 * from stored properties and forwards date attributes to dExpr.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DateExpression;
import com.pelvinor.rulewizard.data.DuedateMacro;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

public class DuedateActionData extends DuedateMacro {
	private SharedResource shared = SharedResource.getInstance();
	private ResourceManager resMgr = ResourceManager.getInstance();
	/**
	 * Set as a side effect of getProcessData and read by getStringValue when it looks up output
	 * dataslots.
	 */
	String selectedWorkstep = null;
	private Vector dataslots;

	/**
	 * New data starts on the current process instance.
	 */
	public DuedateActionData() {

		this.selectedPriorityRadio = "radPriority";
		this.selectedPTRadio = "radCurrentProcess";
		this.selectedPiwiRadio = "radpi";
	}

	/**
	 * Gives the three stored radio names as one string.
	 */
	public String dump() {
		return " selectedPiwiRadio ="
				+ this.selectedPiwiRadio
				+ "/ selectedPTRadio ="
				+ this.selectedPTRadio
				+ "/selectedPriorityRadio ="
				+ this.selectedPriorityRadio;
	}

	/**
	 * Returns null when there are no references or no "target-process" entry; otherwise the
	 * referenced object must be a ProcessMacro.
	 */
	private ProcessDataIF getProcessData() {
		ProcessDataIF pdif = null;
		String tp = null;
		String wsName = null;
		if (references != null) {
			tp = (String) references.get("target-process");
			if (tp != null) {
				pdif = ((ProcessMacro) macroContext.getReference(tp))
						.getProcessData();
			}
		}
		// Missing references make this lookup throw, which is caught, leaving wsName null and
		// selectedWorkstep unchanged.
		try {
			wsName = (String) references.get("workstepName");
		} catch (Exception exception) {
		}

		try {
			if (wsName != null) {
				selectedWorkstep = (String) macroContext.getReference(wsName);
				Debugger.println("CreatePIActionData: selectedWorkstep "
						+ selectedWorkstep);
			}
		} catch (Exception e) {
			throw e;
		}

		return pdif;
	}

	/**
	 * Without process data the list is empty; otherwise each string-filtered dataslot becomes a
	 * cell whose label and value are both its name.
	 */
	public Vector getListData() {
		boolean z = SendMailPanel.z;
		Vector v = new Vector();
		ProcessDataIF pdif = getProcessData();
		if (pdif == null)
			;
		else {
			String name = null;
			dataslots = pdif.getFilteredDataslots("string");
			for (int i = 0; i < dataslots.size(); i++) {
				DuedateMacro.ListCell lc = new DuedateMacro.ListCell();
				name = (String) dataslots.elementAt(i);
				lc.label = name;
				lc.value = name;

				lc.icon = pdif.getDataslotTypeIcon(name);
				v.addElement(lc);

				if (z)
					break;
			}
		}
		return v;
	}

	public String getActualDataslot() {

		ProcessDataIF pdif = getProcessData();

		Dataslot ds = null;

		// If there is no process data or the lookup fails, ds stays null and the plain selected
		// name is returned.
		try {
			ds = (Dataslot) pdif.getDesignerDataslotByName(getSelectedValue());
		} catch (Exception e) {
		}

		try {
			if (ds == null) {
				return getSelectedValue();
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			// A system dataslot gets an "@" prefix, so a system slot named X yields "@X".
			if (ds.isSystem()) {
				return "@" + getSelectedValue();
			}
		} catch (Exception e) {
			throw e;
		}
		return getSelectedValue();
	}

	public String getHtmlLabel() {
		String html = getLongLabel();
		// Angle brackets are escaped so the label shows literally inside HTML.
		html = shared.stringReplace(html, "<", "&lt;");
		html = shared.stringReplace(html, ">", "&gt;");
		return html;
	}

	/**
	 * This gives you the detailed label of this macro that can be dropped onto the canvas. When overridden, you should make your description as descriptive as possible. This is shown to the users so he can select this properly.
	 * 
	 * @return <code>String</code> value of the lables
	 */

	public String getLongLabel() {
		String vMessageContext = null;
		String vPiwi = null;
		String vPt = null;
		// vPiwi and vPt take their wording from the two radio names; a named target passes
		// getActualDataslot as the message parameter.
		if (selectedPiwiRadio.equals("radpi")) {
			vPiwi = resMgr.getString("PROCESS_INSTANCE");
			if (selectedPTRadio.equals("radCurrentProcess"))
				vPt = resMgr.getString("CURRENT_PROCESS_INSTANCE");
			if (selectedPTRadio.equals("radProcess"))
				vPt = resMgr.getString("PROCESS_INSTANCE_NAME_LABEL",
						new String[] { getActualDataslot() });

		}
		if (selectedPiwiRadio.equals("radwi")) {
			vPiwi = resMgr.getString("WORKSTEP_INSTANCE");
			if (selectedPTRadio.equals("radCurrentProcess"))
				vPt = resMgr.getString("CURRENT_WORKSTEP");
			if (selectedPTRadio.equals("radProcess"))
				vPt = resMgr.getString("WORKITEM_NAME_LABEL",
						new String[] { getActualDataslot() });
		}
		if (vMessageContext != null) {
			return resMgr.getString("CHANGE_PIWI_PRIORITY_LONG_LABEL",
					new String[] { vPiwi, vPt, vMessageContext });
		}
		return this.getLabel();
	}

	public String getStringValue() {
		boolean z = SendMailPanel.z;
		StringBuffer buff = new StringBuffer();
		String NEW_LINE = "\n";
		String TRY_OPEN = "try{\n";
		String CATCH_CLOSE = "\n}catch(ex: ~java.lang.Exception){\n println(\">>Exception in piwi setDuedate ex:\"+ex); \n throw ex; \n}\n";
		String COMMENTS = "// Process Instance / Workstep duedate will be changed.\n";
		String NULL_CHECK = "if(pInstance = nil) ";
		String pInstanceAssignment = "pInstance := ";
		String wsInstanceAssignment = "val wsInstance=";
		// dExpr must already exist, set through addProperty, or this throws NullPointerException;
		// "Duration" selects a relative date, anything else an absolute one.
		String TIME_OUT_TYPE = dExpr.getTimeOutExpressedAs();
		String DUEDATE_INST_DECLARATION = "var cal = new ~java.util.GregorianCalendar();";
		String DUEDATE_INST_ADD;
		if (TIME_OUT_TYPE.equals("Duration")) {

			long lTempArray[] = dExpr.getDurationArray();

			// The emitted numbers are the java.util.Calendar fields YEAR, MONTH, DAY_OF_MONTH,
			// HOUR_OF_DAY, MINUTE and SECOND, with the duration array added as days, hours,
			// minutes and seconds. For {1, 2, 0, 0} this gives (cal.get(5)+1) and (cal.get(11)+2),
			// and the lenient GregorianCalendar rolls over any overflow.
			DUEDATE_INST_ADD = "cal.set(cal.get(1), cal.get(2), (cal.get(5)+"
					+ lTempArray[0] + "), (cal.get(11)+" + lTempArray[1]
					+ "), (cal.get(12)+" + lTempArray[2] + "), (cal.get(13)+"
					+ lTempArray[3] + "));";
			if (z)
				;
		} else {
			// The absolute date goes in as literal values in year, month, day, hour, minute,
			// second order.
			DUEDATE_INST_ADD = "cal.set(" + dExpr.getYear() + ", "
					+ dExpr.getMonths() + ", " + dExpr.getDays() + ", "
					+ dExpr.getHours() + ", " + dExpr.getMinutes() + ", "
					+ dExpr.getSeconds() + ");";
		}
		String GET_PI_ASSIGNMENT = "getBLServer().getProcessInstance(getBLSession(), ";
		String GET_WS_ASSIGNMENT = "pInstance.getWorkStepInstance(";
		String SAVE_WS = "wsInstance.save();";
		String SAVE_PI = "pInstance.save();";
		String SET_PI_DUE = "pInstance.setDueDate(new ~com.pelvinor.sbm.bizlogic.server.svo.DateTime(cal));";
		String SET_WS_DUE = "wsInstance.setDueDate(new ~com.pelvinor.sbm.bizlogic.server.svo.DateTime(cal));";
		String WS_NULL_CHECK = "if(wsInstance != nil){\n";
		String PI_NULL_CHECK = "if(pInstance != nil){\n";
		String WS_CLOSE_BRACES = "}\n";

		// -------- Current process ------------------

		if (this.selectedPTRadio.equals("radCurrentProcess")) {
			String piwiName = "piName";
			String wsName = "";
			String nullWSCheck = "";
			if (selectedPiwiRadio.equals("radpi")) {
				buff.append(TRY_OPEN + COMMENTS + NULL_CHECK
						+ pInstanceAssignment + GET_PI_ASSIGNMENT + piwiName
						+ ");" + NEW_LINE + PI_NULL_CHECK + " " + NEW_LINE
						+ DUEDATE_INST_DECLARATION + NEW_LINE
						+ DUEDATE_INST_ADD + NEW_LINE + SET_PI_DUE + NEW_LINE
						+ SAVE_PI + NEW_LINE + WS_CLOSE_BRACES);
				if (z)
					;
			}
			if (selectedPiwiRadio.equals("radwi")) {
				buff.append(TRY_OPEN + COMMENTS + NULL_CHECK
						+ pInstanceAssignment + GET_PI_ASSIGNMENT + piwiName
						+ ");" + NEW_LINE + wsInstanceAssignment
						+ GET_WS_ASSIGNMENT
						+ "toString(EVT_1.context.WORKSTEPNAME)" + ");"
						+ NEW_LINE + WS_NULL_CHECK + nullWSCheck + NEW_LINE
						+ DUEDATE_INST_DECLARATION + NEW_LINE
						+ DUEDATE_INST_ADD + NEW_LINE + SET_WS_DUE + NEW_LINE
						+ SAVE_WS + NEW_LINE + WS_CLOSE_BRACES);
			}
		}

		// If thrown on some special process along dataslot
		if (this.selectedPTRadio.equals("radProcess")) {
			String DS_VAL_DECL = "var dsVal;\n";
			String PI_NULL_CHECK2 = "if(pInstance != nil){\n";
			String GET_PI_DS_ASSIGNMENT = "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(), piName);\n";
			String _GET_WS_DS_ASSIGNMENT = "pInstance.getWorkStepInstance(dsVal);\n";
			String dsPresent = "";
			boolean dsFound = false;

			String _macroContextName = macroContext.getName();

			// binarySearch needs a sorted array, so the shared constant array is sorted in place
			// first; contexts found in it skip the output-dataslot check.
			Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
			if (Arrays.binarySearch(
					RuleWizardConstants.WZ_NO_DS_EVT, _macroContextName
							.trim()) < 0) {
				// Java evaluates getProcessData() before the argument, so selectedWorkstep has
				// already been refreshed when it is passed in.
				Vector opAndSysDS = getProcessData().getOutputDataslots(
						selectedWorkstep);

				System.out
						.println("DuedateActionData.getStringValue() opAndSysDS:"
								+ opAndSysDS);

				// Any "@" is stripped so a system dataslot name can match the plain names in the
				// output list.
				dsPresent = shared.removeChar(getSelectedValue(), "@");
				Debugger.println("DuedateActionData.getStringValue() dsChange:"
						+ dsPresent);
				dsFound = opAndSysDS.contains(dsPresent);
				Debugger.println("DuedateActionData.getStringValue() dsPresent:"
						+ dsFound);
				if (z)
					dsFound = false;
			} else {
				dsFound = false;
			}
			// A dataslot among the event's outputs is read from EVT_1.context instead of from the
			// process instance.
			if (dsFound) {
				dsPresent = "dsVal := toString(EVT_1.context.".concat(dsPresent
						+ ");\n");
				if (selectedPiwiRadio.equals("radpi")) {
					buff.append(TRY_OPEN + COMMENTS
							+ DS_VAL_DECL + dsPresent + pInstanceAssignment
							+ GET_PI_ASSIGNMENT + "dsVal);" + NEW_LINE + ""
							+ NEW_LINE
							+ // duedate
							DUEDATE_INST_DECLARATION + NEW_LINE
							+ DUEDATE_INST_ADD + NEW_LINE + SET_PI_DUE
							+ NEW_LINE + SAVE_PI + NEW_LINE);
					if (z)
						;
				}
				if (selectedPiwiRadio.equals("radwi")) {
					buff.append(TRY_OPEN + COMMENTS
							+ DS_VAL_DECL + GET_PI_DS_ASSIGNMENT + dsPresent
							+ wsInstanceAssignment + _GET_WS_DS_ASSIGNMENT
							+ WS_NULL_CHECK + NEW_LINE + DUEDATE_INST_DECLARATION
							+ NEW_LINE + DUEDATE_INST_ADD + NEW_LINE
							+ SET_WS_DUE + NEW_LINE + SAVE_WS + NEW_LINE
							+ WS_CLOSE_BRACES);
				}
				if (!z) {
					buff.append(CATCH_CLOSE);
					return buff.toString();
				}
			}
			// Fallback path: the dataslot value is read from the current instance using the name
			// from getActualDataslot, then used as the target instance name or the workstep name.
			String dsVal = "dsVal := toString(pInstance.getDataSlotValue(\""
					+ getActualDataslot() + "\"));\n";
			if (selectedPiwiRadio.equals("radpi")) {
				buff.append(TRY_OPEN + COMMENTS
						+ DS_VAL_DECL + GET_PI_DS_ASSIGNMENT + PI_NULL_CHECK2
						+ dsVal + WS_CLOSE_BRACES + pInstanceAssignment
						+ GET_PI_ASSIGNMENT + "dsVal);" + NEW_LINE + ""
						+ NEW_LINE + DUEDATE_INST_DECLARATION + NEW_LINE
						+ DUEDATE_INST_ADD + NEW_LINE + SET_PI_DUE + NEW_LINE
						+ SAVE_PI + NEW_LINE);
				if (!z) {
					buff.append(CATCH_CLOSE);
					return buff.toString();
				}
			}
			if (selectedPiwiRadio.equals("radwi")) {
				buff.append(TRY_OPEN + COMMENTS
						+ DS_VAL_DECL + GET_PI_DS_ASSIGNMENT + PI_NULL_CHECK2
						+ dsVal + WS_CLOSE_BRACES + wsInstanceAssignment
						+ _GET_WS_DS_ASSIGNMENT + WS_NULL_CHECK + NEW_LINE
						+ DUEDATE_INST_DECLARATION + NEW_LINE
						+ DUEDATE_INST_ADD + NEW_LINE + SET_WS_DUE + NEW_LINE
						+ SAVE_WS + NEW_LINE + WS_CLOSE_BRACES);
			}
		}

		// The catch block prints the exception and rethrows it, closing the try opened by the
		// chosen branch.
		buff.append(CATCH_CLOSE);
		return buff.toString();
	}

	public void setStringValue(String str) {
	}

	public boolean verify() {
		return true;
	}

	public boolean verify(Component comp) {
		return true;
	}

	/**
	 * dExpr is created on first use. A name can both set one of the four known fields and be
	 * forwarded when it is also a date attribute; a null name does neither.
	 */
	public void addProperty(String propertyName, String propertyValue) {
		if (dExpr == null) {
			dExpr = new DateExpression();
		}
		Vector _attributeList = dExpr.getAttributeList();
		if (propertyName == null)
			;
		else {
			if (propertyName.equals("listSelectedValue")) {
				this.selectedValue = propertyValue;
			}
			if (propertyName.equals("selectedPTRadio")) {
				this.selectedPTRadio = propertyValue;

			}
			if (propertyName.equals("selectedPiwiRadio")) {
				this.selectedPiwiRadio = propertyValue;

			}
			if (propertyName.equals("selectedPriorityRadio")) {
				this.selectedPriorityRadio = propertyValue;

			}
		}
		if (propertyName == null)
			;
		else if (_attributeList.contains(propertyName)) {
			dExpr.addProperty(propertyName, propertyValue);
		}
	}

	/**
	 * Vector-valued properties go only to dExpr, and only for names in its attribute list.
	 */
	public void addProperty(String propertyName, java.util.Vector propertyVector) {
		if (dExpr == null) {
			dExpr = new DateExpression();
		}
		Vector _attributeList = dExpr.getAttributeList();
		if (propertyName == null)
			;
		else if (_attributeList.contains(propertyName)) {
			dExpr.addProperty(propertyName, propertyVector);
		}
	}

	/**
	 * The copy drops dExpr, so its next addProperty builds a new DateExpression instead of using
	 * this one's.
	 */
	public Object clone() {
		DuedateActionData data = (DuedateActionData) super.clone();
		data.dExpr = null;
		return data;
	}
}
