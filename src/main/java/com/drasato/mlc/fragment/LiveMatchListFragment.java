/*
 * Shows a paged list of ongoing matches and a separate paged list of search results, each in its
 * own RecyclerView. The live list comes from a tournament URL when a tournament id is set, or
 * otherwise from a general URL narrowed by one of four toggle filters. Requests are built here,
 * and their results come back through the ApiCallback methods, matched by the request-type string.
 * Those methods append items to the two adapters, move the loading footers and re-arm the flags
 * that the scroll listeners check before they ask for the next page. A sticky TossChangeEvent from
 * the event bus swaps the fragment container for a toss screen and stops the first automatic load.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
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
import com.drasato.mlc.R;
import com.drasato.mlc.activity.TournamentAtrributesDetailActivity;
import com.drasato.mlc.adapters.MatchListAdapter10;
import com.drasato.mlc.adapters.MatchListAdapter6;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TossChangeEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.InningStatus;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.MatchUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own ApiCallback, so every request made here reports back into onSuccess, onError and
 * onMessage with the tag it was sent under.
 */
public class LiveMatchListFragment extends BaseFragment implements ApiCallback {

    // Active filter: "0" none, "1" scorer, "2" umpire, "3" data, "4" player
    public static String currentMatchDetails = "0";
    /**
     * The query that the search scroll listener sends again for each further search page.
     */
    public String searchQuery;
    public boolean isDataLoaded = false;
    /**
     * Holds the live or filtered match list, filled through liveAdapter.
     */
    @BindView(R.id.inprogress_matches_rv)
    RecyclerView recyclerView;
    /**
     * Holds search results; onSuccess shows only one of the two lists at a time.
     */
    @BindView(R.id.searchteam_recycleview)
    RecyclerView searchmatch_recycleview;
    LinearLayoutManager liveLayoutManager;
    LinearLayoutManager searchLayoutManager;
    /**
     * Adapter over liveMatches; onSuccess appends each page to it with addItem and adds or removes
     * its loading footer.
     */
    MatchListAdapter10 liveAdapter;
    MatchListAdapter6 searchAdapter;
    /**
     * The most recent response to a "get_all_ongoing_matches" request; a null response is stored
     * too.
     */
    MatchesResponse matchListResponse;
    /**
     * The four filter toggles, each a layout with a label; the click handlers read the label's
     * text color to decide the state, where dark_Gray means not selected and anything else means
     * selected.
     */
    @BindView(R.id.iamdata)
    RelativeLayout iamdata;
    @BindView(R.id.iamdataText)
    AppCompatTextView iamdataText;
    @BindView(R.id.iamplayer)
    RelativeLayout iamplayer;
    @BindView(R.id.iamplayerText)
    AppCompatTextView iamplayerText;
    @BindView(R.id.iamscorer)
    RelativeLayout iamscorer;
    @BindView(R.id.iamscorerText)
    AppCompatTextView iamscorerText;
    @BindView(R.id.iamumpire)
    RelativeLayout iamumpire;
    @BindView(R.id.iamumpireText)
    AppCompatTextView iamumpireText;
    /**
     * List handed to liveAdapter when it is created; filter changes clear it before page 1 is
     * reloaded, so the new results do not follow the old ones.
     */
    List<MatchesResponse.Match> liveMatches = new ArrayList<>();
    List<MatchesResponse.Match> searchMatches = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView; when it is non-empty and the page is not 0,
     * loadMatches uses the tournament URL and hides the filter bar.
     */
    String tournamentId = null;
    /**
     * Page counter for search results; the search scroll listener pre-increments it, so the first
     * further request asks for page 2.
     */
    int searchPage = 1;
    /**
     * Page of the live list last requested; the scroll listener raises it, onError lowers it again
     * after a failed later page, and each filter change resets it to 1.
     */
    int currentPage = 1;
    /**
     * How near the end the list must be before the next page is requested: with 20 items and last
     * visible position 15, 20 <= 15 + 5 holds and a request is made.
     */
    int scrollThreshold = 5;

