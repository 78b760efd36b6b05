package com.pelvinor.rulewizard.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files ending in "." + extension. A null or empty extension
 * accepts every file.
 */
public class MyFileFilter extends FileFilter {
    private String extension;
    private String description;

    /**
     * @param extension the extension without its dot, e.g. "xml"
     * @param description the text shown in the file chooser
     */
    public MyFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory() || extension == null || extension.length() == 0)
            return true;
        return f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription() {
        return description;
    }
}
