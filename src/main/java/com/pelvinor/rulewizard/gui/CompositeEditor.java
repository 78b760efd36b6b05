/*
 * Edits a CompositeMacro by grouping child editors in one titled panel and keeping their visible,
 * enabled and selected states in step. A child may belong to a radio group, where only the
 * selected member is enabled, or to an all/any group of checkboxes, where each checked member is
 * enabled; other children just get a label. Each button's model carries its child's name, which
 * the click handler and the enable methods use to find that child. Many loops stop after their
 * first element when the shared DefaultEditor.singlePass flag is set.
 */
package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.CompositeMacro;
import com.pelvinor.rulewizard.data.DateMacro;
import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class CompositeEditor extends AbstractCompositeEditor implements ActionListener
{

    /**
     * Only the group, the singletons and the empty strings are set here; cm and editors stay null
     * until setMacroData and setComponentEditors are called, and most methods need both.
     */
    public CompositeEditor() {
        group = new ButtonGroup();
        shared = SharedResource.getInstance();
        resMgr = ResourceManager.getInstance();
        retHelp = "";
        borderTitle = "";
    }

    /**
     * Builds the widget shown beside one child editor and sets that child's starting visible and
     * enabled state from the macro. A radio-group member gets a radio button, an all/any member
     * gets a checkbox, and any other child gets a plain label, empty when its label is null. Radio
     * membership wins if a name is in both groups. Both buttons use the action commands that
     * actionPerformed dispatches on.
     */
    protected JComponent buildLabelComponent(EditorIF childIF) {
        boolean singlePass = DefaultEditor.singlePass;
        String lbl = childIF.getLabel();
        String macroChildName = childIF.getMacroData().getName();
        if(lbl == null)
            lbl = "";
        cm.getCondition();
        Vector doNotLoad = cm.getDoNotLoad();
        if(cm.isGroupDefined() && cm.isGroupMember(macroChildName))
        {
            JRadioButton jrb = new JRadioButton(lbl);
            // The model stores the child's name so the click handler and getSelectedMacro can map
            // the button back to its child editor.
            MyButtonModel mbm = new MyButtonModel(macroChildName);
            jrb.setModel(mbm);
            jrb.setActionCommand("composite_group");
            jrb.addActionListener(this);
            // Only radio buttons join the ButtonGroup, which keeps at most one of them selected;
            // getSelectedMacro casts every element to JRadioButton.
            group.add(jrb);
            // Names are matched after trimming both sides, so padding in the doNotLoad entries
            // does not prevent a match; a listed name stays hidden. With an empty list the button
            // keeps its default visibility.
            for(int j = 0; j < doNotLoad.size(); j++)
            {
                if(((String)doNotLoad.elementAt(j)).trim().equals(macroChildName.trim()))
                {
                    jrb.setVisible(false);
                    if(singlePass)
                        jrb.setVisible(true);
                    break;
                } else
                {
                    jrb.setVisible(true);
                }
                if(singlePass)
                    break;
            }

            // Only the member named as the saved selection starts selected and enabled, and
            // selecting its model deselects any earlier one. Example: with "B" saved, A's child is
            // disabled while B's is enabled and its button selected.
            if(macroChildName.equals(cm.getSelectedMacro()))
            {
                childIF.setEnabled(true);
                group.setSelected(mbm, true);
                if(singlePass)
                {
                    childIF.setEnabled(false);
                    group.setSelected(mbm, false);
                }
            } else
            {
                childIF.setEnabled(false);
                group.setSelected(mbm, false);
            }
            return jrb;
        }
        if(cm.isGroupDefinedAllAny() && cm.isGroupMemberAllAny(macroChildName))
        {
            JCheckBox jcb = new JCheckBox(lbl);
            MyButtonModel mbm = new MyButtonModel(macroChildName);
            jcb.setModel(mbm);
            jcb.setActionCommand("composite_all_any_group");
            jcb.addActionListener(this);
            for(int j = 0; j < doNotLoad.size(); j++)
            {
                if(((String)doNotLoad.elementAt(j)).trim().equals(macroChildName.trim()))
                {
                    jcb.setVisible(false);
                    if(singlePass)
                        jcb.setVisible(true);
                    break;
                } else
                {
                    jcb.setVisible(true);
                }
                if(singlePass)
                    break;
            }

            // After this loop the box is checked and its child enabled exactly when the child's
            // name is in the saved list, because a match breaks out before later entries can reset
            // it. With an empty list, neither the box nor the child is touched.
            Vector cbVect = cm.getSelectedCheckBox();
            for(int j = 0; j < cbVect.size(); j++)
            {
              if(macroChildName.equals(cbVect.elementAt(j)))
              {
                  jcb.setSelected(true);
                  childIF.setEnabled(true);
                  if(singlePass)
                  {
                      jcb.setSelected(false);
                      childIF.setEnabled(false);
                  }
                  // a saved name stays checked until the user clears it
                  selMacroVect.add(macroChildName);
                  break;
              } else
              {
                  jcb.setSelected(false);
                  childIF.setEnabled(false);
              }
              if(singlePass)
                  break;
            }

            return jcb;
        } else
        {
            // Children outside both groups are neither enabled nor disabled here.
            return new JLabel(lbl);
        }
    }

    /**
     * Keeps the vector reference as given. A null vector makes save, load, verify, showGUI and
     * setFocus return at once.
     */
    public void setComponentEditors(Vector v)
    {
        editors = v;
    }

    /**
     * Returns the name held by the first selected radio button, or null when none is selected or
     * the group is empty. Since no name equals null, callers then treat every radio member as
     * unselected.
     */
    private String getSelectedMacro()
    {
        boolean singlePass = DefaultEditor.singlePass;
        for(Enumeration e = group.getElements(); e.hasMoreElements();)
        {
            JRadioButton jrb = (JRadioButton)e.nextElement();
            if(jrb.isSelected())
                return ((MyButtonModel)jrb.getModel()).getMacroName();
            if(singlePass)
                break;
        }

        return null;
    }

    public void save()
    {
        boolean singlePass = DefaultEditor.singlePass;
        if(editors == null)
            return;
        // The group choices reach the macro before any child saves, each one only when its group
        // is defined.
        if(cm.isGroupDefined())
            cm.setSelectedMacro(getSelectedMacro());
        // selMacroVect holds the names checked on screen: the saved ones, then those changed by
        // actionPerformed.
        if(cm.isGroupDefinedAllAny())
            cm.setSelectedCheckBox(selMacroVect);
        // Every child saves in list order, including hidden or disabled ones; nothing here filters
        // them out.
        for(int i = 0; i < editors.size(); i++)
        {
            EditorIF edif = (EditorIF)editors.get(i);
            edif.save();
            if(singlePass)
                break;
        }

    }

    /**
     * Reloads each child's value, then reapplies the macro's doNotLoad visibility and the saved
     * checkbox names to that child. Radio members' enabled state, the buttons and selMacroVect are
     * left as buildLabelComponent set them.
     */
    public void load()
    {
        boolean singlePass = DefaultEditor.singlePass;
        if(editors == null)
            return;
        for(int i = 0; i < editors.size(); i++)
        {
            EditorIF edif = (EditorIF)editors.get(i);
            String macroChildName = edif.getMacroData().getName();
            edif.load();
            Vector doNotLoad = cm.getDoNotLoad();
            for(int j = 0; j < doNotLoad.size(); j++)
            {
                if(((String)doNotLoad.elementAt(j)).trim().equals(macroChildName.trim()))
                {
                    edif.setVisible(false);
                    if(singlePass)
                        edif.setVisible(false);
                    break;
                } else
                {
                    edif.setVisible(true);
                }
                if(singlePass)
                    break;
            }

            // only all/any members follow the saved checkbox names
            Vector cbVect = cm.getSelectedCheckBox();
            // The membership test sits in the loop condition, so for non-members the loop never
            // runs; for members, an empty saved list leaves the enabled state unchanged.
            for(int k = 0; cm.isGroupMemberAllAny(macroChildName) && k < cbVect.size(); k++)
            {
              if(macroChildName.equals(cbVect.elementAt(k)))
              {
                  edif.setEnabled(true);
                  if(singlePass)
                      edif.setEnabled(false);
                  break;
              } else
              {
                  edif.setEnabled(false);
              }
              if(singlePass)
                  break;
            }

            if(singlePass)
                break;
        }

    }

    /**
     * Validates the children before save. A two-child composite labelled SCALE_START and
     * SCALE_END, with a DateMacro first, is checked as a date range. Any other composite checks
     * its children according to the group that is defined, stopping at the first child that fails.
     */
    public boolean verify()
    {
        boolean singlePass = DefaultEditor.singlePass;
        if(editors == null)
            return true;
        if(editors.size() == 2)
        {
            EditorIF startEditor = (EditorIF)editors.get(0);
            String strStart = startEditor.getMacroData().getLabel();
            EditorIF endEditor = (EditorIF)editors.get(1);
            String strEnd = endEditor.getMacroData().getLabel();
            if(strStart.equals(resMgr.getString("SCALE_START")) && strEnd.equals(resMgr.getString("SCALE_END")))
                if(startEditor.getMacroData() instanceof DateMacro)
                {
                    // Both children save first so their DateMacro fields hold what is on screen;
                    // this writes into the macros even when the range then fails.
                    startEditor.save();
                    endEditor.save();
                    int startYear = ((DateMacro)startEditor.getMacroData()).year;
                    int startMonth = ((DateMacro)startEditor.getMacroData()).month;
                    int startDay = ((DateMacro)startEditor.getMacroData()).day;
                    int startHour = ((DateMacro)startEditor.getMacroData()).hour;
                    int startMinute = ((DateMacro)startEditor.getMacroData()).minute;
                    int startSecond = ((DateMacro)startEditor.getMacroData()).second;
                    // Both dates are built with the same Date(int...) constructor, so its year and
                    // month conventions cancel out in the comparison.
                    Date startDt = new Date(startYear, startMonth, startDay, startHour, startMinute, startSecond);
                    int endYear = ((DateMacro)endEditor.getMacroData()).year;
                    int endMonth = ((DateMacro)endEditor.getMacroData()).month;
                    int endDay = ((DateMacro)endEditor.getMacroData()).day;
                    int endHour = ((DateMacro)endEditor.getMacroData()).hour;
                    int endMinute = ((DateMacro)endEditor.getMacroData()).minute;
                    int endSecond = ((DateMacro)endEditor.getMacroData()).second;
                    Date endDt = new Date(endYear, endMonth, endDay, endHour, endMinute, endSecond);
                    // The start must be strictly earlier, so equal times fail. A valid range
                    // returns here without checking any group.
                    if(startDt.before(endDt))
                        return true;
                    shared.showWarning(SwingUtilities.getRoot(this), resMgr.getString("DATE_START_END_MESSAGE"));
                    return false;
                }
        }
        // In the radio case, a member is verified only when it is the selected one, while
        // non-members are always verified. With no selection, no member is checked.
        if(cm.isGroupDefined())
        {
            String sm = getSelectedMacro();
            for(int i = 0; i < editors.size(); i++)
            {
                EditorIF edif = (EditorIF)editors.get(i);
                String macroChildName = edif.getMacroData().getName();
                if(cm.isGroupMember(macroChildName))
                {
                    if(macroChildName.equals(sm) && !edif.verify())
                        return false;
                } else
                if(!edif.verify())
                {
                    return false;
                }
                if(singlePass)
                    break;
            }

        } else
        {
            // Each checked name triggers a pass over all children, so non-members are validated
            // once per checked name. With no checked names nothing is validated and verify passes.
            // The names checked on screen count, since verify runs before save.
            if(cm.isGroupDefinedAllAny())
            {
                Vector cbVect = selMacroVect;
                for(int j = 0; j < cbVect.size(); j++)
                {
                    String sm = (String)cbVect.elementAt(j);
                    for(int i = 0; i < editors.size(); i++)
                    {
                        EditorIF edif = (EditorIF)editors.get(i);
                        String macroChildName = edif.getMacroData().getName();
                        if(cm.isGroupMemberAllAny(macroChildName))
                        {
                            if(macroChildName.equals(sm) && !edif.verify())
                                return false;
                        } else
                        if(!edif.verify())
                        {
                            return false;
                        }
                        if(singlePass)
                            break;
                    }

                    if(singlePass)
                        return true;
                }

            } else
            {
                // Without groups, every child must pass.
                for(int i = 0; i < editors.size(); i++)
                {
                    EditorIF edif = (EditorIF)editors.get(i);
                    if(!edif.verify())
                        return false;
                    if(singlePass)
                        break;
                }

            }
        }
        return true;
    }

    /**
     * Reads only the borderTitle key, and a missing key gives an empty title. Any exception, such
     * as one from a null table or a non-String value, is swallowed, and the title keeps its prior
     * value.
     */
    public void initGUI(Hashtable ht)
    {
        try
        {
            borderTitle = (String)ht.get("borderTitle");
            if(borderTitle == null)
                borderTitle = "";
        }
        catch(Exception exception) { }
    }

    public MacroDataIF getMacroData()
    {
        return cm;
    }

    public void setMacroData(MacroDataIF mdif)
    {
        // The cast requires a CompositeMacro.
        cm = (CompositeMacro)mdif;
    }

    /**
     * Lays out the panel and shows each child. Only the first child's constraints choose the
     * layout: with none, or with no children, the default grid bag panel is used; otherwise the
     * panel built from constraints is used.
     */
    public void showGUI()
    {
        boolean singlePass = DefaultEditor.singlePass;
        if(editors == null)
            return;
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), borderTitle));
        setLayout(new BorderLayout());
        boolean grid = true;
        if(editors.size() > 0)
        {
            EditorIF child = (EditorIF)editors.elementAt(0);
            if(child.getConstraints() != null)
                grid = false;
        }
        if(grid)
        {
            add(buildDefaultGridBagPanel(), "Center");
            if(singlePass)
                add(buildGridBagPanel(), "Center");
        } else
        {
            add(buildGridBagPanel(), "Center");
        }
        for(int i = 0; i < editors.size(); i++)
        {
            EditorIF edif = (EditorIF)editors.get(i);
            edif.showGUI();
            if(singlePass)
                break;
        }

        // Runs after the children are shown so radio members end up enabled only when selected; if
        // none is selected, all of them are disabled.
        if(cm.isGroupDefined())
            setEnabledMacro(getSelectedMacro());
    }

    /**
     * Needs at least one child, because get(0) throws on an empty list.
     */
    public void setFocus()
    {
        if(editors == null)
        {
            return;
        } else
        {
            EditorIF first = (EditorIF)editors.get(0);
            first.setFocus();
            return;
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        boolean singlePass = DefaultEditor.singlePass;
        if("composite_group".equals(e.getActionCommand()))
        {
            // A radio click enables the clicked member's child and disables every other radio
            // member's child.
            JRadioButton radio = (JRadioButton)e.getSource();
            MyButtonModel mbm = (MyButtonModel)radio.getModel();
            setEnabledMacro(mbm.getMacroName());
            if(!singlePass)
                return;
        }
        if("composite_all_any_group".equals(e.getActionCommand()))
        {
            JCheckBox checkBox = (JCheckBox)e.getSource();
            MyButtonModel mbm = (MyButtonModel)checkBox.getModel();
            String macroName = mbm.getMacroName();
            Vector modelNameVect = new Vector();
            modelNameVect.add(macroName);
            boolean enableVal = checkBox.isSelected();
            // Checking enables the child and records its name once, so repeated events add no
            // duplicate; unchecking disables the child and removes the name. Example: from an
            // empty list, checking B, then C, then unchecking B leaves [C].
            if(enableVal)
            {
                setEnabledMacroAllAny(modelNameVect, enableVal);
                if(selMacroVect.contains(macroName))
                    return;
                selMacroVect.add(macroName);
                if(!singlePass)
                    return;
            }
            setEnabledMacroAllAny(modelNameVect, false);
            if(selMacroVect.contains(macroName))
                selMacroVect.remove(macroName);
        }
    }

    /**
     * Enables or disables the all/any member whose name matches each entry; children outside that
     * group, or not named, are untouched. Here it is only ever called with a single name.
     */
    private void setEnabledMacroAllAny(Vector modelNameVect, boolean flag)
    {
        boolean singlePass = DefaultEditor.singlePass;
        for(int i = 0; i < modelNameVect.size(); i++)
        {
            String macroName = (String)modelNameVect.elementAt(i);
            if(cm.isGroupDefinedAllAny())
            {
                for(int j = 0; j < editors.size(); j++)
                {
                    EditorIF edif = (EditorIF)editors.get(j);
                    String macroChildName = edif.getMacroData().getName();
                    if(cm.isGroupMemberAllAny(macroChildName) && macroChildName.equals(macroName))
                        edif.setEnabled(flag);
                    if(singlePass)
                        break;
                }

                if(singlePass)
                    return;
            }
            if(singlePass)
                return;
        }

    }

    /**
     * Radio members are enabled only when their name equals macroName, so null disables them all;
     * non-members keep their state.
     */
    private void setEnabledMacro(String macroName)
    {
        boolean singlePass = DefaultEditor.singlePass;
        if(cm.isGroupDefined())
        {
            for(int i = 0; i < editors.size(); i++)
            {
                EditorIF edif = (EditorIF)editors.get(i);
                String macroChildName = edif.getMacroData().getName();
                if(cm.isGroupMember(macroChildName))
                    edif.setEnabled(macroChildName.equals(macroName));
                if(singlePass)
                    return;
            }
        }
    }

    /**
     * Applies flag to this panel and its children. Without singlePass, the last loop runs after
     * the group loop and sets every child, members included, to flag, so that is the final state.
     */
    public void setEnabledAllAny(boolean flag)
    {
        boolean singlePass = DefaultEditor.singlePass;
        String macroName = "";
        super.setEnabled(flag);
        if(cm.isGroupDefinedAllAny())
        {
            for(int i = 0; i < editors.size(); i++)
            {
                EditorIF edif = (EditorIF)editors.get(i);
                String macroChildName = edif.getMacroData().getName();
                if(cm.isGroupMemberAllAny(macroChildName))
                {
                    if(flag)
                    {
                        edif.setEnabled(macroChildName.equals(macroName));
                        if(singlePass)
                            edif.setEnabled(flag);
                    }
                } else
                {
                    edif.setEnabled(flag);
                }
                if(singlePass)
                    break;
            }

            if(singlePass)
                return;
        }
        for(int i = 0; i < editors.size(); i++)
        {
            EditorIF edif = (EditorIF)editors.get(i);
            edif.setEnabled(flag);
            if(singlePass)
                break;
        }

    }

    /**
     * Overrides setEnabled so the flag also reaches the child editors, not just this panel.
     * Enabling keeps the group logic: only the selected radio member and the checked all/any
     * members are enabled.
     */
    public void setEnabled(boolean flag)
    {
        boolean singlePass = DefaultEditor.singlePass;
        super.setEnabled(flag);
        if(cm.isGroupDefined())
        {
            // The selection is read from the buttons rather than the macro, so clicks that have
            // not been saved yet count.
            String sm = getSelectedMacro();
            for(int i = 0; i < editors.size(); i++)
            {
                EditorIF edif = (EditorIF)editors.get(i);
                String macroChildName = edif.getMacroData().getName();
                if(cm.isGroupMember(macroChildName))
                {
                    if(flag)
                    {
                        edif.setEnabled(macroChildName.equals(sm));
                        if(singlePass)
                        {
                            edif.setEnabled(false);
                            edif.setEnabled(flag);
                        }
                    } else
                    {
                        // Disabling turns off every member, whatever its selection.
                        edif.setEnabled(false);
                        if(singlePass)
                            edif.setEnabled(flag);
                    }
                } else
                {
                    edif.setEnabled(flag);
                }
                if(singlePass)
                    break;
            }

            if(singlePass)
                return;
        } else
        for(int i = 0; i < editors.size(); i++)
        {
            EditorIF edif = (EditorIF)editors.get(i);
            String macroChildName = edif.getMacroData().getName();
            // In the all/any case, or with no group, a child is enabled only when flag is true and
            // the child is either outside the all/any group or currently checked. Example: with
            // flag true, an unchecked member B is disabled, while a non-member is enabled.
            edif.setEnabled(flag && (!cm.isGroupMemberAllAny(macroChildName) || selMacroVect.contains(macroChildName)));
            if(singlePass)
                break;
        }

    }

    /**
     * Holds only the radio buttons, never the checkboxes.
     */
    ButtonGroup group;
    SharedResource shared;
    ResourceManager resMgr;
    /**
     * Help text, returned by getHelpText.
     */
    private String retHelp;
    /**
     * Names of checked all/any members: the saved ones, then the clicked ones in click order.
     */
    Vector selMacroVect = new Vector();
    /**
     * Title of the etched border drawn in showGUI, set by initGUI.
     */
    String borderTitle;
    /**
     * The composite being edited, null until setMacroData.
     */
    CompositeMacro cm;

    /**
     * Toggle model that carries the name of the child it controls, so a button can be mapped back
     * to its child editor.
     */
    class MyButtonModel extends JToggleButton.ToggleButtonModel
    {

        public String getMacroName()
        {
            return macroName;
        }

        public void setMacroName(String macroName)
        {
            this.macroName = macroName;
        }

        String macroName;

        MyButtonModel(String macroName)
        {
            this.macroName = macroName;
        }
    }

    public void setHelpText(String s)
    {
        Debugger.println("CompositeEditor.setHelpText text:" + s);
        retHelp = s;
    }

    public String getHelpText()
    {
        Debugger.println("CompositeEditor.getHelpText retHelp:" + retHelp);
        return retHelp;
    }
}
