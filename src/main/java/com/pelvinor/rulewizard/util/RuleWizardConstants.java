/*
 * Holds the fixed values the rule wizard shares: text keys whose value is their own name, XML
 * element and attribute names, numeric state and change codes, rule syntax characters, file names
 * and extensions, and class and method names kept as text. Every String and primitive member set
 * from a literal is a compile-time constant, which other classes copy in when they are built, so
 * changing one means rebuilding those classes too. DOT_EXT_RULE and DEBUG are different: they are
 * read from SharedResource's configuration when the class is first initialized, which is why the
 * shared field sits above them.
 */
package com.pelvinor.rulewizard.util;

public class RuleWizardConstants {

	/**
	 * Static initializers run top to bottom, so this must stay above DOT_EXT_RULE and DEBUG. Moved
	 * below them, it would still be null when they call getConfProp, and class initialization
	 * would fail with ExceptionInInitializerError. Reading either of those two fields triggers
	 * this initialization, and with it the getInstance call; the literal constants do not, because
	 * they are copied in at build time.
	 */
	static SharedResource shared = SharedResource.getInstance();

    /**
     * From here to PERFORMERS, each string equals the constant's own name, e.g. BTN_ADD holds
     * "BTN_ADD". Renaming a field alone leaves the text that users of the key receive unchanged.
     * Editing the string changes that text for every user at once.
     */
    public static final String WARNING_EMPTY_STRING = "WARNING_EMPTY_STRING";
    public static final String WARNING_TYPE_NUMBER = "WARNING_TYPE_NUMBER";
    public static final String WARNING_TYPE_VARNAME = "WARNING_TYPE_VARNAME";
    public static final String WARNING_PT_FILE = "WARNING_PT_FILE";
    public static final String ERROR_FILE_NOT_FOUND = "ERROR_FILE_NOT_FOUND";
    public static final String FILE_FILTER_XML_EXT = "FILE_FILTER_XML_EXT";
    public static final String FILE_FILTER_XML_DSC = "FILE_FILTER_XML_DSC";
    public static final String ERR_ARG_NO_WORKSTEP = "ERR_ARG_NO_WORKSTEP";
    public static final String ERR_ARG_PROCESSTEMPLATE_NULL = "ERR_ARG_PROCESSTEMPLATE_NULL";
    public static final String ERR_ARG_PROCESSTEMPLATE_CAST= "ERR_ARG_PROCESSTEMPLATE_CAST";
    public static final String ERR_ARG_INDEX = "ERR_ARG_INDEX";
    public static final String ERR_CHOOSE_WORKSTEP = "ERR_CHOOSE_WORKSTEP";
    public static final String WARN_SELECT = "WARN_SELECT";
    public static final String DEADLINE_DATE = "DEADLINE_DATE";
    public static final String SHORT_LABEL = "SHORT_LABEL";
    public static final String SHORT_LABEL1 = "SHORT_LABEL1";
    public static final String SHORT_LABEL2 = "SHORT_LABEL2";
    public static final String GENERIC_HELP = "GENERIC_HELP";
    public static final String WARNING_ENUM_DATA = "WARNING_ENUM_DATA";
    public static final String BTN_ADD = "BTN_ADD";
    public static final String BTN_EDIT = "BTN_EDIT";
    public static final String BTN_REMOVE = "BTN_REMOVE";
    public static final String WARNING_NO_DUPS = "WARNING_NO_DUPS";
    public static final String WARN_SCALE_NOT_NULL = "WARN_SCALE_NOT_NULL";
    public static final String SCALE_START = "SCALE_START";
    public static final String SCALE_END = "SCALE_END";
    public static final String SCALE_STEP = "SCALE_STEP";
    public static final String WARN_SCALE_START_END = "WARN_SCALE_START_END";
    public static final String WARN_SCALE_STEP_ZERO = "WARN_SCALE_STEP_ZERO";
    public static final String WARN_SCALE_STEP = "WARN_SCALE_STEP";
    public static final String SCALE_RANGE = "SCALE_RANGE";
    public static final String IN_DURATION = "IN_DURATION";
    public static final String BY_DEADLINE = "BY_DEADLINE";
    public static final String TIME_DURATION = "TIME_DURATION";
    public static final String DURATION = "DURATION";
    public static final String WARNING_TYPE_DURATION = "WARNING_TYPE_DURATION";
    public static final String WARNING_TYPE_CHECKIFBUSINESS = "WARNING_TYPE_CHECKIFBUSINESS";
    public static final String WARNING_RULE_FILE = "WARNING_RULE_FILE";
    public static final String WARNING_PATH_RULE_FILE = "WARNING_PATH_RULE_FILE";
    public static final String WARNING_EXT_RULE_FILE = "WARNING_EXT_RULE_FILE";
    public static final String WARNING_BLANKS_RULE_FILE = "WARNING_BLANKS_RULE_FILE";
    public static final String FILE_ALREADY_EXISTS = "FILE_ALREADY_EXISTS";
    public static final String FILE_FILTER_RULES_DSC = "FILE_FILTER_RULES_DSC";
    public static final String CURRENT_PROCESS_LONG_LABEL = "CURRENT_PROCESS_LONG_LABEL";
    public static final String CURRENT_PROCESS = "CURRENT_PROCESS";
    public static final String PROCESS_NAME = "PROCESS_NAME";
    public static final String PROCESS_NAME_TEXT = "PROCESS_NAME_TEXT";
    public static final String CURRENT_PROCESS_INSTANCE_LONG_LABEL= "CURRENT_PROCESS_INSTANCE_LONG_LABEL";
    public static final String ACTIVATE_PROCESS_LONG_LABEL = "ACTIVATE_PROCESS_LONG_LABEL";
    public static final String COMPLETE_INSTANCE_LONG_LABEL = "COMPLETE_INSTANCE_LONG_LABEL";
    public static final String CURRENT_PROCESS_INSTANCE = "CURRENT_PROCESS_INSTANCE";
    public static final String PROCESS_INSTANCE_NAME = "PROCESS_INSTANCE_NAME";
    public static final String DUEDATE_INSTANCE_LONG_LABEL = "DUEDATE_INSTANCE_LONG_LABEL";
    public static final String DUEDATE_WORKSTEP_LONG_LABEL = "DUEDATE_WORKSTEP_LONG_LABEL";
    public static final String CURRENT_WORKSTEP = "CURRENT_WORKSTEP";
    public static final String WORKSTEP_NAME = "WORKSTEP_NAME";
    public static final String PROCESS_INSTANCE = "PROCESS_INSTANCE";
    public static final String PROCESS_INSTANCE_NAME_LABEL = "PROCESS_INSTANCE_NAME_LABEL";
    public static final String WORKSTEP_INSTANCE = "WORKSTEP_INSTANCE";
    public static final String WORKITEM_NAME_LABEL = "WORKITEM_NAME_LABEL";
    public static final String ONE_LEVEL_UP = "ONE_LEVEL_UP";
    public static final String ONE_LEVEL_DOWN = "ONE_LEVEL_DOWN";
    public static final String DATASLOT_NAME_LABEL = "DATASLOT_NAME_LABEL";
    public static final String CHANGE_PIWI_PRIORITY_LONG_LABEL = "CHANGE_PIWI_PRIORITY_LONG_LABEL";
    public static final String PRIORITY = "PRIORITY";
    public static final String DATASLOT = "DATASLOT";
    public static final String CURRENT_WORKITEM = "CURRENT_WORKITEM";
    public static final String WORKITEM_NAME = "WORKITEM_NAME";
    public static final String SEND_MAIL_LONG_LABEL = "SEND_MAIL_LONG_LABEL";
    public static final String SELECT_INFORMATION = "SELECT_INFORMATION";
    public static final String EMAIL_DETAILS = "EMAIL_DETAILS";
    public static final String SEND_MAIL_TITLE = "SEND_MAIL_TITLE";
    public static final String WARNING_SENDMAIL_TO = "WARNING_SENDMAIL_TO";
    public static final String DATASLOT_INSTANCE_LONG_LABEL = "DATASLOT_INSTANCE_LONG_LABEL";
    public static final String DATASLOT_NAME = "DATASLOT_NAME";
    public static final String REASSIGN_TO = "REASSIGN_TO";
    public static final String SELECT_ASSIGNEE = "SELECT_ASSIGNEE";
    public static final String REASSIGN_TITLE = "REASSIGN_TITLE";
    public static final String WARNING_ASSIGNEE = "WARNING_ASSIGNEE";
		public static final String PARSING_ERRORS = "PARSING_ERRORS";
		public static final String SPECIFIC_PARSING_ERROR = "SPECIFIC_PARSING_ERROR";
		public static final String ERR_AT_LEAST_ONE_ATTR = "ERR_AT_LEAST_ONE_ATTR";
		public static final String ERR_ATTR_NON_NULL = "ERR_ATTR_NON_NULL";
		public static final String ERR_ATTR_INT = "ERR_ATTR_INT";
    public static final String WORKSTEP_PROCESS_ERROR_TOOLTIP = "WORKSTEP_PROCESS_ERROR_TOOLTIP";
    public static final String WORKSTEP_PROCESS_ERROR_TA = "WORKSTEP_PROCESS_ERROR_TA";
    public static final String WORKSTEP_PROCESS_ERROR_DC = "WORKSTEP_PROCESS_ERROR_DC";
    public static final String WORKSTEP_PROCESS_TOOLTIP = "WORKSTEP_PROCESS_TOOLTIP";
    public static final String MACRO_NOT_ENDED = "MACRO_NOT_ENDED";
    public static final String MACRO_NOT_FOUND = "MACRO_NOT_FOUND";
    public static final String ERROR_FILE_READ = "ERROR_FILE_READ";
    public static final String ERROR_FILE_PARSE = "ERROR_FILE_PARSE";
    public static final String FILENAME_LABEL = "FILENAME_LABEL";
    public static final String INFORMATION = "INFORMATION";
    public static final String QUESTION = "QUESTION";
    public static final String INFORMATION_MESSAGE = "INFORMATION_MESSAGE";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String SUCCESS_MESSAGE = "SUCCESS_MESSAGE";
    public static final String WARNING_MESSAGE = "WARNING_MESSAGE";
    public static final String AVAIL_ACTIONS = "AVAIL_ACTIONS";
    public static final String AVAIL_TEMP_UNITS = "AVAIL_TEMP_UNITS";
    public static final String CURRENT_ACTIONS = "CURRENT_ACTIONS";
    public static final String CURRENT_TEMP_UNITS = "CURRENT_TEMP_UNITS";
    public static final String CUSTOMIZE = "CUSTOMIZE";
    public static final String ERR_EXIT_NO_GUI = "ERR_EXIT_NO_GUI";
    public static final String RULE_WIZARD = "RULE_WIZARD";
    public static final String WIZ_PREVIOUS = "WIZ_PREVIOUS";
    public static final String WIZ_NEXT = "WIZ_NEXT";
    public static final String WIZ_OK = "WIZ_OK";
    public static final String WIZ_CANCEL = "WIZ_CANCEL";
    public static final String WIZ_HELP = "WIZ_HELP";
    public static final String WARNING_ACTION_NUMBER = "WARNING_ACTION_NUMBER";
    public static final String WARNING_THIS_ACTION_TWICE = "WARNING_THIS_ACTION_TWICE";
    public static final String WARN_AGGREGATE = "WARN_AGGREGATE";
    public static final String ERR_MACRO_COMPONENT_NOT_FOUND = "ERR_MACRO_COMPONENT_NOT_FOUND";
    /**
     * These severity names are plain strings, so they carry no order of their own:
     * "CRITICAL".compareTo("HIGH") is negative because of the alphabet, the reverse of the order
     * they are listed in.
     */
    public static final String LOW = "LOW";
    public static final String MEDIUM = "MEDIUM";
    public static final String HIGH = "HIGH";
    public static final String CRITICAL = "CRITICAL";
    public static final String HELP_TITLE = "HELP_TITLE";
    public static final String CANCEL = "CANCEL";
    public static final String OK = "OK";
		public static final String ERROR_SAVING_PARAMS = "ERROR_SAVING_PARAMS";
		public static final String ERROR_SAVING_RULES = "ERROR_SAVING_RULES";	
		public static final String COMPLETE_WORKSTEP_LONG_LABEL = "COMPLETE_WORKSTEP_LONG_LABEL";
		public static final String REASSIGN_LONG_LABEL = "REASSIGN_LONG_LABEL";
		public static final String ERR_MACRO_TYPE_NOT_FOUND = "ERR_MACRO_TYPE_NOT_FOUND";
		public static final String RTUC_ADD = "RTUC_ADD";
		public static final String REMOVE = "REMOVE";
		public static final String EDIT_MENU = "EDIT_MENU";
		public static final String TO = "TO";
		public static final String FROM = "FROM";
		public static final String SUBJECT = "SUBJECT";
		public static final String DATASLOTS = "DATASLOTS";
		public static final String SELECT = "SELECT";
		public static final String PERFORMERS = "PERFORMERS";
		/**
		 * Built when the class initializes: a dot followed by the ruleeditor.rulefileextension
		 * setting, so a setting of rul gives .rul. The value is fixed from then on, and later
		 * edits to the configuration are not seen. If getConfProp returned null, string
		 * concatenation would give the text .null. The key is the same text as RULE_FILE_EXT
		 * below.
		 */
		public static final String DOT_EXT_RULE = "." + shared.getConfProp("ruleeditor.rulefileextension");
    /**
     * Holds the raw text of the rulewizard.debug setting, read once at class initialization. The
     * key is written out literally here and repeated in DEBUG_FLAG, so renaming it means changing
     * both places.
     */
    public static final String DEBUG = shared.getConfProp("rulewizard.debug");
    public static final String DEBUG_FLAG = "rulewizard.debug";
    
