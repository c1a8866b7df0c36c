/*
 * Each of the seventeen region click handlers passes one line view and one display name to
 * selectArea. selectArea hides every line, colours and shows the chosen one, writes and animates
 * the name, and vibrates briefly. runIndex is read from the arguments in onCreate and only picks
 * the line colour. The vibrator is fetched in onCreateView after binding. Tapping the centre
 * clears the choice.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hanks.htextview.scale.ScaleTextView;
import com.drasato.mlc.R;

/**
 * Second step of WagonWheelActivity: the scorer taps the field region the shot went to. The chosen
 * region's name is shown in selected, which WagonWheelActivity maps to a scoring area id, and the
 * region's line (l1 to l17) is shown from the batsman to that region.
 */
public class WagonWheelFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    private static final String ARG_RUN = "run";

    /**
     * The text of this field is the only record of the choice: selectArea sets it and roundicon
     * empties it.
     */
    @BindView(R.id.selected)
    public ScaleTextView selected;

    @BindView(R.id.roundicon)
    RelativeLayout roundicon;
    /**
     * Lines l1 to l17 are listed in this order by lines(), and all of them start hidden.
     */
    @BindView(R.id.l1)
    View l1;
    @BindView(R.id.l2)
    View l2;
    @BindView(R.id.l3)
    View l3;
    @BindView(R.id.l4)
    View l4;
    @BindView(R.id.l5)
    View l5;
    @BindView(R.id.l6)
    View l6;
    @BindView(R.id.l7)
    View l7;
    @BindView(R.id.l8)
    View l8;
    @BindView(R.id.l9)
    View l9;
    @BindView(R.id.l10)
    View l10;
    @BindView(R.id.l11)
    View l11;
    @BindView(R.id.l12)
    View l12;
    @BindView(R.id.l13)
    View l13;
    @BindView(R.id.l14)
    View l14;
    @BindView(R.id.l15)
    View l15;
    @BindView(R.id.l16)
    View l16;
    @BindView(R.id.l17)
    View l17;
    @BindView(R.id.ltm)
    LinearLayout ltm;
    @BindView(R.id.lfl)
    LinearLayout lfl;
    @BindView(R.id.ldpbt)
    LinearLayout ldpbt;
    @BindView(R.id.lsf)
    LinearLayout lsf;
    @BindView(R.id.lsfl)
    LinearLayout lsfl;
    @BindView(R.id.lpt)
    LinearLayout lpt;
    @BindView(R.id.lgul)
    LinearLayout lgul;
    @BindView(R.id.lwk)
    LinearLayout lwk;
    @BindView(R.id.lsl)
    LinearLayout lsl;
    @BindView(R.id.ldsl)
    LinearLayout ldsl;
    @BindView(R.id.lcvr)
    LinearLayout lcvr;
    @BindView(R.id.lmw)
    LinearLayout lmw;
    @BindView(R.id.ldcvr)
    LinearLayout ldcvr;
    @BindView(R.id.lmon)
    LinearLayout lmon;
    @BindView(R.id.lmof)
    LinearLayout lmof;
    @BindView(R.id.llof)
    LinearLayout llof;
    @BindView(R.id.llon)
    LinearLayout llon;
    @BindView(R.id.ldmw)
    LinearLayout ldmw;
    /**
     * 1 when the ball was a boundary (a 4 or a 6), else 0, as WagonWheelActivity gets it in its
     * "run" extra. A boundary line is drawn in red.
     */
    int runIndex;

    /**
     * Milliseconds, passed to Vibrator.vibrate.
     */
    int vibrateDuration = 50;

    /**
     * Set in onCreateView; selectArea checks it for null before vibrating.
     */
    Vibrator vibrator;

    public static WagonWheelFragment newInstance(int runIndex) {
        Bundle args = new Bundle();
        args.putInt(ARG_RUN, runIndex);
        WagonWheelFragment fragment = new WagonWheelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments runIndex keeps its default of 0, so lines are drawn white.
        if (getArguments() != null)
            runIndex = getArguments().getInt(ARG_RUN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wagon_wheel, container, false);
        ButterKnife.bind(this, rootView);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // All lines start hidden, because no region has been chosen yet.
        hideLines();

        return rootView;
    }

    /**
     * Builds a new array from the bound fields on each call, so it may only be used after
     * ButterKnife.bind has filled l1 to l17.
     */
    private View[] lines() {
        return new View[]{l1, l2, l3, l4, l5, l6, l7, l8, l9, l10, l11, l12, l13, l14, l15, l16, l17};
    }

    private void hideLines() {
        for (View line : lines())
            line.setVisibility(View.INVISIBLE);
    }

    // Shows only the line of the chosen region and puts the region's name in selected.
    private void selectArea(View line, String area) {
        // Hiding every line first keeps at most one line visible, so a second tap replaces the
        // first choice instead of adding to it.
        hideLines();
        // The colour is set on each selection. For example, runIndex 1 gives a red line and 0
        // gives a white one.
        line.setBackgroundColor(runIndex == 1 ? Color.RED : Color.WHITE);
        line.setVisibility(View.VISIBLE);

        selected.setText(area);
        selected.animateText(area);

        if (vibrator != null)
            vibrator.vibrate(vibrateDuration);
    }

    // The centre of the wheel clears the choice, so that no scoring area is sent.
    @OnClick(R.id.roundicon)
    public void roundicon() {
        // Clears the text without vibrating and without showing any line.
        hideLines();
        selected.setText("");
    }

    /**
     * Every handler from here on follows one fixed pairing; for example, ltm shows l1 with the
     * name "Third Man".
     */
    @OnClick(R.id.ltm)
    public void ltm() {
        selectArea(l1, "Third Man");
    }

    @OnClick(R.id.lfl)
    public void lfl() {
        selectArea(l2, "Fine Leg");
    }

    @OnClick(R.id.ldpbt)
    public void ldpbt() {
        selectArea(l3, "Deep Backward Point");
    }

    @OnClick(R.id.lsf)
    public void lsf() {
        selectArea(l4, "Slip");
    }

    @OnClick(R.id.lsfl)
    public void lsfl() {
        selectArea(l5, "Short Fine Leg");
    }

    @OnClick(R.id.lpt)
    public void lpt() {
        selectArea(l6, "Backward Point");
    }

    @OnClick(R.id.lgul)
    public void lgul() {
        selectArea(l7, "Gully");
    }

    @OnClick(R.id.lsl)
    public void lsl() {
        selectArea(l8, "Square Leg");
    }

    @OnClick(R.id.ldsl)
    public void ldsl() {
        selectArea(l9, "Deep Square Leg");
    }

    @OnClick(R.id.lcvr)
    public void lcvr() {
        selectArea(l10, "Cover");
    }

    @OnClick(R.id.lmw)
    public void lmw() {
        selectArea(l11, "Mid Wicket");
    }

    @OnClick(R.id.ldcvr)
    public void ldcvr() {
        selectArea(l12, "Deep Cover");
    }

    @OnClick(R.id.lmon)
    public void lmon() {
        selectArea(l13, "Mid On");
    }

    @OnClick(R.id.lmof)
    public void lmof() {
        selectArea(l14, "Mid Off");
    }

    @OnClick(R.id.llof)
    public void llof() {
        selectArea(l15, "Long Off");
    }

    @OnClick(R.id.llon)
    public void llon() {
        selectArea(l16, "Long On");
    }

    @OnClick(R.id.ldmw)
    public void ldmw() {
        selectArea(l17, "Deep Mid Wicket");
    }
}
