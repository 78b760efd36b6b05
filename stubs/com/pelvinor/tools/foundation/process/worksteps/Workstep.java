// Stand-in for the host class com.pelvinor.tools.foundation.process.worksteps.Workstep: one step
// of a process template.
package com.pelvinor.tools.foundation.process.worksteps;

public class Workstep {
    private String name;
    private WorkstepType type;

    public Workstep(String name, WorkstepType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public WorkstepType getType() {
        return type;
    }
}
