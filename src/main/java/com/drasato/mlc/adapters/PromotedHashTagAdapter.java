/*
 * Each row is the platform's one-line item, showing a promoted item's name in text1. There is one
 * view type, and the holder caches the TextView so binding is a single setText.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.feed2.Highlights;

import java.util.List;

/**
 * Promoted hashtags of the popular-hashtag screen, one name per row. The list is the caller's own;
 * changes to it show after notifyDataSetChanged.
 */
public class PromotedHashTagAdapter extends RecyclerView.Adapter<PromotedHashTagAdapter.HashTagViewHolder> {

    private final Context context;
    private final List<Highlights.PromotedItem> promotedList;

    public PromotedHashTagAdapter(Context context, List<Highlights.PromotedItem> promotedList) {
        this.context = context;
        this.promotedList = promotedList;
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list given at construction must be non-null.
        return promotedList.size();
    }

    @Override
    public HashTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so the row takes the list's layout parameters, but it is not
        // attached here.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new HashTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HashTagViewHolder holder, int position) {
        // The name is shown as returned, with no formatting.
        holder.name.setText(promotedList.get(position).getName());
    }

    static class HashTagViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        HashTagViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
        }
    }
}
