/*
 * Supplies a RecyclerView with ongoing-match rows. The row count is the size of a list of strings,
 * each row is inflated from the ongoing-matches layout, and binding hands the row's string to its
 * holder. ButterKnife fills the holder's view fields when the holder is built, and that binding
 * routes a tap on the row card to onItemClick.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

import java.util.ArrayList;
import java.util.List;

public class OnGoingMatchesAdapter extends RecyclerView.Adapter<OnGoingMatchesAdapter.MyViewHolder> {
    LayoutInflater inflater;
    /**
     * Starts empty, and getItemCount is its size, so with no entries the RecyclerView shows no
     * rows.
     */
    private List<String> onGoingMatchesItemList = new ArrayList<>();
    private Context mContext;

    @Override
    public OnGoingMatchesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context gives rows the parent's theme; passing false leaves
        // attaching the row to the RecyclerView.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ongoing_matches_item, parent, false);
        OnGoingMatchesAdapter.MyViewHolder viewHolder = new OnGoingMatchesAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OnGoingMatchesAdapter.MyViewHolder holder, int position) {
        holder.bind(onGoingMatchesItemList.get(position));

    }

    @Override
    public int getItemCount() {
        return onGoingMatchesItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.team_one_pic)
        ImageView thumbnailTeamOne;
        @BindView(R.id.team_two_pic)
        ImageView thumbnailTeamTwo;
        @BindView(R.id.ongoing_matches_team_names_tv)
        TextView teamNames;
        @BindView(R.id.ongoing_match_type)
        TextView matchType;
        String item;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ongoing_matches_cv)
        void onItemClick() {
            Context context = mContext;
        }

        /**
         * Keeps the item on the holder and fills both text views with fixed strings, whatever the
         * item is.
         */
        public void bind(String item) {
            this.item = item;
            teamNames.setText("India vs WestIndies");
            matchType.setText("ODI");
        }

    }
}
