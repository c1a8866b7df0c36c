/*
 * Shows a tournament's matches as cards in a RecyclerView and routes a tap on a card to the right
 * next step. onCreateViewHolder inflates the card layout, MyViewHolder binds its widgets, and bind
 * copies one GroupMatch into them: scores, group label, date and time, venue, team names or
 * initials, the viewer's role and a status line. A tap goes to onItemClick, which reads the item's
 * status, scorer and progress flags in a fixed order. It then opens the scoreboard through
 * openScoreboard, or posts a MatchModel on the event bus and closes the hosting screen, or shows a
 * toast or dialog. The event-bus branches cast the adapter's Context to TournamentViewActivity, so
 * the adapter must be built with one.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.NewSearchActivity;
import com.drasato.mlc.activity.TournamentViewActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.MatchModel;
import com.drasato.mlc.tournament3.MatchDetailResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TournamentViewMatchAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The caller's list is held by reference and read by position, so getItemCount and
     * onBindViewHolder see it as it stands on each call.
     */
    List<MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch> items;


    public TournamentViewMatchAdapter2(Context context, List<MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch> items) {
        this.mContext = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        // Calls size() on items directly, so the list must be non-null whenever the RecyclerView
        // asks for the count.
        return items.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a MyViewHolder for every viewType.
        MyViewHolder userViewHolder = (MyViewHolder) holder;
        if (items != null ) {

            userViewHolder.bind(items.get(position));

        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params and leaves attaching to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_cardview, parent, false));

    }

    /**
     * Logs a SCOREBOARD_OPENED analytics event with the match id as the item id, then starts
     * CricketMatchScoreboardActivity with the six arguments as extras. Each extra uses its
     * parameter's name as the key, so any reader of these extras must use the same key strings.
     */
    private void openScoreboard(int matchId, int tournamentId, int currentInningId,
                                boolean isScorer, boolean matchCompleted, boolean isTestMatch) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(matchId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match");
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle);

        Intent intent = new Intent(mContext,
                CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("tournamentId", tournamentId);
        intent.putExtra("currentInningId", currentInningId);
        intent.putExtra("isScorer", isScorer);
        intent.putExtra("matchCompleted", matchCompleted);
        intent.putExtra("isTestMatch", isTestMatch);
        mContext.startActivity(intent);
    }


    /**
     * An inner class, not a static one, so each holder can reach the adapter's mContext and
     * openScoreboard from its click handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.teammatchLogo)
        CircleImageView teammatchLogo;
        @BindView(R.id.teammatchBLogo)
        CircleImageView teammatchBLogo;
        @BindView(R.id.teammatchBName)
        AppCompatTextView teammatchBName;
        @BindView(R.id.teammatchName)
        AppCompatTextView teammatchName;
        @BindView(R.id.matchDate)
        AppCompatTextView matchDate;
        @BindView(R.id.short_name)
        AppCompatTextView short_name;
        @BindView(R.id.short_name2)
        AppCompatTextView short_name2;
        @BindView(R.id.groupname)
        AppCompatTextView groupname;
        @BindView(R.id.dateTime)
        AppCompatTextView dateTime;
        @BindView(R.id.scoreA1)
        AppCompatTextView scoreA1;
        @BindView(R.id.scoreA2)
        AppCompatTextView scoreA2;
        @BindView(R.id.scoreB1)
        AppCompatTextView scoreB1;
        @BindView(R.id.scoreB2)
        AppCompatTextView scoreB2;
        @BindView(R.id.place)
        AppCompatTextView place;
        @BindView(R.id.scorer_layout)
        RelativeLayout scorer_layout;
        @BindView(R.id.isscorerText)
        AppCompatTextView isscorerText;
        @BindView(R.id.singleMatchOfTournament)
        CardView singleMatchOfTournament;



        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            // ButterKnife.bind fills every @BindView field from view. bind reads those fields, so
            // this must run before the first bind.
            ButterKnife.bind(this, view);
        }


        /**
         * Picks the action for a tapped card by checking the item's flags from top to bottom, and
         * the first match wins. Status "7" stops everything. Scorers are routed by tie and super
         * over, then completion, then the playing-eleven, toss and player-selection strings.
         * Everyone else is routed by completion, match start and current inning.
         */
        private void onItemClick(MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch item, View view) {


            // Null-safe check. An abandoned match with no ball played stops here for scorers and
            // viewers alike.
            if (item.getStatus() != null && item.getStatus().equalsIgnoreCase("7")) {

                Toast.makeText(mContext, "Match Abandoned. No Ball Played", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (item.getIsScorer()) {
                // Entered when the match is not tied, or is tied with a super over already chosen.
                // A tie without a super over falls to the else branch below.
                if (!item.getIsTie() || item.getIsSuperOverSelected()) {
                    // getIsCompleted is unboxed here without a null check, so for scorers it must
                    // be set. The last openScoreboard argument is true only for matchType 3; for
                    // example, matchType 1 passes false.
                    if (item.getIsCompleted() == 1) {
                        if (item.getMatchType() != 3) {
                            openScoreboard(Integer.valueOf(item.getId()), Integer.valueOf(item.getTournamentId()), item.getCurrentInning(), true, true, false);
                        } else {
                            openScoreboard(Integer.valueOf(item.getId()), Integer.valueOf(item.getTournamentId()), item.getCurrentInning(), true, true, true);
                        }

                        return;
                    }
                    // The stage branches compare yes/no strings ignoring case, so "No" and "NO"
                    // also match. Each branch posts a MatchModel copied from the item with a stage
                    // constant (1, 2, 3 or 4) that differs per branch, so the receiver can tell
                    // which branch sent it.
                    if (item.getIsPlayingElevenSelected().toLowerCase().equalsIgnoreCase("no")) {

                        EventBusHelper.post(new MatchModel(item.getId(),
                                item.getTournamentId(), item.getStatus(),
                                item.getTeamAName(), item.getTeamBName(), item.getTeamALogo(), item.getTeamBLogo(),
                                item.getIsPlayingElevenSelected(), item.getIsMatchStarted(), item.getIsScorer(), item.getIsTie(),
                                item.getIsSuperOverSelected(), item.getIsCompleted(),
                                item.getIsPlayerselected(), item.getIsTossDone(), item.getIsTeamAPlayingElevenSelected(), item.getIsTeamBPlayingElevenSelected(), item.getCurrentInning(),
                                item.getCurrentInningNumber(), item.getTeamAId(), item.getTeamBId(), 1, item.getPlayersCount(),
                                item.getBattingTeamId(), item.getBowlingTeamId(), item.getMatchType()));
                        // Finishes a NewSearchActivity that is still alive, then closes the
                        // hosting TournamentViewActivity. This pair follows every event-bus post
                        // in this method.
                        if (NewSearchActivity.Companion.getInstance() != null) {
                            NewSearchActivity.Companion.getInstance().finish();
                        }
                        ((TournamentViewActivity) mContext).closeScreen();
                        return;
                    }

                    else if (item.getIsPlayingElevenSelected().toLowerCase().equalsIgnoreCase("yes") &&
                            item.getIsTossDone().toLowerCase().equalsIgnoreCase("no")) {

                        // The playing eleven is chosen but the toss is not done, so the same
                        // payload is sent with stage 2.
                        EventBusHelper.post(new MatchModel(item.getId(), item.getTournamentId(),
                                item.getStatus(),
                                item.getTeamAName(), item.getTeamBName(), item.getTeamALogo(), item.getTeamBLogo(), item.getIsPlayingElevenSelected(),
                                item.getIsMatchStarted(),
                                item.getIsScorer(), item.getIsTie(),
                                item.getIsSuperOverSelected(), item.getIsCompleted(), item.getIsPlayerselected(),
                                item.getIsTossDone(), item.getIsTeamAPlayingElevenSelected(), item.getIsTeamBPlayingElevenSelected(),
                                item.getCurrentInning(), item.getCurrentInningNumber(),
                                item.getTeamAId(), item.getTeamBId(), 2, item.getPlayersCount(),
                                item.getBattingTeamId(), item.getBowlingTeamId(), item.getMatchType()));
                        if (NewSearchActivity.Companion.getInstance() != null) {
                            NewSearchActivity.Companion.getInstance().finish();
                        }
                        ((TournamentViewActivity) mContext).closeScreen();
                        return;

                    } else if (item.getIsTossDone().toLowerCase().equalsIgnoreCase("yes") &&
                            item.getIsPlayerselected().toLowerCase().equalsIgnoreCase("no")) {
                        // Any exception in this stage is caught and a short toast is shown.
                        try {
                            // The toss is done but the players are not selected, so the payload is
                            // sent with stage 3.
                            EventBusHelper.post(new MatchModel(item.getId(), item.getTournamentId(),
                                    item.getStatus(), item.getTeamAName(), item.getTeamBName(),
                                    item.getTeamALogo(), item.getTeamBLogo(), item.getIsPlayingElevenSelected(), item.getIsMatchStarted(),
                                    item.getIsScorer(), item.getIsTie(),
                                    item.getIsSuperOverSelected(), item.getIsCompleted(), item.getIsPlayerselected(), item.getIsTossDone(),
                                    item.getIsTeamAPlayingElevenSelected(), item.getIsTeamBPlayingElevenSelected(), item.getCurrentInning(), item.getCurrentInningNumber(),
                                    item.getTeamAId(), item.getTeamBId(), 3, item.getPlayersCount(),
                                    item.getBattingTeamId(), item.getBowlingTeamId(), item.getMatchType()));

                            if (NewSearchActivity.Companion.getInstance() != null) {
                                NewSearchActivity.Companion.getInstance().finish();
                            }
                            ((TournamentViewActivity) mContext).closeScreen();
                        } catch (Exception ex) {
                            Toast.makeText(mContext, "Unable to open match. Please try again", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                    } else if (item.getIsPlayerselected().toLowerCase().equalsIgnoreCase("yes")) {

                        // All players are selected, so the live scoreboard opens as scorer with
                        // matchCompleted false. If none of the four stage checks match, the tap
                        // does nothing.
                        if (item.getMatchType() != 3) {
                            openScoreboard(Integer.valueOf(item.getId()), Integer.valueOf(item.getTournamentId()), item.getCurrentInning(), true, false, false);
                        } else {
                            openScoreboard(Integer.valueOf(item.getId()), Integer.valueOf(item.getTournamentId()), item.getCurrentInning(), true, false, true);
                        }
                    }
                } else {

                    // Reached only when the match is tied and no super over is chosen, so this
                    // test always holds here. The payload is sent with stage 4.
                    if (item.getIsTie() && !item.getIsSuperOverSelected()) {
                        EventBusHelper.post(new MatchModel(item.getId(), item.getTournamentId(),
                                item.getStatus(), item.getTeamAName(), item.getTeamBName(), item.getTeamALogo(), item.getTeamBLogo(),
                                item.getIsPlayingElevenSelected(), item.getIsMatchStarted(),
                                item.getIsScorer(), item.getIsTie(), item.getIsSuperOverSelected(), item.getIsCompleted(),
                                item.getIsPlayerselected(), item.getIsTossDone(), item.getIsTeamAPlayingElevenSelected(), item.getIsTeamBPlayingElevenSelected(), item.getCurrentInning(),
                                item.getCurrentInningNumber(), item.getTeamAId(), item.getTeamBId(),
                                4, item.getPlayersCount(), item.getBattingTeamId(), item.getBowlingTeamId(), item.getMatchType()));

                        if (NewSearchActivity.Companion.getInstance() != null) {
                            NewSearchActivity.Companion.getInstance().finish();
                        }
                        ((TournamentViewActivity) mContext).closeScreen();

                    }


                }
            } else {
                //not a scorer
                if (!item.getIsScorer()) {
                    // Viewers: a completed match opens the scoreboard. The null checks guard both
                    // unboxings, and matchType 3 again sets isTestMatch.
                    if (item.getIsCompleted() != null && item.getMatchType() != null && item.getIsCompleted() == 1) {

                        if (item.getMatchType() != 3) {
                            openScoreboard(Integer.valueOf(item.getId()), Integer.valueOf(item.getTournamentId()), item.getCurrentInning(), true, true, false);
                        } else {
                            openScoreboard(Integer.valueOf(item.getId()), Integer.valueOf(item.getTournamentId()), item.getCurrentInning(), true, true, true);
                        }

                    } else {
                        if (item.getIsMatchStarted() != null && item.getIsMatchStarted() == 1) {
                            if (item.getCurrentInning() != null) {
                                // A started match with a current inning opens the scoreboard with
                                // tournament id 0 and all three flags false. A started match
                                // without one gets the long toast below.
                                openScoreboard(Integer.valueOf(item.getId()), 0, item.getCurrentInning(), false, false, false);
                            } else {

                                Toast.makeText(mContext, "Toss Completed, Match is not started", Toast.LENGTH_LONG)
                                        .show();
                            }

                        } else {

                            // For a match that has not started, the status message is shown in a
                            // dialog. A null message means nothing happens.
                            if (item.getMatchStatusMessage() != null) {
                                AppUtils.showMessageDialog(
                                        mContext, item.getMatchStatusMessage());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Fills every widget from one item. Holders are reused across positions, so each text and
         * visibility must be set on every path, or a value from the previous item stays on screen.
         */
        void bind(@NonNull MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch item) {
            // These fields are cleared first because the score, label and status branches below
            // write only when data is present. Without the reset, a match with no scores would
            // show another card's scores.
            scoreA1.setText("");
            scoreA2.setText("");
            scoreB1.setText("");
            scoreB2.setText("");
            groupname.setText("");
            matchDate.setText("");

            if (item.getScores() != null) {
                if (item.getScores().getTeamARuns() != null && !item.getScores().getTeamARuns().isEmpty()&& item.getScores().getTeamAWickets() != null && !item.getScores().getTeamAWickets().isEmpty()) {
                    // Runs and wickets are shown only when both are non-empty. For example, "145"
                    // and "6" give "145/6", and a missing half leaves the field blank.
                    scoreA1.setText(item.getScores().getTeamARuns() + "/" + item.getScores().getTeamAWickets());
                }
                if (item.getScores().getTeamAOvers() != null && !item.getScores().getTeamAOvers().isEmpty()) {
                    // Overs are wrapped in spaced brackets, so "18.4" gives " ( 18.4 ) ".
                    scoreA2.setText(" ( " + item.getScores().getTeamAOvers() + " ) ");
                }
                if (item.getScores().getTeamBRuns() != null && !item.getScores().getTeamBRuns().isEmpty()&& item.getScores().getTeamBWickets() != null && !item.getScores().getTeamBWickets().isEmpty()) {
                    scoreB1.setText(item.getScores().getTeamBRuns() + "/" + item.getScores().getTeamBWickets());
                }
                if (item.getScores().getTeamBOvers() != null && !item.getScores().getTeamBOvers().isEmpty()) {
                    scoreB2.setText(" ( " + item.getScores().getTeamBOvers() + " ) ");
                }
            }


            // Order matters. The final, semi-final and quarter-final labels win first. An empty
            // groupType gives "Match" even when groupValue is set. groupValue beats any other
            // non-empty groupType. When both are null, groupname stays empty.
            if (item.getGroupType()!=null && item.getGroupType().equalsIgnoreCase("final")) {
                groupname.setText("Final Match");
            } else if (item.getGroupType()!=null &&item.getGroupType().equalsIgnoreCase("semi_final")) {   //semi_final
                groupname.setText("Semi-final Match");
            } else if (item.getGroupType()!=null && item.getGroupType().equalsIgnoreCase("quarter_final")) {
                groupname.setText("Quarter-final Match");
            } else if (item.getGroupType()!=null && item.getGroupType().isEmpty()) {
                groupname.setText("Match");
            } else if (item.getGroupValue() != null) {
                groupname.setText("Group " + item.getGroupValue() + " Match");
            } else if (item.getGroupType()!=null && !item.getGroupType().isEmpty()) {
                // Reached only when groupValue is null, groupType is non-empty and it is none of
                // the three named rounds. Only the first letter is upper-cased, so "super_six"
                // gives "Super_six Match".
                groupname.setText(String.valueOf(item.getGroupType().charAt(0)).toUpperCase() + item.getGroupType()
                        .substring(1,item.getGroupType().length()) + " Match");
            }
            // Splits matchOn at index 10: the first ten characters show as plain text and the rest
            // in bold after "at". matchOn must be non-null and at least ten characters long, or
            // substring throws.
            dateTime.setText(Html.fromHtml(item.getMatchOn().substring(0, 10) + " at <b>" + item.getMatchOn().substring(10, item.getMatchOn().length()) + "</b> "));

            if (item.getVenueName()!=null && !item.getVenueName().isEmpty()) {
                // Both branches set visibility, so a reused card never keeps a venue row from an
                // earlier item.
                place.setVisibility(View.VISIBLE);
                place.setText(item.getVenueName());
            } else {
                place.setVisibility(View.GONE);
            }

            teammatchName.setText(item.getTeamAName());

            // When the logo URL contains "no-image-2", the image is hidden and the team name's
            // first letter is shown instead; for example, "Tigers" gives "T". The name must then
            // be non-empty. A null logo takes the image branch.
            if (item.getTeamALogo()!=null && item.getTeamALogo().contains("no-image-2")) {

                short_name.setVisibility(View.VISIBLE);
                teammatchLogo.setVisibility(View.GONE);
                short_name.setText(item.getTeamAName().substring(0, 1));

            } else {
                short_name.setVisibility(View.GONE);
                teammatchLogo.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCircleImageView(mContext, teammatchLogo, item.getTeamALogo());
            }

            teammatchBName.setText(item.getTeamBName());

            // Team B follows the same rule as team A, using short_name2 and teammatchBLogo.
            if (item.getTeamBLogo()!=null && item.getTeamBLogo().contains("no-image-2")) {

                short_name2.setVisibility(View.VISIBLE);
                teammatchBLogo.setVisibility(View.GONE);
                short_name2.setText(item.getTeamBName().substring(0, 1));

            } else {
                short_name2.setVisibility(View.GONE);
                teammatchBLogo.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCircleImageView(mContext, teammatchBLogo, item.getTeamBLogo());
            }

            // A non-empty role shows scorer_layout with that text. Otherwise the whole row is
            // hidden.
            if (item.getRole()!=null && !item.getRole().isEmpty()
            ) {                scorer_layout.setVisibility(View.VISIBLE);

                isscorerText.setText(item.getRole());
            } else {
                scorer_layout.setVisibility(View.GONE);
            }


            // getStatus is dereferenced without a null check, so bind needs a status. Order
            // decides status "3": with wonBy "0" the line reads " Match Tie", otherwise " Won By:
            // " plus teamWonBy. getWonBy is read for every status other than "5" and "1", so it
            // must be non-null then. Any other status leaves matchDate empty from the reset.
            if (item.getStatus().equalsIgnoreCase("5")) {
                matchDate.setText("On going match");
            } else if (item.getStatus().equalsIgnoreCase("1")) {
                matchDate.setText("Yet to start");
            } else if (item.getWonBy().equalsIgnoreCase("0") && item.getStatus().equalsIgnoreCase("3")) {
                matchDate.setText(" Match Tie");
               } else if (item.getStatus().equalsIgnoreCase("7")) {
                matchDate.setText("Match Abandoned. No Ball Played");
            } else if (item.getStatus().equalsIgnoreCase("8")) {
                matchDate.setText(" Match Abandoned. Balls Played" + item.getTeamWonBy());
            } else if (item.getStatus().equalsIgnoreCase("3")) {
                matchDate.setText(" Won By: " + item.getTeamWonBy());
            }

            // The listener is set anew on each bind so the lambda captures this item. A reused
            // card therefore opens the match it now shows.
            singleMatchOfTournament.setOnClickListener(v->{

                onItemClick(item, v);
            });
        }
    }

}
