/*
 * Shows a three-column grid of moments, for one user or for the default portfolio, and loads
 * further pages as the user scrolls near the end. onActivityCreated reads the user_id argument,
 * sets up the grid, adapter and scroll listener, and requests page 1 when no rows are held yet.
 * The scroll listener advances pageNumber and calls loadPage when the remaining rows fall within
 * the threshold and has_more is set. onSuccess appends rows and updates has_more, and onError
 * steps pageNumber back. The loading flag and previousTotal let the trigger fire again only after
 * the item count has grown.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.PortFolioFragmentAdapter;
import com.drasato.mlc.api2.MomentUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.moments.MomentsResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PortFolioFragment extends BaseFragment implements ApiCallback {
  @BindView(R.id.portfolio_recycleview) RecyclerView portfolio_recycleview;
  @BindView(R.id.no_data_available) TextView no_data_available;

  private String user_id;
  int pageNumber = 1;
    /**
     * Starts false and becomes true only when a response's pagination says so, so scrolling
     * requests a further page only after such a response.
     */
    private boolean has_more;
    private GridLayoutManager layoutManager;
    /**
     * Starts true so the scroll check stays off until the first rows raise the item count above
     * previousTotal.
     */
    private boolean loading = true;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * The item count seen when loading was last cleared; loading is cleared again only once the
     * count grows past it.
     */
    private int previousTotal = 0;
    private Boolean shouldLoadNextPage = true;
    /**
     * How many items past the first visible position may remain before the next page is requested.
     */
    private int visibleThreshold = 2;
    private PortFolioFragmentAdapter adapter;

    /**
     * Rows from every page accumulate here, and the adapter holds this same list.
     */
    private List<MomentsResponse.Moment> albumList = new ArrayList<>();



    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = portfolio_recycleview.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();


            visibleItemCount = portfolio_recycleview.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();


            // Re-arms once a page has added rows. Example: previousTotal 0 and a first page of 18
            // rows sets loading to false and previousTotal to 18.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example with 3 columns: totalItemCount 30, visibleItemCount 12 and firstVisibleItem
            // 16 give 30 - 12 = 18 <= 16 + 2, so the next page is due.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached

                loading = true;

                // loading is set before this point, so further scrolls do nothing until more rows
                // arrive.
                if (shouldLoadNextPage) {
                    pageNumber = pageNumber + 1;
                    if (has_more)
                        loadPage(pageNumber);
                }
            }
        }
    };

    private void loadPage(int pageNumber) {

        // Nothing is sent when the fragment is detached or the network is unavailable.
        if (getActivity() != null && isNetworkAvailable(getActivity())) {

            String tag = "get_portfolio_tag";
            String url = "";

            // A null user_id or the value "0" selects the default portfolio URL; any other ID
            // selects that user's portfolio for the same page.
            if (user_id != null && !user_id.equals("0")) {
                url = MomentUrls.portfolioByUser(user_id, pageNumber);
            } else {
                url = MomentUrls.portfolio(pageNumber);
            }

            ServerRequest request = new ServerRequest(getContext(),
                    Request.Method.GET, url, tag, this, HttpHeaders.getAuthorizedHeaders()
            );
        }

    }

    /**
     * Creates the fragment with an empty argument bundle, so user_id stays null and the default
     * portfolio is shown.
     */
    public static PortFolioFragment newInstance() {

        Bundle args = new Bundle();
        PortFolioFragment fragment = new PortFolioFragment();

        fragment.setArguments(args);
        return fragment;
    }


    public static PortFolioFragment newInstanceForUser(String user_id) {

        Bundle args = new Bundle();
        // Stored under "user_id", the key onActivityCreated reads back.
        args.putString("user_id", user_id);
        PortFolioFragment fragment = new PortFolioFragment();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSuccess(String requestCode, Object response) {
        if (getContext() == null){
            return;
        }
        if (requestCode.equals("get_portfolio_tag")) {

            MomentsResponse moment_response = (MomentsResponse) response;
            if (moment_response != null) {
                // Rows are appended only for status "1" with a non-empty data list; has_more keeps
                // its previous value when pagination or its flag is missing.
                if (moment_response.getStatus() != null && moment_response.getStatus().equalsIgnoreCase("1")) {
                    if (moment_response.getData() != null) {
                        if (moment_response.getData().size() != 0) {

                            // Pages are appended, not replaced: page 1 with 18 rows and then page
                            // 2 with 18 rows gives 36.
                            this.albumList.addAll(moment_response.getData());

                            adapter.notifyDataSetChanged();

                            if (moment_response.getPagination() != null && moment_response.getPagination().getHasMore() != null) {
                                if (moment_response.getPagination().getHasMore() != null) {
                                    this.has_more = moment_response.getPagination().getHasMore();
                                }
                            }
                        }
                    }
                }

                // Runs for every parsed response whatever its status, so an empty first page shows
                // the no-data text.
                showNoDataIfEmpty();
                // Status "0" shows the server's message as a toast.
                if (moment_response.getStatus() != null && moment_response.getStatus().equalsIgnoreCase("0")) {


                    showToast(moment_response.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(String requestCode, VolleyError generalError, boolean networkError) {
        if (getContext() == null){
            return;
        }
        if (requestCode.equals("get_portfolio_tag")) {
            // Allow the failed page to be requested again on the next scroll trigger.
            loading = false;
            // Example: a failed page 3 lowers pageNumber to 2, so the next trigger increments it
            // back to 3; the value never drops below 1.
            if (pageNumber > 1) {
                pageNumber = pageNumber - 1;
            }
            showNoDataIfEmpty();
        }
    }

    /**
     * Shows the no-data text while no rows have been loaded.
     */
    private void showNoDataIfEmpty() {
        // Checks the accumulated list, not the last response, so an empty later page does not show
        // the text once rows exist.
        if (this.albumList != null && this.albumList.size() == 0) {
            no_data_available.setVisibility(View.VISIBLE);
            no_data_available.setText("No Data saved in portfolio.");
            no_data_available.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
        }
    }

    @Override
    public void onMessage(String requestCode) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read before the first loadPage, which needs user_id to choose the URL.
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }

        // Three columns per row; the scroll check counts items, not rows.
        layoutManager = new GridLayoutManager(getActivity(), 3);

        portfolio_recycleview.setLayoutManager(layoutManager);
        portfolio_recycleview.addOnScrollListener(recyclerViewOnScrollListener);

         adapter = new PortFolioFragmentAdapter(getContext(), albumList);

        portfolio_recycleview.setAdapter(adapter);


        // The first page is 1. loading starts true and previousTotal 0, so the first rows to
        // arrive re-arm the scroll check. A recreated view reuses rows already loaded.
        if (albumList.isEmpty()) {
            loadPage(pageNumber);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        // Fills portfolio_recycleview and no_data_available, which onActivityCreated uses next.
        ButterKnife.bind(this, view);

        return view;
    }



}
