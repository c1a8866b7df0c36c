/*
 * Shows a list of fan members that arrives as a Serializable argument. onCreateView inflates and
 * binds the layout, and onActivityCreated sets up the RecyclerView and reads the list back. A
 * non-empty list hides the empty label and attaches a FanListAdapter; an empty list shows the
 * label with a fixed message and typeface. A null list or missing arguments leave both the label
 * and the list as the layout sets them.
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

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FanListAdapter;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.fans.FanStats;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Fan extends BaseFragment {
    List<FanStats.FanMember> fans = new ArrayList<>();

    @BindView(R.id.recycle_fan)
    RecyclerView recycle_fan;
    @BindView(R.id.nofan_found)
    TextView nofan_found;
    LinearLayoutManager layoutManager;
    FanListAdapter adapter;

    public static Fan newInstance(List<FanStats.FanMember> fans) {

        Fan myFragment = new Fan();

        Bundle args = new Bundle();
        // The cast needs the actual list to be Serializable, such as an ArrayList; any other List
        // implementation throws ClassCastException here.
        args.putSerializable("fan", (Serializable) fans);

        myFragment.setArguments(args);

        return myFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fan2,
                container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This setup runs in onActivityCreated, after onCreateView has bound recycle_fan and
        // nofan_found.
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_fan.setItemAnimator(new DefaultItemAnimator());
        recycle_fan.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 0));
        recycle_fan.setLayoutManager(layoutManager);
        if (this.getArguments() != null){
            // Unchecked cast: the bundle returns the stored list as Serializable, and its element
            // type is not checked.
            fans = (List<FanStats.FanMember>)this.getArguments().getSerializable("fan");
            if (fans != null && fans.size() != 0){
                nofan_found.setVisibility(View.GONE);
                // The adapter is attached only while an activity is present; otherwise the label
                // is hidden but the list stays empty.
                if (getActivity() != null){
                    adapter = new FanListAdapter(getContext(),fans);
                    recycle_fan.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            if (fans != null && fans.size() == 0){
                nofan_found.setVisibility(View.VISIBLE);
                nofan_found.setText("You have no fans!");
                // requireNonNull throws NullPointerException if the fragment has no context at
                // this point.
                nofan_found.setTypeface(AppUtils.getTypeface(Objects.requireNonNull(getContext())));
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
