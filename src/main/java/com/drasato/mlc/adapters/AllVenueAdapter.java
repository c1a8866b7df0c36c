/*
 * Shows venues with a checkbox each and lets the user pick venues under a limit, in one of two
 * modes chosen by which constructor is used. With flag MATCH_FLAG, a click that would make more
 * than one pick is undone: rows whose name matches an entry in venueNames start ticked, their ids
 * go into selectedIds, and selectedCount tracks the picks. Otherwise picks go into the
 * venueSelectedIds list passed in, capped by the tournament's venue count. Each accepted tick or
 * untick marks the venue object and posts a VenueSelectionEvent with the venue name and "add" or
 * "remove" through EventBusHelper.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.model.venue.VenuesResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.VenueSelectionEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllVenueAdapter extends RecyclerView.Adapter<AllVenueAdapter.MyViewHolder> {


    /**
     * Picks counted in MATCH_FLAG mode, both from rows that bind ticks and from clicks; a click
     * that takes the count above 1 is undone.
     */
    int selectedCount = 0;
    /**
     * Ids picked in MATCH_FLAG mode, held in a new list that each constructor creates.
     */
    List<Integer> selectedIds;
    /**
     * Holds the list reference the caller passed in, so adds and removes here show up in the
     * caller's list, which getVenueSelectedIds also returns.
     */
    List<Integer> venueSelectedIds;
    List<String> venueNames;
    String flag;
    private HashMap<VenuesResponse.Venue, Boolean> checkedForTeam = new HashMap<>();
    private Context mContext;
    private List<VenuesResponse.Venue> mData = new ArrayList<>();
    TournamentDetailResponse.TournamentDetail limitInfo,matchDetails;
    private boolean[] checkBoxState;

    /**
     * Leaves flag null, so clicks and binds use venueSelectedIds and the limit comes from
     * response.getNoOfVenues().
     */
    public AllVenueAdapter(Context mContext, List<VenuesResponse.Venue> mData, List<Integer> venueSelectedIds, TournamentDetailResponse.TournamentDetail response) {
        this.mContext = mContext;
        this.mData = mData;
        this.limitInfo = response;
        selectedIds = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        this.venueSelectedIds = venueSelectedIds;
        checkBoxState = new boolean[this.mData.size()];
    }


    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    public List<Integer> getVenueSelectedIds() {

        return (venueSelectedIds != null) ? venueSelectedIds : null;
    }

    public List<Integer> getSelectedIds() {

        return (selectedIds != null) ? selectedIds : null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(mData.get(position));


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_venue_item_layout, parent, false));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position gets its own view type, so RecyclerView never hands a row's view to a
     * different position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_venue)
        CircleImageView image_venue;
        @BindView(R.id.all_venue_name_tv)
        TextView venueName;
        @BindView(R.id.all_venue_city_tv)
        TextView all_venue_city_tv;
        @BindView(R.id.all_venue_name_cb)
        CheckBox selectedVenueCB;
        VenuesResponse.Venue venueItem;


        public MyViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Runs after the checkbox has already toggled. In MATCH_FLAG mode the count goes up first,
         * and the tick is undone with a toast if the count passes 1. Otherwise the tick is kept
         * only while venueSelectedIds is shorter than the limit. Example: limit 3 with ids [1,2,3]
         * already chosen rejects a fourth tick.
         */
        @OnClick
        public void checkBoxClicked() {

            if (selectedVenueCB.isChecked()) {

                if (flag != null && flag.equals("MATCH_FLAG")) {
                    selectedCount++;
                    if (selectedCount > 1) {
                        selectedVenueCB.setChecked(false);
                        Toast.makeText(mContext, "Maximum Venue is Selected", Toast.LENGTH_SHORT).show();
                    } else {
                        selectedIds.add(venueItem.getId());
                        mData.get(getAdapterPosition()).setSelected(true);
                        EventBusHelper.post(new VenueSelectionEvent(venueItem.getName(), "add"));
                    }

                } else {

                    if (venueSelectedIds != null) {
                        if (limitInfo.getNoOfVenues() > venueSelectedIds.size()) {
                            venueSelectedIds.add(venueItem.getId());
                            mData.get(getAdapterPosition()).setSelected(true);
                            EventBusHelper.post(new VenueSelectionEvent(venueItem.getName(), "add"));

                        } else {
                            selectedVenueCB.setChecked(false);
                            Toast.makeText(mContext, "Maximum Venue is Selected", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else if (!selectedVenueCB.isChecked()) {

                // Unticking in MATCH_FLAG mode resets the count to 0. It removes the id and posts
                // a remove event only when a pick had been counted.
                if (flag != null && flag.equals("MATCH_FLAG")) {
                    if (selectedCount == 0) {
                        selectedCount = 0;
                    } else {
                        selectedCount = 0;
                        // getId() gives an object here, so remove drops that id value rather than
                        // treating it as an index.
                        selectedIds.remove(venueItem.getId());
                        mData.get(getAdapterPosition()).setSelected(false);
                        EventBusHelper.post(new VenueSelectionEvent(venueItem.getName(), "remove"));
                    }


                } else if (venueSelectedIds != null) {

                    selectedCount--;
                    venueSelectedIds.remove(venueItem.getId());
                    mData.get(getAdapterPosition()).setSelected(false);
                    EventBusHelper.post(new VenueSelectionEvent(venueItem.getName(), "remove"));

                }
            }


        }

        /**
         * Fills name and city when present, then resets the checkbox to unticked with no listener
         * before ticking it from saved state.
         */
        public void bind(VenuesResponse.Venue item) {
            this.venueItem = item;

            if (item != null && item.getName() != null) {
                venueName.setText(item.getName());
            }
            if (item != null && item.getCity() != null) {
                all_venue_city_tv.setText(item.getCity());

            }


            selectedVenueCB.setChecked(false);
            selectedVenueCB.setOnCheckedChangeListener(null);


            // MATCH_FLAG mode ticks a row whose name equals, ignoring case, an entry in
            // venueNames, and adds its id once. The contains check guards both the add and the
            // count, so binding the same row again does not count it twice. Unless the match
            // details are marked updated, the box is also disabled, so the preset venue cannot be
            // unticked.
            if (flag != null && flag.equals("MATCH_FLAG")) {
                if (venueNames != null) {
                    for (int i = 0; i < venueNames.size(); i++) {
                        if (mData.get(getAdapterPosition()).getName() != null && mData.get(getAdapterPosition()).getName().equalsIgnoreCase(venueNames.get(i))) {
                            mData.get(getAdapterPosition()).setSelected(true);
                            if (mData.get(getAdapterPosition()).isSelected()) {
                                boolean added = !selectedIds.contains(mData.get(getAdapterPosition()).getId()) && selectedIds.add(mData.get(getAdapterPosition()).getId());
                                if(matchDetails!=null&& matchDetails.getIsUpdated()!=null&&matchDetails.getIsUpdated()){
                                    selectedVenueCB.setChecked(true);
                                    if (added) selectedCount++;

                                }else {
                                    selectedVenueCB.setChecked(true);
                                    selectedVenueCB.setEnabled(false);
                                    if (added) selectedCount++;
                                }


                            } else {
                                selectedVenueCB.setChecked(false);
                            }

                        }
                    }


                }


            } else {


                // Ticks a row whose id is in venueSelectedIds, so picks made earlier show as
                // ticked.
                if (venueSelectedIds != null) {
                    for (int j = 0; j < venueSelectedIds.size(); j++) {
                        if (mData.get(getAdapterPosition()).getId().equals(venueSelectedIds.get(j))) {
                            mData.get(getAdapterPosition()).setSelected(true);

                            if (mData.get(getAdapterPosition()).isSelected()) {
                                selectedVenueCB.setChecked(true);
                            } else {
                                selectedVenueCB.setChecked(false);
                            }


                        }
                    }
                }

            }


        }
    }

    /**
     * Here the same detail object serves as both limitInfo and matchDetails; venueList gives the
     * names to pre-tick, and flag picks the mode.
     */
    public AllVenueAdapter(Context mContext, List<VenuesResponse.Venue> mData, TournamentDetailResponse.TournamentDetail tournamentDetail, List<Integer> venueSelectedIdList, List<String> venueList, String flag) {
        this.mContext = mContext;
        this.mData = mData;
        selectedIds = new ArrayList<>();
        this.matchDetails=tournamentDetail;
        this.limitInfo = tournamentDetail;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        this.flag = flag;
        this.venueNames = venueList;
        this.venueSelectedIds = venueSelectedIdList;
    }


}
