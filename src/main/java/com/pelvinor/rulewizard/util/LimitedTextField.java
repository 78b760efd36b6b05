package com.pelvinor.rulewizard.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class LimitedTextField extends javax.swing.JTextField {

	// maximum number of characters allowed. HIGHEST INTEGER by default
    private int limit = Integer.MAX_VALUE;

	public LimitedTextField(int limit) 
	{
		// set the limit
		this.limit = limit;
	}
	
	public LimitedTextField(int limit, int columns) 
	{
        super(columns); 
        this.limit = limit;
	}

 
	/**
	 * method to retrieve the maximum number of characters allowed
	 * @return the maximum number of characters allowed
	 */
    public int getLimit() { return limit; }
    // method to set the maximum number of characters allowed
    public void setLimit(int limit) { this.limit = limit; }
    
    //============================================================================
    // OVERRIDDEN INHERITED SUPERCLASS METHODS
    //============================================================================
    
    @Override
    protected Document createDefaultModel() 
    {
        // JTextField's constructor calls this before limit is assigned. The document therefore
        // reads the limit from the field on each insert, and setLimit affects later inserts.
        return new LimitedDocument(this);
    }
    
	/**
	 * Document that truncates inserted text to the field's limit
	 */
    class LimitedDocument extends PlainDocument 
    { 
		private LimitedTextField field = null;
        
        public LimitedDocument(LimitedTextField limitedTextField) 
        {
            super();
            this.field = limitedTextField;
        }
        
        
        
        //============================================================================
        // OVERRIDDEN INHERITED SUPERCLASS METHODS
        //============================================================================
        @Override
        public void insertString(int i, String s, AttributeSet attrib) throws BadLocationException 
        {
            try
            {
            	// Text beyond the room left is cut off. With limit 5, "abc" present and "defg"
            	// inserted, only "de" goes in. Once the text is at the limit, an insert adds
            	// nothing. With a limit of zero or less, nothing is ever inserted.
            	if ( field.getText().length() < field.getLimit() ) 
            		super.insertString(i, s.substring(0, Math.min(s.length(), field.getLimit() - field.getText().length())), attrib);
            	
            }
            catch (BadLocationException bleObj)
            {
            	throw bleObj; 
            }
        }
        
    }
    
    
    @Override
    public void setText(String value) {
        // Null is stored as empty text.
        if (value == null) value = "";
        super.setText(value);
    }
    
}
