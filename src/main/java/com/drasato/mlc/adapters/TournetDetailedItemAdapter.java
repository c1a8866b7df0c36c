/*
 * Shows a tournament's management menu as a list of labels and, when a label is tapped, opens the
 * matching screen for the one tournament passed in. onBindViewHolder only sets the label text;
 * MyViewHolder.cardItemSelected reads that text back and compares it against fixed strings to pick
 * a branch, so the labels in itemList must match those strings exactly or a tap does nothing. Most
 * branches first check that the tournament already has the records the screen depends on, and call
 * showAlert for the first one missing. Screens open either as activities carrying the tournament
 * under "tournamentDetails" or as fragments swapped into the activity's container.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateOfficialForTournamentActivity;
import com.drasato.mlc.activity.CreateTeamForTournamentActivity;
import com.drasato.mlc.activity.CreateVenueForTournamentActivity;
import com.drasato.mlc.activity.GroupsForTournamentActivity;
import com.drasato.mlc.activity.PointTableActivity;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.fragment.CreateTournamentFragment;
import com.drasato.mlc.fragment.LeagueMatchFragment;
import com.drasato.mlc.fragment.MatchDetailFragment;
import com.drasato.mlc.fragment.MatchScheduleFragment;

import java.util.List;

public class TournetDetailedItemAdapter extends RecyclerView.Adapter<TournetDetailedItemAdapter.MyViewHolder> {
    private List<String> itemList;
    private Context mContext;
    /**
     * Shared by every holder; each branch passes this same object on, and the prerequisite checks
     * read its lists at the moment of the tap.
     */
    TournamentDetailResponse.TournamentDetail tournament;

    private LayoutInflater inflater;
    private String TAG = "TourneyDetailedItemAdapter";

    /**
     * itemList supplies both the row count and the labels; mContext must be the hosting
     * AppCompatActivity, because the fragment branches cast it to one.
     */
    public TournetDetailedItemAdapter(Context mContext, List<String> itemList, TournamentDetailResponse.TournamentDetail tournament) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.inflater = LayoutInflater.from(mContext);
        this.tournament = tournament;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        String item = itemList.get(position);
        myViewHolder.itemNameText.setText(item);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_tourney_detailed_list_item_layout, parent, false);
        ButterKnife.bind(this, view);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by a plain findViewById rather than ButterKnife; cardItemSelected depends on this
         * view's text to decide which screen to open.
         */
        public TextView itemNameText;

        @BindView(R.id.my_tourney_detailed_cv)
        LinearLayout cardView;

        public MyViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            itemNameText = (TextView) view.findViewById(R.id.my_tourney_name_of_item_tv);

        }

        /**
         * The generated binding attaches this handler to the my_tourney_detailed_cv card, so a tap
         * anywhere on the card lands here.
         */
        @OnClick
        public void cardItemSelected (){

            // Branching on the displayed label means renaming a label in itemList changes which
            // branch runs; a label that matches none of the strings falls through every branch and
            // nothing happens.
            String selectedItem = itemNameText.getText().toString();
            if(mContext!=null && selectedItem.equals("Groups")) {
                // Prerequisites are checked in a fixed order (venues, officials, teams) and only
                // the first gap is reported. For example, a tournament with venues and officials
                // but an empty team list gets "Please Add Teams First." and never reaches the
                // activity launch.
                if(tournament.getVenues() == null || tournament.getVenues().size() == 0){
                    showAlert("Please Add Venues First.");
                    return;
                }
                if(tournament.getOfficials() == null  || tournament.getOfficials().size() == 0) {
                    showAlert("Please Add Officials First.");
                    return;
                }
                if(tournament.getTeams() == null  || tournament.getTeams().size() == 0) {
                    showAlert("Please Add Teams First. ");
                    return;
                }
                mContext.startActivity(new Intent(mContext, GroupsForTournamentActivity.class).putExtra("tournamentDetails", tournament));

            }else if(mContext!=null && selectedItem.equals("Match Detail")) {

                MatchDetailFragment matchDetailFragment = MatchDetailFragment.newInstance(tournament);
                // The cast requires mContext to be an AppCompatActivity; addToBackStack lets the
                // back button return to this list after the replace.
                FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container_bottom_view_navigation, matchDetailFragment);
                transaction.addToBackStack(null);
                transaction.commit();

            }else if(mContext!=null && selectedItem.equals("Match Schedules")) {
                if(tournament.getVenues() == null || tournament.getVenues().size() == 0){
                    showAlert("Please Add Venues First.");
                    return;
                }
                if(tournament.getOfficials() == null  || tournament.getOfficials().size() == 0) {
                    showAlert("Please Add Officials First.");
                    return;
                }
                if(tournament.getTeams() == null  || tournament.getTeams().size() == 0) {
                    showAlert("Please Add Teams First. ");
                    return;
                }
                // Schedules also need groups, so a tournament that has venues, officials and teams
                // but no groups stops here.
                if(tournament.getGroups() == null  || tournament.getGroups().size() == 0) {
                    showAlert("Please Create Groups First.");
                    return;
                }

                // A group value of 1 opens MatchScheduleFragment and 0 opens LeagueMatchFragment;
                // null or any other value passes all the checks but opens nothing.
                if(tournament!=null && tournament.getGroup()!=null && tournament.getGroup().equals(1)) {
                    MatchScheduleFragment matchScheduleFragment = MatchScheduleFragment.newInstance(tournament);
                    FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container_bottom_view_navigation, matchScheduleFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else if (tournament!=null && tournament.getGroup()!=null && tournament.getGroup().equals(0)){
                    LeagueMatchFragment leagueMatchFragment = LeagueMatchFragment.newInstance(tournament);
                    FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container_bottom_view_navigation, leagueMatchFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }


            }else if(mContext!=null && selectedItem.equals("Point Table")) {
                if(tournament.getVenues() == null || tournament.getVenues().size() == 0){
                    showAlert("Please Add Venues First.");
                    return;
                }
                if(tournament.getOfficials() == null  || tournament.getOfficials().size() == 0) {
                    showAlert("Please Add Officials First.");
                    return;
                }
                if(tournament.getTeams() == null  || tournament.getTeams().size() == 0) {
                    showAlert("Please Add Teams First. ");
                    return;
                }
                // Point Table runs the same four checks as Match Schedules, in the same order.
                if(tournament.getGroups() == null  || tournament.getGroups().size() == 0) {
                    showAlert("Please Create Groups First.");
                    return;
                }
                mContext.startActivity(new Intent(mContext, PointTableActivity.class).putExtra("tournamentDetails", tournament));
            }else if(mContext!=null && selectedItem.equals("Teams")) {
                // Teams need only venues and officials, one step short of the checks that Groups
                // runs.
                if(tournament.getVenues() == null || tournament.getVenues().size() == 0){
                    showAlert("Please Add Venues First.");
                    return;
                }
                if(tournament.getOfficials() == null  || tournament.getOfficials().size() == 0) {
                    showAlert("Please Add Officials First.");
                    return;
                }
                mContext.startActivity(new Intent(mContext, CreateTeamForTournamentActivity.class).putExtra("tournamentDetails", tournament));
            }else if(mContext!=null && selectedItem.equals("Tournament Details")) {

                CreateTournamentFragment createTournamentFragment = CreateTournamentFragment.newInstance(tournament);
                FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                // The tag lets this fragment be looked up later through the FragmentManager by
                // that name.
                transaction.replace(R.id.fragment_container_bottom_view_navigation, createTournamentFragment, "TOURNAMENT_DETAIL_FRAGMENT_TAG");
                transaction.addToBackStack(null);
                transaction.commit();

            }else if(mContext!=null && selectedItem.equals("Venues")) {
                // Venues have no prerequisite, so they are the first step in the chain: officials
                // need venues, and teams need venues and officials.
                mContext.startActivity(new Intent(mContext, CreateVenueForTournamentActivity.class).putExtra("tournamentDetails", tournament));
            }else if(mContext!=null && selectedItem.equals("Officials")) {
                if(tournament.getVenues() == null || tournament.getVenues().size() == 0){
                    showAlert("Please Add Venues First.");
                    return;
                }
                mContext.startActivity(new Intent(mContext, CreateOfficialForTournamentActivity.class).putExtra("tournamentDetails", tournament));
            }
        }
    }

    /**
     * Builds a non-cancelable dialog, so back presses and outside taps don't dismiss it; only the
     * OK button closes it.
     */
    public void showAlert(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setCancelable(false);
        // The empty listener still gives the dialog an OK button, and pressing it dismisses the
        // dialog with no further action.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
