/*
 * Builds an XML DOM of saved macros and writes it out as UTF-8 text. The constructor creates one
 * document with a doctype for resources/ruleParams.dtd and a "parameters" root. Each addMacroData
 * call appends one "macro" element built by buildMacroElement, which turns the macro's attributes,
 * saved properties, references, child macros and arguments into child elements through the smaller
 * build helpers. write or writeFile then serializes the whole document, so macros must be added
 * before writing, and every element comes from the one shared document.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.rulewizard.data.MacroDataIF;
import com.pelvinor.rulewizard.util.Debugger;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;

public class XMLPersistenceMgr implements TemplateXMLConst, PersistenceMgrIF
{
    /**
     * The single document that owns all elements the build methods create; it keeps growing across
     * addMacroData calls and nothing here clears it.
     */
    DocumentImpl doc = new DocumentImpl();
    /**
     * The "parameters" element under which addMacroData appends each macro subtree.
     */
    Element root;
    public static final String ROOT_ELEM_NAME = "parameters";

    public XMLPersistenceMgr()
    {
        // The doctype has only a system id, and it is appended before the root so it comes first
        // in the serialized output.
        DocumentTypeImpl dtd = new DocumentTypeImpl(doc, null,
            null, "resources/ruleParams.dtd");
        doc.appendChild(dtd);

        root = doc.createElement(ROOT_ELEM_NAME);
        doc.appendChild(root);
    }

    /**
     * A "reference" element with name and value attributes; buildMacroElement passes the reference
     * slot key and either the target macro's name or the value's toString().
     */
    Element buildReferenceElement(String key, String value)
    {
        Element element = doc.createElement("reference");
        element.setAttribute("name", key);
        element.setAttribute("value", value);

        return element;
    }

    /**
     * Copies each key and value of the table into an attribute of one "argument" element; both are
     * cast to String, so any other type throws ClassCastException.
     */
    Element buildArgumentElement(Hashtable table)
    {
        Element element = doc.createElement("argument");
        String key;
        for (Enumeration en = table.keys(); en.hasMoreElements();)
        {
            key = (String) en.nextElement();
            element.setAttribute(key, (String) table.get(key));
        }
        return element;
    }
    /**
     * The value goes in a CDATA section rather than an attribute, so characters such as < and & in
     * it need no escaping.
     */
    Element buildPropertyElement(String key, String value)
    {
        Element element = doc.createElement("property");
        element.setAttribute("name", key);
        element.appendChild(doc.createCDATASection(value));
        return element;
    }
    /**
     * Adds one "vector-elem" child per entry, in vector order, each holding its String in CDATA;
     * an empty vector gives an element with no children, and a non-String entry throws
     * ClassCastException.
     */
    Element buildVectorElement(String key, Vector vector)
    {
        Element element = doc.createElement("vector-property");
        element.setAttribute("name", key);
        String vStr = "";
        Element elem;
        for (int i = 0; i < vector.size(); ++i)
        {
            elem = doc.createElement("vector-elem");
            vStr = (String) vector.elementAt(i);
            elem.appendChild(doc.createCDATASection(vStr));
            element.appendChild(elem);
        }
        return element;
    }

    /**
     * Adds one "hash-elem" child per table entry, named by the key, with the value as CDATA;
     * values are cast to String.
     */
    Element buildHashElement(String key, Hashtable table)
    {
        Element element = doc.createElement("hash-property");
        element.setAttribute("name", key);

        String hKey = "";
        String hVal = "";
        Element elem;
        for (Enumeration en = table.keys(); en.hasMoreElements();)
        {
            hKey = (String) en.nextElement();
            elem = doc.createElement("hash-elem");
            elem.setAttribute("name", hKey);
            hVal = (String) table.get(hKey);
            // A value starting with "[" loses its first and last characters, e.g. "[a, b]" is
            // saved as "a, b".
            if (hVal.startsWith("["))
                hVal = hVal.substring(1, hVal.length() - 1);

            elem.appendChild(doc.createCDATASection(hVal));
            element.appendChild(elem);
        }
        return element;
    }
    /**
     * Builds one "macro" element in a fixed order: name, then the optional type, class, label and
     * component-name attributes, then property children, reference children, one nested "macro"
     * per component by recursion, and last an "argument" element.
     */
    Element buildMacroElement(MacroDataIF mdif)
    {
        Element macroElem = doc.createElement("macro");
        Hashtable table = null;
        Vector vector = null;
        String attrValue = null;
        String macroName = mdif.getName();

        macroElem.setAttribute("name", macroName);

        try
        {
            attrValue = mdif.getType();
            // A null getter result leaves the attribute out rather than writing an empty one.
            if (attrValue != null)
                macroElem.setAttribute("type", attrValue);
        }
        catch (Exception ex)
        {
            throw ex;
        }

        try
        {
            attrValue = mdif.getClassName();
            if (attrValue != null)
                macroElem.setAttribute("class", attrValue);
        }
        catch (Exception ex)
        {
            throw ex;
        }

        try
        {
            attrValue = mdif.getLabel();
            if (attrValue != null)
                macroElem.setAttribute("label", attrValue);
        }
        catch (Exception ex)
        {
            throw ex;
        }

        try
        {
            attrValue = mdif.getComponentName();
            if (attrValue != null)
                macroElem.setAttribute("component-name", attrValue);
        }
        catch (Exception ex)
        {
            throw ex;
        }

        Element elem = null;
        // A failure in getPropertiesToSave reaches the caller instead of a macro saved without
        // its properties.
        try
        {
            table = mdif.getPropertiesToSave();
        }
        catch (Exception ex1)
        {
            throw ex1;
        }
        // A null table means no property children; each value's runtime type picks the builder,
        // and values of any other type are skipped.
        if (table != null)
        {
            String key;
            Object value;
            for (Enumeration en = table.keys(); en.hasMoreElements();)
            {
                key = (String) en.nextElement();
                value = table.get(key);
                // Reset each pass so a skipped value does not append the element built for the
                // previous key.
                elem = null;
                if (value instanceof String)
                    elem = buildPropertyElement(key, (String) value);
                else if (value instanceof Vector)
                    elem = buildVectorElement(key, (Vector) value);
                else if (value instanceof Hashtable)
                    elem = buildHashElement(key, (Hashtable) value);
                //Nested macro data: its properties are saved directly into this macro element
                else if (value instanceof MacroDataIF)
                {
                    Hashtable nestedTable = null;
                    try
                    {
                        nestedTable = ((MacroDataIF)value).getPropertiesToSave();
                    }
                    catch (Exception ex2)
                    {
                        throw ex2;
                    }

                    // A null nested table adds nothing. A failure reaches the caller. Nested values
                    // that are themselves MacroDataIF are not descended into.
                    try
                    {
                        Element elem2 = null;
                        if (nestedTable != null)
                        for (Enumeration en2 = nestedTable.keys(); en2.hasMoreElements();)
                        {
                            elem2 = null;
                            // Reuses the outer loop's key and value variables; the outer step does
                            // not read them again, because elem is still null for this branch and
                            // the next pass reads both afresh.
                            key = (String) en2.nextElement();
                            value = nestedTable.get(key);

                            if (value instanceof String)
                                elem2 = buildPropertyElement(key, (String) value);
                            else if (value instanceof Vector)
                                elem2 = buildVectorElement(key, (Vector) value);
                            else if (value instanceof Hashtable)
                                elem2 = buildHashElement(key, (Hashtable) value);

                            try
                            {
                                if (elem2 != null)
                                    macroElem.appendChild(elem2);
                            }
                            catch (Exception ex3)
                            {
                                throw ex3;
                            }
                        }
                    }
                    catch (Exception ex1)
                    {
                        throw ex1;
                    }
                }
                try
                {
                    if (elem != null)
                        macroElem.appendChild(elem);
                }
                catch (Exception ex2)
                {
                    throw ex2;
                }
            }
        }
        //Save references
        Hashtable references = mdif.getReferences();
        // Each reference becomes a "reference" element; a MacroDataIF target is saved by its name,
        // anything else by toString().
        if (references != null)
        {
            Element refElement;
            String refSlotKey;
            Object refValue;
            for (Enumeration en = references.keys(); en.hasMoreElements();)
            {
                refSlotKey = (String) en.nextElement();
                refValue = references.get(refSlotKey);

                if (refValue instanceof MacroDataIF)
                {
                    refElement = buildReferenceElement(refSlotKey, ( (MacroDataIF) refValue).getName());
                }
                else
                    refElement = buildReferenceElement(refSlotKey, refValue.toString());

                macroElem.appendChild(refElement);
            }
        }

        //Save MacroDataComponents
        vector = mdif.getMacroDataComponents();
        // Child macros go through this same method, so a tree of components becomes nested "macro"
        // elements; each entry must be a MacroDataIF or the cast throws.
        if (vector != null)
        {
            for (int i = 0; i < vector.size(); ++i)
            {
                macroElem.appendChild(buildMacroElement( ( (MacroDataIF)
                    vector.
                    elementAt(i))));
            }
        }
        //save Arguments
        table = mdif.getArgs();
        // At most one "argument" element per macro, and it is always the last child.
        if (table != null)
        {
            macroElem.appendChild(buildArgumentElement(table));
        }
        return macroElem;
    }

    /**
     * Appends one macro subtree to the root; nothing checks for duplicates, so adding the same
     * macro twice writes it twice.
     */
    public void addMacroData(MacroDataIF mdif)
    {
        Debugger.println(
            "XMLPersistenceMgr.addMacroData: Macro name " + mdif.getName());
        root.appendChild(buildMacroElement(mdif));
    }
    public void writeFile(String fileName) throws java.io.IOException
    {

        // Encodes as UTF-8 to match the encoding that write declares in the XML header.
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName),
                                            "UTF-8"));

        write(writer);
        // Closing flushes the BufferedWriter, without which the end of the serialized text could
        // stay unwritten.
        writer.close();
    }

    public void write(Writer writer) throws java.io.IOException
    {
        // The true flag turns on indenting; the encoding is only declared in the header, while the
        // caller's Writer does the real encoding, which is why writeFile passes a UTF-8 writer.
        OutputFormat format = new OutputFormat(doc, "UTF-8", true);
        XMLSerializer serializer = new XMLSerializer(writer, format);
        // Serializes the doctype and every macro added so far; calling it again writes the same
        // content plus any macros added since.
        serializer.asDOMSerializer().serialize(doc);
    }
}