    /**
     * The leading dot is included, as in DOT_EXT_RULE, so the value can be appended to a base name
     * or tested with endsWith directly.
     */
    public static final String DOT_EXT_BPO = ".bpo";
    public static final String MODULE_MACRO = "module";
    public static final String DBADAPTER_MACRO = "db_action"; 
    public static final String WORKSTEP_MACRO = "workstep";
    public static final String APPLICATION_MACRO = "application";
    public static final String PROGRAMNAME_MACRO = "program";
    public static final String PROCESS_MACRO = "process";
    public static final String DATE_MACRO = "date";
    public static final String BOOLEAN_MACRO = "boolean";
    public static final String PREFIX = "prefix";
    public static final String PATH_TO_RULES = "pathToRules";
    public static final String PROCESSDEFINITION = "ProcessDefinition";
    public static final String MACRODATAOBJECT = "MacroDataObject";
    /**
     * Has a leading dot like DOT_EXT_BPO; PARAM_SUFIX below has none.
     */
    public static final String EXT_RULE_PARAM = ".rtp";
    public static final String PARAM_SUFIX = "_param";
    
    /**
     * EBMS_CONF, RULE_EDITOR_CONF and DESIGNER_CONF name files, while the dotted entries from PLAF
     * on are property keys. RULE_FILE_EXT is the same key that DOT_EXT_RULE reads, so the two must
     * stay identical.
     */
    public static final String EBMS_CONF = "oebps.conf";
    public static final String RULE_EDITOR_CONF = "ruleeditor.conf";
    public static final String DESIGNER_CONF = "designer.conf";
    public static final String PLAF = "designer.plaf";
    public static final String EBMSAPPS = "oebps.application.home";
    public static final String EXT_PROCESS= "designer.ext.process";
    public static final String SBM_HOME = "oebps.home";
    public static final String RULE_FILE_EXT = "ruleeditor.rulefileextension";
    public static final String SBM_TEMPLATES = "templates"; 

