// Stand-in for the host class com.pelvinor.sbm.adapters.db.VariableModel: one variable of a
// managed database adapter (name, Java type name, access "I"/"O"/"IO", description, default).
package com.pelvinor.sbm.adapters.db;

public class VariableModel {
    private String name;
    private String type;
    private String access;
    private String description;
    private Object defaultValue;

    public VariableModel(String name, String type, String access) {
        this.name = name;
        this.type = type;
        this.access = access;
    }

    public String getName() { return name; }

    public String getType() { return type; }

    public String getAccess() { return access; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    // null means the default of the variable's type.
    public Object getDefaultValue() { return defaultValue; }

}
