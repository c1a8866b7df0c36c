package com.drasato.mlc.fragment;

/**
 * Innings page of the scoring screen. TestSummaryFragment keeps a reference of this type; it adds
 * nothing to BaseFragment.
 */
public class RaisedInningsFragment extends BaseFragment {
}
