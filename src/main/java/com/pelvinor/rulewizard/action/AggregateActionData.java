/*
 * Aggregate of action components that applies adding rules before a component is added and a
 * non-empty check on verify. Reassign, complete-workstep and alert actions may each appear only
 * once, and adding complete-workstep next to reassign, in either order, asks the user to confirm.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.AggregateData;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class AggregateActionData extends AggregateData
{
   protected static ResourceManager resMgr = ResourceManager.getInstance();
   protected static SharedResource shared = SharedResource.getInstance();
   protected static String SEND_MAIL = "sendmail";
   protected static String CHANGE_PRIORITY = "changepriority";
   protected static String REASSIGN = "reassign";
   protected static String COMPLETE_WORKSTEP = "completeworkstep";
   protected static String ALERTS = "alertaction";

   /**
    * Labels that may be added only once; only the keys matter and the values are null.
    * canAddComponent creates it on first use.
    */
   protected static HashMap onlyOnceActions = null;

   
   protected void initOnlyOnceActions()
   {
      onlyOnceActions = new HashMap();
      onlyOnceActions.put(REASSIGN, null);
      onlyOnceActions.put(COMPLETE_WORKSTEP, null);
      onlyOnceActions.put(ALERTS, null);
   }

   /**
    * Checks the inherited compNames for the label.
    */
   protected boolean isActionAddedAlready(String label)
   {
      return compNames.containsKey(label);
   }

   public boolean canAddComponent(Component c, String label)
   {
      if(onlyOnceActions == null)
         initOnlyOnceActions();

      // A repeated once-only action gets a warning and returns whatever showWarning returns;
      // sendmail and changepriority are not in the set and may repeat.
      if (isActionAddedAlready(label) &&
          onlyOnceActions.containsKey(label))
      {
         return shared.showWarning(SwingUtilities.getRoot(c),
                                   resMgr.getString("WARNING_THIS_ACTION_TWICE"));
      }
      else if (label.equals(COMPLETE_WORKSTEP) &&
          isActionAddedAlready(REASSIGN))
      {
         // Answering No blocks the add; any other answer lets it through.
         if (shared.showConfirmationYN(SwingUtilities.getRoot(c),
                                       resMgr.getString(
                                           "WARNING_REASSIGN_CW"), true) ==
             JOptionPane.NO_OPTION)
         {
            return false;
         }
      }
      else if (label.equals(REASSIGN) &&
               isActionAddedAlready(COMPLETE_WORKSTEP))
      {
         if (shared.showConfirmationYN(SwingUtilities.getRoot(c),
                                       resMgr.getString(
                                           "WARNING_CW_REASSIGN"), true) ==
             JOptionPane.NO_OPTION)
         {
            return false;
         }
      }
      return true;
   }

   public boolean verify(Component c)
   {
      // When the inherited no-argument verify fails, the user is warned that at least one action
      // is needed.
      if (!verify())
      {
         return shared.showWarning(c,
                                   resMgr.getString(
                                       "WARNING_ATLEAST_ONE_ACTION"));
      }
      return true;
   }

}
