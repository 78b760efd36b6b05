/*
 * Supplies English texts for the rule wizard as a ListResourceBundle, with the same
 * constructor-time Labels.put registrations as TextResources and its own static contents table
 * returned by getContents. The table holds the TextResources entries from APP_NAME through
 * WARN_SELECT plus GENERIC_HELP. It leaves out the rows between those, such as MACRO_NOT_ENDED,
 * the adapter and event entries, the HELP_ texts and PROPERTY_NOT_FOUND. When
 * ResourceBundle.getBundle loads the TextResources base name for an English locale, this class
 * comes first and TextResources becomes its parent, so those missing keys fall back there.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.tools.foundation.labels.Labels;

import java.util.ListResourceBundle;

/******************************************************************************
 DETAILS:  Resources for the rule wizard.

 *****************************************************************************/
public class TextResources_en extends ListResourceBundle {
  /**
   * Repeats the Labels.put calls of TextResources with identical prefixes, keys and texts. When
   * this bundle loads with TextResources as its parent, both constructors can run and the second
   * pass hands Labels the same values again, so the outcome does not depend on which runs last
   * only as long as the two lists stay identical.
   */
  public TextResources_en() {
    //The Calender is localized here
    Labels.put("Designer.calendar.","sun","Sunday");
    // Weekday keys sun through sat mirror TextResources exactly; either class may be the last to
    // register them, so a change must be made in both.
    Labels.put("Designer.calendar.","mon","Monday");
    Labels.put("Designer.calendar.","tue","Tuesday");
    Labels.put("Designer.calendar.","wed","Wednesday");
    Labels.put("Designer.calendar.","thu","Thursday");
    Labels.put("Designer.calendar.","fri","Friday");
    Labels.put("Designer.calendar.","sat","Saturday");

    // Twelve month keys, jan to dec, in calendar order, matching TextResources.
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
    // As in TextResources, the duration pattern above has five numbered slots, {0} to {4}. The
    // business_time key here is separate from the checkbox label of the same name because the
    // prefixes differ.
    Labels.put("Designer.duration.","business_time","(business time)");

    //Fields are localized here
    Labels.put("Designer.field.","days","Days");
    // hours, minutes and seconds complete the four field labels begun with days on the line above.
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
    // Returns the static array itself rather than a copy; ListResourceBundle builds its lookup
    // from it, and any key absent here is looked up in the parent bundle when one is set.
    return contents;
  }

  /**
   * Rows and texts follow the matching rows of TextResources, including WARNING_MESSAGE listed
   * twice and SHORT_LABEL2 placing {2} before {1}. A text changed in one class has to be changed
   * in the other, or the English bundle and the base bundle will show different wording for the
   * same key. This class has no dump or main, so only the TextResources table can be exported as a
   * properties file.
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

   { "GENERIC_HELP", "<H1>Rule Wizard</H1>"+
                     "Use the <b>Back</b> and <b>Next</b>  buttons to navigate through the wizard's steps. "+
                     "The <b>Finish</b> button will save the rules generated by customizing the rule template."+
                     "" }
   };
}
