/*
 * Holds a numeric scale, a start, an end and a step plus a range flag, and cuts the span between
 * start and end into labelled intervals. Its four values round-trip as strings through
 * getPropertiesToSave and addProperty, where an unparsable number becomes -1. verify rejects that
 * -1, equal bounds, a zero step and a step wider than the span, showing one warning for the first
 * failure it meets.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.SharedResource;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

public class ScaleMacro extends DefaultMacroData 
{
	private ResourceManager resMgr = ResourceManager.getInstance();
	private SharedResource shared = SharedResource.getInstance();
	private int start;
	private int end;
	private int step;
	private boolean range;

	public int getStart() 
	{
		return start;
	}

	public void setStart(int start) 
	{
		this.start = start;
	}

	public int getEnd() 
	{
		return end;
	}

	public void setEnd(int end) 
	{
		this.end = end;
	}

	public int getStep() 
	{
		return step;
	}

	public void setStep(int step) 
	{
		this.step = step;
	}

	public boolean getRange() 
	{
		return range;
	}

	public void setRange(boolean range) 
	{
		this.range = range;
	}

    /**
     * Counts intervals by ceiling division of the span by step: 0 to 9 with step 3 gives 9/3 = 3,
     * while 0 to 10 gives 10/3 + 1 = 4. A zero step returns 0 instead of dividing by zero.
     */
    public int getIntervalNumber() {
    	if (step != 0) {
	        if (Math.abs(start-end)%step == 0)
	            return Math.abs(start-end)/step;
	        else
	            return Math.abs(start-end)/step + 1;
    	}
        else {
        	return 0;
        }
    }

	/**
	 * Splits the span into "a..b" labels with the upper bound left out, whichever of start and end
	 * is larger, and whatever the sign of step. For example, 0 to 10 with step 3 gives "0..2",
	 * "3..5", "6..8" and "9..9", which is the same 4 that getIntervalNumber reports. A step of 0
	 * gives none, as getIntervalNumber gives 0.
	 */
	public Vector getIntervals() {

		Vector scaleData = new Vector();
		// Taking the absolute step and ordering the bounds below lets the loop walk upward from
		// the smaller bound.
		int iStart, iEnd, iStep = Math.abs(step);
    	if (start < end) {
    		iStart = start;
			iEnd = end;
		}
    	else {
    		iStart = end;
			iEnd = start;
		}
		// Without the iStep > 0 test a zero step would never advance i and the loop would not end.
		for (int i = iStart; i < iEnd && iStep > 0; i = i + iStep) {
			if (i + iStep < iEnd)
				scaleData.addElement(i+".." + (i+iStep-1));
			else
				scaleData.addElement(i+".." + (iEnd-1));
    	}
		return scaleData;
	}
    

	public String getStringValue() {
		return null;
	}

	public void setStringValue(String str) {
	}

	private boolean checkNull(Component ui, int value, String name) {
		// -1 marks a value that addProperty could not parse, so here it counts as unset.
		if ( value == -1 ) {
			shared.showWarning(ui,resMgr.getString("WARN_SCALE_NOT_NULL",new String[]{name}));
			return false;
		}
		return true;
	}
	
	public boolean verify(Component ui) {
		if( !checkNull(ui,start,resMgr.getString("SCALE_START")) )
			return false;
		if( !checkNull(ui,end,resMgr.getString("SCALE_END")) )
			return false;
		if( !checkNull(ui,step,resMgr.getString("SCALE_STEP")) )
			return false;

		if ( start == end ) {
			shared.showWarning(ui,resMgr.getString("WARN_SCALE_START_END"));
			return false;
		}
		
		if( step == 0) {
			shared.showWarning(ui,resMgr.getString("WARN_SCALE_STEP_ZERO"));
			return false;
		}

		// Runs after the zero test; for example start 0, end 2, step 5 fails here because the step
		// is wider than the span.
		if( Math.abs(start-end) < step ) {
			shared.showWarning(ui,resMgr.getString("WARN_SCALE_STEP"));
			return false;
		}

		return true;
	}


	public boolean verify() {
		return verify(null);
	}


	public Hashtable getPropertiesToSave() 
	{
		Hashtable properties = new Hashtable();
		properties.put("start",(new Integer(start)).toString());
		properties.put("end",(new Integer(end)).toString());		
		properties.put("step",(new Integer(step)).toString());
		properties.put("range",(new Boolean(range)).toString());
		return properties;
	}

	public void addProperty(String name, String value) 
	{

		if( name.equals("start") ) 
		{
			try 
			{
				start = (new Integer(value)).intValue();
			} 
			catch (NumberFormatException e) 
			{
				start  = -1;
			}
		}

		if( name.equals("end") ) 
		{
			try 
			{
				end = (new Integer(value)).intValue();
			} 
			catch (NumberFormatException e) {
					end = -1;
			}
		}

		if( name.equals("step") ) 
		{
			try 
			{
				step = (new Integer(value)).intValue();
			} 
			catch (NumberFormatException e) 
			{
				step = -1;
			}
		}	

		if( name.equals("range") ) 
		{
			// Boolean yields true for "true" in any letter case and false for anything else, null
			// included, so a bad range value never throws.
			range = (new Boolean(value)).booleanValue();
		}	
	}
	
}