    /**
     * These codes run from 1 to 4 and are distinct within this set. They overlap other int sets
     * here (SKIP_ALL is also 3, STAT_PARAM is also 4), so an int alone does not tell which set it
     * came from, and values must not be compared across sets.
     */
    public static final int START_BRACKET = 1;
    public static final int COMPLETE_BRACKET = 2;
    public static final int NON_BRACKET= 3;
    public static final int DATA_NOT_INSERTED = 4;    
    
    /**
     * Single characters of the rule text syntax. R_END and ACTN_END are both ';', so a switch on a
     * char cannot give them separate cases, since duplicate case labels fail to compile. A plain
     * comparison cannot tell a rule end from an action end either.
     */
    public static final char R_START = ':';
    public static final char P_START = '(';
    public static final char P_END = ')';
    public static final char G_START = '{'; 
    public static final char G_END = '}';
    public static final char INF_NAME = '[';
    public static final char R_END = ';'; 
    public static final char ACTN_END = ';';
    /**
     * Fixed phrases of the rule text. They contain spaces, so splitting rule text on whitespace
     * breaks each one apart; try SINGLE_CASE becomes two tokens.
     */
    public static final String CUT_COMB = "try SINGLE_CASE";
    public static final String CUT_RULE = "terminated with FIRST_SUCCESS";
    /**
     * G_COMMENTS and R_COMMENTS are the same text, so a line starting with // cannot be told to be
     * a group comment or a rule comment by its marker alone.
     */
    public static final String G_COMMENTS = "//";
    /**
     * G_NAME begins with R_NAME, so a startsWith(R_NAME) test is also true for a group name:
     * "RULE_GROUP_3".startsWith("RULE_") holds. Test for G_NAME first when both kinds may appear.
     */
    public static final String G_NAME = "RULE_GROUP_";
    public static final String R_COMMENTS = "//";
    public static final String R_NAME = "RULE_";
    public static final String W_NAME = "WORKSTEPNAME";
    public static final String D_NAME = "DATASLOTNAME";
    public static final String EVT_NAME = "EVT_";
    /**
     * $ is special in regular expressions and in replacement strings, so String.split or
     * replaceAll need it quoted with Pattern.quote or Matcher.quoteReplacement. Unquoted,
     * split("$") matches only at the end of the input and leaves "A$B" whole.
     */
    public static final String TYPE_VALE_SEP = "$";
    public static final String CONDN_END="=>";
    /**
     * These change codes run from 10 to 16 and do not overlap the bracket codes 1 to 4, though
     * STAT_HASH_PROPERTY is also 10. The combined codes are separate values, not bit flags: 11 |
     * 12 is 15, which is S_ACTION_CHANGED, not S_GROUP_RULE_CHANGED.
     */
    public static final int S_NO_CHANGE = 10;
    public static final int S_GROUP_CHANGED = 11;
    public static final int S_RULE_CHANGED  = 12;
    public static final int S_GROUP_RULE_CHANGED = 13;
    public static final int S_CONDITION_CHANGED = 14;
    public static final int S_ACTION_CHANGED  = 15;
    public static final int S_CONDITION_ACTION_CHANGED = 16;
    /**
     * Same text as TRUE_STRING and FALSE_STRING further down. They are lowercase, as
     * Boolean.toString produces them, and Boolean.parseBoolean accepts them in any case.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * "." is the regex wildcard, so "a.b".split(PROP_SEPARATOR) yields an empty array rather than
     * two parts; quote it with Pattern.quote before splitting.
     */
    public static final String PROP_SEPARATOR = ".";
    /**
     * These spell the public field names of java.awt.GridBagConstraints exactly, case included, so
     * they can be matched one for one against those fields.
     */
    public static final String GRIDX="gridx";
    public static final String GRIDY="gridy";
    public static final String GRIDWIDTH="gridwidth";
    public static final String GRIDHEIGHT="gridheight";
    public static final String WEIGHTX="weightx";
    public static final String WEIGHTY="weighty";
    public static final String ANCHOR="anchor";
    public static final String FILL="fill";
    public static final String INSETS="insets";
    public static final String IPADX="ipadx";
    public static final String IPADY="ipady"; 
    /**
     * RULEWIZARDS_DTD names a different file from the rwconf.dtd written by
     * RULEWIZARDS_SYSTEM_HEADER further down.
     */
    public static final String RULEWIZARDS_XML = "RuleWizards.xml";
    public static final String RULEWIZARDS_DTD = "RuleWizards.dtd";
    public static final int POLICY_TEXT_AREA = 0;
    public static final int POLICY_TEXT_FIELD = 1;
    public static final String insertTaggedText = "insertTaggedText";
    public static final String WORKSTEP_FILTER = "workstepFilter";
    public static final String SELECTED_VALUE = "selectedValue";
    /**
     * The int codes 0 to 3 and the four strings below pair up only by name. Each string is its
     * code's name, e.g. SKIP_IF_ALONE_STR holds "SKIP_IF_ALONE" for code 2, and any conversion
     * between the two forms must keep that pairing.
     */
    public static final int SKIP = 0;
    public static final int NO_SKIP = 1;
    public static final int SKIP_IF_ALONE = 2;
    public static final int SKIP_ALL = 3;
    public static final String SKIP_STR = "SKIP";
    public static final String NO_SKIP_STR="NO_SKIP";
    public static final String SKIP_IF_ALONE_STR="SKIP_IF_ALONE";
    public static final String SKIP_ALL_STR="SKIP_ALL";
    /**
     * A class named as text: the compiler does not check it, so renaming or moving that class must
     * be mirrored here by hand.
     */
    public static final String CLASSNAME = "com.pelvinor.rulewizard.TextResources";
    /**
     * Element and attribute names follow. XML names are case-sensitive, so each must match the
     * document text exactly, case included.
     */
    public static final String ROOT_ELEM_NAME = "parameters";
    public static final String DATASLOTS_PROP = "dataslots-prop";
    public static final String SELECTED_RADIO = "selectedRadio";
    /**
     * Ends in an open parenthesis, so it is not a complete expression on its own; whatever
     * completes it must add the arguments and a closing P_END.
     */
    public static final String SBM_DATE_TIME = "new ~com.pelvinor.sbm.bizlogic.server.svo.DateTime(";
    public static final String VERIFY_PROP = "verify";
    public static final String NO_OF_ACTIONS = "numberActions";
    public static final String STRING_VALUE = "stringValue";
    public static final String BOOLEAN_VALUE = "boolValue";
    public static final String GROUP_COMPONENTS = "groupComponents";
    public static final String GROUP_COMPONENTS_ALL_ANY = "groupComponentsAllAny";
    public static final String SELECTED_MACRO = "selectedMacro";
    public static final String SELECTED_MACRO_ALL_ANY = "selectedMacroAllAny";
    public static final String DATASLOT_FILTER = "dataslotFilter";
    public static final String DATASLOT_NAME_SELECTED = "dataslotName";
    public static final String NUMERIC_FILTER = "numeric";
    /**
     * Each element name here pairs by name with a STAT_ code below, e.g. TEXT "text" with
     * STAT_TEXT 1 and SCREEN "screen" with STAT_SCREEN 5.
     */
    public static final String SCREEN = "screen" ; 
    public static final String TEXT= "text"; 
    public static final String MACRO = "macro";
    public static final String EDITOR = "editor";
    public static final String PARAM = "parameter";
    public static final String REFERENCE = "reference";
    public static final String ARGUMENT= "argument";
    public static final String CONSTRAINTS = "constraints";
    public static final String LABEL_CONSTRAINTS = "label-constraints";
    public static final String TEMPLATE = "template";
    public static final String LABEL = "label" ;
    public static final String ISTRING="istring";
    public static final String PROPERTY = "property";
    public static final String VECTOR_PROPERTY = "vector-property";
    public static final String HASH_PROPERTY = "hash-property";
    public static final String VECTOR_ELEM = "vector-elem";
    public static final String HASH_ELEM = "hash-elem";
    public static final String MACRO_TYPE = "macro-type" ;
    public static final String MACRO_COMPONENT= "macro-component";            
    public static final String BEGIN_ATTR = "begin";
    public static final String END_ATTR = "end" ;
    public static final String CLASS_ATTR = "class";
    public static final String NAME_ATTR = "name";
    public static final String VALUE_ATTR = "value";
    public static final String NUMBER_ATTR = "number" ;
    public static final String MACRO_ATTR = "macro";
    public static final String LABEL_ATTR = "label";
    public static final String SHOW_LABEL_ATTR = "show-label";
    public static final String RESIZABLE_ATTR = "resizable" ;
    public static final String TYPE_ATTR = "type";
    public static final String AGGREGATE_ATTR = "aggregate";
    public static final String EDITOR_ATTR = "editor";
    public static final String COMPONENT_NAME_ATTR= "component-name";
    public static final String IMAGE_ATTR = "image";
    public static final String LANG_ATTR = "lang";
    public static final String ICON_ATTR = "icon";
    public static final String EDIT_REQUESTED_ATTR = "edit-requested";
    /**
     * State codes run from -1 to 19, each distinct. STAT_ILLEGAL is the only negative one, and
     * STAT_OUT, 0, has no element name of its own. Adding an element kind to the pairing means
     * adding a name above and an unused number here.
     */
    public static final int STAT_ILLEGAL =-1;
    public static final int STAT_OUT = 0;
    public static final int STAT_TEXT  = 1;
    public static final int STAT_MACRO  = 2;
    public static final int STAT_EDITOR  = 3;
    public static final int STAT_PARAM = 4;
    public static final int STAT_SCREEN = 5;
    public static final int STAT_REFERENCE = 6;
    public static final int STAT_PROPERTY = 7;
    public static final int STAT_VECTOR_PROPERTY = 8;
    public static final int STAT_VECTOR_ELEM = 9;
    public static final int STAT_HASH_PROPERTY = 10;
    public static final int STAT_HASH_ELEM = 11;
    public static final int STAT_MACRO_TYPE = 12 ;
    public static final int STAT_MACRO_COMPONENT = 13;
    public static final int STAT_ARGUMENT = 14;
    public static final int STAT_CONSTRAINTS = 15;
    public static final int STAT_LABEL_CONSTRAINTS = 16;
    public static final int STAT_TEMPLATE = 17;
    public static final int STAT_LABEL = 18;
    public static final int STAT_ISTRING = 19;
    public static final String LABEL_PARAM = "Label";
    /**
     * Same text as TRUE and FALSE above; either pair compares equal with equals.
     */
    public static final String TRUE_STRING= "true";
    public static final String FALSE_STRING= "false";
    public static final String VARNAME_T = "varname";
    /**
     * The standard charset name accepted by java.nio.charset.Charset.forName. It matches the
     * encoding declared in RULEWIZARDS_XML_HEADER.
     */
    public static final String UTF_8_ENCODING = "UTF-8";
    public static final String IMG_URL = "images/logo.jpg";
    public static final String ICON_URL = "images/rules.gif";
    public static final int IMG_WIDTH = 128;
    public static final int IMG_HEIGHT = 301;
    public static final int HGAP = 6;
    public static final int VGAP = 6;    
    public static final String PAN_LABEL = "panel";
    public static final String DATASLOT_MARKER = "@";
    public static final int OUT_OF_MACRO = 0;
    public static final int IN_MACRO = 1;    
    public static final String COMA = ",";
    public static final String COMPOSITE_ACTION_COMMAND = "composite_group";
    public static final String COMPOSITE_ACTION_ALL_ANY_COMMAND = "composite_all_any_group";        
    public static final String RWCONF_XML="rwconf.xml";
    /**
     * Header and tag texts that each end with a space and a newline. The header declares UTF-8, so
     * the bytes written after it must be UTF-8 encoded for an XML parser to read them correctly.
     */
    public static final String RULEWIZARDS_XML_HEADER="<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n"; 
    /**
     * The root name in this DOCTYPE, rulewizards, matches RULEWIZARDS_START_TAG and
     * TAG_RULE_WIZARDS, so all three change together.
     */
    public static final String RULEWIZARDS_SYSTEM_HEADER="<!DOCTYPE rulewizards SYSTEM \"rwconf.dtd\"> \n"; 
    public static final String RULEWIZARDS_START_TAG="<rulewizards> \n"; 
    public static final String RULEWIZARDS_END_TAG="</rulewizards> \n"; 
    /**
     * The {0} to {2} placeholders take name, file and category in that order. Their attribute
     * names match NAME_ATTR, XML_ATTR_FILE and WIZARD_CATEGORY, so keep them in step.
     */
    public static final String RULEWIZARD_START_TAG="<rulewizard name=\"{0}\" file=\"{1}\" category=\"{2}\"> \n"; 
    public static final String RULEWIZARD_END_TAG="</rulewizard> \n"; 
    /**
     * The placeholders take instance name, workstep name and date-time in that order. The
     * attribute names equal RULE_INSTANCE_NAME, RULE_WORKSTEP_NAME and RULE_DATETIME further down.
     */
    public static final String RULE_TAG="<rule instanceName=\"{0}\" workstepName=\"{1}\" dateTime=\"{2}\" > \n";
    public static final String RULE_END_TAG="</rule> \n";
    /**
     * Unlike the other start tags, it has no trailing newline and puts spaces around the equals
     * sign, which XML allows. Its type attribute matches XML_ATTR_TYPE.
     */
    public static final String MODULE_TAG = "<module type = \"{0}\">";     
    public static final String MODULE_END_TAG = "</module>\n";
    public static final String EVENT_TYPE = "EVENT_TYPE";
    public static final String EVENT_VALUE = "EVENT_VALUE";
    public static final String EVENT_ATTRIBUTE_VALUE = "EVENT_ATTRIBUTE_VALUE";
    public static final String EVENT_ATTRIBUTE_TOOLTIP = "EVENT_ATTRIBUTE_TOOLTIP";
    public static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
    public static final String ATTRIBUTE_VALUE = "ATTRIBUTE_VALUE";
    public static final String DIALOG_ATTIBUTE_TITLE = "DIALOG_ATTIBUTE_TITLE";
    public static final String DIALOG_ATTIBUTE_BORDER_TITLE = "DIALOG_ATTIBUTE_BORDER_TITLE";
    public static final String EVENT_ATTRIBUTE_BORDER_TITLE = "EVENT_ATTRIBUTE_BORDER_TITLE";
    public static final String ATTRIBUTE_FORMAT_VALUE = "ATTRIBUTE_FORMAT_VALUE";
    public static final String EVENT = "EVENT";
    public static final String GENERATE_EVENT_LABEL = "GENERATE_EVENT_LABEL";
    public static final String EVENT_NAME = "EVENT_NAME";
    public static final String WARN_GENERATEEVENT_ACTION = "WARN_GENERATEEVENT_ACTION";
    public static final String WARN_SCHEDULEEVENT_ACTION = "WARN_SCHEDULEEVENT_ACTION";
    public static final String SCHEDULE_EVENT_LABEL = "SCHEDULE_EVENT_LABEL";		
    public static final String WARN_ATTRIBUTE_NAME = "WARN_ATTRIBUTE_NAME";
    public static final String WARN_ATTRIBUTE_VALUE = "WARN_ATTRIBUTE_VALUE";
    public static final String ABSOLUTE_DATE = "ABSOLUTE_DATE";
    public static final String RELATIVE_DATE = "RELATIVE_DATE";
    public static final String SCHEDULE_DATE = "SCHEDULE_DATE";
    /**
     * Class and method names held as text; a rename in the class they name is not caught by the
     * compiler and must be copied here.
     */
    public static final String CLS_NAME="com.pelvinor.ruleeditor.ui.browser.RuleBrowserFrame";
    public static final String METHOD_SET_TEMPLATE = "setTemplateStreamFromBLD";
    public static final String METHOD_SET_RULE_DIR = "setRuleDirectoryFromBLD";
    public static final String METHOD_SET_WORKSTEP = "setWorkstepFromBLD";
    public static final String METHOD_SET_VISIBLE_EDITOR = "setRuleBrowserVisibleFromBLD";
    public static final String METHOD_SET_RULEMODULE = "setRuleModuleFromBLD";
    public static final String RULE_WIZARD_TEXT = "RULE_WIZARD_TEXT";
    public static final String RULE_EDITOR_TEXT = "RULE_EDITOR_TEXT";
    public static final String USING= "USING";
    public static final String RULE_MODULE= "RULE_MODULE";
    public static final String DIALOG_RULEWIZARD_TITLE = "DIALOG_RULEWIZARD_TITLE";
    public static final String RULEWIZARD_BORDER_TITLE = "RULEWIZARD_BORDER_TITLE";
    public static final String WARNING_SELECT_OPTION = "WARNING_SELECT_OPTION";		
    /**
     * This suffix is shared by TA, DC, CW, DAW and every name in COMMON_WIZARDS and
     * SPECIAL_WIZARDS.
     */
    public static final String DOT_EXT_RTU = ".rtu";
    public static final String CONDITION= "condition";
    public static final String CALENDAR = "Calendar";
    
