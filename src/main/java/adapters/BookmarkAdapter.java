/*
 * RecyclerView adapter shared by two lists: bookmarks and search matches, chosen per row by the
 * item's class. It keeps a single selectedPosition. A tap moves that highlight, rebinds the old
 * and the new row, and then passes the position to clickListener when clickListener is a
 * RowClickListener. A listener of any other type, or null, leaves the tap as a highlight only.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.standin.RowClickListener;
import androidx.recyclerview.widget.RecyclerView;

import app.files2.LayoutIds;
import app.files2.ViewIds;
import com.pdfium.PdfDocument;
import search.SearchRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the bookmark list (outline entries: title and page) and of the search result list
 * (matches: the text around them and the page). A tap marks the row with selectedColor and
 * tells clickListener the row's position (onPageSelected).
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Holder> {

    /**
     * View type values returned by getItemViewType and read back in onCreateViewHolder to choose
     * the row layout.
     */
    private static final int TYPE_BOOKMARK = 0;
    private static final int TYPE_MATCH = 1;

    /**
     * Raw list that may hold both kinds. Any item that is not a SearchRecordItem is cast to
     * PdfDocument.Bookmark, so any other type throws in onBindViewHolder.
     */
    public List items = new ArrayList<>();
    public Object clickListener;
    public int selectedColor;
    /**
     * -1 means that no row is highlighted.
     */
    public int selectedPosition = -1;

    public BookmarkAdapter() {
    }

    public BookmarkAdapter(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView page;

        Holder(View view, int titleId, int pageId) {
            super(view);
            title = view.findViewById(titleId);
            page = view.findViewById(pageId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A match row uses search_text_item and a bookmark row uses bookmark_item. Both fill the
        // same Holder, with different view ids.
        return items.get(position) instanceof SearchRecordItem ? TYPE_MATCH : TYPE_BOOKMARK;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MATCH) {
            return new Holder(inflater.inflate(LayoutIds.search_text_item, parent, false), ViewIds.itemText, ViewIds.pageNumber);
        }
        return new Holder(inflater.inflate(LayoutIds.bookmark_item, parent, false), ViewIds.bookmarkTitle, ViewIds.bookmarkPage);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof SearchRecordItem) {
            SearchRecordItem match = (SearchRecordItem) item;
            holder.title.setText(match.context);
            // Pages are shown from 1: pageIndex 0 displays "1".
            holder.page.setText(String.valueOf(match.pageIndex + 1));
        } else {
            PdfDocument.Bookmark bookmark = (PdfDocument.Bookmark) item;
            holder.title.setText(bookmark.title);
            // A negative pageIdx leaves the page blank. A bookmark with pageIdx 4 shows "5".
            holder.page.setText(bookmark.pageIdx >= 0 ? String.valueOf(bookmark.pageIdx + 1) : "");
        }
        // Colour 0 is transparent. Setting the colour on every bind clears a highlight left on a
        // recycled row.
        holder.itemView.setBackgroundColor(position == selectedPosition ? selectedColor : 0);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound one, because rows may have
            // moved since binding. A row that is being removed or is waiting for layout reports
            // NO_POSITION and is ignored.
            int at = holder.getAbsoluteAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // Rebinding the old and the new row repaints both. The old row loses the selectedColor
            // background and the tapped row gains it.
            int old = selectedPosition;
            selectedPosition = at;
            notifyItemChanged(old);
            notifyItemChanged(at);
            if (clickListener instanceof RowClickListener) {
                ((RowClickListener) clickListener).onPageSelected(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty.
        return items == null ? 0 : items.size();
    }
}
