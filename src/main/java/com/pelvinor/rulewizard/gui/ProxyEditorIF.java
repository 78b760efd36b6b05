package com.pelvinor.rulewizard.gui;

import com.pelvinor.rulewizard.data.MacroDataIF;

/**
 * Methods to implement for proxy editors created on-the-fly by other objects
 */
public interface ProxyEditorIF
{
   /**
    * This method is called when data in the proxied MacroData object changes
    * due to some action taken within the target editor.
    */
   public void dataChanged(MacroDataIF source);
}
