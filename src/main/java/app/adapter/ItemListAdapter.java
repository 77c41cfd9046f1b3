/*
 * RecyclerView adapter for the reorderable list of registered entries. onCreateViewHolder inflates
 * fragment_point and gives the shared listener to each holder, whose drag handle and radio button
 * report back through it. bindItem shows each SecurityState2's name and level tag and routes row
 * clicks to the listener. moveItem reorders the same list object the caller passed in.
 */
package app.adapter;

import app.listener.ItemListener;
import app.model.SecurityState2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.Logger;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * 登録済みデータ一覧のAdapter
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final String TAG = "i";
    /**
     * The caller's list, held without a copy, so changes on either side are seen here. Every
     * element must be a SecurityState2, or the cast in bindItem fails.
     */
    private final ArrayList items;
    private ItemListener listener;

    public ItemListAdapter(ArrayList items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Logger.info(ItemListAdapter.TAG, "dataSize : " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        SecurityState2 item = (SecurityState2) items.get(position);
        String name = item.getLabel();
        // An empty label falls back to the token, so the row never shows a blank title for an
        // unnamed entry.
        if (name.isEmpty()) {
            name = item.getToken();
        }

        // The tag is visible only for level 0 and is set to GONE otherwise, so a recycled row
        // never keeps a stale tag.
        holder.subtitle.setVisibility(item.getLevel() == 0 ? View.VISIBLE : View.GONE);

        holder.title.setText(name);

        // The listener is built with the holder's current position at click time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    listener.getItemClickListener(current).onClick(v);
                }
            }
        });
    }

    /**
     * Moves the row at from to to, as a drag in the list does; the new order is stored only later.
     */
    public void moveItem(int from, int to) {
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_point, parent, false);
        return new ItemViewHolder(v, listener);
    }
}
