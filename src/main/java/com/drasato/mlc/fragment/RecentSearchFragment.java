/*
 * Shows a vertical RecyclerView list of recent searches inside a fragment that also receives
 * server callbacks. onCreateView inflates and binds the layout. onActivityCreated, which the
 * platform calls after it, gives the list its layout manager and then calls loadRecentSearches.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.RecentSearchAdapter;
import com.drasato.mlc.serverApi.ApiCallback;

public class RecentSearchFragment extends BaseFragment implements ApiCallback {

    /**
     * Left package-private so the binding class can assign it; it is null until ButterKnife.bind
     * runs in onCreateView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private RecentSearchAdapter adapter;

    public RecentSearchFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadRecentSearches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself; the result is stored in the inherited rootView.
        rootView = inflater.inflate(R.layout.fragment_recent_search, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadRecentSearches() {

    }


    @Override
    public void onSuccess(String tag, Object response) {

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

    }

    @Override
    public void onMessage(String message) {

    }
}
