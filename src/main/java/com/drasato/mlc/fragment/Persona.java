/*
 * Shows a list of fan personas in a RecyclerView, or a "no Persona" message when the given list is
 * empty. The list arrives through newInstance as a serialized argument and is displayed in
 * onActivityCreated. A fan_list server response, reported through the ApiCallback methods,
 * replaces the entries and either refreshes or creates the FanAdapter. onMessage opens a loading
 * dialog for that tag, and both onSuccess and onError close it. personaList and adapter are shared
 * between the argument path and the response path.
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

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FanAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Persona extends BaseFragment implements ApiCallback {
    /**
     * Starts empty but is replaced by the argument list in onActivityCreated. A later response
     * clears and refills whichever list object is held at that moment, which may be the one taken
     * from the arguments.
     */
    List<FanStats.PersonaFan> personaList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    FanAdapter adapter;
    @BindView(R.id.recycle_persona)
    RecyclerView recycle_persona;
    @BindView(R.id.nopersona_found)
    TextView nopersona_found;

    public static Persona newInstance(List<FanStats.PersonaFan> param1) {
        Persona fragment = new Persona();
        Bundle args = new Bundle();
       // The cast needs a Serializable list such as ArrayList; a list type that is not
       // Serializable throws ClassCastException here.
       args.putSerializable("persona", (Serializable) param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String requestTag, Object response) {
        // Responses with any other tag are ignored entirely, including the dialog close.
        if (requestTag.equalsIgnoreCase("fan_list")) {
            FanStats model = (FanStats) response;
            // The dialog opened in onMessage is closed on every answer. Accepted only with status
            // "1" and a non-null persona list. The old entries are replaced, not appended to.
            cancelProgressDialog(getContext());
            if (model != null && model.getStatus().equalsIgnoreCase("1") && model.getFantype().getPersonas() != null) {
                if (personaList.size() != 0) {
                    personaList.clear();
                }
                personaList.addAll(model.getFantype().getPersonas());
                // The adapter was made only if the list had entries when the view was set up.
                if (adapter == null) {
                    // The adapter is bound to personaList itself, so later clear and addAll calls
                    // show up on notifyDataSetChanged without building a new adapter.
                    adapter = new FanAdapter(getContext(), personaList);
                    recycle_persona.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The empty-message view is hidden once entries exist; an empty persona list
                // leaves it as it was.
                if (personaList.size() != 0) {
                    nopersona_found.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {
        if (requestTag.equalsIgnoreCase("fan_list")) {
            // NoConnectionError is tested before NetworkError, its Volley superclass, so it gets
            // the timeout message. Every branch differs only in its toast text and then closes the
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
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onMessage(String requestTag) {
        if (requestTag.equalsIgnoreCase("fan_list")) {
            // Opens the loading dialog that both onSuccess and onError close.
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound in onCreateView, which runs before this callback, so recycle_persona is
        // set here.
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_persona.setItemAnimator(new DefaultItemAnimator());
        recycle_persona.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 0));
        recycle_persona.setLayoutManager(layoutManager);
        if (getArguments() != null) {
            // The argument list replaces the initial empty list. If the key is missing, the field
            // becomes null and neither branch below runs.
            personaList = (List<FanStats.PersonaFan>) getArguments().getSerializable("persona");
            // A non-empty list hides the empty-message view and gets an adapter. The getActivity
            // check skips the adapter when the fragment is detached.
            if(personaList != null && personaList.size() != 0){
                nopersona_found.setVisibility(View.GONE);
                if (getActivity() != null) {
                    adapter = new FanAdapter(getContext(), personaList);
                    recycle_persona.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
         // An empty list shows the message in the app typeface. requireNonNull throws if the
         // fragment has no context at this point.
         if(personaList != null && personaList.size() == 0){
             nopersona_found.setVisibility(View.VISIBLE);
             nopersona_found.setText("You have no Persona!");
             Context context = getContext();
             Objects.requireNonNull(context);
             nopersona_found.setTypeface(AppUtils.getTypeface(context));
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
        View rootView = inflater.inflate(R.layout.fragment_persona, container, false);
       ButterKnife.bind(this, rootView);

        return rootView;
    }



    @Override
    public void onDetach() {
        super.onDetach();

    }
}
