/*
 * Supplies the Romanian texts of the rule wizard through two paths. The constructor passes
 * calendar, duration and checkbox labels to Labels.put, each as a prefix, a short key and a text.
 * getContents hands the static key/value table to ListResourceBundle for ordinary bundle lookups.
 * The Labels entries are therefore registered only when the class is instantiated, as
 * ResourceBundle.getBundle does when it loads this bundle, and they are not reachable through this
 * bundle's own getString.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.tools.foundation.labels.Labels;

import java.util.ListResourceBundle;

/**
 * Romanian resource.
 */

public class TextResources_ro extends ListResourceBundle {

	/**
	 * Every construction repeats all the Labels.put calls below, so loading this class more than
	 * once registers the same prefix and key pairs again. None of these entries is added to
	 * contents.
	 */
	public TextResources_ro() {


		//days of week
		Labels.put("Designer.calendar.", "sun", "Duminica");
		// Day keys are three-letter English abbreviations under the same prefix as the months.
		// Because the abbreviations differ ("mon" against "mar", for example), no day key collides
		// with a month key.
		Labels.put("Designer.calendar.", "mon", "Luni");
		Labels.put("Designer.calendar.", "tue", "Marti");
		Labels.put("Designer.calendar.", "wed", "Miercuri");
		Labels.put("Designer.calendar.", "thu", "Joi");
		Labels.put("Designer.calendar.", "fri","Vineri");
		// The Romanian texts are written without diacritics, matching the rest of the file, so the
		// strings stay plain ASCII in the source.
		Labels.put("Designer.calendar.", "sat", "Simbata");

		//months
		Labels.put("Designer.calendar.", "jan", "Ianuarie");
		// There are twelve month entries, "jan" through "dec", which is the same set of keys as
		// the calendar days use but with different abbreviations.
		Labels.put("Designer.calendar.", "feb", "Februarie");
		Labels.put("Designer.calendar.", "mar", "Martie");
		Labels.put("Designer.calendar.", "apr", "Aprilie");
		Labels.put("Designer.calendar.", "may", "Mai");
		Labels.put("Designer.calendar.", "jun", "Iunie");
		Labels.put("Designer.calendar.", "jul", "Iulie");
		Labels.put("Designer.calendar.", "aug", "August");
		Labels.put("Designer.calendar.", "sep", "Septembrie");
		Labels.put("Designer.calendar.", "oct", "Octombrie");
		Labels.put("Designer.calendar.", "nov", "Noiembrie");
		Labels.put("Designer.calendar.", "dec", "Decembrie");

		//duration format
		Labels.put("Designer.duration.", "value", "{0} zile {1} ore {2} minute {3} secunde {4}");
		// The duration pattern has five positional placeholders. {0} to {3} are followed by the
		// Romanian words for days, hours, minutes and seconds, and {4} trails at the end. The
		// order of the arguments therefore decides which number lands beside which unit word.
		Labels.put("Designer.duration.", "business_time", "(timp lucrator)");

		//duration fields
		Labels.put("Designer.field.", "days", "Zile");
		// The field captions are capitalised single words. They are separate from the lowercase
		// unit words that are embedded in the duration pattern.
		Labels.put("Designer.field.", "hours", "Ore");
		Labels.put("Designer.field.", "minutes", "Minute");
		Labels.put("Designer.field.", "seconds", "Secunde");

		// "business_time" appears here and under "Designer.duration.", and the two entries differ
		// only by prefix. One is the checkbox caption and the other is the parenthesised suffix
		// text.
		Labels.put("Designer.checkbox.", "business_time", "Timp lucrator");
	}

	/**
	 * ListResourceBundle calls this method when it first needs a lookup and builds its key map
	 * from the returned rows. Each row is read as a key String followed by its value.
	 */
	public Object[][] getContents() {
		// The method returns the shared static array itself rather than a copy, so any change made
		// to the rows through the returned reference is visible to every instance.
		return contents;
	}

