/*
 * Lists tournaments and individual matches page by page, with a loading row at the end. add
 * appends entries. While a page loads, addLoadingFooter appends a blank entry and sets
 * isLoadingAdded, so getItemViewType gives LOADING for the last position and onCreateViewHolder
 * inflates the placeholder layout. removeLoadingFooter takes that last entry away again;
 * disableLoading only clears the flag. Item rows show image, type label, name, follower count and
 * date range, and tapping the card opens the tournament detail screen with the tournament id.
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
import com.drasato.mlc.model2.TournamentListResponse2;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestedAdapter extends RecyclerView.Adapter<InterestedAdapter.InterestedViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * The constructor swaps in the caller's list; add and the footer methods change that same
     * list.
     */
    List<TournamentListResponse2.TournamentPage.Tournament> items = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;


    private boolean isLoadingAdded = false;


    public InterestedAdapter(Context context, List<TournamentListResponse2.TournamentPage.Tournament> items) {
        this.mContext = context;
        this.items = items;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Counts the footer entry too while it is present.
        return items.size();
    }

    /**
     * Example: with 11 entries and the flag set, position 10 is LOADING and 0 to 9 are ITEM; with
     * the flag clear, all 11 are ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row is the loading footer while loading is active
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(TournamentListResponse2.TournamentPage.Tournament item) {
        items.add(item);
        // Only the new last slot is announced, so rows already on screen are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank Tournament takes the footer's slot; it must stay last for getItemViewType to
        // find it.
        add(new TournamentListResponse2.TournamentPage.Tournament());

    }

    public void disableLoading() {
        isLoadingAdded = false;
        // Only the flag changes; the whole list is redrawn, so from now on the last row is created
        // with the ITEM type.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(InterestedViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM: {
                holder.bind(items.get(position));
                break;
            }
            case LOADING: {
                // The placeholder layout needs no data, so the footer is only cast and left as
                // inflated.
                final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                break;

            }
        }

    }

    @Override
    public InterestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        // Stays null for any type other than ITEM or LOADING; getItemViewType returns only those
        // two.
        InterestedViewHolder viewHolder = null;

        switch (viewType) {
            case ITEM: {
                View view = layoutInflater.inflate(R.layout.allinterested_adapter, parent, false);
                viewHolder=new InterestedViewHolder(view);
                break;
            }
            case LOADING: {
                View view = layoutInflater.inflate(R.layout.tourn_placeholder_loader, parent, false);
                // LoadingViewHolder runs the item-row constructor, so views missing from the
                // placeholder layout come back null; the card listener is set only when the card
                // exists.
                viewHolder = new LoadingViewHolder(view);
                break;
            }

        }
        return viewHolder;

    }

    /**
     * Drops the last entry whatever it is, so it should follow addLoadingFooter; on an empty list
     * only the flag is cleared.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (getItemCount() > 0) {
            items.remove(position);
            notifyItemRemoved(position);
            // The range starts at the removed position, and its length is the item count after the
            // removal.
            notifyItemRangeChanged(position, getItemCount());
        }
    }


    public class InterestedViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {
        /**
         * Remembered at bind time so onClick can read the id of the row's current tournament.
         */
        TournamentListResponse2.TournamentPage.Tournament item;
        AppCompatTextView name, createdAt;
        AppCompatTextView followingCount;
        AppCompatImageView image;
        CardView card;
        private RelativeLayout match_type_layout;
        private AppCompatTextView match_type;

        public InterestedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tournament_image);
            name = itemView.findViewById(R.id.tournament_name);
            followingCount = itemView.findViewById(R.id.followingid);
            createdAt = itemView.findViewById(R.id.tournament_createdAt);
            match_type_layout = itemView.findViewById(R.id.match_type_layout);
            match_type = itemView.findViewById(R.id.match_type);
            card = itemView.findViewById(R.id.tournament_card);
            if (card != null) {
                card.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // card is non-null here, because only a non-null card gets this listener.
            if(v.getId() == card.getId()) {
                TournamentResponse tournamentResponse = new TournamentResponse();
                // The id arrives as text; Integer.parseInt throws NumberFormatException if it is
                // not a whole number.
                tournamentResponse.setTournamentId(Integer.parseInt(item.getId()));
                // The detail screen gets a new TournamentResponse with only its id set, under the
                // extra key tournament.
                mContext.startActivity(new Intent(mContext, TournamentDetailActivity.class).putExtra("tournament",tournamentResponse));
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(TournamentListResponse2.TournamentPage.Tournament item) {
            this.item = item;
            // With no image, the view keeps whatever image it had, unlike the text fields below,
            // which are reset.
            if(item != null && item.getImage() != null){
                ImageLoaderUtils.loadImageWithPlaceholder(mContext,image,item.getImage());
            }
            // isMatch is compared with the string 1; any other value, a null value or a null item
            // all give the TOURNAMENT label, and the label's layout is shown in both cases.
            if(item !=null && item.getIsMatch() != null  && item.getIsMatch().equals("1")){
                match_type_layout.setVisibility(View.VISIBLE);
                match_type.setText("INDIVIDUAL MATCH");
            }else{
                match_type_layout.setVisibility(View.VISIBLE);
                match_type.setText("TOURNAMENT");
            }
            if (item != null && item.getName() != null) {
                // The name is passed through AppUtils.toTitleCase; a missing name blanks the
                // field.
                name.setText(AppUtils.toTitleCase(item.getName()));
            } else {
                name.setText("");
            }
            if (item != null && item.getFollowersCount() != null) {
                followingCount.setVisibility(View.VISIBLE);
                // Example: a count of 12 reads 12 people following; without a count the line is
                // hidden.
                followingCount.setText(item.getFollowersCount()+" "+"people following");
            }else{
                followingCount.setVisibility(View.GONE);
            }

            // Both dates are needed, each passed through AppUtils.formatIsoDate; with either
            // missing the line is blanked.
            if (item != null && item.getStartDate() != null && item.getEndDate() != null) {
                createdAt.setText(AppUtils.formatIsoDate(item.getStartDate()) + " to " + AppUtils.formatIsoDate(item.getEndDate()));
            } else {
                createdAt.setText("");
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

    protected class LoadingViewHolder extends InterestedViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

}
