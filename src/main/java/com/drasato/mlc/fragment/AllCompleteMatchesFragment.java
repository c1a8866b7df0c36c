/*
 * Shows a server-paged list of completed matches in a RecyclerView, with five toggle filter
 * buttons, a separate paged name-search list, and hand-offs to a striker-selection dialog and a
 * toss screen. Each request goes through ServerRequest with a string tag, and onSuccess, onError
 * and onMessage dispatch on that tag: the main list uses "get_all_complete_matches" and the search
 * list uses "search_all_complete_matches". Scroll listeners drive paging by fetching the next page
 * once the last visible row is within pageThreshold rows of the end. That fetch is guarded by
 * shouldLoadNextPage or searchshouldLoadNextPage, which a response reporting more data or a failed
 * later page re-arms. A footer row marks a pending page, tracked by isLoadin2 and isLoadin3, and
 * check_for_loader decides whether a load shows the blocking progress dialog. The static
 * filterType is read by fetchMatches and written by every filter button, by refreshMatches and by
 * onCreateView.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.CompleteMatchListAdapter;
import com.drasato.mlc.adapters.SearchMatchListAdapter;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.match.model.InningStatus;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TossChangeEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCompleteMatchesFragment extends BaseFragment implements ApiCallback {
    /**
     * This is static and shared by every instance; each new view starts it at "0" to match its
     * unselected buttons.
     * fetchMatches maps "1" to "5" to their own URLs, and any other value uses the default
     * abandoned URL with 0.
     */
    public static String filterType = "0";
    /**
     * Team ids from the last successful follow_on response, passed on to the striker dialog.
     */
    private int battingTeamTestMatch;
    private int bowlingTeamTestMatch;
    @BindView(R.id.completeRecycleview)
    RecyclerView completeRecycleview;
    /**
     * Inning id and number from the same follow_on response.
     */
    private int currentInningId;
    private int currentInningNumber;
    /**
     * The search scroll listener passes this query to searchCompleteMatches for later pages, so it
     * must hold the current query for paging to keep using it.
     */
    public String searchQuery;
    LinearLayoutManager layoutManager, searchLayoutManager;
    CompleteMatchListAdapter adapter;
    SearchMatchListAdapter searchAdapter;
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
     * Last main-list response; the search branch of onSuccess uses its own local variable instead.
     */
    MatchesResponse matchResponse;
    /**
     * Backing list handed to CompleteMatchListAdapter; each filter button and refreshMatches clear
     * it and notify the adapter before a page-1 reload, and each new view gets a fresh list.
     */
    List<MatchesResponse.Match> matches;
    private int matchId;



    @BindView(R.id.no_data_found)
    AppCompatTextView no_data_found;
    /**
     * Backing list for SearchMatchListAdapter; nothing in this class clears it, so results from
     * successive search calls accumulate.
     */
    List<MatchesResponse.Match> searchMatches = new ArrayList<>();

    @BindView(R.id.searchcomplete_recycleview)
    RecyclerView searchcomplete_recycleview;
    @BindView(R.id.showabondentandcomplete)
    RelativeLayout showabondentandcomplete;
    @BindView(R.id.showaandc)
    AppCompatTextView showaandc;
    /**
     * When non-null, onCreateView fetches the first page regardless of loadDataOnResume.
     */
    String startQuery = null;
    /**
     * Current 1-based pages of the search and main lists; scroll listeners increment them before
     * fetching and onError decrements them when that later fetch fails.
     */
    int searchPage = 1;
    int page = 1;
    /**
     * Prefetch distance: with 20 rows and row 15 last visible, 20 <= 15 + 5 holds and the next
     * page is requested; with row 14 last visible, 20 <= 19 fails and nothing is fetched.
     */
    int pageThreshold = 5;
    /**
     * Shared by both scroll listeners; each listener overwrites both values before reading them.
     */
    int lastVisibleItem = 0;
    int totalItemCount = 0;
    /**
     * Cleared by the sticky toss event so that onCreateView skips its initial fetch while the toss
     * screen takes over.
     */
    private boolean loadDataOnResume = true;
    /**
     * Set when a page is requested or more data is promised; on a null response it decides whether
     * a footer is removed.
     */
    private boolean isLoading = false;
    /**
     * True while the main list shows a loading footer for a page not yet received; isLoadin3 does
     * the same for the search list.
     */
    private boolean isLoadin2 = false;
    private boolean isLoadin3 = false;
    /**
     * Armed when the server reports more pages; the matching scroll listener consumes it, so one
     * request goes out per armed page.
     */
    private boolean shouldLoadNextPage = false;
    private boolean searchshouldLoadNextPage = false;
    /**
     * True for first-page loads, which show the progress dialog in onMessage; false for
     * scroll-driven pages, which show only the footer. onError also reads false as the sign that
     * the failed request was a later page.
     */
    private boolean check_for_loader = true;
    /**
     * Lets showInitialViews set the list visibility only once per instance.
     */
    boolean firstLoad = true;

    /**
     * Attaches an empty argument bundle; no values are read from it in this class.
     */
    public static AllCompleteMatchesFragment newInstance() {
        AllCompleteMatchesFragment fragment = new AllCompleteMatchesFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dispatches on the request tag. Both list branches have the same shape: on a non-empty page,
     * show their list and hide the others, drop any pending footer, append the rows, then either
     * re-arm paging with a new footer or stop paging.
     */
    @Override
    public void onSuccess(String tag, Object object) {
        if (tag.equals("get_all_complete_matches")) {
            // Hidden on every main-list response, whether or not onMessage showed it.
            hideProgressDialog();
            matchResponse = (MatchesResponse) object;
            if (matchResponse != null) {
                // Status 1 with an empty page shows the no-data text and hides both lists; for
                // page 1 this is the empty state.
                if (matchResponse.getStatus().equals(1)) {
                    if (matchResponse.getData().size() > 0) {
                        completeRecycleview.setVisibility(View.VISIBLE);
                        searchcomplete_recycleview.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.GONE);
                        // The previous page's footer is removed before appending, so it doesn't
                        // end up between old and new rows and the list never holds two footers.
                        if (isLoadin2) {
                            isLoadin2 = false;
                            adapter.removeLoadingFooter();
                        }
                        if (matchResponse.getData() != null && matchResponse.getData().size() != 0)
                            for (int i = 0; i < matchResponse.getData().size(); i++) {
                                adapter.addItem(matchResponse.getData().get(i));
                            }
                        // hasMore re-arms paging, and check_for_loader goes false so the next
                        // scroll request skips the progress dialog. Example: page 1 returns
                        // hasMore, a footer is added, and scrolling near the end then requests
                        // page 2.
                        if (matchResponse.isHasMore()) {
                            shouldLoadNextPage = true;
                            isLoading = true;
                            isLoadin2 = true;
                            check_for_loader = false;
                            adapter.addLoadingFooter();
                        } else {
                            if (isLoadin2) adapter.removeLoadingFooter();
                            shouldLoadNextPage = false;
                        }
                    } else {
                        completeRecycleview.setVisibility(View.GONE);
                        searchcomplete_recycleview.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                    }
                }
                // Status 0 carries a server message that is shown to the user; a status other than
                // 0 or 1 gives no feedback.
                if (matchResponse.getStatus().equals(0))
                    showMessage(matchResponse.getMessage());
            } else {
                // A null response shows a toast, and the footer is removed only if isLoading says
                // a page was pending.
                showErrorToast("Something went wrong...!");
                if (isLoading) adapter.removeLoadingFooter();
            }
        }

        // Search results go to the search list and hide the main list. Paging mirrors the main
        // branch, using searchPage, isLoadin3 and searchshouldLoadNextPage, and no progress dialog
        // is involved.
        if (tag.equals("search_all_complete_matches")) {
            MatchesResponse matchResponse = (MatchesResponse) object;
            if (matchResponse != null) {
                if (matchResponse.getStatus().equals(1)) {
                    if (matchResponse.getData().size() > 0) {
                        no_data_found.setVisibility(View.GONE);
                        completeRecycleview.setVisibility(View.GONE);
                        searchcomplete_recycleview.setVisibility(View.VISIBLE);

                        if (isLoadin3) {
                            isLoadin3 = false;
                            searchAdapter.removeLoadingFooter();

                        }

                        if (matchResponse.getData() != null && matchResponse.getData().size() != 0)
                            for (int i = 0; i < matchResponse.getData().size(); i++) {
                                searchAdapter.addMatch(matchResponse.getData().get(i));
                            }

                        if (matchResponse.isHasMore()) {
                            searchshouldLoadNextPage = true;
                            isLoading = true;
                            isLoadin3 = true;
                            searchAdapter.addLoadingFooter();
                        } else {
                            if (isLoadin3) searchAdapter.removeLoadingFooter();
                            searchshouldLoadNextPage = false;
                        }

                    } else {
                        no_data_found.setVisibility(View.VISIBLE);
                        completeRecycleview.setVisibility(View.GONE);
                        searchcomplete_recycleview.setVisibility(View.GONE);

                    }
                }
                if (matchResponse.getStatus().equals(0))
                    showMessage(matchResponse.getMessage());
            } else {
                showErrorToast("Something went wrong...!");
                if (isLoading) searchAdapter.removeLoadingFooter();
            }

        }



        // A follow_on response with status 1 stores the match and inning ids and opens the striker
        // picker with 0 as the player to exclude. Any other status is ignored.
        if (tag.equals("follow_on")) {
            InningStatus inningStatus = (InningStatus) object;
            if (inningStatus != null && inningStatus.getStatus() == 1) {
                matchId = inningStatus.getMatchId();
                currentInningId = inningStatus.getCurrentInningId();
                currentInningNumber = inningStatus.getCurrentInningNumber();
                battingTeamTestMatch = inningStatus.getBattingTeamId();
                bowlingTeamTestMatch = inningStatus.getBowlingTeamId();
                showStrikerDialog("Select Striker", matchId, 0, currentInningId, currentInningNumber, battingTeamTestMatch, bowlingTeamTestMatch, false);
            }
        }
    }

    /**
     * Only a failed scroll-driven page is rolled back; a failed first-page load just hides the
     * dialog and leaves the list as it was.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if ("get_all_complete_matches".equals(tag)) {
            hideProgressDialog();
            // A failed later page drops its footer and re-arms paging for the same page.
            if (isLoadin2 && !check_for_loader && !shouldLoadNextPage) {
                isLoadin2 = false;
                adapter.removeLoadingFooter();
                // Example: a failed page 3 request leaves page at 2, so the next scroll near the
                // end requests page 3 again.
                page--;
                shouldLoadNextPage = true;
            }
        }
        if ("search_all_complete_matches".equals(tag)) {
            // Search uses the same rollback but skips the check_for_loader test, because search
            // paging never shows the dialog.
            if (isLoadin3 && !searchshouldLoadNextPage) {
                isLoadin3 = false;
                searchAdapter.removeLoadingFooter();
                searchPage--;
                searchshouldLoadNextPage = true;
            }
        }
    }

    /**
     * Shows the blocking progress dialog for main-list requests only while check_for_loader is
     * true; the search tag does nothing here.
     */
    @Override
    public void onMessage(String tag) {
        if ("get_all_complete_matches".equals(tag) && check_for_loader) {
            showProgressDialog();
        }
        if ("search_all_complete_matches".equals(tag)) {
        }
    }

    /**
     * The page argument goes straight into the URL and does not update the page field, so each
     * caller sets page itself before calling. The response returns to onSuccess or onError under
     * the main-list tag.
     */
    public void fetchMatches(int page) {
        String url;
        if (filterType.equalsIgnoreCase("1"))
            url = MatchUrls.getScorerCompletedMatchesUrl(page);
        else if (filterType.equalsIgnoreCase("2"))
            url = MatchUrls.getUmpireCompletedMatchesUrl(page);
        else if (filterType.equalsIgnoreCase("3"))
            url = MatchUrls.getDateCompletedMatchesUrl(page);
        else if (filterType.equalsIgnoreCase("4"))
            url = MatchUrls.getPlayerCompletedMatchesUrl(page);
        else if(filterType.equalsIgnoreCase("5")){
            url = MatchUrls.getAbandonedMatchesUrl(page, 1);
        }
        else
            url = MatchUrls.getAbandonedMatchesUrl(page, 0);

        // The request object is not kept, so this class has no handle on it after this line.
        new ServerRequest(getContext(), Request.Method.GET, url, "get_all_complete_matches", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * Toggles the date filter "3". The button counts as unselected while its text is dark gray, so
     * the first tap selects it, and a second tap resets every button and falls back to "0". Either
     * way the list is cleared and page 1 is reloaded with the progress dialog.
     */
    @OnClick(R.id.iamdata)
    public void iamdata() {
        // Returns early once detached, because the resources and colors below need a context.
        if (getContext() == null)
            return;

        check_for_loader = true;
        // Set before the branch so the selecting path fetches with "3"; the else branch overrides
        // it with "0".
        filterType = "3";
        if (matches != null && matches.size() > 0) {
            matches.clear();
            adapter.notifyDataSetChanged();
        }
        // Text color serves as the selection state; no separate flag is kept.
        if (iamdataText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button_selected);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            page = 1;
            fetchMatches(page);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));

            filterType = "0";
            page = 1;
            fetchMatches(page);
        }
    }

    /**
     * Same toggle as iamdata, for filter "4".
     */
    @OnClick(R.id.iamplayer)
    public void iamplayer() {
        if (getContext() == null)
            return;

        check_for_loader = true;
        if (matches != null && matches.size() > 0) {
            matches.clear();
            adapter.notifyDataSetChanged();
        }
        filterType = "4";
        // Example: the first tap, with dark gray text, fetches page 1 with "4"; the next tap, with
        // white text, fetches page 1 with "0".
        if (iamplayerText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button_selected);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            page = 1;
            fetchMatches(page);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            filterType = "0";
            page = 1;
            fetchMatches(page);
        }
    }

    /**
     * Same toggle as iamdata, for filter "1".
     */
    @OnClick(R.id.iamscorer)
    public void iamscorer() {
        if (getContext() == null)
            return;

        check_for_loader = true;
        filterType = "1";
        if (matches != null && matches.size() > 0) {
            matches.clear();
            adapter.notifyDataSetChanged();
        }
        if (iamscorerText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button_selected);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            page = 1;
            fetchMatches(page);

        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            filterType = "0";
            page = 1;
            fetchMatches(page);
        }
    }

    /**
     * Same toggle as iamdata, for filter "2".
     */
    @OnClick(R.id.iamumpire)
    public void iamumpire() {
        if (getContext() == null)
            return;

        check_for_loader = true;
        filterType = "2";
        if (matches != null && matches.size() > 0) {
            matches.clear();
            adapter.notifyDataSetChanged();
        }
        if (iamumpireText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button_selected);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            page = 1;
            fetchMatches(page);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            filterType = "0";
            page = 1;
            fetchMatches(page);
        }
    }


    /**
     * With a filter active, this resets every button, returns to filter "0" and reloads page 1.
     * With no filter, it clears the list and reloads from page 1.
     */
    public void refreshMatches() {
        if (getContext() == null)
            return;

        // Marks this reload as a first-page load so onMessage shows the progress dialog.
        check_for_loader = true;
        if (filterType.equals("1") || filterType.equals("2") || filterType.equals("3") || filterType.equals("4") || filterType.equals("5")) {

            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            filterType = "0";
        }
        // Page resets in both cases, so scroll paging restarts after the fresh page 1.
        page = 1;
        if (matches != null && matches.size() > 0) {
            matches.clear();
            adapter.notifyDataSetChanged();
        }
        fetchMatches(page);
    }

    /**
     * Requests one page of name-search results; the search branch of onSuccess appends them to
     * searchMatches. It neither stores query in searchQuery nor resets searchPage, so later pages
     * come from the scroll listener using the searchQuery field.
     */
    public void searchCompleteMatches(String query, int page) {
        String url = MatchUrls.getCompletedMatchesByNameUrl(query, page);
        new ServerRequest(getContext(), Request.Method.GET, url, "search_all_complete_matches", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * FOLLOW_ON
     */

    public void showStrikerDialog(String title, int matchId, int playerIdToEscape, int currentInningId, int currentInningNumber, int battingTeamId, int bowlingTeamId, boolean isKeeper) {
        // No dialog is shown once the fragment is detached.
        if (getContext() == null) {
            return;
        }

        DialogFragment dialogWithRecyclerView =
                DialogWithRecyclerViewFragment.newInstance(title, playerIdToEscape, matchId, currentInningId, currentInningNumber, battingTeamId, bowlingTeamId, false);
        // The context is cast to AppCompatActivity to reach its support FragmentManager, so the
        // host must be one.
        dialogWithRecyclerView.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "player");
        dialogWithRecyclerView.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }


    /**
     * Switches the view to the main list on the first call only; firstLoad goes false, so later
     * calls do nothing.
     */
    public void showInitialViews() {
        if (firstLoad) {
            completeRecycleview.setVisibility(View.VISIBLE);
            searchcomplete_recycleview.setVisibility(View.GONE);
            no_data_found.setVisibility(View.GONE);
            firstLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Removes items already in the menu; setHasOptionsMenu(true) in onCreateView is what makes
     * this callback run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    /**
     * Rebuilds list state for each view: it binds views, registers for events, creates a fresh
     * backing list and adapters, installs the two paging scroll listeners, then runs the initial
     * fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_complete_matches, container, false);
        ButterKnife.bind(this, rootView);
        // Pairs with unregister in onDestroyView. Registering before the initial fetch matters,
        // because a sticky TossChangeEvent delivered on registration clears loadDataOnResume and
        // the fetch below is then skipped.
        EventBusHelper.register(this);
        setHasOptionsMenu(true);
        matches = new ArrayList<>();
        filterType = "0";

        layoutManager = new LinearLayoutManager(getActivity());
        searchLayoutManager = new LinearLayoutManager(getActivity());
        completeRecycleview.setLayoutManager(layoutManager);
        searchcomplete_recycleview.setLayoutManager(searchLayoutManager);
        // Adapters exist only when an activity is attached; later code calls them without null
        // checks.
        if (getActivity() != null) {
            adapter = new CompleteMatchListAdapter(getActivity(), matches);
            completeRecycleview.setAdapter(adapter);
        }

        if (getActivity() != null) {
            searchAdapter = new SearchMatchListAdapter(getActivity(), searchMatches);
            searchcomplete_recycleview.setAdapter(searchAdapter);
        }

        LinearLayoutManager finalLayoutManager = (LinearLayoutManager) completeRecycleview.getLayoutManager();
        completeRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Counts are refreshed on each scroll state change rather than in onScrolled, so
                // the near-end test runs when scrolling starts, is dragged or settles.
                super.onScrollStateChanged(recyclerView, newState);
                if (finalLayoutManager != null) {
                    totalItemCount = finalLayoutManager.getItemCount();
                    lastVisibleItem = finalLayoutManager.findLastVisibleItemPosition();
                }
                if (totalItemCount <= (lastVisibleItem + pageThreshold)) {
                    // The flag is cleared right after fetching so that more state changes before
                    // the response don't request the same page twice. check_for_loader goes false
                    // so the dialog is skipped and onError treats a failure as a later page.
                    if (shouldLoadNextPage) {
                        check_for_loader = false;
                        page++;
                        fetchMatches(page);
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });


        LinearLayoutManager finalLayoutManager2 = (LinearLayoutManager) searchcomplete_recycleview.getLayoutManager();
        searchcomplete_recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (finalLayoutManager2 != null) {
                    totalItemCount = finalLayoutManager2.getItemCount();
                    lastVisibleItem = finalLayoutManager2.findLastVisibleItemPosition();
                }
                if (totalItemCount <= (lastVisibleItem + pageThreshold)) {
                    // Search paging uses searchQuery and searchPage and leaves check_for_loader
                    // alone.
                    if (searchshouldLoadNextPage) {
                        searchPage++;
                        searchCompleteMatches(searchQuery, searchPage);
                        searchshouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });

        // The initial fetch uses the current page field, which is 1 on a new instance.
        if (startQuery != null)
            fetchMatches(page);
        else {
            // Skipped when the toss event has already swapped in TossFragment.
            if (loadDataOnResume) {
                fetchMatches(page);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * Sticky with MAIN thread mode: an event posted before this fragment registers is still
     * delivered on registration, and it runs on the UI thread so the fragment transaction can be
     * made.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendDataForChangeTossEvent(TossChangeEvent data) {
        if(data!=null) {
            loadDataOnResume = false;
            // Builds the toss screen from the event's team logos, names, ids and match id.
            TossFragment fragment = TossFragment.newInstance(data.getFirstTeamLogo(), data.getSecondTeamLogo(), data.getFirstTeamName(), data.getSecondTeamName(), data.getFirstTeamId(), data.getSecondTeamId(), data.getMatchId());
            // requireNonNull throws if the fragment is no longer attached to an activity.
            FragmentTransaction ft = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container_bottom_view_navigation, fragment);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, at the cost that the change may be lost if that state is restored.
            ft.commitAllowingStateLoss();
            // Removing the sticky event stops it being delivered again on the next registration,
            // such as when this view is rebuilt.
            TossChangeEvent event = EventBus.getDefault().getStickyEvent(TossChangeEvent.class);
            if (event != null) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * Same toggle as iamdata, for filter "5", which fetchMatches maps to the abandoned-matches URL
     * with 1 instead of 0.
     */
    @OnClick(R.id.showabondentandcomplete)
    public void showabondentandcomplete() {
        if (getContext() == null)
            return;

        check_for_loader = true;
        if (matches != null && matches.size() > 0) {
            matches.clear();
            adapter.notifyDataSetChanged();
        }
        filterType = "5";
        if (showaandc.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button_selected);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            page = 1;
            fetchMatches(page);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            showabondentandcomplete.setBackgroundResource(R.drawable.filter_button);
            showaandc.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            filterType = "0";
            page = 1;
            fetchMatches(page);
        }
    }
}
