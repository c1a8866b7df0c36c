/*
 * Runs a two-step dialog that records a delivery's bowling length and then its scoring area, and
 * posts the result as a RunsEvent on the event bus before finishing. onCreate reads the mode, run,
 * title and wicket extras and shows the bowling-length fragment. The OK button moves on to the
 * WagonWheelFragment, and a later OK with an area chosen posts the static lengthType together with
 * the id from getScoringAreaId. In MODE_UPDATE only the length is asked for, and skip posts zeros.
 * Back from the second step pops to the first and restores its title and button text.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.RunsEvent;
import com.drasato.mlc.fragment.WagonWheelFragment;

import java.util.Objects;

public class WagonWheelActivity extends BaseActivity {

    /**
     * Intent extra key for the mode; the values MODE_SIMPLE and MODE_UPDATE are strings and are
     * compared without regard to case.
     */
    public static final String MODE = "data";

    /**
     * Extra key for an int that is handed to WagonWheelFragment.newInstance.
     */
    public static final String RUN = "run";

    /**
     * Extra key for a wicket type; type 14 closes the screen as soon as it is created.
     */
    public static final String WICKET_TYPE = "wicket_type";

    public static final String MODE_SIMPLE = "0";

    public static final String MODE_UPDATE = "1";

    public static final String TITLE = "title";

    /**
     * Any value other than MODE_UPDATE, including the default when no extra is sent, follows the
     * two-step path.
     */
    public String mode = MODE_SIMPLE;

    public int runIndex = 0;

    public String title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.dialog_ok_btn)
    Button dialog_ok_btn;

    @BindView(R.id.dialog_skip_btn)
    Button dialog_skip_btn;

    /**
     * Set by skip so that a later OK can reach the scoring step without a length.
     */
    public boolean skipped = false;

    WagonWheelFragment scoringFragment;

    WagonWheel_Bowling_Length bowlingLengthFragment;

    public void setOkButtonText(String text) {

        if (text != null)
            dialog_ok_btn.setText(text);
    }

    public void setTitleText(String text) {

        if (text != null)
            toolbar_title.setText(text);
    }

    /**
     * Each call adds a back-stack entry, so once both steps have been shown the stack holds two
     * entries and onBackPressed can pop back to the length step.
     */
    public void showFragment(Fragment fragment, String tag) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.newslide_in_left1, R.anim.newslide_out_right);
        ft.addToBackStack(tag);
        ft.replace(R.id.wagonwheel_container, fragment, tag).commit();

    }

    // Maps a scoring area name to its id, -1 for an unknown name.
    public int getScoringAreaId(String text) {

        int id = -1;

        // Matching is exact and case-sensitive. For example, "Deep Backward Point" gives 16 and
        // "Slip" gives 17, while "third man" gives -1.
        switch (text) {

            case "Third Man":
                id = 1;
                break;

            case "Backward Point":
                id = 2;
                break;

            case "Deep Backward Point":
                id = 16;
                break;

            case "Cover":
                id = 3;
                break;

            case "Long Off":
                id = 4;
                break;

            case "Fine Leg":
                id = 5;
                break;

            case "Square Leg":
                id = 6;
                break;

            case "Mid Wicket":
                id = 7;
                break;

            case "Long On":
                id = 8;
                break;

            case "Deep Cover":
                id = 9;
                break;

            case "Mid Off":
                id = 10;
                break;

            case "Mid On":
                id = 11;
                break;

            case "Gully":
                id = 12;
                break;

            case "Short Fine Leg":
                id = 13;
                break;

            case "Deep Square Leg":
                id = 14;
                break;

            case "Deep Mid Wicket":
                id = 15;
                break;

            case "Slip":
                id = 17;
                break;
        }

        return id;
    }

    /**
     * Handles OK for both steps, and works out which step is active from the fragment in the
     * container rather than from a stored step field.
     */
    @OnClick(R.id.dialog_ok_btn)
    public void dialog_Ok() {

        if (mode != null) {

            // Update mode ends after the length step: a real length finishes the screen and posts
            // it with area 0.
            if (mode.equalsIgnoreCase(MODE_UPDATE)) {

                // The placeholder text that the length fragment shows when a touch matched no
                // colour band counts as no choice.
                if (bowlingLengthFragment != null && bowlingLengthFragment.selected != null && bowlingLengthFragment.selected.getText().length() > 0 && !bowlingLengthFragment.selected.getText().toString().equalsIgnoreCase("Noting Selected")) {

                    finish();

                    // finish only schedules the close, so the post below still runs.
                    EventBusHelper.post(new RunsEvent(WagonWheel_Bowling_Length.lengthType, 0));

                    return;
                }

                Toast.makeText(this, "Please select Bowling Length.", Toast.LENGTH_LONG).show();

                return;
            }
        }

        // Without a usable length, the first step blocks unless skip was pressed earlier.
        if (bowlingLengthFragment == null || bowlingLengthFragment.selected == null || bowlingLengthFragment.selected.getText().length() <= 0 || bowlingLengthFragment.selected.getText().toString().equalsIgnoreCase("Noting Selected")) {

            if (!skipped) {

                Toast.makeText(this, "Please select Bowling Length.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reaching here means the length step is satisfied, so the texts switch to the scoring
        // step.
        setOkButtonText("Submit");
        setTitleText("Scoring Area");

        if (scoringFragment == null)
            scoringFragment = WagonWheelFragment.newInstance(runIndex);

        // The scoring fragment is shown only if it is not already in the container, so a second OK
        // stays on it instead of adding another entry.
        if (scoringFragment != null && !(getSupportFragmentManager().findFragmentById(R.id.wagonwheel_container) instanceof WagonWheelFragment))
            showFragment(scoringFragment, "SCORING_AREA");

        // commit runs later, so on the OK that switches steps this still returns the length
        // fragment and control reaches the scoring-area prompt.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.wagonwheel_container);

        if (scoringFragment != null && scoringFragment.selected != null && scoringFragment.selected.getText().length() > 0 && f instanceof WagonWheelFragment) {

            finish();

            // lengthType is static, so it holds the last value picked in any instance, or 0 once
            // the length step was skipped. It is -1 if nothing has been touched yet.
            EventBusHelper.post(new RunsEvent(WagonWheel_Bowling_Length.lengthType, getScoringAreaId(scoringFragment.selected.getText().toString())));

            return;
        }

        Toast.makeText(this, "Please select Scoring Area.", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.dialog_skip_btn)
    public void dialog_skip() {

        // In update mode, skip closes at once with both values 0.
        if (mode != null && mode.equalsIgnoreCase(MODE_UPDATE)) {

            finish();

            EventBusHelper.post(new RunsEvent(0, 0));

            return;
        }
        // Setting the static length to 0 makes any event posted later report no length.
        skipped = true;
        WagonWheel_Bowling_Length.lengthType = 0;
        setOkButtonText("Submit");
        setTitleText("Scoring Area");

        if (scoringFragment == null)
            scoringFragment = WagonWheelFragment.newInstance(runIndex);

        if (scoringFragment != null)
            showFragment(scoringFragment, "SCORING_AREA");

        Fragment f = getSupportFragmentManager().findFragmentById(R.id.wagonwheel_container);

        // This holds only when skip is pressed while the scoring step is already shown, because
        // the commit above has not run yet; the screen then closes and posts 0 for both values.
        if (f != null && f instanceof WagonWheelFragment) {
            finish();

            EventBusHelper.post(new RunsEvent(0, 0));
        }
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();

        // Two entries mean the scoring step sits on top of the length step.
        int count = fm.getBackStackEntryCount();

        if (count > 1) {
            // Pops synchronously so the length fragment is back before its title and button text
            // are restored.
            fm.popBackStackImmediate();

            setTitleText("Bowling Length");
            setOkButtonText("Next");
            return;
        }

        // With a single entry, the base handler pops it and finish closes the activity rather than
        // leaving an empty container.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wagonwheel);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();

        if (intent.hasExtra(MODE))
            mode = intent.getStringExtra(MODE);

        if (intent.hasExtra(RUN))
            runIndex = intent.getIntExtra(RUN, 0);

        if (intent.hasExtra(TITLE))
            setTitleText(title = intent.getStringExtra(TITLE));

        // Wicket type 14 skips the dialog: the screen closes and posts zeros, though the rest of
        // onCreate still runs.
        if (intent.hasExtra(WICKET_TYPE)) {

            if (intent.getIntExtra(WICKET_TYPE, 0) == 14) {

                finish();
                EventBusHelper.post(new RunsEvent(0, 0));
            }
        }

        // After recreation the framework restores the fragments, so they are looked up by their
        // tags instead of being created again.
        if (savedInstanceState != null) {
            bowlingLengthFragment = (WagonWheel_Bowling_Length) getSupportFragmentManager().findFragmentByTag("BOWLING_AREA");
            scoringFragment = (WagonWheelFragment) getSupportFragmentManager().findFragmentByTag("SCORING_AREA");
        }

        // getInstance returns the shared static instance when it is set, and otherwise a new
        // fragment.
        if (bowlingLengthFragment == null)
            bowlingLengthFragment = WagonWheel_Bowling_Length.getInstance();

        // The fragment is shown only on a first start, because a restored back stack already holds
        // it.
        if (bowlingLengthFragment != null && savedInstanceState == null)
            showFragment(bowlingLengthFragment, "BOWLING_AREA");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // The toolbar up arrow behaves like back, and returning false leaves the item unconsumed.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return false;

    }

}
