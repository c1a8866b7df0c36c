/*
 * Shows a user's sports as a vertical list, taken first from the fragment arguments and later
 * replaced by any response tagged fan_list. onActivityCreated sets up the RecyclerView, adopts the
 * argument list as sportList, and creates the adapter only when that list has entries. onSuccess
 * then clears and refills the same list in place and notifies the adapter. An empty list shows a
 * "no sport" message instead. Views bound in onCreateView are released in onDestroyView, so the
 * callbacks check them for null.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FanAdapter2;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Sport extends BaseFragment implements ApiCallback {
    @BindView(R.id.recycle_pass)
    RecyclerView recycle_sport;
    @BindView(R.id.nopass_found)
    TextView nosport_found;
    /**
     * Starts empty but is replaced in onActivityCreated by the argument list, which the adapter
     * also holds, so in-place edits show up in the list.
     */
    List<FanStats.SportsFan> sportList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    FanAdapter2 sportAdapter;
    private Unbinder unbinder;

    /**
     * The list must really be Serializable, because the cast throws otherwise.
     */
    public static Sport newInstance(List<FanStats.SportsFan> pesportList) {

        Sport fragment = new Sport();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sport", (Serializable) pesportList); // Our POJO must implement Serializable.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Drops responses that arrive after detach, since the dialog and views need a context.
        if (getContext()==null){
            return;
        }
        if (tag.equalsIgnoreCase("fan_list")){
            FanStats fanStats = (FanStats) result;
            // The dialog is dismissed before any checks, so it closes even when the status or data
            // is unusable.
            cancelProgressDialog(getContext());
            if (fanStats!=null){
                // Only status "1", in any case, is treated as success.
                if (fanStats.getStatus().equalsIgnoreCase("1")) {
                    if (fanStats.getData().getSportList() != null) {
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter keeps a reference to this same list.
                        if (sportList.size()!=0){
                            sportList.clear();
                        }
                        sportList.addAll(fanStats.getData().getSportList());
                        if (sportAdapter != null) {
                            sportAdapter.notifyDataSetChanged();
                        }
                        // The view can be null if the response lands after onDestroyView has
                        // unbound it.
                        if (nosport_found != null) {
                            if (sportList.isEmpty()) {
                                nosport_found.setVisibility(View.VISIBLE);
                                nosport_found.setText("You have no Sport!");
                            } else {
                                nosport_found.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext()==null){
            return;
        }
        // Maps each Volley error type to a toast. TimeoutError and NoConnectionError are tested
        // before NetworkError, of which NoConnectionError is a subclass.
        if (tag.equalsIgnoreCase("fan_list")){
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("fan_list")) {
            // Shown when the request starts; onSuccess or onError dismisses it.
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound RecyclerView and text view exist here.
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_sport.setItemAnimator(new DefaultItemAnimator());
        recycle_sport.addItemDecoration(new SpacingItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 0)); //Set spacing
        recycle_sport.setLayoutManager(layoutManager);

        List<FanStats.SportsFan> sports=null;

        if(getArguments() != null) {
            sports=(List<FanStats.SportsFan>) getArguments().getSerializable("sport");
            // When arguments exist, the argument list becomes sportList even if it is null or
            // empty.
            this.sportList = sports;

            // The adapter is created only for a non-empty list; otherwise sportAdapter stays null
            // and onSuccess skips notifying.
            if(sports!=null&&sports.size()!=0) {
                nosport_found.setVisibility(View.GONE);
                if (getActivity() != null) {
                    sportAdapter = new FanAdapter2(getContext(), sportList);
                    recycle_sport.setAdapter(sportAdapter);
                    sportAdapter.notifyDataSetChanged();
                }
            }
        }
        if (sportList!=null) {
            if (sportList.size() == 0) {
                nosport_found.setVisibility(View.VISIBLE);
                nosport_found.setText("You have no Sport!");
                // requireNonNull throws if the fragment has lost its context.
                nosport_found.setTypeface(AppUtils.getFontTypeface(Objects.requireNonNull(getContext())));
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_sport, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this,rootview);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
