/*
 * One callback, given the tapped entry's MenuItemData.
 */
package menus;

import com.velvera.evvavo.data.MenuItemData;

/**
 * Told which action-sheet entry was tapped.
 */
public interface ItemSelectionListener {
    void onItemSelected(MenuItemData item);
}
