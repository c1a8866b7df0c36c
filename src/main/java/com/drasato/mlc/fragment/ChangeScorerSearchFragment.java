/*
 * Lists the officials of one match and lets the user search users by email or number. On view
 * creation it fetches the match officials, and a success fills both searchResults, the list the
 * ScorerAdapter displays, and originalResults, a snapshot of it. A search reply replaces only
 * searchResults, and emptying the search field copies the snapshot back. The search field belongs
 * to the hosting ChangeScorer activity, so the fragment attaches its watcher when its view is
 * created and removes it in onDestroyView.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.ChangeScorer;
import com.drasato.mlc.adapters.ScorerAdapter;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.api2.SearchUrls2;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeScorerSearchFragment extends BaseFragment implements ApiCallback {

    AppCompatButton searchButton;
    AppCompatEditText searchInput;
    TextView noDataText;
    RecyclerView recyclerView;
    ScorerAdapter adapter;
    View rootView5;
    int matchId;
    TextWatcher inputWatcher;

    /**
     * This exact list is handed to the adapter, so it is changed in place with clear and addAll,
     * never reassigned, for notifyDataSetChanged to show the change.
     */
    List<UserListResponse.User> searchResults = new ArrayList<>();
    /**
     * Copy of the last officials reply; search replies never touch it.
     */
    List<UserListResponse.User> originalResults = new ArrayList<>();

    /**
     * The match id travels in the arguments bundle and is read back in onCreate; without arguments
     * matchId stays 0.
     */
    public static ChangeScorerSearchFragment newInstance(int matchId) {
        ChangeScorerSearchFragment fragment = new ChangeScorerSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id",matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (tag.equalsIgnoreCase("getmatchofflicial")) {
            UserListResponse usersres = (UserListResponse) data;
            if (usersres != null && usersres.getData() != null) {
                // Both lists are rebuilt from the same reply, so the snapshot equals what is shown
                // until a search replaces it.
                searchResults.clear();
                originalResults.clear();
                searchResults.addAll(usersres.getData());
                originalResults.addAll(searchResults);
                if (adapter != null && searchResults != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
        if (tag.equalsIgnoreCase("search_user_query_tag")) {
            UserListResponse usersRes = (UserListResponse) data;
            if (usersRes != null) {
                // Closes the progress dialog that onMessage opened for this tag.
                hideProgressDialog();
                if (usersRes.getData() != null) {
                    if (searchResults.size() != 0) {
                        searchResults.clear();
                    }
                    searchResults.addAll(usersRes.getData());
                    updateEmptyState();
                    if (adapter != null && searchResults != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // With no data the previous list stays, and the empty notice reflects that
                    // list.
                    updateEmptyState();
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // A detached fragment has no activity to show toasts on, so errors are dropped.
        if (getActivity() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("search_user_query_tag")) {
            hideProgressDialog();
            // Order matters: in Volley NoConnectionError extends NetworkError, so it is tested
            // first and shows "Timeout Error" rather than "Network Error". Other error types only
            // close the dialog.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getActivity(), "Parser Error", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onMessage(String message) {
        // For the search tag a progress dialog opens; onSuccess or onError for that tag closes it.
        if (message.equalsIgnoreCase("search_user_query_tag")) {
            showProgressDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView5 = inflater.inflate(R.layout.changescorernew, container, false);
        searchButton = rootView5.findViewById(R.id.searchs);
        noDataText = rootView5.findViewById(R.id.nodata_found);
        recyclerView = rootView5.findViewById(R.id.recyclerView);

        adapter = new ScorerAdapter(getActivity(), searchResults, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), 1, 45));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        searchButton.setOnClickListener(this::onSearchClicked);
        // The cast requires the host to be ChangeScorer; any other activity throws
        // ClassCastException here.
        searchInput = ((ChangeScorer) getActivity()).searchField;
        searchInput.setOnEditorActionListener(this::onEditorSearchAction);
        attachInputWatcher();
        // Runs each time the view is created, so coming back to this fragment reloads the
        // officials.
        fetchMatchOfficials();
        return rootView5;
    }

    @Override
    public void onDestroyView() {
        if (searchInput != null && inputWatcher != null) {
            // The field outlives this view, so without removal each recreated view would stack
            // another watcher tied to an old adapter.
            searchInput.removeTextChangedListener(inputWatcher);
        }
        super.onDestroyView();
    }

    private void onSearchClicked(View view) {
        performSearch();
    }

    private boolean onEditorSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search; returning false for other actions
        // leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }

        return false;
    }

    @SuppressWarnings("ConstantConditions")
    public void updateEmptyState() {
        // The notice is shown only when the displayed list is empty.
        if (searchResults != null && searchResults.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    public void fetchMatchOfficials() {
        String url = OfficialUrls.matchOfficials(matchId);
        new ServerRequest(getContext(), Request.Method.GET,
                url, "getmatchofflicial", this, HttpHeaders.getAuthorizedHeaders(), null);
    }

    @SuppressWarnings("ConstantConditions")
    public void performSearch() {
        // Input must be non-empty and either contain "@" or pass AppUtils.isNumeric; for example
        // "a@b" is sent, while "abc" gets the toast.
        if (searchInput != null && searchInput.getText().length() > 0
                && ((searchInput.getText().toString().contains("@")) || (AppUtils.isNumeric(searchInput.getText().toString())))) {
            String url = SearchUrls2.searchNew(searchInput.getText().toString());
            new ServerRequest(getContext(), Request.Method.GET,
                    url, "search_user_query_tag", this, HttpHeaders.getAuthorizedHeaders());
        } else {
            showToast("Please enter valid Phone Number or Email Id");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void attachInputWatcher() {
        // The watcher is stored so onDestroyView can remove it.
        searchInput.addTextChangedListener(inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Restore the original list once the search input is cleared
                if (searchInput != null && searchInput.getText().length() == 0) {
                    // With an empty snapshot nothing is copied and the last shown list stays; the
                    // empty notice is refreshed either way.
                    if (originalResults != null && originalResults.size() > 0) {
                        searchResults.clear();
                        searchResults.addAll(originalResults);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    updateEmptyState();
                }
            }
        });
    }
}
