/*
 * Shows a list of achievements in a RecyclerView, or an empty-state text when there are none. The
 * list comes either from the newInstance argument, read in onActivityCreated, or from a FanStats
 * reply in onSuccess, which replaces the list's contents and either creates the adapter or
 * refreshes it. onCreateView must bind the views before onActivityCreated configures them. onError
 * and onMessage do nothing beyond the callback contract.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.AchivementAdapter;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Achivement extends BaseFragment implements ApiCallback {
    AchivementAdapter adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.recycle_achivement)
    RecyclerView recycle_achivement;
    @BindView(R.id.noachievement_found)
    TextView noachievement_found;
    /**
     * Starts empty; onActivityCreated replaces it with the list from the arguments when arguments
     * exist.
     */
    List<FanStats.Achievement> achievements = new ArrayList<>();


    public Achivement() {
        // Required empty public constructor
    }
    /**
     * The cast means the caller must pass a Serializable list type such as ArrayList, or this
     * throws ClassCastException.
     */
    public static Achivement newInstance(List<FanStats.Achievement> achivements) {
        Achivement fragment = new Achivement();
        Bundle args = new Bundle();
        args.putSerializable("achivement", (Serializable) achivements);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String requestType, Object response) {
        // Every reply is treated as FanStats, whatever its requestType.
        FanStats fanStats= (FanStats) response;
        if(fanStats!=null){
        if(fanStats.getStatus().equalsIgnoreCase("1")){
            if(fanStats.getFantype().getAchievements()!=null){
                // The contents are replaced in place, so an adapter that was given this same list
                // object sees the new items after notifyDataSetChanged.
                if (achievements.size() != 0) {
                    achievements.clear();
                }
                achievements.addAll(fanStats.getFantype().getAchievements());
                // The adapter was made only if the list had entries when the view was set up.
                if (adapter == null) {
                    adapter = new AchivementAdapter(getContext(), achievements);
                    recycle_achivement.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // There is no else branch: an empty reply leaves the empty-state text as
                // onActivityCreated set it.
                if (achievements.size() != 0) {
                    noachievement_found.setVisibility(View.GONE);
                }
            }

        }

        }
    }

    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {
        if(getContext()==null)return;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is attached before any adapter is set below.
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_achivement.setItemAnimator(new DefaultItemAnimator());
        recycle_achivement.addItemDecoration(new SpacingItemDecoration(getContext(),  1, 0));
        recycle_achivement.setLayoutManager(layoutManager);
        if (getArguments() != null) {
            // Unchecked cast that replaces the field's initial list; it is null if the key is
            // absent.
            achievements =  (List<FanStats.Achievement>) getArguments().getSerializable("achivement");
        if (achievements != null) {
            if (achievements.size() != 0) {
                noachievement_found.setVisibility(View.GONE);
                if (getActivity() != null) {
                    // The adapter is created here only for a non-empty list, which is why
                    // onSuccess may still have to create it.
                    adapter = new AchivementAdapter(getContext(), achievements);
                    recycle_achivement.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        }
        // A separate check, so the empty-state text also shows when there were no arguments at
        // all. In that case the field keeps its initial empty list, size 0, and "You have no
        // Achievement!" is shown.
        if (achievements != null) {
            if (achievements.size() == 0) {
                noachievement_found.setVisibility(View.VISIBLE);
                noachievement_found.setText("You have no Achievement!");
                // requireNonNull throws if the fragment has no context at this point.
                noachievement_found.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
            }
        }

    }
    //region : Android Overrides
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
        View view=inflater.inflate(R.layout.fragment_achivement, container, false);
        // Must run before onActivityCreated, which uses the bound RecyclerView and TextView.
        ButterKnife.bind(this,view);
        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }
    //endregion
}
