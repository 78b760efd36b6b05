package com.pelvinor.rulewizard.process;

import com.pelvinor.tools.foundation.process.ProcessTemplate;

import java.util.Vector;

/**
 * Holds the process template, the selected worksteps and the rules path. DesignerProcessData reads
 * the template once, in its constructor, so a later setPt does not reach it.
 */
public class ProcessArgs  {
	String pathToRules;

	ProcessTemplate pt;

	Vector selectedWorksteps;

	/**
	 * Constructor for creating a wrapper around Process data
	 * 
	 * @param pt
	 *            processtemplate object
	 * @param selectedWorksteps
	 *            vector of selected worksteps
	 * @param pathToRules
	 *            path to the rules
	 */
	public ProcessArgs(ProcessTemplate pt, Vector selectedWorksteps,
			String pathToRules) {
		this.pt = pt;
		this.selectedWorksteps = selectedWorksteps;
		this.pathToRules = pathToRules;
	}

	public String getPathToRules() {
		return pathToRules;
	}

	public ProcessTemplate getPt() {
		return pt;
	}

	public void setPt(ProcessTemplate pt) {
		this.pt = pt;
	}

	public Vector getSelectedWorksteps() {
		return selectedWorksteps;
	}

	public void setSelectedWorksteps(Vector selectedWorksteps) {
		this.selectedWorksteps = selectedWorksteps;
	}

	public static boolean flag;
}
