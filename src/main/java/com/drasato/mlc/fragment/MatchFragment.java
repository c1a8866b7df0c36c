package com.drasato.mlc.fragment;

import android.os.Bundle;

/**
 * One page of TabsPagerAdapter. The pages differ only by the index given to newInstance, kept in
 * the arguments under "index".
 */
public class MatchFragment extends BaseFragment {

    private int index;

    public static MatchFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        MatchFragment fragment = new MatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }
}
