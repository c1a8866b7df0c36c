/*
 * Shows tournament groups, where each row holds two horizontal sub-lists, "Interested In" and "My
 * Tournaments", each fed by its own nested adapter. The holder builds both nested RecyclerViews
 * and their adapters once, when it is created. onBindViewHolder then hands each adapter the
 * matching list from the row's Tournaments item, or hides that section when the list is null or
 * empty. The two see-all labels replace fragment_container_bottom_view_navigation with the full
 * interested screen or the full tournament screen.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.BaseActivity;
import com.drasato.mlc.tournament2.TournamentResponse;
import com.drasato.mlc.fragment.InterestedFragment;
import com.drasato.mlc.fragment.SeeAllTournamentFragment;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class MyFavSportDetailAdapter extends RecyclerView.Adapter<MyFavSportDetailAdapter.MyViewHolder> {

    private Context mContext;
    private List<TournamentResponse.Tournaments> myTournamentList;

    public MyFavSportDetailAdapter(Context context, List<TournamentResponse.Tournaments> myTournamentList) {
        this.mContext = context;
        this.myTournamentList = myTournamentList;
        LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One row per Tournaments item, and each row contains both sub-lists.
        return myTournamentList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A null list is treated like an empty one; the || short-circuit keeps size() from being
        // called on null.
        if (myTournamentList.get(position).getInterested() == null || myTournamentList.get(position).getInterested().size() == 0) {
            holder.interestDetail.setVisibility(View.GONE);
            holder.recycle_interested.setVisibility(View.GONE);
        } else {
            // The nested adapter built in the holder's constructor only receives its data here.
            holder.interestedAdapter.setTournamentList(myTournamentList.get(position).getInterested());
        }
        if (myTournamentList.get(position).getMyTournaments() == null || myTournamentList.get(position).getMyTournaments().size() == 0) {
            holder.tournamentdetail.setVisibility(View.GONE);
            holder.recycle_tournament.setVisibility(View.GONE);
        } else {
            holder.tournamentAdapter.setTournamentList(myTournamentList.get(position).getMyTournaments());
        }
        // When both sections are empty the whole container is hidden too. For example, an item
        // with null interested and an empty myTournaments list leaves nothing visible in the row.
        if ((myTournamentList.get(position).getInterested() == null || myTournamentList.get(position).getInterested().size() == 0) &&
                (myTournamentList.get(position).getMyTournaments() == null || myTournamentList.get(position).getMyTournaments().size() == 0)) {
            holder.recycleviewLayout.setVisibility(View.GONE);
            holder.recycle_tournament.setVisibility(View.GONE);
            holder.recycle_interested.setVisibility(View.GONE);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interestedtournament, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Owns the two nested lists for one row, and routes both see-all labels through a single click
     * handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.interestedText)
        TextView interestedText;
        @BindView(R.id.seeall)
        TextView seeall;
        @BindView(R.id.interestDetail)
        RelativeLayout interestDetail;
        @BindView(R.id.tournamentdetail)
        RelativeLayout tournamentdetail;
        @BindView(R.id.recycleviewLayout)
        RelativeLayout recycleviewLayout;
        @BindView(R.id.recycle_interested)
        RecyclerView recycle_interested;
        @BindView(R.id.tournamentText)
        TextView tournamentText;
        @BindView(R.id.tournamentseeall)
        TextView tournamentseeall;
        @BindView(R.id.recycle_tournament)
        RecyclerView recycle_tournament;
        @BindView(R.id.interestedRelative)
        RelativeLayout interestedRelative;

        MyInterestedTournamentAdapter interestedAdapter;
        MyTournamentAdapter tournamentAdapter;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // The holder is never handed back for reuse, so each bind starts from a freshly built
            // row whose sections are still visible, and the GONE calls in onBindViewHolder never
            // need to be undone.
            setIsRecyclable(false);
            interestedText.setText("Interested In");
            // Bold style over the typeface from AppUtils.getTypeface. mContext is already set
            // because the adapter's constructor runs before any holder is created.
            interestedText.setTypeface(AppUtils.getTypeface(mContext), Typeface.BOLD);
            recycle_interested.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // One nested adapter per holder, created empty; setTournamentList fills it during
            // bind.
            interestedAdapter = new MyInterestedTournamentAdapter(mContext);
            recycle_interested.setAdapter(interestedAdapter);

            tournamentText.setText("My Tournaments");
            tournamentText.setTypeface(AppUtils.getTypeface(mContext), Typeface.BOLD);
            recycle_tournament.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Same setup as the interested list, with its own adapter, so the two sections never
            // share data.
            tournamentAdapter = new MyTournamentAdapter(mContext);
            recycle_tournament.setAdapter(tournamentAdapter);

            seeall.setOnClickListener(this);
            seeall.setTypeface(AppUtils.getTypeface(mContext), Typeface.BOLD);

            tournamentseeall.setOnClickListener(this);
            tournamentseeall.setTypeface(AppUtils.getTypeface(mContext), Typeface.BOLD);
        }


        @Override
        public void onClick(View v) {
            // Both labels share this listener and are told apart by id. mContext must be a
            // BaseActivity, and each replace goes on the back stack so Back returns to this
            // screen.
            switch (v.getId()) {

                case R.id.seeall:
                    FragmentTransaction transaction = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container_bottom_view_navigation, new InterestedFragment());
                    transaction.addToBackStack(null);
                    transaction.commit();

                    break;
                case R.id.tournamentseeall:
                    FragmentTransaction transaction1 = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                    transaction1.replace(R.id.fragment_container_bottom_view_navigation, new SeeAllTournamentFragment());
                    transaction1.addToBackStack(null);
                    transaction1.commit();
                    break;
            }
        }
    }

}
