// Stand-in for the host class com.pelvinor.tools.foundation.process.alerts.Alert: a named alert of
// a process template.
package com.pelvinor.tools.foundation.process.alerts;

public class Alert {
    private String name;

    public Alert(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
