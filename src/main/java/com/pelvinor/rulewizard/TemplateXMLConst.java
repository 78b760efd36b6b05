/*
 * Shared constants for reading the template XML: element names, attribute names, integer state
 * codes, and literal strings compared against attribute values.
 */
package com.pelvinor.rulewizard;

public interface TemplateXMLConst {

    /**
     * Element names as they appear in the template XML.
     */
    String SCREEN = "screen";
    String TEXT = "text";
    String MACRO = "macro";
    String EDITOR = "editor";
    String PARAM = "parameter";
    String REFERENCE = "reference";
    String ARGUMENT = "argument";

    String CONSTRAINTS = "constraints";
    String LABEL_CONSTRAINTS = "label-constraints";

    String TEMPLATE = "template";
    String LABEL = "label";
    String ISTRING = "istring";
    String PROPERTY = "property";
    String VECTOR_PROPERTY = "vector-property";
    String HASH_PROPERTY = "hash-property";
    String VECTOR_ELEM = "vector-elem";
    String HASH_ELEM = "hash-elem";
    String MACRO_TYPE = "macro-type";
    String MACRO_COMPONENT = "macro-component";
    
    /**
     * Attribute names read from those elements.
     */
    String BEGIN_ATTR = "begin";
    String END_ATTR = "end";
    String CLASS_ATTR = "class";
    String NAME_ATTR = "name";
    String VALUE_ATTR = "value";
    String NUMBER_ATTR = "number";
    String MACRO_ATTR = "macro";
    String LABEL_ATTR = "label";
    String SHOW_LABEL_ATTR = "show-label";
    String RESIZABLE_ATTR = "resizable";
    String TYPE_ATTR = "type";
    String AGGREGATE_ATTR = "aggregate";
    String EDITOR_ATTR = "editor";
    String COMPONENT_NAME_ATTR = "component-name";
    String IMAGE_ATTR = "image";
    String LANG_ATTR = "lang";
    String ICON_ATTR = "icon";
    String EDIT_REQUESTED_ATTR = "edit-requested";
    
    /**
     * One distinct code, from 1 to 19, for each element name above, plus STAT_OUT and
     * STAT_ILLEGAL.
     */
    int STAT_ILLEGAL = -1;
    int STAT_OUT = 0;
    int STAT_TEXT = 1;
    int STAT_MACRO = 2;
    int STAT_EDITOR = 3;
    int STAT_PARAM = 4;
    int STAT_SCREEN = 5;
    int STAT_REFERENCE = 6;
    int STAT_PROPERTY = 7;
    int STAT_VECTOR_PROPERTY = 8;
    int STAT_VECTOR_ELEM = 9;
    int STAT_HASH_PROPERTY = 10;
    int STAT_HASH_ELEM = 11;
    int STAT_MACRO_TYPE = 12;
    int STAT_MACRO_COMPONENT = 13;
    int STAT_ARGUMENT = 14;
    int STAT_CONSTRAINTS = 15;
    int STAT_LABEL_CONSTRAINTS = 16;
    int STAT_TEMPLATE = 17;
    int STAT_LABEL = 18;
    int STAT_ISTRING = 19;
    
    String LABEL_PARAM = "Label";
    /**
     * EditorDesc compares attribute values with these using exact, case-sensitive equals, so
     * "TRUE" or "False" is not recognized.
     */
    String TRUE_STRING = "true";
    String FALSE_STRING = "false";
    
    String VARNAME_T = "varname";
    
    String UTF_8_ENCODING = "UTF-8";
}
