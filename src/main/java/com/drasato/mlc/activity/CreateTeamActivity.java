/*
 * Hosts the team screen. onCreate binds the views, styles the toolbar, reads the intent and then
 * shows one of two fragments in the container. With the "CREATE_MATCH_TAG" extra it shows
 * CreateMatchTeamFragment for the named team; otherwise it shows CreateTeamFragment using the
 * "create_team" extra, and both fragments get the tournament details. The toolbar action, made
 * visible in onResume only in the match case, calls saveButtonPressed on whichever fragment its
 * tag finds. Back pops the fragment stack and finishes the activity once the stack is empty.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.CreateMatchTeamFragment;
import com.drasato.mlc.fragment.CreateTeamFragment;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.utils.AppUtils;

import java.util.Objects;

public class CreateTeamActivity extends com.drasato.mlc.activity.BaseActivity {

    @BindView(R.id.fragment_container_add_team_navigation)
    RelativeLayout fragment_container_add_team_navigation;


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    TournamentDetailResponse.TournamentDetail tournamentDetails;
    Typeface typeface;
    /**
     * Non-null only when the intent carried "CREATE_MATCH_TAG". It decides which fragment is shown
     * and whether onResume shows the action button.
     */
    String createMatchTag;
    /**
     * Set only in the match flow. It takes "TeamB" when that extra is present, and "TeamA"
     * otherwise.
     */
    String teamName;

    /**
     * The fragment is committed with addToBackStack, so the first back press pops it and
     * onBackPressed then finishes on an empty stack. In the team case the extras must be non-null,
     * or requireNonNull throws NullPointerException.
     */
    private void showTeamFragment() {

        Fragment fragment = null;
        String fragmentTag = "";
        if (createMatchTag != null) {
            fragmentTag = "TEAM_MATCH_FRAGMENT_TAG";
            CreateMatchTeamFragment addDonationMainFragment = CreateMatchTeamFragment.newInstanceForTournament(createMatchTag, teamName, tournamentDetails);
            fragment = addDonationMainFragment;
            getActivity();
            getActivity();

        } else {
            fragmentTag = "TEAM_FRAGMENT_TAG";
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            CreateTeamFragment addDonationMainFragment =
                    CreateTeamFragment.newInstance(tournamentDetails,
                            extras.getString("create_team"));
            fragment = addDonationMainFragment;
            getActivity();
            getActivity();

        }

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id
                .fragment_container_add_team_navigation, fragment, fragmentTag);
        mTransaction.addToBackStack("open_search_fragment_tag");
        mTransaction.commit();
    }

    private void setTitleText(String titleText) {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText(titleText);
    }


    /**
     * Needs the intent to carry extras, since getExtras() is used directly. When both "TeamA" and
     * "TeamB" are present, TeamB wins because it is read second.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            tournamentDetails =
                    (TournamentDetailResponse.TournamentDetail) getIntent().getSerializableExtra("tournamentDetails");

            if (getIntent().getExtras().getString("CREATE_MATCH_TAG") != null) {
                createMatchTag = getIntent().getExtras().getString("CREATE_MATCH_TAG");
                if (getIntent().getExtras().getString("TeamA") != null) {
                    teamName = getIntent().getExtras().getString("TeamA");
                }
                if (getIntent().getExtras().getString("TeamB") != null) {
                    teamName = getIntent().getExtras().getString("TeamB");
                }

            }

        }
    }

    /**
     * The navigation icon routes to onBackPressed, so the toolbar arrow and system back behave the
     * same.
     */
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Team");
        toolbar.setBackgroundColor(Color.WHITE);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        setTitleText(title);
        toolbar.setBackgroundColor(Color.WHITE);

    }

    public void setActionText(String status) {
        toolbar.setBackgroundColor(Color.WHITE);
        getContext();
        toolbar_action.setTypeface(AppUtils.getRegularTypeface(this));
        toolbar_action.setText(status);
    }

    public void setActionVisible(boolean visible) {
        if (visible) {
            toolbar_action.setVisibility(View.VISIBLE);
        } else {
            toolbar_action.setVisibility(View.GONE);
        }
    }

    /**
     * The default handling pops the fragment stack first, and the activity finishes only when
     * nothing is left. With the single fragment from showTeamFragment, one press pops it and
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        ButterKnife.bind(this);
        setupToolbar();
        readIntentExtras();
        showTeamFragment();

    }

    /**
     * Writes nothing to outState and skips the superclass call, so no saved state is recorded when
     * the activity is stopped.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every resume, reapplying the match-flow title, action text and action visibility
     * each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (createMatchTag != null) {
            setActionVisible(true);
            setTitle("Teams");
            setActionText("Save Team");
        }
    }

    /**
     * showTeamFragment adds only one of the two tags, so at most one save runs, and a lookup that
     * finds nothing is skipped.
     */
    @OnClick(R.id.toolbar_action)
    public void performActionOnDonr() {

        CreateTeamFragment createTeamFragment = (CreateTeamFragment) getSupportFragmentManager()
                .findFragmentByTag("TEAM_FRAGMENT_TAG");
        if (createTeamFragment != null) {
            createTeamFragment.saveButtonPressed();
        }
        CreateMatchTeamFragment createMatchTeamFragment = (CreateMatchTeamFragment)
                getSupportFragmentManager()
                        .findFragmentByTag("TEAM_MATCH_FRAGMENT_TAG");
        if (createMatchTeamFragment != null) {
            createMatchTeamFragment.saveButtonPressed();
        }
    }
}
