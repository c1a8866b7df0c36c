/*
 * Shows user search results as rows of avatar and name, and returns the tapped user's id to the
 * calling activity. Rows use the same layout as the tournament search results. Each bind sets a
 * fresh click listener on the row's layout, and that listener captures that row's user. A tap sets
 * result code 4 with a USER_ID_FOR_PROFILE extra and finishes the activity. The context must
 * therefore be an Activity.
 */
package com.drasato.mlc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.model.pages.SearchResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchResultUserAdapter extends RecyclerView.Adapter<SearchResultUserAdapter.MyViewHolder> {


    private Context mContext;
    LayoutInflater inflater;

    List<SearchResponse.SearchUser> users;

    public SearchResultUserAdapter(Context context, List<SearchResponse.SearchUser> users) {
        this.mContext = context;

        inflater = LayoutInflater.from(mContext);

        this.users = users;


    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        SearchResponse.SearchUser user = users.get(position);

        viewHolder.bind(user);

        // The listener is replaced on every bind, so a recycled holder never keeps the previous
        // user. For example, a holder first bound to position 0 and later to position 5 returns
        // position 5's id.
        viewHolder.profile_layout.setOnClickListener(v -> openUserProfile(user, v));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.user_search_single_row_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    /**
     * The view argument is not read, because the user captured by the lambda already identifies
     * the row.
     */
    private void openUserProfile(SearchResponse.SearchUser user, View v) {
        Intent i = new Intent();
        i.putExtra("USER_ID_FOR_PROFILE", user.getId());
        ((Activity) mContext).setResult(4, i);
        ((Activity) mContext).finish();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {


        @BindView(R.id.user_search_image_iv)
        CircleImageView userIv;
        @BindView(R.id.profile_layout)
        RelativeLayout profile_layout;
        @BindView(R.id.user_search_single_name_tv)
        TextView userNameTv;



        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            userNameTv.setTypeface(AppUtils.getRegularTypeface(mContext));
        }


        /**
         * The user is not stored on the holder, because the click lambda in onBindViewHolder
         * carries it instead.
         */
        public void bind(SearchResponse.SearchUser user) {

            userNameTv.setText(user.getName());
            ImageLoaderUtils.loadCircleImageView(mContext, userIv, user.getImage());
        }

        @Override
        public void onSuccess(String requestUrl, Object object) {

        }

        @Override
        public void onError(String requestUrl, VolleyError error, boolean networkError) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onClick(View v) {

        }
    }
}