	/**
	 * Each row pairs a key with its Romanian text. Placeholders such as {0}, {1} and {2} are
	 * filled by position, and SHORT_LABEL2 uses {2} before {1}, so word order may differ from
	 * argument order. WARNING_MESSAGE appears in two rows with the same text, and in the map that
	 * ListResourceBundle builds the later row replaces the earlier one. Some values carry trailing
	 * spaces or padding, as in TO and FROM. GENERIC_HELP is built by concatenating HTML fragments
	 * into a single constant string.
	 */
	static final Object[][] contents = {
	    //application name
	    { "APP_NAME", "Asistentul regulilor"},
		{ "APP_NAME_CRT_FILE", "Rule Wizard - {0}"},
	    { "HELP_TITLE", "Ajutor pentru Asistentul regulilor"},

	    //basic gui operation labels
	    { "OK", "OK"},
	    { "CANCEL", "Anuleaza"},
	    { "YES", "Da"},
	    { "NO", "Nu"},
	    { "FILENAME_LABEL", "Nume de fisier:"},
	    { "FILE_FILTER_XML_EXT", "xml"},
	    { "FILE_FILTER_XML_DSC", "Fisiere XML (*.xml)"},
	    { "FILE_FILTER_RULES_DSC", "Fisiere de reguli"},

	    //options
	    { "SUCCESS_MESSAGE", "Succes "},
	    { "ERROR_MESSAGE", "Eroare "},
	    { "WARNING_MESSAGE", "Avertisment "},
	    { "INFORMATION_MESSAGE", "Informatie "},
	    { "INFORMATION", "Informatie "},
	    { "QUESTION", "Intrebare "},

	    //messages
	    { "ERROR_SAVING_PARAMS", "Eroare la salvarea parametrilor.\n Mesajul original: \"{0}\" "},
	    { "ERROR_SAVING_RULES", "Eroare la salvarea fisierului de reguli.\n Mesajul original: \"{0}\" "},

	    //wizard
	    { "WIZ_NEXT", "Urmatorul >"},
	    { "WIZ_PREVIOUS", "< Precedentul"},
	    { "WIZ_OK", "Termina"},
	    { "WIZ_CANCEL", "Anuleaza"},
	    { "WIZ_HELP", "Ajutor"},
	    { "RULE_WIZARD", "Asistentul de reguli"},

	    { "TIME_DURATION", "Intirziere"},
	    { "DURATION", "Durata"},
	    { "DEADLINE_DATE", "Termen"},
	    { "WARNING_TYPE_DURATION", "Introduceti o durata"},
	    { "WARNING_MESSAGE", "Avertisment "},
	    { "WARNING_EMPTY_STRING", "Introduceti ceva in cimpul \"{0}\" "},
	    { "WARNING_TYPE_VARNAME", "Introduceti un nume care contine litere, numere sau underscore si incepe cu o litera pentru \"{0}\""},
	    { "WARNING_TYPE_NUMBER", "Introduceti un numar in cimpul \"{0}\""},

	    //action related
	    { "AVAIL_ACTIONS",	 "Actiuni disponibile"},
	    { "CURRENT_ACTIONS", "Actiuni adaugate"},
	    { "BTN_ADD",	   	"Adauga"},
	    { "BTN_EDIT",	   	"Editeaza"},
	    { "BTN_REMOVE",  	"Sterge"},
	    { "SELECT",  	"Selecteaza"},
	    
	    { "SEND_MAIL", "Trimite e-scrisoare" },
	    { "CHANGE_PRIORITY", "Scimba prioritatea" },
	    { "REASSIGN", "Reassigneaza" },
	    { "COMPLETE_WORKSTEP", "Termina activitatea" },
	    { "LOW", "joasa" },
	    { "HIGH", "inalta" },
	    { "MEDIUM", "medie" },
	    { "CRTICAL", "critica" },

	    {"WARNING_THIS_ACTION_TWICE", "Aceasta actiune nu poate aparea mai mult de o data" },
	    {"WARNING_ATLEAST_ONE_ACTION", "Adaugati cel putin o actiune" }, 
	    
	    { "TO", "Catre          "},
	    { "FROM", "De la     "},
	    { "SUBJECT", "Subiect "},
	    { "SEND_MAIL_TITLE", ""},
	    { "SEND_MAIL_LONG_LABEL", "Trimite e-scrisoare lui {0}"},
	    { "SELECT_INFORMATION", "Selectati informatiile de introdus in e-scrisoare"},
	    { "EMAIL_DETAILS", "Detaliile e-scrisorii"},
	    { "DATASLOTS", "Dataslotii"},
	    { "PERFORMERS", "Executantii"},
	    { "WARNING_SENDMAIL_TO", "Specificati un destinatar in linia \"Catre\""},

	    { "CHANGE_PRIORITY_TITLE", ""},
	    { "CHANGE_PRIORITY_LONG_LABEL", "Schimba prioritatea la {0}"},
	    { "PRIORITY", "Prioritate"},
	    { "ONE_LEVEL_UP", "Un nivel in sus"},
	    { "ONE_LEVEL_DOWN", "Un nivel in jos"},
	    { "DATASLOTNAME", "Nume Dataslot"},
	    { "VALUE", "Valoare"},

	    {"COMPLETE_WS_LABEL", "Adaugind aceasta actiune activitatea va fi terminata in caz de intirziere"},
	    
	    { "REASSIGN_TITLE", ""},
	    { "REASSIGN_LONG_LABEL", "Reasigneza lui {0}"},
	    { "REASSIGN_TO", "Reasigneza lui"},
	    { "SELECT_ASSIGNEE", "Selectati executantul"},
	    { "WARNING_ASSIGNEE", "Introduceti un executant"},
	    { "WARNING_REASSIGN_CW", "Terminarea activitatea este deja prezenta. Reasignarea poate avea efecte nedorite\ncind activitatea e terminata. Doriti continuarea ?"},
	    { "WARNING_CW_REASSIGN", "Reasignarea este deja prezenta. Terminarea activitatii va anula \nactinuea de reasignare. Doriti continuarea ?"},

	    //files
	    { "ERROR_FILE_READ", "Eroare la citirea fisierului {0}" },
	    { "ERROR_FILE_NOT_FOUND", "Fisierul {0} nu a fost gasit" },
	    { "ERROR_FILE_PARSE", "Eroare la incarcarea fisierului {0}" },
	    { "WARNING_PT_FILE", "Selectati un fisier proces"},

	    { "WARNING_RULE_FILE", "Selectati un fisier de reguli" },
	    { "WARNING_EXT_RULE_FILE", "Fisierul de reguli trebuie sa aiba extensia {0}" },
	    { "WARNING_BLANKS_RULE_FILE", "Numele de fisier nu poate contine spatii" },
	    { "FILE_ALREADY_EXISTS", "Fisierul {0} exista deja. Doriti sa-l suprascrieti ?" },
	    { "WARNING_PATH_RULE_FILE", "Calea {0} nu exista. Selectati alta" },

	    //workstep selection / argument errors
	    { "CHOOSE_WORKSTEP", "Alegeti o activitate din procesul {0}" },
	    { "ERR_CHOOSE_WORKSTEP", "Alegeti o activitate " },
	    { "ERR_ARG_NO_WORKSTEP", "Eroare in argumente. Nici o activitate nu a fost gasita" },
	    { "ERR_ARG_PROCESSTEMPLATE_NULL", "Eroare in argumente. Numele procesului e vid" },
	    { "ERR_ARG_PROCESSTEMPLATE_CAST", 
	      			"Eroare in argumente. Asteptam un obiect ProcessTemplate dar acesta nu a aparut" },
	    { "ERR_ARG_INDEX", "Eroare in argumente. Index iesit dintre limite" },

	    //model errors
	    { "PARSING_ERRORS", "Erori la instantierea modelului {0}:\n" },
	    { "SPECIFIC_PARSING_ERROR", "Eroare la analiza sintactica a modelului {0} la linia {1}, coloana {2}: {3}\n" },
	    { "ERR_AT_LEAST_ONE_ATTR", "Cel putin unul din urmatoarele atricute trebuie sa aiba valoare nevida: {0}" },
	    { "ERR_ATTR_NON_NULL", "Atributul {0} trebuie sa aiba valoare nenula" },
	    { "ERR_ATTR_INT", "Atributul {0} trebuie sa aiba valoare intreaga" },
	    { "ERR_MACRO_NOT_FOUND", "Macroul {0} n-a fost gasit" },
	    { "ERR_MACRO_TYPE_NOT_FOUND", "Tipul de macro {0} n-a fost gasit" },
	    { "ERR_MACRO_COMPONENT_NOT_FOUND", "Componentul de macrou {0} din tipul {1} n-a fost gasit"},
	    { "ERR_REFERENCE_MISSING", "Referinta {0} lipseste in macroul {1}" },

	    //general error messages
	    { "ERR_EXIT_NO_GUI", "Asistentul de reguli terminat cu eroarea : {0}\n" },

	    //macro related labels / messages
	    { "SHORT_LABEL", "Aplic {0}" },
	    { "SHORT_LABEL1", "Aplic {0} la {1}" },
	    { "SHORT_LABEL2", "Aplic {0} la {2} din {1}" },
	    { "BY_DEADLINE", "pina in {0}" },
	    { "IN_DURATION", "in {0}" },
	    { "WARNING_ENUM_DATA", "Introduceti valorile din enumerare" },
	    { "WARNING_NO_DUPS", "Duplicatele nu sint permise" },
	    { "SCALE_START", "Inceput" },
	    { "SCALE_END", "Sfirsit" },
	    { "SCALE_STEP", "Pas" },
	    { "WARN_SCALE_NOT_NULL", "Introduceti o valoare pentru \"{0}\"" },
	    { "WARN_SCALE_STEP", "Pasul trebuie sa fie mai mic decit diferenta intre inceput si afirsit "},
	    { "WARN_SCALE_START_END", "Inceputul si sfirsitul trebuie sa aiba valori diferite" },
	    { "WARN_SCALE_STEP_ZERO", "Pasul nu poate fi zero" },
	    { "WARN_AGGREGATE", "Adaugati cel putin un component" },
	    { "WARN_SELECT", "Introduceti o valoare pentru {0}" },

	    //generic help page
	    { "GENERIC_HELP", "<H1>Asistentul de reguli</H1>"+
	      "Folositi butoanele <b>Prcedentul</b> si <b>Urmatorul</b>  ca sa va miscati intre "+
	      "pasii asistentului. Butonul <b>Termina</b> va salva regulile generate prin personalizarea "+
	      "modelului."}

	};
}
