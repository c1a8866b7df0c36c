/*
 * Shows a list of friend users as rows with an avatar, a name and a category icon.
 * onCreateViewHolder inflates fan_count_list and wraps it in a holder whose views ButterKnife
 * binds. onBindViewHolder then passes the item at that position to the holder's bind, which fills
 * the views. The list from the constructor is stored by reference, so its size is the row count.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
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
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class FanCountAdapter extends RecyclerView.Adapter<FanCountAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<FriendPage.FriendUser> items;

    public FanCountAdapter(Context context, List<FriendPage.FriendUser> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FanCountAdapter.MyViewHolder holder, int position) {
        FriendPage.FriendUser current = items.get(position);
        holder.bind(current);
    }

    @Override
    public FanCountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fan_count_list, parent, false);
        return new MyViewHolder(view);
    }

       /**
        * Holds the views of one row; bind runs for every position shown because the same holder is
        * reused for different rows.
        */
       public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.fanCount)
        RelativeLayout fanCount;
        @BindView(R.id.fan_icon)
        ImageView fan_icon;
        @BindView(R.id.userImage)
        ImageView userImage;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            fanCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        public void bind(FriendPage.FriendUser current) {
            ImageLoaderUtils.loadImage(mContext,userImage,current.getImageUrl());
            userName.setText(current.getName());
            // A null type skips the equals calls below, which would otherwise throw on null, and
            // falls to the else branch with the same default icon.
            if (current.getType() != null) {
                // The default icon is set first and replaced only by an exact, case-sensitive
                // match below. A recycled holder therefore never keeps the previous row's icon,
                // and an unknown type such as "Fan" keeps ic_fan_m_black_c.
                fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
            if(current.getType().equals("fan")){
                fan_icon.setImageResource(R.drawable.ic_fan);
            }
            if(current.getType().equals("achievement")){
                fan_icon.setImageResource(R.drawable.ic_achievement);
            }
            if(current.getType().equals("persona")){
                fan_icon.setImageResource(R.drawable.ic_persona);
            }
            if(current.getType().equals("sports")){
                fan_icon.setImageResource(R.drawable.ic_sports);
            }
            if(current.getType().equals("style")){
                fan_icon.setImageResource(R.drawable.ic_style);
            }
        }else{

                fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
            }

        }
    }}
