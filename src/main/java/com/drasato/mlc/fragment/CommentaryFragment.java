/*
 * Shows the paged ball-by-ball commentary for one match in a RecyclerView, and adds live balls
 * that arrive on a Pusher channel. onCreate reads the match id from the arguments.
 * onActivityCreated then wires the swipe refresh, builds the list and its scroll listener,
 * subscribes to the channel and requests page 1. Each successful page response appends its items;
 * when a next page exists it adds a loading footer and lets the scroll listener request that page.
 * A swipe refresh goes back to page 1, clears the list and calls latestRequest.supersede() before
 * requesting again. Pushed events insert the newest ball at the top on the UI thread.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.DataFooterAdapter;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.scorecard.Ball;
import com.drasato.mlc.model.scorecard.BallResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.LatestRequest;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentaryFragment extends BaseFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.lvExp) RecyclerView lvExp;
    @BindView(R.id.progressbar) ProgressBar progressbar;
    @BindView(R.id.refreshLayout_profile) SwipeRefreshLayout refreshLayout_profile;

    private Pusher pusher;
    /**
     * Stays 0 until onCreate finds "match_id" in the arguments; it is used in both the channel
     * names and the commentary URL.
     */
    int matchId = 0;
    DataFooterAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set only by a response that reports a next page, and cleared as soon as the scroll listener
     * acts on it, so each response allows at most one further page request.
     */
    private boolean shouldLoadNextPage = false;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    /**
     * Number of rows from the end at which the next page is requested; for example, with 20 items
     * and row 15 last visible, 20 <= 15 + 5 holds and the load starts.
     */
    private int visibleThreshold = 5;
    /**
     * True while a loading footer is in the adapter, so onSuccess can remove it before it appends
     * real rows.
     */
    private boolean isLoading = false;
    /**
     * 1-based page index sent to MatchUrls. It is raised by one for each next-page load and set
     * back to 1 by onRefresh.
     */
    private int pageno = 1;
    /**
     * Each refresh supersedes the commentary requests sent before it.
     */
    private final LatestRequest latestRequest = new LatestRequest();


    /**
     * Disconnects any earlier client first, so a repeated call cannot leave two live connections.
     * For matchId 42 it listens on channel "commentary-42" for event "commentary-42.updated".
     */
    private void subscribeToPusher() {
        if (pusher != null) {
            pusher.disconnect();
        }
        PusherOptions options = new PusherOptions();
        options.setCluster("ap2");
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", com.drasato.mlc.application.AppApplication.pusherOptions(options));

        pusher.connect();
        // Pusher events are handed to onPusherUpdate, which moves the adapter change onto the UI
        // thread through parseCommentaries.
        pusher.subscribe("commentary-" + matchId).bind("commentary-" + matchId + ".updated", (channelName, eventName, data) -> {
            CommentaryFragment.this.onPusherUpdate(channelName, eventName, data);
        });
    }

    /**
     * Must run after onCreateView, because lvExp is only set once ButterKnife has bound the
     * layout.
     */
    private void setupRecyclerView() {
        adapter = new DataFooterAdapter();
        lvExp.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        lvExp.setLayoutManager(layoutManager);

        lvExp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both counts are read again on every scroll event, so the check below always uses
                // the current list size.
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Example: 30 items with row 26 last visible gives 30 <= 31; if a next page was
                // reported, page pageno + 1 is requested.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold) && shouldLoadNextPage) { // End has been reached
                    pageno += 1;
                    loadCommentary();
                    // Cleared right after the request is sent, so further scroll events cannot ask
                    // for the same page again before onSuccess sets the flag back.
                    shouldLoadNextPage = false;

                }
            }
        });
    }

    /**
     * Expects a payload shaped like {"response": {"commentary": [ ... ]}}. JSON errors in the
     * inner lookup are logged and no row is added.
     */
    private void onPusherUpdate(String chanelName, String event, String data) {
        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Commentary", object.optString("response"));
        try {
            parseCommentaries(object.getJSONObject("response").getJSONArray("commentary"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first element of the array is turned into a Ball and inserted at the top; any other
     * elements are ignored. An empty array makes getString(0) throw JSONException, which is
     * logged, and nothing is added.
     */
    private void addCommentaryItem(com.google.gson.Gson gson, JSONArray commentaries) {
        Ball ball = null;
        try {
            ball = gson.fromJson((commentaries.getString(0)), Ball.class);
            adapter.addItemFirst(ball);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply comes back under request type "GET_FULL_COMMENTARY", through the callback wrapped
     * by latestRequest.guard(this).
     */
    private void loadCommentary() {
        String url = MatchUrls.getCommentaryUrl(matchId,pageno);
        new ServerRequest(getContext(), Request.Method.GET, url, "GET_FULL_COMMENTARY", latestRequest.guard(this), HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Stores the id under "match_id", the key that onCreate reads back.
     */
    public static CommentaryFragment newInstance(int matchId) {
        Bundle args = new Bundle();
        args.putInt("match_id",matchId);
        CommentaryFragment fragment = new CommentaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The context must be an AppCompatActivity; requireNonNull throws if the fragment is no longer
     * attached when an event arrives.
     */
    private void parseCommentaries(JSONArray commentaries) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ((AppCompatActivity) Objects.requireNonNull(getContext())).runOnUiThread(() -> addCommentaryItem(gson, commentaries));

    }

    @Override
    public void onMessage(String message) {
    }

    /**
     * Only a response with status 1 and at least one item changes anything. Any other response
     * leaves the list, the progress bar and the refresh spinner as they were.
     */
    @Override
    public void onSuccess(String requestType, Object response) {
        switch (requestType) {
            case "GET_FULL_COMMENTARY": {
                BallResponse ballResponse = (BallResponse) response;
                if (ballResponse != null && ballResponse.getStatus() != null && ballResponse.getStatus().intValue() == 1) {
                    if (ballResponse.getData() != null && ballResponse.getData().getItems() != null && ballResponse.getData().getItems().size() > 0) {
                        progressbar.setVisibility(View.GONE);
                        if (refreshLayout_profile.isRefreshing())
                            refreshLayout_profile.setRefreshing(false);
                        // The old footer is removed before new rows are appended, so the footer
                        // always stays the last row.
                        if (isLoading) {
                            adapter.removeLoadingFooter();
                            isLoading = false;
                        }
                        for (int loop = 0; loop < ballResponse.getData().getItems().size(); loop++) {
                            adapter.addItem(ballResponse.getData().getItems().get(loop));
                        }

                        // A non-null next page both arms the scroll listener and shows a new
                        // footer, which the next response removes again.
                        if (ballResponse.getData().getNextPage() != null) {
                            shouldLoadNextPage = true;
                            isLoading = true;
                            adapter.addLoadingFooter();
                        } else {
                            shouldLoadNextPage = false;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {
    }

    /**
     * supersede() runs before the new request is made, so the page-1 request sent here is the
     * latest one. The list is cleared first so that page 1 starts from an empty adapter.
     */
    @Override
    public void onRefresh() {
        pageno=1;
        latestRequest.supersede();
        isLoading = false;
        adapter.clearItems();
        loadCommentary();
    }

    /**
     * The order matters: the adapter must exist before the subscription can deliver events into
     * it, and the first page is requested last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout_profile.setOnRefreshListener(this);
        setupRecyclerView();
        subscribeToPusher();
        loadCommentary();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, matchId stays 0.
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
        }
        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            CricketMatchScoreboardActivity activity = ((CricketMatchScoreboardActivity) getActivity());
        }
    }

    /**
     * Closes the live connection and drops the client, so no events arrive after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pusher != null) {
            pusher.disconnect();
            pusher = null;
        }
    }

    /**
     * Binding here makes the views available to onActivityCreated, which runs later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commentary, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }
}
