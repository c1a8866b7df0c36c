/*
 * Shows one tournament's details. It picks a tournament id from the fragment arguments, requests
 * the tournament view with tag "tournament_view", and fills the banner, logo, date range,
 * point-table state, interest buttons and a nested team list from the reply in onSuccess. The
 * interest buttons post a choice with tag "post_interested", and a status-1 reply triggers a fresh
 * details load. The shared field tournamentDetail holds the last loaded details, and the
 * leaderboard, point-table and interest handlers read it, so those actions depend on a details
 * reply having arrived first.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api2.TournamentLeaderboardUrls;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model2.TournamentListResponse;
import com.drasato.mlc.model2.TournamentListResponse2;
import com.drasato.mlc.tournament2.TournamentResponse;
import com.drasato.mlc.tournament3.MatchDetailResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network results arrive through ApiCallback, and onMessage, onSuccess and onError each branch on
 * the tag string that was passed to the ServerRequest.
 */
public class TournamentViewFragment extends BaseFragment implements ApiCallback {
    @BindView(R.id.interestedButton)
    ImageView interestedButton;
    @BindView(R.id.uninterestedButton)
    ImageView uninterestedButton;
    @BindView(R.id.tournamentteams)
    Button tournamentteams;
    @BindView(R.id.tournamentmatch)
    Button tournamentmatch;
    @BindView(R.id.banerImage)
    ImageView banerImage;
    @BindView(R.id.imageLogo)
    ImageView imageLogo;
    /**
     * This field and the two below are possible sources of the tournament, filled from the
     * arguments in onActivityCreated. loadTournamentDetails takes the id from the first one that
     * is non-null and has an id.
     */
    TournamentListResponse.TournamentPageData.Tournament tournament;
    TournamentListResponse2.TournamentPage.Tournament interested;
    TournamentResponse.Tournaments.TournamentSummary interestedTournament;
    @BindView(R.id.leaderBoardButton)
    Button leaderBoardButton;
    @BindView(R.id.pointTable)
    Button pointTable;
    /**
     * When true, tapping pointTable does nothing. It starts true and is changed by the argument
     * checks in onActivityCreated and then by each details reply.
     */
    boolean pointTableDisabled = true;
    @BindView(R.id.date)
    TextView date;
    BottomNavigationActivity bottomNavigationActivity;
    /**
     * Match groups from the latest details reply. This same list object is passed to every
     * TournamentTeamFragment created here.
     */
    List<MatchDetailResponse.MatchDetailData.MatchGroup> teamList = new ArrayList<>();

    String searchTournamentId;
    private String mParam2;
    /**
     * Last-resort id. Bundle.getInt yields 0 when the "tournament_id" argument is absent, so the
     * request is then built with "0".
     */
    int tournamentId;
    /**
     * Set on each status-1 details reply and read by the leaderboard, point-table and interest
     * handlers. It stays null until the first reply arrives.
     */
    MatchDetailResponse.MatchDetailData.TournamentDetails tournamentDetail;
    private static final String ARG_PARAM2 = "param2";

