/*
 * Shows a paged list of upcoming matches, with four filter buttons that choose which URL the list
 * is loaded from, and a second list for search results by name. Requests go out through
 * ServerRequest with this fragment as the callback. onSuccess appends each page to the adapter,
 * adds or removes a loading footer, and sets shouldLoadNextPage from the reply's hasMore flag; the
 * scroll listeners read that flag to request the next page. The static inningStage string holds
 * the active filter ("0" for none, "1" to "4" for one button each). A sticky TossChangeEvent
 * arriving over EventBus replaces this screen with a TossFragment and clears loadDataOnResume.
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
import com.drasato.mlc.adapters.MatchAdapter;
import com.drasato.mlc.adapters.MatchListAdapter7;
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

/**
 * Serves as the ApiCallback for every request it sends; the tag string given to ServerRequest
 * routes each reply to its branch in onSuccess, onError and onMessage.
 */
public class UpComingMatchListFragment extends BaseFragment implements ApiCallback {

    /**
     * Main paged list fed by matchAdapter; after each reply only one of this list, the search list
     * and the no-data text is left visible.
     */
    @BindView(R.id.inprogress_matches_rv)
    RecyclerView recyclerView;
    @BindView(R.id.searchteam_recycleview)
    RecyclerView searchmatch_recycleview;
    @BindView(R.id.no_data_found)
    AppCompatTextView no_data_found;
    /**
     * Four filter buttons. A button counts as selected when its text is white and unselected when
     * it is dark gray, and each click handler reads that colour to decide whether to select or
     * toggle off.
     */
    @BindView(R.id.iamscorer)
    RelativeLayout iamscorer;
    @BindView(R.id.iamumpire)
    RelativeLayout iamumpire;
    @BindView(R.id.iamdata)
    RelativeLayout iamdata;

    @BindView(R.id.iamplayer)
    RelativeLayout iamplayer;

    @BindView(R.id.iamscorerText)
    AppCompatTextView iamscorerText;
    @BindView(R.id.iamumpireText)
    AppCompatTextView iamumpireText;
    @BindView(R.id.iamdataText)
    AppCompatTextView iamdataText;
    @BindView(R.id.iamplayerText)
    AppCompatTextView iamplayerText;
    /**
     * Filled from a follow_on reply and passed on to the striker dialog.
     */
    private int matchId, currentInningId, currentInningNumber;
    private int battingTeamTestMatch, bowlingTeamTestMatch;
    LinearLayoutManager layoutManager, searchLayoutManager;
    MatchListAdapter7 matchAdapter;

    /**
     * page and searchPage are 1-based; the scroll listeners increment them before each next-page
     * request, and onError steps page back after a failure.
     */
    int page = 1;
    int searchPage = 1;
    /**
     * Set only when the latest reply reported more data; the scroll listeners clear it as they
     * fire, so each page is requested once.
     */
    private boolean shouldLoadNextPage = false, searchshouldLoadNextPage = false;
    /**
     * isLoadin2 and isLoadin3 record that a loading footer is currently in matchAdapter or
     * searchAdapter respectively.
     */
    private boolean isLoading = false, isLoadin2 = false, isLoadin3 = false;

    boolean firstLoad = true;
    /**
     * True for a first-page load after a filter change or on start, which makes onMessage show the
     * blocking progress dialog; false for scroll-triggered pages, which show the list footer
     * instead.
     */
    private boolean check_for_loader = true;
    /**
     * Static, so the chosen filter outlives this fragment and is shared by every instance;
     * loadMatches maps "1" to "4" to one URL each and any other value to the unfiltered URL.
     */
    public static String inningStage = "0";
    MatchesResponse matchResponse;
    public String searchQuery;
    MatchAdapter searchAdapter;
    /**
     * Only searchMatchList is created here; matchList is created in onCreateView and passed to
     * matchAdapter.
     */
    List<MatchesResponse.Match> matchList, searchMatchList = new ArrayList<>();
    String tournamentId = null;

    /**
     * The scroll listeners fetch more once the last visible position is within this many items of
     * the item count.
     */
    int visibleThreshold = 5;
    /**
     * Both scroll listeners overwrite these fields; firstVisibleItem is assigned the layout
     * manager's item count, and lastVisibleItem the last visible position.
     */
    int lastVisibleItem = 0;
    int firstVisibleItem = 0;
    /**
     * Cleared by the toss event; when no tournament id was given, onCreateView loads the first
     * page only while this is true.
     */
    private boolean loadDataOnResume = true;


