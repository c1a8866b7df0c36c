/*
 * Shows a paged batting leaderboard for one tournament entry in a list, with a team spinner and a
 * stat filter spinner that narrow it. onActivityCreated builds the adapters and requests page 1.
 * loadPage turns detailId, teamId, filter_by and page into a GET request whose response reaches
 * onSuccess, which appends rows and, when a next page URL is present, adds a loading footer and
 * arms shouldLoadNextPage. The scroll listener uses that flag to fetch the next page, onError
 * rolls the page number back, and a spinner choice runs resetPaging before loading page 1 again.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.PlayerStatsAdapter;
import com.drasato.mlc.api2.TournamentLeaderboardUrls;
import com.drasato.mlc.cricket.model.BatsmanStatsResponse;
import com.drasato.mlc.cricket.model.TeamListResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.LatestRequest;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BatsmanFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.batsmanRecycleview)
    RecyclerView batsmanRecycleview;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.nodataavailable)
    TextView nodataavailable;

    private PlayerStatsAdapter batsmanAdapater;

    /**
     * Rows shown by the list: created in onCreate, handed to the adapter in onActivityCreated,
     * appended to by onSuccess and emptied by resetPaging.
     */
    private List<BatsmanStatsResponse.BatsmanStats> detail;

    /**
     * Backing lists of the two spinners. ArrayAdapter keeps the list it is given, so setTeams and
     * onActivityCreated change these lists in place and then notify the adapter instead of
     * replacing them.
     */
    private ArrayList<TeamListResponse.Team> teamlist = new ArrayList<>();
    private ArrayList<TeamListResponse.Option> customFilters = new ArrayList<>();

    private ArrayAdapter spinnerAdapter1;
    private ArrayAdapter spinnerAdapter2;


    String detailId;
    /**
     * "0" (or null) means no choice yet. loadPage replaces it with the first team's id, or with an
     * empty string when the list is empty or that team's id is 0; filter_by is handled the same
     * way with the first filter's value.
     */
    String teamId = "0";
    private String filter_by = "0";


    /**
     * Page last requested. It starts at 1, is incremented by the scroll listener before a request,
     * and is decremented again by onError when that request fails.
     */
    int page = 1;
    /**
     * The next page is requested once the last visible position is within this many rows of the
     * item count.
     */
    int visibleThreshold = 5;
    int firstVisibleItem = 0;
    int lastVisibleItem = 0;

    /**
     * shouldLoadNextPage is armed by a response with a next page URL and consumed by the scroll
     * listener. isLoading marks that a footer is shown or a next page is in flight. loadfirsttime
     * gates the spinner listeners.
     */
    private boolean shouldLoadNextPage = false;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private boolean loadfirsttime = false;
    private final LatestRequest latestRequest = new LatestRequest();

    /**
     * Each turns true the first time its spinner reports a selection; onSuccess sets loadfirsttime
     * only once both are true.
     */
    public boolean spinner1Ready = false;
    public boolean spinner2Ready = false;
    /**
     * Set in onCreate to the most recently created fragment and returned by getInstance.
     */
    public static BatsmanFragment instance;


    private List<Integer> serialNumber = new ArrayList<>();

    private void loadPage(int page) {

        if (teamId == null || teamId.equalsIgnoreCase("0")) {
            if (teamlist != null && teamlist.size() > 0) {
                // For example, if the first team has id 0, teamId becomes ""; if it has id 12,
                // teamId becomes "12".
                if (teamlist.get(0).getId() == 0) {
                    teamId = "";
                } else {
                    teamId = teamlist.get(0).getId() + "";
                }
            } else {
                teamId = "";
            }
        }

        if (filter_by == null || filter_by.equalsIgnoreCase("0")) {
            if (customFilters != null && customFilters.size() > 0) {
                filter_by = customFilters.get(0).getValue() + "";
            } else {
                filter_by = "";
            }
        }

        String url = TournamentLeaderboardUrls.batsmenLeaderboard(detailId, teamId, filter_by, page);

        // The callback goes through latestRequest.guard, the same object that resetPaging calls
        // supersede on. Responses arrive at onSuccess or onError under the tag
        // tournament_batsman_filter_view.
        new ServerRequest(getContext(), Request.Method.GET, url, "tournament_batsman_filter_view", latestRequest.guard(this), HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Drops the request in flight and the footer of a page being loaded, then empties the list and
     * goes back to page 1, before a new team or filter reloads it.
     */
    private void resetPaging() {
        latestRequest.supersede();
        shouldLoadNextPage = false;
        isLastPage = false;
        // The footer is removed only when isLoading says one was added or a page is in flight, the
        // same check onSuccess uses.
        if (isLoading) {
            batsmanAdapater.removeLoadingFooter();
            isLoading = false;
        }
        detail.clear();
        batsmanAdapater.notifyDataSetChanged();
        // page goes back to 1 after the list is cleared, so the listener's following
        // loadPage(page) requests page 1.
        page = 1;
    }

    public static BatsmanFragment getInstance() {
        return instance;
    }
    /**
     * detailID is stored in the arguments and read into detailId in onActivityCreated, before the
     * first loadPage.
     */
    public static BatsmanFragment newInstance(String detailID) {
        BatsmanFragment fragment = new BatsmanFragment();
        Bundle args = new Bundle();
        args.putString("detailID", detailID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (tag.equalsIgnoreCase("tournament_batsman_filter_view")) {
            BatsmanStatsResponse batsmanStatsResponse = (BatsmanStatsResponse) data;
            if (batsmanStatsResponse != null) {


                // loadfirsttime turns true only on a success that arrives after both spinners have
                // reported a selection. Selections made before then only mark readiness;
                // afterwards every selection reloads the list.
                if (spinner1Ready && spinner2Ready){
                    loadfirsttime = true;
                }

                if(batsmanStatsResponse.getData() != null) {
                    nodataavailable.setVisibility(View.GONE);
                    // The footer added for this page's request is removed before the rows are
                    // appended and before a new footer may be added.
                    if(isLoading){
                        batsmanAdapater.removeLoadingFooter();
                        isLoading = false;
                    }
                    // An empty page shows the no-data text, but rows already in detail from
                    // earlier pages stay.
                    if(batsmanStatsResponse.getData().getData().size() > 0) {
                        detail.addAll(batsmanStatsResponse.getData().getData());
                    }else{
                        nodataavailable.setVisibility(View.VISIBLE);
                    }

                    batsmanAdapater.notifyDataSetChanged();

                    // A non-empty next page URL adds a footer and arms the scroll listener. A
                    // missing or empty one marks the last page and leaves shouldLoadNextPage
                    // false.
                    if(batsmanStatsResponse.getData().getNextPageUrl() != null && !batsmanStatsResponse.getData().getNextPageUrl().isEmpty()){
                        shouldLoadNextPage = true;
                        isLoading = true;
                        batsmanAdapater.addLoadingFooter();
                    }else{
                        isLastPage = true;
                    }
                }else{
                    nodataavailable.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getActivity() == null) {
            return;
        }

        // Both tags are handled here, and both progress dialogs are dismissed before the message
        // is shown.
        if (tag.equalsIgnoreCase("tournament_batsman_view") ||
                tag.equalsIgnoreCase("tournament_batsman_filter_view")) {
            AppUtils.dismissProgressDialog(getContext());
            hideProgressDialog();
            // A failed next page keeps its footer and is requested again on the next scroll.
            if (isLoading && page > 1) {
                // For example, when page 3 fails, page drops to 2 and the next scroll requests
                // page 3 again through loadPage(++page).
                page--;
                shouldLoadNextPage = true;
            }
            showErrorMessage(error.getMessage());
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("tournament_batsman_view")) {

        } else if (tag.equalsIgnoreCase("tournament_batsman_filter_view")) {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            detailId = getArguments().getString("detailID");
        }

        // detail must already exist from onCreate. Each later change to it is followed by
        // notifyDataSetChanged on this adapter.
        batsmanAdapater = new PlayerStatsAdapter(getActivity(), detail);
        batsmanRecycleview.setAdapter(batsmanAdapater);
        batsmanRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The list is cleared before refilling so that running onActivityCreated again does not
        // append the batting filters a second time.
        if (customFilters != null && customFilters.size() > 0){
            customFilters.clear();
        }
        if (customFilters != null) {
            customFilters.addAll(AppUtils.getBattingFilters());
        }

        // teamlist may still be empty here; setTeams fills it later and notifies this adapter.
        spinnerAdapter1 = new ArrayAdapter(getActivity(), R.layout.spinner_item, teamlist);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(spinnerAdapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips -1 (AdapterView.INVALID_POSITION) and every selection made before
                // loadfirsttime is set. Otherwise it drops the old pages and requests page 1 for
                // the chosen team.
                if (i != -1 && loadfirsttime) {
                    resetPaging();
                    // A team with id 0 is stored as "0", which loadPage turns into the first
                    // team's id or an empty string.
                    teamId = teamlist.get(i).getId() + "";
                    loadPage(page);

                }
                spinner1Ready = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerAdapter2 = new ArrayAdapter(getActivity(), R.layout.spinner_item, customFilters);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(spinnerAdapter2);
        if (spinnerAdapter2 != null && customFilters != null && customFilters.size() > 0){
            spinnerAdapter2.notifyDataSetChanged();
        }
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1  && loadfirsttime){
                    resetPaging();
                    // A filter whose value is "0" is replaced with the first filter's value in
                    // loadPage.
                    filter_by = customFilters.get(i).getValue();
                    loadPage(page);
                }
                spinner2Ready = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // On a fresh fragment, teamId and filter_by are still "0" here, so loadPage fills in the
        // defaults.
        loadPage(page);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // detail is created here so it exists before onActivityCreated hands it to the adapter.
        instance = this;
        detail = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_batsman, container, false);
        ButterKnife.bind(this, view);

        // The listener reads the current layout manager and skips reading positions while it is null.
        batsmanRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisibleItem receives the item count and firstVisibleItem the last visible
                // position. When the manager is null, both keep their previous values.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    lastVisibleItem = manager.getItemCount();
                    firstVisibleItem = manager.findLastVisibleItemPosition();
                }

                // Request the next page when the end of the list is near
                if (lastVisibleItem <= firstVisibleItem + visibleThreshold) {
                    // Example: with 20 items and position 16 last visible, 20 <= 16 + 5 holds, so
                    // page 2 is requested if the last response announced a next page.
                    if (shouldLoadNextPage) {
                        loadPage(++page);
                        // Clearing the flag stops later scroll state changes from requesting the
                        // same page again until onSuccess or onError sets it.
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A null or empty response leaves the current teams in place. The adapter is notified only if
     * onActivityCreated has already created it; otherwise it reads teamlist when it is built.
     */
    public void setTeams(List<TeamListResponse.Team> teamResponse){
        if (teamResponse != null && teamResponse.size() > 0){
            if (teamlist != null && teamlist.size() > 0){
                teamlist.clear();
            }
            if (teamlist != null) {
                teamlist.addAll(teamResponse);
            }
        }
        if (spinnerAdapter1 != null && teamlist != null && teamlist.size() > 0){
            spinnerAdapter1.notifyDataSetChanged();
        }
    }
}
