/*
 * Shows a list of officials loaded from the server, lets the user filter it by name, and shows the
 * chosen officials' names and avatars in a horizontal strip. The toolbar button then either posts
 * the selected official ids for a tournament or builds a full match JSON to create or update a
 * match. The mode depends on whether the "called_from" extra equals "AllVenueActivity" (match
 * mode) or not (tournament mode). onCreate reads the extras and encodes any images, then runs
 * setupToolbar, loadIntentData, setupRecyclerView, setupSearch and loadOfficials in that order.
 * Every request reports back through onMessage, onSuccess and onError, keyed by its tag, and the
 * shared SelectionCache lists are cleared after a successful save and in onDestroy.
 */
package com.drasato.mlc.activity;

import id.zelory.compressor.Compressor;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melnykov.fab.FloatingActionButton;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.AllOfficialSelectionAdapter;
import com.drasato.mlc.adapters.OfficialFragmentAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSelectionEvent;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.api2.SingleMatchUrls;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.match4.MatchResponse;
import com.drasato.mlc.api.model.official.OfficialResponse;
import com.drasato.mlc.api.model.official.OfficialInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback so that each ServerRequest built here passes its tag back to onMessage
 * when it starts and to onSuccess or onError when it ends; these methods branch on that tag
 * string.
 */
public class OfficialTournamentActivity extends BaseActivity implements ApiCallback {

    /**
     * Search box; setupSearch attaches a watcher that refilters the list on every text change.
     */
    @BindView(R.id.official_search_et)
    EditText officialSearchEt;
    /**
     * Opens SearchUserActivity when pressed; setupRecyclerView attaches it to the officials list
     * so it follows that list's scrolling.
     */
    @BindView(R.id.create_new_official)
    FloatingActionButton create_new_official;
    /**
     * Main vertical list of all officials, backed by whichever OfficialFragmentAdapter was built
     * last.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Horizontal strip that shows the names and avatars held in playerNames and playerAvatars.
     */
    @BindView(R.id.recyclerview_horizantal_)
    RecyclerView horizontalRecycleView;
    /**
     * Toolbar action label, set by setupToolbar to "Done", "Create" or "Update"; pressing it runs
     * officialSaveButtonPressed.
     */
    @BindView(R.id.save_button)
    TextView toolbar_action;
    /**
     * Holds the same playerNames and playerAvatars list objects it was built with, so
     * onMessageEvent only changes those lists and calls notifyDataSetChanged.
     */
    AllOfficialSelectionAdapter selectedAdapter;
    Typeface typeface;
    LinearLayoutManager layoutManager;
    /**
     * Compressed copies of the images named in the match-mode extras; each is set only when its
     * extra is not the text "null".
     */
    File logoFile, coverLogoFile, imageFile, coverImageFile;
    /**
     * ImageEncoder output for each image; each stays null unless onCreate encoded that image, and
     * buildMatchJson adds only the non-null ones.
     */
    String tournamentLogoEncoded, tournamentCoverLogoEncoded, tournamentImageEncoded, tournamentCoverImageEncoded;

    /**
     * Replaced on every search change by updateAdapter; officialSaveButtonPressed,
     * buildOfficialJson and validateSelection read getSelectedIds from whichever instance is
     * current.
     */
    private OfficialFragmentAdapter adapter;
    /**
     * Tournament-mode data, read from the "tournamentDetails" extra in loadIntentData;
     * buildOfficialJson and validateSelection dereference it.
     */
    TournamentDetailResponse.TournamentDetail tournamentDetails;
    /**
     * Full server list. onSuccess clears and refills this same list object, while filterOfficials
     * only builds filtered copies and leaves it unchanged.
     */
    List<OfficialResponse.OfficialPage.Official> officials;
    /**
     * Ids of the officials already chosen, passed to every OfficialFragmentAdapter;
     * loadSelectedLists rebuilds it.
     */
    List<Integer> playerIds;
    /**
     * Parallel lists for the horizontal strip: index i of each list belongs to the same official.
     */
    List<String> playerNames, playerAvatars;

    ArrayList<Object> pendingItems;
    List<TournamentDetailResponse.Match.Official> matchOfficials;
    /**
     * Match-mode form values from the intent extras. Overs and over limit are kept as text and
     * parsed with Integer.parseInt only when buildMatchJson compares them with the stored match.
     */
    private String matchName, oversForMatch, oversLimitForMatch, daysInTestMatch, startDateForMatch, tournamentLogoForMatch = null, tournamentCoverLogoForMatch = null, tournamentimageForMatch = null, tournamentcoverimageForMatch = null;
    /**
     * Integer form values from the extras. In buildMatchJson a team id of 0 means no team was
     * picked, and the stored match's team id is used instead.
     */
    private int officialNumForMatch, venueIdForMatch, playersCountForMatch, typeForMatch, team1ForMatch, team2ForMatch;
    /**
     * The existing match from the "matchOfficial" extra. Null means a new match, and
     * buildMatchJson then sends only the form values and the SelectionCache officials.
     */
    TournamentDetailResponse.TournamentDetail matchDetails;
    /**
     * Set only by setupToolbar; true makes the save button send updateMatch, false makes it send
     * createMatch.
     */
    boolean canUpdate;

