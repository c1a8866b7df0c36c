/*
 * Shows a searchable list of officials fetched from the server, and lets the user open a search
 * screen to add one or leave the screen. onActivityCreated sets up the RecyclerView, sends a GET
 * tagged get_all_officials and installs the search watcher. The answer comes back through the
 * ApiCallback methods: onMessage opens a loading dialog, and onSuccess or onError closes it. The
 * full server list is kept in officials. Each non-blank search builds a filtered copy and swaps in
 * a fresh OfficialFragmentMatchAdapter, so filtering never alters the full list. mParam1 and
 * officialId come from the fragment arguments and are passed to every adapter built.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.OfficialFragmentMatchAdapter;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.model.official.OfficialResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class OfficialFragmentMatch extends BaseFragment implements ApiCallback {
    /**
     * Argument key under which both factory methods store mParam1, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "no_of_official_selected";
    private String mParam1;
    /**
     * Full list from the last successful load. Filtering reads from it but never removes from it,
     * which is what lets a cleared search show everything again.
     */
    List<OfficialResponse.OfficialPage.Official> officials = new ArrayList<>();

    private OfficialFragmentMatchAdapter officialFragmentMatchAdapter;
    @BindView(R.id.add_official_btn)
    Button add_official_btn;
    @BindView(R.id.all_official_search_et)
    EditText all_official_search_et;
    @BindView(R.id.official_save_btn)
    Button official_save_btn;
    @BindView(R.id.official_list_of_official_rv_match)
    RecyclerView recyclerView;
    /**
     * Read from the "officialId" argument in onCreate. It is 0 when the fragment was built with
     * newInstanceWithValue, which does not put that key.
     */
    int officialId;
    LinearLayoutManager layoutManager;
    int searchId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound in onCreateView, which runs before this callback, so recyclerView is
        // already set here.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 36));
        // The request goes out before the search watcher is attached. Typing before the response
        // arrives filters an empty list and shows nothing.
        loadOfficials();
        setupSearchListener();
    }

    private void loadOfficials() {
        // The request object is not kept. This fragment is passed as the callback, and its answers
        // are matched by the tag get_all_officials.
        new ServerRequest(getActivity(), Request.Method.GET, OfficialUrls.officialsEndpoint(), "get_all_officials", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Factory for when an official id is known; stores it under "officialId" beside the ARG_PARAM1
     * value.
     */
    public static OfficialFragmentMatch newInstance(String param1, int officialId) {
        OfficialFragmentMatch fragment = new OfficialFragmentMatch();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt("officialId", officialId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that stores a boolean under "value" instead of an official id.
     */
    public static OfficialFragmentMatch newInstanceWithValue(boolean param, String param1) {
        OfficialFragmentMatch fragment = new OfficialFragmentMatch();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean("value", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String requestTag, Object response) {
        // A null context means the fragment is no longer attached, so a late response is dropped
        // without touching views or the dialog.
        if (getContext() == null) {
            return;
        }
        if (requestTag.equalsIgnoreCase("get_all_officials")) {
            OfficialResponse officialResponse = (OfficialResponse) response;
            if (officialResponse != null) {
                // Old entries are replaced rather than appended to, so a repeated load does not
                // duplicate officials.
                if (officials.size() != 0) {
                    officials.clear();
                }
                // Each item of the response page's data list is copied into officials in server
                // order.
                int size = officialResponse.getOfficials().getData().size();
                for (int i = 0; i < size; i++) {
                    OfficialResponse.OfficialPage.Official official = officialResponse.getOfficials().getData().get(i);
                    officials.add(official);
                }
                if (getActivity() != null) {
                    // A new adapter is built on every load with the current mParam1 and
                    // officialId, replacing any earlier one.
                    officialFragmentMatchAdapter = new OfficialFragmentMatchAdapter(getActivity(), officials, mParam1,officialId);
                    recyclerView.setAdapter(officialFragmentMatchAdapter);
                    officialFragmentMatchAdapter.notifyDataSetChanged();
                }
                cancelProgressDialog(getContext());
            }

        }
    }

    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (requestTag.equalsIgnoreCase("get_all_officials")) {
            // Checks run most specific first. TimeoutError and NoConnectionError share the timeout
            // message, and NoConnectionError must be tested before NetworkError, its Volley
            // superclass, or it would get the network message instead. Every branch closes the
            // loading dialog.
            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }

        }
    }


    @Override
    public void onMessage(String requestTag) {
        if (requestTag.equalsIgnoreCase("get_all_officials")) {
            // Opens the loading dialog that the success and error handlers close.
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the keys the factory methods wrote. A missing key leaves mParam1 null and
            // officialId 0.
            mParam1 = getArguments().getString(ARG_PARAM1);
            getArguments().getBoolean("value");
            officialId = getArguments().getInt("officialId");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_official_fragment_match, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick
    public void addOfficial() {
        // Opens SearchUserFragment in the bottom-navigation container. Using add rather than
        // replace keeps this fragment and its loaded list alive underneath, and the back-stack
        // entry lets Back return here.
        SearchUserFragment fragment = SearchUserFragment.newInstanceForOfficial("official",searchId);
        final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation, fragment);
            fragmentTransaction.addToBackStack("open_search_fragment_tag");
           fragmentTransaction.commit();

    }
        /**
         * Case-insensitive substring match against each official's name, lowercased and trimmed;
         * officials with a null name are skipped. Example: the search "Ra" becomes "ra", which
         * keeps " Raj Kumar" (trimmed to "raj kumar") and drops "Tom". Matches are shown through
         * showOfficials while officials itself stays unchanged.
         */
        void filterOfficials(String searchedText) {
            List<OfficialResponse.OfficialPage.Official> filterednames = new ArrayList<>();
            for (int i = 0; i < officials.size(); i++) {
                if (officials.get(i).getName()!= null) {
                    final String text = officials.get(i).getName().toLowerCase().trim();
                    if (text.contains(searchedText.toLowerCase())) {
                        filterednames.add(officials.get(i));
                    }
                }
            }
            showOfficials(filterednames);
        }



        public void setupSearchListener () {
            all_official_search_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The caller trims the text before filtering. A field holding only spaces is
                    // not empty but trims to length 0, so neither the filter nor the full list
                    // runs and the list on screen stays as it was.
                    if (!TextUtils.isEmpty(s)) {
                        String searchedText = s.toString().trim();
                        if (searchedText.length() > 0) {
                            filterOfficials(searchedText);
                        }
                    }
                    // Cleared search field shows the full list again
                    if (TextUtils.isEmpty(s)) {
                        showOfficials(officials);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Swaps in a new adapter over the given list instead of updating the existing one, so the
         * adapter always holds exactly the list last shown.
         */
        public void showOfficials (List < OfficialResponse.OfficialPage.Official > officialResponseList) {
            officialFragmentMatchAdapter = new OfficialFragmentMatchAdapter(getActivity(), officialResponseList, mParam1, officialId);
            recyclerView.setAdapter(officialFragmentMatchAdapter);
            officialFragmentMatchAdapter.notifyDataSetChanged();

        }


        @OnClick
        public void official_save_btn () {
            // Save only pops the fragment back stack; nothing is sent to the server here.
            getFragmentManager().popBackStack();
        }

        @Override
        public void onResume () {
            super.onResume();
            // The adapter stays null until the first load succeeds. After returning from the
            // search screen, the current list is redrawn.
            if (officialFragmentMatchAdapter != null) {
                officialFragmentMatchAdapter.notifyDataSetChanged();
            }
        }
    }
