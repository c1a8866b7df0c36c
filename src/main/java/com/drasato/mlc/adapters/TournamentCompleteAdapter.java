/*
 * Shows finished matches as cards. Each card shows both teams with their logos, the tournament
 * name, a formatted start time and a Completed or Abandoned label, plus a Scorer or Umpire badge
 * when the match flags it. onBindViewHolder hands off to the holder's bindData, which reads the
 * match at the holder's adapter position. A tap on the card reaches scoreBoardPressed through
 * ButterKnife. It either shows an abandoned toast, or logs an analytics event and starts
 * CricketMatchScoreboardActivity for that match.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TournamentCompleteAdapter extends RecyclerView.Adapter<TournamentCompleteAdapter.MyViewHolder> {

    LayoutInflater inflater;
    private List<MatchesResponse.Match> datumList;
    Context context;
    int bindCount=0;

    /**
     * The list is stored by reference, so the caller's later changes show up once it notifies the
     * adapter.
     */
    public TournamentCompleteAdapter(Context context, List<MatchesResponse.Match> datumList) {
        this.inflater = LayoutInflater.from(context);
        this.datumList = datumList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datumList.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindCount++;

        // bindData looks the match up by getAdapterPosition rather than by the position argument.
        holder.bindData();
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout. attachToRoot is false because RecyclerView attaches
        // the row itself.
        return new MyViewHolder(inflater.inflate(R.layout.ongoing_matches_rv_items, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.team_A_Name)
        TextView teamA_Name;
        @BindView(R.id.team_B_Name)
        TextView teamB_Name;
        @BindView(R.id.tvDateAndTimeMatch)
        TextView dateAndTime;
        @BindView(R.id.all_matches)
        CardView allMatchesCardView;
        @BindView(R.id.teamOne_logo)
        CircleImageView teamOne_image;
        @BindView(R.id.teamTwo_logo)
        CircleImageView teamTwo_image;
        @BindView(R.id.match_name)
        TextView match_name;
        @BindView(R.id.scorer_layout)
        RelativeLayout scorer_layout;
        @BindView(R.id.isscorerText)/* need to bind to appcompat text view*/
        AppCompatTextView isscorerText;
        @BindView(R.id.onGoing_or_yet_to_start)
        TextView onGoing_or_yet_to_start;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and the @OnClick hook through this holder's ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.all_matches)
        public void scoreBoardPressed() {
            // getAdapterPosition gives NO_POSITION when the row is no longer tied to an item, and
            // the tap is then ignored.
            if (datumList == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The toast appears only when isMatchStarted is exactly "no" (case-sensitive) and the
            // match is flagged abandoned. An abandoned match marked any other way still opens the
            // scoreboard.
            if(datumList.get(getAdapterPosition()).getIsMatchStarted()!=null && datumList.get(getAdapterPosition()).getIsMatchStarted().equals("no") && datumList.get(getAdapterPosition()).isMatchAbandoned()){
                Toast.makeText(context, "Match Abandoned", Toast.LENGTH_SHORT).show();
            }
            else {
                // Without braces, this condition guards only the openScoreboard call below. If the
                // match id, tournament id or current inning is null, the tap does nothing.
                if(datumList.get(getAdapterPosition()).getMatchId()!=null && datumList.get(getAdapterPosition()).getTournamentId()!=null &&  datumList.get(getAdapterPosition()).getCurrentInning()!=null )

                openScoreboard(datumList.get(getAdapterPosition()).getMatchId(),datumList.get(getAdapterPosition()).getTournamentId(),datumList.get(getAdapterPosition()).getCurrentInning(),false,true,false);

            }
        }


        /**
         * Always called here with isScorer false, matchCompleted true and isTestMatch false. The
         * three ids are unboxed into ints at the call.
         */
        public void openScoreboard(int matchId, int tournamentId, int currentInningId , boolean isScorer ,  boolean matchCompleted, boolean isTestMatch ) {
            Bundle params = new Bundle();
            // The analytics event is keyed by the match id and logged before the activity starts.
            params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(matchId));
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match");
            AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", params);

            // Uses the context given to the adapter's constructor, which must be able to start
            // activities.
            Intent intent = new Intent(context, CricketMatchScoreboardActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("tournamentId", tournamentId);
            intent.putExtra("currentInningId", currentInningId);
            intent.putExtra("isScorer", isScorer);
            intent.putExtra("matchCompleted", matchCompleted);
            intent.putExtra("isTestMatch", isTestMatch);

            context.startActivity(intent);
        }

        public void bindData() {

            // Each field is applied only when its value is non-null.
            if (datumList.get(getAdapterPosition()).getTeamALogo() != null) {
                ImageLoaderUtils.loadCircleImageView(context, teamOne_image, datumList.get(getAdapterPosition()).getTeamALogo());
            }
            if (datumList.get(getAdapterPosition()).getTeamBLogo() != null) {
                ImageLoaderUtils.loadCircleImageView(context, teamTwo_image, datumList.get(getAdapterPosition()).getTeamBLogo());
            }
            if (datumList.get(getAdapterPosition()).getTeamAName() != null) {
                teamA_Name.setText(datumList.get(getAdapterPosition()).getTeamAName());
            }
            if (datumList.get(getAdapterPosition()).getTeamBName() != null) {
                teamB_Name.setText(datumList.get(getAdapterPosition()).getTeamBName());
            }
            if (datumList.get(getAdapterPosition()).getTime() != null) {
                // The time string is split at index 11: characters 0–10 go to formatIsoDate and
                // the rest to formatTimeOfDay, joined by " at ". A 19-character value splits into
                // characters 0–10 and 11–18. A value shorter than 11 characters makes substring
                // throw.
                dateAndTime.setText(AppUtils.formatIsoDate(datumList.get(getAdapterPosition()).getTime().substring(0, 11)) + " at " + AppUtils.formatTimeOfDay(datumList.get(getAdapterPosition()).getTime().substring(11, datumList.get(getAdapterPosition()).getTime().length())));

            }
            if (datumList.get(getAdapterPosition()).getTournamentName() != null) {
                match_name.setText(datumList.get(getAdapterPosition()).getTournamentName());
            }
            // The label depends only on the abandoned flag, so every non-abandoned match reads
            // Completed.
            if (!datumList.get(getAdapterPosition()).isMatchAbandoned()) {
                onGoing_or_yet_to_start.setText("Completed");
            } else {
                onGoing_or_yet_to_start.setText("Abandoned");
            }

            // Both checks lowercase the value, so "YES" also matches. Scorer wins if both flags
            // are set. Otherwise the badge is hidden, which also resets a recycled row that showed
            // one.
            if (datumList.get(getAdapterPosition()).getIsScorer() != null && datumList.get(getAdapterPosition()).getIsScorer().toLowerCase().equals("yes")) {
                scorer_layout.setVisibility(View.VISIBLE);
                isscorerText.setText("Scorer");
            } else if (datumList.get(getAdapterPosition()).getIsUmpire() != null && datumList.get(getAdapterPosition()).getIsUmpire().toLowerCase().equals("yes")) {
                scorer_layout.setVisibility(View.VISIBLE);
                isscorerText.setText("Umpire");
            } else {
                scorer_layout.setVisibility(View.GONE);
            }

        }


    }//end class


}
