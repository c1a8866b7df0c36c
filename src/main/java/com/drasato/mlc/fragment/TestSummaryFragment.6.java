package com.drasato.mlc.fragment;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

/**
 * Scoring screen for a match. It records extras, wickets and run entries and requests the match
 * summary.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {

    @BindView
    LinearLayout r1;
    @BindView
    LinearLayout rnoball;
    @BindView
    LinearLayout rwide;
    @BindView
    LinearLayout rout;

    @BindView
    LinearLayout rbye;

    @BindView
    LinearLayout rlbye;
    String summaryText;
    int ballsInOver, legByes,byeRuns;
    int ballCount;
    private int strikerId;
    int bowlingLength;
    private int nonStrikerId;
    Integer ballId;
    private int bowlerId;
    int inningId;
    int assistById;
    int assistFielderId;
    private Boolean isScorer;
    private Integer wicketType;
    // 1 when the entered runs count as a boundary, else 0
    int currentBall;
    String extraType;
    int showAssistDialogInPosition;
    public int matchId;
    private int selectedRun;
    String catchDroppedBy;

    /**
     * Opens the run-entry dialog for one extra. typeV selects the kind by its label: 1 is WD, 2 is
     * NB, 3 is BY and 4 is LB. Input is checked on OK; an invalid or empty entry keeps the dialog
     * open.
     */
    public void showScoringDialog(String ballType,final int  typeV)
    {

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through cancel or OK, and both of those reset
        // or record the extra.
        d.setCancelable(false);
        d.setContentView(R.layout.showdialogforscoring);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        d.show();

        final  TextView bal=(TextView)d.findViewById(R.id.balltypev);
        final  TextView type=(TextView)d.findViewById(R.id.typev);
        final  TextView totalruns=(TextView)d.findViewById(R.id.totalrunsv);

        final TextView cancel= (TextView)d.findViewById(R.id.cancelv);
        final TextView ok= (TextView)d.findViewById(R.id.okv);
        final EditText b=(EditText) d.findViewById(R.id.inputvalue);
        final Button bby=(Button)d.findViewById(R.id.byev);
        final Button lby=(Button)d.findViewById(R.id.lbyev);
        final Button fromB=(Button)d.findViewById(R.id.frombat);
        final CheckBox c=(CheckBox) d.findViewById(R.id.isboundary);

        // The keyboard is forced open only if the run field actually took focus.
        if(b.requestFocus()) {
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }




        bal.setText(ballType);



        // A manual toggle changes the boundary flag, but the next edit of the run field sets it
        // again from the typed value.
        c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                if(isChecked)
                {
                    currentBall =1;

                }
                else
                {

                    currentBall =0;
                }
            }
        });

        b.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // For wides and byes, only 4 counts as a boundary. For no-balls and leg byes, 4 or
                // 6 count. Any other value hides the checkbox and clears the flag.
                if(typeV ==1 || typeV ==3)
                {


                    if(b.getText().toString().equalsIgnoreCase("4"))
                    {

                        c.setChecked(true);
                        c.setVisibility(View.VISIBLE);
                        currentBall =1;

                    }
                    else
                    {

                       c.setChecked(false);
                        c.setVisibility(View.GONE);
                        currentBall =0;
                    }

                }
                else {

                    if (b.getText().toString().equalsIgnoreCase("4") || b.getText().toString().equalsIgnoreCase("6"))
                    {

                        c.setChecked(true);
                        c.setVisibility(View.VISIBLE);
                        currentBall =1;


                    } else {

                        c.setChecked(false);
                        c.setVisibility(View.GONE);
                        currentBall =0;
                    }
                }
            }
        });

        if(typeV ==1)
        {

            // These are the starting totals before anything is typed: 1 for wides and no-balls, 0
            // for byes and leg byes.
            totalruns.setText("1 "+"Runs");

            type.setText("WD");



            bby.setVisibility(View.GONE);

            lby.setVisibility(View.GONE);
            fromB.setVisibility(View.GONE);
            // Hidden buttons get the undelected style, so neither colour branch in their click
            // handlers matches.
            bby.setBackground(getResources().getDrawable(R.drawable.undelected));
            bby.setTextColor(getResources().getColor(R.color.undelectedtext));
            lby.setBackground(getResources().getDrawable(R.drawable.undelected));
            lby.setTextColor(getResources().getColor(R.color.undelectedtext));

        }

        else if(typeV ==2)
        {

            totalruns.setText("1 "+"Runs");
            type.setText("NB");




        }



        else if(typeV ==3)
        {

            bby.setVisibility(View.GONE);

            lby.setVisibility(View.GONE);
            fromB.setVisibility(View.GONE);
            bby.setBackground(getResources().getDrawable(R.drawable.undelected));
            bby.setTextColor(getResources().getColor(R.color.undelectedtext));
            lby.setBackground(getResources().getDrawable(R.drawable.undelected));
            lby.setTextColor(getResources().getColor(R.color.undelectedtext));


            totalruns.setText("0 "+"Runs");
            type.setText("BY");



        }


        else if(typeV ==4)
        {
            bby.setVisibility(View.GONE);

            lby.setVisibility(View.GONE);
            fromB.setVisibility(View.GONE);
            bby.setBackground(getResources().getDrawable(R.drawable.undelected));
            bby.setTextColor(getResources().getColor(R.color.undelectedtext));
            lby.setBackground(getResources().getDrawable(R.drawable.undelected));
            lby.setTextColor(getResources().getColor(R.color.undelectedtext));
            totalruns.setText("0 "+"Runs");
            type.setText("LB");


        }

        // This second watcher only refreshes the total, and runs before the boundary watcher's
        // afterTextChanged on each edit.
        b.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any edit to the run field clears the wicket selection. The out-type dialog is
                // therefore reachable only when OK is pressed with an empty field and the field
                // was never edited.
                rout.setSelected(false);
                if(b.getText().toString().trim().length()!=0)
                {

                    // Wides and no-balls add one penalty run to the typed value, so entering 2
                    // shows "3 Runs". Byes and leg byes show the typed value as the total.
                    int maxlength = Integer.parseInt(b.getText().toString());
                    if(typeV ==1)
                    {

                        totalruns.setText(maxlength+1+" "+"Runs");


                    }
                    else if(typeV ==2)
                    {

                        totalruns.setText(maxlength+1+" "+"Runs");


                    }
                    else
                    {
                        totalruns.setText(maxlength+" "+"Runs");
                    }
                }
                else
                {

                    if(typeV ==1)
                    {

                        totalruns.setText(1+" "+"Runs");


                    }
                    else if(typeV ==2)
                    {

                        totalruns.setText(1+" "+"Runs");


                    }
                    else
                    {

                        totalruns.setText(0+" "+"Runs");
                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        fromB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {


                // The toggle state is read back from the text colour: light_gray1 means off and
                // white means on. A button left in any other colour ignores clicks.
                if(fromB.getTextColors().getDefaultColor()==getResources().getColor(R.color.light_gray1))
                {



                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    fromB.setTextColor(getResources().getColor(R.color.white));

                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);

                }

                else if(fromB.getTextColors().getDefaultColor()==getResources().getColor(R.color.white))
                {

                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    fromB.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);
                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));




                }


            }
        });




        bby.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {



                // Bye and leg bye are exclusive. Selecting one deselects the other and sets only
                // its own flag on rbye or rlbye, which OK reads to choose extraType.
                if(bby.getTextColors().getDefaultColor()==getResources().getColor(R.color.light_gray1))
                {

                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    bby.setTextColor(getResources().getColor(R.color.white));


                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    fromB.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(true);

                }

                else if(bby.getTextColors().getDefaultColor()==getResources().getColor(R.color.white))
                {

                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);




                }


            }
        });

        lby.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {



                if(lby.getTextColors().getDefaultColor()==getResources().getColor(R.color.light_gray1))
                {

                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view4));
                    lby.setTextColor(getResources().getColor(R.color.white));


                    bby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    bby.setTextColor(getResources().getColor(R.color.light_gray1));
                    fromB.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    fromB.setTextColor(getResources().getColor(R.color.light_gray1));

                    rlbye.setSelected(true);
                    rbye.setSelected(false);

                }

                else if(lby.getTextColors().getDefaultColor()==getResources().getColor(R.color.white))
                {

                    lby.setBackground(getResources().getDrawable(R.drawable.round_button_view3));
                    lby.setTextColor(getResources().getColor(R.color.light_gray1));
                    rlbye.setSelected(false);
                    rbye.setSelected(false);




                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                d.dismiss();

                // Cancelling restores the "fine" extraType and deselects every extra button, so no
                // extra carries into the next delivery.
                extraType="fine";
                resetExtraButtons(R.id.rwide,R.id.rnoball,R.id.rbye,R.id.rlbye,R.id.rout);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Boolean runs=true;

                if(b.getText().toString().trim().length() >0) {

                    if(typeV ==3 || typeV ==4)
                    {

                        // Byes and leg byes need at least 1 run. Other types accept 0, and the
                        // upper limit is 15 for all.
                        if(Integer.parseInt(b.getText().toString())  >15 || Integer.parseInt(b.getText().toString())  <1)

                        {

                            runs=false;
                            Toast.makeText(getActivity(),"Please enter number between 1 to 15 ", Toast.LENGTH_SHORT).show();

                        }



                    }
                    else
                    {

                        if(Integer.parseInt(b.getText().toString())  >15 || Integer.parseInt(b.getText().toString())  <0)

                        {

                            runs=false;
                            Toast.makeText(getActivity(),"Please enter number between 0 to 15 ", Toast.LENGTH_SHORT).show();

                        }



                    }
                    if(runs)
                    {
                        int value = Integer.parseInt(b.getText().toString());


                        if (b.getText().toString().trim().length() > 0) {

                            // A wide with a wicket selected, and plain byes or leg byes, take the
                            // final branch with extraType unchanged.
                            if (typeV == 1 && !rout.isSelected()) {

                                //wide without wicket


                                handleRunSelection(value, currentBall);



                            } else if (typeV == 2 && !rbye.isSelected() && !rlbye.isSelected()) {


                                extraType = "no-ball";

                                handleRunSelection(value, currentBall);

                                // After a no-ball is recorded, the extra buttons that don't belong
                                // to it are cleared, so the next delivery starts unselected.
                                resetExtraButtons(R.id.rlbye,R.id.rwide,R.id.rout);

                            } else if (typeV == 2 && !rbye.isSelected() && rlbye.isSelected()) {

                                extraType = "no-ball-leg-bye";

                                handleRunSelection(value, currentBall);

                                resetExtraButtons(R.id.rbye,R.id.rwide,R.id.rout);

                            } else if (typeV == 2 && rbye.isSelected() && !rlbye.isSelected()) {

                                extraType = "no-ball-bye";

                                handleRunSelection(value, currentBall);

                                resetExtraButtons(R.id.rbye,R.id.rlbye,R.id.rout,R.id.rwide);



                            } else {


                                handleRunSelection(value, currentBall);


                            }
                            // The dialog closes only after a run value passed the range check.
                            // Out-of-range input leaves it open for correction.
                            d.dismiss();


                        } else {

                            Toast.makeText(getActivity(), "Please enter runs to proceed.", Toast.LENGTH_SHORT).show();


                        }
                    }
                }
                else
                {

                    // With an empty field, byes and leg byes are refused with the range message.
                    // Wides and no-balls fall through to a zero-run delivery, or to a wicket if
                    // one is selected.
                    if(typeV ==3 || typeV ==4)
                    {

                        Toast.makeText(getActivity(),"Please enter number between 1 to 15 ", Toast.LENGTH_SHORT).show();


                    }
                    else
                    {

                        if(typeV == 2 && !rbye.isSelected() && !rlbye.isSelected())
                        {

                            extraType = "no-ball";



                        } else if (typeV == 2 && !rbye.isSelected() && rlbye.isSelected()) {

                            extraType = "no-ball-leg-bye";

                        } else if (typeV == 2 && rbye.isSelected() && !rlbye.isSelected()) {

                            extraType = "no-ball-bye";

                        }

                        // On a wicket, the out-type dialog replaces the run entry, and any no-ball
                        // extraType set just above is kept for it.
                        if(rout.isSelected())
                        {

                             //wicket
                             showOutTypeDialog();
                            d.dismiss();
                         }
                        else
                        {

                            handleRunSelection(0, 1);
                            d.dismiss();



                        }
                    }



                }


            }
        });



    }


    /**
     * Clears all per-ball scoring state. wicketType goes to -1 rather than 0, ballId goes to null,
     * and extraType returns to "fine", the same value cancel uses.
     */
    public void resetScoringState() {
        assistFielderId = 0;
        showAssistDialogInPosition = 0;
        ballsInOver = 0;
        ballCount = 0;
        strikerId = 0;
        nonStrikerId = 0;
        bowlerId = 0;
        wicketType = -1;
        currentBall = 0;
        legByes = 0;
        assistById = 0;
        byeRuns =0;
        bowlingLength =0;
        catchDroppedBy = null;
        selectedRun = 0;
        ballId = null;
        extraType="fine";
    }


    @OnClick
    void missField() {
        MissedFieldDialog missedFieldDialog = new MissedFieldDialog();
        // The dialog is shown only while a fragment manager exists; a detached fragment does
        // nothing.
        if (getFragmentManager() != null) {
            missedFieldDialog.showDialog(getFragmentManager(), missedFieldDialog.getTag());
        }

    }


    @OnClick
    void moreAction() {
        // Actions are collected before the dialog opens. The dialog receives this fragment as its
        // listener after showDialog.
        collectSummaryActions();
        MoreActionDialog moreActionDialog = new MoreActionDialog();
        if (getFragmentManager() != null) {
            moreActionDialog.showDialog(getFragmentManager(), moreActionDialog.getTag());
            moreActionDialog.setActions(this);
        }
    }


    public void requestMatchSummary(){
        String url = MatchUrls.getScorerOrScoresUrl(matchId,inningId,isScorer);
        // The "get_match_summary_score" tag lets the ApiCallback methods tell this response apart
        // from other requests.
        new ServerRequest(getContext(), 0, url, "get_match_summary_score", this, HttpHeaders.getAuthorizedHeaders());
    }
}
