package com.pelvinor.rulewizard.data;

import com.pelvinor.rulewizard.ResourceManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Macro holding a date and time.
 */
public class DateMacro extends DefaultMacroData
{
  ResourceManager resMgr = ResourceManager.getInstance();
  public String dateString = "";

  /**
   * The year for the date
   */
  public int year;
  /**
   * The month for the date (zero based)
   */
  public int month;
  /**
   * The day of the month
   */
  public int day;
  /**
   * The given hour
   */
  public int hour;
  /**
   * The given minute
   */
  public int minute;
  /**
   * The given second
   */
  public int second;
  protected String stringValue;

  /**
   * Constructor for the DateMacro object, initialised to the current time
   */
  public DateMacro()
  {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(new Date());
    // Only whole seconds are kept; the milliseconds of the current time are dropped.
    setCalendar(calendar);
  }

  /**
   * Sets the calendar attribute of the DateMacro object
   * 
   * @param calendar
   *            The new calendar value
   */
  public void setCalendar(Calendar calendar)
  {
    // MONTH is zero based, so January is stored as 0; DATE is the day of the month and HOUR_OF_DAY
    // runs 0 to 23.
    year = calendar.get(calendar.YEAR);
    month = calendar.get(calendar.MONTH);
    day = calendar.get(calendar.DATE);
    hour = calendar.get(calendar.HOUR_OF_DAY);
    minute = calendar.get(calendar.MINUTE);
    second = calendar.get(calendar.SECOND);
  }

  /**
   * Gets the calendar attribute of the DateMacro object
   * 
   * @return The calendar value
   */
  public Calendar getCalendar()
  {
    Calendar calendar = new GregorianCalendar();
    // The calendar is lenient, so out-of-range fields roll over, e.g. month 12 becomes month 0 of
    // the next year; MILLISECOND keeps the current time's value.
    calendar.set(year, month, day, hour, minute, second);

    return calendar;
  }

  /**
   * Returns the Properties(name/value pairs) to be saved in the xml file. All
   * the properties/member variables should be returned in the format
   * name/value. The value has to be a string.<br>
   * Subclasses should override the method to return the properties accordingly.
   * 
   * @return This always returns a new Hashtable.
   */
  public Hashtable getPropertiesToSave()
  {
    Hashtable props = new Hashtable();
    // Saved as decimal strings that addProperty reads back with Integer.parseInt; month stays zero
    // based.
    props.put("year", (new Integer(year)).toString());
    props.put("month", (new Integer(month)).toString());
    props.put("day", (new Integer(day)).toString());
    props.put("hour", (new Integer(hour)).toString());
    props.put("minute", (new Integer(minute)).toString());
    props.put("second", (new Integer(second)).toString());
    return props;
  }

  /**
   * Sets one date field from its saved value; an unparsable value sets the
   * field to 0.
   * 
   * @param name
   *            The field name
   * @param value
   *            The field value
   * @see MacroDataIF#addProperty
   */
  public void addProperty(String name, String value)
  {
    int flag = DefaultMacroData.flag;
    try
    {
      if (name == null)
      {
        return;
      }
      // Names match case sensitively; an unknown name leaves every field unchanged.
      if (name.equals("year"))
      {
        try
        {
          year = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          // A null value also throws NumberFormatException from parseInt, so it stores 0 as well.
          year = 0;

          if (flag == 0)
          {
            return;
          }
        }
      }
      if (name.equals("month"))
      {
        try
        {
          month = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          month = 0;

          if (flag == 0)
          {
            return;
          }
        }
      }
      if (name.equals("day"))
      {
        try
        {
          day = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          day = 0;

          if (flag == 0)
          {
            return;
          }
        }
      }
      if (name.equals("hour"))
      {
        try
        {
          hour = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          hour = 0;

          if (flag == 0)
          {
            return;
          }
        }
      }
      if (name.equals("minute"))
      {
        try
        {
          minute = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          minute = 0;

          if (flag == 0)
          {
            return;
          }
        }
      }
      if (name.equals("second"))
      {
        try
        {
          second = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          second = 0;
        }
      }
    }
    catch (NumberFormatException e)
    {
      throw e;
    }
  }

  /**
   * Builds the date string from the date fields and stores it as the string
   * value.
   * 
   * @return The date string
   */
  private String constructDateString()
  {
    String s = "";

    // Month is shown one based and nothing is zero padded, e.g. month field 0 and minute 7 give
    // "MONTH:1" and "MIN:7"; the text starts with a space.
    s +=
        " YEAR:" + year + "/" + "MONTH:" + (month + 1) + "/" + "DAY:" + day
            + "/" + "HOUR:" + hour + "/" + "MIN:" + minute + "/" + "SEC:"
            + second;
    // Each call overwrites stringValue, so a value from setStringValue lasts only until the next
    // getStringValue.
    stringValue = s;
    return s;
  }

  /**
   * Returns the date as a display string built from the date fields.
   * 
   * @return the date string.
   */
  public String getStringValue()
  {
    return constructDateString();
  }

  public void setStringValue(String stringValue)
  {
    this.stringValue = stringValue;
  }

  /**
   * Gets the long label of the DateMacro object
   * 
   * @return The date as text
   */

  public String getLongLabel()
  {
    // Uses Date.toString, so the text follows the default time zone and fixed English names, not
    // the resource bundle.
    return getCalendar().getTime().toString();
  }

  public String getGeneratedTime()
  {
    return "" + new Date();
  }

  public boolean verify()
  {
    try
    {
      // False until stringValue is set by setStringValue or by a getStringValue or toString call.
      return (stringValue != null);
    }
    catch (NumberFormatException e)
    {
      throw e;
    }
  }
}
