// Stand-in for the host interface com.pelvinor.interfaces.foundation.process.IProcessTemplate
// (process definition handed to the rule manager); implemented by the ProcessTemplate stand-in.
package com.pelvinor.interfaces.foundation.process;

public interface IProcessTemplate {
}
