/*
 * Shows a player's biography in seven text views, taken from a PlayerStats object passed in the
 * arguments. newInstance stores the stats as a Serializable under "proScor", and onCreateView
 * binds the views and reads the stats back. onResume fills the texts each time the fragment
 * resumes with a profile present.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.playerstats.PlayerStats;

public class PlayerBioFragment extends Fragment {

    @BindView(R.id.setting_phone_num_tv)
    TextView setting_phone_num_tv;

    @BindView(R.id.setting_sport_i_follow_tv)
    TextView setting_sport_i_follow_tv;
    @BindView(R.id.setting_email)
    TextView setting_email;
    @BindView(R.id.setting_role_in_team)
    TextView setting_role_in_team;

    @BindView(R.id.setting_name)
    TextView setting_name;
    @BindView(R.id.setting_sport_i_play_tv)
    TextView setting_sport_i_play_tv;
    @BindView(R.id.setting_wicket_keeper)
    TextView setting_wicket_keeper;

    /**
     * Null when there are no arguments, in which case onResume leaves the views untouched.
     */
    PlayerStats playerProfile;

    public static PlayerBioFragment newInstance(PlayerStats playerStats) {
        PlayerBioFragment pfragment = new PlayerBioFragment();
        Bundle args = new Bundle();
        // Stored under "proScor", the same key onCreateView reads.
        args.putSerializable("proScor", playerStats);
        pfragment.setArguments(args);
        return pfragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_bio, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerProfile = (PlayerStats) getArguments().getSerializable("proScor");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the texts on every resume, so they are reset from the stored profile when the user
        // returns to the fragment.
        if (playerProfile != null) {
            showPlayerBio();
        }
    }

    /**
     * Needs the views bound and a non-null profile. Callers must also make sure getPlayer() and
     * getBio() return non-null, since each setText reads through both.
     */
    public void showPlayerBio() {
        setting_phone_num_tv.setText(playerProfile.getPlayer().getBio().getPhoneNumber());
        setting_sport_i_follow_tv.setText(playerProfile.getPlayer().getBio().getSportIFollow());
        setting_email.setText(playerProfile.getPlayer().getBio().getEmail());
        setting_role_in_team.setText(playerProfile.getPlayer().getBio().getRoleInTeam());
        setting_wicket_keeper.setText(playerProfile.getPlayer().getBio().getWicketKeeper());
        setting_name.setText(playerProfile.getPlayer().getBio().getName());
        setting_sport_i_play_tv.setText(playerProfile.getPlayer().getBio().getSportIPlay());
    }
}
