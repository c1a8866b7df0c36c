/*
 * Shows semi-final bracket matches as list rows and opens a scheduling or editing screen when a
 * row is tapped. A scheduled match shows a card with team names, logos, status, venue, start time
 * and match number; an unscheduled one shows only group_match_schedule_item_tv. Tapping the
 * unscheduled area opens a fragment that schedules the match if the tournament is editable, and
 * tapping the card opens an edit fragment unless the status id blocks it. Both paths replace
 * match_schedule_frame in the host activity and push onto the back stack, passing the tournament
 * detail, match list and match response through unchanged.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.BeforeScheduleMatchNumberQualifierFragment;
import com.drasato.mlc.fragment.ScheduleMatchNumberQualifierFragment;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

import java.util.List;

public class QualifierTournamentSemiFinalMatchesAdapter extends RecyclerView.Adapter<QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder> {
    private static final int SCHEDULE = 1, NO_SCHEDULE = 2;
    LayoutInflater inflater;
    /**
     * Kept as the caller's list, not a copy; position indexes it directly and getItemCount returns
     * its size, so the caller must notify the adapter after changing it.
     */
    List<MatchResponse.MatchBracket.SemiFinalMatch> matches;
    private Context mContext;
    MatchResponse matchData;
    /**
     * isEditable() on this decides whether the unscheduled area opens the scheduling fragment or
     * shows a toast.
     */
    TournamentDetailResponse.TournamentDetail officialsConfig;
    MatchListResponse tournamentAssignments;

    /**
     * mContext must be an AppCompatActivity, because both click handlers cast it to one to reach
     * the support fragment manager.
     */
    public QualifierTournamentSemiFinalMatchesAdapter(Context mContext, List<MatchResponse.MatchBracket.SemiFinalMatch> matches, TournamentDetailResponse.TournamentDetail response, MatchListResponse matchListResponse, MatchResponse matchData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.matches = matches;
        this.matchData = matchData;
        officialsConfig = response;
        this.tournamentAssignments = matchListResponse;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_match_schedule_item_tv)
        TextView group_match_schedule_item_tv;
        @BindView(R.id.group_match_schedule_item_tv_relative)
        RelativeLayout group_match_schedule_item_tv_relative;
        @BindView(R.id.group_schedule_card_layout)
        RelativeLayout group_schedule_card_layout;
        @BindView(R.id.group_match_status_tv)
        TextView matchStatusTv;
        @BindView(R.id.group_match_start_time_tv)
        TextView matchTimeTv;
        @BindView(R.id.match_schedule_match_number_tv)
        TextView match_schedule_match_number_tv;
        @BindView(R.id.group_match_schedule_team_a_logo_iv)
        ImageView teamALogoIv;
        @BindView(R.id.group_match_schedule_team_b_logo_iv)
        ImageView teamBLogoIv;
        @BindView(R.id.group_match_schedule_team_a_tv)
        TextView teamANameTv;
        @BindView(R.id.group_match_schedule_team_b_tv)
        TextView teamBNameTv;
        @BindView(R.id.group_match_venue_tv)
        TextView venueTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The null checks in onBindViewHolder leave a view untouched when a field is null, so
            // a reused holder could keep another row's text or logo; turning recycling off gives
            // each bound row a fresh holder.
            setIsRecyclable(false);
        }
    }

    @Override
    public QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        view = inflater.inflate(R.layout.groups_detailed_final_semifinal_item_layout, parent, false);
        return new QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder holder, int position) {
        // Captured here so the click listeners below act on the match bound at this position.
        MatchResponse.MatchBracket.SemiFinalMatch match = matches.get(position);

        // The scheduled flag chooses which of the two views is visible; the other one is hidden
        // with GONE so it takes no space.
        if(matches.get(position).getIsScheduled()){
            holder.group_schedule_card_layout.setVisibility(View.VISIBLE);
            holder.group_match_schedule_item_tv.setVisibility(View.GONE);
            // A null field leaves that view showing whatever the layout or earlier binding put
            // there.
            if (matches.get(position).getTeamAName() != null) {
                holder.teamANameTv.setText(match.getTeamAName());
            }
            if (matches.get(position).getTeamBName() != null) {
                holder.teamBNameTv.setText(match.getTeamBName());
            }
            if (matches.get(position).getTeamALogo() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, holder.teamALogoIv, matches.get(position).getTeamALogo());
            }
            if (matches.get(position).getTeamBLogo() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, holder.teamBLogoIv, matches.get(position).getTeamBLogo());
            }
            if (matches.get(position).getMatchStatus() != null) {
                holder.matchStatusTv.setText(matches.get(position).getMatchStatus());
            }
            if (matches.get(position).getMatchVenue() != null) {
                holder.venueTv.setText(matches.get(position).getMatchVenue());
            }
            if (matches.get(position).getMatchOn() != null) {
                holder.matchTimeTv.setText(matches.get(position).getMatchOn());
            }
            // -1 means no number; a match number of 2 shows "Match No 2".
            if (matches.get(position).getMatchNumber() != -1) {
                holder.match_schedule_match_number_tv.setText(String.valueOf("Match No " + matches.get(position).getMatchNumber()));
            }
        } else{
            holder.group_schedule_card_layout.setVisibility(View.GONE);
            holder.group_match_schedule_item_tv.setVisibility(View.VISIBLE);
        }

        // Set on every row, but it only opens a screen when the tournament is editable and the
        // match is unscheduled; editable with a scheduled match does nothing, and not editable
        // shows the toast for either kind.
        holder.group_match_schedule_item_tv_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(officialsConfig.isEditable()) {
                    if(!match.getIsScheduled()) {
                        BeforeScheduleMatchNumberQualifierFragment beforeScheduleMatchNumberQualifierFragment =
                                BeforeScheduleMatchNumberQualifierFragment.newSemiFinalMatchInstance(match, officialsConfig, tournamentAssignments, matchData);
                        // Throws ClassCastException if mContext is not an AppCompatActivity.
                        AppCompatActivity activity = (AppCompatActivity) mContext;
                        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.match_schedule_frame, beforeScheduleMatchNumberQualifierFragment);
                        // A back press pops the transaction and returns to this list.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else {
                    Toast.makeText(mContext, "You Can't edit this match", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Acts only for scheduled matches, and it checks the match status id, not
        // officialsConfig.isEditable().
        holder.group_schedule_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(match.getIsScheduled()) {
                    // Status ids "3", "5", "7" and "8" block editing with a toast; any other id,
                    // such as "4", opens the edit fragment. equalsIgnoreCase behaves like equals
                    // on these digit strings.
                    if(!match.getMatchStatusId().equalsIgnoreCase("3") && !match.getMatchStatusId().equalsIgnoreCase("5") &&
                            !match.getMatchStatusId().equalsIgnoreCase("7") && !match.getMatchStatusId().equalsIgnoreCase("8")) {
                        ScheduleMatchNumberQualifierFragment scheduleMatchNumberQualifierFragment =
                                ScheduleMatchNumberQualifierFragment.newInstanceFromSemiFinal(match, officialsConfig, tournamentAssignments, matchData);
                        AppCompatActivity activity = (AppCompatActivity) mContext;
                        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.match_schedule_frame, scheduleMatchNumberQualifierFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        Toast.makeText(mContext, "You Can't edit this match", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per semi-final match.
        return matches.size();
    }
}
