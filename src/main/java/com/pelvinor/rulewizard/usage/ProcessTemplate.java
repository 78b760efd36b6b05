/*
 * Plain data holder for a process template: a file name, a display name and raw Vectors of
 * worksteps, selected worksteps, dataslots and performers, each kept by reference exactly as
 * passed to its setter. The nested Workstep, Dataslot and Performer types are non-static inner
 * classes that carry only public or package fields.
 */
package com.pelvinor.rulewizard.usage;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Represents the structure of a process template.
 */
public class ProcessTemplate {
	
	private String processTemplateFilename;
	private String processTemplateName;
	private Vector worksteps;
	private Vector selectedWS;
	private Vector dataslots;
	private Vector performers;
	
	public void setProcessTemplateFilename(String processTemplateFilename) {
		this.processTemplateFilename = processTemplateFilename;
	}
	public String getProcessTemplateFilename() {
		return this.processTemplateFilename;
	}
	
	public void setProcessTemplateName(String processTemplateName) {
		this.processTemplateName = processTemplateName;
	}
	public String getProcessTemplateName() {
		return this.processTemplateName;
	}
	
	
	public void setWorksteps(Vector ws) { this.worksteps = ws; }
	public Vector getWorksteps() { return this.worksteps; }
	
	public void setSelectedWS(Vector ws) { this.selectedWS = ws; }
	public Vector getSelectedWS() { return this.selectedWS; }
	
	public void setDataslots(Vector ds) { this.dataslots = ds; }
	public Vector getDataslots() { return this.dataslots; }
	
	public void setPerformers(Vector p) { this.performers = p; }
	public Vector getPerformers() { return this.performers; }
	
	
	/**
	 * As a non-static inner class it can only be created through an enclosing instance, for
	 * example template.new Workstep().
	 */
	public class Workstep {
		String name;
		public String getName() { return this.name; }
		public void setName(String name) { this.name = name; }
	}
	
	public class Dataslot {
		public String name;
		public boolean isEditable;
		public boolean isSystem;
		/**
		 * Component used to edit this dataslot; it stays null until a caller assigns one.
		 */
		public JComponent editor;
	}
	
	public class Performer {
		public String name;
		public boolean isDataslot;
	}
	
	public static int count = 0;

}
