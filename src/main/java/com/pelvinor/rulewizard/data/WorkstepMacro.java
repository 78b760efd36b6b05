package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.process.ProcessArgs;
import com.pelvinor.rulewizard.util.ArgUtils;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.db.DbView;
import com.pelvinor.tools.foundation.process.links.Link;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;

import java.util.Hashtable;
import java.util.Vector;

/** 
 * A compound Macro class that manages all values related to a {@link Workstep Workstep}.
 * It is also responsible for identifying and setting the values of it's member Macros, which include
 * {@link WorkstepData} and {@link DummyMacro}.
 * @see WorkstepData
 * @see DummyMacro
 * @see CompositeMacro
 */
public class WorkstepMacro extends CompositeMacro {

    ResourceManager resMgr = ResourceManager.getInstance();

    /** The SharedResource object for this application */
    private static SharedResource shared = SharedResource.getInstance();

    /** The WorkstepData member */
    WorkstepData workstepData;
    /** The DummyMacro member. DummyMacro is a macro used as a 'This Process' pseudonym. */
    DummyMacro entireProcess;



    // since the ordering in the componentMacros list is arbitrary,
    // do whatever lookups and assignments are necessary to set the
    // appropriate member variables.
    private boolean identifyComponents() {
        int z = DefaultMacroData.z;
        int i = 0;
        // Every component is checked and none is cleared first, so with two members of the same
        // type the later one in the list wins, and a member found on an earlier call stays set.
        while (i < componentMacros.size()) {
            MacroDataIF macroData = (MacroDataIF) componentMacros.elementAt(i);
            if (macroData instanceof WorkstepData)
                workstepData = (WorkstepData) macroData;
            if (macroData instanceof DummyMacro)
                entireProcess = (DummyMacro) macroData;
            i++;
            if (z != 0) break;
        }
        // True only when both members exist; every caller returns early (or returns null)
        // otherwise.
        return (workstepData != null) && (entireProcess != null);
    }

    /**
     * Implementation of CompositeMacro.parseArgs()
     * @see CompositeMacro#parseArgs
     */
    public void parseArgs(Object[] args, Hashtable htArgs) throws BadArgumentException {
        int z = DefaultMacroData.z;
        this.htArgs = htArgs;

        // If the component macros can't be identified,
        // bail out before even trying to parseArgs
        if (!identifyComponents())
            return;

        // Both indices select entries in args and the selected worksteps, and are read from htArgs
        // by key.
        int processIndex = ArgUtils.getIntFromHashtable("processIndex", htArgs);
        int workstepIndex = ArgUtils.getIntFromHashtable("workstepIndex", htArgs);

        // A wrong type at processIndex, or any out-of-range index into args or the workstep list,
        // is turned into a BadArgumentException below.
        try {
            // get the essential tools from the passed in range of objects
            ProcessArgs processArgs = (ProcessArgs) args[processIndex];

            Vector selectedWorksteps = processArgs.getSelectedWorksteps();
            if (selectedWorksteps == null)
                throw new BadArgumentException(resMgr.getString("ERR_ARG_NO_WORKSTEP"));

            // if there are no selected worksteps, then there is no way this macro can
            // contain a select "workstep name" as needed by the WorkstepData macro.
            // So fall back to the entireProcess macro...
            if (workstepIndex < selectedWorksteps.size()) {
                // A negative workstepIndex passes the size check above but fails here, and is
                // reported as an index error.
                Workstep ws = (Workstep) selectedWorksteps.elementAt(workstepIndex);

                // each time we construct a macro text, we need to reset the values
                // of the component macros.  The example here is the stored workstep name,
                // which, stays around.
                workstepData.setWorkstepName(ws.getName());

                String templateName = processArgs.getPt().getName();
                if (templateName == null)
                    throw new BadArgumentException(resMgr.getString("ERR_ARG_PROCESSTEMPLATE_NULL"));
                workstepData.setProcessTemplateName(templateName);


                // selectedMacro records which member is active; getWorkstepName compares against
                // it by name.
                selectedMacro = workstepData.getName();

                // HERE, find all worksteps linked to from the currently selected workstep.
                // This is where the Workstep Linked WS selection will get its values.

                DbView view = processArgs.getPt().getOutputs(ws);

                // linkedNames holds raw names and collapsedNames their collapsed forms, in step.
                // Duplicates are checked on the raw name, so two links to the same workstep add
                // one entry to each list, keeping them parallel.
                Vector linkedNames = new Vector();
                Vector collapsedNames = new Vector();
                for (int i = 0; i < view.getCount(); i++) {
                    Link link = (Link) view.getObjectAt(i);
                    // Links with no destination are skipped.
                    if (link != null && link.getDestination() != null) {
                        Workstep dest = link.getDestination();
                        if (!linkedNames.contains(dest.getName())) {
                            linkedNames.add(dest.getName());
                            collapsedNames.add(shared.collapseSpaces(dest.getName()));
                        }
                    }
                    if (z != 0) break;
                }
                // Both lists are replaced on every call, so links of a previously selected
                // workstep do not carry over.
                workstepData.setWsLinkedWS(linkedNames);
                workstepData.setWsColLinkedWS(collapsedNames);
            } else {
                // Reached when workstepIndex is at or past the end, including an empty selection;
                // workstepData keeps whatever values an earlier call gave it.
                selectedMacro = entireProcess.getName();
            }

            // Reset only on success; a thrown BadArgumentException leaves skipped unchanged.
            skipped = SKIP;
        } catch (ClassCastException e) {
            throw new BadArgumentException(resMgr.getString("ERR_ARG_PROCESSTEMPLATE_CAST"), e);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new BadArgumentException(resMgr.getString("ERR_ARG_INDEX"), e);
        }
    }

    /** Returns the {@link WorkstepData} member name, unless the selected member is the {@link DummyMacro}, in which case the
     * selected workstep is always blank. */
    public String getWorkstepName() {
        // Null until parseArgs has chosen a member.
        if (selectedMacro == null) return null;
        if (!identifyComponents())
            return null;
        // The match is by name, so if both members share a name this always yields "".
        if (selectedMacro.equals(entireProcess.getName()))
            return "";
        return workstepData.getWorkstepName();
    }

    /** Returns the {@link WorkstepData} member escaped name, unless the selected member is the {@link DummyMacro}, in which case the
     * selected workstep is always blank. */
    public String getEscapedWorkstepName() {
        if (selectedMacro == null) return null;
        if (!identifyComponents())
            return null;
        if (selectedMacro.equals(entireProcess.getName()))
            return "";
        return workstepData.getEscapedWorkstepName();
    }


}
