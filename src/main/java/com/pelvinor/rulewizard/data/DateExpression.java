/*
 * Holds a timeout either as an absolute deadline, kept in six calendar fields, or as a relative
 * duration, kept in four day/hour/minute/second slots where -1 marks an unset slot.
 * timeOutExpressedAs equal to "Duration" chooses which form is used. getStringValue turns the
 * chosen form into an expression string and caches it in stringValue, which verify() then checks;
 * for durations that string is a sum of millisecond products wrapped in dueDate or bdueDate.
 * getPropertiesToSave and the two addProperty overloads save and restore the state as name/value
 * pairs, with the duration slots passed as a Vector. getLongLabel gives a localized one-line
 * description through the resource manager.
 */
package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.SharedResource;
import com.pelvinor.tools.foundation.labels.Labels;
import com.pelvinor.tools.foundation.process.Duration;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class DateExpression extends DefaultMacroData {
    ResourceManager resMgr = ResourceManager.getInstance();

    protected String stringValue;

    protected String deadlineString;

    protected String durationString;

    protected String borderString;

    public boolean businessTime;

    /**
     * Slots are days, hours, minutes and seconds in that order, and -1 means unset.
     * constructorHelper allocates the array, and setDuration and setDurationArray write into it in
     * place.
     */
    public long[] durationArray;
    public long[] getDurationArray(){
        return durationArray;
    }

    public String dateString = "";

    /**
     * Only the exact value "Duration" selects the duration form; the empty default and any other
     * text select the deadline form.
     */
    public String timeOutExpressedAs = "";


    private int year;

    /**
     * Zero-based as in Calendar.MONTH, so January is 0; constructDateString adds one when
     * printing.
     */
    private int month;

    private int day;

    private int hour;

    private int minute;

    private int second;

    public DateExpression() {

        // The deadline starts at the current time and every duration slot starts at -1, so a new
        // object has a deadline but no specified duration.
        Calendar deadline = new GregorianCalendar();
        Date d = new Date();
        deadline.setTime(d);
        setDeadline(deadline);
        constructorHelper();
    }

    public boolean getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(boolean businessTimeP) {
        businessTime = businessTimeP;
    }

    public String getTimeOutExpressedAs() {
        return timeOutExpressedAs;
    }

    public void setTimeOutExpressedAs(String timeOutValueP) {
        timeOutExpressedAs = timeOutValueP;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int newYear) {
        year = newYear;
    }

    public int getMonths() {
        return month;
    }

    public void setMonths(int newMonths) {
        month = newMonths;
    }

    public int getDays() {
        return day;
    }

    public void setDays(int newDays) {
        day = newDays;
    }

    public int getHours() {
        return hour;
    }

    public void setHours(int newHours) {
        hour = newHours;
    }

    public int getMinutes() {
        return minute;
    }

    public void setMinutes(int newMinutes) {
        minute = newMinutes;
    }

    public int getSeconds() {
        return second;
    }

    public void setSeconds(int newSeconds) {
        second = newSeconds;
    }

    /******************************************************************************************
     *                                      DURATION OPERATIONS
     ******************************************************************************************/

    protected boolean verify = true;

    public boolean getVerify() {
        return verify;
    }

    public void setVerify(boolean verifyP) {
        verify = verifyP;
    }

    /**
     * Any non-zero slot counts, except the -1 unset marker. A freshly constructed object
     * therefore reports false.
     */
    public boolean isDurationSpecified() {
        boolean specified = false;
        for (int i = 0; i < durationArray.length; i++) {
            if (durationArray[i] != 0 && durationArray[i] != -1) {
                specified = true;
                break;
            }
        }
        return specified;
    }

    public void setDeadline(Calendar newDeadline) {
        year = newDeadline.get(Calendar.YEAR);
        month = newDeadline.get(Calendar.MONTH);
        day = newDeadline.get(Calendar.DAY_OF_MONTH);
        hour = newDeadline.get(Calendar.HOUR_OF_DAY);
        minute = newDeadline.get(Calendar.MINUTE);
        second = newDeadline.get(Calendar.SECOND);
    }

    public Calendar getDeadline() {
        // The calendar starts at the current instant and set() overwrites only the six stored
        // fields, so the millisecond field keeps the current clock's value.
        Calendar deadline = new GregorianCalendar();
        deadline.set(year, month, day, hour, minute, second);
        return deadline;
    }

    /**
     * Overwrites all four slots, so zero fields become 0 rather than the -1 unset marker, and
     * copies the business-time flag as well.
     */
    public void setDuration(Duration duration) {
        durationArray[0] = duration.getDays();
        durationArray[1] = duration.getHours();
        durationArray[2] = duration.getMinutes();
        durationArray[3] = duration.getSeconds();
        businessTime = duration.isBusinessTime();
    }

    public Duration getDuration() {
        Duration duration = new Duration();
        // Unset slots count as zero, e.g. {-1, 3, -1, -1} gives an interval of 0 days, 3 hours, 0
        // minutes, 0 seconds.
        long days = (durationArray[0] != -1) ? durationArray[0] : 0;
        long hours = (durationArray[1] != -1) ? durationArray[1] : 0;
        long minutes = (durationArray[2] != -1) ? durationArray[2] : 0;
        long seconds = (durationArray[3] != -1) ? durationArray[3] : 0;
        duration.setInterval(days, hours, minutes, seconds, businessTime);
        return duration;
    }

    /**
     * Copies only the first four elements; a shorter array throws ArrayIndexOutOfBoundsException,
     * and the business-time flag is left unchanged.
     */
    public void setDurationArray(long array[]) {
        durationArray[0] = array[0];
        durationArray[1] = array[1];
        durationArray[2] = array[2];
        durationArray[3] = array[3];
    }

    /******************************************************************************************
     *                                    END DURATION OPERATIONS
     *
     *                                     PREFERENCE OPERATIONS
     ******************************************************************************************/

    public Hashtable getPropertiesToSave() {
        // Every value is stored as a String except durationArray, which goes in as a Vector of
        // Strings; this split matches the two addProperty overloads that read the values back.
        Hashtable properties = new Hashtable();
        // Hashtable rejects null values, so a null timeOutExpressedAs makes this put throw
        // NullPointerException.
        properties.put("timeOutExpressedAs", timeOutExpressedAs);
        properties.put("businessTime", (new Boolean(businessTime)).toString());

        properties.put("year",new Integer(year).toString());
        properties.put("month",new Integer(month).toString());
        properties.put("day",new Integer(day).toString());
        properties.put("hour",new Integer(hour).toString());
        properties.put("minute",new Integer(minute).toString());
        properties.put("second",new Integer(second).toString());
        properties.put("verify",(new Boolean(verify)).toString());

        Vector durationVect = new Vector();
        for (int i = 0; i < durationArray.length; i++) {
            durationVect.addElement((new Long(durationArray[i])).toString());
        }
        properties.put("durationArray", durationVect);
        return properties;
    }

    public Vector getAttributeList() {
        // Names the saved attributes; verify is written by getPropertiesToSave but is not listed
        // here.
        Vector attributeList = new Vector();
        attributeList.add("businessTime");
        attributeList.add("year");
        attributeList.add("month");
        attributeList.add("day");
        attributeList.add("hour");
        attributeList.add("minute");
        attributeList.add("second");
        attributeList.add("durationArray");
        attributeList.add("timeOutExpressedAs");
        return attributeList;
    }

    public void addProperty(String attrName, String attrValue) {
        try {
           // A null name is ignored, and names not matched below are ignored too.
           if (attrName == null) return;
            // Boolean parsing yields true only for "true" in any letter case, so null or any other
            // text gives false. Integer fields fall back to 0 when the text does not parse, e.g.
            // "abc" for hour sets hour to 0.
            if (attrName.equals("timeOutExpressedAs"))
                timeOutExpressedAs = attrValue;
            else if (attrName.equals("businessTime"))
                businessTime = new Boolean(attrValue).booleanValue();
            else if (attrName.equals("year")) {
                try {
                    year = Integer.parseInt(attrValue);
                }catch( NumberFormatException ex){
                    year = 0;
                }
            }
            else if (attrName.equals("month")) {
                try {
                    month = Integer.parseInt(attrValue);
                }catch( NumberFormatException ex){
                    month = 0;
                }
            }
            else if (attrName.equals("day")) {
                try {
                    day = Integer.parseInt(attrValue);
                }catch( NumberFormatException ex){
                    day = 0;
                }
            }
            else if (attrName.equals("hour")) {
                try {
                    hour = Integer.parseInt(attrValue);
                }catch( NumberFormatException ex){
                    hour = 0;
                }
            }
            else if (attrName.equals("minute")) {
                try {
                    minute = Integer.parseInt(attrValue);
                }catch( NumberFormatException ex){
                    minute = 0;
                }
            }
            else if (attrName.equals("second")) {
                try {
                    second = Integer.parseInt(attrValue);
                }catch( NumberFormatException ex){
                    second = 0;
                }
            }
            // Tested on its own after the else-if chain, so it is checked on every call but
            // matches only the name verify.
            if ("verify".equals(attrName))
                verify = (new Boolean(attrValue)).booleanValue();
        }catch( NumberFormatException ex){
            throw ex;
        }
    }

    public void addProperty(String attrName, Vector attrValue) {
        try {
            // Only the durationArray name is handled; any other name, including null, returns
            // without changes.
            if ((attrName == null) || !attrName.equals("durationArray"))
                return;
            SharedResource.vectToArray(durationArray, attrValue);
            // Negative values are clamped to 0, so a saved -1 unset marker comes back as 0. After
            // a reload, constructDateString no longer skips that slot and shows it as a zero term,
            // while isDurationSpecified still treats it as unspecified.
            for (int i = 0; i < durationArray.length; i++) {
                if (durationArray[i] < 0)
                    durationArray[i] = 0;
            }
        }catch( NumberFormatException ex){
            throw ex;
        }
    }

    /******************************************************************************************
     *                                   END PREFERENCE OPERATIONS
     ******************************************************************************************/

    private void constructorHelper() {
        // Four slots, all set to -1 (unset); the constructor calls this after setDeadline.
        durationArray = new long[4];
        for (int i = 0; i < durationArray.length; i++)
            durationArray[i] = -1;
    }

    /**
     * Builds one debug string from the duration slots, the business-time flag, the deadline and
     * the form selector.
     */
    public String dump() {
        String out = "";
        out = "duration array = ";
        for (int i = 0; i < durationArray.length; i++) {
            out += " " + durationArray[i];
        }
        out += "    businessTime= " + businessTime + "\n";
        out += " deadline array = ";
        out += "  deadline is " + getDeadline().toString() + " timeOutExpressedAs " + timeOutExpressedAs;
        return out;
    }

    /* builds the expression string for either the duration or the deadline and caches it */
    private String constructDateString() {
        String dateString = "";
        StringBuffer typeString = new StringBuffer();
        StringBuffer resultString = new StringBuffer();

        Debugger.println("DateExpression.constructDateString() showFunction:"
                + showFunction);
        // Example with {2, -1, 30, -1}, businessTime false and showFunction true: typeString
        // becomes "(2 * 24 * 60 * 60 * 1000 )+ (30 * 60 * 1000 )" and the result is "dueDate(NOW,
        // ((2 * 24 * 60 * 60 * 1000 )+ (30 * 60 * 1000 )) )".
        if (timeOutExpressedAs.equals("Duration")) {
            if (businessTime) {
                if (durationArray[0] != -1)
                    typeString.append("(" + durationArray[0] + " * 24 * 60 * 60 * 1000 )");
            } else {
                if (durationArray[0] != -1)
                    typeString.append("(" + durationArray[0] + " * 24 * 60 * 60 * 1000 )");
            }
            // Each later term carries its own leading "+", and slots still at -1 are left out of
            // the sum.
            if (durationArray[1] != -1) {
                typeString.append("+ (" + durationArray[1] + " * 60 * 60 * 1000 )");
            }
            if (durationArray[2] != -1) {
                typeString.append("+ (" + durationArray[2] + " * 60 * 1000 )");
            }

            if (durationArray[3] != -1) {
                typeString.append("+ (" + durationArray[3] + " * 1000 )");
            }
            // With showFunction false, only the parenthesised sum is returned, without the dueDate
            // or bdueDate wrapper.
            if (showFunction) {
                // business-time durations use the business due date function
                resultString.append(businessTime ? "bdueDate(NOW," : "dueDate(NOW,");
            }
            resultString.append(" (" + typeString.toString() + ")");
            if (showFunction) {
                resultString.append(" )");
            }

            dateString = resultString.toString();
        } else {
            // Month is shifted to one-based for display, e.g. stored month 11 prints as MONTH:12;
            // the other fields print as stored.
            dateString = ""
                    + " YEAR:" + year + "/" + "MONTH:" + (month + 1) + "/"
                    + "DAY:" + day + "/" + "HOUR:" + hour + "/" + "MIN:"
                    + minute + "/" + "SEC:" + second;
        }
        // Caching here is what makes verify() return true after the first getStringValue call.
        stringValue = dateString;
        return dateString;
    }

    /**
     * Defaults to true, so expressions include the dueDate or bdueDate call until
     * setShowFunction(false) is called.
     */
    private boolean showFunction = true;

    public String getStringValue() {
        // The string is rebuilt from the current fields on every call, so a value given to
        // setStringValue is replaced on the next call.
        return constructDateString();
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setShowFunction(boolean v) {
        Debugger.println("DateExpression.setShowFunction() v:" + v);
        showFunction = v;
    }

    public String getDeadlineTitle()
    {
        return deadlineString;
    }

    public void setDeadlineTitle(String title) {
        deadlineString = title;
    }

    public String getDurationTitle() {
        return durationString;
    }

    public void setDurationTitle(String title) {
        durationString = title;
    }

    public String getBorderTitle() {
        return borderString;
    }

    public void setBorderTitle(String title) {
        borderString = title;
    }

    public boolean verify() {
        // True once stringValue is non-null, i.e. after getStringValue has run or setStringValue
        // was given a non-null value. It does not check the fields themselves and is separate from
        // the verify flag.
        return (stringValue != null);
    }

    // routine to return a localized string that represents a Duration,
    // built from its numeric fields and the business time label.
    private static String getDurationAsString(Duration d) {
        String out = "";
        // The five label arguments are days, hours, minutes, seconds and the business-time label,
        // or an empty string when the duration is not business time.
        Object[] params = new Object[5];
        params[0] = new Long(d.getDays());
        params[1] = new Long(d.getHours());
        params[2] = new Long(d.getMinutes());
        params[3] = new Long(d.getSeconds());
        params[4] = (d.isBusinessTime() ? Labels.get("Designer.duration.",
                "business_time") : "");
        out = Labels.get("Designer.duration.", "value", params);
        return out;
    }


    public String getLongLabel() {
        StringBuffer s = new StringBuffer();
        // Uses the same "Duration" test as constructDateString. The duration text comes from
        // getDuration, so unset slots show as zero, and the deadline text is the Date's default
        // toString.
        if (timeOutExpressedAs.equals("Duration"))
            s.append(resMgr.getString("IN_DURATION",
                    new String[] { getDuration().toString() }));
        else
            s.append(resMgr.getString("BY_DEADLINE",
                    new String[] { getDeadline().getTime().toString() }));
        return s.toString();
    }

}
