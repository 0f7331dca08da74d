package app.files2;

/**
 * Same pattern as the other id holders: static, non-final ints in an abstract class. Each value is
 * read at run time and is not a constant expression usable as a case label.
 */
public abstract class LayoutIds {
	public static int activity_account = 2131427356;
	public static int activity_drawing_view = 2131427357;
	public static int activity_extract = 2131427358;
	public static int activity_folder_picker = 2131427359;
	public static int activity_splash = 2131427360;
	public static int bookmark_item = 2131427361;
	public static int bottom_sheet_setting = 2131427362;
	public static int comment_edit_panel = 2131427363;
	public static int custom_menu_item = 2131427365;
	public static int custom_simple_list_item = 2131427366;
	public static int delete_file_alertdialog = 2131427367;
	/**
	 * After delete_file_alertdialog at 2131427367, the next value is 2131427383, so layout ids are
	 * not a contiguous run.
	 */
	public static int dialog_info_guide = 2131427383;
	public static int edit_text = 2131427384;
	/**
	 * file_item and file_item_selection are distinct ids, 2131427385 and 2131427386.
	 */
	public static int file_item = 2131427385;
	public static int file_item_selection = 2131427386;
	public static int fragment_about = 2131427387;
	public static int fragment_account = 2131427388;
	public static int fragment_bookmark = 2131427389;
	public static int fragment_local_files = 2131427390;
	public static int fragment_privacy = 2131427391;
	public static int fragment_qa = 2131427392;
	public static int fragment_recent_files = 2131427393;
	public static int fragment_search_text_result = 2131427394;
	public static int fragment_useragreement = 2131427395;
	public static int homeview_container = 2131427396;
	public static int homeview_main = 2131427397;
	public static int homeview_selection = 2131427398;
	public static int input_dialog = 2131427401;
	public static int layout_drag_handle = 2131427402;
	public static int menu_popup_text_selection = 2131427422;
	public static int message_dialog = 2131427423;
	public static int page_indicator = 2131427462;
	public static int property_edit_panel = 2131427463;
	public static int scan_setting = 2131427464;
	public static int search_text_item = 2131427465;
	public static int search_text_navigation = 2131427466;
	public static int tool_bar_main = 2131427471;
	public static int tool_bar_sub = 2131427472;
}
