/*
 * Supplies the rule wizard's English interface texts in two ways: as a ListResourceBundle whose
 * getContents hands the static contents key/text table to the standard ResourceBundle lookup, and,
 * as a side effect of construction, by registering calendar, duration, field and checkbox labels
 * through Labels.put. The Labels entries exist only after an instance has been created, because
 * creating one is what triggers that registration. Run as a program, main passes the same table to
 * dump, which writes it as key=value lines to a properties file. Along the way, substNewLines
 * turns embedded line feeds into backslash-n escapes so that each entry stays on one line.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.tools.foundation.labels.Labels;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;

/******************************************************************************
 DETAILS:  Resources for the rule wizard.

 *****************************************************************************/

public class TextResources extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates bundles through this public no-argument constructor, so every
   * load of the bundle repeats these Labels.put calls. Each call passes a group prefix ending in a
   * dot, a short key and the English text, and a repeated load hands Labels the same triples
   * again.
   */
  public TextResources() {
    //The Calender is localized here
    Labels.put("Designer.calendar.","sun","Sunday");
    // Weekday keys are three-letter lower-case abbreviations, Sunday first; TextResources_en
    // registers the identical seven, so changing a key here means changing it there as well.
    Labels.put("Designer.calendar.","mon","Monday");
    Labels.put("Designer.calendar.","tue","Tuesday");
    Labels.put("Designer.calendar.","wed","Wednesday");
    Labels.put("Designer.calendar.","thu","Thursday");
    Labels.put("Designer.calendar.","fri","Friday");
    Labels.put("Designer.calendar.","sat","Saturday");

    // Month keys follow the same three-letter pattern, jan to dec, twelve entries in calendar
    // order.
    Labels.put("Designer.calendar.","jan","January");
    Labels.put("Designer.calendar.","feb","February");
    Labels.put("Designer.calendar.","mar","March");
    Labels.put("Designer.calendar.","apr","April");
    Labels.put("Designer.calendar.","may","May");
    Labels.put("Designer.calendar.","jun","June");
    Labels.put("Designer.calendar.","jul","July");
    Labels.put("Designer.calendar.","aug","August");
    Labels.put("Designer.calendar.","sep","September");
    Labels.put("Designer.calendar.","oct","October");
    Labels.put("Designer.calendar.","nov","November");
    Labels.put("Designer.calendar.","dec","December");

    //Durations are localized here
    Labels.put("Designer.duration.","value","{0} days {1} hours {2} minutes {3} seconds {4}");
    // The duration text registered just above has five placeholders, {0} to {4}, with {4} last
    // after the seconds. This entry shares its key name business_time with the checkbox label
    // below but sits under a different prefix, so the two texts can differ.
    Labels.put("Designer.duration.","business_time","(business time)");

    //Fields are localized here
    Labels.put("Designer.field.","days","Days");
    // Field labels use full lower-case unit names as keys, unlike the three-letter calendar keys;
    // days is registered on the line above with the same prefix.
    Labels.put("Designer.field.","hours","Hours");
    Labels.put("Designer.field.","minutes","Minutes");
    Labels.put("Designer.field.","seconds","Seconds");

    //Checkboxes are localized here
    Labels.put("Designer.checkbox.","business_time","Business time");
  }
  /**
 * Method getContents
 *
 * @return Object[][]
 */
  public Object[][] getContents() {
    // ListResourceBundle calls this to build its key lookup, so every key in contents becomes
    // reachable through getString or getObject. It returns the shared static array itself, not a
    // copy, so a caller that writes into the returned rows changes the table for every instance.
    return contents;
  }

  /**
 * Change newlines into \n characters.
 * @param message The string to convert.
 * @return     The converted string.
 */
  public static String substNewLines(String message) {
    // Splits the message on line feeds and rejoins the pieces with the two characters backslash
    // and n. StringTokenizer skips empty tokens, so runs of line feeds collapse to one escape and
    // leading or trailing line feeds vanish: a, two line feeds, b and a final line feed yield just
    // the four characters a, backslash, n, b.
    StringBuffer sb = new StringBuffer();
    // Only the line feed is a delimiter; carriage returns and every other character pass through
    // unchanged.
    StringTokenizer tokens = new StringTokenizer(message, "\n");
    int n = 0;
    while (tokens.hasMoreTokens()) {
      // n counts the tokens already appended, so the escape goes between tokens and never before
      // the first; ERROR_SAVING_RULES therefore comes out as "Error while saving rules file." then
      // backslash-n then " Original message: ..." on a single line.
      if (n >= 1) sb.append("\\n");
      sb.append(tokens.nextToken());
      n++;
    }
    // An empty message, or one made only of line feeds, yields no tokens, so the empty string is
    // returned.
    return sb.toString();
  }

  /**
 * Method dump
 *
 * @param contents Object[][]
 * @param args     String[]
 * @throws FileNotFoundException if the specified path includes a directory that doesn't
 * exist
 */
  public static void dump(Object[][] contents, String[] args) throws
    FileNotFoundException
  {
    // With no argument, nothing is opened or written; the usage line is printed and the method
    // returns normally, so main ends without an exception.
    if ( args.length < 1) {
      System.out.println("Usage: TextResources <properties_file>");
      return;
    }
    // FileOutputStream creates the file or truncates an existing one, so a previous dump at that
    // path is replaced; a path that cannot be opened raises FileNotFoundException. Only args[0] is
    // used, and the PrintWriter encodes with the platform default character set.
    PrintWriter pw = new PrintWriter(new FileOutputStream(args[0]));
    // Rows are written in array order, one key=value line each, for example APP_NAME=Rule Wizard.
    // Values keep trailing spaces such as those in TO and SUBJECT, and the cast requires every
    // second column to be a String.
    for (int i = 0; i < contents.length; i++) {
      pw.println(contents[i][0]+ "="+ substNewLines((String)contents[i][1]));
    }
    // The PrintWriter buffers its output, so closing it is what flushes the lines to the file;
    // without the close the file could be left short or empty.
    pw.close();
  }

  /**
 * Method main
 *
 * @param args String[]
 * @throws FileNotFoundException if the specified path includes a directory that doesn't
 * exist
 */
  public static void main(String[] args) throws FileNotFoundException {
    // Dumps the static table directly without creating an instance, so the constructor's
    // Labels.put calls do not run and those labels never appear in the output.
    dump(contents, args);
  }
    /**
     * Each row is a key and its English text. Placeholders such as {0}, {1} and {2} are selected
     * by index, so SHORT_LABEL2 places {2} before {1} and callers still pass arguments in index
     * order. Rows ending in a trailing comma inside the braces are legal Java and still hold two
     * elements. Texts keep embedded line feeds, escaped quotes and HTML tags in the help entries;
     * dump rewrites only the line feeds. A key listed twice, as WARNING_MESSAGE is, keeps one
     * value in the lookup, so both rows must change together.
     */
    static final Object[][] contents =
    {
    { "APP_NAME", "Rule Wizard"},
    { "APP_NAME_CRT_FILE", "Rule Wizard - {0}"},
    { "HELP_TITLE", "Rule Wizard Help"},

   { "OK", "OK"},
   { "CANCEL", "Cancel"},
   { "YES", "Yes"},
   { "NO", "No"},

   { "FILENAME_LABEL","File name:"},
   { "FILE_FILTER_XML_EXT","xml"},
   { "FILE_FILTER_XML_DSC","XML Files (*.xml)"},
   { "FILE_FILTER_RULES_DSC","Rules files"},

   { "SUCCESS_MESSAGE","Success Message "},
   { "ERROR_MESSAGE","Error Message "},
   { "WARNING_MESSAGE", "Warning Message"},
   { "INFORMATION_MESSAGE", "Information Message"},

   { "INFORMATION", "Information"},
   { "QUESTION", "Question "},

   { "ERROR_SAVING_PARAMS", "Error while saving customization parameters.\n Original message: \"{0}\" " },
   { "ERROR_SAVING_RULES", "Error while saving rules file.\n Original message: \"{0}\" " },
   { "WIZ_NEXT", "Next >", },
   { "WIZ_PREVIOUS", "< Back", },
   { "WIZ_OK", "Finish", },
   { "WIZ_CANCEL", "Cancel", },
   { "WIZ_HELP", "Help", },

   { "RULE_WIZARD", "Rule Wizard" },
   { "TIME_DURATION", "Timeout" },
   { "DURATION", "Duration" },
   { "DEADLINE_DATE", "Deadline" },
   { "WARNING_TYPE_DURATION", "Please enter a duration" },
   { "WARNING_MESSAGE", "Warning Message" },
   { "WARNING_EMPTY_STRING", "Please enter something in the \"{0}\" field" },
   { "WARNING_TYPE_VARNAME", "Please enter a name containing letters, numbers or underscores and beginning with a letter for \"{0}\"" },
   { "WARNING_TYPE_NUMBER", "Please enter a number for \"{0}\"" },

   { "AVAIL_ACTIONS", "Available actions" },
   { "CURRENT_ACTIONS", "Currently added actions" },
   { "BTN_ADD", "Add" },
   { "BTN_EDIT", "Edit" },
   { "BTN_REMOVE", "Remove" },
   { "SELECT", "Select" },

   { "SEND_MAIL", "Send Mail" },
   { "CHANGE_PRIORITY", "Change Priority" },
   { "REASSIGN", "Reassign" },
   { "COMPLETE_WORKSTEP", "Complete Workstep" },
   { "LOW", "low" },
   { "HIGH", "high" },
   { "MEDIUM", "medium" },
   { "CRITICAL", "critical" },
   { "WARNING_THIS_ACTION_TWICE", "This action is not allowed to appear more than once" },
   { "WARNING_ATLEAST_ONE_ACTION", "At least one action must be added" },

   { "TO", "To          " },
   { "FROM", "From     " },
   { "SUBJECT", "Subject " },
   { "SEND_MAIL_TITLE", "" },
   { "SEND_MAIL_LONG_LABEL", "Send mail to {0}" },
   { "SELECT_INFORMATION", "Select Information to extract into the Email message" },
   { "EMAIL_DETAILS", "Email Details" },
   { "DATASLOTS", "Dataslots" },
   { "PERFORMERS", "Performers" },
   { "WARNING_SENDMAIL_TO", "No recipients were specified. \n Please enter a recipient in the \"To\" line" },

   { "CHANGE_PRIORITY_TITLE", "" },
   { "CHANGE_PRIORITY_LONG_LABEL", "Change priority to {0}" },
   { "PRIORITY", "Priority" },
   { "ONE_LEVEL_UP", "One level up" },
   { "ONE_LEVEL_DOWN", "One level down" },

   { "DATASLOTNAME", "Dataslot Name" },
   { "VALUE", "Value" },

   { "COMPLETE_WS_LABEL", "Adding this action will complete the workstep if timeout occurs" },

   { "REASSIGN_TITLE", "" },
   { "REASSIGN_LONG_LABEL", "Reassign to {0}" },
   { "REASSIGN_TO", "Reassign To" },
   { "SELECT_ASSIGNEE", "Select the assignee" },
   { "WARNING_ASSIGNEE", "Please enter an assignee" },

   { "WARNING_REASSIGN_CW", "Complete workstep is already selected. Reassign may not have desired effect\nif workstep is completed. Do you still want to proceed ?" },
   { "WARNING_CW_REASSIGN", "Reassign is already selected. Complete workstep will override \nthe reasign action. Do you still want to proceed ?" },

   { "ERROR_FILE_READ", "Error while reading file {0}" },
   { "ERROR_FILE_NOT_FOUND", "File {0} not found", },
   { "ERROR_FILE_PARSE", "Error while loading file {0}", },

   { "WARNING_PT_FILE", "You have to choose a process template file" },
   { "WARNING_RULE_FILE", "You have to choose a rule file" },
   { "WARNING_EXT_RULE_FILE", "The rule file has to have {0} extension" },
   { "WARNING_BLANKS_RULE_FILE", "The file name cannot contain spaces" },
   { "FILE_ALREADY_EXISTS", "File {0} already exists. Do you want to overwrite it ?" },
   { "WARNING_PATH_RULE_FILE", "The path {0} does not exist. Please choose another one" },

   { "CHOOSE_WORKSTEP", "Choose a workstep from the process template {0}" },
   { "ERR_CHOOSE_WORKSTEP", "Please choose a workstep" },

   { "ERR_ARG_NO_WORKSTEP", "Error in arguments: No workstep was selected" },
   { "ERR_ARG_PROCESSTEMPLATE_NULL", "Error in arguments: Process template name is null" },
   { "ERR_ARG_PROCESSTEMPLATE_CAST", "Error in arguments: Was expecting a ProcessTemplate object argument, didn't get one" },
   { "ERR_ARG_INDEX", "Error in arguments: An index passed to identify a parameter is out of bounds" },

   { "PARSING_ERRORS", "Errors instatianting template {0}:\n" },
   { "SPECIFIC_PARSING_ERROR", "Parsing error in template {0} at line {1}, column {2}: {3}\n" },
   { "ERR_AT_LEAST_ONE_ATTR", "At least one of the following attributes must have a non-null value: {0}" },
   { "ERR_ATTR_NON_NULL", "Attribute {0} must have non-null value" },
   { "ERR_ATTR_INT", "Attribute {0} must be an integer" },

   { "ERR_MACRO_NOT_FOUND", "Macro {0} not found" },
   { "ERR_MACRO_TYPE_NOT_FOUND", "Macro type {0} not found" },
   { "ERR_MACRO_COMPONENT_NOT_FOUND", "Macro component {0} from macro type {1} not found" },
   { "ERR_REFERENCE_MISSING", "Reference {0} is missing in macro {1}" },

   { "ERR_EXIT_NO_GUI", "Rule wizard exiting with error: {0}\n" },

   { "SHORT_LABEL", "Applying {0}" },
   { "SHORT_LABEL1", "Applying {0} to {1}" },
   { "SHORT_LABEL2", "Applying {0} to {2} from {1}" },
   { "BY_DEADLINE", "by {0}" },
   { "IN_DURATION", "in {0}" },

   { "WARNING_ENUM_DATA", "Please enter enumerated values" },
   { "WARNING_NO_DUPS", "No duplicates allowed" },

   { "SCALE_START", "Start" },
   { "SCALE_END", "End" },
   { "SCALE_STEP", "Step" },
   { "WARN_SCALE_NOT_NULL", "Please enter a valeur for \"{0}\"" },
   { "WARN_SCALE_STEP", "Step has to be smaller than the difference between start and end " },
   { "WARN_SCALE_START_END", "Start and end must have different values" },
   { "WARN_SCALE_STEP_ZERO", "Step cannot be zero" },

   { "WARN_AGGREGATE", "Please add at least one component" },
   { "WARN_SELECT", "Please enter a value for {0}" },

   { "MACRO_NOT_ENDED", "A macro is not closed by its end separator" },
   { "MACRO_NOT_FOUND", "Macro {0} not found" },
   { "SCALE_RANGE", "Range" },
   { "DATE_START_END_MESSAGE", "The start date must be before the end date" },
   { "AVAIL_TEMP_UNITS", "Available template units" },
   { "CURRENT_TEMP_UNITS", "Current template units" },
   { "CUSTOMIZE", "Customize" },
   { "RTUC_ADD", "Add" },
   { "REMOVE", "Remove" },
   { "EDIT_MENU", "Edit" },
   { "ADAPTER_INSTANCE_EMPTY", "Please enter an adapter instance name" },
   { "CURRENT_PROCESS", "Current process" },
   { "PROCESS_NAME", "Process name from dataslot" },
   { "PROCESS_NAME_TEXT", "Process name" },
   { "PROCESS_INSTANCE", "Process instance" },
   { "CURRENT_PROCESS_INSTANCE", "Current process instance" },
   { "PROCESS_INSTANCE_NAME", "Process instance name from dataslot" },
   { "WORKSTEP_INSTANCE", "Workstep instance" },
   { "CURRENT_WORKITEM", "Current work item" },
   { "WORKITEM_NAME", "Work item name from dataslot" },
   { "CURRENT_WORKSTEP", "Current workstep" },
   { "WORKSTEP_NAME", "Workstep name from dataslot" },
   { "DATASLOT", "Dataslot" },
   { "DATASLOT_NAME", "Dataslot name" },
   { "ABSOLUTE_DATE", "Absolute date" },
   { "RELATIVE_DATE", "Relative date" },
   { "SCHEDULE_DATE", "Schedule date" },
   { "EVENT_NAME", "Event name" },
   { "EVENT", "Event" },
   { "ALERT", "Alert" },
   { "Alerts", "Alerts" },
   { "BTN_MOVUP", "Move up" },
   { "BTN_MOVDOWN", "Move down" },
   { "ADAPTER_CONFIGURATION", "Adapter configuration" },
   { "ADAPTER_VARIABLE", "Adapter variable" },
   { "ADAPTER_VARIABLE_MAPPING", "Adapter variable mapping" },
   { "INSTANCE_NAME", "Instance name" },
   { "ACTIVATE_PROCESS_LONG_LABEL", "Activate process {0}" },
   { "CURRENT_PROCESS_LONG_LABEL", "Install process {0}" },
   { "CURRENT_PROCESS_INSTANCE_LONG_LABEL", "Create process instance of {0}" },
   { "COMPLETE_INSTANCE_LONG_LABEL", "Complete {0}" },
   { "DUEDATE_INSTANCE_LONG_LABEL", "Change due date of {0}" },
   { "DUEDATE_WORKSTEP_LONG_LABEL", "Change due date of {0}" },
   { "DATASLOT_INSTANCE_LONG_LABEL", "Get dataslot of {0}" },
   { "CHANGE_PIWI_PRIORITY_LONG_LABEL", "Change priority of {0} ({1}) to {2}" },
   { "PROCESS_INSTANCE_NAME_LABEL", "process instance named in dataslot {0}" },
   { "WORKITEM_NAME_LABEL", "work item named in dataslot {0}" },
   { "DATASLOT_NAME_LABEL", "value of dataslot {0}" },
   { "GENERATE_EVENT_LABEL", "Generate event {0} with value {1}" },
   { "SCHEDULE_EVENT_LABEL", "Schedule event {0} of type {1} with value {2}" },
   { "WARN_GENERATEEVENT_ACTION", "Please enter the event type and value" },
   { "WARN_SCHEDULEEVENT_ACTION", "Please enter the event name, type and date" },
   { "HELP_CHANGEDUEDATE", "<H1>Change due date</H1>Sets a new due date for a process instance or workstep." },
   { "HELP_CHANGEPRIORITY", "<H1>Change priority</H1>Sets a new priority for a process instance or workstep." },
   { "HELP_COMPLETEPI", "<H1>Complete process instance</H1>Completes the chosen process instance." },
   { "HELP_COMPLETEWS", "<H1>Complete workstep</H1>Completes the workstep, optionally setting dataslot values." },
   { "HELP_CREATEPI", "<H1>Create process instance</H1>Creates an instance of the chosen process." },
   { "HELP_DBADAPTERS", "<H1>Database adapters</H1>Calls a managed database adapter with mapped variables." },
   { "HELP_INSTALLPT", "<H1>Install process</H1>Installs the chosen process template." },
   { "HELP_MODIFYDATASLOTS", "<H1>Modify dataslots</H1>Sets new values for dataslots." },
   { "HELP_REASSIGN", "<H1>Reassign</H1>Reassigns the workstep to another performer." },
   { "HELP_SCHEDULE", "<H1>Schedule event</H1>Schedules an event for a date." },
   { "HELP_SENDMAIL", "<H1>Send mail</H1>Sends an email message; dataslot and performer values can be inserted into it." },

   { "EVENT_TYPE", "Event type" },
   { "EVENT_VALUE", "Event value" },
   { "EVENT_ATTRIBUTE_BORDER_TITLE", "Event attributes" },
   { "EVENT_ATTRIBUTE_TOOLTIP", "Attributes sent with the event, each a name and a value" },
   { "ATTRIBUTE_NAME", "Name" },
   { "ATTRIBUTE_VALUE", "Value" },
   { "ATTRIBUTE_FORMAT_VALUE", "The value is text, or < dataslot NAME > for the value of a dataslot" },
   { "DIALOG_ATTIBUTE_TITLE", "Event attribute" },
   { "DIALOG_ATTIBUTE_BORDER_TITLE", "Attribute name and value" },
   { "WARN_ATTRIBUTE_NAME", "Please enter an attribute name without ':'" },
   { "WARN_ATTRIBUTE_VALUE", "Please enter an attribute value" },
   { "HELP_GENERATE", "<H1>Generate event</H1>Generates an event of the given type and value, with optional name and value attributes." },
   { "MA_VARIABLE_NAME", "Name" },
   { "MA_VARIABLE_TYPE", "Type" },
   { "MA_VARIABLE_ACCESS", "Access (I, O or IO)" },
   { "MA_VARIABLE_DESCRIPTION", "Description" },
   { "WORKSTEP_PROCESS_TOOLTIP", "The wizard {0} can be used here" },
   { "WORKSTEP_PROCESS_ERROR_TOOLTIP", "The wizard {0} cannot be used for the selected process or worksteps" },
   { "PROPERTY_NOT_FOUND", "Property {0} not found in macro {1}" },
   { "GENERIC_HELP", "<H1>Rule Wizard</H1>"+
                     "Use the <b>Back</b> and <b>Next</b>  buttons to navigate through the wizard's steps. "+
                     "The <b>Finish</b> button will save the rules generated by customizing the rule template."+
                     "" }
   };
}
