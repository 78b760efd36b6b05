/*
 * Supplies Japanese user-interface text for the rule wizard as a ListResourceBundle: a static
 * table pairs each string key with its Japanese message, and getContents hands that table to the
 * bundle machinery for lookup. Many messages carry numbered placeholders such as {0} or {1}, which
 * the caller fills in. Each construction also runs an instance initializer. It registers Japanese
 * calendar, duration, field and checkbox labels through Labels.put under four key prefixes, and
 * then, depending on a flag read from ResourceManager, updates a static field of ParsedObject.
 */
package com.pelvinor.rulewizard;

import com.pelvinor.tools.foundation.labels.Labels;

import java.util.ListResourceBundle;

/**
 * The _ja suffix follows the ResourceBundle naming convention, so getBundle selects this class for
 * a Japanese locale when the base name com.pelvinor.rulewizard.TextResources is requested.
 */
public class TextResources_ja extends ListResourceBundle {

	/**
	 * Each inner array must hold exactly a String key followed by its value, because
	 * ListResourceBundle reads element 0 as the key and element 1 as the value. Placeholders are
	 * numbered by argument position, so SHORT_LABEL2 with arguments A, B, C yields "B から A を C
	 * に適用".
	 */
	static final Object[][] contents = {

			{ "APP_NAME", "ルールウィザード" },

			{ "APP_NAME_CRT_FILE", "ルールウィザード - {0}" },

			{ "HELP_TITLE", "ルールウィザードヘルプ" },

			{ "OK", "OK" },

			{ "CANCEL", "キャンセル" },

			{ "YES", "はい" },

			{ "NO", "いいえ" },

			{ "FILENAME_LABEL", "ファイル名:" },

			{ "FILE_FILTER_XML_EXT", "xml" },

			{ "FILE_FILTER_XML_DSC", "XML ファイル (*.xml)" },

			{ "FILE_FILTER_RULES_DSC", "Rules files" },

			{ "SUCCESS_MESSAGE", "成功 " },

			{ "ERROR_MESSAGE", "エラー " },

			{ "WARNING_MESSAGE", "警告" },

			{ "INFORMATION_MESSAGE", "インフォメーション" },

			{ "INFORMATION", "インフォメーション" },

			{ "QUESTION", "質問 " },

			{ "ERROR_SAVING_PARAMS", "カスタムパラメータを保存中にエラーが発生しました。\n "
					+ "エラーメッセージ: \"{0}\" " },

			{ "ERROR_SAVING_RULES", "ルールファイルを保存中にエラーが発生しました。\n "
					+ "エラーメッセージ: \"{0}\" " },

			{ "WIZ_NEXT", "次へ >" },

			{ "WIZ_PREVIOUS", "< 戻る" },

			{ "WIZ_OK", "完了" },

			{ "WIZ_CANCEL", "キャンセル" },

			{ "WIZ_HELP", "ヘルプ" },

			{ "RULE_WIZARD", "ルールウィザード" },

			{ "TIME_DURATION", "タイムアウト" },

			{ "DURATION", "期間" },

			{ "DEADLINE_DATE", "締切日" },

			{ "WARNING_TYPE_DURATION", "期間を入力してください。" },

			{ "WARNING_MESSAGE", "警告" },

			{ "WARNING_EMPTY_STRING", "フィールド \"{0}\" に入力してください。" },

			{ "WARNING_TYPE_VARNAME",
					" \"{0}\"　には文字で始まる名前を入力してください。" },

			{ "WARNING_TYPE_NUMBER", "　\"{0}\"には数値を入力してください。" },

			{ "AVAIL_ACTIONS", "有効なアクション" },

			{ "CURRENT_ACTIONS", "追加されたアクション" },

			{ "BTN_ADD", "追加" },

			{ "BTN_EDIT", "編集" },

			{ "BTN_REMOVE", "削除" },

			{ "SELECT", "選択" },

			{ "SEND_MAIL", "メール送信" },

			{ "CHANGE_PRIORITY", "優先度の変更" },

			{ "REASSIGN", "再割り当て" },

			{ "COMPLETE_WORKSTEP", "ワークステップの完了" },

			{ "LOW", "低" },

			{ "HIGH", "高" },

			{ "MEDIUM", "普通" },

			{ "CRITICAL", "critical" },

			{ "WARNING_THIS_ACTION_TWICE", "このアクションは1つしか許可されません。" },

			{ "WARNING_ATLEAST_ONE_ACTION", "少なくとも1つのアクションが必要です。" },

			{ "TO", "宛先          " },

			{ "FROM", "送信者     " },

			{ "SUBJECT", "件名 " },

			{ "SEND_MAIL_TITLE", "" },

			{ "SEND_MAIL_LONG_LABEL", "宛先 {0} へのメール送信" },

			{ "SELECT_INFORMATION",
					"メッセージに挿入される情報を選択してください。" },

			{ "EMAIL_DETAILS", "メールの詳細" },

			{ "DATASLOTS", "データスロット" },

			{ "PERFORMERS", "担当者" },

			{ "WARNING_SENDMAIL_TO", "宛先が指定されていません。" },

			{ "CHANGE_PRIORITY_TITLE", "" },

			{ "CHANGE_PRIORITY_LONG_LABEL", "優先度を {0} に変更" },

			{ "PRIORITY", "優先度" },

			{ "ONE_LEVEL_UP", "1つ上へ" },

			{ "ONE_LEVEL_DOWN", "1つ下へ" },

			{ "DATASLOTNAME", "データスロット名" },

			{ "VALUE", "値" },

			{ "COMPLETE_WS_LABEL",
					"このアクションはタイムアウト時にワークステップを完了させます。" },

			{ "REASSIGN_TITLE", "" },

			{ "REASSIGN_LONG_LABEL", "{0} に担当者を再割り当て" },

			{ "REASSIGN_TO", "再割り当て" },

			{ "SELECT_ASSIGNEE", "担当者の選択" },

			{ "WARNING_ASSIGNEE", "担当者を選択してください。" },

			{
					"WARNING_REASSIGN_CW",
					"ワークステップの完了が既に選択されています。再割り当ては有効でない可能性があります。\n"
							+ "続行しますか?" },

			{
					"WARNING_CW_REASSIGN",
					"再割り当てが既に選択されています。ワークステップの完了は再割り当てのアクションを無効にします。\n"
							+ "続行しますか?" },

			{ "ERROR_FILE_READ", "ファイル {0} の読み込み中エラー" },

			{ "ERROR_FILE_NOT_FOUND", "ファイル {0} が見つかりません。" },

			{ "ERROR_FILE_PARSE", "ファイル {0} の解析中エラー" },

			{ "WARNING_PT_FILE", "プロセステンプレートファイルを選択してください。" },

			{ "WARNING_RULE_FILE", "ルールファイルを選択してください。" },

			{ "WARNING_EXT_RULE_FILE", "ルールファイルは {0} の拡張子を持つ必要があります。" },

			{ "WARNING_BLANKS_RULE_FILE", "ファイル名は空白を含めません。" },

			{ "FILE_ALREADY_EXISTS", "ファイル {0} は既に存在します。上書きしますか?" },

			{ "WARNING_PATH_RULE_FILE",
					"ディレクトリ {0} が存在しません。他のディレクトリを選択してください。" },

			{ "CHOOSE_WORKSTEP", "プロセステンプレート {0} からワークステップの選択" },

			{ "ERR_CHOOSE_WORKSTEP", "ワークステップを選択してください。" },

			{ "ERR_ARG_NO_WORKSTEP", "引数エラー: ワークステップが選択されていません。" },

			{ "ERR_ARG_PROCESSTEMPLATE_NULL",
					"引数エラー: プロセステンプレート名が null です。" },

			{ "ERR_ARG_PROCESSTEMPLATE_CAST",
					"引数エラー:プロセステンプレートオブジェクトの引数を受け取っていません。" },

			{ "ERR_ARG_INDEX", "引数エラー: パラメータを認識するインデックスが境界を越えています。" },

			{ "PARSING_ERRORS", "テンプレート初期化エラー {0}:\n" },

			{ "SPECIFIC_PARSING_ERROR",
					"テンプレートの解析エラー {0} 行 {1}, 列 {2}: {3}\n" },

			{ "ERR_AT_LEAST_ONE_ATTR",
					"少なくとも1つの属性がnullでない値を持たなくてはいけません。: {0}" },

			{ "ERR_ATTR_NON_NULL", "属性 {0} は null ではいけません。" },

			{ "ERR_ATTR_INT", "属性 {0} はIntegerでなくてはいけません。" },

			{ "ERR_MACRO_NOT_FOUND", "マクロ {0} が見つかりません。" },

			{ "ERR_MACRO_TYPE_NOT_FOUND", "マクロタイプ {0} が見つかりません。" },

			{ "ERR_MACRO_COMPONENT_NOT_FOUND",
					"マクロタイプ {1} のマクロコンポーネント {0} が見つかりません。" },

			{ "ERR_REFERENCE_MISSING",
					"リファレンス {0} がマクロ {1} に見つかりません。" },

			{ "ERR_EXIT_NO_GUI", "ルールウィザードがエラー終了: {0}\n" },

			{ "SHORT_LABEL", "{0} を適用" },

			{ "SHORT_LABEL1", "{0} を {1} に適用" },

			{ "SHORT_LABEL2", "{1} から {0} を {2} に適用" },

			{ "BY_DEADLINE", "{0} まで" },

			{ "IN_DURATION", "{0} の間" },

			{ "WARNING_ENUM_DATA", "列挙された値を入力してください。" },

			{ "WARNING_NO_DUPS", "重複は許可されません。" },

			{ "SCALE_START", "開始" },

			{ "SCALE_END", "終了" },

			{ "SCALE_STEP", "ステップ" },

			{ "WARN_SCALE_NOT_NULL", "\"{0}\" に値を入力してください。" },

			{ "WARN_SCALE_STEP",
					"ステップは開始と終了の間隔よりも短くなければいけません。" },

			{ "WARN_SCALE_START_END", "開始と終了を同一にはできません。" },

			{ "WARN_SCALE_STEP_ZERO", "ステップは0にはできません。" },

			{ "WARN_AGGREGATE", "少なくとも1つのコンポーネントを追加してください。" },

			{ "WARN_SELECT", "{0} に値を入力してください。" },

			{
					"GENERIC_HELP",
					"<H1>ルールウィザード</H1> <b>戻る</b> や <b>次へ</b> ボタンを押すとウィザードのステップを移動します。<b>完了</b> ボタンを押すとカスタマイズされたルールが保存されます。" }

	};

