/*
 * Shows two spinners, both filled from the same string-array resource and wrapped in a
 * HeaderSpinnerAdapter, plus a next button. The button replaces the container's fragment with a
 * new SportFollowFragment. onCreateView binds the views and then fills both spinners; the
 * generated binding attaches nextPressed to the button.
 */
package com.drasato.mlc.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.HeaderSpinnerAdapter;

public class SportStartedLevelDetailFragment extends BaseFragment {
    public SportStartedLevelDetailFragment() {
        // Required empty public constructor
    }
    @BindView(R.id.spinner_started_in_year)
    Spinner startedInYearSpinner;
    @BindView(R.id.spinner_level)
    Spinner levelSpinner;
    /**
     * Builds an ArrayAdapter from the array using spinner_item for the closed view and the
     * platform dropdown layout for the list. It centers the text on the guarded SDK levels, then
     * wraps the adapter with an extra layout and the activity.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setupLevelSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.sports_i_play_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            levelSpinner.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        levelSpinner.setAdapter(
                new HeaderSpinnerAdapter(adapter,R.layout.sports_i_play_nothing_selected_spinner, getActivity()));

    }
    /**
     * Builds its adapter the same way as setupLevelSpinner, from the same array resource.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setupStartedYearSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.sports_i_play_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            startedInYearSpinner.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        startedInYearSpinner.setAdapter(
                new HeaderSpinnerAdapter(adapter,R.layout.sports_i_play_nothing_selected_spinner, getActivity()));

    }

    @OnClick
    public void nextPressed() {
        // Created without arguments, so the new fragment keeps its empty followedSports and
        // sportPlayNames lists. Its grid is built with the three-argument adapter and nothing is
        // preselected.
        SportFollowFragment sportFollowFragment = new SportFollowFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes this fragment from the container; the back-stack entry lets back bring
        // it back.
        ft.replace(R.id.fragment_container, sportFollowFragment);
        ft.addToBackStack(null);
        ft.commit();

    }

 @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sport_started_level_detail, container, false);
      // Binding comes first, because both setup methods use the spinner fields.
      ButterKnife.bind(this, view);
     setupStartedYearSpinner();
     setupLevelSpinner();

     return view;
    }



}
