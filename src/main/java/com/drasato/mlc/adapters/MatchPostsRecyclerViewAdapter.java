/*
 * Lists match moments as image cards. Each row loads the moment's large image and shows a play
 * icon only for items whose type is "video", ignoring case. Clicking a card opens
 * NewCommentActivity with the tapped moment. The list passed in is used directly for both the
 * count and each bind.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.moments2.MomentsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class MatchPostsRecyclerViewAdapter extends RecyclerView.Adapter<MatchPostsRecyclerViewAdapter.MyViewHolder> {

    private Context context;
    private List<MomentsResponse.MomentsItem> matchPostArrayList;

    public MatchPostsRecyclerViewAdapter(Context context, List<MomentsResponse.MomentsItem> recentMatchArray) {
        this.context = context;
        this.matchPostArrayList = recentMatchArray;
    }

    /**
     * The whole MomentsItem goes into the intent under "match_moment", so its class must be
     * Serializable or Parcelable for putExtra to accept it.
     */
    private void openComments(int position, View view) {
        Intent intent = new Intent(this.context, NewCommentActivity.class);
        intent.putExtra("match_moment",  matchPostArrayList.get(position));
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return matchPostArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Visibility is set in both branches because a reused holder keeps the state left by its
        // previous item.
        if (matchPostArrayList.get(position).getType().equalsIgnoreCase("video")) {
            holder.play_trailer.setVisibility(View.VISIBLE);
        } else {
            holder.play_trailer.setVisibility(View.GONE);
        }
        // The large image is loaded with ImageLoaderUtils' placeholder while it arrives.
        ImageLoaderUtils.loadImageWithPlaceholder(context, holder.match_image, matchPostArrayList.get(position).getLargeImage());

        // The lambda captures position at bind time, so the click opens the item that was at this
        // index when the row was bound.
        holder.cardView.setOnClickListener(view -> openComments(position, view));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_items_match_moments, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.match_image)
        ImageView match_image;
        @BindView(R.id.play_trailer)
        AppCompatImageView play_trailer;
        @BindView(R.id.card_view)
        CardView cardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