	/**
	 * ListResourceBundle calls this on its first lookup and builds its own key map from the pairs.
	 */
	@Override
	public Object[][] getContents() {
		// The same static array is returned on every call rather than a copy.
		return contents;
	}

	{
		// The initializer block runs on every construction of this bundle, before any constructor
		// body, so each new instance repeats all the Labels.put calls below. The flag is read
		// once, before any label is registered, and is consulted only after the last put.
		boolean flag = ResourceManager.z;
		// Day names are keyed by three-letter lowercase English abbreviations under the calendar
		// prefix, from sun through sat.
		Labels.put("Designer.calendar.", "sun", "日曜日");
		Labels.put("Designer.calendar.", "mon", "月曜日");
		Labels.put("Designer.calendar.", "tue", "火曜日");
		Labels.put("Designer.calendar.", "wed", "水曜日");
		Labels.put("Designer.calendar.", "thu", "木曜日");
		Labels.put("Designer.calendar.", "fri", "金曜日");
		Labels.put("Designer.calendar.", "sat", "土曜日");
		// Month names use the same prefix with keys jan through dec, mapped to the numbered
		// Japanese forms 1月 to 12月.
		Labels.put("Designer.calendar.", "jan", "1月");
		Labels.put("Designer.calendar.", "feb", "2月");
		Labels.put("Designer.calendar.", "mar", "3月");
		Labels.put("Designer.calendar.", "apr", "4月");
		Labels.put("Designer.calendar.", "may", "5月");
		Labels.put("Designer.calendar.", "jun", "6月");
		Labels.put("Designer.calendar.", "jul", "7月");
		Labels.put("Designer.calendar.", "aug", "8月");
		Labels.put("Designer.calendar.", "sep", "9月");
		Labels.put("Designer.calendar.", "oct", "10月");
		Labels.put("Designer.calendar.", "nov", "11月");
		Labels.put("Designer.calendar.", "dec", "12月");
		// The duration pattern takes five arguments in order: days, hours, minutes, seconds, then
		// a trailing {4}. With 1, 2, 3 and 4 for the first four, the text reads "1 日 2 時 3 分 4 秒",
		// followed by whatever fills {4}.
		Labels.put("Designer.duration.", "value", "{0} 日 {1} 時 {2} 分 {3} 秒 {4}");
		// This is the parenthesized business-time text under the duration prefix. The checkbox
		// entry further down carries the same words without parentheses.
		Labels.put("Designer.duration.", "business_time", "(就業時間)");
		// These are single-character unit names for the separate day, hour, minute and second
		// input fields.
		Labels.put("Designer.field.", "days", "日");
		Labels.put("Designer.field.", "hours", "時");
		Labels.put("Designer.field.", "minutes", "分");
		Labels.put("Designer.field.", "seconds", "秒");
		Labels.put("Designer.checkbox.", "business_time", "就業時間");
		// This runs only after every label has been registered. When the flag is false, the
		// ParsedObject field is left unchanged.
		if (flag) {
			// The static int is copied into a local, incremented, and written back, so a stored 4
			// becomes 5.
			int i = ParsedObject.z;
			i++;
			ParsedObject.z = i;
		}
	}
}
