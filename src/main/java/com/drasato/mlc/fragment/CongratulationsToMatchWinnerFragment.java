/*
 * Celebration screen shown after a match ends. It displays the man of the match and his image from
 * the arguments, and starts confetti half a second after the activity is created. When hosted in
 * CricketMatchScoreboardActivity, onAttach sets the toolbar title. The continue button replaces
 * this screen with the full scoreboard. The values passed to newInstance are stored under the same
 * keys that onCreate reads back.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.events.DialogVisibilityEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ScoreboardFullscreenEvent;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class CongratulationsToMatchWinnerFragment extends BaseFragment {

    @BindView(R.id.playerNameTV) TextView manOfMatchName;
    @BindView(R.id.mom_player_image) CircleImageView mom_player_image;
    /**
     * The match and tournament ids are kept as strings; matchId is parsed back to an int when the
     * scoreboard is opened.
     */
    private String matchId, teamIdA, teamIdB, teamNameA, teamNameB, teamWon, tournamentId, ourMoM, imageUrl;
    @BindView(R.id.viewKonfetti) KonfettiView konfettiView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manOfMatchName.setText(ourMoM);
        ImageLoaderUtils.loadCircleImageView(getContext(), mom_player_image, imageUrl);
        // launchConfetti reads konfettiView.getWidth(), which is 0 before layout, so the 500 ms
        // delay lets the view be measured first.
        new Handler().postDelayed(() -> runConfetti(), 500);
    }

    private void runConfetti() {
        launchConfetti();
    }

    /**
     * The toolbar is updated only when the host is CricketMatchScoreboardActivity; getActivity()
     * already returns that activity once super.onAttach has run.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CricketMatchScoreboardActivity) {
            ((CricketMatchScoreboardActivity) getActivity()).setToolbarTitle("Congratulations");
            ((CricketMatchScoreboardActivity) getActivity()).updateToolbar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing id becomes "0"; id 17
            // becomes "17".
            matchId = String.valueOf(getArguments().getInt("match_id"));
            tournamentId = String.valueOf(getArguments().getInt("tournament_id"));
            teamNameA = getArguments().getString("teamNameA");
            teamNameB = getArguments().getString("teamNameB");
            teamIdA = getArguments().getString("teamIdA");
            teamIdB = getArguments().getString("teamIdB");
            teamWon = getArguments().getString("teamWhoWon");
            ourMoM = getArguments().getString("MoM");
            imageUrl = getArguments().getString("imageUrl");
        }
    }

    /**
     * Clearing the menu removes any items the host added, so this screen shows no options.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_congratulation_match_winner_fragment, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }

    public static CongratulationsToMatchWinnerFragment newInstance(int matchId, int tournamentId, String teamIdA, String teamIdB, String teamNameA, String teamNameB, String teamWhoWon, String manOfTheMatch, String imageUrl) {
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putInt("tournament_id", tournamentId);
        args.putString("teamIdA", teamIdA);
        args.putString("teamIdB", teamIdB);
        args.putString("teamNameA", teamNameA);
        args.putString("teamNameB", teamNameB);
        args.putString("teamWhoWon", teamWhoWon);
        args.putString("MoM", manOfTheMatch);
        args.putString("imageUrl", imageUrl);
        CongratulationsToMatchWinnerFragment fragment = new CongratulationsToMatchWinnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early when the fragment is detached, which the delayed call can meet.
     */
    private void launchConfetti() {
        if (getContext() == null)
            return;

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_heart);
        Shape.DrawableShape shape = new Shape.DrawableShape(drawable, true);

        ParticleSystem party = konfettiView.build();

        party.addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0, 359)
                .setSpeed(4f, 7f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000)
                .addShapes(
                        Shape.Square.INSTANCE,
                        Shape.Circle.INSTANCE,
                        shape)

                .addSizes(new Size(12, 6))
                .setPosition(-50f, (konfettiView.getWidth() + 50f), -50f, -50f)
                .streamFor(300, 5000L);
    }

    /**
     * The binding class attaches this handler to continue_button.
     */
    @OnClick
    public void openFullScoreBoardFragment() {
        // The back stack is popped up to and including its first entry (flag 1), and the container
        // is then replaced with the scoreboard, tagged "SCOREBOARD_FRAG". commitAllowingStateLoss
        // does not throw when the activity has already saved its state.
        EventBusHelper.post(new DialogVisibilityEvent(true));
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), 1);

        EventBusHelper.post(new ScoreboardFullscreenEvent(true));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity,
                ScoreBoardFragment.newInstanceWithOptions(Integer.parseInt(matchId), 0, 0, false, true, false, true), "SCOREBOARD_FRAG");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
