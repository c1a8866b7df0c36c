/*
 * Lists one match's pending scoring events and lets the user upload them or, once an ended match
 * has none left, confirm it with the server. onCreate reads the match id, sets up the toolbar and
 * list, then loadMatchData fills the shared items list and decides the button's label and
 * visibility. A click either restarts the event upload through MatchEventSync or, when the button
 * reads "Complete Match", sends a GET tagged "offline_match_status". onMessage, onSuccess and
 * onError, matched on that tag, show and dismiss the progress dialog, and a status of 1 deletes
 * the local match rows. The button's text alone decides which path a click takes.
 */
package com.drasato.mlc.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.SyncListAdapter;
import com.drasato.mlc.match.model.MatchOfflineSync;
import com.drasato.mlc.api.model.scoring.EventSyncRecord;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.drasato.mlc.utils.scoring.MatchRepository;

import java.util.ArrayList;
import java.util.List;

public class SyncActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.syncbutton)
    TextView syncbutton;
    @BindView(R.id.nodatafound)
    TextView nodatafound;
    /**
     * Built on the items list below, so rows appear by adding to that list and calling
     * notifyDataSetChanged.
     */
    SyncListAdapter adapter;
    List<EventSyncRecord> items = new ArrayList<>();

    /**
     * Stays 0 when the intent has no "matchId" extra.
     */
    int matchId;


    /**
     * The clicked view is ignored; this behaves like the back button.
     */
    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public void onSuccess(String TAG, Object response) {
        // Responses under any other tag are ignored.
        if (TAG.equals("offline_match_status")) {
            dismissProgressDialog();
            MatchOfflineSync matchOfflineSync = (MatchOfflineSync) response;
            // Any other status only dismisses the dialog and leaves the local data alone.
            if (matchOfflineSync != null && matchOfflineSync.getStatus() == 1) {
                MatchSummary matchSummary = AppApplication.getAppDatabase()
                        .getMatchDao().getMatchById(matchOfflineSync.getMatchId());
                // With no stored summary or a parent id of 0, only the response's match is
                // deleted; otherwise the parent goes first, then the child. For example, response
                // id 12 whose summary has parent 7 deletes 7, then 12.
                if (matchSummary == null || matchSummary.getParentMatchId() == 0) {
                    AppApplication.getAppDatabase()
                            .getMatchDao().deleteMatch(matchOfflineSync.getMatchId());
                } else {
                    AppApplication.getAppDatabase()
                            .getMatchDao().deleteMatch(matchSummary.getParentMatchId());
                    AppApplication.getAppDatabase()
                            .getMatchDao().deleteMatch(matchOfflineSync.getMatchId());
                }
            }
        }
    }

    /**
     * The result arrives through this activity's ApiCallback methods under the
     * "offline_match_status" tag; the request object is not kept.
     */
    public void startSync(int matchId) {
        String URL = MatchUrls.getOfflineSyncStatusUrl(matchId);
        new ServerRequest(this, Request.Method.GET, URL,
                "offline_match_status", this, HttpHeaders.getAuthorizedHeaders(), null);
    }

    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {
        if (TAG.equals("offline_match_status")) {
            dismissProgressDialog();
            // Both timeouts and missing connections show "Timeout Error". In Volley,
            // NoConnectionError extends NetworkError, so it must be tested before the NetworkError
            // branch. Error types not listed here show nothing.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                Toast.makeText(SyncActivity.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {

                Toast.makeText(SyncActivity.this, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {

                Toast.makeText(SyncActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(SyncActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(SyncActivity.this, "Parser Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syncactivity);
        ButterKnife.bind(this);

        // Without this extra, matchId keeps its default of 0.
        if (getIntent().hasExtra("matchId")) {
            matchId = getIntent().getIntExtra("matchId", 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Replaces the default up icon; a tap on it goes through navigateBack.
            Drawable upArrow = getResources().getDrawable(R.drawable.backpress_icon);
            toolbar.setNavigationIcon(upArrow);
            toolbar.setNavigationOnClickListener(view -> navigateBack(view));
        }

        // The adapter must exist before loadMatchData, which calls notifyDataSetChanged on it.
        adapter = new SyncListAdapter(items, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadMatchData();

        syncbutton.setOnClickListener(this);
    }

    public void loadMatchData() {
        // Appends to whatever items already holds; nothing is cleared first.
        items.addAll(MatchRepository.getPendingEvents(matchId));
        if (items != null && items.size() > 0) {
            adapter.notifyDataSetChanged();
            syncbutton.setVisibility(View.VISIBLE);
            nodatafound.setVisibility(View.GONE);
        } else {
            MatchSummary matchSummary = AppApplication.getAppDatabase().getMatchDao().getMatchById(matchId);
            // With no pending events, the button comes back as "Complete Match" only for a match
            // that has ended (isMatchEnd 1) and is not yet synced (syncStatus 0). The "no data"
            // label shows in both empty cases.
            if (matchSummary != null && matchSummary.getIsMatchEnd() == 1 && matchSummary.getSyncStatus() == 0) {
                syncbutton.setVisibility(View.VISIBLE);
                syncbutton.setText("Complete Match");
            } else {
                syncbutton.setVisibility(View.GONE);
            }
            nodatafound.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onMessage(String tag) {
        if (tag.equals("offline_match_status")) {
            // Paired with dismissProgressDialog in onSuccess and onError for the same tag.
            showProgressDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item closes the activity but is still passed on to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.syncbutton) {
            if (AppUtils.isNetworkConnected(SyncActivity.this)) {
                // The label comes from loadMatchData. "Complete Match" asks the server for the
                // status of the id that MatchRepository.getSyncMatchId maps this match to.
                if (syncbutton.getText().toString().equalsIgnoreCase("Complete Match")) {
                    startSync(MatchRepository.getSyncMatchId(matchId));
                    syncbutton.setVisibility(View.GONE);
                } else {
                    // Any upload already running for this match is cancelled before the pending
                    // events are sent again; the button is hidden so it cannot be pressed twice.
                    MatchEventSync.cancelUpload(matchId);
                    MatchEventSync.syncPendingJson(SyncActivity.this, matchId);
                    syncbutton.setVisibility(View.GONE);
                    es.dmoral.toasty.Toasty.success(SyncActivity.this, "Sync Started", 5).show();
                }
            } else {
                // Offline, the pending upload is still started, the button stays visible, and an
                // error toast is shown.
                MatchEventSync.syncPendingJson(SyncActivity.this, matchId);
                es.dmoral.toasty.Toasty.error(SyncActivity.this, "No internet Connection Available.", 5).show();
            }
        }
    }
}
