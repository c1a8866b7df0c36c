/*
 * Shows a list of style fans in a RecyclerView, with a text view standing in when the list is
 * empty. The list arrives through newInstance as a serialized argument. onCreateView inflates the
 * layout and binds the two views, and onActivityCreated then reads the list and builds the
 * adapter. For the "fan_list" tag, onMessage opens a progress dialog, and onSuccess or onError
 * close it. onSuccess also refills the same list object the adapter holds.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.drasato.mlc.adapters.FanAdapter3;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Style extends BaseFragment implements ApiCallback
{
    /**
     * onActivityCreated may replace this initial empty list with the one from the arguments. After
     * that, onSuccess edits it in place, so an adapter built on it sees the new entries without
     * being rebuilt.
     */
    List<FanStats.StyleFan> styles = new ArrayList<>();
    /**
     * Built in onActivityCreated only when the arguments hold a non-empty list; otherwise the
     * first applied server response builds it.
     */
    FanAdapter3 adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.recycle_style)
            RecyclerView recycle_style;
    @BindView(R.id.nostyle_found)
            TextView nostyle_found;


    public Style()
    {
        // Required empty public constructor
    }


    /**
     * The cast requires the passed list to be Serializable at runtime, such as an ArrayList; any
     * other list type fails here with a ClassCastException.
     */
    public static Style newInstance( List<FanStats.StyleFan> list)
    {
        Style fragment = new Style();
        Bundle args = new Bundle();
        args.putSerializable("style", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object object)
    {

        // Answers with any other tag are ignored entirely, including the dialog close below.
        if (tag.equalsIgnoreCase("fan_list"))
        {

            FanStats fanStats=(FanStats)object;
            // The dialog opened in onMessage is closed on every answer. Only a non-null response
            // with status "1" is applied; any other response leaves the list unchanged.
            cancelProgressDialog(getContext());
            if (fanStats!=null&&fanStats.getStatus().equalsIgnoreCase("1"))
            {

                if (fanStats.getFantype().getFans()!=null)
                {
                    // Clearing before addAll replaces the entries rather than appending: 3 old
                    // entries and a response with 2 leave 2.
                    if (styles.size()!=0)
                    {
                        styles.clear();
                    }

                    styles.addAll(fanStats.getFantype().getFans());
                    // The adapter was made only if the list had entries when the view was set up.
                    if (adapter == null) {
                        adapter = new FanAdapter3(getContext(), styles);
                        recycle_style.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The empty-state text is only ever hidden here, never shown, so an empty
                    // server list leaves its visibility as it was.
                    if (styles.size() != 0) {
                        nostyle_found.setVisibility(View.GONE);
                    }


                }

            }

        }
    }

    @Override
    public void onError(String tag, VolleyError response, boolean networkError)
    {
        // Each branch maps a Volley error type to its own toast and closes the dialog.
        // NoConnectionError is a subclass of NetworkError in Volley, so testing it first makes a
        // lost connection read as "Timeout Error".
        if (tag=="fan_list")
        {

            if ((response instanceof TimeoutError) || (response instanceof NoConnectionError)) {
                // The toast takes the application context instead of the fragment's, which keeps
                // it independent of whether the fragment is still attached.
                Toast.makeText(
                        AppApplication.getInstance().getApplicationContext(),
                        "Timeout Error",
                        Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (response instanceof AuthFailureError) {
                Toast.makeText(
                        AppApplication.getInstance().getApplicationContext(),
                        "Authentication Error",
                        Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (response instanceof ServerError) {
                Toast.makeText(
                        AppApplication.getInstance().getApplicationContext(),
                        "Server Error",
                        Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (response instanceof NetworkError) {
                Toast.makeText(
                        AppApplication.getInstance().getApplicationContext(),
                        "Network Error",
                        Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (response instanceof ParseError) {
                Toast.makeText(
                        AppApplication.getInstance().getApplicationContext(),
                        "Parser Error",
                        Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(
                        AppApplication.getInstance().getApplicationContext(),
                        "Something Went Wrong!",
                        Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }

        }
    }

    @Override
    public void onMessage(String tag)
    {
        if (tag.equalsIgnoreCase("fan_list"))
        {

            // The dialog stays open until onSuccess or onError receives the same tag.
            showProgressDialogWithMessage(getContext(),"Loading");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The layout manager, animator and spacing are set before any adapter is attached, so the
        // list renders with them from the first layout pass.
        layoutManager=new LinearLayoutManager(getActivity());
        recycle_style.setItemAnimator(new DefaultItemAnimator());
        recycle_style.addItemDecoration(new SpacingItemDecoration(getContext(),1,0));
        recycle_style.setLayoutManager(layoutManager);
        if (getArguments()!=null)
        {
            // getSerializable returns null when the key is absent, which leaves styles null. In
            // that case the empty-state check below is skipped.
            styles=(List<FanStats.StyleFan>) getArguments().getSerializable("style");
            if (styles!=null) {
                if (styles.size()!=0) {
                    nostyle_found.setVisibility(View.GONE);

                    // The adapter is created only while an activity is attached; otherwise it is
                    // left for onSuccess to build.
                    if (getActivity() != null) {
                        adapter = new FanAdapter3(getContext(), styles);
                        recycle_style.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }

        // The empty-state text is shown in bold only for a non-null, empty list. requireNonNull
        // throws if the fragment has no context at this point.
        if (styles!=null&&styles.size()==0)
        {

            nostyle_found.setVisibility(View.VISIBLE);
            nostyle_found.setText("You have no Style!");
            nostyle_found.setTypeface(AppUtils.getBoldTypeface(Objects.requireNonNull(getContext())));

        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_style, container, false);
        // Binding fills recycle_style and nostyle_found through Style_ViewBinding, and it must
        // happen before onActivityCreated touches either view.
        ButterKnife.bind(this,view);


        return view;
    }




    @Override
    public void onDetach() {
        super.onDetach();

    }



}
