/*
 * Keeps an in-memory list of text items and shows them as tappable rows in recycler_view_item.
 * insertItem, removeItem and resetItems change the list and send the matching notify call, so
 * RecyclerView can animate single changes. A tap travels from the ViewHolder to the adapter's
 * dispatchItemClick, which forwards it to an AdapterView.OnItemClickListener.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrodor.bpn.R;

import java.util.ArrayList;
import java.util.List;

public class QDRecyclerViewAdapter extends RecyclerView.Adapter<QDRecyclerViewAdapter.ViewHolder> {
    private List<Item> items = new ArrayList<Item>();

    /**
     * This reuses the AdapterView listener type for a RecyclerView. The parent argument it
     * receives is always null.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public static class Item {
        public String text;

        public Item(String text) {
            this.text = text;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        /**
         * Each holder keeps a reference to its adapter so that onClick can call dispatchItemClick.
         */
        private QDRecyclerViewAdapter adapter;

        public ViewHolder(View itemView, QDRecyclerViewAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
            label = itemView.findViewById(R.id.mTvLabel);
        }

        private TextView label;

        public void setLabel(String label) {
            this.label.setText(label);
        }

        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(this);
        }
    }

    /**
     * Labels are the indices as strings. For example, a count of 3 gives "0", "1", "2", and a
     * count of 0 gives an empty list.
     */
    public static List<Item> createItems(int count) {
        List<Item> items = new ArrayList<QDRecyclerViewAdapter.Item>();
        for (int i = 0; i < count; i++) {
            items.add(new Item(String.valueOf(i)));
        }
        return items;
    }

    public void insertItem(int position) {
        // A position equal to the size appends at the end. A larger position is ignored.
        if (position > items.size()) {
            return;
        }

        // The new label is the insert position at the time of the call. For example, inserting at
        // 1 into "0","1","2" gives "0","1","1","2".
        Item item = new Item(String.valueOf(position));
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // A position equal to or past the size is ignored.
        if (position >= items.size()) {
            return;
        }

        items.remove(position);
        // notifyItemRemoved lets RecyclerView animate the removal without rebinding every row.
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycler_view_item, parent, false);
        return new ViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = items.get(position);
        holder.setLabel(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces every item with a fresh sequence from createItems and redraws all rows.
     */
    public void resetItems(int count) {
        items.clear();
        items.addAll(createItems(count));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(
            AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void dispatchItemClick(RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            // The position is read at click time with getAdapterPosition, so it reflects inserts
            // and removals made since the bind.
            itemClickListener.onItemClick(null, holder.itemView,
                    holder.getAdapterPosition(), holder.getItemId());
        }
    }

}
