/*
 * Inflates the friend-request layout and binds its RecyclerView field through ButterKnife.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;

public class FriendsRequestFragment extends BaseFragment {
    @BindView(R.id.all_friends_request_rv)
    RecyclerView recyclerView;

    public FriendsRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Binding must follow inflation so that recyclerView is set before the
        // view is returned.
        View rootView = inflater.inflate(R.layout.fragment_friends_request, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

}
