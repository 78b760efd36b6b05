/*
 * A source object is set first; parse then builds a Template from it or throws TPException.
 */
package com.pelvinor.rulewizard;

public interface TemplateParserIF {
    void setSource(Object srcObj);
    
    Template parse() throws TPException;
}
