/*
 * Shows a fixed list of tournament groups given by the caller, with no network request.
 * newInstance stores the list in the arguments. onActivityCreated runs after onCreateView has
 * bound the views; it reads the list back and either shows it through an adapter or shows the
 * no-data label.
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

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.TournamentViewAdapter;
import com.drasato.mlc.tournament3.MatchDetailResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TournamentTeamFragment extends BaseFragment {

  List<MatchDetailResponse.MatchDetailData.MatchGroup> teams = new ArrayList<>();
  TournamentViewAdapter adapter;
  @BindView(R.id.groupLeagueRecycleView)
   RecyclerView groupLeagueRecycleView;
  @BindView(R.id.nodata)
  AppCompatTextView nodata;

  /**
   * The list object must be Serializable, such as an ArrayList; any other List type makes the cast
   * throw ClassCastException.
   */
  public static TournamentTeamFragment newInstance(List<MatchDetailResponse.MatchDetailData.MatchGroup> teams) {
    TournamentTeamFragment fragment = new TournamentTeamFragment();
    Bundle b = new Bundle();
    b.putSerializable("information", (Serializable) teams);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    LinearLayoutManager llManager = new LinearLayoutManager(getContext());
    groupLeagueRecycleView.setLayoutManager(llManager);
    groupLeagueRecycleView.setHasFixedSize(true);

    // The field is replaced by the list from the arguments; with no arguments, a null list or no
    // attached activity, both views keep their layout visibility.
    if (getArguments() != null) {
      teams = (List<MatchDetailResponse.MatchDetailData.MatchGroup>) getArguments()
              .getSerializable("information");
      if (teams != null) {
        if (getActivity() != null) {
          // Example: an empty list shows only the no-data label, while two groups show two entries
          // and hide the label.
          if (teams.size() != 0) {
            nodata.setVisibility(View.GONE);
            groupLeagueRecycleView.setVisibility(View.VISIBLE);
            adapter = new TournamentViewAdapter(getContext(), teams);
            groupLeagueRecycleView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
          } else {
            nodata.setVisibility(View.VISIBLE);
            groupLeagueRecycleView.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_tournament_team, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }


}
