/*
 * Row holder for a friend entry with a name text and a profile image filled by ButterKnife. Its
 * view binding calls userProfileOrNamePressed when the row's relativeLayout view is tapped.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

public class FriendsFansAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.friends_name_of_friend_tv)
    TextView friendName;

    @BindView(R.id.friends_user_profile_iv)
    ImageView friendIv;


    @OnClick
    public void userProfileOrNamePressed(){

    }

    protected FriendsFansAdapter$MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
