/*
 * Shows user search results as rows with an avatar and a bold name, and opens the chosen user's
 * profile when the row's fanCount area is tapped. onCreateViewHolder inflates fan_list, and
 * onBindViewHolder hands the entry at that position to the holder's bind. bind keeps that entry so
 * the click handler knows which user to open.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api.model.search.UserSearchResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class FanListAdatper extends RecyclerView.Adapter<FanListAdatper.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<UserSearchResponse.UserSearchEntry> items;


    // data is passed into the constructor
    public FanListAdatper(Context context, List<UserSearchResponse.UserSearchEntry> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FanListAdatper.MyViewHolder holder, int position) {
        UserSearchResponse.UserSearchEntry current = items.get(position);
        holder.bind(current);
    }

    @Override
    public FanListAdatper.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fan_list, parent, false);
        return new FanListAdatper.MyViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.fanCount)
        RelativeLayout fanCount;
        @BindView(R.id.userImage)
        ImageView userImage;
        /**
         * Entry most recently bound to this holder; onClick reads it, so it changes each time the
         * holder is reused for another row.
         */
        UserSearchResponse.UserSearchEntry item;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // fanCount is filled by ButterKnife.bind on the line before, so the listener can only
            // be set after that call.
            fanCount.setOnClickListener(this);
        }

        public void bind(UserSearchResponse.UserSearchEntry current) {
            item = current;
            ImageLoaderUtils.loadImage(mContext,userImage,current.getImageUrl());
            userName.setText(current.getName());
            userName.setTypeface(AppUtils.getPrimaryTypeface(mContext), Typeface.BOLD);
        }

        @Override
        public void onClick(View v) {
            // The id check limits the action to the fanCount view, which is the only view
            // registered with this listener.
            if(v.getId() == fanCount.getId()){
                // The profile screen gets the stored item's user id under the "USERID" extra, so a
                // reused holder opens the user it currently shows.
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", item.getUserId()));

            }

        }
    }


}
