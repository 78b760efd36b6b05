/*
 * Renders template text with the Velocity engine: setParameters copies each table entry into one
 * VelocityContext, setText stores the template, and getSubstitution initializes Velocity and
 * evaluates the text against that context. The same object also acts as Velocity's log sink, so
 * engine messages go to Debugger. setSeparators does nothing, since delimiters come from
 * Velocity's own template syntax.
 */
package com.pelvinor.rulewizard.substitution;

import com.pelvinor.rulewizard.ParsedObject;
import com.pelvinor.rulewizard.util.Debugger;

import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

/**
 * Velocity implementation of the substitution engine.
 * Make sure velocity.jar is available on the classpath.
 **/
public class VelocitySubstitutionEngine implements SubstitutionEngineIF, LogSystem {

    private String text;
    /**
     * Created once per engine and never cleared, so entries from earlier setParameters calls stay
     * visible and a repeated key replaces the old value.
     */
    VelocityContext context = new VelocityContext();

    /**
     *  Methods implementing  LogSystem interface
     */
    public void init(RuntimeServices rs) { }
    
    /**
     * Velocity sends its messages here because getSubstitution registers this object as the
     * runtime log system; the level is ignored, and the text appears only while Debugger is
     * enabled.
     */
    public void logVelocityMessage(int level, String message)
    {
        Debugger.println(message);
    }


    /** Specifies the name/value of the macro classes */
    public void setParameters(Hashtable params) {
        Enumeration keys = params.keys();
        Object nextKey;
        while (keys.hasMoreElements()) {
            nextKey = keys.nextElement();
            // Keys must be Strings; a key of any other type fails this cast with a
            // ClassCastException.
            context.put((String)nextKey, params.get(nextKey));
        }
    }
    
    /** Specifies the text to substitute */
    public void setText(String text) {
        this.text = text;
    }
    
    /** Process the substitution and returns the resulting text */
    public String getSubstitution() throws MacroException {
        try {
            // These properties and the init call below act on Velocity's static singleton, not on
            // this engine instance, and they are applied again on every getSubstitution call.
            Velocity.setProperty(Velocity.RUNTIME_LOG_LOGSYSTEM, this);
            Velocity.setProperty(Velocity.PARSER_POOL_SIZE, new Integer(1)); // set the log system and the parser pool size


            // Allow inline macros to replace global ones
            Velocity.setProperty(Velocity.VM_PERM_ALLOW_INLINE_REPLACE_GLOBAL, new Boolean(true));
            Velocity.init();
        } catch (Exception e) {
            System.out.println("Problem initializing Velocity : " + e);
            throw new MacroException("Problem initializing Velocity", e);
        }
        
        if (context == null) {
         throw new MacroException("Uninitialized Velocity context");
        }
               
        StringWriter writer = new StringWriter();
        try {
      
         // The tag string only names the template in Velocity's messages; parse errors and
         // failures in methods called from the template are each wrapped in their own
         // MacroException, with the original exception kept as the cause.
         Velocity.evaluate( context, writer, "mystring", text);
        } catch (ParseErrorException pe) { 
         Debugger.println("ParseErrorException : " + pe);
         throw new MacroException("Syntax error in template text", pe);
        } catch (MethodInvocationException mie) { 
         Debugger.println("MethodInvocationException : " + mie);
         throw new MacroException("MethodInvocationException in template text", mie);
        } catch (Exception e) {
         Debugger.println("Problem merging template : " + e);
         Debugger.printStackTrace(e);
         throw new MacroException("Problem merging template", e);
        } 
        String s = writer.toString();
        if (MacroException.flag) {
         ParsedObject.count++;
        }
        return s;
    }
    
    /**
     * Does nothing, provided for interface compliance
     */
    public void setSeparators(String beg, String end) {}

}
