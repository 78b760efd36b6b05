package com.pelvinor.rulewizard.action;

/**
 * One row of an ActionsTableModel: an immutable name/value pair.
 */
public class ActionsTableData
{
    private String name;
    private String value;

    public ActionsTableData(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
