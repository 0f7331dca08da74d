/*
 * RecyclerView adapter that shows a list of MenuItemData as icon-and-title rows and passes a
 * tapped entry to an ItemSelectionListener. The constructor keeps the caller's list itself rather
 * than a copy, so anyone who changes that list must notify the adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.files2.LayoutIds;
import app.files2.ViewIds;

import com.velvera.evvavo.data.MenuItemData;

import menus.ItemSelectionListener;

import java.util.List;

/**
 * The entries of an action sheet (rows custom_menu_item); a tap hands the entry to the listener.
 */
public final class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuViewHolder> {
    public final List<MenuItemData> items;
    public final ItemSelectionListener listener;

    public MenuItemAdapter(List<MenuItemData> items, ItemSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.custom_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuItemData item = items.get(position);
        // The entry's id field is used as the icon's drawable resource, so it must name a
        // drawable.
        holder.icon.setImageResource(item.id);
        holder.title.setText(item.title);
        // Each bind sets a new listener that captures the entry bound now. A recycled holder
        // therefore always reports the entry it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        /**
         * Looks up the icon and title views once per inflated row, so binding does no view
         * searches.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_menu_icon);
            title = itemView.findViewById(ViewIds.tv_menu_title);
        }
    }
}
