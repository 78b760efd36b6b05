package com.pelvinor.rulewizard;

/**
 * Types constants used inside RuleWizard tool
 */

public interface TypesConst {

	//these array from left to right : type name, data class, editor class
	public static final String [][] typedef =
	{ //macros
		{ "text" , "com.pelvinor.rulewizard.data.MacroString", "com.pelvinor.rulewizard.gui.TextEditor" },
		{ "varname" , "com.pelvinor.rulewizard.data.Varname", "com.pelvinor.rulewizard.gui.TextEditor" },
		{ "process", "com.pelvinor.rulewizard.data.ProcessMacro", "com.pelvinor.rulewizard.gui.ProcessMacroEditor" },
		{ "workstep", "com.pelvinor.rulewizard.data.WorkstepData", "com.pelvinor.rulewizard.gui.WorkstepEditor" },
		{ "dataslot", "com.pelvinor.rulewizard.data.DataslotMacro", "com.pelvinor.rulewizard.gui.ComboBoxEditor2" },
		{ "date", "com.pelvinor.rulewizard.data.DateMacro", "com.pelvinor.rulewizard.gui.DateEditor" },
		{ "label", "com.pelvinor.rulewizard.data.LabelMacro", "com.pelvinor.rulewizard.gui.LabelEditor" },
		{ "combo-box", "com.pelvinor.rulewizard.data.ListMacro", "com.pelvinor.rulewizard.gui.ComboBoxEditor" },
		{ "list-box", "com.pelvinor.rulewizard.data.ListMacro", "com.pelvinor.rulewizard.gui.ListEditor" },
		{ "description", "com.pelvinor.rulewizard.data.DescriptionMacro", "com.pelvinor.rulewizard.gui.DescriptionEditor" },
		{ "dynamic-description", "com.pelvinor.rulewizard.data.DynamicDescriptionMacro", "com.pelvinor.rulewizard.gui.DescriptionEditor" },
		{ "help-description", "com.pelvinor.rulewizard.data.DescriptionMacro", "com.pelvinor.rulewizard.gui.ProxyDescriptionEditor" },
		{ "enumeration", "com.pelvinor.rulewizard.data.EnumerationMacro", "com.pelvinor.rulewizard.gui.EnumerationEditor" },
		{ "scale", "com.pelvinor.rulewizard.data.ScaleMacro", "com.pelvinor.rulewizard.gui.ScaleEditor" },
		{ "date-expression", "com.pelvinor.rulewizard.data.DateExpression", "com.pelvinor.rulewizard.gui.DateExpressionEditor" },
		{ "composite", "com.pelvinor.rulewizard.data.CompositeMacro", "com.pelvinor.rulewizard.gui.CompositeEditor" },
		{ "boolean", "com.pelvinor.rulewizard.data.BooleanMacro", "com.pelvinor.rulewizard.gui.CheckBoxEditor" },
		{ "dummy", "com.pelvinor.rulewizard.data.DummyMacro", "com.pelvinor.rulewizard.gui.DummyEditor" },
		{ "module", "com.pelvinor.rulewizard.data.SaveRuleMacro", "com.pelvinor.rulewizard.gui.SaveRuleEditor" },

		//actions
		{ "creatept-action", "com.pelvinor.rulewizard.action.CreatePTActionData", "com.pelvinor.rulewizard.action.ProcessAction" },
		{ "createpi-action", "com.pelvinor.rulewizard.action.CreatePIActionData", "com.pelvinor.rulewizard.action.ProcessAction" },
		{ "activatept-action", "com.pelvinor.rulewizard.action.ActivatePTActionData", "com.pelvinor.rulewizard.action.ProcessAction" },

		{ "completepi-action", "com.pelvinor.rulewizard.action.CompletePIActionData", "com.pelvinor.rulewizard.action.PIAction" },
		{ "duedatepi-action", "com.pelvinor.rulewizard.action.DuedatePIActionData", "com.pelvinor.rulewizard.action.PIAction" },

		{ "completews-action", "com.pelvinor.rulewizard.action.CompleteWIActionData", "com.pelvinor.rulewizard.action.ModifyDSAction" },
		{ "duedatews-action", "com.pelvinor.rulewizard.action.DuedateWIActionData", "com.pelvinor.rulewizard.action.WIAction" },

		{ "changepriority-action", "com.pelvinor.rulewizard.action.PriorityActionData", "com.pelvinor.rulewizard.action.PriorityAction" },
		{ "modifydataslots-action", "com.pelvinor.rulewizard.action.ModifyDataslotsActionData", "com.pelvinor.rulewizard.action.ModifyDataslotsAction" },
		{ "modifyds-action", "com.pelvinor.rulewizard.action.ModifyDSActionData", "com.pelvinor.rulewizard.action.ModifyDSAction" },
		{ "sendmail-action", "com.pelvinor.rulewizard.action.SendMailActionData", "com.pelvinor.rulewizard.action.SendMailAction" },
		{ "getdataslot-action", "com.pelvinor.rulewizard.action.GetDataslotActionData", "com.pelvinor.rulewizard.action.GetDataslotAction" },
		{ "reassign-action", "com.pelvinor.rulewizard.action.ReassignActionData", "com.pelvinor.rulewizard.action.ReassignAction" },

		{ "generate-action", "com.pelvinor.rulewizard.action.GenerateEventActionData", "com.pelvinor.rulewizard.action.EventAction" },
		{ "duedate-action", "com.pelvinor.rulewizard.action.DuedateActionData", "com.pelvinor.rulewizard.action.DuedateAction" },
		{ "schedule-action", "com.pelvinor.rulewizard.action.ScheduleEventActionData", "com.pelvinor.rulewizard.action.ScheduleEventAction" },

		//adapters
		{ "dbmanagedadapter-action", "com.pelvinor.rulewizard.action.DBAdapterActionData", "com.pelvinor.rulewizard.action.MAdapterAction" },
		{ "alert-action", "com.pelvinor.rulewizard.action.AlertActionData", "com.pelvinor.rulewizard.action.AlertAction" }
	};
}
