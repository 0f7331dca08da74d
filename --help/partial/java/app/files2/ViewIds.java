package app.files2;

/**
 * Static, non-final id fields in an abstract class, so it cannot be instantiated directly. Not
 * being final, none is a compile-time constant: code branching on these ids needs if/else chains
 * rather than switch cases. An assignment anywhere in the program changes the id seen by all later
 * code.
 */
public abstract class ViewIds {
	/**
	 * Order is by character code, so capitalized names such as CheckStateContinuous and QAFragment
	 * come before lowercase about. Values rise in that same order.
	 */
	public static int CheckStateContinuous = 2131230724;
	public static int CheckStateSingle = 2131230725;
	public static int QAFragment = 2131230729;
	public static int about = 2131230737;
	public static int aboutFragment = 2131230738;
	public static int aboutPrivacyPolicy = 2131230739;
	public static int aboutToPrivacy = 2131230740;
	public static int aboutToUserAgreement = 2131230741;
	public static int aboutUserAgreement = 2131230742;
	public static int aboutVersion = 2131230743;
	public static int aboutVersionNumberView = 2131230744;
	public static int aboutWebsites = 2131230745;
	/**
	 * Values skip ranges, such as aboutWebsites at 2131230745 then accountButton at 2131230780, so
	 * ids cannot be computed by an offset from a neighbour.
	 */
	public static int accountButton = 2131230780;
	public static int accountFragment = 2131230781;
	public static int accountRoot = 2131230782;
	public static int accountToAbout = 2131230783;
	public static int accountToQA = 2131230784;
	public static int accountToolbarTitle = 2131230785;
	public static int accountTopToolbar = 2131230786;
	public static int accountVersionNumberView = 2131230787;
	public static int account_nav_graph = 2131230788;
	public static int allPositions = 2131230817;
	public static int backBtn = 2131230832;
	public static int bookmarkCancel = 2131230839;
	public static int bookmarkExpandIcon = 2131230840;
	public static int bookmarkList = 2131230841;
	public static int bookmarkPage = 2131230842;
	public static int bookmarkPanel = 2131230843;
	public static int bookmarkSearch = 2131230844;
	public static int bookmarkTitle = 2131230845;
	public static int bottomBtns = 2131230847;
	public static int buttonContainer = 2131230852;
	/**
	 * Because color10 to color12 sort between color1 and color2, the numbers in these names do not
	 * follow the values: color2 is 2131230880, above color12 at 2131230879.
	 */
	public static int color1 = 2131230876;
	public static int color10 = 2131230877;
	public static int color11 = 2131230878;
	public static int color12 = 2131230879;
	public static int color2 = 2131230880;
	public static int color3 = 2131230881;
	public static int color4 = 2131230882;
	public static int color5 = 2131230883;
	public static int color6 = 2131230884;
	public static int color7 = 2131230885;
	public static int color8 = 2131230886;
	public static int color9 = 2131230887;
	public static int color_container = 2131230888;
	public static int commentView = 2131230889;
	public static int container_placeholder_bottom = 2131230894;
	public static int container_placeholder_full = 2131230895;
	public static int container_placeholder_right = 2131230896;
	public static int content_container = 2131230899;
	public static int continuous_page_layout = 2131230902;
	public static int currentPage = 2131230907;
	public static int currentPath = 2131230908;
	public static int customDialogTitle = 2131230911;
	public static int customService = 2131230913;
	public static int deleteFileAlertDialogList = 2131230921;
	public static int docSelection = 2131230937;
	public static int drag_handle = 2131230946;
	public static int drawingViewRoot = 2131230947;
	/**
	 * The three edit_panel ids are consecutive, 2131230954 to 2131230956, in the order del,
	 * editText, property.
	 */
	public static int edit_panel_del = 2131230954;
	public static int edit_panel_editText = 2131230955;
	public static int edit_panel_property = 2131230956;
	public static int error_text = 2131230965;
	public static int fileIcon = 2131230970;
	public static int fileListView = 2131230971;
	public static int fileName = 2131230972;
	public static int fileSelectCheckBox = 2131230973;
	public static int fileSize = 2131230974;
	public static int fileViewPager = 2131230975;
	public static int foldUnfoldIcon = 2131230988;
	public static int folderPickerBack = 2131230989;
	public static int folderPickerClose = 2131230990;
	public static int folderPickerCurrentPath = 2131230991;
	public static int folderPickerNewBtn = 2131230992;
	public static int folderPickerTopBar = 2131230993;
	public static int folder_name_input = 2131230994;
	/**
	 * guideline, guideline3 and guideline4 are consecutive values, 2131231007 to 2131231009.
	 */
	public static int guideline = 2131231007;
	public static int guideline3 = 2131231008;
	public static int guideline4 = 2131231009;
	public static int homeMoreBtn = 2131231015;
	public static int homeViewClearRecentFiles = 2131231016;
	public static int homeViewMoreSelect = 2131231017;
	public static int homeViewSelectionBottomBar = 2131231018;
	public static int homeViewSelectionCancelBtn = 2131231019;
	public static int homeViewSelectionCount = 2131231020;
	public static int homeViewSelectionDelete = 2131231021;
	public static int homeViewSelectionMove = 2131231022;
	public static int homeViewSelectionRename = 2131231023;
	public static int homeViewSelectionSelectAllBtn = 2131231024;
	public static int homeViewSelectionShare = 2131231025;
	public static int homeViewSelectionTopBar = 2131231026;
	public static int homeviewContainer = 2131231027;
	/**
	 * These are distinct from CheckStateContinuous and CheckStateSingle (2131230724, 2131230725),
	 * even though the names pair up.
	 */
	public static int imageButtonContinuous = 2131231037;
	public static int imageButtonSingle = 2131231038;
	public static int infoAgree = 2131231043;
	public static int infoDisagree = 2131231044;
	public static int infoGudie = 2131231045;
	public static int infoGudieContainer = 2131231046;
	public static int input_dialog_title = 2131231047;
	public static int input_layout = 2131231048;
	public static int itemText = 2131231052;
	public static int iv_file_icon = 2131231054;
	public static int iv_menu_icon = 2131231055;
	public static int lastPosition = 2131231059;
	public static int line_width_layout = 2131231067;
	public static int line_width_titile = 2131231068;
	public static int ll_search_container = 2131231072;
	public static int localFileList = 2131231073;
	public static int lookUserPrivacy = 2131231075;
	public static int mainToolBar = 2131231078;
	public static int menu_content = 2131231104;
	public static int menu_copy = 2131231105;
	public static int menu_item_commentVisiable = 2131231106;
	public static int menu_item_moreOption = 2131231107;
	public static int menu_item_redo = 2131231108;
	public static int menu_item_root = 2131231109;
	public static int menu_item_searchText = 2131231110;
	public static int menu_item_undo = 2131231111;
	public static int menu_share = 2131231112;
	public static int messageDialogPanel = 2131231114;
	public static int messageView = 2131231115;
	public static int moreButton = 2131231124;
	public static int moveToBtn = 2131231126;
	public static int nav_host_fragment = 2131231152;
	public static int navigationLayout = 2131231154;
	/**
	 * negative_button, neutral_button and positive_button are three separate ids: 2131231162,
	 * 2131231163 and 2131231218.
	 */
	public static int negative_button = 2131231162;
	public static int neutral_button = 2131231163;
	public static int newFolder = 2131231167;
	public static int nextPosition = 2131231168;
	public static int noDocumentInfo = 2131231169;
	public static int noneBookmark = 2131231173;
	public static int openDocumentManagmentBtn = 2131231182;
	public static int pageCount = 2131231201;
	public static int pageNumber = 2131231202;
	public static int pathBar = 2131231210;
	public static int pcImage = 2131231212;
	public static int pdfView = 2131231213;
	public static int positive_button = 2131231218;
	public static int privacyFragment = 2131231221;
	public static int privacyPolicyWebView = 2131231222;
	public static int promptText = 2131231225;
	public static int promptTextContainer = 2131231226;
	public static int qaCommunity = 2131231227;
	public static int qaWebView = 2131231228;
	public static int radioGroup1 = 2131231230;
	public static int radioGroup2 = 2131231231;
	public static int recentFileList = 2131231233;
	public static int revokeBtn = 2131231237;
	public static int rv_menu_items = 2131231245;
	public static int scan_setting_back = 2131231250;
	public static int scan_setting_title = 2131231251;
	public static int searchResultLayoutRoot = 2131231258;
	public static int searchResultList = 2131231259;
	public static int searchResultTotal = 2131231260;
	public static int searchViewCancelBtn = 2131231261;
	public static int search_box = 2131231264;
	public static int search_file_list = 2131231268;
	public static int search_none_hint = 2131231271;
	public static int search_result_panel = 2131231273;
	public static int searchingProgressBar = 2131231276;
	public static int seekbar_line_width = 2131231277;
	public static int seekbar_text_height = 2131231278;
	public static int selectFileList = 2131231279;
	public static int single_page_layout = 2131231290;
	public static int splashImg = 2131231303;
	/**
	 * spliter1, spliter2, splitter, splitter1 and splitter2 are five different fields with five
	 * values, so the spelling decides which id is used.
	 */
	public static int spliter1 = 2131231306;
	public static int spliter2 = 2131231307;
	public static int splitter = 2131231308;
	public static int splitter1 = 2131231309;
	public static int splitter2 = 2131231310;
	public static int subToolBar = 2131231327;
	public static int tab_layout = 2131231332;
	public static int tab_panel = 2131231333;
	public static int text_height_layout = 2131231354;
	public static int text_height_title = 2131231355;
	public static int text_input_editText = 2131231356;
	public static int text_input_layout = 2131231359;
	public static int title = 2131231368;
	public static int titleView = 2131231370;
	public static int toolBarContainer = 2131231373;
	/**
	 * The toolEdit ids run consecutively from 2131231374 to 2131231378 in name order: Measure,
	 * Pens, Property, Shapes, Text.
	 */
	public static int toolEditMeasure = 2131231374;
	public static int toolEditPens = 2131231375;
	public static int toolEditProperty = 2131231376;
	public static int toolEditShapes = 2131231377;
	public static int toolEditText = 2131231378;
	public static int topPanel = 2131231380;
	public static int topTitleContainer = 2131231381;
	public static int topToolbar = 2131231382;
	public static int triangle_iv = 2131231392;
	public static int tv_file_name = 2131231393;
	public static int tv_line_width_value = 2131231394;
	public static int tv_menu_title = 2131231395;
	public static int tv_modify_time = 2131231396;
	public static int tv_text_height_value = 2131231397;
	public static int updateBtn = 2131231402;
	public static int userAgreementWebView = 2131231404;
	public static int useragreementFragment = 2131231405;
	public static int viewPanel = 2131231407;
}
