package app.menus;

/** An AppCompat menu, as a framework menu wrapper shows it. */
public class MenuModel {
}
