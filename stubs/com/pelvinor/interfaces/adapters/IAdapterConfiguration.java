// Stand-in for the host interface com.pelvinor.interfaces.adapters.IAdapterConfiguration (one
// managed adapter configuration).
package com.pelvinor.interfaces.adapters;

import java.io.File;

public interface IAdapterConfiguration {
    Object clone();

    void setName(String name);

    void saveTo(File dir) throws Exception;
}