    /**
     * Stores the id under "tournament_id", which onCreateView reads back; if the id is null, the
     * first load depends on loadDataOnResume.
     */
    public static UpComingMatchListFragment newInstance(String tournamentId) {
        Bundle args = new Bundle();
        args.putString("tournament_id", tournamentId);
        UpComingMatchListFragment fragment = new UpComingMatchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object classObject) {
        // First-page and next-page replies of the main list share this tag, and items from each
        // reply are appended through addItem rather than replacing the list.
        if (tag.equals("get_all_upcoming_matches")) {
            hideProgressDialog();

            matchResponse = (MatchesResponse) classObject;
            if (matchResponse != null) {
                if (matchResponse.getStatus()!=null && matchResponse.getStatus().equals(1)) {
                    // A status-1 reply with an empty data list hides the list and shows the
                    // no-data text, whatever the page number.
                    if (matchResponse.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        searchmatch_recycleview.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.GONE);
                        // Removes the footer left by the previous page before appending, so the
                        // footer does not end up between the old and the new items.
                        if (isLoadin2) {
                            isLoadin2 = false;
                            matchAdapter.removeLoadingFooter(); //progressbar removed


                        }
                        if (matchResponse.getData() != null && matchResponse.getData().size() != 0) {
                            for (int i = 0; i < matchResponse.getData().size(); i++) {
                                matchAdapter.addItem(matchResponse.getData().get(i));
                            }
                        }


                        // With more data pending, arms the scroll listener and puts a footer at
                        // the end; check_for_loader becomes false so the next page shows no
                        // progress dialog.
                        if (matchResponse.isHasMore()) {
                            shouldLoadNextPage = true;
                            isLoading = true;
                            isLoadin2 = true;
                            check_for_loader = false;

                            matchAdapter.addLoadingFooter();   //progressbar added
                        } else {
                            if (isLoadin2) {
                                matchAdapter.removeLoadingFooter(); //progressbar removed
                            }

                            shouldLoadNextPage = false;
                        }


                    } else {
                        recyclerView.setVisibility(View.GONE);
                        searchmatch_recycleview.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);

                    }


                }
                // Status 0 shows the server message and leaves the list views as they were.
                if (matchResponse.getStatus() != null && matchResponse.getStatus().equals(0)) {
                    showMessage(matchResponse.getMessage());

                }
            } else {
                showErrorToast("Something went wrong...!");
                if (isLoading) {
                    matchAdapter.removeLoadingFooter();
                }
            }
        }
        // Search replies follow the same steps as the main list, but they fill searchAdapter,
        // track the footer in isLoadin3, and hide the main list.
        if (tag.equals("search_all_upcoming_matches")) {

            MatchesResponse searchMatchesResponse = (MatchesResponse) classObject;
            if (searchMatchesResponse != null) {

                if (searchMatchesResponse.getStatus().equals(1)) {
                    if (searchMatchesResponse.getData().size() > 0) {
                        no_data_found.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        searchmatch_recycleview.setVisibility(View.VISIBLE);
                        if (isLoadin3) {
                            isLoadin3 = false;
                            searchAdapter.removeLoadingFooter(); //progressbar removed
                        }
                        if (searchMatchesResponse.getData() != null && searchMatchesResponse.getData().size() != 0) {
                            for (int i = 0; i < searchMatchesResponse.getData().size(); i++) {
                                searchAdapter.addItem(searchMatchesResponse.getData().get(i));
                            }
                        }
                        if (searchMatchesResponse.isHasMore()) {
                            searchshouldLoadNextPage = true;
                            isLoading = true;
                            isLoadin3 = true;
                            searchAdapter.addLoadingFooter();   //progressbar added
                        } else {
                            if (isLoadin3) {
                                searchAdapter.removeLoadingFooter(); //progressbar removed
                            }

                            searchshouldLoadNextPage = false;
                        }


                    } else {
                        no_data_found.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        searchmatch_recycleview.setVisibility(View.GONE);

                    }


                }
                if (searchMatchesResponse.getStatus().equals(0)) {
                    showMessage(searchMatchesResponse.getMessage());

                }
            } else {
                showErrorToast("Something went wrong...!");
                if (isLoading) {
                    searchAdapter.removeLoadingFooter();

                }
            }
        }
        // A follow_on reply with status 1 copies the innings data into fields and opens the
        // striker picker, with the follow-on flag passed as 0.
        if (tag.equals("follow_on")) {
            final InningStatus inningStatus = (InningStatus) classObject;

            if (inningStatus != null) {
                if (inningStatus.getStatus() == 1) {
                    matchId = inningStatus.getMatchId();
                    currentInningId = inningStatus.getCurrentInningId();
                    currentInningNumber = inningStatus.getCurrentInningNumber();
                    battingTeamTestMatch = inningStatus.getBattingTeamId();
                    bowlingTeamTestMatch = inningStatus.getBowlingTeamId();


                    showPlayerDialog("Select Striker", matchId, 0, currentInningId, currentInningNumber, battingTeamTestMatch, bowlingTeamTestMatch, false);
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Only main-list failures are handled; the progress dialog is hidden for any failed page.
        if ("get_all_upcoming_matches".equals(tag)) {
            hideProgressDialog();
            // A later page failed: drop its footer and step back so the next scroll requests the
            // same page again.
            if (!check_for_loader && page > 1) {
                if (isLoadin2) {
                    isLoadin2 = false;
                    matchAdapter.removeLoadingFooter(); //progressbar removed
                }
                // For example, a failed page 3 sets page back to 2, so the next scroll increments
                // it to 3 again.
                page--;
                shouldLoadNextPage = true;
            }
        }
        if ("search_all_upcoming_matches".equals(tag)) {

        }
    }

    /**
     * Shows the blocking progress dialog for main-list requests only while check_for_loader is
     * true, which is the case for the first load and for each filter change.
     */
    @Override
    public void onMessage(String tag) {
        if ("get_all_upcoming_matches".equals(tag)) {
            if (check_for_loader) {
                showProgressDialog();
            }
        }
        if ("search_all_upcoming_matches".equals(tag)) {
        }
    }


    /**
     * Builds the URL from the current inningStage and the given page, then sends it under the
     * get_all_upcoming_matches tag; the reply comes back in onSuccess or onError. tournamentId
     * does not take part in the URL.
     */
    public void loadMatches(int page) {
        String defaultTabUrl = "";
        if (inningStage.equalsIgnoreCase("1")) {
            defaultTabUrl = MatchUrls.getScorerYetToStartMatchesUrl(page);
        } else if (inningStage.equalsIgnoreCase("2")) {
            defaultTabUrl = MatchUrls.getUmpireYetToStartMatchesUrl(page);
        } else if (inningStage.equalsIgnoreCase("3")) {
            defaultTabUrl = MatchUrls.getDateYetToStartMatchesUrl(page);
        } else if (inningStage.equalsIgnoreCase("4")) {
            defaultTabUrl = MatchUrls.getPlayerYetToStartMatchesUrl(page);
        } else {
            defaultTabUrl = MatchUrls.getYetToStartMatchesUrl(page);
        }

        new ServerRequest(getContext(), Request.Method.GET, defaultTabUrl, "get_all_upcoming_matches", this, HttpHeaders.getAuthorizedHeaders());
    }
    /**
     * Filter button "3". If its text is dark gray, this button becomes the only selected one and
     * inningStage stays "3". Otherwise all buttons are reset and inningStage returns to "0", so a
     * second click turns the filter off. In both cases page 1 is reloaded with the progress
     * dialog.
     */
    @OnClick(R.id.iamdata)
    public void iamdata() {
        if (getContext() == null)
            return;
        check_for_loader=true;

        inningStage="3";
        // The old matches are cleared before the request because onSuccess only appends, so
        // without this step the new filter's results would follow the previous ones.
        if(matchList!=null && matchList.size()>0){
            matchList.clear();
            matchAdapter.notifyDataSetChanged();
        }
        // The colour is compared with the same dark gray that ContextCompat sets in these
        // handlers, so the text colour alone tells selected from unselected.
        if (iamdataText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button_selected);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            page = 1;
            loadMatches(page);
        } else {

            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            // Clicking the already-selected button undoes the "3" set above and leaves no filter.
            inningStage="0";
            page = 1;
            loadMatches(page);
        }
    }

    /**
     * The same toggle as iamdata, for filter "4".
     */
    @OnClick(R.id.iamplayer)
    public void iamplayer() {
        if (getContext() == null)
            return;
        check_for_loader=true;
        if(matchList!=null && matchList.size()>0){
            matchList.clear();
            matchAdapter.notifyDataSetChanged();
        }

        inningStage="4";
        if (iamplayerText.getCurrentTextColor() == getResources().getColor(R.color.dark_Gray)) {

            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button_selected);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            page = 1;
            loadMatches(page);
        } else {

            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            inningStage="0";
            page = 1;
            loadMatches(page);
        }
    }


    /**
     * The same toggle as iamdata, for filter "1".
     */
    @OnClick(R.id.iamscorer)
    public void iamscorer() {
        if (getContext() == null)
            return;
        check_for_loader=true;
        inningStage="1";
        if(matchList!=null && matchList.size()>0){
            matchList.clear();
            matchAdapter.notifyDataSetChanged();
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
            page = 1;
            loadMatches(page);
        } else {

            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            inningStage="0";
            page = 1;
            loadMatches(page);
        }
    }

    /**
     * The same toggle as iamdata, for filter "2".
     */
    @OnClick(R.id.iamumpire)
    public void iamumpire() {
        if (getContext() == null)
            return;
        check_for_loader=true;
        inningStage="2";
        if(matchList!=null && matchList.size()>0){
            matchList.clear();
            matchAdapter.notifyDataSetChanged();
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
            page = 1;
            loadMatches(page);
        } else {
            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            inningStage="0";
            page = 1;
            loadMatches(page);
        }
    }

    /**
     * Returns to the unfiltered list. If a filter was active, all four buttons are first repainted
     * unselected. In both branches inningStage becomes "0", the list is cleared and page 1 is
     * requested with the progress dialog.
     */
    public void applyDefaultFilter() {
        if (getContext() == null)
            return;
        check_for_loader=true;
        if(inningStage.equals("1") || inningStage.equals("2") ||inningStage.equals("3")||inningStage.equals("4") ){

            iamscorer.setBackgroundResource(R.drawable.filter_button);
            iamscorerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamumpire.setBackgroundResource(R.drawable.filter_button);
            iamumpireText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamdata.setBackgroundResource(R.drawable.filter_button);
            iamdataText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            iamplayer.setBackgroundResource(R.drawable.filter_button);
            iamplayerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_Gray));
            inningStage="0";

            page = 1;
            if(matchList!=null && matchList.size()>0){
                matchList.clear();
                matchAdapter.notifyDataSetChanged();
            }
            loadMatches(page);
        }
        else {
            inningStage="0";

            page = 1;
            if(matchList!=null && matchList.size()>0){
                matchList.clear();
                matchAdapter.notifyDataSetChanged();
            }
            loadMatches(page);
        }
    }

    /**
     * Requests one page of matches by name under the search tag; the search scroll listener calls
     * this again with searchQuery and the incremented searchPage.
     */
    public void searchMatches(String name, int page) {
        String url = MatchUrls.getYetToStartMatchesByNameUrl(name, page);
        new ServerRequest(getContext(), Request.Method.GET, url, "search_all_upcoming_matches", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Opens DialogWithRecyclerViewFragment with the innings data under the tag "player"; the cast
     * requires the fragment's context to be an AppCompatActivity.
     */
    public void showPlayerDialog(String sTitle, int matchId, int isfollowon, int currentInningId, int currentInningNumber, int battingTeamTestMatch,
                                 int bowlingTeamTestMatch, final boolean isSecondInningStart) {
        if (getContext() == null)
            return;
        DialogFragment dialogWithRecyclerViewFragment = DialogWithRecyclerViewFragment.newInstance(sTitle, isfollowon, matchId, currentInningId, currentInningNumber, battingTeamTestMatch, bowlingTeamTestMatch, false);
        dialogWithRecyclerViewFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "player");
        dialogWithRecyclerViewFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Shows the main list on the first call only, because firstLoad is never set back to true in
     * this class.
     */
    public void showMatchList() {
        if (firstLoad) {
            recyclerView.setVisibility(View.VISIBLE);
            searchmatch_recycleview.setVisibility(View.GONE);
            no_data_found.setVisibility(View.GONE);
            firstLoad = false;
        }
    }

    /**
     * Clears any menu items so this screen shows none; the setHasOptionsMenu call in onCreateView
     * enables this callback.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    /**
     * Binds the views, registers for events, builds both lists and their scroll listeners, then
     * starts the first page load. The registration here pairs with the unregister in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_progress_yet_to_start_matches, container, false);
        // ButterKnife fills the @BindView fields and wires the @OnClick handlers, and those fields
        // are null until this call.
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        //events
        EventBusHelper.register(this);

        // matchList is replaced each time the view is created and handed to a new adapter.
        matchList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        searchLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        searchmatch_recycleview.setLayoutManager(searchLayoutManager);
        if (getActivity() != null) {
            matchAdapter = new MatchListAdapter7(getActivity(), matchList);
            recyclerView.setAdapter(matchAdapter);
        }
        if (getArguments() != null)
            tournamentId = getArguments().getString("tournament_id");
        if (getActivity() != null) {
            searchAdapter = new MatchAdapter(getActivity(), searchMatchList);
            searchmatch_recycleview.setAdapter(searchAdapter);
        }


        // Reads back the manager set just above, for use inside the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (linearLayoutManager != null) {

                    // The check runs only when the scroll state changes, not on every scroll. For
                    // example, 20 items with position 15 last visible gives 20 <= 15 + 5, so the
                    // next page is fetched; with position 14 last visible, nothing is fetched yet.
                    firstVisibleItem = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Load the next page once the end of the list is within the threshold
                if (firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        check_for_loader=false;
                        // shouldLoadNextPage is cleared right after, so later scroll events do not
                        // send the same page again until a reply re-arms the flag.
                        page++;
                        loadMatches(page);
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Mirrors the main listener for search pages: it advances searchPage and reuses
        // searchQuery, but leaves check_for_loader unchanged.
        final LinearLayoutManager searchManager = (LinearLayoutManager) searchmatch_recycleview.getLayoutManager();
        searchmatch_recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (searchManager != null) {

                    firstVisibleItem = searchManager.getItemCount();
                    lastVisibleItem = searchManager.findLastVisibleItemPosition();
                }

                if (firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                    if (searchshouldLoadNextPage) {
                        searchPage++;
                        searchMatches(searchQuery, searchPage);
                        searchshouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // With a tournament id, the first page always loads; without one, it loads only if no toss
        // event has cleared loadDataOnResume.
        if(this.tournamentId!=null){
            loadMatches(page);
        }   else  if(loadDataOnResume)
            loadMatches(page);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters so EventBus stops delivering events to a fragment whose view is gone.
        super.onDestroyView();

        //events
        EventBusHelper.unregister(this);
    }

    // Change TossFragment Event
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendDataForChangeTossEvent(final TossChangeEvent tossChangeEvent) {
        // Being sticky, an event posted before registration is still delivered when onCreateView
        // registers. The handler replaces the content of fragment_container_bottom_view_navigation
        // with a TossFragment built from the event's match and team data.
        if (tossChangeEvent != null) {


            // Stops onCreateView from loading matches again if this view is recreated without a
            // tournament id.
            this.loadDataOnResume = false;
            TossFragment tossFragment = TossFragment.newInstance(tossChangeEvent.getMatchId(),
                    tossChangeEvent.getTeamAId(),
                    tossChangeEvent.getTeamBId(),
                    tossChangeEvent.getTeamAName(),
                    tossChangeEvent.getTeamBName(),
                    tossChangeEvent.getTeamALogo(),
                    tossChangeEvent.getTeamBLogo());
            // requireNonNull throws if the fragment is detached. commitAllowingStateLoss lets the
            // replacement go through even after the activity has saved its state, but the change
            // can then be lost on restore.
            FragmentTransaction transaction = (Objects.requireNonNull(getActivity())).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_bottom_view_navigation, tossFragment
            );
            transaction.commitAllowingStateLoss();

            // Removes the sticky event so it is not delivered again at the next registration,
            // which would open the toss screen once more.
            TossChangeEvent stickyTossEvent = EventBus
                    .getDefault().getStickyEvent(TossChangeEvent.class);

            if (stickyTossEvent != null)
                // Better check that an event was actually posted before
                EventBus.getDefault().removeStickyEvent(stickyTossEvent);
        }
    }
}
