// Stand-in for the host class com.pelvinor.tools.foundation.process.ProcessTemplate: an in-memory
// process definition (worksteps, dataslots, performers, links, alerts and dataslot fields).
package com.pelvinor.tools.foundation.process;

import com.pelvinor.interfaces.foundation.process.IProcessTemplate;
import com.pelvinor.tools.foundation.db.DbDatabase;
import com.pelvinor.tools.foundation.db.DbView;
import com.pelvinor.tools.foundation.process.alerts.Alert;
import com.pelvinor.tools.foundation.process.dataslots.Dataslot;
import com.pelvinor.tools.foundation.process.dataslots.DataslotField;
import com.pelvinor.tools.foundation.process.links.Link;
import com.pelvinor.tools.foundation.process.worksteps.Workstep;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class ProcessTemplate implements IProcessTemplate {
    private String name;
    private String applicationName;
    private Object reference;
    private Vector worksteps = new Vector();
    private DbDatabase dataslots = new DbDatabase();
    private DbDatabase fields = new DbDatabase();
    private Vector performers = new Vector();
    private Vector links = new Vector();
    private Vector alerts = new Vector();
    // workstep name -> Vector of its output dataslots
    private Hashtable outputs = new Hashtable();

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getApplicationName() { return applicationName; }

    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }

    // The Designer panel showing this template, if a host set one.
    public Object getReference() { return reference; }

    public void setReference(Object reference) { this.reference = reference; }

    public int getWorkstepCount() { return worksteps.size(); }

    public Workstep getWorkstepAt(int index) { return (Workstep) worksteps.elementAt(index); }

    // null for a null or unknown name.
    public Workstep getWorkstepNamed(String wsName) {
        for (int i = 0; i < worksteps.size(); i++) {
            if (getWorkstepAt(i).getName().equals(wsName))
                return getWorkstepAt(i);
        }
        return null;
    }

    public void addWorkstep(Workstep ws) { worksteps.addElement(ws); }

    public int getDataslotCount() { return dataslots.getCount(); }

    public Dataslot getDataslotAt(int index) { return (Dataslot) dataslots.getObjectAt(index); }

    public DbDatabase getDataslots() { return dataslots; }

    // Installs a new, empty collection; the old one is left as it was.
    public void clearDataslots() { dataslots = new DbDatabase(); }

    public void addDataslot(Dataslot ds) { dataslots.insert(ds); }

    public int getOutputDataslotCount(Workstep ws) { return getOutputList(ws).size(); }

    public Dataslot getOutputDataslotAt(Workstep ws, int index) {
        return (Dataslot) getOutputList(ws).elementAt(index);
    }

    public void addOutputDataslot(Workstep ws, Dataslot ds) {
        Vector v = getOutputList(ws);
        if (v.isEmpty())
            outputs.put(ws.getName(), v);
        v.addElement(ds);
    }

    private Vector getOutputList(Workstep ws) {
        Vector v = (ws == null) ? null : (Vector) outputs.get(ws.getName());
        return v != null ? v : new Vector();
    }

    // The links leaving the workstep, matched by name; empty for null.
    public DbView getOutputs(Workstep ws) {
        DbDatabase view = new DbDatabase();
        for (int i = 0; ws != null && i < links.size(); i++) {
            Link link = (Link) links.elementAt(i);
            if (link.getSource() != null && link.getSource().getName().equals(ws.getName()))
                view.insert(link);
        }
        return view;
    }

    public void addLink(Link link) { links.addElement(link); }

    public int getPerformerCount() { return performers.size(); }

    public Object getPerformerAt(int index) { return performers.elementAt(index); }

    public void addPerformer(Object performer) { performers.addElement(performer); }

    public Collection getAlerts() { return alerts; }

    public void addAlert(Alert alert) { alerts.addElement(alert); }

    public DbDatabase getFields() { return fields; }

    // Installs a new, empty collection; the old one is left as it was.
    public void clearFields() { fields = new DbDatabase(); }

    public void addField(DataslotField field) { fields.insert(field); }
}
