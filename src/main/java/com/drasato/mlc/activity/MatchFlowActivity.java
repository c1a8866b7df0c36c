/*
 * Hosts the match-flow screen: onCreate binds views, sets up the toolbar, runs an offline-match
 * sync check, and loads a match fragment into the single container when a non-zero "matchId" extra
 * is given. syncOfflineMatches looks at the latest stored match, and at its parent match when it
 * has one. It either reschedules the upload of that match's pending events or requests the match's
 * offline-sync status from the server. A reply with status 1 deletes the local summary and event
 * data for that match and its parent. EventBus sticky events, received while the activity is
 * registered between onStart and onStop, drive delayed navigation: a toss change rebuilds the back
 * stack around a TossFragment, and a back-navigation event calls onBackPressed after 500 ms.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.match.model.MatchOfflineSync;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.events.BackNavigationEvent;
import com.drasato.mlc.events.TossChangeEvent;
import com.drasato.mlc.events.ToggleState;
import com.drasato.mlc.fragment.TossFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.navigation.MatchNavigator;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.drasato.mlc.utils.scoring.MatchRepository;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ApiCallback so the offline-status request reports back through onSuccess, onError and
 * onMessage; each of them acts only on the "offline_match_status" tag and ignores every other tag.
 */
public class MatchFlowActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;

    @BindView(R.id.toolbar_id)
    Toolbar toolbar_id;

    @BindView(R.id.toolbar_text)
    TextView toolbar_text;

    public static Boolean isOnline;
    /**
     * Set to this activity in onCreate and cleared in onDestroy only while it still refers to this
     * same object, so an older instance being destroyed after a newer one was created does not
     * wipe the newer reference.
     */
    public static MatchFlowActivity instance;
    /**
     * Read from the "matchId" intent extra with a default of 0; 0 means no match was passed, and
     * then no match fragment is loaded.
     */
    private int matchId;

    /**
     * Uses the same container id that onBackPressed inspects and that the toss handler replaces,
     * so every screen of this flow lives in one fragment slot.
     */
    private void openMatchFragment(int matchId) {
        new MatchNavigator(this).loadMatchWithContainer(matchId,R.id.match_flow_activity_container);
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // The progress dialog opened in onMessage is dismissed before the reply is examined, so it
        // closes whatever status comes back, including a null reply.
        if (tag.equals("offline_match_status")) {
            dismissProgressDialog();
            MatchOfflineSync matchOfflineSync = (MatchOfflineSync) response;
            if (matchOfflineSync != null) {
                // Only status 1 removes local data; any other status leaves the database
                // untouched. When the stored summary has a parent (parentMatchId not 0), both rows
                // and both sets of event data go. For example, match 12 with parent 7 deletes
                // summaries 7 and 12 and the event data of each. Without a parent, only the
                // reported match is removed.
                if (matchOfflineSync.getStatus() == 1) {
                    MatchSummary matchSummary = AppApplication.getDatabase().matchSummaryDao().getMatchById(matchOfflineSync.getMatchId());
                    if (matchSummary != null && matchSummary.getParentMatchId() != 0) {
                        AppApplication.getDatabase().matchSummaryDao().deleteMatch(matchSummary.getParentMatchId());
                        AppApplication.getDatabase().matchSummaryDao().deleteMatch(matchOfflineSync.getMatchId());
                        MatchEventSync.deleteMatchData(matchSummary.getParentMatchId());
                        MatchEventSync.deleteMatchData(matchOfflineSync.getMatchId());
                    } else {
                        AppApplication.getDatabase().matchSummaryDao().deleteMatch(matchOfflineSync.getMatchId());
                        MatchEventSync.deleteMatchData(matchOfflineSync.getMatchId());
                    }
                }
            }
        }

    }

    /**
     * <h1>requestOfflineMatchStatus</h1>
     * method to check offline match status
     */
    public void requestOfflineMatchStatus(int matchId) {
        String matchStatusAPI = MatchUrls.getOfflineSyncStatusUrl(matchId);
        final HashMap<String, String> matchListHeaders = HttpHeaders.getAuthorizedHeaders();
        // The tag string must match the one checked in onSuccess, onError and onMessage, or the
        // reply would fall through every branch. The request object is not kept after
        // construction.
        ServerRequest requests = new ServerRequest(this, Request.Method.GET, matchStatusAPI, "offline_match_status", this, matchListHeaders, null);
    }

    @Override
    public void onError(String tag, VolleyError volleyerror, boolean networkError) {
        // NoConnectionError is a subclass of NetworkError in Volley, so it is tested first to get
        // the "Timeout Error" text rather than "Network Error". Error types not listed get no
        // toast and no loading-state reset.
        if (tag.equals("offline_match_status")) {
            if (volleyerror instanceof TimeoutError
                    || volleyerror instanceof NoConnectionError) {
                resetLoadingState();
                Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyerror instanceof AuthFailureError) {
                resetLoadingState();
                Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (volleyerror instanceof ServerError) {
                resetLoadingState();
                Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (volleyerror instanceof NetworkError) {
                resetLoadingState();
                Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyerror instanceof ParseError) {
                resetLoadingState();
                Toast.makeText(this, "Parser Error", Toast.LENGTH_SHORT).show();
            }
            // Runs for every error on this tag, matched or not, so the dialog opened in onMessage
            // does not stay on screen after a failed status request.
            dismissProgressDialog();
        }
    }

    public void setupToolbar() {
        // The action bar's own title is hidden because titles are written into toolbar_text
        // through setToolbarTitle. The navigation arrow routes through onBackPressed, so the
        // back-stack rules there apply to the toolbar arrow too.
        setSupportActionBar(toolbar_id);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar_id.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar_id.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Logs a "SCOREBOARD_OPENED" analytics event keyed by the match id as a string, then opens
     * CricketMatchScoreboardActivity. Each argument is passed as an extra under its own parameter
     * name, and the receiving activity must read those exact keys.
     */
    public void openScoreboard(int matchId, int tournamentId, int currentInningId, boolean isScorer, boolean matchCompleted, boolean isTestMatch) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(matchId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match");
        AppApplication.getAnalytics().logEvent("SCOREBOARD_OPENED", bundle);
        Intent matchIntent = new Intent(this, CricketMatchScoreboardActivity.class);
        matchIntent.putExtra("matchId", matchId);
        matchIntent.putExtra("tournamentId", tournamentId);
        matchIntent.putExtra("currentInningId", currentInningId);
        matchIntent.putExtra("isScorer", isScorer);
        matchIntent.putExtra("matchCompleted", matchCompleted);
        matchIntent.putExtra("isTestMatch", isTestMatch);

        startActivity(matchIntent);
    }

    public void setToolbarTitle(String title) {
        // A null title leaves the current text as it is. Titles over 40 characters (for example
        // 41) switch to a single-line marquee with a repeat limit of -1, so it scrolls without
        // end. A marquee only scrolls while the view is focused and selected, hence the focus and
        // setSelected calls. A shorter title set later does not undo these settings.
        if (title != null) {
            toolbar_text.setText(title);
            if (title.length() > 40) {
                toolbar_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                toolbar_text.setMarqueeRepeatLimit(-1);
                toolbar_text.setFocusable(true);
                toolbar_text.setFocusableInTouchMode(true);
                toolbar_text.requestFocus();
                toolbar_text.setSingleLine(true);
                toolbar_text.setSelected(true);
            }
        }
    }

    /**
     * Only the latest stored match is checked, in this order. First, pending events on it
     * reschedule its upload. Otherwise, if it is an offline, unsynced root match with local data
     * and more than two events, its server status is requested. Otherwise, for a child match, the
     * same two checks run on its parent. Because it is called from both onCreate and onResume, it
     * runs twice when the activity first opens.
     */
    public void syncOfflineMatches() {
        if (AppApplication.getDatabase().matchSummaryDao().getAllMatches() != null) {

            if (AppApplication.getDatabase().matchSummaryDao().getAllMatches().size() > 0) {
                MatchSummary offlineMatch = AppApplication.getDatabase().matchSummaryDao().getLatestMatch();
                if (offlineMatch != null) {
                    if (AppApplication.getDatabase().matchEventDao().getPendingEvents(offlineMatch.getMatchId()) != null && AppApplication.getDatabase().matchEventDao().getPendingEvents(offlineMatch.getMatchId()).size() > 0) {
                        if (offlineMatch != null) {
                            // Uploads already queued and jobs tagged "offline_sync" are cancelled
                            // before this match's upload is scheduled again, so repeated calls
                            // from onResume start from a cleared queue.
                            MatchEventSync.cancelAllUploads();
                            AppApplication.getInstance().getJobManager().cancelAllForTag("offline_sync");
                            MatchEventSync.scheduleUpload(offlineMatch.getMatchId());
                        }
                    } else {
                        // Every condition must hold: isOffline 1, syncStatus 0, local data
                        // present, more than two stored events (3 passes, 2 does not) and
                        // parentMatchId 0.
                        if (offlineMatch != null && offlineMatch.getIsOffline() == 1 && offlineMatch.getSyncStatus() == 0 && MatchRepository.hasLocalData(offlineMatch.getMatchId())
                                && AppApplication.getDatabase().matchEventDao().getEvents(offlineMatch.getMatchId()).size() > 2 && offlineMatch.getParentMatchId() == 0) {
                            requestOfflineMatchStatus(offlineMatch.getMatchId());
                        } else {
                            if (offlineMatch != null && offlineMatch.getParentMatchId() != 0) {
                                MatchSummary parentMatch = AppApplication.getDatabase().matchSummaryDao().getMatchById(offlineMatch.getParentMatchId());
                                if (parentMatch != null && AppApplication.getDatabase().matchEventDao().getPendingEvents(parentMatch.getMatchId()) != null && AppApplication.getDatabase().matchEventDao().getPendingEvents(parentMatch.getMatchId()).size() > 0) {
                                    if (parentMatch != null) {
                                        MatchEventSync.cancelAllUploads();
                                        AppApplication.getInstance().getJobManager().cancelAllForTag("offline_sync");
                                        MatchEventSync.scheduleUpload(parentMatch.getMatchId());
                                    }
                                } else {
                                    if (parentMatch != null && parentMatch.getIsOffline() == 1 && parentMatch.getSyncStatus() == 0 && MatchRepository.hasLocalData(parentMatch.getMatchId())
                                            && AppApplication.getDatabase().matchEventDao().getEvents(parentMatch.getMatchId()).size() > 2) {
                                        // The checks here use the parent, but the status request
                                        // carries the child match id; a status-1 reply then
                                        // deletes the child and, through its parentMatchId, the
                                        // parent as well.
                                        requestOfflineMatchStatus(offlineMatch.getMatchId());
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equals("offline_match_status")) {
            // The dialog opened here is closed by onSuccess or onError for the same tag.
            showProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // With zero or one back-stack entries the activity finishes, so the last remaining
        // fragment is never popped on its own. For example, two entries pop down to one, and one
        // entry closes the screen. With more entries, the stack is popped only when the container
        // actually holds a fragment.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 1
                || backStackCount == 0) {
            super.onBackPressed();
            finish();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container);
            if (fragment != null) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_flow);
        ButterKnife.bind(this);
        instance = this;
        setupToolbar();
        // The sync runs before the intent extras are read and does not use matchId, so it also
        // runs when no match was passed.
        syncOfflineMatches();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            matchId = bundle.getInt("matchId", 0);

        }
        if (matchId != 0) {
            openMatchFragment(matchId);
        }
    }

    /**
     * Sticky events are delivered again on every registration, and registration happens in each
     * onStart. Removing the sticky ToggleState here keeps it from being replayed the next time the
     * activity becomes visible.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleState toggleState) {
        if (toggleState != null)
            toggleState.isActive();
        ToggleState stickyEvent = EventBus.getDefault().getStickyEvent(ToggleState.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        syncOfflineMatches();

    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard avoids registering twice. Any sticky event posted while the
        // activity was stopped is handed to the matching subscriber as soon as this registration
        // runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendDataForChangeTossEvent(final TossChangeEvent event) {
        TossChangeEvent stickyEventToss;
        if (event != null) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStackImmediate();
                    }
                    TossFragment fragment = TossFragment.newInstance(event.getMatchId(), event.getTeamOneId(), event.getTeamTwoId(), event.getTeamOneName(), event.getTeamTwoName(), event.getTeamOneLogo(), event.getTeamTwoLogo());
                    hideKeyboard();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.match_flow_activity_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }, 500);


            // The sticky toss event is removed at once, before the delayed swap runs. The runnable
            // keeps its own reference to the event through the final parameter, so it still has
            // the team data.
            stickyEventToss = EventBus.getDefault().getStickyEvent(TossChangeEvent.class);
            if (stickyEventToss != null) {
                EventBus.getDefault().removeStickyEvent(stickyEventToss);
            }
        }


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackNavigationEvent toggleState) {
        // onBackPressed runs 500 ms later rather than at once. Consuming the sticky event below
        // stops a later onStart from replaying it and navigating back a second time.
        if (toggleState != null) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 500);
        }
        BackNavigationEvent stickyEvent = EventBus.getDefault().getStickyEvent(BackNavigationEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }
}
