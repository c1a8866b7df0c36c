/*
 * Shows ball-by-ball commentary for one match as an expandable list of innings. onCreate reads
 * matchId and requests the match's innings. When that reply has status 1, the inning names become
 * the list groups and the adapter is attached. Expanding a group requests that inning's
 * commentary; the reply is stored under the name of the inning matching selectedInning, and then
 * the adapter is refreshed. Both requests come back through onSuccess and are told apart by their
 * tags.
 */
package com.drasato.mlc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.CommentaryAdapter2;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.scorecard.Ball;
import com.drasato.mlc.model.scorecard.BallResponse;
import com.drasato.mlc.model.scorecard.ScorecardResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentaryWebviewActivity extends BaseActivity implements ApiCallback {

    ExpandableListView commentaryList;

    /**
     * Read from the "matchId" extra and left at 0 when the extra is absent.
     */
    int matchId = 0;
    ProgressBar progressBar;

    /**
     * Ball lists keyed by inning name, handed to the adapter when it is created. storeCommentary
     * adds to this map and then notifies the adapter.
     */
    HashMap<String, List<Ball>> commentaryByInning = new HashMap<>();
    CommentaryAdapter2 adapter;
    ScorecardResponse inningData;
    /**
     * Group labels in the order the innings reply lists them. The list is created once and
     * appended to on each status-1 innings reply.
     */
    List<String> inningNames;

    /**
     * Id of the inning whose commentary reply is being handled; storeCommentary uses it to choose
     * the map key.
     */
    int selectedInning;

    /**
     * index is the group position. It lines up with inningData.getData() because inningNames was
     * filled from that list in the same order. Nothing is requested until an innings reply with
     * status 1 has arrived.
     */
    private void onInningExpanded(int index) {
        if (inningData != null && inningData.getStatus() != null
                && inningData.getStatus()
                .intValue() == 1) {
            // Recorded before the request. fetchCommentary sets it again to the requested inning
            // when that inning's reply arrives, so each reply is filed under its own inning.
            selectedInning = inningData.getData().get(index).getId();
            fetchCommentary(inningData.getMatchId(), inningData.getData().get(index).getId());
        }
    }

    /**
     * matchId comes as a string from the innings reply and is parsed for the URL, so a non-numeric
     * value throws NumberFormatException. The anonymous callback captures inningId, while errors
     * and messages are forwarded unchanged to the activity's own handlers.
     */
    private void fetchCommentary(String matchId, int inningId) {

        String commentaryUrl = MatchUrls.getInningCommentaryUrl(Integer.parseInt(matchId), 1,
                inningId);
        getContext();
        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();

        final int requestedInning = inningId;
        new ServerRequest(this, Request.Method.GET, commentaryUrl,
                "GET_INNING_COMMENTARY",
                new ApiCallback() {
                    @Override
                    public void onSuccess(String requestTAG, Object response) {
                        selectedInning = requestedInning;
                        CommentaryWebviewActivity.this.onSuccess(requestTAG, response);
                    }

                    @Override
                    public void onError(String requestTAG, VolleyError error, boolean networkError) {
                        CommentaryWebviewActivity.this.onError(requestTAG, error, networkError);
                    }

                    @Override
                    public void onMessage(String requestTAG) {
                        CommentaryWebviewActivity.this.onMessage(requestTAG);
                    }
                },
                headers);
    }

    /**
     * Requests the innings list for matchId; the reply reaches onSuccess under "GET_INNING_DATA".
     */
    private void fetchInnings() {
        String matchInningsUrl = MatchUrls.getMatchInningsUrl(matchId);

        getContext();
        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();

        new ServerRequest(this, Request.Method.GET, matchInningsUrl,
                "GET_INNING_DATA",
                this,
                headers);
    }

    /**
     * Files the balls under the name of every inning whose id equals selectedInning. If none
     * matches, nothing is stored but the adapter is still notified. For example, with innings id 5
     * "1st" and id 6 "2nd" and selectedInning 6, the balls go under "2nd".
     */
    private void storeCommentary(List<Ball> ballData) {

        if (inningData.getData() != null) {
            for (int i = 0; i < inningData.getData().size(); i++) {
                if (inningData.getData().get(i).getId().intValue()
                        == selectedInning) {
                    commentaryByInning.put(inningData.getData().get(i).getName(), ballData);
                }
            }
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * The adapter is created only once, so a later innings reply reuses it. The expand listener
     * set here is what starts every commentary request.
     */
    private void setupList() {
        if (adapter == null) {
            getContext();
            adapter = new CommentaryAdapter2(
                    this, inningNames,
                    commentaryByInning);
        }
        commentaryList.setAdapter(adapter);
        commentaryList.setOnGroupExpandListener(this::onInningExpanded);
    }

    @Override
    public void onSuccess(String requestTAG, Object response) {
        switch (requestTAG) {
            case "GET_INNING_DATA":
                // Stored even when its status is not 1, so onInningExpanded always sees the latest
                // reply and checks the status itself.
                inningData = (ScorecardResponse) response;
                if (inningData != null && inningData.getStatus() != null &&
                        inningData.getStatus().intValue()
                                == 1) {
                    if (inningNames == null) {
                        inningNames = new ArrayList<>();
                    }

                    if (inningData.getData() != null) {
                        for (int i = 0; i < inningData.getData().size(); i++) {
                            inningNames.add(inningData.getData().get(i).getName());
                        }
                    }
                    // The progress bar is hidden on status 1 and on error. On any other status it
                    // stays visible.
                    progressBar.setVisibility(View.GONE);
                    setupList();

                }
                break;
            case "GET_INNING_COMMENTARY":
                BallResponse ballResponse = (BallResponse) response;
                if (ballResponse != null && ballResponse.getStatus() != null &&
                        ballResponse.getStatus()
                        .intValue() == 1) {
                    progressBar.setVisibility(View.GONE);
                    if (ballResponse.getData() != null && ballResponse.getData().getBalls() != null
                            && ballResponse.getData().getBalls().size() > 0) {
                        storeCommentary(ballResponse.getData().getBalls());
                    } else {
                        // An empty ball list clears commentary for the selected inning only.
                        storeCommentary(new ArrayList<>());
                    }
                }
                break;
        }
    }

    /**
     * Handles both tags the same way: it hides the progress bar and shows a generic toast.
     */
    @Override
    public void onError(String requestTAG, VolleyError error, boolean networkError) {
        progressBar.setVisibility(View.GONE);
        showShortToast("Something went wrong");
    }

    @Override
    public void onMessage(String requestTAG) {

    }

    /**
     * The list and progress bar are looked up before fetchInnings, so the reply handlers can use
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commentary);
        ButterKnife.bind(this);
        commentaryList = findViewById(R.id.lvExp);

        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress);
        if (getIntent().getExtras() != null
                && getIntent().getExtras().get("matchId") != null) {
            matchId = getIntent().getExtras().getInt("matchId");
        }
        fetchInnings();
    }
}
