/*
 * Lists the completed matches of one tournament. newInstance stores the tournament id, onCreate
 * reads it back and onCreateView binds the list and the no-data label. onActivityCreated attaches
 * an adapter over the matches list and requests the matches when an id exists. The reply arrives
 * in onSuccess, which clears and refills that same list object in place and then notifies the
 * adapter.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.TournamentCompleteAdapter;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class TournamentCompleteFragment extends BaseFragment implements ApiCallback {

  /**
   * Null when the fragment has no arguments; then no request is sent and the list stays empty.
   */
  String tournamentId;
  LinearLayoutManager layoutManager;
  TournamentCompleteAdapter adapter;
  MatchesResponse response;
  List<MatchesResponse.Match> matches=new ArrayList<>();

  /**
   * The reply is routed back to onSuccess under the tag get_all_ongoing_matches, the tag that
   * onSuccess checks.
   */
  private void fetchOngoingMatches() {
    String url = MatchUrls.getTournamentCompletedMatchesUrl(tournamentId);
    ServerRequest matchesRequest = new ServerRequest(getContext(),
        Request.Method.GET,
        url,
        "get_all_ongoing_matches",
        this,
        HttpHeaders.getAuthorizedHeaders());
  }

  @BindView(R.id.completeRecycleview) RecyclerView completeRecycleview;
  @BindView(R.id.no_data_found) AppCompatTextView no_data_found;

  public static TournamentCompleteFragment newInstance(String tournamentId) {
    TournamentCompleteFragment fragment = new TournamentCompleteFragment();
    Bundle b = new Bundle();
    b.putString("tournament_id", tournamentId);
    fragment.setArguments(b);
    return fragment;
  }

  @Override public void onSuccess(String tag, Object data) {
    if(tag.equals("get_all_ongoing_matches")){
      response = (MatchesResponse) data;
      if(response !=null){
        // On status 1 the list is cleared and refilled; an empty or missing data array leaves it
        // empty and shows the no-data label. Example: a reply with three matches gives three rows
        // and a hidden label.
        if(response.getStatus()!=null && response.getStatus().equals(1)){
          no_data_found.setVisibility(View.GONE);
          if(matches!=null){
            matches.clear();
          }


          if(response.getData()!=null && response.getData().size()>0){
            matches.addAll(response.getData());
          }else{
            no_data_found.setVisibility(View.VISIBLE);  // show no data found
          }

          adapter.notifyDataSetChanged();
        }

        // Status 0 shows the label and the server message but keeps any earlier rows; any other
        // status changes nothing.
        if(response.getStatus() != null && response.getStatus().equals(0)) {
          no_data_found.setVisibility(View.VISIBLE);
          showMessage(response.getMessage());
        }
      }
    }
  }

  /**
   * Failures are not handled here, so the list and label keep their last state.
   */
  @Override public void onError(String tag, VolleyError error, boolean networkError) {

  }

  @Override public void onMessage(String message) {

  }

  /**
   * Built here rather than in onCreate because the bound RecyclerView is needed; the request goes
   * out only after the adapter exists, so onSuccess can notify it.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    layoutManager = new LinearLayoutManager(getActivity());
    completeRecycleview.setLayoutManager(layoutManager);
    adapter = new TournamentCompleteAdapter(getContext(),matches);
    completeRecycleview.setAdapter(adapter);
    if(tournamentId!=null){
      fetchOngoingMatches();
    }

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments()!=null){
      tournamentId = getArguments().getString("tournament_id");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_tournament_complete,
        container,
        false);
    ButterKnife.bind(this,rootView);
    return rootView;

  }


  @Override public void onDetach() {
    super.onDetach();

  }
}
