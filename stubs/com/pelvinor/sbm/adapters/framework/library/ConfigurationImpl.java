// Stand-in for the host class com.pelvinor.sbm.adapters.framework.library.ConfigurationImpl: a
// managed adapter configuration kept in a directory; saveTo writes a small descriptor.
package com.pelvinor.sbm.adapters.framework.library;

import com.pelvinor.interfaces.adapters.IAdapterConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigurationImpl implements IAdapterConfiguration {
    private File dir;
    private Object parent;
    private String name;

    public ConfigurationImpl(File dir, Object parent) {
        this.dir = dir;
        this.parent = parent;
        this.name = dir.getName();
    }

    public Object clone() {
        ConfigurationImpl copy = new ConfigurationImpl(dir, parent);
        copy.name = name;
        return copy;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Creates the directory and writes configuration.properties (name and source directory).
    public void saveTo(File target) throws Exception {
        target.mkdirs();
        Properties p = new Properties();
        p.setProperty("name", String.valueOf(name));
        p.setProperty("source", dir.getPath());
        try (OutputStream out = new FileOutputStream(new File(target, "configuration.properties"))) {
            p.store(out, "managed adapter configuration");
        }
    }

    public String toString() {
        return name;
    }
}
