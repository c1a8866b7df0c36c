/*
 * Shows a list of teams in a RecyclerView, one row per team with its name, logo and points. The
 * adapter reads only the team list passed to its constructor. Each row is inflated from the
 * qualifier_team layout and filled in onBindViewHolder, with no click handling.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.HashMap;
import java.util.List;

public class QualifierTournamentMatchesAdapter extends RecyclerView.Adapter<QualifierTournamentMatchesAdapter.MyViewHolder>{

    private Context mContext;
    LayoutInflater inflater;
    List<MatchResponse.MatchTeam> teams;
    List<MatchResponse.MatchBracket.SemiFinalMatch> groupTeams;
    List<MatchResponse.MatchBracket.FinalMatch> scheduledMatches;
    private HashMap<String, List<String>> _listDataChild;


    /**
     * Only teams is taken from the caller, and it is held by reference. Later changes to that list
     * appear once the RecyclerView is notified.
     */
    public QualifierTournamentMatchesAdapter(Context mContext, List<MatchResponse.MatchTeam> teams){

        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.teams = teams;
        this.groupTeams = groupTeams;
        this.scheduledMatches = scheduledMatches;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.qualifier_team, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list shows no rows.
        return teams.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  int position) {
        final MatchResponse.MatchTeam group = teams.get(position);

            // Each value is set only when present; otherwise the layout's default stays.
            if(group.getName() != null){
                holder.teamName.setText(group.getName());
            }
            if(group.getTeamLogo() != null){
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, holder.teamLogo, group.getTeamLogo());
            }
            if(group.getTeamPoints() != null){
                // String.valueOf turns the points value into display text; for example, 12 becomes
                // "12".
                holder.teamPoint.setText(String.valueOf(group.getTeamPoints()));
            }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teamName)
        TextView teamName;

        @BindView(R.id.teamLogo)
        ImageView teamLogo;

        @BindView(R.id.teamPoint)
        TextView teamPoint;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Recycling is off, so a holder stays with its row. Fields left unset therefore keep
            // the layout defaults rather than another team's values.
            setIsRecyclable(false);
        }
    }
}
