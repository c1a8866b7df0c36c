/*
 * Lists final-round bracket matches in a RecyclerView, one card per match, and routes taps to
 * scheduling screens. A scheduled match fills the card with teams, logos, status, venue, time and
 * number; an unscheduled one shows a placeholder area instead. Tapping the placeholder lets the
 * tournament owner open a screen to schedule the match. Tapping a scheduled card opens a screen to
 * edit it, unless its status id blocks editing. Both screens replace the content of
 * match_schedule_frame in the host activity and receive the tournament details, session and match
 * data given to this adapter.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.fragment.BeforeScheduleMatchNumberQualifierFragment;
import com.drasato.mlc.fragment.ScheduleMatchNumberQualifierFragment;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class QualifierTournamentFinalMatchesAdapter extends RecyclerView.Adapter<QualifierTournamentFinalMatchesAdapter.MyViewHolder>{

    /**
     * Must be an AppCompatActivity, because both tap handlers cast it to reach the support
     * fragment manager. Any other Context throws ClassCastException on the first tap.
     */
    private Context mContext;
    LayoutInflater inflater;
    /**
     * The rows to show, held by reference. Its size is the item count and its order is the row
     * order.
     */
    List<MatchResponse.MatchBracket.FinalMatch> scheduledMatches;
    MatchResponse matchListData;
    MatchListResponse scheduleSession;
    /**
     * Supplies the owner flag that decides whether the placeholder opens the scheduling screen. It
     * is passed on unchanged to both screens.
     */
    TournamentDetailResponse.TournamentDetail editSettings;


    /**
     * Stores the caller's objects without copying or checking them. scheduleSession and
     * matchListData are only forwarded to the fragments opened on tap.
     */
    public QualifierTournamentFinalMatchesAdapter(Context mContext,List<MatchResponse.MatchBracket.FinalMatch> scheduledMatches, TournamentDetailResponse.TournamentDetail editSettings,  MatchListResponse scheduleSession, MatchResponse matchListData){
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.scheduledMatches = scheduledMatches;
        this.matchListData = matchListData;
        this.editSettings = editSettings;
        this.scheduleSession = scheduleSession;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one card layout whatever the viewType. Passing false for
        // attachToRoot leaves adding the view to the RecyclerView.
        View view = inflater.inflate(R.layout.groups_detailed_final_semifinal_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list shows no rows.
        return scheduledMatches.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  int position) {
        final MatchResponse.MatchBracket.FinalMatch match = scheduledMatches.get(position);

        // Scheduled and unscheduled rows swap which of the two areas is visible, so only one of
        // the two click targets can be seen at a time.
        if(scheduledMatches.get(position).getIsScheduled()){
            holder.group_schedule_card_layout.setVisibility(View.VISIBLE);
            holder.group_match_schedule_item_tv_relative.setVisibility(View.GONE);

            // Each field is written only when its value is present. A null leaves the text or
            // image the layout started with, which is workable because these holders are not
            // reused for other rows.
            if(scheduledMatches.get(position).getTeamAName() != null){
                holder.teamANameTv.setText(match.getTeamAName());
            }
            if(scheduledMatches.get(position).getTeamBName() != null){
                holder.teamBNameTv.setText(match.getTeamBName());
            }
            if(scheduledMatches.get(position).getTeamALogo() != null){
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, holder.teamALogoIv, scheduledMatches.get(position).getTeamALogo());
            }
            if(scheduledMatches.get(position).getTeamBLogo() != null){
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, holder.teamBLogoIv, scheduledMatches.get(position).getTeamBLogo());
            }
            if(scheduledMatches.get(position).getMatchStatus() != null){
                holder.matchStatusTv.setText(scheduledMatches.get(position).getMatchStatus());
            }
            if(scheduledMatches.get(position).getMatchVenue() != null){
                holder.venueTv.setText(scheduledMatches.get(position).getMatchVenue());
            }
            if(scheduledMatches.get(position).getMatchOn() != null){
                holder.matchTimeTv.setText(scheduledMatches.get(position).getMatchOn());
            }
            // -1 marks a match with no number. Otherwise the label reads, for example, "Match No
            // 4" for number 4.
            if(scheduledMatches.get(position).getMatchNumber() != -1){
                holder.match_schedule_match_number_tv.setText(String.valueOf("Match No "+scheduledMatches.get(position).getMatchNumber()));
            }


        }else{
            holder.group_schedule_card_layout.setVisibility(View.GONE);
            holder.group_match_schedule_item_tv_relative.setVisibility(View.VISIBLE);
        }

        // Placeholder tap: a non-owner gets a toast. An owner opens the scheduling screen only
        // while the match is unscheduled; for a scheduled match nothing happens.
        holder.group_match_schedule_item_tv_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editSettings.getIsOwner()){

                    if(!match.getIsScheduled()){

                        Fragment fragment = BeforeScheduleMatchNumberQualifierFragment.newFinalMatchInstance(match,
                                editSettings, scheduleSession, matchListData);
                        FragmentActivity activity = (AppCompatActivity) (mContext);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // replace swaps out whatever fragment occupies match_schedule_frame, and
                        // addToBackStack lets Back return to the bracket list. commit only queues
                        // the transaction.
                        fragmentTransaction.replace(R.id.match_schedule_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }
                }
                else{
                    Toast.makeText(mContext, "You Can't edit this match", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Card tap: there is no owner check on this path. A scheduled match opens the edit screen
        // unless its status id equals 3, 5, 7 or 8 (case ignored), in which case a toast refuses.
        // An unscheduled match does nothing.
        holder.group_schedule_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if(match.getIsScheduled()){
                // equalsIgnoreCase is called directly on the status id, so a scheduled match needs
                // a non-null status id when its card is tapped.
                if( !match.getMatchStatusId().equalsIgnoreCase("3") && !match.getMatchStatusId().equalsIgnoreCase("5")
                        && !match.getMatchStatusId().equalsIgnoreCase("7") && !match.getMatchStatusId().equalsIgnoreCase("8")){

                    ScheduleMatchNumberQualifierFragment fragment = ScheduleMatchNumberQualifierFragment.
                            newInstanceFromFinal(match, editSettings, scheduleSession, matchListData);
                    FragmentActivity activity = (AppCompatActivity) (mContext);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.match_schedule_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }else{
                    Toast.makeText(mContext, "You Can't edit this match", Toast.LENGTH_SHORT).show();
                }
            }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_schedule_card_layout)
        RelativeLayout group_schedule_card_layout;

        @BindView(R.id.group_match_schedule_item_tv_relative)
        RelativeLayout group_match_schedule_item_tv_relative;

        @BindView(R.id.group_match_schedule_item_tv)
        TextView group_match_schedule_item_tv;

        @BindView(R.id.match_schedule_match_number_tv)
        TextView match_schedule_match_number_tv;

        //Match start time
        @BindView(R.id.group_match_start_time_tv)
        TextView matchTimeTv;

        //Match venue
        @BindView(R.id.group_match_venue_tv)
        TextView venueTv;

        //Match Status
        @BindView(R.id.group_match_status_tv)
        TextView matchStatusTv;

        @BindView(R.id.group_match_schedule_team_a_logo_iv)
        ImageView teamALogoIv;

        @BindView(R.id.group_match_schedule_team_b_logo_iv)
        ImageView teamBLogoIv;

        @BindView(R.id.group_match_schedule_team_a_tv)
        TextView teamANameTv;

        @BindView(R.id.group_match_schedule_team_b_tv)
        TextView teamBNameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Turning recycling off keeps RecyclerView from handing this holder to other rows when
            // it scrolls away. That is what lets the null checks in onBindViewHolder leave layout
            // defaults without showing another match's values.
            setIsRecyclable(false);
        }
    }
}
