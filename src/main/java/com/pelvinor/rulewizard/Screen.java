/*
 * Holds the editor descriptions and optional image for one numbered wizard screen and builds a
 * ScreenEditor panel from them.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.gui.EditorException;
import com.pelvinor.rulewizard.gui.EditorIF;
import com.pelvinor.rulewizard.gui.ScreenEditor;

import java.util.Vector;

import javax.swing.JPanel;

public class Screen implements TemplateXMLConst{
    ResourceManager resMgr = ResourceManager.getInstance();
    int number;
    Vector editorsDesc = new Vector();
    String image;
    
    public void addEditorDesc(EditorDesc ed) {
	editorsDesc.add(ed);
    }
    
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
	this.number = number;
    }
    
    public String getImage() {
        return image;
    }
    
    public void setImage(String image) {
	this.image = image;
    }
   
    public JPanel buildGUIObject(Template tp)
    throws EditorException, TPException
    {
	Vector vector = new Vector();
	
	for (int i = 0; i < editorsDesc.size(); i++) {
	    
	    EditorDesc ed = (EditorDesc)editorsDesc.elementAt(i);
	    
	    // Each descriptor is built against the template macro named by its macro attribute, in the
	    // order the descriptors were added.
	    EditorIF egif = ed.buildGUIObject(tp.getMacro(ed.getMacro()), tp);
            
	    vector.add(egif);
	}
	// Every descriptor adds one entry, even when its editor is null, so null is returned only when
	// the screen has no descriptors at all.
	if(vector.size() == 0) return null;
	
	return new ScreenEditor(vector, image);
    }
}
