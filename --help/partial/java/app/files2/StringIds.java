package app.files2;

/** Resource ids of the app's strings. */
public abstract class StringIds {
    /**
     * Each value is an Android resource id for calls such as Context.getString or
     * Resources.getText. It must match the resource table built into the app. An id that no longer
     * matches resolves to another string or throws Resources.NotFoundException. The fields are
     * static but not final, so they are not compile-time constants. They cannot serve as switch
     * case labels, and a read returns whatever value was last assigned.
     */
    public static int about = 2131886107;
    public static int add_draw_with_pen_prompt = 2131886108;
    public static int add_rect_coloud_prompt = 2131886109;
    public static int add_text = 2131886110;
    public static int add_text_prompt = 2131886111;
    public static int again_for_exit = 2131886112;
    public static int agree = 2131886113;
    /**
     * Ids rise with the names in sorted order but skip numbers; this one is two above agree's. An
     * id therefore cannot be derived from its neighbour and must be read by name.
     */
    public static int app_name = 2131886115;
    public static int bookmark = 2131886117;
    public static int browser_not_found = 2131886124;
    public static int cancel = 2131886132;
    public static int clear = 2131886136;
    public static int clear_recent_files = 2131886137;
    public static int color = 2131886139;
    public static int confirm_delete_file = 2131886158;
    public static int confirm_delete_folder = 2131886159;
    public static int confirm_save = 2131886160;
    public static int confirmed = 2131886161;
    public static int confirmed_clear_recent_files = 2131886162;
    public static int continuous_page = 2131886163;
    public static int copy = 2131886164;
    public static int create_folder_fail_info = 2131886165;
    public static int customer_service = 2131886166;
    /**
     * Like the other fields ending in _link, this holds a string resource id, not the link text
     * itself; resolve it before use.
     */
    public static int customer_service_link = 2131886167;
    public static int delete = 2131886168;
    public static int delete_directory_failed = 2131886169;
    public static int delete_file = 2131886170;
    public static int delete_file_fail_info = 2131886171;
    public static int delete_folder = 2131886172;
    public static int determine = 2131886174;
    public static int device_data_link = 2131886175;
    public static int disagree_and_exit = 2131886176;
    public static int edit = 2131886177;
    public static int edit_text = 2131886178;
    public static int extract_failed = 2131886182;
    public static int extract_finish = 2131886183;
    public static int file_explorer_not_found = 2131886186;
    public static int file_input_password = 2131886187;
    public static int file_name_duplicated = 2131886188;
    public static int file_not_exist = 2131886189;
    public static int file_not_prepared = 2131886190;
    public static int goto_autorize = 2131886191;
    public static int goto_page = 2131886192;
    public static int goto_setting = 2131886193;
    public static int have_selected = 2131886194;
    public static int hide_comment = 2131886196;
    public static int home = 2131886197;
    public static int info = 2131886199;
    public static int info_guide = 2131886200;
    public static int info_guide_content = 2131886201;
    public static int input_page_index = 2131886202;
    public static int invalid_page_number = 2131886203;
    public static int it_the_first_one = 2131886204;
    public static int it_the_last_one = 2131886205;
    public static int latest_version = 2131886207;
    public static int less_than_characters = 2131886208;
    public static int line_width = 2131886209;
    public static int loading = 2131886210;
    public static int local_files = 2131886211;
    public static int login_icon = 2131886212;
    public static int look_user_privacy = 2131886213;
    public static int more_option = 2131886252;
    public static int move = 2131886253;
    public static int moveTo = 2131886254;
    public static int moveToHere = 2131886255;
    public static int move_file_fail = 2131886256;
    public static int move_file_info = 2131886257;
    public static int move_file_same_name = 2131886258;
    public static int move_file_success = 2131886259;
    public static int my = 2131886322;
    public static int named_faild_because_of_specific_symbol = 2131886323;
    public static int new_folder = 2131886326;
    public static int no_documents = 2131886327;
    public static int no_network = 2131886328;
    public static int none_bookmark = 2131886329;
    public static int official_link = 2131886330;
    public static int open = 2131886331;
    public static int open_error_no_permission = 2131886332;
    public static int open_error_not_support = 2131886333;
    public static int open_link_failed = 2131886334;
    public static int open_pdf_error = 2131886335;
    public static int permission_info = 2131886341;
    public static int print = 2131886342;
    public static int privacy_policy = 2131886343;
    public static int privacy_policy_link = 2131886344;
    public static int progress_content_do_not_exit = 2131886345;
    public static int progress_title_extracting_pdf = 2131886346;
    public static int property_settings = 2131886347;
    public static int qa = 2131886348;
    public static int qa_link = 2131886349;
    public static int recent_files = 2131886350;
    public static int redo = 2131886351;
    public static int remove = 2131886352;
    public static int rename = 2131886353;
    public static int rename_file = 2131886354;
    public static int rename_file_fail_info = 2131886355;
    public static int rendering = 2131886356;
    public static int revoke = 2131886357;
    public static int revoke_and_exit = 2131886358;
    public static int revoke_privacy_info = 2131886359;
    public static int save = 2131886360;
    public static int save_as = 2131886361;
    public static int save_dir_not_exist = 2131886362;
    public static int save_failed = 2131886363;
    public static int save_file = 2131886364;
    public static int save_success = 2131886365;
    public static int saving = 2131886366;
    public static int scan_settings = 2131886367;
    public static int screen_switch = 2131886368;
    public static int search = 2131886369;
    public static int search_in_pdf = 2131886370;
    public static int search_none_file = 2131886372;
    public static int search_text_result_count = 2131886373;
    public static int select = 2131886377;
    public static int select_all = 2131886378;
    public static int select_browser = 2131886379;
    public static int select_file = 2131886380;
    public static int select_one_file = 2131886381;
    public static int seletc_none = 2131886382;
    public static int share = 2131886383;
    public static int share_file = 2131886384;
    public static int share_file_error = 2131886385;
    public static int show_comment = 2131886386;
    public static int single_page = 2131886389;
    public static int text_copied = 2131886391;
    public static int text_height = 2131886392;
    public static int thumbnail = 2131886393;
    public static int tip_wizard = 2131886394;
    public static int today = 2131886395;
    public static int undo = 2131886396;
    public static int unrevoke = 2131886397;
    public static int unsave = 2131886398;
    public static int unzip_file = 2131886399;
    public static int update = 2131886400;
    public static int user_agreement = 2131886401;
    public static int user_agreement_link = 2131886402;
    public static int version_number = 2131886403;
    public static int websites = 2131886404;
    public static int withdrawal_privacy_policy = 2131886405;
    public static int yesterday = 2131886406;
}
