/*
 * RecyclerView adapter for every file list in the app. Its rows come from a raw list of LocalFile.
 * A tap on a row goes to itemListener, or failing that to clickListener. The overflow button goes
 * to moreListener and the check box goes to checkListener. selectedStates keeps one flag per
 * position in step with files. setItems rebuilds the flags, and toggleSelection flips one flag and
 * rebinds that row. Only the selection constructor picks the check-box layout.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.text.format.Formatter;

import adapter.FileMoreListener;
import adapter.FileOpenListener;
import app.files2.DrawableIds;
import app.files2.LayoutIds;
import app.files2.ViewIds;
import util.FileUtils;

import com.velvera.evvavo.data.LocalFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's file list. Mode 1 lists recent files, 2 the local folder, 4 search results, 5 the
 * folders of the folder picker (rows file_item, with the "more" button only where a more-listener
 * is given); the selection constructor lists files with a check box each (rows file_item_selection).
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    /**
     * The only mode that onCreateViewHolder tests. Any other value gives the file_item layout.
     */
    public static final int MODE_SELECTION = 3;

    /**
     * Raw list whose items are cast to LocalFile in onBindViewHolder. It must not be null, because
     * setItems and getItemCount call size on it.
     */
    public List files;
    public final int mode;
    public final FileMoreListener moreListener;
    public final FileOpenListener itemListener;
    public final FileClickListener clickListener;
    public final FileClickListener checkListener;
    /**
     * One flag per row index, all false after each setItems.
     */
    public final ArrayList<Boolean> selectedStates = new ArrayList<>();
    /**
     * True only when the list is non-empty and every flag is true.
     */
    public boolean allSelected = false;

    /**
     * The overload is chosen by the type of the third argument. Passing a bare null there matches
     * both public four-argument constructors and does not compile.
     */
    public FileListAdapter(List files, FileMoreListener moreListener, FileOpenListener itemListener, int mode) {
        this(files, moreListener, itemListener, null, null, mode);
    }

    public FileListAdapter(List files, FileMoreListener moreListener, FileClickListener clickListener, int mode) {
        this(files, moreListener, null, clickListener, null, mode);
    }

    /**
     * Selection lists have no more-listener, so their rows never show an overflow button.
     */
    public FileListAdapter(List files, FileClickListener clickListener, FileClickListener checkListener) {
        this(files, null, null, clickListener, checkListener, MODE_SELECTION);
    }

    private FileListAdapter(List files, FileMoreListener moreListener, FileOpenListener itemListener,
                             FileClickListener clickListener, FileClickListener checkListener, int mode) {
        this.mode = mode;
        this.moreListener = moreListener;
        this.itemListener = itemListener;
        this.clickListener = clickListener;
        this.checkListener = checkListener;
        // Builds the flags here so that selectedStates matches files from the very first bind.
        setItems(files);
    }

    /** Shows the given files in place of the current ones, none selected. */
    public void setFiles(ArrayList files) {
        setItems(files);
    }

    /**
     * Replaces the list and resets every flag. For example, three files give [false, false, false]
     * and allSelected false. The whole list is then redrawn.
     */
    public void setItems(List files) {
        this.files = files;
        selectedStates.clear();
        for (int i = 0; i < files.size(); i++) {
            selectedStates.add(false);
        }
        allSelected = false;
        notifyDataSetChanged();
    }

    /** The selected files, in list order. */
    public ArrayList getSelectedFiles() {
        ArrayList selected = new ArrayList();
        // Stops at the shorter of the two lists, so a files list that changed without setItems
        // cannot index past the flags.
        for (int i = 0; i < files.size() && i < selectedStates.size(); i++) {
            if (selectedStates.get(i)) {
                selected.add(files.get(i));
            }
        }
        return selected;
    }

    public void toggleSelection(LocalFile file) {
        // Finds the first element equal to file by LocalFile.equals. A file that is not in the
        // list changes nothing.
        int index = files.indexOf(file);
        if (index < 0) {
            return;
        }
        selectedStates.set(index, !selectedStates.get(index));
        // For example, [true, true] gives true, [true, false] gives false, and an empty list gives
        // false.
        allSelected = !selectedStates.isEmpty() && !selectedStates.contains(false);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the selection layout has a check box. The presence or absence of views is what the
        // null checks below depend on.
        int layout = mode == MODE_SELECTION ? LayoutIds.file_item_selection : LayoutIds.file_item;
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        LocalFile file = (LocalFile) files.get(position);
        holder.name.setText(file.getName());
        // A folder shows its modified time where a file shows its size.
        if (file.isDirectory()) {
            holder.icon.setImageResource(DrawableIds.folder_icon);
            holder.size.setText(FileUtils.formatModifyTime(file));
        } else {
            holder.icon.setImageResource(DrawableIds.ic_pdf_file);
            holder.size.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), file.length()));
        }
        // itemListener takes precedence over clickListener. With neither set, a tap on the row
        // does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(file);
            } else if (clickListener != null) {
                clickListener.onFileClick(file);
            }
        });
        // more is null when the inflated layout has no overflow button.
        if (holder.more != null) {
            if (moreListener != null) {
                holder.more.setVisibility(View.VISIBLE);
                holder.more.setOnClickListener(v -> moreListener.onMoreClick(file));
            } else {
                // Hidden explicitly because a recycled row may still be visible from an earlier
                // bind.
                holder.more.setVisibility(View.GONE);
            }
        }
        if (holder.checkBox != null) {
            // The index is guarded because the flags may be shorter than files.
            holder.checkBox.setChecked(position < selectedStates.size() && selectedStates.get(position));
            // The tick that the check box shows after a tap is replaced at the next bind by
            // selectedStates. toggleSelection updates those flags and rebinds the row.
            holder.checkBox.setOnClickListener(v -> checkListener.onFileClick(file));
        }
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final View more;
        public final CheckBox checkBox;

        /**
         * more and checkBox stay null when the layout lacks them, and binding relies on that.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.fileIcon);
            name = itemView.findViewById(ViewIds.fileName);
            size = itemView.findViewById(ViewIds.fileSize);
            more = itemView.findViewById(ViewIds.moreButton);
            checkBox = itemView.findViewById(ViewIds.fileSelectCheckBox);
        }
    }
}
