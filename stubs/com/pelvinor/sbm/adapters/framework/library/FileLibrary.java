// Stand-in for the host class com.pelvinor.sbm.adapters.framework.library.FileLibrary: the managed
// adapters library in a directory. Every category folder holds a "GenericDBAdapter"
// configuration.
package com.pelvinor.sbm.adapters.framework.library;

import com.pelvinor.interfaces.adapters.IAdapterFolder;

import java.io.File;

public class FileLibrary {
    private File dir;

    public FileLibrary(File dir) {
        this.dir = dir;
    }

    public IAdapterFolder getRoot() {
        return new Folder(dir);
    }

    private static class Folder implements IAdapterFolder {
        private File dir;

        Folder(File dir) {
            this.dir = dir;
        }

        public Object getChildByName(String name) {
            File child = new File(dir, name);
            return name.equals("GenericDBAdapter") ? (Object) new ConfigurationImpl(child, this) : new Folder(child);
        }
    }
}
