// Stand-in for the host class com.pelvinor.tools.foundation.AbstractDesignerContext: an editing
// context of the Designer that owns one process template (empty at first).
package com.pelvinor.tools.foundation;

import com.pelvinor.tools.foundation.process.ProcessTemplate;

public class AbstractDesignerContext {
    private int mode;
    private ProcessTemplate process = new ProcessTemplate();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ProcessTemplate getProcess() {
        return process;
    }

    public void setProcess(ProcessTemplate process) {
        this.process = process;
    }
}