    /**
     * final fixes only the array reference. Writing an element is still allowed and would be seen
     * by every class in the JVM, so callers must treat the contents as read-only.
     */
    public static final String[] COMMON_PREFIX = {"PA", "PC"};
    public static final String[] WZ_NO_DS_EVT = {"PP", "TA", "TO"}; 
    public static final String[] COMMON_CLEANUP_PREFIX = {"CW"};
    public static final String[] COMMON_WIZARDS = {"Schedule.rtu"};
    public static final String TA = "TaskAssignment.rtu";
    public static final String DC = "DecisionCounter.rtu";
    public static final String CW = "CommonWizard.rtu";
    public static final String DAW = "DefaultApplicationWizard.rtu";
    /**
     * Each suffix begins with an underscore and already ends with its extension, .txt or .bps, so
     * no separate dot is added.
     */
    public static final String CW_MODULE_TXT = "_common_rules.txt";
    public static final String CW_MODULE_BPS = "_common_rules.bps";
    public static final String DAW_TXT = "_rules.txt";
    public static final String DAW_BPS = "_rules.bps";
    public static final String DATA_BPS = "_data.bps";
    public static final String DATA_TXT = "_data.txt";
    public static final String ALERTS = "Alerts";
    public static final String ALERT = "ALERT";
    public static final String BTN_MOVUP = "BTN_MOVUP";
    public static final String BTN_MOVDOWN = "BTN_MOVDOWN";
    public static final String[] SPECIAL_WIZARDS = {"NewRule.rtu", "ProcessAnalysisWizard.rtu"};
    public static final String DATE_START_END_MESSAGE = "DATE_START_END_MESSAGE";
    public static final String NO_OF_CHAR_TEXT_ALLOWED = "NO_OF_CHAR_TEXT_ALLOWED";
    public static final String NO_OF_TIMES_ALLOWED = "NO_OF_TIMES_ALLOWED";
      
