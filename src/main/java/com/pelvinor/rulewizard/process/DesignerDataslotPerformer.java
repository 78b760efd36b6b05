/*
 * A performer backed by a Dataslot: its name comes from the dataslot, and isDataslot answers true.
 */
package com.pelvinor.rulewizard.process;

import com.pelvinor.tools.foundation.process.dataslots.Dataslot;

public class DesignerDataslotPerformer extends DesignerPerformer {

	/**
	 * Set only by the constructor.
	 */
	private Dataslot ds = null;

	public DesignerDataslotPerformer(Dataslot dataslot) {
		this.ds = dataslot;
	}

	public String getName() {
		return ds.getName();
	}

	public boolean isDataslot() {
		return true;
	}

	public Dataslot getDataslot() {
		return ds;
	}
}
