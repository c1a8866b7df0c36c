/*
 * Lists matches that have not started as cards in a RecyclerView and turns a tap on a card into
 * the next step of the match flow. Every row uses one layout, and each MyViewHolder reads its
 * match from the shared datumList at its adapter position, both to fill the card and to decide
 * what a tap does. For a scorer, a tap checks the tie, toss, team and batsman flags in that order
 * and opens the first unfinished step, or the scoreboard once all are done. Other users get the
 * scoreboard once an inning exists, or otherwise a toast or status message. Some taps cast the
 * context to TournamentAtrributesDetailActivity, so the adapter must be created with that
 * activity.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.TournamentAtrributesDetailActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 *
 * YetToStartAdapters to show yet to start matches on tournement details screen.
 *
 */

public class YetToStartAdapter extends RecyclerView.Adapter<YetToStartAdapter.MyViewHolder> {
    LayoutInflater layoutInflater;

    Context context;
    /**
     * Shared by every holder and indexed by adapter position, so it must stay in step with the
     * rows shown. A null list makes getItemCount throw.
     */
    private List<MatchesResponse.Match> datumList;

    public YetToStartAdapter(Context context, List<MatchesResponse.Match> datumList) {
        layoutInflater = LayoutInflater.from(context);
        this.datumList = datumList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datumList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder reads its match from its own adapter position, not from the position
        // argument.
        holder.bindData();

    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row uses the same ongoing_matches_rv_items layout, so viewType is not used.
        View view = layoutInflater.inflate(R.layout.ongoing_matches_rv_items, parent, false);
        return new MyViewHolder(view);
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
        @BindView(R.id.isscorerText)
        AppCompatTextView isscorerText;


        @BindView(R.id.onGoing_or_yet_to_start)
        TextView onGoing_or_yet_to_start;

        /**
         * Handed to the striker dialog as its last argument; nothing here sets it, so it stays
         * false.
         */
        boolean isTest = false;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding right after super sets every view field before bindData or a tap can use it.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.all_matches})
        public void scoreBoardPressed() {
            // Flags are lower-cased first, so "YES" and "Yes" match; a null getIsScorer or a
            // value other than yes or no does nothing.
            if (datumList.get(this.getAdapterPosition()).getIsScorer() != null && datumList.get(this.getAdapterPosition()).getIsScorer().toLowerCase().equals("yes")) {
                // An unresolved tie is handled before any toss or team check, and the match is
                // sent to BottomNavigationActivity under the Schedule_data_tie key.
                if (datumList.get(this.getAdapterPosition()).isTie() && datumList.get(this.getAdapterPosition()).isTieResolved() != true) {
                    //This is a tie
                    if (datumList.get(this.getAdapterPosition()).isTie() && datumList.get(this.getAdapterPosition()).isTieResolved() != true) {
                        ((TournamentAtrributesDetailActivity) context).startActivity(new Intent(context, BottomNavigationActivity.class).putExtra("Schedule_data_tie", (Serializable) datumList.get(this.getAdapterPosition())).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }


                } else {
                    // Otherwise the first unfinished step wins: with no toss the match goes under
                    // Schedule_data, and with the toss done but no teams chosen it goes under
                    // Schedule_data_toss. SINGLE_TOP with CLEAR_TOP reuses a
                    // BottomNavigationActivity already in the task and finishes the activities
                    // above it. These flags are not null-checked, so a null flag throws on tap.
                    if (datumList.get(this.getAdapterPosition()).getIsTossCompleted().toLowerCase().equals("no")) {
                        //Start Toss
                        ((TournamentAtrributesDetailActivity) context).startActivity(new Intent(context, BottomNavigationActivity.class).putExtra("Schedule_data", (Serializable) datumList.get(this.getAdapterPosition())).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else if (datumList.get(this.getAdapterPosition()).getIsTossCompleted().toLowerCase().equals("yes") && datumList.get(this.getAdapterPosition()).getIsTeamSelected().toLowerCase().equals("no")) {
                        ((TournamentAtrributesDetailActivity) context).startActivity(new Intent(context, BottomNavigationActivity.class).putExtra("Schedule_data_toss", (Serializable) datumList.get(this.getAdapterPosition())).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else if (datumList.get(this.getAdapterPosition()).getIsTeamSelected().toLowerCase().equals("yes") && datumList.get(this.getAdapterPosition()).getIsBatsmenSelected().toLowerCase().equals("no")) {
                        // Any exception while opening the dialog is caught and logged, so the tap
                        // then has no visible effect.
                        try {
                            // Inning 1 passes team A's id ahead of team B's; any other inning
                            // number passes them the other way round.
                            if (datumList.get(this.getAdapterPosition()).getInningNumber() == 1) {
                                showStrikerDialog("Select Striker", datumList.get(this.getAdapterPosition()).getMatchId(), datumList.get(this.getAdapterPosition()).getTournamentId(), datumList.get(this.getAdapterPosition()).getCurrentInningId(), datumList.get(this.getAdapterPosition()).getInningNumber(), datumList.get(this.getAdapterPosition()).getTeamAId(), datumList.get(this.getAdapterPosition()).getTeamBId(), false);
                            } else {
                                showStrikerDialog("Select Striker", datumList.get(this.getAdapterPosition()).getMatchId(), datumList.get(this.getAdapterPosition()).getTournamentId(), datumList.get(this.getAdapterPosition()).getCurrentInningId(), datumList.get(this.getAdapterPosition()).getInningNumber(), datumList.get(this.getAdapterPosition()).getTeamBId(), datumList.get(this.getAdapterPosition()).getTeamAId(), false);
                            }

                        } catch (Exception e) {
                            Log.e("YetToStartAdapter", "Unable to open striker dialog", e);
                        }
                    } else {

                        //Game Inning
                        if (datumList.get(this.getAdapterPosition()).getIsBatsmenSelected().toLowerCase().equals("yes")) {
                            // Match type 3 opens the scoreboard with isTestMatch true and any
                            // other type with it false. If the batsmen flag is not yes, the tap
                            // does nothing.
                            if (datumList.get(this.getAdapterPosition()).getMatchTypeId() != 3) {
                                openScoreboard(datumList.get(this.getAdapterPosition()).getMatchId(), datumList.get(this.getAdapterPosition()).getTournamentId(), datumList.get(this.getAdapterPosition()).getCurrentInningId(), true, false, false);
                            } else {
                                openScoreboard(datumList.get(this.getAdapterPosition()).getMatchId(), datumList.get(this.getAdapterPosition()).getTournamentId(), datumList.get(this.getAdapterPosition()).getCurrentInningId(), true, false, true);

                            }
                        }
                    }
                }
            } else if (datumList.get(this.getAdapterPosition()).getIsScorer() != null && datumList.get(this.getAdapterPosition()).getIsScorer().toLowerCase().equals("no")) {
                // The toss status is compared without lower-casing, so only an exact "yes" counts
                // as a completed toss, and a null status throws.
                if (datumList.get(this.getAdapterPosition()).getTossStatus().equals("yes")) {
                    //Toss Done

                    if (datumList.get(this.getAdapterPosition()).getCurrentInningId() != null) {
                        if (datumList.get(this.getAdapterPosition()).getMatchTypeId() != 3) {
                            // For a match of any type other than 3, non-scorers get tournament id
                            // 0 and isScorer false. The type 3 branch passes the real tournament
                            // id and isScorer true.
                            openScoreboard(datumList.get(this.getAdapterPosition()).getMatchId(), 0, datumList.get(this.getAdapterPosition()).getCurrentInningId(), false, false, false);
                        } else {
                            openScoreboard(datumList.get(this.getAdapterPosition()).getMatchId(), datumList.get(this.getAdapterPosition()).getTournamentId(), datumList.get(this.getAdapterPosition()).getCurrentInningId(), true, false, true);

                        }
                    } else {
                        // A completed toss with no current inning id means play has not begun, so
                        // only a toast is shown.
                        Toast.makeText(context, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Before the toss, the match's own status message is shown; nothing happens
                    // when it is null.
                    if (datumList.get(this.getAdapterPosition()).getStatusMessage() != null) {
                        AppUtils.showMessage(context, datumList.get(this.getAdapterPosition()).getStatusMessage());
                    }

                }
            }
        }

        /**
         * Logs a SCOREBOARD_OPENED event with the match id as item_id, then starts
         * CricketMatchScoreboardActivity with all six values as extras. Every caller in this
         * adapter passes matchCompleted as false.
         */
        public void openScoreboard(int matchId, int tournamentId, int currentInningId, boolean isScorer, boolean matchCompleted, boolean isTestMatch) {
            Bundle fbbundle = new Bundle();
            fbbundle.putString("item_id", String.valueOf(matchId));
            fbbundle.putString("item_name", "CricketMatchActivity");
            fbbundle.putString("content_type", "match");
            AppApplication.getInstance().logEvent("SCOREBOARD_OPENED", fbbundle);
            Intent intent = new Intent(context, CricketMatchScoreboardActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("tournamentId", tournamentId);
            intent.putExtra("currentInningId", currentInningId);
            intent.putExtra("isScorer", isScorer);
            intent.putExtra("matchCompleted", matchCompleted);
            intent.putExtra("isTestMatch", isTestMatch);
            context.startActivity(intent);
        }

        /**
         * Each value is applied only when it is non-null; a null value leaves that view with
         * whatever it held before.
         */
        public void bindData() {
            if (datumList.get(this.getAdapterPosition()).getTeamALogo() != null) {
                ImageLoaderUtils.loadImage(context, teamOne_image, datumList.get(this.getAdapterPosition()).getTeamALogo());
            }

            if (datumList.get(this.getAdapterPosition()).getTeamBLogo() != null) {
                ImageLoaderUtils.loadImage(context, teamTwo_image, datumList.get(this.getAdapterPosition()).getTeamBLogo());
            }

            if (datumList.get(this.getAdapterPosition()).getTeamAName() != null) {
                teamA_Name.setText(datumList.get(this.getAdapterPosition()).getTeamAName());
            }
            if (datumList.get(this.getAdapterPosition()).getTeamBName() != null) {
                teamB_Name.setText(datumList.get(this.getAdapterPosition()).getTeamBName());
            }

            // substring(0, 11) throws if the string is shorter than 11 characters. Everything from
            // index 11 to the end is formatted as the time.
            if (datumList.get(this.getAdapterPosition()).getMatchDateTime() != null) {
                // first 11 characters hold the date, the rest the time
                dateAndTime.setText(AppUtils.formatDate(datumList.get(this.getAdapterPosition()).getMatchDateTime().substring(0, 11)) + " at " + AppUtils.formatTime(datumList.get(this.getAdapterPosition()).getMatchDateTime().substring(11, datumList.get(this.getAdapterPosition()).getMatchDateTime().length())));
            }

            if (datumList.get(this.getAdapterPosition()).getMatchName() != null) {
                match_name.setText(datumList.get(this.getAdapterPosition()).getMatchName());
            }

            // Every row in this adapter is labelled Yet To Start, whatever the match flags say.
            onGoing_or_yet_to_start.setText("Yet To Start");

            // Scorer takes precedence over umpire: a user who is both sees only Scorer. The badge
            // is hidden when neither flag is yes.
            if (datumList.get(this.getAdapterPosition()).getIsScorer() != null && datumList.get(this.getAdapterPosition()).getIsScorer().toLowerCase().equals("yes")) {
                scorer_layout.setVisibility(View.VISIBLE);
                isscorerText.setText("Scorer");
            } else if (datumList.get(this.getAdapterPosition()).getIsUmpire() != null && datumList.get(this.getAdapterPosition()).getIsUmpire().toLowerCase().equals("yes")) {
                scorer_layout.setVisibility(View.VISIBLE);
                isscorerText.setText("Umpire");
            } else {
                scorer_layout.setVisibility(View.GONE);
            }
        }

        /**
         * Builds the player-picking dialog and shows it through the activity's support fragment
         * manager under the tag "player", so the context must be an AppCompatActivity.
         */
        public void showStrikerDialog(String title, int matchId, int tournamentId, int teamAId, int teamBId, int inningNumber, int currentInningId, boolean isMatchCompleted) {
            DialogFragment dialogWithRecyclerViewFragment = DialogWithRecyclerViewFragment.newInstance(title, tournamentId, matchId, teamAId, teamBId, inningNumber, currentInningId, isTest);
            dialogWithRecyclerViewFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "player");
            dialogWithRecyclerViewFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        }

    }
}
