/*
 * Lets a parser hand each parsed child to its parent through one addChild overload per child type,
 * and pass character data through appendChars.
 */
package com.pelvinor.rulewizard;

public interface ParsedObjectIF {    
    void addChild(ParsedObjectIF poif);
    
    void addChild(IntlString istring);
    
    void addChild(LocalizedString lstring);
    
    void addChild(Property property);
    
    void addChild(VectorProperty property);
        
    void addChild(HashProperty property);
	
    void appendChars(char buf[], int start, int length);
}
