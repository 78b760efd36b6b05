package com.pelvinor.rulewizard.manager;

/**
 * An object of <code>WorkstepAttributes</code> records information of workstep and
 * workstep type needed by AWS to control display of Workstep for Rule Wizards.
 * <p>
 * <pre>
 * This class is for internal use only.
 * Details about this class may change in future release.
 * </pre>
 */

public class WorkstepAttributes {
	/**
	 * The constructor always replaces these defaults and there are no setters, so the values are
	 * fixed after construction. A null argument is returned as null by its getter.
	 */
	private boolean invoke = false;

	private String type = "";

	private String performer = "";

	private String member = "";

	/**
	 * Map attributes of workstep to local variables used for AWS UI
	 * 
	 * @param invoke
	 *            true if the workstep is invokable by Rule Wizard, false
	 *            otherwise.
	 * @param type
	 *            workstep type.
	 * @param performer
	 *            the name of the first team that can perform or initiate this
	 *            workstep.
	 * @param member
	 *            Workstep Member Name.
	 */
	public WorkstepAttributes(boolean invoke, String type, String performer,
			String member) {
		this.invoke = invoke;
		this.type = type;
		this.performer = performer;
		this.member = member;
	}

	/**
	 * Tests if the workstep can be invoked in Rule Wizard.
	 * 
	 * @return boolean true if the workstep can be invoked in Rule Wizard, false
	 *         otherwise.
	 */
	public boolean canInvoke() {
		return invoke;
	}

	/**
	 * Returns the string representation of the type of this workstep.
	 * 
	 * @return the string representation of the type of this workstep.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Returns the name of the first team that can perform or initiate this
	 * workstep.
	 * 
	 * @return the name of the first team that can perform or initiate this
	 *         workstep.
	 */
	public String getPerformer() {
		return performer;
	}

	/**
	 * Returns the workstep member name.
	 * 
	 * @return the workstep member name.
	 */
	public String getMember() {
		return member;
	}
}
