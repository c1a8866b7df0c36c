/*
 * Lists the tournaments the user marked as interested, fetching them page by page and appending
 * each page to one list shown in a RecyclerView. onActivityCreated builds the adapter over
 * interestedList, installs a scroll listener and requests page 1. ServerRequest reports back
 * through onMessage when a request starts, and through onSuccess or onError, all under the
 * "interested_list" tag. onSuccess appends the page's tournaments and, when the response names a
 * next page, arms shouldLoadNextPage and adds a loading footer. The scroll listener then
 * increments page and requests it once the end of the list comes near.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.adapters.InterestedAdapter;
import com.drasato.mlc.model2.TournamentListResponse2;
import com.drasato.mlc.api2.TournamentLeaderboardUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InterestedFragment extends BaseFragment implements ApiCallback {

    private InterestedAdapter interestedAdapter;
    /**
     * Grows with every successful page and is never cleared here, so each response adds its
     * tournaments to the end.
     */
    List<TournamentListResponse2.TournamentPage.Tournament> interestedList = new ArrayList<>();

    @BindView(R.id.recycle_interested)
    RecyclerView recycle_interested;
    @BindView(R.id.nointerested_found)
    TextView nointerested_found;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;

    public InterestedFragment() {
        List<String> features = new ArrayList<>();

    }

    BottomNavigationActivity navigationActivity;

    public static InterestedFragment newInstance() {
        InterestedFragment fragment = new InterestedFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // A response can arrive after the fragment has lost its context; in that case the bound
        // views are left untouched.
        if (getContext() == null) return;
        if (tag.equalsIgnoreCase("interested_list")) {
            TournamentListResponse2 interested = (TournamentListResponse2) response;
            // Only a status of "1" counts as success; any other status leaves the shimmer running
            // and the list unchanged.
            if (interested != null && interested.getStatus().equalsIgnoreCase("1")) {
                mShimmerViewContainer.setVisibility(View.GONE);
                parent_layout.setVisibility(View.VISIBLE);
                mShimmerViewContainer.stopShimmer();
                interested.getData().getTournaments().size();
                // hasNextPage still holds the value set by the previous response. On the first
                // page it is false, so loading is disabled. On later pages it is true, so the
                // footer added last time is removed before the new rows are appended.
                if (!hasNextPage) {
                    interestedAdapter.disableLoading();
                }
                if (hasNextPage) {
                    interestedAdapter.removeLoadingFooter();
                }
                this.interestedList.addAll(interested.getData().getTournaments());
                if (this.interestedList.size() > 0) {
                    interestedAdapter.notifyDataSetChanged();
                }
                // A non-null next page re-arms the scroll listener and shows a footer while that
                // page is pending.
                if (interested.getData().getNextPage() != null) {
                    shouldLoadNextPage = true;
                    hasNextPage = true;
                    interestedAdapter.addLoadingFooter();
                }
                // The empty message appears only if the list is still empty after appending, which
                // can happen only when the first page brought no tournaments.
                if (interestedList != null && interestedList.size() == 0) {
                    nointerested_found.setVisibility(View.VISIBLE);
                    nointerested_found.setText("No interested tournament found!");
                    nointerested_found.setTypeface(AppUtils.getTypeface(Objects.requireNonNull(getContext())));
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) return;
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    public void onMessage(String message) {
        // Called when a request starts. The shimmer is made visible only before any next page is
        // known, but the animation is restarted in every case.
        if (!hasNextPage) {
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }
        mShimmerViewContainer.startShimmer();
    }

    /**
     * One-shot flag: a response that names a next page sets it, and the scroll listener clears it
     * as soon as it sends that request, so continued scrolling cannot request the same page twice.
     */
    private Boolean shouldLoadNextPage = false;

    boolean hasNextPage = false;
    /**
     * visibleThreshold is how many items from the end the list may be before the next page is
     * requested; the scroll listener writes the other two values.
     */
    int visibleThreshold = 5, lastVisiblePosition = 0, firstVisiblePosition = 0;

    private boolean loading = true;
    private int previousTotal = 0;

    /**
     * Starts at 1 and is incremented before each follow-up request.
     */
    int page = 1;

    public void loadInterested(int page) {
        String url = TournamentLeaderboardUrls.interestedUserTournaments(page);
        new ServerRequest(getContext(), Request.Method.GET, url, "interested_list", this, HttpHeaders.getAuthorizedHeaders());
    }

    LinearLayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recycle_interested.setLayoutManager(layoutManager);
        recycle_interested.setHasFixedSize(true);

        interestedAdapter = new InterestedAdapter(getActivity(), interestedList);
        recycle_interested.setAdapter(interestedAdapter);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycle_interested.getLayoutManager();
        recycle_interested.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Despite its name, firstVisiblePosition holds the total item count here. With 20
                // items, the last visible item at position 15 and a threshold of 5, the check 20
                // <= 20 triggers a load; with the last visible item at 14 it does not.
                firstVisiblePosition = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                // request the next page once the end of the list comes within the threshold
                if (firstVisiblePosition <= lastVisiblePosition + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        page++;
                        loadInterested(page);
                        shouldLoadNextPage = false;
                    }
                }
            }
        });
        loadInterested(page);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BottomNavigationActivity; any other activity makes this cast throw,
        // so the null check only covers a null activity.
        navigationActivity = (BottomNavigationActivity) activity;
        if (navigationActivity != null) {
            navigationActivity.setActionBarTitle("Interested");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interested, container, false);
        // The bound views are needed by onActivityCreated, which runs after this method returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shimmer animation runs only while the fragment is resumed; onResume restarts it.
        mShimmerViewContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
