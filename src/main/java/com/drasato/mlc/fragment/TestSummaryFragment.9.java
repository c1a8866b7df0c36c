package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.events.DialogClosedEvent;
import com.drasato.mlc.events.PlayerSelectEvent;
import com.drasato.mlc.events.BowlingLengthEvent;
import com.drasato.mlc.events.OversRequest;
import com.drasato.mlc.events.RunsEvent;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scoring screen for extras and wickets. Each ball is built up across several dialogs, and each
 * step reports back through a sticky event. The handlers below read and reset the shared fields
 * (wicketType, extraType, byeRuns, bowlingLength, selectedRun) before anything is submitted.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback,LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {

    int currentBall;
    private Integer wicketType;
    int byeRuns;
    String extraType;
    private int selectedRun;
    int ballCount;
    int ballsInOver;
    int assistFielderId;
    int assistById;
    Integer ballId;
    private int bowlerId;
    private int nonStrikerId;

    @BindView(R.id.rwide)
    LinearLayout rwide;
    @BindView(R.id.rnoball)
    LinearLayout rnoball;
    @BindView(R.id.rbye)
    LinearLayout rbye;
    @BindView(R.id.rlbye)
    LinearLayout rlbye;
    @BindView(R.id.rout)
    LinearLayout rout;

    @BindView(R.id.tout)
    TextView tout;

    private Boolean isDialogOpen;
    private int strikerId;
    LiveMatch matchData;
    public int matchId;
    public int currentOverBalls = 0;
    int bowlingLength;
    int tournamentId;
    int legByes;
    int inningId;
    Boolean isDlsApplied;
    String resultText;


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerSelectEvent event) {

        if (event != null) {


            // The catcher or fielder is picked from the side that is not batting. A batting team
            // of 1 lists team two's players, and any other value lists team one's.
            if (matchData.getCurrentInnings().getBattingTeam() == 1) {
                showCaughtDialog("Select Player(C/D)", matchId, matchData.getTeams().getTeamTwoId(), tournamentId);
            } else {
                showCaughtDialog("Select Player(C/D)", matchId, matchData.getTeams().getTeamOneId(), tournamentId);
            }
        }

        PlayerSelectEvent stickyEvent = EventBus.getDefault().e(PlayerSelectEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().q(stickyEvent);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogClosedEvent event) {

        if (event != null) {
            // A closed dialog clears the wicket in progress: wicketType goes back to -1, and the
            // assisting fielder and balls in over go to 0. A later submit then carries no stale
            // dismissal.
            wicketType = -1;
            assistFielderId = 0;
            ballsInOver = 0;
        }

        DialogClosedEvent stickyEvent = EventBus.getDefault().e(DialogClosedEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().q(stickyEvent);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OversRequest event) {

        if (event != null) {


            // A byeRuns of -1 marks a cancelled request. It resets the wicket state the same way a
            // closed dialog does. Any other value, including 0, is stored and submitted at once.
            if (event.getByeRuns() == -1) {


                wicketType = -1;
                assistFielderId = 0;
                assistFielderId = 0;
                ballsInOver = 0;
            } else {
                byeRuns = event.getByeRuns();
                submitWicket(selectedRun, currentOverBalls);
                hideProgressDialog();

            }
        }

        OversRequest stickyEvent = EventBus.getDefault().e(OversRequest.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().q(stickyEvent);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BowlingLengthEvent event) {

        if (event != null) {

            bowlingLength = event.getBowlingLength();
            hideProgressDialog();

            // The listed extras and wicket types are submitted straight away. Every other
            // combination first needs a scoring area from the next dialog, which reports back
            // through a later event.
            if (extraType == "no-ball-bye" || extraType == "no-ball-leg-bye" || extraType == "bye" || extraType == "leg-bye" || extraType == "wide" || wicketType == 1 || wicketType == 12 || wicketType == 7 || wicketType == 6 || wicketType == 10 || wicketType == 11) {


                submitWicket(selectedRun, currentOverBalls);


            } else {

                //display dialog.
                DialogFragment dialogFragment2 = DialogForWagonwheelAndBowlingLengthFragmentTest.newInstance("Scoring Area");

                // The dialog is shown only while a fragment manager is available. Otherwise no
                // scoring area is collected for this ball.
                if (getFragmentManager() != null) {
                    dialogFragment2.I(getFragmentManager(), "Scoring Area");
                }
                dialogFragment2.setStyle(0, R.style.CustomDialog);


            }
        }

        BowlingLengthEvent stickyEvent = EventBus.getDefault().e(BowlingLengthEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().q(stickyEvent);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RunsEvent event) {

        if (event != null) {
            // In a RunsEvent, -1 means "not supplied", so the value from an earlier step is kept.
            // For example, byeRuns stays 2 when the event carries -1.
            if (event.getBowlingLength() != -1)
                bowlingLength = event.getBowlingLength();
            if (event.getByeRuns() != -1)
                byeRuns = event.getByeRuns();

            submitWicket(selectedRun, currentOverBalls);

        }

        RunsEvent stickyEvent = EventBus.getDefault().e(RunsEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().q(stickyEvent);
        }
    }

    // Shows the extras dialog; side decides which extra buttons and the runs input are visible.
    public void showExtraDialog(int side) {
        // The dialog cannot be cancelled. It closes only through okv after the input passes
        // validation.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.showdialogforscoring2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        final EditText inputvalue = dialog.findViewById(R.id.inputvalue);
        final TextView okv = dialog.findViewById(R.id.okv);
        final Button wide = dialog.findViewById(R.id.wide);
        final Button noball = dialog.findViewById(R.id.noball);
        final Button byev = dialog.findViewById(R.id.byev);
        final Button lbyev = dialog.findViewById(R.id.lbyev);
        final RelativeLayout v1 = dialog.findViewById(R.id.v1);

        // The keyboard is forced open only when the runs field actually took focus.
        if (inputvalue.requestFocus()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Sides 9 and 8 show all four extra buttons and keep the runs input v1. Side 5 shows only
        // no-ball, and sides 10 and 6 show only wide. These three also hide v1, so OK then reads
        // no runs. Any other side keeps the layout's defaults.
        if (side == 9) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.VISIBLE);
            byev.setVisibility(View.VISIBLE);
            lbyev.setVisibility(View.VISIBLE);
        } else if (side == 5) {
            wide.setVisibility(View.GONE);
            noball.setVisibility(View.VISIBLE);
            byev.setVisibility(View.GONE);
            lbyev.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);

        } else if (side == 10) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.GONE);
            byev.setVisibility(View.GONE);
            lbyev.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);

        } else if (side == 6) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.GONE);
            byev.setVisibility(View.GONE);
            lbyev.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);

        } else if (side == 8) {
            wide.setVisibility(View.VISIBLE);
            noball.setVisibility(View.VISIBLE);
            byev.setVisibility(View.VISIBLE);
            lbyev.setVisibility(View.VISIBLE);
        }

        // rout stays unselected while the dialog is open and is set only when OK is pressed.
        rout.setSelected(false);
        wide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button stores its state in its text colour. light_gray1 means off and white
                // means on. A button in any other colour ignores clicks.
                if (wide.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    wide.setTextColor(getResources().getColor(R.color.white));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    // The selected flags on rwide, rnoball, rbye and rlbye are what OK reads. The
                    // button colours only mirror them, so both must change together.
                    rwide.setSelected(true);
                    rnoball.setSelected(false);
                    rbye.setSelected(false);
                    rlbye.setSelected(false);

                } else if (wide.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rnoball.setSelected(false);
                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });
        noball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing no-ball clears only wide. This lets no-ball combine with a bye or
                // leg-bye that is already chosen.
                if (noball.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    noball.setTextColor(getResources().getColor(R.color.white));
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rnoball.setSelected(true);

                } else if (noball.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));
                    noball.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    noball.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rnoball.setSelected(false);
                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });
        byev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (byev.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    // Choosing bye clears wide and leg-bye but leaves no-ball, so no-ball plus bye
                    // stays possible. Leg-bye below mirrors this.
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    byev.setTextColor(getResources().getColor(R.color.white));
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rbye.setSelected(true);
                    rlbye.setSelected(false);

                } else if (byev.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });
        lbyev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lbyev.getTextColors().getDefaultColor() == getResources().getColor(R.color.light_gray1)) {
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    lbyev.setTextColor(getResources().getColor(R.color.white));
                    wide.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    wide.setTextColor(getResources().getColor(R.color.light_gray1));
                    byev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    byev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rwide.setSelected(false);
                    rlbye.setSelected(true);
                    rbye.setSelected(false);
                } else if (lbyev.getTextColors().getDefaultColor() == getResources().getColor(R.color.white)) {
                    lbyev.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lbyev.setTextColor(getResources().getColor(R.color.light_gray1));

                    rbye.setSelected(false);
                    rlbye.setSelected(false);
                }
            }

        });

        // extraType stays "fine" when OK finds no extra selected.
        extraType = "fine";
        okv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rout.setSelected(true);
                // Wide is checked first, so its flag wins over every other flag.
                if (rwide.isSelected()) {
                    extraType = "wide";

                } else if (rnoball.isSelected() && !rlbye.isSelected() && !rbye.isSelected()) {
                    extraType = "no-ball";

                } else if (rnoball.isSelected() && !rlbye.isSelected() && rbye.isSelected()) {
                    extraType = "no-ball-bye";
                } else if (rnoball.isSelected() && rlbye.isSelected() && !rbye.isSelected()) {
                    extraType = "no-ball-leg-bye";
                } else if (!rnoball.isSelected() && rlbye.isSelected() && !rbye.isSelected()) {
                    extraType = "leg-bye";
                } else if (!rnoball.isSelected() && !rlbye.isSelected() && rbye.isSelected()) {
                    extraType = "bye";
                }
                isDlsApplied = true;
                // While v1 is visible the runs must be entered and lie within 0 to 15 inclusive.
                // While v1 is hidden nothing is read, so selectedRun and legByes keep their
                // earlier values.
                if (v1.getVisibility() == View.VISIBLE && inputvalue.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter runs to proceed.", Toast.LENGTH_SHORT).show();
                    isDlsApplied = false;
                } else if (v1.getVisibility() == View.GONE) {
                    isDlsApplied = true;
                } else if (v1.getVisibility() == View.VISIBLE && inputvalue.getText().toString().trim().length() > 0) {
                    // 15 and 0 are accepted and 16 is rejected. An accepted value goes to both
                    // selectedRun and legByes.
                    if (Integer.parseInt(inputvalue.getText().toString()) <= 15 && Integer.parseInt(inputvalue.getText().toString()) >= 0) {
                        isDlsApplied = true;
                        selectedRun = Integer.parseInt(inputvalue.getText().toString());
                        legByes = Integer.parseInt(inputvalue.getText().toString());
                    } else {
                        isDlsApplied = false;
                        Toast.makeText(getActivity(), "Please enter number between 0 to 15 ", Toast.LENGTH_SHORT).show();
                    }
                }


                // The dialog stays open after failed validation so the runs can be corrected.
                if (isDlsApplied) {
                    dialog.dismiss();
                    isDialogOpen = true;

  // User types "2" and "3" always open the wagon wheel. Other users open it only for 4 or 6 runs,
  // and any other run count is sent to the score update at once.
  if(!UserSession.getUserType(getActivity()).equals("2") && !UserSession.getUserType(getActivity()).equals("3"))
      {
          if (legByes == 4 || legByes == 6) {
              showWagonWheel(legByes, 0);
              // tout is recoloured whenever the wagon wheel is opened from this dialog.
              tout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
              tout.setTextColor(getResources().getColor(R.color.newredcolor));
          } else {
              sendUpdateScore(currentBall, wicketType, matchData.getOverId(), matchData.getOverNumber(), legByes, strikerId, nonStrikerId, bowlerId, matchData.getBallNumber(), extraType, assistFielderId, ballCount, ballsInOver, matchData.getBallId(), ballId);
          }
      }
      else
      {
          showWagonWheel(legByes, 0);
          tout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
          tout.setTextColor(getResources().getColor(R.color.newredcolor));
      }


                }

            }
        });
    }

}
