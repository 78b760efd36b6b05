package com.pelvinor.rulewizard.process;

import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.tools.foundation.process.performers.User;

public class DesignerPerformer implements ProcessPerformerIF {

	/**
	 * Only a selector equal to SELECTOR_ALL or SELECTOR_ANY makes a group. A null selector never
	 * does.
	 */
	public static boolean isGroup(User user) {
		if (user.getSelector() != null
				&& (User.SELECTOR_ALL.equals(user.getSelector()) || User.SELECTOR_ANY
						.equals(user.getSelector())))
			return true;
		else
			return false;
	}

	public static boolean isDataslotConnected(User user) {
		if (user.getDataslot() != null)
			return true;
		else
			return false;
	}

	/**
	 * Builds a performer only for a non-group User with a dataslot or a non-blank name; one with
	 * a dataslot becomes a DesignerDataslotPerformer. Null, other classes, groups and blank names
	 * all yield null, so callers must skip null.
	 */
	public static DesignerPerformer create(Object performer) {
		if (performer != null)
			Debugger.println("Performer " + performer.toString() + " of class "
					+ performer.getClass().getName());
		if (performer != null && performer instanceof User) {
			String name = ((User) performer).getName();
			if (isGroup((User) performer)) {
				return null;
			}
			Debugger.println(" has name " + name);
			if (isDataslotConnected((User) performer))
				return new DesignerDataslotPerformer(((User) performer).getDataslot());
			if (name != null && !name.trim().equals(""))
				return new DesignerPerformer(name);
			else
				return null;
		}
		return null;
	}

	private String name = null;

	private DesignerPerformer(String name) {
		this.name = name;
	}

	/**
	 * Leaves name null, so a subclass must override getName and isDataslot.
	 */
	protected DesignerPerformer() {
	}

	public String getName() {
		if (name.startsWith("@"))
			return name.substring(1);
		else
			return name;
	}

	public boolean isDataslot() {
		if (name.startsWith("@"))
			return true;
		else
			return false;
	}
}
