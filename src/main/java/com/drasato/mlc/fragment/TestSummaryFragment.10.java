package com.drasato.mlc.fragment;
import android.os.Bundle;
import android.widget.Toast;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.events.PlayerSelectedEvent;
import com.drasato.mlc.events.AssistPlayerEvent;
import com.drasato.mlc.events.AssistEvent;
import com.drasato.mlc.events.PositionFlag;
import com.drasato.mlc.events.EmptyStub;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.serverApi.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes scoring choices as sticky EventBus events on the main thread. Each handler clears its
 * sticky copy so that registering again does not replay it.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {

    int ballsInOver;

    int bowlerRunsLimit;


    LiveMatch matchData;
    Integer ballId;
    int currentBall;


    private boolean isTestMatch;

    private int strikerId;
    private int nonStrikerId;

    private int bowlerId;
    int legByes;

    int ballCount;

    String extraType;
    private Integer wicketType;

    public int matchId;
    int inningId;
    int tournamentId;


    String catchDroppedBy;

    int assistFielderId;

    int assistById;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyStub emptyStub) {
        if (emptyStub != null) {
            hideProgressDialog();
            requestMatchSummary();
        }

        // Clearing the event after the refresh stops the same refresh from running again on the
        // next registration.
        EmptyStub event = EventBus.getDefault().getStickyEvent(EmptyStub.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PositionFlag event) {
        // The event is cleared before any branch, so it is consumed even when a branch below
        // returns early.
        PositionFlag positionFlag = EventBus.getDefault().getStickyEvent(PositionFlag.class);
        if (positionFlag != null) {
            EventBus.getDefault().removeStickyEvent(positionFlag);
        }

        if (event.isEnabled()) {
            currentBall = 1;
        }

        wicketType = event.getIndex();
        // An index of -1 means no wicket, and the ball goes straight to the score update below.
        if (wicketType != -1) {
            ballsInOver = 1;
            // Index 3 stops here while a fielder is picked, and the flow resumes when a player
            // event arrives.
            if (wicketType == 3) {
                // Outside test mode the squad shown follows the innings number, so innings 1 shows
                // team one. In test mode isBattingFirst decides instead.
                if (!isTestMatch) {
                    if (matchData.getInnings().getNumber() == 1) {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamOne(), tournamentId);
                    } else {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamTwo(), tournamentId);
                    }
                } else {
                    if (matchData.getTeams().isBattingFirst()) {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamOne(), tournamentId);
                    } else {
                        showCaughtDialog("Caught By Player", matchId, matchData.getTeams().getTeamTwo(), tournamentId);
                    }
                }
                return;
            }
            if (wicketType == 1) {
                assistFielderId = 0;
            }

            // The run-out flow goes on through AssistEvent and then AssistPlayerEvent, which
            // records the wicket.
            if (wicketType == 9) {
                showRunOutDialog();
                return;
            }

            if (wicketType == 5
                    || wicketType == 6
                    || wicketType == 7
                    || wicketType == 8
                    || wicketType == 10
                    || wicketType == 12
                    ) {
                assistFielderId = 0;
                ballCount = strikerId;
            }

            // Index 13 sets ballCount to the striker and index 11 to the non-striker. Both take
            // assistFielderId from bowlerRunsLimit.
            if (wicketType == 11 || wicketType == 13) {
                assistFielderId = bowlerRunsLimit;
                if (wicketType == 13) {
                    ballCount = strikerId;
                } else {
                    ballCount = nonStrikerId;
                }
            }

            // The retired batsman must be chosen first, so this branch returns before anything is
            // recorded.
            if (wicketType == 14) {
                showOutBatsmanDialog("Who's retired out");
                ballsInOver = 1;
                return;
            }


            // Only indices that none of the branches above returned on reach this call.
            handleWicketSelected(null);

        } else {
            sendUpdateScore(currentBall, wicketType, matchData.getOverId(), matchData.getOverNumber(), legByes, strikerId, nonStrikerId, bowlerId, matchData.getBallNumber(), extraType, assistFielderId, ballCount, ballsInOver, matchData.getBallId(), ballId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerSelectedEvent playerSelectedEvent) {
        if (playerSelectedEvent != null) {
            // Only the name is kept here, and the ball is completed once runs are chosen.
            catchDroppedBy = playerSelectedEvent.getName();
            Toast.makeText(getContext(), "Select runs to complete this ball.", Toast.LENGTH_LONG).show();
            PlayerSelectedEvent event = EventBus.getDefault().getStickyEvent(PlayerSelectedEvent.class);
            if (event != null) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistEvent event) {
        if (event != null) {
            assistFielderId = event.getFielderId();
            // For a run-out a second player is picked, from team one in innings 1 and from team
            // two otherwise. Other wickets are recorded at once.
            if (wicketType == 9) {
                if (matchData.getInnings().getNumber() == 1) {
                    showAssistPlayerDialog("Assist By", matchId, matchData.getTeams().getTeamOne(), tournamentId, assistFielderId);
                } else {
                    showAssistPlayerDialog("Assist By", matchId, matchData.getTeams().getTeamTwo(), tournamentId, assistFielderId);
                }
            } else {
                handleWicketSelected(null);
            }

            AssistEvent playerSelectedEvent = EventBus.getDefault().getStickyEvent(AssistEvent.class);
            if (playerSelectedEvent != null) {
                EventBus.getDefault().removeStickyEvent(playerSelectedEvent);
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistPlayerEvent event) {
        if (event != null) {
            assistById = event.getPlayerId();
            // Only the run-out flow finishes here, because other indices were already recorded at
            // the AssistEvent step.
            if (wicketType == 9) {
                handleWicketSelected(null);
            }
            AssistPlayerEvent playerSelectedEvent = EventBus.getDefault().getStickyEvent(AssistPlayerEvent.class);
            if (playerSelectedEvent != null) {
                EventBus.getDefault().removeStickyEvent(playerSelectedEvent);
            }
        }
    }

    public void onSummaryShown() {
    }

    public void onSummaryHidden() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
