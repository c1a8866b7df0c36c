/*
 * Offers three buttons that open creation screens in the bottom navigation container; ButterKnife
 * binds them in onCreateView through the generated binding class.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

public class CreateTournamentTeamMatchesFragment extends Fragment {


    /**
     * The annotation carries no id; the generated binding ties create_match_btn to this method.
     */
    @OnClick
    public void createMatchButtonPressed(){
        CreateMatchFragment newFragment = new CreateMatchFragment();
        // commit() throws IllegalStateException if it runs after the activity has saved its state.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_bottom_view_navigation, newFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick
    public void createTeamButtonPressed(){
        // Built without newInstance, so CreateTeamFragment gets no arguments and runs with a null
        // tournament.
        CreateTeamFragment newFragment = new CreateTeamFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_bottom_view_navigation, newFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick
    public void createTournamentButtonPressed(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root= inflater.inflate(R.layout.fragment_create_tournament_team_matches, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
}