    /**
     * Hidden for tournament lists and shown otherwise, as set in loadMatches.
     */
    @BindView(R.id.match_filter_layout)
    public View match_filter_layout;
    @BindView(R.id.no_data_found)
    AppCompatTextView no_data_found;
    /**
     * Shared by both scroll listeners; despite the names, firstVisibleItem holds the last visible
     * adapter position and lastVisibleItem holds the item count.
     */
    int firstVisibleItem = 0;
    int lastVisibleItem = 0;
    private int currentInningNumber;
    private int currentInningId;
    private int matchId;
    private int battingTeamTestMatch;
    private int bowlingTeamTestMatch;
    /**
     * When no tournament is set, onCreateView loads page 1 only while this is true; the toss event
     * handler clears it.
     */
    private boolean loadDataOnResume = true;
    /**
     * Set when a further page is requested or announced; onSuccess reads it only on a null
     * response, to decide whether to remove a footer.
     */
    private boolean isLoading = false;
    /**
     * True while liveAdapter shows its loading footer, so onSuccess removes it before appending
     * and onError can tell that a paged request was in flight.
     */
    private boolean isLoadin2 = false;
    /**
     * Same as isLoadin2, but for searchAdapter.
     */
    private boolean isLoadin3 = false;
    /**
     * Armed by onSuccess when the server reports more pages and cleared by the scroll listener as
     * it requests one, so each page is requested once.
     */
    private boolean shouldLoadNextPage = false;
    private boolean searchshouldLoadNextPage = false;
    /**
     * Decides whether onMessage shows the blocking progress dialog: true for fresh loads after
     * filter changes, false for paged loads that show a footer instead.
     */
    private boolean check_for_loader = true;
    /**
     * Static, so each instance's arguments overwrite the value for every instance of this class.
     */
    private static boolean isCheck_calling_from;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;


