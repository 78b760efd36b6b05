// Stand-in for the host interface com.pelvinor.interfaces.adapters.IAdapterFolder (a folder of the
// managed adapters library).
package com.pelvinor.interfaces.adapters;

public interface IAdapterFolder {
    Object getChildByName(String name);
}
