/*
 * RecyclerView adapter for recent-search rows: each row inflates a fixed layout and runs
 * ButterKnife binding on its holder, but binding a position sets nothing on the row. The row count
 * is the size of the data list, or zero while that list is null.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drasato.mlc.R;

import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.RecentSearchViewHolder> {

    private List<Object> mData;
    private Context mContext;
    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecentSearchViewHolder holder, int i) {

    }


    @Override
    public RecentSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        // The inflater is created once, from the first parent's context, and reused for every
        // later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new RecentSearchViewHolder(inflater.inflate(R.layout.recent_search_row_layout, parent, false));
    }


    public class RecentSearchViewHolder extends RecyclerView.ViewHolder {

        public RecentSearchViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }




}
