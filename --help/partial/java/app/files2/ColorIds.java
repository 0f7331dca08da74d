package app.files2;

/**
 * Abstract only so it cannot be instantiated directly. Every field is static and non-final, so any
 * code may reassign it, and later readers see the new value.
 */
public abstract class ColorIds {
	/**
	 * Fields are declared in name order, and values rise down the list, from 2131034139 here to
	 * 2131034891 for white_transparent.
	 */
	public static int alptha_0 = 2131034139;
	public static int background_color = 2131034142;
	public static int black = 2131034147;
	public static int bookmark_search_background = 2131034148;
	public static int bottomsheetdialog_background = 2131034149;
	public static int brand = 2131034150;
	public static int brand70 = 2131034151;
	public static int brand_transparent = 2131034152;
	public static int content = 2131034178;
	public static int disable_color = 2131034221;
	public static int file_list_bg = 2131034224;
	public static int gray_color = 2131034227;
	public static int heightlight_color = 2131034228;
	public static int hint_text_color = 2131034231;
	public static int menu_color = 2131034801;
	public static int menu_text_color = 2131034802;
	public static int page_indicator_color = 2131034860;
	public static int pdfview_background = 2131034861;
	public static int property_text_color = 2131034870;
	public static int read_only = 2131034871;
	public static int search_result_color = 2131034874;
	public static int search_selected_color = 2131034875;
	public static int selected_text_color = 2131034880;
	public static int toptoolbar_background = 2131034889;
	public static int white = 2131034890;
	public static int white_transparent = 2131034891;
}