    /**
     * Puts both values in the arguments Bundle so they survive recreation of the fragment;
     * onCreateView reads them back under the same keys.
     */
    public static LiveMatchListFragment newInstance(String tournamentId, Boolean isCheck_calling_from) {
        Bundle args = new Bundle();
        args.putString("tournament_id", tournamentId);
        args.putBoolean("isCheck_calling_from", isCheck_calling_from);
        LiveMatchListFragment fragment = new LiveMatchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String requestType, Object response) {
        if (requestType.equals("get_all_ongoing_matches")) {
            // Hidden before any status check, so the dialog also closes on an empty page, a failed
            // status or a null response.
            hideProgressDialog();
            matchListResponse = (MatchesResponse) response;
            if (matchListResponse != null) {
                // Status 1 means success; a null status skips both this block and the status-0
                // message below.
                if (matchListResponse.getStatus() != null && matchListResponse.getStatus().equals(1)) {
                    // An empty successful page switches to the no-data text and hides both lists.
                    if (matchListResponse.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        searchmatch_recycleview.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.GONE);

                        // The previous page's footer is removed before appending, so items land
                        // where the footer was and a new footer can be added after them.
                        if (isLoadin2) {
                            liveAdapter.removeLoadingFooter();
                            isLoadin2 = false;
                        }

                        if (matchListResponse.getData() != null && matchListResponse.getData().size() != 0) {
                            for (int i = 0; i < matchListResponse.getData().size(); i++) {
                                liveAdapter.addItem(matchListResponse.getData().get(i));
                            }
                        }

                        // More pages remain: the scroll listener is re-armed, and a footer goes at
                        // the end; check_for_loader is cleared so the next page's onMessage skips
                        // the progress dialog.
                        if (matchListResponse.isHasMore()) {
                            shouldLoadNextPage = true;
                            isLoading = true;
                            isLoadin2 = true;
                            check_for_loader = false;
                            liveAdapter.addLoadingFooter();
                        } else {
                            if (isLoadin2) {
                                liveAdapter.removeLoadingFooter();
                            }
                            shouldLoadNextPage = false;
                        }

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        searchmatch_recycleview.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);

                    }

                }
                // Status 0 shows the server's message; this is checked apart from the status-1
                // block.
                if (matchListResponse.getStatus() != null && matchListResponse.getStatus().equals(0)) {
                    showMessage(matchListResponse.getMessage());
                }
            } else {
                showErrorToast("Something went wrong...!");
                if (isLoading)
                    liveAdapter.removeLoadingFooter();
            }
        }

        // Search results fill searchAdapter and show searchmatch_recycleview in place of the live
        // list; this branch neither hides a progress dialog nor touches check_for_loader.
        if (requestType.equals("search_all_ongoing_matches")) {
            MatchesResponse searchMatchResponse = (MatchesResponse) response;
            if (searchMatchResponse != null) {
                if (searchMatchResponse.getStatus().equals(1)) {
                    if (searchMatchResponse.getData().size() > 0) {
                        recyclerView.setVisibility(View.GONE);
                        searchmatch_recycleview.setVisibility(View.VISIBLE);
                        no_data_found.setVisibility(View.GONE);
                        // Same footer order as the live branch: old footer out, items appended,
                        // new footer added only if hasMore.
                        if (isLoadin3) {
                            isLoadin3 = false;
                            searchAdapter.removeLoadingFooter();
                        }

                        if (searchMatchResponse.getData() != null && searchMatchResponse.getData().size() != 0) {
                            for (int i = 0; i < searchMatchResponse.getData().size(); i++) {
                                searchAdapter.addItem(searchMatchResponse.getData().get(i));
                            }
                        }

                        // Re-arms the search scroll listener for the next searchPage.
                        if (searchMatchResponse.isHasMore()) {
                            searchshouldLoadNextPage = true;
                            isLoading = true;
                            isLoadin3 = true;
                            searchAdapter.addLoadingFooter();
                        } else {
                            if (isLoadin3) {
                                searchAdapter.removeLoadingFooter();
                            }
                            searchshouldLoadNextPage = false;
                        }
                    } else {
                        no_data_found.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        searchmatch_recycleview.setVisibility(View.GONE);

                    }
                }
                if (searchMatchResponse.getStatus().equals(0)) {
                    showMessage(searchMatchResponse.getMessage());
                }
            } else {
                showErrorToast("Something went wrong...!");
                if (isLoading)
                    searchAdapter.removeLoadingFooter();
            }
        }

        // A successful inning status is stored in the fields and opens the striker selection
        // dialog; teamId is passed as 0, and the batting and bowling team ids go in the two
        // player-id slots of showPlayerDialog.
        if (requestType.equals("follow_on")) {
            InningStatus inningStatus = (InningStatus) response;
            if (inningStatus != null && inningStatus.getStatus() == 1) {

                matchId = inningStatus.getMatchId();
                currentInningId = inningStatus.getCurrentInningId();
                currentInningNumber = inningStatus.getCurrentInningNumber();
                battingTeamTestMatch = inningStatus.getBattingTeamId();
                bowlingTeamTestMatch = inningStatus.getBowlingTeamId();
                showPlayerDialog("Select Striker", matchId, 0,
                        currentInningId, currentInningNumber, battingTeamTestMatch, bowlingTeamTestMatch, false);
            }
        }
    }

    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        } else {
            if (requestType.equals("get_all_ongoing_matches")) {
                // NoConnectionError extends Volley's NetworkError, so it is tested first and
                // reported as "Timeout Error" rather than "Network Error"; other error types get
                // no toast.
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
                hideProgressDialog();
                // A failed later page drops its footer and re-arms paging for the same page.
                if (isLoadin2 && !check_for_loader && !shouldLoadNextPage) {
                    isLoadin2 = false;
                    liveAdapter.removeLoadingFooter();
                    // Example: page 3 fails after the scroll listener raised currentPage from 2 to
                    // 3; it drops back to 2 and the flag is re-armed, so the next qualifying
                    // scroll asks for page 3 again.
                    currentPage--;
                    shouldLoadNextPage = true;
                }
            } else if (requestType.equals("search_all_ongoing_matches")) {
                // Search failures only toast; searchPage, the search footer and
                // searchshouldLoadNextPage are left as they were.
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
            }
        }
    }

    @Override
    public void onMessage(String requestType) {
        if ("get_all_ongoing_matches".equals(requestType)) {
            if (check_for_loader) {
                showProgressDialog();
            }
        }
    }

    /**
     * Picks the URL from the tournament id and the active filter, then sends a GET with authorized
     * headers; the response arrives in onSuccess under "get_all_ongoing_matches".
     */
    public void loadMatches(int page) {
        String url;
        // Example: tournamentId "12" with page 2 uses the tournament URL and hides the filters;
        // with page 0 or a null id the filter chain runs, so filter "2" gives the umpire URL and
        // "0" the general URL.
        if (tournamentId != null && page != 0 && !tournamentId.isEmpty()) {
            url = MatchUrls.getTournamentOngoingMatchesUrl(tournamentId, page);
            match_filter_layout.setVisibility(View.GONE);
        } else {
            match_filter_layout.setVisibility(View.VISIBLE);

            if (currentMatchDetails.equalsIgnoreCase("1")) {
                url = MatchUrls.getScorerOngoingMatchesUrl(page);
            } else if (currentMatchDetails.equalsIgnoreCase("2")) {
                url = MatchUrls.getUmpireOngoingMatchesUrl(page);
            } else if (currentMatchDetails.equalsIgnoreCase("4")) {
                url = MatchUrls.getPlayerOngoingMatchesUrl(page);
            } else if (currentMatchDetails.equalsIgnoreCase("3")) {
                url = MatchUrls.getDateOngoingMatchesUrl(page);
            } else if (tournamentId != null && !tournamentId.isEmpty() && page != 0) {
                url = MatchUrls.getTournamentOngoingMatchesUrl(tournamentId, page);
            } else {
                url = MatchUrls.getOngoingMatchesUrl(page);
            }
        }
        // Filter reloads and paged loads share this one tag, so onSuccess appends both to the same
        // adapter; callers clear liveMatches first when starting over.
        new ServerRequest(getContext(), Request.Method.GET, url, "get_all_ongoing_matches", this, HttpHeaders.getAuthorizedHeaders());

    }

    /**
     * Toggles the data filter ("3"): the list is emptied and page 1 reloads either way, with the
     * progress dialog allowed.
     */
    @OnClick(R.id.iamdata)
    public void iamdata() {
        if (getContext() == null)
            return;
        check_for_loader = true;
        if (liveMatches != null && liveMatches.size() > 0) {
            liveMatches.clear();
            liveAdapter.notifyDataSetChanged();

        }
        currentMatchDetails = "3";
        // The label color taken before any repainting shows the prior state: gray means it was
        // off, so this toggle is painted selected and the others gray; otherwise every toggle goes
        // gray and the filter falls back to "0".
        if (iamdataText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button_selected);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentPage = 1;
            loadMatches(currentPage);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentMatchDetails = "0";
            currentPage = 1;
            loadMatches(currentPage);
        }

    }

    /**
     * Toggles the player filter ("4") in the same way as iamdata: if the label was gray it becomes
     * the only selected toggle, otherwise all are cleared and the filter returns to "0".
     */
    @OnClick(R.id.iamplayer)
    public void iamplayer() {
        if (getContext() == null)
            return;
        check_for_loader = true;
        if (liveMatches != null && liveMatches.size() > 0) {
            liveMatches.clear();
            liveAdapter.notifyDataSetChanged();

        }
        currentMatchDetails = "4";
        if (iamplayerText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button_selected);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            currentPage = 1;
            loadMatches(currentPage);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentMatchDetails = "0";
            currentPage = 1;

            loadMatches(currentPage);
        }
    }

    /**
     * Toggles the scorer filter ("1"); pressing it again while selected clears all toggles and
     * reloads page 1 unfiltered.
     */
    @OnClick(R.id.iamscorer)
    public void iamscorer() {
        if (getContext() == null)
            return;
        check_for_loader = true;
        if (liveMatches != null && liveMatches.size() > 0) {
            liveMatches.clear();
            liveAdapter.notifyDataSetChanged();

        }
        currentMatchDetails = "1";
        if (iamscorerText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button_selected);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentPage = 1;
            loadMatches(currentPage);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentMatchDetails = "0";
            currentPage = 1;
            loadMatches(currentPage);
        }

    }

    /**
     * Toggles the umpire filter ("2") with the same select-or-clear rule and page-1 reload as the
     * other toggles.
     */
    @OnClick(R.id.iamumpire)
    public void iamumpire() {
        if (getContext() == null)
            return;
        check_for_loader = true;
        if (liveMatches != null && liveMatches.size() > 0) {
            liveMatches.clear();
            liveAdapter.notifyDataSetChanged();

        }
        currentMatchDetails = "2";
        if (iamumpireText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button_selected);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentPage = 1;
            loadMatches(currentPage);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentMatchDetails = "0";
            currentPage = 1;
            loadMatches(currentPage);
        }

    }

    /**
     * Returns to the unfiltered list at page 1; the toggles are repainted only when a filter "1"
     * to "4" was active, and both branches clear the list and reload.
     */
    public void resetFilters() {
        if (getContext() == null)
            return;
        check_for_loader = true;
        if (currentMatchDetails.equals("1") || currentMatchDetails.equals("2") ||
                currentMatchDetails.equals("3") || currentMatchDetails.equals("4")) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            currentMatchDetails = "0";
            currentPage = 1;
            if (liveMatches != null && liveMatches.size() > 0) {
                liveMatches.clear();
                liveAdapter.notifyDataSetChanged();
            }
            loadMatches(currentPage);
        } else {
            currentMatchDetails = "0";
            currentPage = 1;
            if (liveMatches != null && liveMatches.size() > 0) {
                liveMatches.clear();
                liveAdapter.notifyDataSetChanged();
            }
            loadMatches(currentPage);
        }
    }

    /**
     * Requests one page of matches whose name matches the query; results are appended in onSuccess
     * under "search_all_ongoing_matches".
     */
    public void searchMatches(String query, int page) {
        String url = MatchUrls.getOngoingMatchesByNameUrl(query, page);
        new ServerRequest(getContext(), Request.Method.GET, url, "search_all_ongoing_matches", this, HttpHeaders.getAuthorizedHeaders());

    }

    /**
     * Builds the player-picker dialog and shows it through the activity's fragment manager, so the
     * context must be an AppCompatActivity or the cast throws.
     */
    public void showPlayerDialog(String title, int matchID, int teamId, int currentInningId, int currentInningNumber
            , int currentStrikerPlayerId, int currentNonStrikerPlayerId, boolean ball_bowled) {
        if (getContext() == null)
            return;

        DialogFragment playerDialog = DialogWithRecyclerViewFragment.newInstance(title, teamId, matchID,
                currentInningId, currentInningNumber,
                currentStrikerPlayerId,
                currentNonStrikerPlayerId, false);
        playerDialog.show((((AppCompatActivity) (getContext())).getSupportFragmentManager()), "player");
        playerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }


    /**
     * Switches to the live list once; later calls do nothing because isFirstLoad stays false.
     */
    public void showLiveList() {
        if (isFirstLoad == true) {
            recyclerView.setVisibility(View.VISIBLE);
            searchmatch_recycleview.setVisibility(View.GONE);
            no_data_found.setVisibility(View.GONE);
            isFirstLoad = false;
        }


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_in_progress_yet_to_start_matches, container, false);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);

        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        EventBusHelper.register(this);
        liveLayoutManager = new LinearLayoutManager(getActivity());
        searchLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(liveLayoutManager);
        searchmatch_recycleview.setLayoutManager(searchLayoutManager);
        // Arguments are read before the first loadMatches call below, which needs tournamentId to
        // pick the URL.
        if (getArguments() != null) {
            tournamentId = getArguments().getString("tournament_id");
            isCheck_calling_from = getArguments().getBoolean("isCheck_calling_from");

        }

        // Each adapter is built only with an attached activity and is given its backing list and
        // this fragment.
        if (getActivity() != null) {
            liveAdapter = new MatchListAdapter10(getActivity(), liveMatches, this);
            recyclerView.setAdapter(liveAdapter);
        }

        if (getActivity() != null) {
            searchAdapter = new MatchListAdapter6(getActivity(), searchMatches, this);
            searchmatch_recycleview.setAdapter(searchAdapter);
        }

        // This is liveLayoutManager, captured once for the listener.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager != null) {
                    // Example: with 20 items and last visible position 15, the test below is 20 <=
                    // 20 and the next page is requested.
                    lastVisibleItem = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                // Request the next page once the list is scrolled near its end
                if (lastVisibleItem <= (firstVisibleItem + scrollThreshold) && shouldLoadNextPage) {
                    // Paged loads keep the progress dialog hidden, and onError uses this value to
                    // spot a failed later page.
                    check_for_loader = false;
                    currentPage++;
                    loadMatches(currentPage);
                    // Cleared straight away so that repeated scroll-state changes cannot request
                    // the same page twice; onSuccess sets it again when hasMore is true, and
                    // onError when this page failed.
                    shouldLoadNextPage = false;
                    isLoading = true;
                }

            }


        });


        // Paging for search results, sharing firstVisibleItem and lastVisibleItem with the live
        // listener but using its own page counter and flag.
        final LinearLayoutManager layoutManager1 = (LinearLayoutManager) searchmatch_recycleview.getLayoutManager();
        searchmatch_recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager1 != null) {
                    lastVisibleItem = layoutManager1.getItemCount();
                    firstVisibleItem = layoutManager1.findLastVisibleItemPosition();
                }
                if (lastVisibleItem <= (firstVisibleItem + scrollThreshold) && searchshouldLoadNextPage) {
                    // Pre-increment: with searchPage at 1, page 2 is requested and searchPage is
                    // left at 2.
                    int nextPage = ++searchPage;
                    searchMatches(searchQuery, nextPage);
                    // Cleared so repeated scroll-state changes cannot send the same search page
                    // twice; onSuccess re-arms it only when hasMore is true.
                    searchshouldLoadNextPage = false;
                    isLoading = true;
                }

            }


        });

        // A tournament list always loads at once; otherwise the load is skipped if the toss event
        // handler has already cleared loadDataOnResume.
        if (tournamentId != null)
            loadMatches(currentPage);
        else if (loadDataOnResume)
            loadMatches(currentPage);

        return rootView;


    }

    /**
     * Read and cleared by showLiveList.
     */
    boolean isFirstLoad = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sticky, so a toss event posted before registration is still delivered; it runs on the main
     * thread because it starts a fragment transaction.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendDataForChangeTossEvent(TossChangeEvent tossEvent) {
        // Acts only while the tournament detail activity reports itself active; otherwise the
        // sticky event is left in place.
        if (tossEvent != null && TournamentAtrributesDetailActivity.Companion.isActive()) {

            // Stops onCreateView from loading the list when no tournament id is set.
            loadDataOnResume = false;
            TossFragment fragment = TossFragment.newInstance(tossEvent.getFirstTeamImage(), tossEvent.getSecondTeamImage(),
                    tossEvent.getFirstTeamName(), tossEvent.getSecondTeamName(), tossEvent.getFirstTeamId(),
                    tossEvent.getSecondTeamId(), tossEvent.getMatchId());
            // requireNonNull throws if the fragment is detached when the event arrives.
            FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss avoids the exception a plain commit throws after the host
            // has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
            // The sticky event is removed after handling so that a later registration does not
            // open the toss screen again.
            TossChangeEvent tossChangeEvent = EventBus.getDefault().getStickyEvent(TossChangeEvent.class);
            if (tossChangeEvent != null) {
                EventBus.getDefault().removeStickyEvent(tossChangeEvent);
            }
        }
    }
}
