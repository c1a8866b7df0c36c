/*
 * Lists tournaments and individual matches page by page, with a loading row at the end. The
 * adapter owns its list, which starts empty and grows through add. addLoadingFooter appends a
 * blank entry and sets isLoadingAdded, so getItemViewType returns LOADING for the last position
 * and onCreateViewHolder inflates the placeholder layout. disableLoading and removeLoadingFooter
 * both take the footer away, the first with a full redraw and the second with targeted
 * notifications. Each item row shows image, type label, name, follower count and date range, and a
 * card tap opens the tournament detail screen.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.model2.TournamentListResponse;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TournamentAdapter3 extends RecyclerView.Adapter<TournamentAdapter3.TournamentViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Starts empty and changes only through add and the footer methods; the constructor takes no
     * data.
     */
    List<TournamentListResponse.TournamentPageData.Tournament> items = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    private String errorMsg;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private String createMatchValue;

    public TournamentAdapter3(Context context) {

        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Includes the footer entry while it is present.
        return items.size();
    }

    /**
     * Example: with 6 entries and the flag set, position 5 is LOADING and 0 to 4 are ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row is the loading footer while loading is active
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(TournamentListResponse.TournamentPageData.Tournament item) {
        items.add(item);
        // Only the appended slot is announced.
        notifyItemInserted(items.size() - 1);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank Tournament fills the last slot as the footer and must stay last.
        add(new TournamentListResponse.TournamentPageData.Tournament());

    }

    /**
     * This clears the flag and drops the blank footer entry, if one was added, from items.
     */
    public void disableLoading() {
        // Checked first, so a list without a footer keeps its last real entry.
        if (isLoadingAdded) {
            items.remove(items.size() - 1);
        }
         isLoadingAdded = false;
        // A full redraw is used because the removal above is not announced on its own.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TournamentViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM: {
                holder.bind(items.get(position));
                break;
            }
            case LOADING: {
                // The placeholder layout shows no data, so nothing is bound.
                final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                        break;

            }
        }

    }

    @Override
    public TournamentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        // Stays null only for types other than ITEM and LOADING, which getItemViewType never
        // returns.
        TournamentViewHolder viewHolder = null;

        switch (viewType) {
            case ITEM: {
                View view = layoutInflater.inflate(R.layout.alltournament_adapter, parent, false);
                viewHolder=new TournamentViewHolder(view);
                break;
            }
            case LOADING: {
                View view = layoutInflater.inflate(R.layout.tourn_placeholder_loader, parent, false);
                // LoadingViewHolder runs the item constructor, so any view missing from the
                // placeholder layout is null, and the card listener is skipped when the card is
                // absent.
                viewHolder = new LoadingViewHolder(view);
                break;
            }

        }
        return viewHolder;

    }

    /**
     * Drops the last entry whatever it is, so call it only while a footer is present; with an
     * empty list only the flag changes.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (getItemCount() > 0) {
            items.remove(position);
            notifyItemRemoved(position);
            // The range starts at the removed slot and uses the size after the removal.
            notifyItemRangeChanged(position, getItemCount());
        }
    }


    public class TournamentViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {
        /**
         * Set by bind and read by onClick to get the tapped row's id.
         */
        private TournamentListResponse.TournamentPageData.Tournament tournaments;
        private AppCompatTextView tournament_name, tournament_createdAt;
        private AppCompatTextView followingid;
        private AppCompatImageView tournament_image;
        private CardView tournament_card;
        private RelativeLayout match_type_layout;
        private AppCompatTextView match_type;
        public TournamentViewHolder(View itemView) {
            super(itemView);
            tournament_image = itemView.findViewById(R.id.tournament_image);
            tournament_name = itemView.findViewById(R.id.tournament_name);
            followingid = itemView.findViewById(R.id.followingid);
            tournament_createdAt = itemView.findViewById(R.id.tournament_createdAt);
            tournament_card = itemView.findViewById(R.id.tournament_card);
            match_type_layout = itemView.findViewById(R.id.match_type_layout);
            match_type =  itemView.findViewById(R.id.match_type);


            if (tournament_card != null) {
                tournament_card.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // tournament_card is non-null here, since the listener is attached only when it
            // exists.
            if(v.getId() == tournament_card.getId()) {
                TournamentResponse tournamentResponse = new TournamentResponse();
                // The id is text and must parse as an int, or Integer.parseInt throws
                // NumberFormatException; the detail screen receives a TournamentResponse with only
                // this id set, under the extra key tournament.
                tournamentResponse.setTournamentId(Integer.parseInt(tournaments.getId()));
                mContext.startActivity(new Intent(mContext, TournamentDetailActivity.class).putExtra("tournament",tournamentResponse));
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(TournamentListResponse.TournamentPageData.Tournament tournaments) {
            this.tournaments = tournaments;
            // Without an image the view keeps its earlier picture, while the text fields below are
            // reset on every bind.
            if(tournaments != null && tournaments.getImage() != null){
                ImageLoaderUtils.loadImageWithPlaceholder(mContext,tournament_image,tournaments.getImage());
            }
            // Only the string 1 gives INDIVIDUAL MATCH; null, any other value or a null entry give
            // TOURNAMENT, and the label layout is visible either way.
            if(tournaments !=null && tournaments.getIsMatch() != null  && tournaments.getIsMatch().equals("1")){
                match_type_layout.setVisibility(View.VISIBLE);
                match_type.setText("INDIVIDUAL MATCH");
            }else{
                match_type_layout.setVisibility(View.VISIBLE);
                match_type.setText("TOURNAMENT");
            }
            if (tournaments != null && tournaments.getName() != null) {
                // The name goes through AppUtils.toTitleCase; a missing name blanks the field.
                tournament_name.setText(AppUtils.toTitleCase(tournaments.getName()));
            } else {
                tournament_name.setText("");
            }
            if (tournaments != null && tournaments.getFollowersCount() !=null) {
                followingid.setVisibility(View.VISIBLE);
                // Example: a count of 250 shows 250 people following; a null count hides the line.
                followingid.setText(tournaments.getFollowersCount()+" "+"people following");

            }else{
                followingid.setVisibility(View.GONE);
            }

            // Both dates must be present; the line reads start to end, with each date passed
            // through AppUtils.formatIsoDate.
            if (tournaments != null && tournaments.getStartDate() != null && tournaments.getEndDate() != null) {
                tournament_createdAt.setText(AppUtils.formatIsoDate(tournaments.getStartDate()) + " to " + AppUtils.formatIsoDate(tournaments.getEndDate()));
            } else {
                tournament_createdAt.setText("");
            }


        }

        @Override
        public void onSuccess(String tag, Object response) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

        }
    }

    protected class LoadingViewHolder extends TournamentViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

}
