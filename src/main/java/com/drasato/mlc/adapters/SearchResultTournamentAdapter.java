/*
 * Shows tournament search results as rows of logo and name, and returns the chosen tournament to
 * whoever started the search screen. Rows are inflated from the shared search-row layout, and each
 * holder keeps the tournament it was last bound to. A tap on a row puts that tournament's id in a
 * result intent, sets result code 4 and finishes the activity. The context passed in must be an
 * Activity, because the click handler casts it to one.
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
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.model.pages.SearchResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchResultTournamentAdapter extends RecyclerView.Adapter<SearchResultTournamentAdapter.MyViewHolder> {


    private Context mContext;
    LayoutInflater inflater;

    List<SearchResponse.SearchTournament> tournaments;

    public SearchResultTournamentAdapter(Context context, List<SearchResponse.SearchTournament> tournaments) {
        this.mContext = context;

        // The inflater is created once here and reused for every row in onCreateViewHolder.
        inflater = LayoutInflater.from(mContext);

        this.tournaments = tournaments;


    }

    @Override
    public int getItemCount() {
        return tournaments.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // The list is read live and not copied, so if the caller changes it, the caller must also
        // notify the adapter.
        viewHolder.bind(tournaments.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.user_search_single_row_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }


    /**
     * The holder stores the bound tournament so the click handler knows which id to return.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback {
        @BindView(R.id.user_search_image_iv)
        CircleImageView tourneyIv;
        @BindView(R.id.user_search_single_name_tv)
        TextView tourneyNameTv;

        @BindView(R.id.profile_layout)
        RelativeLayout profile_layout;


        SearchResponse.SearchTournament tournament;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The typeface is set once per holder, not on every bind, because it does not change
            // from one tournament to the next.
            tourneyNameTv.setTypeface(AppUtils.getRegularTypeface(mContext));
        }


        /**
         * The tournament field is set in bind, which RecyclerView runs before a row can be shown,
         * so a tap always reads the current row's tournament.
         */
        @OnClick(R.id.profile_layout)
        public void userProfileOrNamePressed() {
            Intent i = new Intent();
            // The result carries the id under the TOURNAMENT_ID key with result code 4, and the
            // caller must look for that same key and code.
            i.putExtra("TOURNAMENT_ID", tournament.getId());
            ((Activity) mContext).setResult(4, i);
            ((Activity) mContext).finish();
        }


        /**
         * The field is stored first so the click handler matches the name and image shown on the
         * row.
         */
        public void bind(SearchResponse.SearchTournament tournament) {
            this.tournament = tournament;
            tourneyNameTv.setText(tournament.getName());
            ImageLoaderUtils.loadCircleImageView(mContext, tourneyIv, tournament.getImage());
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
    }
}
