/*
 * Shows a match's posts in a two-column grid. onCreate reads the "matchId" extra, attaches an
 * adapter backed by the posts list, and issues a GET for that match's posts when the id is
 * non-zero. A reply tagged "matches_posts" refills the list in place and shows the grid, or shows
 * the no-data text when the item list is empty. The progress dialog opened in onMessage is
 * cancelled on success and on error.
 */
package com.drasato.mlc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.MatchPostsRecyclerViewAdapter;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.moments2.MomentsResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchMomentsActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.nodata_found)
    AppCompatTextView nodata_found;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The adapter holds this same list instance, so new items must be copied into it with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    List<MomentsResponse.MomentsItem> posts;
    MatchPostsRecyclerViewAdapter adapter;
    private int matchId;

    @Override
    public void onSuccess(String tag, Object response) {
        if (tag.equalsIgnoreCase("matches_posts")) {
            MomentsResponse momentsResponse = (MomentsResponse) response;
            // A null response or a null item list changes no visibility, but the adapter is still
            // refreshed and the dialog still closed below.
            if (momentsResponse != null && momentsResponse.getItems() != null) {

                if (momentsResponse.getItems().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    nodata_found.setVisibility(View.GONE);
                    if (posts != null) {
                        posts.clear();
                        posts.addAll(momentsResponse.getItems());
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                    nodata_found.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
            cancelProgressDialog();
        }
    }

    public void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onError(String tag, VolleyError volleyerror, boolean networkError) {
        // An error only closes the dialog; the grid and the no-data text keep whatever visibility
        // they had before.
        if (tag.equalsIgnoreCase("matches_posts")) {
            cancelProgressDialog();
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("matches_posts")) {
            showProgressDialogWithMessage("Please Wait..");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_moments);
        ButterKnife.bind(this);
        setupToolbar();
        posts = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            matchId = getIntent().getExtras().getInt("matchId", 0);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MatchPostsRecyclerViewAdapter(this, posts);
        recyclerView.setAdapter(adapter);
        loadMatchPosts();
    }

    private void loadMatchPosts() {
        String url;
        // With no match id (0), no request is made, so no dialog appears and the grid stays empty.
        if (matchId != 0) {
            url = MatchUrls.getMatchPostsUrl(matchId);
            resetLoadingState();
            HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();
            ServerRequest request = new ServerRequest(this, Request.Method.GET, url, "matches_posts", this, headers);
        }

    }
}
