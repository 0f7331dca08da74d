package app.files2;

public abstract class MenuIds {
    public static int home_view_more_menu = 2131558400;
    /**
     * Consecutive with home_view_more_menu: 2131558400 plus one.
     */
    public static int menu_top_toolbar = 2131558401;
}
