/*
 * Lists venues, each with a checkbox, and lets the user pick at most one. Picked ids are stored in
 * the shared SelectionCache, so a row is re-checked whenever it binds while its id is in the
 * cache. A tap either records the venue, which works only while the cache holds no id, or removes
 * it again. The latest pick is also kept on the adapter and read back through getSelectedVenueId
 * and getSelectedVenueName.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.model.venue.VenuesResponse;

import java.util.ArrayList;
import java.util.List;

public class VenueForMatchFragmentAdapter extends RecyclerView.Adapter<VenueForMatchFragmentAdapter.MyViewHolder> {

    private Context mContext;
    private List<VenuesResponse.Venue> mData;
    LayoutInflater inflater;
    /**
     * bindData adds one for each matching cache entry, and checkBoxClicked overwrites it from the
     * cache size or resets it to zero.
     */
    int selectedCount = 0;
    /**
     * Zero while nothing is picked through this adapter.
     */
    int selectedVenueId;
    String selectedVenueName;

    List<Integer> selectedIds;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Null until a box is ticked here, and null again after it is unticked.
     */
    public String getSelectedVenueName() {
        return selectedVenueName;
    }

    public int getSelectedVenueId() {
        return selectedVenueId;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindData(mData.get(position));
    }

    public VenueForMatchFragmentAdapter(Context mContext, List<VenuesResponse.Venue> mData, List<Integer> matchIds, TournamentDetailResponse.TournamentDetail tournamentDetail) {
        new SparseBooleanArray();
        this.mContext = mContext;
        this.mData = mData;
        new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
        this.selectedIds = matchIds;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.all_venue_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public VenueForMatchFragmentAdapter(Context mContext, List<VenuesResponse.Venue> mData, TournamentDetailResponse.TournamentDetail tournamentDetail) {
        new SparseBooleanArray();
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.all_venue_name_tv)
        TextView venueName;

        @BindView(R.id.all_venue_name_cb)
        CheckBox selectedVenueCB;

        VenuesResponse.Venue item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        public void bindData(VenuesResponse.Venue item) {
            this.item = item;
            venueName.setText(item.getName());
            // Reset before the cache is consulted, since a recycled holder still shows the
            // previous row's state.
            selectedVenueCB.setChecked(false);
            // No checked-change listener stays attached, so the setChecked calls here trigger
            // none; taps arrive through the click listener instead.
            selectedVenueCB.setOnCheckedChangeListener(null);
            if(SelectionCache.getVenueName()!=null && SelectionCache.getVenueId()!=null) {
                for (int i = 0; i < SelectionCache.getVenueId().size(); i++) {
                    // Each cache entry equal to this venue's id ticks the box and adds one to
                    // selectedCount.
                    if (item.getId() == SelectionCache.getVenueId().get(i)) {
                        selectedVenueCB.setChecked(true);
                        selectedCount++;
                    }
                }
            }

        }

        @OnClick(R.id.all_venue_name_cb)
        public void checkBoxClicked() {
            // The click fires after the checkbox has toggled, so isChecked already gives the new
            // state.
            if (selectedVenueCB.isChecked()) {
                // Example: an empty or null cache gives 0 + 1 = 1, so the venue is accepted; one
                // stored id gives 2, so the tick is undone and a toast is shown.
                selectedCount = (SelectionCache.getVenueId() == null ? 0 : SelectionCache.getVenueId().size()) + 1;
                if (selectedCount == 1) {
                    selectedVenueId = item.getId();
                    selectedVenueName = item.getName();

                    // Stored in the cache so that bindData ticks this row again after scrolling.
                    SelectionCache.addVenueId(item.getId());

                } else {
                    // Reverts the tick just made, which keeps at most one venue id in the cache.
                    selectedVenueCB.setChecked(false);
                    Toast.makeText(mContext, "One one Venue is Selected", Toast.LENGTH_SHORT).show();
                }

            } else if (!selectedVenueCB.isChecked()) {
                // Unticking clears the adapter's pick and removes this venue's id from the cache;
                // the cache list must be non-null here.
                selectedCount = 0;
                selectedVenueId = 0;
                selectedVenueName = null;
                // remove the id as a value, not as an index
                SelectionCache.getVenueId().remove(Integer.valueOf(item.getId()));
            }


        }
    }
}
