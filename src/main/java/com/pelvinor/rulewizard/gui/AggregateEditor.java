package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.RuleWizardException;
import com.pelvinor.rulewizard.data.AggregateData;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.data.MacroType;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Editor of an aggregate macro: a combo of the components its macro type offers and a list of the
 * components added so far. Each component is added or edited through its own editor, built from the
 * component's named editor description and shown in a modal DialogEditor. List entry i is
 * component i of the aggregate.
 */
public class AggregateEditor extends DefaultEditor implements ProxyEditorIF, ActionListener
{
    private SharedResource shared = SharedResource.getInstance();

    AggregateData aggregate;
    MultiPanel multiPanel;
    int width = 400;
    int height = 150;

    /** Component names, in the order of the combo entries. */
    Vector availNames = new Vector();

    /**
     * Reads the "width" and "height" parameters of the panel. An unparsable value keeps the
     * default.
     */
    public void initGUI(Hashtable ht)
    {
        try
        {
            if (ht.get("width") != null)
                width = Integer.parseInt((String)ht.get("width"));
            if (ht.get("height") != null)
                height = Integer.parseInt((String)ht.get("height"));
        }
        catch (NumberFormatException nfe)
        {
        }
    }

    public MacroDataIF getMacroData()
    {
        return aggregate;
    }

    public void setMacroData(MacroDataIF mdif)
    {
        aggregate = (AggregateData)mdif;
    }

    /**
     * Builds the panel and fills the combo with the labels of the macro type's components, in
     * declaration order.
     */
    public void showGUI()
    {
        multiPanel = new MultiPanel("Add", width, height, true, 0);
        Vector comps = aggregate.getMacroType().getAvailableMacroComponents();
        for (int i = 0; i < comps.size(); i++)
        {
            MacroType.MacroComponent mc = (MacroType.MacroComponent)comps.elementAt(i);
            availNames.add(mc.name);
            multiPanel.comboAvailable.addItem(mc.label);
        }
        multiPanel.btnCustomize.addActionListener(this);
        multiPanel.btnEdit.addActionListener(this);
        multiPanel.btnRemove.addActionListener(this);
        add(multiPanel, BorderLayout.CENTER);
    }

    public void load()
    {
        refreshList();
    }

    /**
     * Nothing to copy: the components already live in the aggregate.
     */
    public void save()
    {
    }

    public boolean verify()
    {
        return aggregate.verify(SwingUtilities.getRoot(this));
    }

    public void setFocus()
    {
        multiPanel.comboAvailable.requestFocus();
    }

    /**
     * Called by the DialogEditor after its editor saved the component.
     */
    public void dataChanged(MacroDataIF source)
    {
        refreshList();
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if (e.getSource() == multiPanel.btnCustomize)
                addComponent();
            else if (e.getSource() == multiPanel.btnEdit)
            {
                int i = multiPanel.lstCurrent.getSelectedIndex();
                if (i >= 0)
                    editComponent((MacroDataIF)aggregate.getComponents().elementAt(i));
            }
            else if (e.getSource() == multiPanel.btnRemove)
            {
                int i = multiPanel.lstCurrent.getSelectedIndex();
                if (i >= 0)
                {
                    aggregate.removeMacroDataComponent(
                        (MacroDataIF)aggregate.getComponents().elementAt(i));
                    refreshList();
                }
            }
        }
        catch (RuleWizardException rwe)
        {
            // a component macro or editor description missing from the template
            shared.showError(SwingUtilities.getRoot(this), rwe.getMessage());
        }
    }

    /**
     * A new instance of the selected component goes into the aggregate only when its dialog ends
     * with OK.
     */
    private void addComponent()
    {
        int i = multiPanel.comboAvailable.getSelectedIndex();
        if (i < 0)
            return;
        String name = (String)availNames.elementAt(i);
        if (!aggregate.canAddComponent(this, name))
            return;
        MacroDataIF comp = aggregate.getMacroType().getComponentInstance(name, getTemplate());
        if (editComponent(comp))
        {
            aggregate.addMacroDataComponent(comp);
            refreshList();
        }
    }

    /**
     * Shows the component's editor in a modal dialog titled with the component label; returns
     * true when the dialog ended with OK.
     */
    private boolean editComponent(MacroDataIF comp)
    {
        MacroType mt = aggregate.getMacroType();
        // read before getEditor, which puts the editor description's label on the macro
        String title = comp.getLabel();
        EditorIF eif = mt.getEditor(comp, getTemplate());
        Component root = SwingUtilities.getRoot(this);
        DialogEditor de;
        if (root instanceof Dialog)
            de = new DialogEditor((Dialog)root, this, eif, title);
        else
            de = new DialogEditor((Frame)root, this, eif, title);
        return de.isOK();
    }

    /**
     * Rebuilds the list from the aggregate's components, keeping the selection.
     */
    private void refreshList()
    {
        int sel = multiPanel.lstCurrent.getSelectedIndex();
        multiPanel.listModel.clear();
        Vector comps = aggregate.getComponents();
        for (int i = 0; i < comps.size(); i++)
        {
            multiPanel.listModel.addElement(((MacroDataIF)comps.elementAt(i)).getLongLabel());
        }
        if (sel >= 0 && sel < comps.size())
            multiPanel.lstCurrent.setSelectedIndex(sel);
    }
}
