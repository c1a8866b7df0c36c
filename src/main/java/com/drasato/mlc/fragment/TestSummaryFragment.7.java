package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.pusher.client.Pusher;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CommentaryWebviewActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.events.MatchRefreshEvent;
import com.drasato.mlc.events.ChangeBowlerEvent;
import com.drasato.mlc.events.NextBatsmanEvent;
import com.drasato.mlc.events.RetryCounter;
import com.drasato.mlc.events.WicketKeeperSelectedEvent;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.session.UserSession;
import com.drasato.mlc.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Summary tab of the scoreboard. Scorers get the extras, runs and out controls. Everyone else gets
 * a read-only layout, subscribes through Pusher and sees the commentary block.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {

    private CricketMatchScoreboardActivity cricketMatchScoreboardActivity;
    public int matchId;
    public Boolean isAttachedToScoreboard;
    LiveMatch matchData;
    int tournamentId, inningId, ballCount;
    String extraType;

    private Activity activity;
    @BindView(R.id.summary_ball_type_text_layout)
    LinearLayout summary_ball_type_text_layout;
    @BindView(R.id.match_status_on_summary)
    TextView matchStatusOnSummary;
    @BindView(R.id.summary_runs_layout)
    LinearLayout summary_runs_layout;
    @BindView(R.id.summary_noball_iv)
    ImageView noballImg;
    @BindView(R.id.summary_bye_iv)
    ImageView byeImg;
    @BindView(R.id.summary_lbye_iv)
    ImageView lbyeImg;
    @BindView(R.id.summary_extras_layout)
    LinearLayout extraTypeLayout;
    @BindView(R.id.change_toss_and_change_over_layout)
    LinearLayout changeTossAndChangeOverLayout;
    @BindView(R.id.rbye)
    LinearLayout rbye;
    @BindView(R.id.rlbye)
    LinearLayout rlbye;
    @BindView(R.id.tbye)
    TextView tbye;
    @BindView(R.id.tlbye)
    TextView tlbye;
    @BindView(R.id.twide)
    TextView twide;
    @BindView(R.id.tout)
    TextView tout;
    @BindView(R.id.tnoball)
    TextView tnoball;
    @BindView(R.id.editBtn)
    LinearLayout editBtn;
    @BindView(R.id.rnoball)
    LinearLayout rnoball;
    @BindView(R.id.footer3)
    RelativeLayout footer3;
    @BindView(R.id.commentryLayout)
    RelativeLayout commentryLayout;
    View rootView4;
    @BindView(R.id.r1)
    LinearLayout r1;
    private int selectedRun;
    private Boolean isScorer;
    private boolean isMatchCompleted;
    private Pusher pusher;

    private Handler handler;
    private Runnable runnable;
    String lastBallId;

    @OnClick(value = {R.id.rbye, R.id.rlbye, R.id.rwide, R.id.rreset, R.id.rnoball, R.id.rout})
    public void newonExtrasButtonTapped(View view) {
        // Any extras tap discards a run value picked earlier, so runs are chosen again after the
        // extra.
        selectedRun = 0;
        switch (view.getId()) {
            case R.id.rwide: {
                twide.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                twide.setTextColor(getResources().getColor(R.color.newredcolor));
                resetExtraButtons(R.id.rnoball, R.id.rlbye, R.id.rout, R.id.rbye);
                view.setSelected(true);
                extraType = "wide";
                showScoringDialog("WIDE", 1);
            }
            break;

            case R.id.rnoball: {
                tnoball.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tnoball.setTextColor(getResources().getColor(R.color.newredcolor));
                // rbye and rlbye are left out of the reset lists here, so they stay selected
                // alongside the no-ball.
                if (rbye.isSelected()) {
                    view.setSelected(true);
                    resetExtraButtons(R.id.rlbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-bye";
                } else if (rlbye.isSelected()) {
                    view.setSelected(true);
                    resetExtraButtons(R.id.rbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraButtons(R.id.rbye, R.id.rlbye, R.id.rout, R.id.rwide);
                    extraType = "no-ball";
                    view.setSelected(true);
                }
                showScoringDialog("NO BALL", 2);
            }
            break;
            case R.id.rbye: {
                tbye.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tbye.setTextColor(getResources().getColor(R.color.newredcolor));
                // Mirrors the no-ball case: a selected no-ball stays selected and the type becomes
                // combined.
                if (rnoball.isSelected()) {
                    resetExtraButtons(R.id.rlbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-bye";
                } else {
                    resetExtraButtons(R.id.rlbye, R.id.rlbye, R.id.rwide, R.id.rnoball, R.id.rwide);
                    extraType = "bye";
                }
                view.setSelected(true);
                showScoringDialog("BYE", 3);
            }
            break;
            case R.id.rlbye: {
                tlbye.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tlbye.setTextColor(getResources().getColor(R.color.newredcolor));
                if (rnoball.isSelected()) {
                    resetExtraButtons(R.id.rbye, R.id.rwide, R.id.rout);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraButtons(R.id.rbye, R.id.rwide, R.id.rnoball, R.id.rout);
                    extraType = "leg-bye";
                }
                view.setSelected(true);
                showScoringDialog("LEG BYE", 4);
            }
            break;
            // Out leaves extraType as it was, so an extra chosen before it still applies.
            case R.id.rout: {
                showOutTypeDialog();
                view.setSelected(true);
            }
            break;

            // "fine" is the value for a delivery with no extra.
            case R.id.rreset:
                extraType = "fine";
                resetExtraButtons(R.id.rwide, R.id.rnoball, R.id.rbye, R.id.rlbye, R.id.rout);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupCommentary();
        // Viewers and completed matches skip this request. isScorer is unboxed here, so it must
        // have been set in onCreate.
        if (!isMatchCompleted && isScorer)
            requestMatchSummary();

        matchStatusOnSummary.setSelected(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a CricketMatchScoreboardActivity host sets these fields. With any other host,
        // isAttachedToScoreboard stays null and cricketMatchScoreboardActivity is never assigned,
        // yet the icon handlers read it.
        if (context instanceof CricketMatchScoreboardActivity) {
            isAttachedToScoreboard = true;
            activity = (Activity) context;
            cricketMatchScoreboardActivity = (CricketMatchScoreboardActivity) context;
            cricketMatchScoreboardActivity.updateToolbarIcons(false, false, true, true);
        }
    }

    @OnClick(R.id.show_commentry)
    public void showCommentary() {
        startActivity(new Intent(getActivity(), CommentaryWebviewActivity.class).putExtra("matchId", matchId));
    }

    /**
     * r4 has no entry, so four runs come only from rboundary4. The plain r6 button passes 0 as the
     * second argument, while rboundary6 passes 1.
     */
    @OnClick(value = {R.id.r0, R.id.r1, R.id.r2, R.id.r3, R.id.r5, R.id.r6, R.id.r7, R.id.r8, R.id.r9, R.id.r10, R.id.r11, R.id.rboundary4, R.id.rboundary6})
    public void onClick(View view) {
        if (R.id.r0 == view.getId()) {
            handleRunSelection(0, 1);
        } else if (R.id.r1 == view.getId()) {
            handleRunSelection(1, 1);
        } else if (R.id.r2 == view.getId()) {
            handleRunSelection(2, 1);
        } else if (R.id.r3 == view.getId()) {
            handleRunSelection(3, 1);
        } else if (R.id.r5 == view.getId()) {
            handleRunSelection(5, 1);
        } else if (R.id.r6 == view.getId()) {
            handleRunSelection(6, 0);
        } else if (R.id.r7 == view.getId()) {
            handleRunSelection(7, 1);
        } else if (R.id.r8 == view.getId()) {
            handleRunSelection(8, 1);
        } else if (R.id.r9 == view.getId()) {
            handleRunSelection(9, 1);
        } else if (R.id.r10 == view.getId()) {
            handleRunSelection(10, 1);
        } else if (R.id.r11 == view.getId()) {
            handleRunSelection(11, 1);
        } else if (R.id.rboundary4 == view.getId()) {
            handleRunSelection(4, 1);
        } else if (R.id.rboundary6 == view.getId()) {
            handleRunSelection(6, 1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay 0 and isScorer stays null.
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
            tournamentId = getArguments().getInt("tournament_id");
            inningId = getArguments().getInt("currentInningId");
            isScorer = getArguments().getBoolean("isScorer");
            isMatchCompleted = getArguments().getBoolean("isMatchCompleted");
        }
        // onAttach runs before onCreate, so this value replaces the activity stored there.
        activity = getParentFragment().getActivity();
        // Only non-scorers subscribe to live updates. setUserVisibleHint repeats this call
        // whenever the tab becomes visible.
        if (!isScorer) {
            initPusher();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView4 = inflater.inflate(R.layout.newsummry_layour, container, false);
        ButterKnife.bind(this, rootView4);

        onSummaryHidden();
        return rootView4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending summary reload before the fragment is destroyed.
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (!isScorer) {
            if (pusher != null) {
                // The channel name is built from matchId, for example "match-42" when matchId is
                // 42.
                pusher.unsubscribe("match-" + matchId);
            }
        }
    }

    @OnClick(value = {R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_reset_iv, R.id.summary_noball_iv, R.id.summary_out_iv})
    public void onExtrasButtonTapped(View view) {
        // The icon is looked up inside extraTypeLayout by the tapped view's id, so every id in the
        // click list must live in that layout.
        ImageView imageView = extraTypeLayout.findViewById(view.getId());
        switch (view.getId()) {
            case R.id.summary_wide_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.wide_icon_new));
                resetExtraTypeIcons(R.id.summary_noball_iv, R.id.summary_lbye_iv, R.id.summary_out_iv, R.id.summary_bye_iv);
                view.setSelected(true);
                extraType = "wide";
            }
            break;

            case R.id.summary_noball_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.noball_icon_new));
                if (byeImg.isSelected()) {
                    view.setSelected(true);
                    resetExtraTypeIcons(R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-bye";
                } else if (lbyeImg.isSelected()) {
                    view.setSelected(true);
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_out_iv, R.id.summary_wide_iv);
                    extraType = "no-ball";
                    view.setSelected(true);
                }
            }
            break;

            case R.id.summary_out_iv: {
                // The out dialog is not offered to user types "2" and "3"
                if (!UserSession.getUserType(cricketMatchScoreboardActivity.getContext()).equals("2") && !UserSession.getUserType(cricketMatchScoreboardActivity.getContext()).equals("3")) {
                    showOutTypeDialog();
                }
                // The out icon is marked selected even for the user types that get no dialog.
                view.setSelected(true);
            }
            break;
            case R.id.summary_bye_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.bye_icon_new));
                if (noballImg.isSelected()) {
                    resetExtraTypeIcons(R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-bye";
                } else {
                    resetExtraTypeIcons(R.id.summary_lbye_iv, R.id.summary_lbye_iv, R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_wide_iv);
                    extraType = "bye";
                }
                view.setSelected(true);
            }
            break;
            case R.id.summary_lbye_iv: {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(cricketMatchScoreboardActivity.getContext(), R.drawable.legbye_icon_new));
                if (noballImg.isSelected()) {
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_wide_iv, R.id.summary_out_iv);
                    extraType = "no-ball-leg-bye";
                } else {
                    resetExtraTypeIcons(R.id.summary_bye_iv, R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_out_iv);
                    extraType = "leg-bye";

                }
                view.setSelected(true);
            }
            break;

            case R.id.summary_reset_iv: {
                extraType = "fine";
                resetExtraTypeIcons(R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_out_iv);
            }
            break;

            default:
                break;
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchRefreshEvent event) {
        // A screenshot is taken only once the refresh reports its data as fetched. The sticky copy
        // is removed either way, so it is not delivered again on the next register.
        if (event != null && event.isDataFetched()) {
            captureScreenshot();
        }
        MatchRefreshEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(MatchRefreshEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending reload is removed here, and onResume creates a new handler each time.
        if (handler != null)
            handler.removeCallbacks(runnable);
        com.drasato.mlc.events.EventBusHelper.postSticky(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The read-only view hides every scoring control and shows only the commentary layout.
        if (!isScorer) {
            extraTypeLayout.setVisibility(View.GONE);
            summary_runs_layout.setVisibility(View.GONE);
            footer3.setVisibility(View.GONE);
            changeTossAndChangeOverLayout.setVisibility(View.GONE);
            summary_ball_type_text_layout.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            commentryLayout.setVisibility(View.VISIBLE);

            // A fresh handler and runnable are built on each resume. onPause and onDestroy remove
            // the runnable only from the handler currently stored.
            handler = new Handler();
            // Waits a second, then reloads the match summary
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    requestMatchSummary();
                }
            };
        }
        // Registers on every resume. The sticky subscribers below then receive the latest event of
        // each type and remove it after use.
        com.drasato.mlc.events.EventBusHelper.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("on stop", "");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void playerIdFetchEvent(NextBatsmanEvent event) {
        // The next-batsman event carries the last ball id, which is stored before the wicket is
        // handled.
        if (event != null) {
            lastBallId = event.getLastBallId();
            handleWicketSelected(event.getPlayerId());
            NextBatsmanEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(NextBatsmanEvent.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Override
    public void onMoreItemClick(String tittle, MoreActionsBottomSheet bottomSheet) {

        // Titles are matched ignoring case. "Change Match Over" and "End Match" share one action,
        // as do "End Inning" and "Declare Inning". Any other title goes to AppUtils with the sheet
        // still open.
        if (tittle.equalsIgnoreCase("Change Match Over") || tittle.equalsIgnoreCase("End Match")) {
            bottomSheet.dismiss();
            changeOverButton();

        } else if (tittle.equalsIgnoreCase("Change Toss")) {
            bottomSheet.dismiss();
            changeToss();
        } else if (tittle.equalsIgnoreCase("End Inning") || tittle.equalsIgnoreCase("Declare Inning")) {
            bottomSheet.dismiss();
            EndInning();

        } else {
            AppUtils.onScoreboardMenuSelected(getContext(), tittle, tournamentId, bottomSheet);
        }
    }

    /**
     * Clears selection and restores the white background and grey text for each id. Every id must
     * be a LinearLayout under rootView4, or the cast fails. Ids without a case below, such as
     * rreset, only lose selection.
     */
    public void resetExtraButtons(int... ids) {
        for (int id : ids) {
            ((LinearLayout) rootView4.findViewById(id)).setSelected(false);
            switch (id) {
                case R.id.rwide: {
                    twide.setBackgroundColor(getResources().getColor(R.color.white));
                    twide.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                }
                break;

                case R.id.rnoball: {
                    tnoball.setBackgroundColor(getResources().getColor(R.color.white));
                    tnoball.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
                case R.id.rbye: {
                    tbye.setBackgroundColor(getResources().getColor(R.color.white));
                    tbye.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
                case R.id.rlbye: {
                    tlbye.setBackgroundColor(getResources().getColor(R.color.white));
                    tlbye.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
                case R.id.rout: {
                    tout.setBackgroundColor(getResources().getColor(R.color.white));
                    tout.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));

                }
                break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void runOutCaughtPlayerId(RetryCounter event) {
        if (event != null) {
            ballCount = event.getCount();
            // Inning number 1 passes team B's id, and any other inning passes team A's id.
            // matchData and its innings must already be loaded when this event arrives.
            if (matchData.getInnings().getInningNumber() == 1)
                showCaughtDialog("Out By Player", matchId, matchData.getTeams().getTeamBId(), tournamentId);
            else
                showCaughtDialog("Out By Player", matchId, matchData.getTeams().getTeamAId(), tournamentId);
            RetryCounter stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(RetryCounter.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendSelectedBowlerEvent(ChangeBowlerEvent event) {
        // Only consumes the sticky event; no bowler change is made here.
        if (event != null) {
            ChangeBowlerEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(ChangeBowlerEvent.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendSelectedWicketKeeperEvent(WicketKeeperSelectedEvent event) {
        // Team A's id is passed whatever the current inning. matchData must be non-null here,
        // because only getTeams() is checked.
        if (event != null && matchData.getTeams() != null) {

            changeWicketKeeper(event.getPlayerId(), matchData.getTeams().getTeamAId());
            WicketKeeperSelectedEvent stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(WicketKeeperSelectedEvent.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts Pusher again for viewers, in addition to the call made in
        // onCreate.
        if (isVisibleToUser)
            if (!isScorer)
                initPusher();
    }
}
