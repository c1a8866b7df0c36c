package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.drasato.mlc.prefs.UserSession;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hub's tournaments tab (TournamentTabsFragment): the interested list is what the user follows. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTabsTest {
    @Rule
    public final AppHost host = new AppHost();

    private void signIn(String email) {
        var user = host.server.store.findByEmail(email);
        UserSession.setToken(host.app, host.server.store.newToken(user));
        UserSession.setUserId(host.app, user.id);
        UserSession.setLoggedIn(host.app, true);
    }

    /** The hub's tournaments tab on its Interested page, once its list is back. */
    private MyTournamentFragment interested() throws Exception {
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_tournament);
        shadowOf(Looper.getMainLooper()).idle();
        TournamentTabsFragment tabs = (TournamentTabsFragment) hub.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_bottom_view_navigation);
        ((TabLayout) tabs.requireView().findViewById(R.id.tournamentTabLayout)).getTabAt(2).select();
        AppRun.waitForNextScreen(host.app, 3000);
        MyTournamentFragment page = tabs.getFollowingTournamentListFragment();
        return page;
    }

    private static int rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_tournaments);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aFollowedTournamentMovesIntoTheInterestedList() throws Exception {
        signIn("ben@club.example");
        MyTournamentFragment before = interested();
        assertEquals(0, rows(before));
        assertEquals(View.VISIBLE, before.requireView().findViewById(R.id.no_tourn).getVisibility());

        // follow tournament 41 from its detail screen, as its row in the page's list opens it
        TournamentResponse tournament = new TournamentResponse();
        tournament.setTournamentId(41);
        TournamentDetailActivity detail = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        detail.findViewById(R.id.followButton).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("FOLLOWING", ((TextView) detail.findViewById(R.id.followButton)).getText().toString());

        MyTournamentFragment after = interested();
        for (int i = 0; i < 300 && rows(after) != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // its row shows the tournament's name
        RecyclerView list = after.requireView().findViewById(R.id.rv_tournaments);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Club Summer League", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tour_name)).getText().toString());
        assertEquals(1, rows(after));
        assertEquals(View.GONE, after.requireView().findViewById(R.id.no_tourn).getVisibility());
    }
}
