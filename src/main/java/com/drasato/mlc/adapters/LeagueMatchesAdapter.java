/*
 * Shows a tournament's matches in a RecyclerView with two row kinds, chosen by each match's
 * isScheduled flag. Unscheduled matches get a one-line "Schedule Match N" row, and scheduled ones
 * get a card with teams, logos, time, venue and status. getItemViewType picks 0 or 1,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder casts the holder by the
 * same number, so those three must stay in step. Tapping a row swaps a fragment into
 * match_schedule_frame on the hosting activity. The fragment receives the full MatchesResponse and
 * the match number found in scheduleList2 at the tapped position.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.api.matches.MatchesResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.fragment.BeforeScheduleLeagueMatchFragment;
import com.drasato.mlc.fragment.ScheduleLeagueMatchFragment;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class LeagueMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    /**
     * Supplies the owner flag that decides whether a scheduled match may be edited, and is passed
     * on to the fragments opened on tap.
     */
    TournamentDetailResponse.TournamentDetail accessRole;
    private Context mContext;
    /**
     * Drives the row count, the view types and the data bound to each row.
     */
    private List<MatchesResponse.Match> scheduleList;
    /**
     * Read only on click. The holders index its getData() list by layout position, so it must hold
     * the matches in the same order as scheduleList for a tap to open the match shown.
     */
    private MatchesResponse scheduleList2;

    public LeagueMatchesAdapter(Context context, TournamentDetailResponse.TournamentDetail accessRoleArrayList, List<MatchesResponse.Match> scheduleList, MatchesResponse tournamentDetailScheduleMatches) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.scheduleList = scheduleList;
        this.scheduleList2 = tournamentDetailScheduleMatches;
        this.accessRole = accessRoleArrayList;
    }

    @Override
    public int getItemCount() {
        // The row count follows scheduleList alone; scheduleList2 is not consulted here.
        return scheduleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Scheduled matches map to type 1 (detail card) and the rest to 0 (schedule prompt). These
        // numbers are the keys used by onCreateViewHolder and onBindViewHolder.
        if (scheduleList.get(position).getIsScheduled()) {
            return 1;
        } else if (!scheduleList.get(position).getIsScheduled()) {
            return 0;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MatchesResponse.Match item = scheduleList.get(position);
        // The type is read from the holder rather than recomputed, so the cast below matches the
        // holder onCreateViewHolder built for it.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                ScheduleMatchViewHolder scheduleMatchViewHolder = (ScheduleMatchViewHolder) holder;
                scheduleMatchViewHolder.bind(scheduleList.get(position));
                break;
            case 1:
                ScheduledDetailMatchViewHolder scheduledDetailMatchViewHolder = (ScheduledDetailMatchViewHolder) holder;
                scheduledDetailMatchViewHolder.bind(scheduleList.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates group_league_match_schedule_item and type 1 inflates
        // groups_detailed_item_layout; getItemViewType returns only these two values.
        switch (viewType) {
            case 0:
                RecyclerView.ViewHolder defaultHolder =
                        new ScheduleMatchViewHolder(inflater.inflate(R.layout.group_league_match_schedule_item, parent, false));
                return defaultHolder;
            case 1:
                RecyclerView.ViewHolder customHolder = new ScheduledDetailMatchViewHolder(inflater.inflate(R.layout.groups_detailed_item_layout, parent, false));
                return customHolder;

        }
        return null;
    }

    /**
     * Row for a match that is not yet scheduled. Tapping it opens
     * BeforeScheduleLeagueMatchFragment for that match.
     */
    class ScheduleMatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.group_match_schedule_item_tv)
        TextView scheduleMatchNumberTv;
        @BindView(R.id.leaguematchLinear)
        LinearLayout leagueRelative;

        ScheduleMatchViewHolder(View itemView) {
            super(itemView);
            // bind must run first, because it is what assigns leagueRelative before the listener
            // is attached.
            ButterKnife.bind(this, itemView);
            leagueRelative.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == leagueRelative.getId()) {
                // getLayoutPosition selects the match in scheduleList2. For example, tapping the
                // third row reads getData().get(2) and passes its match number.
                BeforeScheduleLeagueMatchFragment leagueMatchFrag =
                        BeforeScheduleLeagueMatchFragment.newInstance(accessRole, scheduleList2, scheduleList2.getData().get(getLayoutPosition()).getMatchNumber());
                // mContext must be a FragmentActivity for this cast. The replace is added to the
                // back stack so Back returns to this list.
                FragmentTransaction transactionB = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                transactionB.replace(R.id.match_schedule_frame, leagueMatchFrag);
                transactionB.addToBackStack(null);
                transactionB.commit();
            }
        }

        public void bind(MatchesResponse.Match match) {
            // For match number 7 the row reads "Schedule Match 7".
            scheduleMatchNumberTv.setText(String.valueOf(new StringBuilder("Schedule Match ").append(match.getMatchNumber())));
        }
    }

    /**
     * Row for a scheduled match. Tapping the card either opens the edit fragment or shows a toast,
     * depending on the owner flag and the status id.
     */
    class ScheduledDetailMatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.match_schedule_match_number_tv)
        TextView matchNumTv;
        @BindView(R.id.group_match_schedule_team_a_logo_iv)
        ImageView teamALogoIv;
        @BindView(R.id.group_schedule_card_layout)
        RelativeLayout group_schedule_card_layout;
        @BindView(R.id.group_match_schedule_team_b_logo_iv)
        ImageView teamBLogoIv;
        @BindView(R.id.group_match_schedule_team_a_tv)
        TextView teamAName;
        @BindView(R.id.group_match_schedule_team_b_tv)
        TextView teamBName;
        @BindView(R.id.group_match_start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.group_match_venue_tv)
        TextView venueTv;
        @BindView(R.id.group_match_status_tv)
        TextView matchStatusTv;

        ScheduledDetailMatchViewHolder(View itemView) {
            super(itemView);
            // Binding must precede the listener, since it assigns group_schedule_card_layout.
            ButterKnife.bind(this, itemView);
            group_schedule_card_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.group_schedule_card_layout) {
                // owners may edit matches whose status id is "1" or "2"
                if (accessRole.getIsOwner() && (scheduleList2.getData()
                        .get(getLayoutPosition()).getMatchStatusId().equalsIgnoreCase("1") ||
                        scheduleList2.getData().get(getLayoutPosition()).getMatchStatusId().equalsIgnoreCase("2"))) {
                    // The edit fragment receives the same arguments as the unscheduled case, but
                    // only once the owner and status test passes.
                    ScheduleLeagueMatchFragment leagueMatchFrag =
                            ScheduleLeagueMatchFragment.newInstance(accessRole, scheduleList2, scheduleList2.getData().get(getLayoutPosition()).getMatchNumber());
                    FragmentTransaction transactionB = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                    transactionB.replace(R.id.match_schedule_frame, leagueMatchFrag);
                    transactionB.addToBackStack(null);
                    transactionB.commit();
                } else if (accessRole.getIsOwner() && scheduleList2.getData()
                        .get(getLayoutPosition()).getMatchStatusId().equalsIgnoreCase("5")) {
                    // Status "5", a non-owner, or an owner with any other status id all end in the
                    // same toast with no navigation.
                    Toast.makeText(mContext, "You Can't edit this match", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "You Can't edit this match", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void bind(MatchesResponse.Match match) {
            // The number is shown bare here, unlike the "Schedule Match N" text of the other row
            // kind. Logos load through ImageLoaderUtils with its placeholder, and the texts are
            // copied from the match as-is.
            matchNumTv.setText(String.valueOf(match.getMatchNumber()));
            ImageLoaderUtils.loadImageWithPlaceholder(mContext, teamALogoIv, match.getTeamALogo());
            ImageLoaderUtils.loadImageWithPlaceholder(mContext, teamBLogoIv, match.getTeamBLogo());
            teamAName.setText(match.getTeamAName());
            teamBName.setText(match.getTeamBName());
            startTimeTv.setText(match.getMatchOn());
            venueTv.setText(match.getMatchVenue());
            matchStatusTv.setText(match.getMatchStatus());
        }
    }

}
