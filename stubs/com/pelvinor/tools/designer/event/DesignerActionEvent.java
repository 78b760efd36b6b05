// Stand-in for the host class com.pelvinor.tools.designer.event.DesignerActionEvent: an action
// event for the Designer carrying a page and a file type.
package com.pelvinor.tools.designer.event;

import java.awt.event.ActionEvent;

public class DesignerActionEvent extends ActionEvent {
    private int page;
    private int fileType;

    public DesignerActionEvent(Object source, int id) {
        super(source, id, null);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