    //Following constants are for ADAPTER
    public static final String DESCRIPTION = "description";
    public static final String ACCESS = "access";
    public static final String ADAPTER_CATEGORY = "AdapterCategory";
    public static final String ADAPTER_INSTANCE_NAME = "AdapterInstanceName";
    public static final String ADAPTER_CONFIGURATION = "ADAPTER_CONFIGURATION";
    public static final String ADAPTER_VARIABLE = "ADAPTER_VARIABLE";  
    public static final String ADAPTER_VARIABLE_MAPPING = "ADAPTER_VARIABLE_MAPPING";
    public static final String INSTANCE_NAME = "INSTANCE_NAME";   
    public static final String ACCESS_INPUT = "I";
    public static final String ACCESS_OUTPUT = "O";
    public static final String ACCESS_INPUT_OUTPUT = "IO";
    /**
     * These equal Class.getName for String, Integer, Double, Boolean and java.sql.Timestamp, so
     * String.class.getName() equals VAR_TYPE_STRING.
     */
    public static final String VAR_TYPE_STRING = "java.lang.String";
    public static final String VAR_TYPE_INTEGER = "java.lang.Integer";
    public static final String VAR_TYPE_DOUBLE = "java.lang.Double";
    public static final String VAR_TYPE_BOOLEAN = "java.lang.Boolean";
    public static final String VAR_TYPE_TIMESTAMP = "java.sql.Timestamp";
    public static final String TARGET_PROCESS = "target-process";
    /**
     * Class and method names kept as text, which the compiler does not check against the classes
     * they name.
     */
    public static final String CLS_ADAPTER = "com.pelvinor.sbm.adapters.framework.designer.Adapter";
    public static final String CLS_ADAPTER_MANAGER = "com.pelvinor.sbm.adapters.framework.designer.AdapterManager";
    public static final String CLS_MA_VARIABLE = "com.pelvinor.rulewizard.gui.MAVarible";
    public static final String MTD_ADAPTER_CONFIGURATOR = "showAdapterConfigurator";
    public static final String MTD_ADAPTER_MAP_CONFIGURATOR = "showMapConfigurator";
    public static final String MTD_ADAPTER_MANAGER_DIR = "setManagedAdaptersDir";
    public static final String MTD_ADAPTER_MANAGER_GETADAPTER = "getAdapter";
    public static final String MTD_MA_VARIABLE_CONFIGURATOR = "showMAVariableConfigurator";
    public static final String MTD_MA_VARIABLE_AMODEL = "getMAAdapterModel";    
    /**
     * Key for a message when adapter instance is empty
     */
    public static final String ADAPTER_INSTANCE_EMPTY = "ADAPTER_INSTANCE_EMPTY";    
    public static final String DESIGNER_PERFORMER_ANY = "ANY";
    
