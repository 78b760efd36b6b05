/*
 * Describes one editor read from the template XML (macro name, label, editor class, parameters,
 * references, layout constraints and nested child descriptors) and turns it into a configured
 * EditorIF for a given macro data object. With no children, buildGUIObject asks the template's
 * editor factory for an editor of the macro's type and this class name. With children,
 * buildCompositeGUIObject builds each child recursively against the matching component of a
 * composite macro and wraps them in a CompositeEditor. Any editor that is built is then given the
 * parameters, label, macro data, resolved references, constraints, template and flags.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.data.CompositeMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.gui.CompositeEditor;
import com.pelvinor.rulewizard.gui.EditorException;
import com.pelvinor.rulewizard.gui.EditorIF;

import java.awt.GridBagConstraints;
import java.util.Hashtable;
import java.util.Vector;

public class EditorDesc extends ParsedObject implements TemplateXMLConst {
    String macro;
    String label;
    String className;
    /**
     * Name-to-value parameters handed to the editor's initGUI; a repeated name keeps only the last
     * value.
     */
    Hashtable editorParams = new Hashtable();
    boolean showLabel = true;
    boolean resizable = false;
    Vector editorsDesc = new Vector();
    /**
     * Stays null until the first addReference call, so getReferences returns null for a descriptor
     * that has no references.
     */
    Hashtable references = null;
    GridBagConstraints constraints;
    GridBagConstraints labelConstraints;
    String name;
    
    public void addEditorDesc(EditorDesc ed) {
        editorsDesc.add(ed);
    }
    
    
    public void addReference(String refName, String refVal) {
        if (references == null)
            references = new Hashtable();
        
        references.put(refName, refVal);
    }
    
    public Hashtable getReferences() {
        return references;
    }
    
    
    public boolean isShowLabel() {
        return showLabel;
    }
    
    
    /**
     * Only the exact, case-sensitive string "false" changes the flag; any other value, null
     * included, leaves it as it was, so the default true holds unless "false" is given.
     */
    public void setShowLabel(String showLabel) {
        if (FALSE_STRING.equals(showLabel))
            this.showLabel = false;
    }

    public boolean isResizable() {
        return resizable;
    }
    
    /**
     * Works like setShowLabel in the other direction: only an exact "true" sets the flag, and no
     * call clears it afterwards.
     */
    public void setResizable(String resizable) {
        if (TRUE_STRING.equals(resizable))
            this.resizable = true;
    }

    
    public void addParam(String name, String value) {
        editorParams.put(name, value);
    }
    
    public String getClassName() {
        return className;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    
    public String getLabel() {
        return label;
    }
    
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public String getMacro() {
        return macro;
    }
    
    public void setMacro(String macro) {
        this.macro = macro;
    }
    
    /**
     * The editor depends only on the macro's type and this descriptor's class name; child
     * descriptors play no part here.
     */
    private EditorIF buildSimpleGUIObject(MacroDataIF mdif, Template tp)
    throws EditorException
    {
        return tp.getEditorFactory().instantiateEditor
        (mdif.getType(), className); 
    }
    
    
    /**
     * Returns the first child's simple editor at once when the macro is not composite, null when
     * no child editor was collected, and otherwise a composite editor wrapping the collected child
     * editors.
     */
    private EditorIF buildCompositeGUIObject(MacroDataIF mdif, Template tp) 
    throws EditorException, TPException
    {
        
        Vector childEditors = new Vector();
        // Stays empty unless an unlabelled child's macro is missing from the composite; when
        // several such children exist, the last one's name is used.
        String helpMacroName = "";
        
        for (int i = 0; i < editorsDesc.size(); i++) {
            
            EditorDesc ed = (EditorDesc)editorsDesc.elementAt(i);
            
            // A labelled child is looked up by its macro name in the composite macro. It is built
            // only when the composite holds it and its skip status is non-zero; a macro that is not
            // composite takes the path below.
            if(ed.getLabel() != null && mdif instanceof CompositeMacro)
            {
                MacroDataIF tmp = ((CompositeMacro)mdif).getMacro
                (ed.getMacro());
                if (tmp != null && tmp.getSkipStatus() != 0)
                    childEditors.add(ed.buildGUIObject(tmp, tp));
                continue;
            }
            if(mdif instanceof CompositeMacro) {
                MacroDataIF tmp = ((CompositeMacro)mdif).getMacro(ed.getMacro());
                if(tmp == null)
                {
                    EditorIF egifc = buildSimpleGUIObject(mdif, tp);
                    if(ed.getLabel() == null)
                        helpMacroName = ed.getMacro();
                    // Help text is the string value of the template macro named after the child;
                    // any exception while fetching or setting it is swallowed, so a missing help
                    // macro never stops the build.
                    try {
                        egifc.setHelpText(
                                tp.getMacro(ed.getMacro()).getStringValue());
                    }
                    catch (Exception e) {}
                    continue;
                }
                if(tmp.getSkipStatus() != 0)
                {
                    // The child descriptor builds and configures its own editor against the
                    // component macro, recursing through any deeper children.
                    EditorIF egifs = ed.buildGUIObject(tmp, tp);
                    try {
                        egifs.setHelpText(
                                tp.getMacro(ed.getMacro()).getStringValue());
                    }
                    catch (Exception e) {}
                    childEditors.add(egifs);
                }
            } 
            else
            {
                // A non-composite macro ends the loop on the first child: the result is this
                // descriptor's own editor with that child's macro text as help, and later children
                // are never visited.
                EditorIF tmpEgif = buildSimpleGUIObject(mdif, tp);
                try {
                    tmpEgif.setHelpText(
                            tp.getMacro(ed.getMacro()).getStringValue());
                }
                catch (Exception e) {}
                return tmpEgif;
            }
        }
        if(childEditors.size() == 0) return null;
        
        // the composite editor wraps all collected component editors
        CompositeEditor egifc = (CompositeEditor)buildSimpleGUIObject(mdif, tp);
        egifc.setComponentEditors(childEditors);
        try {
            egifc.setHelpText(tp.getMacro(helpMacroName).getStringValue());
        }
        catch (Exception e) {}
        return egifc;
    }
    
    public EditorIF buildGUIObject(MacroDataIF mdif, Template tp) 
    throws EditorException, TPException
    {
        EditorIF egif;
        
        // The macro data receives this descriptor's label before any editor is built, even when no
        // label was parsed and it is null.
        mdif.setLabel(label);

        if (editorsDesc.size() != 0) {
            egif = buildCompositeGUIObject(mdif, tp);
        } else
            egif = buildSimpleGUIObject(mdif, tp);

        try {
            // A composite with no buildable children yields null, which skips all configuration
            // and is returned as is.
            if(egif != null) {
                egif.initGUI(editorParams);
                egif.setLabel(label);
                egif.setMacroData(mdif);
                egif.setReferences(tp.lookupReferences(getReferences()));
                egif.setConstraints(constraints);
                egif.setLabelConstraints(labelConstraints);
                egif.setTemplate(tp);
                egif.setShowLabel(showLabel);
                egif.setResizable(resizable);
            }
            return egif;
        }
        catch(EditorException eex)
        {throw eex;}
    }


    public GridBagConstraints getConstraints() {
        return constraints;
    }

    public void setConstraints(GridBagConstraints constraints) {
        this.constraints = constraints;
    }

    public GridBagConstraints getLabelConstraints() {
        return labelConstraints;
    }

    public void setLabelConstraints(GridBagConstraints labelConstraints) {
        this.labelConstraints = labelConstraints;
    }

    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    /**
     * A localized label that resolves to null leaves the label set earlier untouched.
     */
    public void addChild(LocalizedString lstring) {
        String locStr = lstring.getString();
        
        if(locStr != null)
            setLabel(locStr);
    }


}