    /**
     * Returns RESULT_OK with no data intent to the caller, then closes the screen.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * Asks for the full officials list. The reply is handled under the tag "get_all_officials" in
     * onMessage, onSuccess and onError.
     */
    private void loadOfficials() {
        String url = OfficialUrls.officialsEndpoint();

        ServerRequest sr = new ServerRequest(this, Request.Method.GET, url, "get_all_officials", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Builds the create or update match body. For most fields, when matchDetails holds a value,
     * the form value is sent if it differs and the stored value if it matches; without
     * matchDetails the form value is sent. For example, stored overs 20 with form "20" puts the
     * number 20, and form "10" puts the text "10".
     */
    private String buildMatchJson() {

        JSONObject mainObject = new JSONObject();
        JSONArray officialArray = new JSONArray();

        // Only for a new match: the officials come from the parallel SelectionCache lists, pairing
        // id j with role j. For example, ids [5, 8] with roles [r1, r2] become
        // [{"id":5,"role":r1}, {"id":8,"role":r2}].
        if (matchDetails == null)
            for (int j = 0; j < SelectionCache.getOfficialId().size(); j++) {
                // Each entry has its own try, so a failing put drops only that one official.
                try {
                    JSONObject officialObject = new JSONObject();

                    officialObject.put("id", SelectionCache.getOfficialId().get(j));
                    officialObject.put("role", SelectionCache.getOfficial().get(j));
                    officialArray.put(officialObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        try {

            if (matchDetails != null && matchDetails.getId() != null)
                mainObject.put("tournament_id", matchDetails.getId());

            // Uses the first entry of the matches list, so when that list is not null it must hold
            // at least one match.
            if (matchDetails != null && matchDetails.getMatches() != null && matchDetails.getMatches().get(0).getId() != null)
                mainObject.put("match_id", matchDetails.getMatches().get(0).getId());

            // The names are compared ignoring case, so a form name that differs only in letter
            // case keeps the stored spelling.
            if (matchDetails != null && matchDetails.getName() != null)
                if (matchName.equalsIgnoreCase(matchDetails.getName()))
                    mainObject.put("name", matchDetails.getName());
                else
                    mainObject.put("name", matchName);

            else
                mainObject.put("name", matchName);

            if (matchDetails != null && matchDetails.getPlayersCount() != null)
                if (playersCountForMatch != matchDetails.getPlayersCount())
                    mainObject.put("players_count", playersCountForMatch);
                else
                    mainObject.put("players_count", matchDetails.getPlayersCount());

            else
                mainObject.put("players_count", playersCountForMatch);

            if (matchDetails != null && matchDetails.getNoOfOfficials() != null)
                if (officialNumForMatch != matchDetails.getNoOfOfficials())
                    mainObject.put("no_of_officials", officialNumForMatch);
                else
                    mainObject.put("no_of_officials", matchDetails.getNoOfOfficials());

            else
                mainObject.put("official_num", officialNumForMatch);

            if (matchDetails != null && matchDetails.getType() != null)
                if (typeForMatch != matchDetails.getType())
                    mainObject.put("type", typeForMatch);
                else
                    mainObject.put("type", matchDetails.getType());

            else
                mainObject.put("type", typeForMatch);

            // oversForMatch must be decimal integer text here. Otherwise parseInt throws
            // NumberFormatException, which the JSONException catch below does not handle. The form
            // value is put as text and the stored value as a number.
            if (matchDetails != null && matchDetails.getOvers() != null)
                if (Integer.parseInt(oversForMatch) != matchDetails.getOvers())
                    mainObject.put("overs", oversForMatch);
                else
                    mainObject.put("overs", matchDetails.getOvers());

            else
                mainObject.put("overs", oversForMatch);

            // Follows the same rule as overs: oversLimitForMatch must parse as an integer whenever
            // the stored match has an over limit.
            if (matchDetails != null && matchDetails.getOverLimit() != null)
                if (Integer.parseInt(oversLimitForMatch) != matchDetails.getOverLimit())
                    mainObject.put("over_limit", oversLimitForMatch);
                else
                    mainObject.put("over_limit", matchDetails.getOverLimit());

            else
                mainObject.put("over_limit", oversLimitForMatch);

            // Always sent. It holds the text "null" when the days extra was missing, because
            // onCreate filled it with String.valueOf.
            mainObject.put("days_per_match", daysInTestMatch);

            // Each pass overwrites the "venue" key, so only the last venue counts, and both
            // branches then put a value equal to venueIdForMatch. An empty venues list leaves
            // "venue" out.
            if (matchDetails != null && matchDetails.getVenues() != null)
                for (int j = 0; j < matchDetails.getVenues().size(); j++) {
                    if (venueIdForMatch != matchDetails.getVenues().get(j).getId())
                        mainObject.put("venue", venueIdForMatch);
                    else
                        mainObject.put("venue", matchDetails.getVenues().get(j).getId());
                }

            else
                mainObject.put("venue", venueIdForMatch);

            // schedule_type, date_to, no_of_teams, no_of_venues, group, no_of_matches and num_rr
            // are copied from the stored match when present and left out otherwise.
            if (matchDetails != null && matchDetails.getScheduleType() != null)
                mainObject.put("schedule_type", matchDetails.getScheduleType());

            // Whenever startDateForMatch is non-null, the value sent equals it; the stored start
            // date is used only when the form date is null.
            if (matchDetails != null && matchDetails.getStartDate() != null)
                if (startDateForMatch != null)
                    if (startDateForMatch != matchDetails.getStartDate())
                        mainObject.put("date_from", startDateForMatch);
                    else
                        mainObject.put("date_from", matchDetails.getStartDate());

                else
                    mainObject.put("date_from", matchDetails.getStartDate());

            else
                mainObject.put("date_from", startDateForMatch);

            if (matchDetails != null && matchDetails.getEndDate() != null)
                mainObject.put("date_to", matchDetails.getEndDate());

            if (matchDetails != null && matchDetails.getNoOfTeams() != null)
                mainObject.put("no_of_teams", matchDetails.getNoOfTeams());

            if (matchDetails != null && matchDetails.getNoOfVenues() != null)
                mainObject.put("no_of_venues", matchDetails.getNoOfVenues());

            if (matchDetails != null && matchDetails.getGroup() != null)
                mainObject.put("group", matchDetails.getGroup());

            if (matchDetails != null && matchDetails.getNoOfMatches() != null)
                mainObject.put("no_of_matches", matchDetails.getNoOfMatches());

            if (matchDetails != null && matchDetails.getNumRr() != null)
                mainObject.put("num_rr", matchDetails.getNumRr());

            // Reads the first team of the stored match, so a non-null matchDetails must carry at
            // least one team. For example, team1ForMatch 0 with stored id 12 sends 12, and
            // team1ForMatch 7 sends 7.
            if (matchDetails != null && matchDetails.getTeams().get(0).getTeam().getName() != null)
                if (team1ForMatch != 0)
                    if (team1ForMatch != matchDetails.getTeams().get(0).getTeam().getId())
                        mainObject.put("team1", team1ForMatch);
                    else
                        mainObject.put("team1", matchDetails.getTeams().get(0).getTeam().getId());

                else
                    mainObject.put("team1", matchDetails.getTeams().get(0).getTeam().getId());

            else
                mainObject.put("team1", team1ForMatch);


            // Same as team1 but reads the second team, so a stored match must carry at least two
            // teams.
            if (matchDetails != null && matchDetails.getTeams().get(1).getTeam().getName() != null)
                if (team2ForMatch != 0)
                    if (team2ForMatch != matchDetails.getTeams().get(1).getTeam().getId())
                        mainObject.put("team2", team2ForMatch);
                    else
                        mainObject.put("team2", matchDetails.getTeams().get(1).getTeam().getId());

                else
                    mainObject.put("team2", matchDetails.getTeams().get(1).getTeam().getId());

            else
                mainObject.put("team2", team2ForMatch);


            // For an existing match, one entry is added for each pair of a first-match official
            // and a cached id: the cached id and role when the ids differ, the match official's
            // own id and role when they match. With an empty cache, each match official is copied
            // using its user id. If the first match has no officials, the "officials" key is never
            // put.
            if (matchDetails != null && matchDetails.getMatches() != null)
                for (int i = 0; i < matchDetails.getMatches().get(0).getOfficials().size(); i++)
                    if (SelectionCache.getOfficialId().size() != 0)
                        for (int j = 0; j < SelectionCache.getOfficialId().size(); j++)
                            if (!SelectionCache.getOfficialId().get(j).equals(matchDetails.getMatches().get(0).getOfficials().get(i).getId())) {
                                JSONObject officialObject = new JSONObject();

                                officialObject.put("id", SelectionCache.getOfficialId().get(j));
                                officialObject.put("role", SelectionCache.getOfficial().get(j));

                                officialArray.put(officialObject);
                                // Puts the same JSONArray object again each time, so the key
                                // always holds every entry added so far.
                                mainObject.put("officials", officialArray);
                            } else {
                                JSONObject officialObject = new JSONObject();
                                officialObject.put("id", matchDetails.getMatches().get(0).getOfficials().get(i).getId());
                                officialObject.put("role", matchDetails.getMatches().get(0).getOfficials().get(i).getRole());
                                officialArray.put(officialObject);
                                mainObject.put("officials", officialArray);
                            }
                    else {
                        JSONObject officialObject = new JSONObject();
                        officialObject.put("id", matchDetails.getMatches().get(0).getOfficials().get(i).getUserId());
                        officialObject.put("role", matchDetails.getMatches().get(0).getOfficials().get(i).getRole());
                        officialArray.put(officialObject);
                        mainObject.put("officials", officialArray);
                    }

            else
                mainObject.put("officials", officialArray);


            // JSONObject.put replaces an earlier value, so a picked cover image overrides the
            // cover logo under "tournamentimage", and a picked image overrides the logo under
            // "tournamentlogo".
            if (tournamentCoverLogoEncoded != null)
                mainObject.put("tournamentimage", tournamentCoverLogoEncoded);

            if (tournamentCoverImageEncoded != null)
                mainObject.put("tournamentimage", tournamentCoverImageEncoded);

            if (tournamentLogoEncoded != null)
                mainObject.put("tournamentlogo", tournamentLogoEncoded);

            if (tournamentImageEncoded != null)
                mainObject.put("tournamentlogo", tournamentImageEncoded);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Converting JSONObject to String
        String jsonString = mainObject.toString();
        return jsonString;

    }

    private void setupHorizontalRecycler() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        horizontalRecycleView.setLayoutManager(layoutManager);

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontalRecycleView.setLayoutManager(horizontalLayoutManager);

        // Each call makes a new adapter over the shared name and avatar lists, so the strip always
        // shows their current contents.
        selectedAdapter = new AllOfficialSelectionAdapter(this.getApplicationContext(),playerNames, playerAvatars);
        horizontalRecycleView.setAdapter(selectedAdapter);
    }

    /**
     * Chooses the list adapter for the mode. Match mode passes matchDetails, the "MATCH_FLAG"
     * marker and the official count; tournament mode passes tournamentDetails. officials is still
     * empty here and is filled later in onSuccess.
     */
    private void setupRecyclerView() {
        Context context = getApplicationContext();
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Must run after the layout manager is set, and only once per list view.
        create_new_official.attachToRecyclerView(recyclerView);

        // Checks intent, extras and "called_from" in that order, so a missing piece falls back to
        // tournament mode.
        if ((getIntent() != null) && (getIntent().getExtras() != null) && (getIntent().getExtras().getString("called_from") != null))
            if (getIntent().getExtras().getString("called_from").equals("AllVenueActivity")) {
                adapter = new OfficialFragmentAdapter(getActivity(), officials, matchDetails, playerIds, "MATCH_FLAG", officialNumForMatch);
            } else
                adapter = new OfficialFragmentAdapter(getActivity(), officials, playerIds, tournamentDetails);
        else
            adapter = new OfficialFragmentAdapter(getActivity(), officials, playerIds, tournamentDetails);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the selected lists and the strip before setupRecyclerView hands playerIds to the
     * adapter. It expects the intent to carry extras, because getExtras() is used here without a
     * null check.
     */
    private void loadIntentData() {
        if (getIntent() != null)

            if (getIntent().getExtras().getString("called_from") != null && getIntent().getExtras().getString("called_from") != null && getIntent().getExtras().getString("called_from").equals("AllVenueActivity")) {

                // Emptied first so that loadSelectedLists starts from empty name and avatar lists.
                if (playerNames != null)
                    playerNames.clear();
                if (playerAvatars != null)
                    playerAvatars.clear();


                // With or without matchDetails, the strip is shown and filled the same way;
                // loadSelectedLists itself chooses between the match and tournament sources.
                if (matchDetails != null) {

                    horizontalRecycleView.setVisibility(View.VISIBLE);

                    loadSelectedLists();
                    setupHorizontalRecycler();
                } else {
                    horizontalRecycleView.setVisibility(View.VISIBLE);

                    loadSelectedLists();

                    setupHorizontalRecycler();
                }
            } else {
                // Read here rather than in onCreate, and before setupRecyclerView runs, so the
                // tournament adapter receives it.
                tournamentDetails = (TournamentDetailResponse.TournamentDetail) getIntent().getSerializableExtra("tournamentDetails");


                // The strip is shown and the lists filled only when the tournament already has
                // officials; the strip adapter is built either way.
                if (tournamentDetails != null && tournamentDetails.getOfficials() != null) {
                    horizontalRecycleView.setVisibility(View.VISIBLE);

                    loadSelectedLists();
                }
                setupHorizontalRecycler();
            }
    }




    /**
     * Dispatches on the request tag and casts the response to the model type of that request.
     */
    @Override
    public void onSuccess(String requestTag, Object response) {

        // A status of 1 clears the shared selection cache, returns RESULT_OK and shows the server
        // message; a status of 0 shows the message and keeps the screen open.
        if (requestTag.equalsIgnoreCase("update_match")) {
            MatchPromo updateResponse = (MatchPromo) response;
            if (updateResponse != null) {
                if (updateResponse.getStatus() == 1) {
                    cancelProgressDialog();

                    // Id, name and venue lists are cleared only when the id and name lists exist;
                    // team and official ids are cleared only when non-empty.
                    if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
                        SelectionCache.getId().clear();
                        SelectionCache.getName().clear();
                        SelectionCache.getVenueId().clear();
                        SelectionCache.getVenueName().clear();

                    }
                    if (SelectionCache.getTeamId().size() != 0)
                        SelectionCache.getTeamId().clear();

                    if (SelectionCache.getOfficialId().size() != 0)
                        SelectionCache.getOfficialId().clear();

                    finishWithResult();

                    showShortToast(updateResponse.getMessage());
                } else if (updateResponse.getStatus() == 0) {

                    showShortToast(updateResponse.getMessage());

                    cancelProgressDialog();
                }
            }
        }
        // Here the status is compared as the text "1" or "0", unlike the numeric status of
        // update_match.
        if (requestTag.equalsIgnoreCase("get_all_officials")) {

            OfficialResponse officialResponse = (OfficialResponse) response;

            if (officialResponse != null && officialResponse.getStatus().equalsIgnoreCase("1")) {
                // The new size is read before anything is cleared, so it counts only the incoming
                // page.
                int size = officialResponse.getOfficials().getData().size();
                cancelProgressDialog();
                // Clearing first stops a repeated load from doubling the entries, and the adapter
                // sees the same list object refilled.
                if (officials.size() != 0)
                    officials.clear();
                for (int i = 0; i < size; i++) {
                    officials.add(officialResponse.getOfficials().getData().get(i));
                }

                adapter.notifyDataSetChanged();
            } else if (officialResponse != null && officialResponse.getStatus().equalsIgnoreCase("0")) {
                cancelProgressDialog();
                showShortToast(officialResponse.getMessage());
            }
        }
        // On status 1 it posts an UploadPlaceholder event, returns the tournament id under
        // "OFFICIAL_TAG" with result code 7, and closes the screen.
        if (requestTag.equals("add_official")) {
            OfficialInfo officialInfo = (OfficialInfo) response;
            if (officialInfo != null) {
                if (officialInfo.getStatus() == 1) {
                    cancelProgressDialog();
                    showShortToast(officialInfo.getMessage());
                    EventBusHelper.post(new UploadPlaceholder());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("OFFICIAL_TAG", tournamentDetails.getId());
                    getActivity().setResult(7, returnIntent);

                    getActivity().finish();
                }
                // A separate check, not an else; after status 1 the activity is already finishing.
                if (officialInfo.getStatus() == 0) {
                    cancelProgressDialog();
                    showShortToast(officialInfo.getMessage());
                }
            }
        }

        // A status of "1" clears the cache and finishes; a status of "0" shows the server message.
        // The progress dialog is dismissed after either branch.
        if (requestTag.equalsIgnoreCase("post_create_match")) {
            MatchResponse createResponse = (MatchResponse) response;

            if (createResponse != null) {
                if (createResponse.getStatus().equals("1")) {
                    Toast.makeText(getContext(), "Match Create Successfully", Toast.LENGTH_SHORT).show();

                    if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
                        SelectionCache.getId().clear();
                        SelectionCache.getName().clear();
                        SelectionCache.getVenueId().clear();
                        SelectionCache.getVenueName().clear();

                    }
                    if (SelectionCache.getTeamId().size() != 0)
                        SelectionCache.getTeamId().clear();

                    if (SelectionCache.getOfficialId().size() != 0)
                        SelectionCache.getOfficialId().clear();

                    finishWithResult();

                } else if (createResponse.getStatus().equals("0")) {
                    Toast.makeText(getContext(), createResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            cancelProgressDialog();
        }

    }

    /**
     * Turns each Volley error class into a toast for each tag. TimeoutError and NoConnectionError
     * come first, because NoConnectionError extends NetworkError and would otherwise show "Network
     * Error".
     */
    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {
        // Shows short toasts through the activity context.
        if (requestTag.equalsIgnoreCase("update_match")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            }

        }
        // Shows long toasts through the application context; the final else also covers any other
        // VolleyError type.
        if (requestTag.equalsIgnoreCase("get_all_officials")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            }

        }
        if (requestTag.equalsIgnoreCase("add_official")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();

            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();

            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();

            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();

            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog();
            }

        }

        // The dialog is cancelled after the chain, so it closes for every error type under this
        // tag.
        if (requestTag.equalsIgnoreCase("post_create_match")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }
            cancelProgressDialog();
        }
    }




    /**
     * Matches case-insensitively on a lower-cased, trimmed name, skips officials with a null name,
     * and leaves officials unchanged. For example, the query "Ab" becomes "ab" and matches a name
     * "CRAB". The query itself is trimmed by setupSearch, not here.
     */
    void filterOfficials(String s) {
        List<OfficialResponse.OfficialPage.Official> temp = new ArrayList();
        for (int i = 0; i < officials.size(); i++) {
            if (officials.get(i).getName() != null)
                if (officials.get(i).getName().toLowerCase().trim().contains(s.toLowerCase())) {
                    //if name contains text, add to arraylist
                    temp.add(officials.get(i));
                }
        }
        //update recyclerview
        updateAdapter(temp);
    }

    /**
     * Sets the label and canUpdate. An owner of an updated match gets an enabled "Update" with
     * canUpdate true. A match that is not updated gets a greyed, disabled "Update". A null match,
     * or an updated match the user does not own, gets "Create". Tournament mode always shows
     * "Done".
     */
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Official");

        if (getIntent() != null && getIntent().getExtras() != null && (getIntent().getExtras().getString("called_from") != null)) {
            if (getIntent().getExtras().getString("called_from").equals("AllVenueActivity")) {

                if (matchDetails != null && matchDetails.getOwner() && matchDetails.getUpdated()) {
                    toolbar_action.setText("Update");
                    // The only place canUpdate becomes true; every other case keeps it false, so
                    // saving goes to createMatch.
                    canUpdate = true;
                } else if (matchDetails != null && matchDetails.getOwner() && !matchDetails.getUpdated()) {

                    toolbar_action.setText("Update");
                    canUpdate = false;

                    toolbar_action.setTextColor(Color.parseColor("#eeeeee"));

                    toolbar_action.setEnabled(false);
                } else if (matchDetails != null && !matchDetails.getUpdated()) {

                    toolbar_action.setText("Update");
                    canUpdate = false;

                    toolbar_action.setTextColor(Color.parseColor("#eeeeee"));
                    toolbar_action.setEnabled(false);
                } else
                    toolbar_action.setText("Create");

            } else
                toolbar_action.setText("Done");

        } else
            toolbar_action.setText("Done");

        toolbar.setBackgroundColor(0xFFFFFFFF);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Rebuilds the three parallel lists from the match officials when matchDetails exists,
     * otherwise from the tournament officials. When both are null, the lists are just left empty.
     * The add calls expect the lists created in onCreate.
     */
    public void loadSelectedLists() {
        if (matchDetails != null) {

            if (playerIds != null)
                playerIds.clear();
            if (playerNames != null)
                playerNames.clear();
            if (playerAvatars != null)
                playerAvatars.clear();

            if (matchDetails != null)
                for (int i = 0; i < matchDetails.getOfficials().size(); i++) {
                    playerIds.add(matchDetails.getOfficials().get(i).getId());
                    playerNames.add(matchDetails.getOfficials().get(i).getName());
                    playerAvatars.add(matchDetails.getOfficials().get(i).getAvatar());
                }
        } else {

            if (playerIds != null)
                playerIds.clear();
            if (playerNames != null)
                playerNames.clear();
            if (playerAvatars != null)
                playerAvatars.clear();

            if (tournamentDetails != null)
                for (int i = 0; i < tournamentDetails.getOfficials().size(); i++) {
                    playerIds.add(tournamentDetails.getOfficials().get(i).getId());
                    playerNames.add(tournamentDetails.getOfficials().get(i).getName());
                    playerAvatars.add(tournamentDetails.getOfficials().get(i).getAvatar());
                }
        }

    }

    /**
     * Posts the JSON body to the match endpoint with authorized headers; the result comes back
     * under "post_create_match".
     */
    public void createMatch(String json) {
        String url = SingleMatchUrls.match();

        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();

        ServerRequest createReq = new ServerRequest(getContext(),
                Request.Method.POST,
                url,
                "post_create_match",
                this,
                headers,
                json);
    }

    /**
     * Posts the tournament official ids; the result comes back under "add_official" and finishes
     * the screen on success.
     */
    public void addOfficial(String json) {
        String url = OfficialUrls.officialList();
        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();
        ServerRequest addOfficialReq = new ServerRequest(getContext(),
                Request.Method.POST,
                url,
                "add_official",
                this,
                headers,
                json);
    }

    /**
     * Posts to the tournament update-match endpoint; the result comes back under "update_match".
     */
    public void updateMatch(String json) {

        String url = TournamentUrls.updateMatch();

        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();

        ServerRequest createReq = new ServerRequest(getActivity(),
                Request.Method.POST,
                url,
                "update_match",
                this,
                headers,
                json);

    }

    /**
     * Produces {"tournament_id": id, "official_id": [ids]} from the current adapter's selection.
     * tournamentDetails must be non-null, which holds in tournament mode when the extra was given.
     */
    public String buildOfficialJson() {
        //Creating a main object
        JSONObject mainObject = new JSONObject();

        try {
            mainObject.put("tournament_id", tournamentDetails.getId());
            // new JSONArray(Collection) copies the selected ids in adapter order.
            mainObject.put("official_id", new JSONArray(adapter.getSelectedIds()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Converting JSONObject to String
        String jsonString = mainObject.toString();
        return jsonString;

    }

    /**
     * Only onTextChanged does work. Text made only of spaces trims to empty, so neither branch
     * runs and the list stays as it was.
     */
    public void setupSearch() {

        officialSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim makes " ab " search for "ab".
                if (!TextUtils.isEmpty(s)) {
                    String q = s.toString().trim();
                    if (q.length() > 0) {
                        filterOfficials(q);
                    }
                }

                // an emptied search field shows the full list again
                if (TextUtils.isEmpty(s)) {
                    updateAdapter(officials);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a fresh adapter over the given items with the same playerIds, using the same mode
     * rule as setupRecyclerView; the constant-first equals gives false when "called_from" is
     * missing.
     */
    public void updateAdapter(List<OfficialResponse.OfficialPage.Official> items) {

        if (getIntent() != null && getIntent().getExtras() != null && "AllVenueActivity".equals(getIntent().getExtras().getString("called_from")))
            adapter = new OfficialFragmentAdapter(getActivity(), items, matchDetails, playerIds, "MATCH_FLAG", officialNumForMatch);
        else
            adapter = new OfficialFragmentAdapter(getActivity(), items, playerIds, tournamentDetails);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * In match mode at least one official must be selected. In every mode, choosing more than
     * tournamentDetails' official limit shows a dialog and returns false. For example, with a
     * limit of 3 and 4 selected, the message reads "...Greater than 3..." and false is returned.
     */
    public boolean validateSelection() {
        if (getIntent().getExtras().getString("called_from") != null && getIntent().getExtras().getString("called_from").equals("AllVenueActivity")) {
            if (adapter != null && adapter.getSelectedIds() != null)
                if (adapter.getSelectedIds().size() == 0) {
                    Toast.makeText(getContext(), "Please Select At least One Official. ", Toast.LENGTH_LONG).show();
                    return (false);
                }
        }

        if (adapter != null)
            if (adapter.getSelectedIds().size() > tournamentDetails.getNoOfOfficials()) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setMessage("Number Of Officials Can't be Greater than " + tournamentDetails.getNoOfOfficials().toString() + " for this tournament.");
                // The dialog cannot be dismissed by back or outside touch; only OK closes it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
                return (false);

            } else
                return (true);
        else
            return (true);

    }


    /**
     * Called when a request starts; shows a progress dialog with a message per tag, which
     * onSuccess and onError later dismiss.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_all_officials")) {


            showProgressDialogWithMessage("Loading..");


        }
        if (tag.equalsIgnoreCase("add_official")) {


            showProgressDialogWithMessage("Adding Official..");


        }
        if (tag.equalsIgnoreCase("post_create_match")) {


            showProgressDialogWithMessage("Creating a match..");


        }
        if (tag.equalsIgnoreCase("update_match")) {


            showProgressDialogWithMessage("Updating match..");


        }
    }

    /**
     * Starts SearchUserActivity without waiting for a result.
     */
    @OnClick(R.id.create_new_official)
    public void addOfficialPressed() {
        startActivity(new Intent(this, SearchUserActivity.class));
    }

    /**
     * Match mode skips validateSelection and sends buildMatchJson either to updateMatch or
     * createMatch, depending on canUpdate. Tournament mode validates first and posts only when
     * validation passes.
     */
    @OnClick(R.id.toolbar_action)
    public void officialSaveButtonPressed() {
        if (getIntent().getExtras().getString("called_from") != null && getIntent().getExtras().getString("called_from").equals("AllVenueActivity")) {
            if (canUpdate) {
                updateMatch(buildMatchJson());

            } else
                createMatch(buildMatchJson());
        } else
            if (validateSelection()) {
                addOfficial(buildOfficialJson());
            }
    }

    /**
     * Setup order matters: extras and images are read first, then the toolbar (needs
     * matchDetails), the intent data (fills playerIds and the strip), the list adapter (needs
     * playerIds and tournamentDetails), search, and the officials request last, so its reply finds
     * an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_tournament);
        ButterKnife.bind(this);

        // Fields start null, so the lists are created before any setup method or event handler
        // adds to them.
        if (officials == null)
            officials = new ArrayList<>();

        if (playerIds == null)
            playerIds = new ArrayList<>();

        if (playerNames == null)
            playerNames = new ArrayList<>();

        if (playerAvatars == null)
            playerAvatars = new ArrayList<>();

        if (pendingItems == null)
            pendingItems = new ArrayList<>();

        if (matchOfficials == null)
            matchOfficials = new ArrayList<>();

        toolbar_action.setTypeface(AppUtils.getRegularTypeface(getContext()));
        toolbarTitle.setTypeface(AppUtils.getRegularTypeface(getContext()));

        if ((getIntent() != null) && (getIntent().getExtras() != null) && (getIntent().getExtras().getString("called_from") != null)) {
            if (getIntent().getExtras().getString("called_from").equals("AllVenueActivity")) {

                // String.valueOf turns a missing extra into the text "null", so these string
                // fields are never null in match mode.
                this.matchName = String.valueOf(getIntent().getExtras().get("match_name"));

                // Each of these extras must hold decimal integer text; a missing one becomes
                // "null", and parseInt throws NumberFormatException, which ends onCreate.
                this.officialNumForMatch = Integer.parseInt(String.valueOf(getIntent().getExtras().get("official_num1_forMatch")));

                // getInt gives 0 when the key is missing.
                this.venueIdForMatch = getIntent().getExtras().getInt("venueId");

                this.playersCountForMatch = Integer.parseInt(String.valueOf(getIntent().getExtras().get("players_count_forMatch")));

                this.typeForMatch = Integer.parseInt(String.valueOf(getIntent().getExtras().get("type_forMatch")));

                this.oversForMatch = String.valueOf(getIntent().getExtras().get("overs_forMatch"));

                this.oversLimitForMatch = String.valueOf(getIntent().getExtras().get("over_limit_forMatch"));

                this.daysInTestMatch = String.valueOf(getIntent().getExtras().get("days_in_test_match"));

                this.startDateForMatch = String.valueOf(getIntent().getExtras().get("startDate_forMatch"));

                this.team1ForMatch = Integer.parseInt(String.valueOf(getIntent().getExtras().get("team1_forMatch")));

                this.team2ForMatch = Integer.parseInt(String.valueOf(getIntent().getExtras().get("team2_forMatch")));

                // Absent or null means a new match, which setupToolbar labels "Create".
                matchDetails = (TournamentDetailResponse.TournamentDetail) getIntent().getExtras().getSerializable("matchOfficial");


                // The text "null" means no logo. The key itself must exist, since the result of
                // get is dereferenced with equals.
                if (!getIntent().getExtras().get("tournamentlogo_image_forMatch").equals("null")) {
                    tournamentLogoForMatch = getIntent().getExtras().getString("tournamentlogo_image_forMatch");


                    try {
                        // If compression fails, the original uncompressed file is used for the
                        // logo.
                        logoFile = new Compressor(this.getApplicationContext()).compressToFile(new File(tournamentLogoForMatch));
                    } catch (IOException e) {
                        e.printStackTrace();
                        logoFile = new File(tournamentLogoForMatch);
                    }

                    InputStream logostream = null;
                    try {
                        // The file is turned into a file URI and opened through the
                        // ContentResolver; if it is not found, the error is logged and the stream
                        // stays null.
                        logostream = this.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(logoFile))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    final Bitmap logobitmap = BitmapFactory.decodeStream(logostream);
                    // Closed right after decoding, before encoding, so the stream is not kept
                    // open.
                    FileUtils.closeQuietly(logostream);
                    tournamentLogoEncoded = ImageEncoder.encode(logobitmap);


                }

                if (!getIntent().getExtras().get("tournamentCoverlogo_image_forMatch").equals("null")) {
                    tournamentCoverLogoForMatch = getIntent().getExtras().getString("tournamentCoverlogo_image_forMatch");


                    try {
                        coverLogoFile = new Compressor(this.getApplicationContext()).compressToFile(new File(tournamentCoverLogoForMatch));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    InputStream coverlogostream = null;
                    try {
                        coverlogostream = this.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(coverLogoFile))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    final Bitmap coverlogobitmap = BitmapFactory.decodeStream(coverlogostream);
                    FileUtils.closeQuietly(coverlogostream);
                    tournamentCoverLogoEncoded = ImageEncoder.encode(coverlogobitmap);


                }

                // Unlike the logos, these extras are URIs, so FileUtils.fromUri first turns them
                // into a File before compression.
                if (!getIntent().getExtras().get("tournamentimage_forMatch").equals("null")) {
                    tournamentimageForMatch = getIntent().getExtras().getString("tournamentimage_forMatch");


                    try {
                        imageFile = FileUtils.fromUri(this.getApplicationContext(), Uri.parse(tournamentimageForMatch));
                        File file = new Compressor(this.getApplicationContext()).compressToFile(imageFile);
                        InputStream imagestream = null;
                        try {
                            imagestream = this.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        final Bitmap imagebitmap = BitmapFactory.decodeStream(imagestream);
                        FileUtils.closeQuietly(imagestream);
                        tournamentImageEncoded = ImageEncoder.encode(imagebitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Checked only inside the image branch, so a cover image is encoded only when
                    // an image was also given.
                    if (!getIntent().getExtras().get("tournamentimagecoverimage_forMatch").equals("null")) {
                        tournamentcoverimageForMatch = getIntent().getExtras().getString("tournamentimagecoverimage_forMatch");


                        try {
                            coverImageFile = FileUtils.fromUri(this.getApplicationContext(), Uri.parse(tournamentcoverimageForMatch));
                            File file = new Compressor(this.getApplicationContext()).compressToFile(coverImageFile);

                            InputStream coverimagestream = null;
                            try {
                                coverimagestream = this.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            final Bitmap coverimagebitmap = BitmapFactory.decodeStream(coverimagestream);
                            FileUtils.closeQuietly(coverimagestream);
                            tournamentCoverImageEncoded = ImageEncoder.encode(coverimagebitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }

                }


            }
        }

        // Runs after matchDetails is read, because the label and canUpdate depend on it.
        setupToolbar();

        loadIntentData();

        setupRecyclerView();

        setupSearch();
        // Last, so that onSuccess can call notifyDataSetChanged on the adapter built just above.
        loadOfficials();
        // Registers after both adapters exist, because a sticky TeamSelectionEvent delivered at
        // registration calls selectedAdapter.notifyDataSetChanged.
        EventBusHelper.registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; then the shared SelectionCache lists are emptied so that a
        // later screen starts with no stale picks.
        EventBusHelper.postStickyActivity(this);
        if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
            SelectionCache.getId().clear();
            SelectionCache.getName().clear();
            SelectionCache.getVenueId().clear();
            SelectionCache.getVenueName().clear();

        }
        if (SelectionCache.getTeamId().size() != 0)
            SelectionCache.getTeamId().clear();

        if (SelectionCache.getOfficialId().size() != 0)
            SelectionCache.getOfficialId().clear();
    }

    /**
     * Sticky and on the main thread, so a selection posted before this screen registered is still
     * delivered. "add" appends the name and avatar; "remove" drops the first equal entry from each
     * list. For example, names ["A","B"] with remove "A" become ["B"]. playerIds is not changed
     * here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamSelectionEvent event) {
        if (event != null) {
            // Both branches act the same whether or not matchDetails is present.
            if (playerNames != null)
                if (matchDetails != null) {
                    if (event.getAction().equalsIgnoreCase("add")) {

                        playerNames.add(event.getName());
                        playerAvatars.add(event.getAvatar());
                        horizontalRecycleView.setVisibility(View.VISIBLE);

                        selectedAdapter.notifyDataSetChanged();
                    }
                    if (event.getAction().equalsIgnoreCase("remove")) {

                        playerNames.remove(event.getName());
                        playerAvatars.remove(event.getAvatar());

                        horizontalRecycleView.setVisibility(View.VISIBLE);

                        selectedAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (event.getAction().equalsIgnoreCase("add")) {
                        playerNames.add(event.getName());
                        playerAvatars.add(event.getAvatar());
                        horizontalRecycleView.setVisibility(View.VISIBLE);

                        selectedAdapter.notifyDataSetChanged();
                    }
                    if (event.getAction().equalsIgnoreCase("remove")) {

                        playerNames.remove(event.getName());
                        playerAvatars.remove(event.getAvatar());
                        horizontalRecycleView.setVisibility(View.VISIBLE);

                        selectedAdapter.notifyDataSetChanged();
                    }

                }

        }


        // Removing the stored sticky event stops the same selection from being delivered again on
        // the next registration.
        TeamSelectionEvent stickyEvent = EventBus.getDefault().getStickyEvent(TeamSelectionEvent.class);

        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }




    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onStop() {
        super.onStop();
    }



}
