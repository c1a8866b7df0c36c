package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.SubscriptionEventListener;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.match.model.MatchDetailResponse;
import com.drasato.mlc.data.remote.player.Player;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener{

    /**
     * Request tags link each request to onMessage and onError. Only these, plus three literal
     * tags, get progress and error handling.
     */
    public static final String POST_MAN_OF_THE_MATCH_TAG = "post_man_of_the_match";
    public static final String UPDATE_SCORE_TAG = "update_score_tag";
    public static final String UNDO_PREVIOUS_BALL_TAG = "undo_previous_ball_tag";
    public static final String END_INNING_ACTION_TAG = "end_inning";
    public static final String END_INNING_TAG = "end_inning_pre_result";
    public static final String CHANGE_PLAYING_PLAYER_TAG = "change_playing_player_tag";
    public static final String END_OVER_TAG = "change_over";
    public static final String BATSMAN_CHANGE_TAG = "batsman_change";
    private Pusher pusher;
    LiveMatch matchData;
    public boolean isBallPending = false;
    public int currentOverBalls=0;
    ColoredDealAdapter playerAdapter;
    List<String> playerIdList;
    int currentOverIndex;
    int inningId;
    public int matchId;

    String extraType;
    /**
     * When set, it overrides the next batsman sent for wicket type 9.
     */
    private Integer nextBatsManAfterRunOut;
    public String batsmanName;
    public String bowlerName;
    int currentInning;
    private int strikerId;
    private int nonStrikerId;
    private int bowlerId;
    int assistById;
    BottomSheetDialog bottomSheetDialog;
    private int selectedRun;
    int bowlingLength;

    int byeRuns;
    int bowlerRunsLimit;
    private Boolean isScorer;
    private boolean nonScorerEnteredFirstTime;
    private boolean isTestMatch;
    int extrasCount;
    String catchDroppedBy;

    // ButterKnife Code for UI Mapping

    @BindView(R.id.recylerview_horizontal)
    RecyclerView recyclerview;

    @BindView(R.id.summary_batsman_tv)
    TextView summary_batsman_tv;

    @BindView(R.id.on_non_strike_batsman)
    TextView on_non_strike_batsman;


    @BindView(R.id.edit_pencil)
    ImageView edit_pencil;

    @BindView(R.id.edit_pencil_1)
    ImageView edit_pencil_1;

    @BindView(R.id.current_bowler_name)
    TextView current_bowler_name;

    @BindView(R.id.bowler_edit)
    ImageView bowler_edit;

    @BindView(R.id.bowlerovers)
    TextView bowlerovers;

    @BindView(R.id.runandballs)
    TextView runandballs;

    @BindView(R.id.nonstrikerunandballs)
    TextView nonstrikerunandballs;

    @BindView(R.id.summary_layout)
    RelativeLayout summary_layout;

    @BindView(R.id.root1)
    RelativeLayout root1;

    @BindView(R.id.extra_type_layout)
    LinearLayout extraTypeLayout;

    @OnClick
    public void EndInning() {
        // Test matches end the innings at once with zeros. Other formats ask first through a
        // dialog.
        if (isTestMatch) {
            confirmEndInning(0, 0);
        } else {
            showEndInningDialog();
        }
    }

    public void showWicketKeeperSelection() {
        if (!isTestMatch) {
            // The wicket keeper comes from the fielding side. In limited-overs play innings 1
            // means the second team fields. In a test the batting flag decides instead, since the
            // innings number alone does not.
            if (matchData.getInnings().getNumber() == 1) {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getSecondTeamId(), "on_strike", bowlerRunsLimit, false);
            } else {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getFirstTeamId(), "on_strike", bowlerRunsLimit, false);
            }
        } else {
            if (matchData.getTeams().isFirstTeamBatting()) {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getSecondTeamId(), "on_strike", bowlerRunsLimit, false);
            } else {
                showPlayerSelectionDialog("Select Wicket Keeper", matchId, matchData.getTeams().getFirstTeamId(), "on_strike", bowlerRunsLimit, false);
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean showLoading) {
        // Callbacks can arrive after the fragment is detached, when there is no context for
        // dialogs or toasts.
        if (getContext() == null) {
            return;
        }
        String errorMessage;
        // isScorer is a Boolean and must be assigned before any callback, because unboxing null
        // throws. Scorers get the summary layout made clickable again after onMessage disabled it.
        if (isScorer) {

            hideProgressDialog();
            summary_layout.setClickable(true);
        }
        if (tag.equals(POST_MAN_OF_THE_MATCH_TAG)) {
            AppUtils.dismissProgressDialog(getContext());
        }
        // Only these request tags get an error toast. Any other tag, apart from the
        // man-of-the-match dismiss above, fails silently.
        if (tag.equals("get_match_summary_score") || tag.equals("change_batsmen_strike_tag")
                || tag.equals("get_yet_to_play_players_tag") || tag.equals(CHANGE_PLAYING_PLAYER_TAG)
                || tag.equals(UPDATE_SCORE_TAG) || tag.equals(UNDO_PREVIOUS_BALL_TAG) || tag.equals(END_INNING_ACTION_TAG) || tag.equals(END_INNING_TAG)
                || tag.equals(END_OVER_TAG) || tag.equals(BATSMAN_CHANGE_TAG)) {
            // NoConnectionError is a NetworkError in Volley, so it must be tested first or a lost
            // connection would show "Network Error". Error types not listed here show no message.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                errorMessage = "Timeout Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                errorMessage = "Authentication Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                errorMessage = "Server Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                errorMessage = "Network Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                errorMessage = "Parser Error";
                hideProgressDialog();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void sendUpdateScore(int b, int isOut, int b3, int b4, int b5,
                                int b6, int b7, int b8, int data, String data2, int data3,
                                int b12, int i, int data1, Integer b10) {
        // for wicket type 9, prefer the batsman chosen after the run out
        Integer nextBatsManOrNull = b10;
        // Wicket type 9 takes the batsman picked after a run out when one is stored, otherwise
        // b10. When both are null, putOpt leaves "next_batsman" out of the request instead of
        // sending null.
        if (isOut == 9 && nextBatsManAfterRunOut != null) {
            nextBatsManOrNull = nextBatsManAfterRunOut;
        }

        // The arguments shift against the parameter names. assistById always comes from the field,
        // b12 becomes whoOut, i becomes isOut and data1 becomes ballId. The isOut argument of this
        // method is the wicket type sent as "wickets".
        String json = buildUpdateScoreRequest(b, isOut, b3, b4, b5, b6,
                b7, b8, data, data2, data3, assistById, b12, i, data1, nextBatsManOrNull);

        String url = MatchUrls.getUpdateScoreUrl();
        int method = Request.Method.POST;
        String tag1 = UPDATE_SCORE_TAG;
        AppHelper.noOp("Update Score Request " + json);
        new com.drasato.mlc.serverApi.ServerRequest(getContext(), method, url, tag1, this, HttpHeaders.getAuthorizedHeaders(), json);
    }


    public String buildUpdateScoreRequest(int bVal, int isOutOrLbB, int over, int ballno, int runs, int strikerIdVal,
                                          int nonStrikeId, int bowlerId, int noBallHasRuns, String extraType,
                                          int LbByeRunCountBat, int assistId, int whoOut, int isOut, int ballId, Integer nextBatsman) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("bounday", bVal);
            // -1 means no wicket, and the server then gets an empty string rather than a number.
            if (isOutOrLbB == -1) {
                jsonObject.put("wickets", "");
            } else {
                jsonObject.put("wickets", isOutOrLbB);
            }

            jsonObject.put("over", over);
            jsonObject.put("over_number", ballno);
            jsonObject.put("run", runs);
            jsonObject.put("batsmanId", strikerIdVal);
            jsonObject.put("match_id", matchId);
            // matchData and its innings must be non-null here or building the request throws.
            jsonObject.put("inning_id", matchData.getInnings().getId());
            jsonObject.put("non_striker", nonStrikeId);
            jsonObject.put("ball_number", noBallHasRuns);
            jsonObject.put("bowlerId", bowlerId);
            jsonObject.put("extra_type", extraType);
            jsonObject.put("out_by", LbByeRunCountBat);
            jsonObject.put("who_out", whoOut);
            jsonObject.put("is_out", isOut);
            jsonObject.put("ball_id", ballId);
            jsonObject.put("assist_by", assistId);
            // The last four fields, and assist_by, are read from instance fields rather than
            // parameters, so they must be set before the request is built. Otherwise the previous
            // ball's values go out again.
            jsonObject.put("bowling_length", bowlingLength);
            jsonObject.put("scoring_area", byeRuns);
            jsonObject.put("catch_dropped_by", catchDroppedBy);
            // extrasCount holds the player id of a bowler not on attack, set in updateBowlerViews,
            // and is sent under "non_attack".
            jsonObject.put("non_attack", extrasCount);
            jsonObject.putOpt("next_batsman", nextBatsman);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String buildBallInfoJson() {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", matchData.getInnings().getId());
            jsonObject.put("ball_number", matchData.getBallNumber());
            jsonObject.put("ball_id", matchData.getBallId());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }



    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. At density 2.75, 10dp is 27.5 and becomes 28px.
        return Math.round((float) dp * density);
    }


    /**
     * Each id must be an ImageView inside extraTypeLayout. Ids not listed in the switch are only
     * deselected and keep their current image.
     */
    public void resetExtraTypeIcons(int... viewIds) {

        for (int id : viewIds) {
            ImageView imageView = (ImageView) extraTypeLayout.findViewById(id);
            imageView.setSelected(false);
            switch (id) {
                case R.id.summary_bye_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bye_icon_unslected_new));
                    break;
                case R.id.summary_lbye_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.legbye_icon_unselected_new));
                    break;
                case R.id.summary_noball_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.noball_icon_unselected_new));
                    break;
                case R.id.summary_out_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.out_icon_unselected_new));
                    break;
                case R.id.summary_wide_iv:
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wide_icon_unselected_new));
                    break;
            }
        }
    }

    public int getSelectedItemIndex() {
        return currentInning;
    }

    /**
     * The first id gets the highlight and the rest are reset to white. Every id must exist in the
     * open bottom sheet or the lookup returns null.
     */
    public void highlightLayouts(int... viewIds) {
        int i=0;
        for (int id : viewIds) {
            LinearLayout layout = (LinearLayout) bottomSheetDialog.findViewById(id);
            if(i==0) {
                layout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
            } else {
                layout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            i++;
        }
    }

    /**
     * The capture is kept in a static field on the scoreboard activity, so it outlives this
     * fragment.
     */
    public void captureScreenshot(){
        CricketMatchScoreboardActivity.screenshot = AppUtils.insertBitmapIntoMediaStore(getActivity(), AppUtils.getViewBitmap(root1));
    }

    /**
     * Same order rule as highlightLayouts. The first id turns red and the rest black.
     */
    public void highlightTextViews(int... viewIds) {
        int i=0;
        for (int id : viewIds) {
            TextView textView = (TextView) bottomSheetDialog.findViewById(id);
            if(i==0) {
                textView.setTextColor(getResources().getColor(R.color.newredcolor));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            i++;
        }
    }


    public void initPusher() {
        // This path is for viewers. isScorer is forced false, and the first summary is fetched
        // before live updates start.
        isScorer = false;

        requestMatchSummary();

        PusherOptions options = new PusherOptions();
        options.h("ap2");
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", options);
        pusher.a();
        // For matchId 42 this listens on channel "match-42" for event "match-42.updated". The
        // payload is a full MatchDetailResponse, and it replaces matchData.
        pusher.c("match-" + matchId).a("match-" + matchId + ".updated", new SubscriptionEventListener() {
            @Override
            public void onEvent(String channelName, String eventName, final String data) {
                Gson gson = new Gson();

                try {
                    MatchDetailResponse response = gson.fromJson(data, MatchDetailResponse.class);
                    matchData = response.getMatch();
                } catch (Exception e) {
                    // a bad payload keeps the last match data
                }
                // Events arrive off the main thread, so the view update is posted to it. It is
                // skipped when the fragment has no activity, and the event is then dropped for the
                // views.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Payloads without a status leave the views as they are, even though
                            // matchData was already replaced.
                            if (matchData.getStatus() != null) {
                                updateSummary(matchData);
                            }
                        }
                    });
                }
            }
        });
    }

    public void handleRunSelection(int current_over_index, int i) {
        // The run count and ball count are kept in fields, so the wagon wheel result can be
        // submitted later with the same values.
        selectedRun = current_over_index;
        currentOverBalls = i;
        // The setting is compared as a string. "2" always opens the wagon wheel. "3" opens it only
        // for 4 or 6 runs. Every other value submits straight away.
        if (UserSession.getWagonWheelSetting(getActivity()).equals("2") || (UserSession.getWagonWheelSetting(getActivity()).equals("3") && (current_over_index == 4 || current_over_index == 6))) {
            showWagonWheel(current_over_index, i);
        } else {
            submitWicket(current_over_index, i);
        }

    }

    public void refreshRunSelection() {
        // Re-runs the last selection with a ball count of 0.
        handleRunSelection(currentOverIndex, 0);
    }

    public void setSelectedItemIndex(int selectedItemIndex) {
        currentInning = selectedItemIndex;
    }


    public void updateBatsmenViews() {
        if(getContext()==null){
            return;
        }
        // The pencils are only ever hidden here, never shown again, for viewers or once the match
        // has ended.
        if (!isScorer || matchData.getIsMatchEnd()==1 ) {
            edit_pencil.setVisibility(View.INVISIBLE);
            edit_pencil_1.setVisibility(View.INVISIBLE);
        }
        if (matchData.getBatsmen() != null) {

            for (int a = 0; a < matchData.getBatsmen().size(); a++) {
                if (matchData.getBatsmen().get(a) != null) {

                    // getOnStrike must be non-null. Any batsman not equal to 1 fills the
                    // non-striker slot, so if several qualify the last one wins.
                    if (matchData.getBatsmen().get(a).getOnStrike().equals(1)) {
                        strikerId = matchData.getBatsmen().get(a).getPlayerId();
                        summary_batsman_tv.setText(matchData.getBatsmen().get(a).getName());
                        summary_batsman_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.onstrike_dot), null);
                        runandballs.setText(matchData.getBatsmen().get(a).getStats().getRuns() + "("
                                + matchData.getBatsmen().get(a).getStats().getBalls() + ")");
                    } else {
                        nonStrikerId = matchData.getBatsmen().get(a).getPlayerId();
                        on_non_strike_batsman.setText(matchData.getBatsmen().get(a).getName());
                        nonstrikerunandballs.setText(matchData.getBatsmen().get(a).getStats().getRuns() + "("
                                + matchData.getBatsmen().get(a).getStats().getBalls() + ")");
                    }
                }
            }
        }

    }
    public void updateBowlerViews() {
        if(getContext()==null){
            return;
        }
        // Same rule as the batsmen pencils: viewers and finished matches lose the bowler edit
        // icon.
        if (!isScorer || matchData.getIsMatchEnd()==1) {
            bowler_edit.setVisibility(View.INVISIBLE);
        }
        if (matchData.getBowlers() != null) {

            for (int a = 0; a < matchData.getBowlers().size(); a++) {
                if (matchData.getBowlers().get(a) != null) {
                    if (matchData.getBowlers().get(a).getOnAttack().equals(1)) {
                        // bowlerRunsLimit ends up holding the on-attack bowler's player id. It is
                        // passed as the player id when picking a wicket keeper.
                        bowlerRunsLimit = matchData.getBowlers().get(a).getPlayerId();
                        bowlerId = matchData.getBowlers().get(a).getPlayerId();
                        current_bowler_name.setText(matchData.getBowlers().get(a).getName());

                        // Figures read overs-maidens-runs-wickets, e.g. "4-0-23-1". If any of the
                        // four is null the previous text stays.
                        if (matchData.getBowlers().get(a).getStats().getOvers() != null && matchData.getBowlers().get(a).getStats().getMaidens() != null && matchData.getBowlers().get(a).getStats().getRuns() != null &&matchData.getBowlers().get(a).getStats().getWickets() != null)
                            bowlerovers.setText(matchData.getBowlers().get(a).getStats().getOvers() + "-" +
                                    matchData.getBowlers().get(a).getStats().getMaidens() + "-" +
                                    matchData.getBowlers().get(a).getStats().getRuns() + "-" +
                                    matchData.getBowlers().get(a).getStats().getWickets());
                    } else {
                        extrasCount = matchData.getBowlers().get(a).getPlayerId();
                    }

                }
            }
        }

    }

    public void updateOverList() {
        if (getActivity() == null) {
            return;
        }

        // A null over or ball list leaves the strip untouched. An empty list clears it. Otherwise
        // it is rebuilt with one entry per ball holding team runs, under a new adapter.
        // playerIdList must be created before this runs.
        if (matchData != null && matchData.getWebCurrentOver() != null && matchData.getWebCurrentOver().getBalls()!=null) {
            if (matchData.getWebCurrentOver().getBalls() != null && matchData.getWebCurrentOver().getBalls().size() > 0) {
                // The old adapter is told about the clear before being replaced, so it never
                // points at stale positions.
                if (playerIdList.size() > 0) {
                    playerIdList.clear();
                    if (playerAdapter != null) {
                        playerAdapter.notifyDataSetChanged();
                    }
                }
                for (int b = 0; b < matchData.getWebCurrentOver().getBalls().size(); b++) {
                    playerIdList.add(matchData.getWebCurrentOver().getBalls().get(b).getTeamRuns() + "");
                }
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                playerAdapter = new ColoredDealAdapter(getActivity(), playerIdList,matchData);
                recyclerview.setAdapter(playerAdapter);
                playerAdapter.notifyDataSetChanged();
                extraType = "fine";
            } else if (matchData.getWebCurrentOver().getBalls() != null && matchData.getWebCurrentOver().getBalls().size() == 0) {
                playerIdList.clear();
                if (playerAdapter != null) {
                    playerAdapter.notifyDataSetChanged();
                }
            }
        }


    }




    public void updateScoreLabel() {

        if (matchData.getPartnership() != null) {

            String partnerShip = ("(" + matchData.getPartnership().getRuns() + "/" + matchData.getPartnership().getBalls() + ")");

        }

    }


    public void showPlayerDialog(String headerText, int Match_id, int InningId, int currentTeamId, int playerId, int battingTeamId, int bowlingTeamId) {


        DialogFragment newFragment = DialogWithRecyclerViewFragmentTest.newInstance(headerText, InningId, Match_id, currentTeamId, playerId, battingTeamId, bowlingTeamId, true);

        newFragment.I(getActivity().getSupportFragmentManager(), "player");
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);

    }

    public void showRunOutDialog(){
        List<SelectablePlayer> players = new ArrayList<>();
        // Every batsman in the current list is offered as the one run out.
        for (int i = 0; i < matchData.getBatsmen().size(); i++) {
            players.add(new SelectablePlayer(matchData.getBatsmen().get(i).getPlayerId(), matchData.getBatsmen().get(i).getName()));
        }

        String headerText = getString(R.string.which_player_got_out_string);
        DialogFragment newFragment = DialogForWhoGotRunOut.newInstance(headerText,players);
        if (getFragmentManager() != null) {
            newFragment.I(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public void onResult(boolean status, Player player) {
        // A false status reopens the man-of-the-match picker. It does not end the flow.
        if (!status) {
            showManOfTheMatch();
        } else {
            batsmanName = player.getName();
            bowlerName = player.getImage();
            sendManOfTheMatch(player);
        }
    }

    public void showPlayerSelectionDialog(String whatToChange, int Match_id, int InningId, String batOrBowl, int playerId, Boolean isOnAttack) {

        DialogFragment newFragment = DialogForYetToPlayPlayersTest.newInstance(whatToChange, Match_id, InningId, batOrBowl, playerId, isOnAttack);
        if (getFragmentManager() != null) {
            newFragment.I(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public void onMessage(String tag) {
        String loadingMessage = "Please wait !!";
        if (tag.equals(POST_MAN_OF_THE_MATCH_TAG)) {
            AppUtils.showProgressDialog(getContext(), loadingMessage);
        }
        if (tag.equals("get_match_summary_score") || tag.equals("change_batsmen_strike_tag")
                || tag.equals("get_yet_to_play_players_tag") || tag.equals(CHANGE_PLAYING_PLAYER_TAG)
                || tag.equals(UPDATE_SCORE_TAG) || tag.equals(UNDO_PREVIOUS_BALL_TAG) || tag.equals(END_INNING_ACTION_TAG) || tag.equals(END_INNING_TAG)
                || tag.equals(END_OVER_TAG) || tag.equals(BATSMAN_CHANGE_TAG)) {

            // Hiding before showing keeps a single progress dialog when requests overlap. The
            // layout stays unclickable until onError or the success path restores it.
            if (isScorer) {
                summary_layout.setClickable(false);
                hideProgressDialog();
                showProgressDialog();

            }
            // Viewers see progress only on their first load.
            if (nonScorerEnteredFirstTime) {
                hideProgressDialog();
                showProgressDialog();
            }

        }
    }


    public void showCaughtDialog(String whatToChange, int Match_id, int InningId, int battingTeamId) {

        DialogFragment newFragment = DialogForWhoCaughtTheBallTest.newInstance(whatToChange, Match_id, InningId, battingTeamId);
        if (getFragmentManager() != null) {
            newFragment.I(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    public void updateExtrasText() {

        if (matchData.getScores() != null) {
            StringBuilder string = new StringBuilder();
            if (matchData.getScores() != null)
                string.append(matchData.getScores().getWides() + matchData.getScores().getByes() + matchData.getScores().getLegByes() + matchData.getScores().getNoBalls()).append("(")
                        .append(matchData.getScores().getWides() + "wd,").
                                append(matchData.getScores().getByes() + "b,").append(matchData.getScores().getLegByes() + "lb,").
                                append(matchData.getScores().getNoBalls() + "nb").append(")");


        }
    }

    @OnClick
    public void captureWagonwheelSettings(){
        DialogFragment newFragment = DialogToCaptureWagonwheelSettings.newInstance("WagonWheel Settings", UserSession.getWagonWheelSetting(getContext()));
        if (getFragmentManager() != null) {
            newFragment.I(getFragmentManager(), "player");
        }
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    @OnClick
    void changeBatsman() {
        // Only the first listed batsman is offered for change, and only while on strike.
        if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() > 0
                && matchData.getBatsmen().get(0).getOnStrike().equals(1)) {
            showPlayerSelectionDialog("Select Batsmen", matchId, matchData.getInnings().getId(), "on_strike", matchData.getBatsmen().get(0).getPlayerId(), false);
        }
    }


    @OnClick
    public void changeBatsmanStriker() {
        // Viewers cannot swap strike.
        if (!isScorer) {
            return;
        }
        String jsonPayload = buildInningJson();
        changeBatsmenStrike(jsonPayload);

    }

    @OnClick
    void changeBowler() {
        // Only the first listed bowler is offered for change, and only while on attack.
        if (matchData != null && matchData.getBowlers() != null && matchData.getBowlers().size() > 0
                && matchData.getBowlers().get(0).getOnAttack().equals(1)) {
            showPlayerSelectionDialog("Select Bowler", matchId, matchData.getInnings().getId(), "on_attack", matchData.getBowlers().get(0).getPlayerId(), true);
        }
    }

    @OnClick
    void changeNonStrikeBatsman() {
        // Acts only when the second listed batsman is off strike.
        if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() > 0
                && matchData.getBatsmen().get(1).getOnStrike().equals(0)) {

            showPlayerSelectionDialog("Select Batsmen", matchId, matchData.getInnings().getId(), "on_non_strike", matchData.getBatsmen().get(1).getPlayerId(), false);
        }


    }


}
