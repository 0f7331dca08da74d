package app.files2;

/**
 * Fields are static but not final, so they are not constant expressions. They cannot serve as
 * switch case labels, and a reassignment anywhere changes them for every reader.
 */
public abstract class DimenIds {
    /**
     * The digits in a name like _14_ are not its value; _14_ holds 2131099648.
     */
    public static int _14_ = 2131099648;
    public static int _16_ = 2131099649;
    public static int _18_ = 2131099650;
    public static int _20_ = 2131099651;
    public static int _25_ = 2131099652;
    public static int _35_ = 2131099653;
    public static int _38_ = 2131099654;
    public static int _40_ = 2131099655;
    public static int _45_ = 2131099656;
    public static int _48_ = 2131099657;
    public static int _50_ = 2131099658;
    public static int _65_ = 2131099659;
    public static int _90_ = 2131099660;
    /**
     * Values are not contiguous: abarmin is 2131099662 but activity_horizontal_margin is
     * 2131099744, so no id can be reached by an offset from another.
     */
    public static int abarmax = 2131099661;
    public static int abarmin = 2131099662;
    public static int activity_horizontal_margin = 2131099744;
    public static int activity_vertical_margin = 2131099745;
    public static int design_snackbar_padding_vertical = 2131099799;
    public static int design_snackbar_padding_vertical_2lines = 2131099800;
    public static int diagMarginHor = 2131099807;
    public static int diagMarginVer = 2131099808;
    public static int dictitle = 2131099809;
    public static int dtcover = 2131099812;
    public static int dtcoverL = 2131099813;
    public static int fileinfo_text_size = 2131099817;
    public static int filename_text_size = 2131099818;
    public static int framew = 2131099819;
    public static int framew1 = 2131099820;
    public static int image_padding = 2131099828;
    public static int item_height = 2131099829;
    public static int lvsubtextsize = 2131099833;
    public static int lvtextsize = 2131099834;
    public static int msv_size_remove_icon = 2131100253;
    public static int padding_16dp = 2131100466;
    public static int search_height = 2131100467;
    public static int search_text_size = 2131100468;
    public static int section_div_height = 2131100469;
    public static int seek_bar_thickness = 2131100470;
    public static int seek_bar_thumb_size = 2131100471;
    public static int sz_handle = 2131100473;
    public static int sz_valve = 2131100474;
    public static int tool_shape_corner = 2131100475;
}
