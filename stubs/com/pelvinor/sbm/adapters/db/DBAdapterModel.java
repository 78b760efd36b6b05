// Stand-in for the host class com.pelvinor.sbm.adapters.db.DBAdapterModel: the ordered variables
// of a managed database adapter.
package com.pelvinor.sbm.adapters.db;

import java.util.List;
import java.util.Vector;

public class DBAdapterModel {
    private Vector variables = new Vector();

    public DBAdapterModel() {
    }

    public void appendVariable(VariableModel var) {
        variables.addElement(var);
    }

    public List getVariables() {
        return variables;
    }

    public VariableModel getVariable(int index) {
        return (VariableModel) variables.elementAt(index);
    }
}
