/*
 * Exposes only dismiss, with no arguments and no result.
 */
package dialogs;

/** The file action sheet, as the sheet's item handler dismisses it. */
public interface ItemMenuPopup {

    void dismiss();
}
