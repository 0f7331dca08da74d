package app.sheet;

import menus.ItemSelectionListener;

/** The item handler of the viewer's more-options sheet. */
public interface StyleSink extends ItemSelectionListener {
}
