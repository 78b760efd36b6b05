/*
 * Holds the to, from, subject and body of a send-mail action and renders them as a rule-language
 * sendMail(...) call. getStringValue runs each field through getNormalizedRuleString, which turns
 * <dataslot NAME> and <performer NAME> tags into dataslot reads and {name} tags into fixed
 * expressions, joining them to quoted literal text with '+'. A dataslot read uses the event
 * context when the name is an output or system dataslot of the selected workstep, found through
 * getProcessData. Otherwise it reads through pInstance and sets piUsed, so that the pInstance
 * lookup is prepended. addProperty and getPropertiesToSave use the same keys for loading and
 * saving the macro file.
 */
package com.pelvinor.rulewizard.action;

import com.pelvinor.rulewizard.ResourceManager;
import com.pelvinor.rulewizard.data.DefaultMacroData;
import com.pelvinor.rulewizard.data.ProcessMacro;
import com.pelvinor.rulewizard.process.ProcessDataIF;
import com.pelvinor.rulewizard.util.Debugger;
import com.pelvinor.rulewizard.util.RuleWizardConstants;
import com.pelvinor.rulewizard.util.SharedResource;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SendMailActionData extends DefaultMacroData
{

    private SharedResource shared = SharedResource.getInstance();

    private ResourceManager resMgr = ResourceManager.getInstance();

    public String to = "";

    public String from = "";

    public String subject = "";

    public String body = "";

    /**
     * Set to true by getNormalizedRuleString whenever a dataslot is read through pInstance, and
     * getStringValue then prepends the pInstance lookup; this class only ever sets it to true.
     */
    boolean piUsed = false;

    public static final String SHOW_PERFORMER_PANEL = "showPerformerPanel";

    /**
     * Kept as text so that it saves and loads through the string form of addProperty unchanged.
     */
    public String showPerformerPanel = "true";

    /**
     * Filled by getProcessData as a side effect, and read by getNormalizedRuleString right after
     * it calls getProcessData.
     */
    String selectedWorkstep = null;

    public String getShowPerformerPanelValue()
    {
        return showPerformerPanel;
    }

    public String dump()
    {
        return "to = " + to + " from = " + from + " subject " + subject +
                " body" + body;
    }//dump

    public String toString()
    {
        // Building the code here also runs the normalization, so printing this object can set
        // piUsed.
        return this.getStringValue();
    }

    /**
     *	returns the long label of this macro object to be rendered
     *  beside the icon in the tree node.
     */
    public String getLongLabel()
    {
        return resMgr.getString("SEND_MAIL_LONG_LABEL", new String[]{to});
    }//getLongLabel

    /**
     *	Returns the long label of this macro object escaped for html rendering.
     * @return Returns html label
     *
     */
    public String getHtmlLabel()
    {
        String label = getLongLabel();
        label = shared.stringReplace(label,"<", "&lt;");
        label = shared.stringReplace(label,">", "&gt;");
        return label;
    }//getHtmlLabel

    public String getStringValue()
    {
        StringBuffer buffer = new StringBuffer();

        // All four fields are normalized before piUsed is checked, because normalizing is what
        // sets it.
        String wsTo = getNormalizedRuleString(this.to);
        String wsFrom = getNormalizedRuleString(this.from);
        String wsSubject = getNormalizedRuleString(this.subject);
        String wsBody = getNormalizedRuleString(
                SharedResource.processForNewLine(this.body));
        if (piUsed)
            buffer.append(
                    "if(pInstance = nil) pInstance := getBLServer().getProcessInstance(getBLSession(),piName);\n");
        buffer.append("\n sendMail(");

        buffer.append(wsTo);
		// A null from drops the from argument, which gives sendMail(to,subject,body).
		if(from != null)
		{
			buffer.append(",");
			buffer.append(wsFrom);
		}
        buffer.append(",");
        buffer.append(wsSubject);
        buffer.append(",");
        buffer.append(wsBody);

        buffer.append(");\n");


        return buffer.toString();
    }

    /**
     *	Does nothing; the string value is built from the instance variables.
     * @param stringValue
     */
    public void setStringValue(String stringValue)
    {
    }

    /***	returns the normalized text(to be generated for BPML) for given string
     *	@param string on which normalization has to be done.
     *	@return normalized String which is appended in DS expression
     *
     */
    public String getNormalizedRuleString(String string)
    {
		// With flag at its initial value false, each classify step stops as soon as it sets a
		// type, a dataslot found for the workstep keeps dsPresent, and text right after an opener
		// stays type 4.
		boolean flag = SendMailPanel.flag;
        Debugger.println(
                "SendMailActionData.getNormalizedRuleString() _data:" + string);
        // Example, with no target process: "Hi <dataslot amount> done" splits into "Hi ", "<",
        // "dataslot amount", ">", " done" and gives "Hi " as open text, then closes the quote and
        // appends +  toString(pInstance.getDataSlotValue("amount")) , then +" done", and finally
        // the closing quote.
        String operator = "+";
        String constant = "\"";
        String returnString = "";
        int token_type = 0;
        int last_token_type = 0;
        String prevToken = "";
        String token = "";
        boolean appendedPrevVal = false;
        String lastToken = "";
        int oldToken_Type = 0;
        // Delimiters come back as tokens. token_type is 1 for an open bracket, 2 for a closing
        // bracket two tokens after an opener, 3 for plain text and 4 for text just after an
        // opener. A double quote of the text is held as '\0' while the pieces are joined, and comes
        // out escaped as \".
        StringTokenizer tokenizer = new StringTokenizer(shared.stringReplace(string, constant, "\0"), "<>{}", true);
        while (tokenizer.hasMoreTokens())
        {

            prevToken = token;
            token = tokenizer.nextToken();
            // oldToken_Type is the type from two tokens back and last_token_type the type of the
            // previous token, so a closer is a term only when the token two back opened it, with
            // prevToken as the tag text.
            oldToken_Type = last_token_type;
            last_token_type = token_type;
            Debugger.println(
                    "SendMailActionData.getNormalizedRuleString() currToken:" +
                                   token);
			classify:
            {
				// Either opener pairs with either closer, so {dataslot x> and <manager} are both
				// classified as type 2.
				if (token.equals("<") ||
	                    token.equals("{"))
	            {
	                token_type = 1;
					if(!flag)
						break classify;
	            }
	            if (token.equals(">") || token.equals("}"))
	            {
	                if (oldToken_Type == 1)
	                {
	                    //complex closetag
	                    token_type = 2;
						if(!flag)
							break classify;
	                }
	            }

	            // A closer that has no opener two tokens back also reaches this point: a lone >
	            // becomes type 3 text, or type 4 when it comes straight after an opener.
	            if (last_token_type == 1)
	            {
	                //last token was illegal open tag
	                token_type = 4;
					if(flag)
						token_type = 3;
				}
	            else
	                //plain text token
	                token_type = 3;
			}
            {

				// Only "dataslot NAME" or "performer NAME" is a term; any other tag, such as <b>,
				// is plain text.
				if ( (token_type == 2) && (token.equals(">")) &&
						!prevToken.trim().matches("(dataslot|performer)\\s+\\S.*"))
				{
					// The whole tag is rebuilt so that the type 3 branch of the else-if chain
					// below emits it unchanged.
					token = "<" + prevToken + ">";
					token_type = 3;
				}
				if ( (token_type == 2) &&(token.equals(">")))
	            {
	                // Tag text is taken as "dataslot" or "performer" plus one separator and then the
	                // name, so the first nine characters are dropped.
	                String dataName = prevToken.trim().substring(
						"dataslot".length() + 1).trim();
	                String ownerDataName = "";
	                boolean dsPresent = false;
	                boolean systemds = false;
	                String wzName = macroContext.getName();
	                // binarySearch needs a sorted array, so the shared constant array is sorted in
	                // place first.
	                Arrays.sort(RuleWizardConstants.WZ_NO_DS_EVT);
	                // Listed wizards, and an action with no target process, skip the workstep lookup
	                // and always read through pInstance.
	                int indexWz = Arrays.binarySearch(RuleWizardConstants.WZ_NO_DS_EVT, wzName.trim());
	                // This first getProcessData call also sets selectedWorkstep, which the next
	                // line passes to getOutputDataslots.
	                if (indexWz < 0 && getProcessData() != null)
	                {
	                    // getting output dataslots and system dataslots of the selected workstep
	                    Vector opAndSysDS = getProcessData().getOutputDataslots(selectedWorkstep);
	                    Debugger.println(
	                            "SendMailActionData.getNormalizedRuleString() opAndSysDS:" +
	                            opAndSysDS);
	                    // Membership is checked and EVT_1.context is read using the name with '@'
	                    // removed, while the pInstance read keeps the name as written.
	                    ownerDataName = shared.removeChar(dataName,"@");
	                    Debugger.println(
	                            "SendMailActionData.getNormalizedRuleString() dsChange:" +
	                            ownerDataName);
	                    dsPresent = opAndSysDS.contains(ownerDataName);

	                    Debugger.println(
	                            "SendMailActionData.getNormalizedRuleString() dsPresent:" +
	                            dsPresent);
	                    if(flag) dsPresent = false;
	                }

	                String dataSlotName = "";
	                if(dsPresent)
	                {
	                    dataSlotName = "  toString(EVT_1.context." + ownerDataName + ") ";
	                }
	                else
	                {
	                    piUsed = true;
	                    dataSlotName =
	                            "  toString(pInstance.getDataSlotValue(" + constant +
	                            dataName + constant + ")) ";
	                }

	                // Joining rule: the first piece stands alone; after an expression, or after a
	                // literal that ends in a quote, a '+' comes first; after open literal text, a
	                // closing quote and a '+' come first.
	                if (returnString.equals(""))
	                    returnString = returnString + dataSlotName;
	                else if (appendedPrevVal)
	                    returnString = returnString + operator + dataSlotName;
	                else if (returnString.endsWith(constant))
	                    returnString = returnString + operator + dataSlotName;
	                else
	                    returnString =
	                            returnString + constant + operator + dataSlotName;

	                appendedPrevVal = true;
	            }
				if  (token_type == 2 && (token.equals("}")))
		{
			// Example: "{manager}" gives tokens of type 1, 4 and 2, so macroText is
			// pt.getManager(); as the first piece it stands alone, and because appendedPrevVal
			// ends true no quote is added.
			String changeString = prevToken.trim();
			String macroText = "\"\"";

			// Unrecognized names give an empty literal.
			if(changeString.trim().equalsIgnoreCase("manager"))
				macroText = "pt.getManager()";

			if(changeString.trim().equalsIgnoreCase("docname") || changeString.trim().equalsIgnoreCase("document") || changeString.trim().equalsIgnoreCase("filename"))
				macroText = "filename";

			if(changeString.trim().equalsIgnoreCase("docURL") || changeString.trim().equalsIgnoreCase("fileURL"))
				macroText = "docURL";

			if (returnString.equals(""))
			{
				returnString = returnString + macroText;
			}
			else if (appendedPrevVal)
				returnString = returnString + operator + macroText;
			else if (returnString.endsWith(constant))
				returnString = returnString + operator + macroText;
			else
				returnString = returnString + constant + operator + macroText;
			appendedPrevVal = true;
		}

	            else if (token_type == 3)
	            {
	                // Text after an expression opens a new literal with +"; text after open
	                // literal text goes into that same literal.
	                if (returnString.equals(""))
	                    returnString = returnString + constant + token;
	                else if (appendedPrevVal)
	                    returnString = returnString + operator + constant +
	                                   token;
	                else if (returnString.endsWith(constant))
	                    returnString = returnString + constant + operator +
	                                   constant + token;
	                else
	                    returnString = returnString + token;

	                appendedPrevVal = false;
	            }
	            else if (token_type == 1)
	            {
	                // Two openers with one token between them, as in "<a<b>", mean the first
	                // opener was never closed, so "<a" is emitted as literal text.
	                if (oldToken_Type == 1)
	                {
	                    if (returnString.equals(""))
	                        returnString = returnString + constant +
	                                       "<" + prevToken;
	                    else if (appendedPrevVal)
	                        returnString = returnString + operator + constant +
	                                       "<" + prevToken;
	                    else if (returnString.endsWith(constant))
	                        returnString = returnString + constant + operator
	                                       + constant + "<" +
	                                       prevToken;
	                    else
	                        returnString = returnString + "<" + prevToken;
	                    appendedPrevVal = false;
	                }
	            }
			}
        }
        // Text after a final opener that never met a closer, as in "x <y", is emitted as literal
        // text.
        if ((token_type == 4) && appendedPrevVal)
            returnString = returnString + constant + "<" + token;
        else if (token_type == 4)
            if (returnString.endsWith(constant))
                returnString = returnString + constant + operator + "<" + token;
            else
                returnString = returnString + "<" + token;

        // Drops a trailing '+', should one be left.
        if (returnString.endsWith(operator))
            returnString =
                    returnString.substring(0, returnString.length() - 1);
        // Input with no tokens, such as an empty string, renders as the empty literal "".
        if (returnString.equals(""))
            returnString = constant + constant;

        // A result that ends in literal text still has an open quote, which is closed here; a
        // result that ends in an expression needs no quote.
        if (!returnString.endsWith(constant))
            if (!appendedPrevVal)
                returnString = returnString + constant;

        return shared.stringReplace(returnString, "\0", "\\" + constant);
    }


    public boolean verify()
    {
        // Only to is required; from, subject and body may be blank.
        if (to == null || to.trim().equals(""))
        {
            return false;
        }
        else
            return true;
    }

    /**
     * This method is overridden here to add properties of the 
     * macro data that needs to be saved in the macro file.
     */
    public Hashtable getPropertiesToSave()
    {
        Hashtable properties = new Hashtable();
        // These keys match the names that addProperty looks for when the macro file is read back.
        properties.put("to", to);
        properties.put("from", from);
        properties.put("subject", subject);
        properties.put("body", body);
        properties.put(SHOW_PERFORMER_PANEL, showPerformerPanel);
        return properties;
    }//getPropertiesToSave

    public void addProperty(String name, String value)
    {
		boolean flag = SendMailPanel.flag;
        // Null and unknown names are ignored; with flag false, each matched name returns right
        // after its field is set.
        if (name != null)
        {
            if (name.equals("to"))
            {
                this.to = value;
				if(!flag) return;
            }
            if (name.equals("from"))
            {
                this.from = value;
				if(!flag) return;
            }
            if (name.equals("subject"))
            {
                this.subject = value;
				if(!flag) return;
            }
            if (name.equals("body"))
            {
                this.body = value;
				if(!flag) return;
            }
            if (name.equals(SHOW_PERFORMER_PANEL))
            {
                this.showPerformerPanel = value;
            }
        }
    }

    /***
     * gets the ProcessData pointed to by the target- 
     * process of this macro.That is ,the Process Data which
     * represents a Process and holds the process var
     *
     *	@return processData.
     */
    public ProcessDataIF getProcessData()
    {
        ProcessDataIF processData = null;
        try
        {
            // The references are fetched only when they are not already set.
            if (references == null)
                references = getReferences();
        }
        catch (Exception e)
        {
            throw e;
        }
        String wsName = null;
        if (references != null)
        {
            // target-process may be a process name, resolved through the macro context, or a
            // ProcessMacro itself; any other value leaves processData null.
            Object r = references.get("target-process");
            if (r instanceof String)
            {
                String targetName = (String) r;
                if (targetName != null)
                {
                    ProcessMacro pMacroData = (ProcessMacro) (getMacroContext().
                            getReference(targetName));
                    processData = pMacroData.getProcessData();
                }
            }
            else if (r instanceof ProcessMacro)
            {
                ProcessMacro pMacroData = (ProcessMacro) r;
                processData = pMacroData.getProcessData();
            }
        }
        try
        {
            // If references is still null here, the exception is caught and wsName stays null, so
            // no workstep is selected.
            wsName = (String) references.get("workstepName");
        }
        catch (Exception exe)
        {

        }

        try
        {
            if (wsName != null)
            {
                // The workstepName reference gives a key, and the macro context maps that key to
                // the workstep whose dataslots are looked up.
                selectedWorkstep = (String) macroContext.getReference(wsName);
                Debugger.println("SendMailActionData: selectedWorkstep " + selectedWorkstep);
            }

            return processData;

        }
        catch (Exception he)
        {
            throw he;
        }
    }
}//SendMailActionData
