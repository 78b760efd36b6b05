/*
 * Writes debug messages and stack traces to standard error, prefixed "DEBUG: ", only while a
 * static flag is on; the flag is off by default and changed through setDebug.
 */
package com.pelvinor.rulewizard.util;

/**
 * Utility class for debugging.
*/
public class Debugger {
    private static boolean DEBUG = false;

    public static void println(String msg) {
        if (DEBUG) {
            System.err.println("DEBUG: " + msg);
        }
    }
    
    public static void printStackTrace(Exception e) {
        if (DEBUG) {
            System.err.println("DEBUG: ");
            e.printStackTrace();
        }
    }
    
    public static void setDebug(boolean d) {
        DEBUG = d;
    }
    
    public static boolean isDebug() {
        return DEBUG;
    }
}
