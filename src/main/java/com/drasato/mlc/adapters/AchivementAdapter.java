/*
 * Shows a list of fan achievements as rows with an avatar and a name, and opens the profile screen
 * for the tapped row, passing that item's id as the USERID extra. ButterKnife wires each holder so
 * avatar taps reach clickProfileFragment. The holder's constructor then replaces the name's
 * listener, so name taps go through onClick instead. Both paths look up the item by the holder's
 * current adapter position and do nothing while it has none.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AchivementAdapter extends RecyclerView.Adapter<AchivementAdapter.MyViewHolder> {
    List<FanStats.Achievement> items;
    FanStats.Achievement currentItem;
    private Context mContext;
    private LayoutInflater inflater;

    public AchivementAdapter(Context context, List<FanStats.Achievement> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(this.mContext);
        items = new ArrayList<>();
        // The caller's list is kept by reference, so changes to it appear after a notify call, and
        // a null list gives zero rows.
        items = list;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.drasato.mlc.adapters.AchivementAdapter.MyViewHolder holder, int position) {
        // currentItem records only the last item bound, not the one shown by any given holder.
        currentItem = items.get(position);
        holder.bind(currentItem);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {
        CircleImageView profileImage;
        TextView nameView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            profileImage = view.findViewById(R.id.circularimage);
            nameView = view.findViewById(R.id.name);
            // Replaces the listener bound by ButterKnife on the name view
            nameView.setOnClickListener(this);
        }

        @OnClick
        public void clickProfileFragment() {
            // The position is read at click time rather than captured at bind, since rows can
            // move; NO_POSITION means the holder has no current place in the data.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class)
                    .putExtra("USERID", items.get(position).getId()));
        }

        /**
         * The ApiCallback methods are empty, so the holder ignores any result routed to it.
         */
        @Override
        public void onSuccess(String serviceCode, Object response) { }

        @Override
        public void onError(String serviceCode, VolleyError volleyError, boolean networkError) { }

        @Override
        public void onMessage(String message) { }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Only the name view has this holder as its listener, so the id test passes just for
            // name taps.
            if (view.getId() == nameView.getId() && position != RecyclerView.NO_POSITION) {
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class)
                        .putExtra("USERID", items.get(position).getId()));
            }

        }

        /**
         * A null achievement leaves both views as they were.
         */
        public void bind(FanStats.Achievement achievement) {
            // A null field clears that view, so a recycled holder does not keep what an earlier
            // row set there.
            if (achievement != null) {
                if (achievement.getAvatar() != null) {
                    ImageLoaderUtils.loadCircleImageView(mContext, profileImage, achievement.getAvatar());
                } else {
                    profileImage.setImageDrawable(null);
                }
                if (achievement.getName() != null) {
                    nameView.setText(achievement.getName());
                } else {
                    nameView.setText(null);
                }
            }
        }
    }
}
