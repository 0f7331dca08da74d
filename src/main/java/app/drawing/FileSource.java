/*
 * Filters the controller's bookmark list by title. It stores the result on the controller and
 * shows it in the bookmark fragment when one is attached.
 */
package app.drawing;

import backpress.BackPressHelper;

import com.pdfium.PdfDocument;
import com.velvera.evvavo.fragment.BookmarkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark list's source: filters the document's bookmarks by title and shows the result.
 */
public final class FileSource {
    public final BackPressHelper controller;

    public FileSource(BackPressHelper controller) {
        this.controller = controller;
    }

    /** Shows the bookmarks whose title holds text (lower case); an empty text shows them all. */
    public void filter(String text) {
        // Missing bookmarks are treated as an empty list, so the filter then stores and shows an
        // empty result.
        List all = controller.bookmarks == null ? new ArrayList<>() : (List) controller.bookmarks;
        ArrayList filtered = new ArrayList<>();
        for (Object item : all) {
            PdfDocument.Bookmark bookmark = (PdfDocument.Bookmark) item;
            // Only the title is lower-cased, so text must already be lower case. For example,
            // "intro" matches "Intro Page", but "Intro" matches nothing. A bookmark with a null
            // title is kept only when text is null or empty.
            if (text == null || text.isEmpty()
                    || (bookmark.title != null && bookmark.title.toLowerCase().contains(text))) {
                filtered.add(bookmark);
            }
        }
        // Stored before it is shown, so the controller keeps the result even when no fragment is
        // attached.
        controller.filteredBookmarks = filtered;
        if (controller.bookmarkFragment != null) {
            ((BookmarkFragment) controller.bookmarkFragment).showBookmarks(filtered);
        }
    }
}