    /**
     * TAG_CATEGORY and WIZARD_CATEGORY differ only by case, and XML names are case-sensitive, so
     * the two are not interchangeable.
     */
    public static final String TAG_CATEGORY = "Category";
    public static final String WIZARD_CATEGORY = "category";
    public static final String TAG_RULE_TEMPLATE = "RuleTemplate";
    public static final String TAG_RULE_CATEGORY = "RuleCategory";
    public static final String TAG_RULE_WIZARD = "rulewizard";
    public static final String TAG_RULE_WIZARDS = "rulewizards";
    public static final String TAG_RULE = "rule";
    public static final String TAG_MODULE = "module";
    public static final String MODULE_DATA = "data";
    public static final String MODULE_RULE = "rule";
    public static final String XML_ATTR_ICON = "icon";
    public static final String XML_ATTR_FILE = "file";
    public static final String RULE_INSTANCE_NAME = "instanceName";
    public static final String TAG_DESCRIPTION = "Description";
    /**
     * xml:lang is the attribute the XML standard reserves for the language of an element's
     * content.
     */
    public static final String XML_ATTR_LANGUAGE = "xml:lang";
    /**
     * Capitalised, unlike most attribute names here, so lookups must use this exact case.
     */
    public static final String XML_ATTR_PROCESS = "Process";
    public static final String XML_ATTR_WORKSTEP = "Workstep";
    public static final String XML_ATTR_INVOKE = "invoke";
    public static final String XML_ATTR_TYPE = "type";
    public static final String XML_ATTR_PERFORMER = "performer";
    public static final String RULE_WORKSTEP_NAME = "workstepName";
    public static final String RULE_DATETIME = "dateTime";
    public static final String XML_ATTR_MEMBER = "member";
    public static final String XML_ATTR_VISBLE = "visible";
    public static final String CFG_PATH_MANAGEDADAPTERS = "PATH.MANAGEDADAPTERS";
    /**
     * Values 0 and 1, the same as POLICY_TEXT_AREA and POLICY_TEXT_FIELD, so a mode must not be
     * compared against those.
     */
    public static final int MODE_BIZLOGIC = 0;
    public static final int MODE_BIZSOLO = 1;
    /**
     * Help keys whose value equals their own name, like the message keys near the top.
     */
    public static final String HELP_SENDMAIL = "HELP_SENDMAIL";
    public static final String HELP_CHANGEPRIORITY = "HELP_CHANGEPRIORITY";
    public static final String HELP_CHANGEDUEDATE = "HELP_CHANGEDUEDATE";
    public static final String HELP_REASSIGN = "HELP_REASSIGN";
    public static final String HELP_MODIFYDATASLOTS = "HELP_MODIFYDATASLOTS";
    public static final String HELP_INSTALLPT = "HELP_INSTALLPT";
    public static final String HELP_CREATEPI = "HELP_CREATEPI";
    public static final String HELP_DBADAPTERS = "HELP_DBADAPTERS";
    public static final String HELP_SCHEDULE = "HELP_SCHEDULE";
    public static final String HELP_GENERATE = "HELP_GENERATE";
    public static final String HELP_COMPLETEPI = "HELP_COMPLETEPI";
    public static final String HELP_COMPLETEWS = "HELP_COMPLETEWS";
    public static final String UNDERSCORE_NOT_ALLOWED = "UNDERSCORE_NOT_ALLOWED";
    public static final String WARN_GUI = "WARN_GUI";		
}
