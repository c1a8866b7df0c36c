/*
 * Shows a paged bowler leaderboard for one tournament detail id, narrowed by a team spinner and a
 * stat-filter spinner. onCreate publishes the instance and creates the row list. onActivityCreated
 * then reads the id, wires the adapter and both spinners, and loads page 1, while the scroll
 * listener requests later pages whenever shouldLoadNextPage is set. Each page arrives in
 * onSuccess, which appends rows and then either ends paging or adds a loading footer and arms the
 * next load. Changing either spinner calls resetPaging before reloading, and every request goes
 * out with latestRequest.guard(this) as its callback.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.BowlingDetailAdapter;
import com.drasato.mlc.api2.TournamentLeaderboardUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.cricket.model.BowlerStatsResponse;
import com.drasato.mlc.cricket.model.TeamListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.LatestRequest;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BowlingFragment extends BaseFragment implements ApiCallback {

    /**
     * Set in onCreate to the most recently created fragment and returned by getInstance; nothing
     * here clears it.
     */
    public static BowlingFragment instance;
    @BindView(R.id.bowlingRecycleview)
    RecyclerView bowlingRecycleview;
    private String detailId;
    private BowlingDetailAdapter batsmanAdapater;
    /**
     * Created in onCreate and given to the adapter in onActivityCreated, so it must exist first;
     * pages are appended to it and resetPaging empties it.
     */
    private List<BowlerStatsResponse.BowlerStats> detail;
    /**
     * Refilled in place by setTeams, because spinnerAdapter1 is built over this same list object.
     */
    private ArrayList<TeamListResponse.Team> teamlist= new ArrayList<>();
    private ArrayAdapter spinnerAdapter1;
    private ArrayAdapter spinnerAdapter2;

    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;

    @BindView(R.id.nodataavailable)
    TextView nodataavailable;

    /**
     * Stat filter options, loaded from AppUtils.getBowlingFilters in onActivityCreated and shown
     * by spinner2.
     */
    private ArrayList<TeamListResponse.Option> customFilters=new ArrayList<>();
    /**
     * Starts at 1; the scroll listener raises it, onError rolls back a failed later page, and
     * resetPaging returns it to 1.
     */
    int currentPage = 1;
    /**
     * The next page is requested once the last visible position plus this many reaches the item
     * count.
     */
    int visibleThreshold = 5;
    /**
     * Holds the last visible adapter position, read on each scroll-state change.
     */
    int firstVisibleItem = 0;
    int totalItemCount = 0;
    /**
     * Set when a page reports a next page URL and cleared once the scroll listener fires, so each
     * page triggers at most one next-page request.
     */
    private boolean shouldLoadNextPage = false;
    /**
     * True while a loading footer is expected in the adapter, and checked so the footer is removed
     * only once.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private boolean loadfirsttime=false;
    private final LatestRequest latestRequest = new LatestRequest();
    /**
     * For each spinner, the first onItemSelected call only sets its flag, and every later call
     * resets paging and reloads.
     */
    public boolean spinner1Selected= false;
    public boolean spinner2Selected= false;
    private List<Integer> serialNumber = new ArrayList<>();

    @Override
    public void onSuccess(String tag, Object response) {
        // Only the paged filter tag is handled; a response under any other tag is ignored.
        if (tag.equalsIgnoreCase("bowler_filter_view")) {
            BowlerStatsResponse bowlerStatsResponse = (BowlerStatsResponse) response;
            hideProgressDialog();
            // A null response or a status other than "1" leaves the rows, footer and paging flags
            // as they are; only the progress dialog is hidden.
            if (bowlerStatsResponse != null && bowlerStatsResponse.getStatus().equalsIgnoreCase("1")) {
               if(spinner1Selected && spinner2Selected){
                   loadfirsttime=true;
               }
                if (bowlerStatsResponse.getData() != null) {

                    nodataavailable.setVisibility(View.GONE);

                    // The previous page's loading footer is removed before its rows are appended,
                    // and a new footer is added below only if another page follows.
                    if (isLoading) {
                        batsmanAdapater.removeLoadingFooter();
                        isLoading = false;
                    }

                    // An empty page shows the no-data text even when earlier pages filled the
                    // list, e.g. page 3 returning zero rows after two full pages.
                    if (bowlerStatsResponse.getData().getData().size() > 0) {
                        detail.addAll(bowlerStatsResponse.getData().getData());
                    }
                    else{
                        nodataavailable.setVisibility(View.VISIBLE);
                    }

                    batsmanAdapater.notifyDataSetChanged();

                    // A null or empty next page URL ends paging, and shouldLoadNextPage stays
                    // false so scrolling requests nothing more. Otherwise the footer shows and the
                    // next scroll near the end loads the following page.
                    if (bowlerStatsResponse.getData().getNextPageUrl() == null || bowlerStatsResponse.getData().getNextPageUrl().isEmpty()) {
                        isLastPage = true;
                    } else {
                        shouldLoadNextPage = true;
                        isLoading = true;
                        batsmanAdapater.addLoadingFooter();
                    }

                } else {
                    nodataavailable.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Errors arriving after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("bowler_view") || tag.equalsIgnoreCase("bowler_filter_view")) {
            hideProgressDialog();
            // A failed next page keeps its footer and is requested again on the next scroll.
            if (isLoading && currentPage > 1) {
                currentPage--;
                shouldLoadNextPage = true;
            }
            showMessage(error.getMessage());
        }
        // The dialog is hidden for every tag, so an error under any other tag also clears it.
        hideProgressDialog();
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("bowler_view")) {

        } else if (tag.equalsIgnoreCase("bowler_filter_view")) {

        }
    }

    public static BowlingFragment getInstance() {
        return instance;
    }

    String teamId = "0";
    String customFilterId = "0";

    public void loadBowlers(int currentPage) {
        // Fall back to the first team and filter when none has been chosen yet
        if (teamId == null || teamId.equalsIgnoreCase("0")) {
            if (teamlist != null && teamlist.size() > 0) {
                // A first team with id 0 maps to an empty teamId, as does an empty team list; e.g.
                // teams with ids [0, 7] give "" and [7, 9] give "7".
                if (teamlist.get(0).getId() == 0) {
                    teamId = "";
                } else {
                    teamId = "" + teamlist.get(0).getId();
                }
            } else {
                teamId = "";
            }
        }

        // The filter uses the same fallback: the first option's value, or "" when there are none.
        // Since "" is not "0", both fallbacks run only until an id has been set.
        if (customFilterId == null || customFilterId.equalsIgnoreCase("0")) {
            if (customFilters != null && customFilters.size() > 0) {
                customFilterId = "" + customFilters.get(0).getValue();
            }else{
                customFilterId="";
            }
        }

        // The currentPage parameter shadows the field, so the page sent is the one passed in.
        String url = TournamentLeaderboardUrls.bowlersLeaderboard(detailId, teamId, customFilterId, currentPage);
        // Every page goes out under the "bowler_filter_view" tag, the only tag onSuccess handles.
        ServerRequest request = new ServerRequest(getContext(), Request.Method.GET, url, "bowler_filter_view", latestRequest.guard(this), HttpHeaders.getAuthorizedHeaders());

    }

    /**
     * Drops the request in flight and the footer of a page being loaded, then empties the list and
     * goes back to page 1, before a new team or filter reloads it.
     */
    private void resetPaging() {
        latestRequest.supersede();
        shouldLoadNextPage = false;
        if (isLoading) {
            batsmanAdapater.removeLoadingFooter();
            isLoading = false;
        }
        detail.clear();
        batsmanAdapater.notifyDataSetChanged();
        currentPage=1;
    }

    /**
     * A null or empty list leaves the current teams in place; otherwise teamlist is replaced in
     * place and spinnerAdapter1 is notified once it exists. teamId is not changed here.
     */
    public void setTeams(List<TeamListResponse.Team> teams) {
        if (teams != null && teams.size() > 0) {
            if (teamlist != null && teamlist.size() > 0) {
                teamlist.clear();
            }
            if (teamlist != null) {
                teamlist.addAll(teams);
            }
        }

        if (spinnerAdapter1 != null && teamlist != null && teamlist.size() > 0) {
            spinnerAdapter1.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            detailId = getArguments().getString("detailID");
        }

        // detail must already exist from onCreate, since the adapter is built over it.
        batsmanAdapater = new BowlingDetailAdapter(getActivity(), detail);
        bowlingRecycleview.setAdapter(batsmanAdapater);
        bowlingRecycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Filters are cleared before refilling, so a repeated onActivityCreated does not duplicate
        // options.
        if (customFilters != null && customFilters.size() > 0) {
            customFilters.clear();
        }

        if (customFilters != null) {
            customFilters.addAll(AppUtils.getBowlingFilters());
        }

        spinnerAdapter1 = new ArrayAdapter<TeamListResponse.Team>(getActivity(), R.layout.spinner_item, teamlist);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(spinnerAdapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Later selections reset paging, switch teamId to the chosen team and load page 1.
                if (position != -1 && spinner1Selected) {
                    resetPaging();
                    teamId = "" + teamlist.get(position).getId();
                    loadBowlers(currentPage);
                }
                spinner1Selected= true;
                }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerAdapter2 = new ArrayAdapter<TeamListResponse.Option>(getActivity(), R.layout.spinner_item, customFilters);
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(spinnerAdapter2);

        if (spinnerAdapter2 != null && customFilters != null && customFilters.size() > 0) {
            spinnerAdapter2.notifyDataSetChanged();
        }

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1 && spinner2Selected) {
                    resetPaging();
                    // The option's value, not its position, becomes the filter id.
                    customFilterId = customFilters.get(position).getValue();
                    loadBowlers(currentPage);
                }
                spinner2Selected= true;
                }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Loads page 1 with the fallback ids from loadBowlers, since neither spinner reloads on
        // its first callback.
        loadBowlers(currentPage);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this fragment for getInstance before any view exists.
        instance = this;
        detail = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bowling, container, false);
        ButterKnife.bind(this, view);
        // No layout manager is set at inflate time (onActivityCreated sets it), so the listener
        // reads the list's current layout manager when scrolling.
        bowlingRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Positions are read only on scroll-state changes, not in onScrolled.
                LinearLayoutManager currentLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (currentLayoutManager != null) {
                    totalItemCount = currentLayoutManager.getItemCount();
                    firstVisibleItem = currentLayoutManager.findLastVisibleItemPosition();
                }
                // Request the next page once the list nears its end
                if (totalItemCount <= (firstVisibleItem + visibleThreshold) && shouldLoadNextPage) {
                    currentPage = currentPage + 1;
                    loadBowlers(currentPage);
                    // Clearing the flag before the response arrives keeps repeated state changes
                    // from requesting the same page twice.
                    shouldLoadNextPage = false;
                    isLoading = true;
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
     * Stores the id under "detailID", the key onActivityCreated reads back.
     */
    public static BowlingFragment newInstance(String detailID) {
        BowlingFragment fragment = new BowlingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailID", detailID);
        fragment.setArguments(bundle);
        return fragment;
    }

}
