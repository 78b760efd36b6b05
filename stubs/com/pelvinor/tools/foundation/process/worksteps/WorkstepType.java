// Stand-in for the host class com.pelvinor.tools.foundation.process.worksteps.WorkstepType: the
// kinds of workstep; toString() gives the kind's display name ("Start", "Activity", ...).
package com.pelvinor.tools.foundation.process.worksteps;

public enum WorkstepType {
    START("Start"), END("End"), ACTIVITY("Activity"), DECISION("Decision"), AND("And"), OR("Or"),
    SPLIT("Split"), XOR("Xor");

    private final String label;

    WorkstepType(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
