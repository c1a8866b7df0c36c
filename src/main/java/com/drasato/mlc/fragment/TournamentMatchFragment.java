/*
 * Shows a fixed list of match sections given by the caller; no network request is made.
 * newInstance stores the list in the arguments. onActivityCreated, which runs after onCreateView
 * has bound the views, reads the list back and shows it through an adapter, or shows the no-data
 * label when it is empty.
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
import com.drasato.mlc.adapters.TournamentViewMatchAdapter;
import com.drasato.mlc.tournament3.MatchSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TournamentMatchFragment extends BaseFragment {

    List<MatchSection> matches = new ArrayList<>();
    TournamentViewMatchAdapter adapter;

    @BindView(R.id.matchRecycleView)
    RecyclerView matchRecycleView;

    @BindView(R.id.nodata)
    AppCompatTextView nodata;

    /**
     * The cast requires the list object to be Serializable, such as an ArrayList; any other List
     * type makes it throw ClassCastException.
     */
    public static TournamentMatchFragment newInstance(List<MatchSection> matches) {
        TournamentMatchFragment fragment = new TournamentMatchFragment();
        Bundle b = new Bundle();
        b.putSerializable("information", (Serializable) matches);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        matchRecycleView.setLayoutManager(llManager);
        // Tells the RecyclerView that changes to its content do not change its own size.
        matchRecycleView.setHasFixedSize(true);

        // The field is replaced by the list read back from the arguments; if the arguments or the
        // list are missing, or no activity is attached, both views keep the visibility set in the
        // layout.
        if (getArguments() != null) {
            matches = (List<MatchSection>) getArguments().getSerializable("information");
            if (matches != null) {
                if (getActivity() != null) {
                    // Example: an empty list hides the recycler and shows the label, while three
                    // sections show three entries and hide the label.
                    if (matches.size() != 0) {
                        nodata.setVisibility(View.GONE);
                        matchRecycleView.setVisibility(View.VISIBLE);
                        adapter = new TournamentViewMatchAdapter(getContext(), matches);
                        matchRecycleView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        matchRecycleView.setVisibility(View.GONE);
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
        View rootView = inflater.inflate(R.layout.fragment_tournament_match,
                container,
                false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
