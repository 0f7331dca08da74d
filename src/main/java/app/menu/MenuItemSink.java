package app.menu;

/** A menu item that a hover or close concerns. */
public interface MenuItemSink {
}