    public TournamentViewFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
    @Override
    public void onSuccess(String tag, Object response) {

        if (tag.equalsIgnoreCase("tournament_view")) {
            MatchDetailResponse matchDetailResponse = (MatchDetailResponse) response;
            if (matchDetailResponse != null) {
                // Status "1" fills the screen and "0" only shows the server message. Any other
                // status changes nothing here.
                if (matchDetailResponse.getStatus().equalsIgnoreCase("1")) {
                    tournamentDetail = matchDetailResponse.getData().getTournamentDetails();

                    ImageLoaderUtils.loadImage(AppApplication.getInstance().getApplicationContext(), banerImage, matchDetailResponse.getData().getTournamentDetails().getBannerImage());
                    ImageLoaderUtils.loadImage(AppApplication.getInstance().getApplicationContext(), imageLogo, matchDetailResponse.getData().getTournamentDetails().getLogo());
                    // Only the first ten characters of each date string are formatted, and a
                    // string shorter than ten characters makes substring throw.
                    String actual_date = AppUtils.formatDate(matchDetailResponse.getData().getTournamentDetails().getStartDate().substring(0, 10));
                    String actual_date1 = AppUtils.formatDate(matchDetailResponse.getData().getTournamentDetails().getEndDate().substring(0, 10));
                    date.setText(actual_date + " - " + actual_date1);

                    // Clearing first keeps a reload, such as the one after an interest post, from
                    // appending the same groups twice.
                    if (teamList.size() != 0) {
                        teamList.clear();
                    }

                    if (matchDetailResponse.getData().getTournamentDetails() != null) {
                        if (matchDetailResponse.getData().getTournamentDetails().getPointTable() != null) {
                            // "1" disables and greys the button, and any other non-null value
                            // enables it. Note the opposite sense from the argument checks, where
                            // "0" enables. A null value leaves the flag as the arguments set it.
                            if (matchDetailResponse.getData().getTournamentDetails().getPointTable().equalsIgnoreCase("1")) {

                                pointTableDisabled = true;
                                pointTable.setBackgroundResource(R.color.z_grey_shade_2);
                            }else {
                                pointTableDisabled = false;

                            }
                        }
                        if (matchDetailResponse.getData().getTournamentDetails().getInterested() != null) {
                            // "yes" shows the uninterested button and "no" shows the interested
                            // one. Any other value leaves both visibilities unchanged.
                            if (matchDetailResponse.getData().getTournamentDetails().getInterested().equalsIgnoreCase("yes")) {
                                uninterestedButton.setVisibility(View.VISIBLE);
                                interestedButton.setVisibility(View.GONE);
                            } else if (matchDetailResponse.getData().getTournamentDetails().getInterested().equalsIgnoreCase("no")) {
                                interestedButton.setVisibility(View.VISIBLE);
                                uninterestedButton.setVisibility(View.GONE);
                            }
                        }



                    }

                    if (matchDetailResponse.getData().getMatchGroups() != null) {
                        teamList.addAll(matchDetailResponse.getData().getMatchGroups());

                        // The reply can arrive after the fragment has been detached. Returning
                        // here skips the tab styling and the fragment transaction, which need a
                        // context.
                        if (getContext() == null) {
                            return;
                        }
                        if (!TournamentTeamFragment.newInstance(teamList).isVisible()) {
                            // setBackground exists only from API 16, so older devices use the
                            // older setBackgroundDrawable call.
                            if (Build.VERSION.SDK_INT < 16) {
                                tournamentteams.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatch));
                                tournamentmatch.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatchunselected));
                            } else {
                                tournamentteams.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatch));
                                tournamentmatch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatchunselected));
                            }
                            tournamentteams.setTextColor(FacebookSdk.getApplicationContext().getResources().getColor(R.color.white));
                            tournamentmatch.setTextColor(FacebookSdk.getApplicationContext().getResources().getColor(R.color.z_grey_shade_5));
                            if (getActivity() != null) {
                                // The reply can come after the activity has saved its state, where
                                // a plain commit would throw. commitAllowingStateLoss avoids that.
                                FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.team_match_bottom_navigation, TournamentTeamFragment.newInstance(teamList));
                                transaction.commitAllowingStateLoss();
                            }

                        }

                    }
                } else if (matchDetailResponse.getStatus().equalsIgnoreCase("0")) {
                    showToast(matchDetailResponse.getMessage());
                }
            }

            // A null reply opens a non-cancelable dialog, and its Ok button pops this screen off
            // the back stack.
            if (matchDetailResponse == null && getActivity() != null) {
                showErrorDialog(getActivity(),"Something Went Wrong");
            }

        }
        // This runs for every tag, so it also hides any progress dialog during an interest post.
        hideProgressDialog();
        // With status 1, both branches show the server message, the success branch flips the
        // buttons, and the details are reloaded to refresh the interest value. Any other status
        // changes nothing.
        if (tag.equalsIgnoreCase("post_interested")) {
            MatchPromo matchPromo = (MatchPromo) response;
            if (matchPromo != null) {
                if (matchPromo.getStatus() == 1) {
                    if (!matchPromo.isSuccess()) {
                        showToast(matchPromo.getMessage());
                        uninterestedButton.setVisibility(View.VISIBLE);
                        interestedButton.setVisibility(View.GONE);

                    }

                    if (matchPromo.isSuccess()) {
                        showToast(matchPromo.getMessage());
                        // This uses the interest value from before the reload. A tournament that
                        // was "yes" now shows the interested button, and "no", or no details at
                        // all, shows the uninterested one.
                        boolean wasInterested = tournamentDetail != null && "yes".equalsIgnoreCase(tournamentDetail.getInterested());
                        uninterestedButton.setVisibility(wasInterested ? View.GONE : View.VISIBLE);
                        interestedButton.setVisibility(wasInterested ? View.VISIBLE : View.GONE);
                    }
                    // The reload needs a context for the request, so it is skipped once the
                    // fragment is detached.
                    if (getContext() != null) {
                        loadTournamentDetails();
                    }
                }
            }

        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Only details-load failures are handled. A failed interest post shows no message.
        if (tag.equalsIgnoreCase("tournament_view")) {
            hideProgressDialog();
            if (getContext() == null) {
                return;
            }
            showToast(error.getMessage());
        }
    }

    @Override
    public void onMessage(String message) {
        // The spinner is shown only for the details request and is hidden again in onSuccess or
        // onError.
        if (message.equalsIgnoreCase("tournament_view")) {
            showProgressDialog();
        }
    }

    /**
     * setCancelable(false) means only Ok closes the dialog. Ok then leaves this screen by popping
     * the back stack. The dialog is returned already shown.
     */
    public AlertDialog showErrorDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        if (getFragmentManager() != null) {
                            getFragmentManager().popBackStack();
                        }


                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    public void loadTournamentDetails() {
        String url;
        // The id source is chosen in a fixed priority order: interestedTournament, then
        // tournament, then interested, then searchTournamentId, and last tournamentId.
        if (interestedTournament != null && interestedTournament.getTournamentId() != null) {
            url = TournamentLeaderboardUrls.getTournamentViewUrl(String.valueOf(interestedTournament.getTournamentId()));
        } else if (tournament != null && tournament.getTournamentId() != null) {
            url = TournamentLeaderboardUrls.getTournamentViewUrl(tournament.getTournamentId());
        } else if (interested != null && interested.getTournamentId() != null) {
            url = TournamentLeaderboardUrls.getTournamentViewUrl(interested.getTournamentId());
        } else if (searchTournamentId != null) {
            url = TournamentLeaderboardUrls.getTournamentViewUrl(searchTournamentId);
        } else {
            url = TournamentLeaderboardUrls.getTournamentViewUrl(String.valueOf(tournamentId));
        }

        // The reply comes back to this fragment's callbacks under the tag "tournament_view".
        new ServerRequest(getContext(), Request.Method.GET, url, "tournament_view", this, HttpHeaders.getHeaders());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_tournament_view, container, false);
        // Binding must happen before the typeface calls below, because the view fields are null
        // until then.
        ButterKnife.bind(this, rootView);
        // Enabling the options menu makes onCreateOptionsMenu run, and that method empties the
        // menu.
        setHasOptionsMenu(true);

        date.setTypeface(AppUtils.getDefaultTypeface(getContext()), Typeface.BOLD);
        tournamentteams.setTypeface(AppUtils.getDefaultTypeface(getContext()), Typeface.BOLD);
        tournamentmatch.setTypeface(AppUtils.getDefaultTypeface(getContext()), Typeface.BOLD);
        leaderBoardButton.setTypeface(AppUtils.getDefaultTypeface(getContext()), Typeface.BOLD);
        pointTable.setTypeface(AppUtils.getDefaultTypeface(getContext()), Typeface.BOLD);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes any items already added, so this screen shows an empty menu.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null || getContext() == null) {
            return;
        }

        // The root view has to be focusable and focused to receive the key events the listener
        // below handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of Back is acted on, so one press pops once. Returning true
                // consumes the event so the activity does not handle Back as well.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick(R.id.pointTable)
    public void pointTable() {
        // Navigation needs the point table to be enabled and a details reply to have loaded an id.
        if (pointTableDisabled == false) {
            if (tournamentDetail == null || tournamentDetail.getTournamentId() == null) {
                return;
            }
            PointTableFragment fragment = PointTableFragment.newInstance(tournamentDetail.getTournamentId());
            FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
            // Adding to the back stack lets Back return to this screen.
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }

    @OnClick(R.id.leaderBoardButton)
    public void leaderBoard() {
        if (tournamentDetail == null || tournamentDetail.getTournamentId() == null) {
            return;
        }
        // The leaderboard receives the whole details object, not just the id.
        LeaderBoardFragment fragment = LeaderBoardFragment.newInstance(tournamentDetail);
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before onActivityCreated, so pointTable is already bound when its
        // background is set below.
        if (getArguments() != null) {
            tournament = (TournamentListResponse.TournamentPageData.Tournament) getArguments().getSerializable("tournaments");
            searchTournamentId = getArguments().getString("searchtournamentsid");
            interested = (TournamentListResponse2.TournamentPage.Tournament) getArguments().getSerializable("interested");
            interestedTournament = (TournamentResponse.Tournaments.TournamentSummary) getArguments().getSerializable("interestedTournament");
            tournamentId = getArguments().getInt("tournament_id");
            if (interestedTournament != null) {
                // Here the point-table value is numeric. 0 enables the button, and null or any
                // other number disables and greys it.
                if (interestedTournament.getPointTable() != null && interestedTournament.getPointTable() == 0) {
                    pointTableDisabled = false;

                } else {
                    pointTableDisabled = true;
                    pointTable.setBackgroundResource(R.color.z_grey_shade_2);

                }


            }

            // This check runs after the interestedTournament one, so it decides the flag when both
            // arguments are present. Here the value is a string and "0" enables.
            if (tournament != null) {
                if (tournament.getPointTable() != null && tournament.getPointTable().equalsIgnoreCase("0")) {
                    pointTableDisabled = false;

                } else {
                    pointTableDisabled = true;
                    pointTable.setBackgroundResource(R.color.z_grey_shade_2);

                }

            }
        }

        // The load runs after the id fields are set, because the request URL is built from them.
        loadTournamentDetails();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title is set only when the host is BottomNavigationActivity.
        if (activity instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) activity;
            bottomNavigationActivity.setActionBarTitle("Tournament");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host reference when the fragment is created under a BottomNavigationActivity.
        if (getContext() instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) getActivity();
        }
    }

    /**
     * To Going for team screen
     */
    @OnClick(R.id.tournamentteams)
    public void tournamentTeam() {
        if (getContext() == null) {
            return;
        }
        // Styles the teams tab as selected and the matches tab as unselected, then shows the
        // current teamList in the child container.
        if (Build.VERSION.SDK_INT < 16) {
            tournamentteams.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatch));
            tournamentmatch.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatchunselected));
        } else {
            tournamentteams.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatch));
            tournamentmatch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatchunselected));
        }
        tournamentteams.setTextColor(FacebookSdk.getApplicationContext().getResources().getColor(R.color.white));
        tournamentmatch.setTextColor(FacebookSdk.getApplicationContext().getResources().getColor(R.color.z_grey_shade_5));
        // getContext was checked for null above, so requireNonNull passes here.
        FragmentTransaction transaction = ((AppCompatActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.team_match_bottom_navigation, TournamentTeamFragment.newInstance(teamList));
        // A tap happens while the screen is active, so a plain commit is used here.
        transaction.commit();
    }

    /**
     * To Going for match screen
     */
    @OnClick(R.id.tournamentmatch)
    public void tournamentMatch() {
        // Swaps the tab styling so matches looks selected and teams unselected.
        if (getContext() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 16) {
            tournamentteams.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatchunselected));
            tournamentmatch.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatch));
        } else {
            tournamentteams.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatchunselected));
            tournamentmatch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.roundteamandmatch));
        }

        tournamentmatch.setTextColor(FacebookSdk.getApplicationContext().getResources().getColor(R.color.white));
        tournamentteams.setTextColor(FacebookSdk.getApplicationContext().getResources().getColor(R.color.z_grey_shade_5));
        ((AppCompatActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction().commit();
    }


    @OnClick(R.id.uninterestedButton)
    public void uninterestedButton() {
        String url = TournamentUrls.getPostInterestedUrl();
        JSONObject jsonObject = new JSONObject();

        // The choice depends on the stored interest value, not on which button was tapped. "yes"
        // sends "Ignore" and "no" sends "Interested". Any other value leaves the body as an empty
        // JSON object.
        if (tournamentDetail.getInterested().equalsIgnoreCase("yes")) {
            try {
                jsonObject.put("choice", "Ignore");
                jsonObject.put("tournament_id", tournamentDetail.getTournamentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (tournamentDetail.getInterested().equalsIgnoreCase("no")) {
            try {
                jsonObject.put("choice", "Interested");
                jsonObject.put("tournament_id", tournamentDetail.getTournamentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The reply is handled in the "post_interested" branch of onSuccess.
        new ServerRequest(getContext(), Request.Method.POST, url, "post_interested", this, HttpHeaders.getHeaders(), jsonObject.toString());
    }

    @OnClick(R.id.interestedButton)
    public void interestedButton() {
        String url = TournamentUrls.getPostInterestedUrl();
        JSONObject jsonObject = new JSONObject();

        // This builds the same body as uninterestedButton, so both buttons send the same request
        // for a given stored interest value.
        if (tournamentDetail.getInterested().equalsIgnoreCase("yes")) {
            try {
                jsonObject.put("choice", "Ignore");
                jsonObject.put("tournament_id", tournamentDetail.getTournamentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (tournamentDetail.getInterested().equalsIgnoreCase("no")) {
            try {
                jsonObject.put("choice", "Interested");
                jsonObject.put("tournament_id", tournamentDetail.getTournamentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "post_interested", this, HttpHeaders.getHeaders(), jsonObject.toString());
    }
}
