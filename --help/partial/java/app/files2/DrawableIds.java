package app.files2;

/**
 * Holder of static, non-final int fields. It is abstract so it is never instantiated directly,
 * though a subclass could be. Because the fields are not final, their values are read at run time
 * rather than copied into callers, and they cannot be used as case labels in a switch.
 */
public abstract class DrawableIds {
	/**
	 * Fields are listed in name order, and values rise strictly with it, so each value appears
	 * once in this class.
	 */
	public static int bg_bottomsheetdialog = 2131165324;
	public static int bookmark_search_background = 2131165325;
	public static int btn_rename_icon_selector = 2131165334;
	public static int btn_text_color_selector = 2131165335;
	public static int button_states = 2131165336;
	public static int checkbox = 2131165337;
	public static int circle_selected_indicator = 2131165338;
	public static int clear = 2131165339;
	public static int clear_recent_files = 2131165340;
	/**
	 * The four default_scroll_handle entries take consecutive values 2131165360 to 2131165363, in
	 * the order bottom, left, right, top.
	 */
	public static int default_scroll_handle_bottom = 2131165360;
	public static int default_scroll_handle_left = 2131165361;
	public static int default_scroll_handle_right = 2131165362;
	public static int default_scroll_handle_top = 2131165363;
	public static int delete = 2131165364;
	public static int drag_handle_shape = 2131165370;
	public static int failed = 2131165371;
	public static int folder_icon = 2131165372;
	public static int ic_about = 2131165375;
	public static int ic_all_results = 2131165376;
	public static int ic_back = 2131165378;
	public static int ic_back_previous_folder = 2131165379;
	public static int ic_bookmark = 2131165380;
	public static int ic_close = 2131165389;
	public static int ic_collapse = 2131165390;
	public static int ic_continuous_page = 2131165391;
	public static int ic_customer_service = 2131165392;
	public static int ic_edit_calibrate = 2131165393;
	public static int ic_edit_cloudline = 2131165394;
	public static int ic_edit_dimline = 2131165395;
	public static int ic_edit_folding = 2131165396;
	public static int ic_edit_measure = 2131165397;
	public static int ic_edit_measure_rect = 2131165398;
	public static int ic_edit_pens = 2131165399;
	public static int ic_edit_polyline = 2131165400;
	public static int ic_edit_property = 2131165401;
	public static int ic_edit_shapes = 2131165402;
	public static int ic_edit_text = 2131165403;
	public static int ic_edit_unfolding = 2131165404;
	public static int ic_expansion = 2131165405;
	public static int ic_hide_comment = 2131165406;
	public static int ic_last_result = 2131165408;
	public static int ic_launcher_background = 2131165409;
	public static int ic_launcher_foreground = 2131165410;
	public static int ic_leave_for = 2131165411;
	public static int ic_leave_for_pc = 2131165412;
	public static int ic_more_option_horizon = 2131165416;
	public static int ic_more_option_vertical = 2131165417;
	public static int ic_next_result = 2131165422;
	public static int ic_no_bookmarks = 2131165423;
	public static int ic_no_documents = 2131165424;
	public static int ic_open_document_management = 2131165425;
	public static int ic_open_file = 2131165426;
	public static int ic_pdf_file = 2131165427;
	public static int ic_qa = 2131165428;
	/**
	 * Enabled and disabled forms are separate fields: ic_redo is 2131165429 and ic_redo_disable is
	 * 2131165430. The same holds for ic_undo and ic_undo_disable.
	 */
	public static int ic_redo = 2131165429;
	public static int ic_redo_disable = 2131165430;
	public static int ic_rename_disable = 2131165431;
	public static int ic_save_as = 2131165432;
	public static int ic_save_file = 2131165433;
	public static int ic_scan_setting = 2131165434;
	public static int ic_scan_setting_checked = 2131165435;
	public static int ic_screen_switch = 2131165436;
	public static int ic_search_text = 2131165438;
	public static int ic_selected = 2131165439;
	public static int ic_share = 2131165440;
	public static int ic_show_comment = 2131165441;
	public static int ic_single_page = 2131165442;
	public static int ic_text_select_handle = 2131165443;
	public static int ic_text_select_handle_left = 2131165444;
	public static int ic_text_select_handle_right = 2131165445;
	public static int ic_thumbnail = 2131165446;
	public static int ic_tip_wizard = 2131165447;
	public static int ic_undo = 2131165448;
	public static int ic_undo_disable = 2131165449;
	public static int launcher_landscape = 2131165450;
	public static int launcher_portrait = 2131165451;
	public static int message_dialog_background = 2131165474;
	public static int move = 2131165475;
	/**
	 * A gap follows move (2131165475) before new_folder (2131165514), so values here cannot be
	 * derived from a neighbour by adding one.
	 */
	public static int new_folder = 2131165514;
	public static int open = 2131165528;
	public static int page_indicator_frame = 2131165529;
	public static int pcl = 2131165530;
	public static int rectangle_button = 2131165531;
	public static int remove_from_recent = 2131165532;
	public static int rename = 2131165533;
	public static int round_button = 2131165534;
	public static int search = 2131165535;
	public static int search_background = 2131165536;
	public static int search_none_file = 2131165537;
	public static int select = 2131165538;
	public static int shape_circle_fill = 2131165539;
	public static int shape_circle_selected = 2131165540;
	public static int shape_circle_selector = 2131165541;
	public static int shape_corner = 2131165542;
	public static int shape_corner_opacity = 2131165543;
	public static int tool_icon_selector = 2131165545;
	public static int tool_top_icon_selector = 2131165546;
	public static int triangle_vector = 2131165549;
	public static int user = 2131165550;
}
