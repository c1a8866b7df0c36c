package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.TournamentTypeActivity;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The club page's tournaments: TournamentTypeActivity's "Tournament" tab (TournamentListFragment). */
@RunWith(RobolectricTestRunner.class)
public class TournamentListFragmentTest {
    @Rule
    public final AppHost host = new AppHost();

    private void signIn(String email) {
        UserSession.setToken(host.app, host.server.store.newToken(host.server.store.findByEmail(email)));
        UserSession.setUserId(host.app, host.server.store.findByEmail(email).id);
    }

    /** The page's tournament screen as the page's tournament button opens it. */
    private TournamentTypeActivity openPageTournaments() throws Exception {
        TournamentTypeActivity screen = Robolectric.buildActivity(TournamentTypeActivity.class,
                new Intent(host.app, TournamentTypeActivity.class).putExtra("slug", 1545)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return screen;
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listShowsThePagesTournamentAndItsTapOpensTheDetail() throws Exception {
        signIn("ben@club.example");
        TournamentTypeActivity screen = openPageTournaments();
        RecyclerView list = laidOut(screen.getPageTournamentFragment().requireView(), R.id.tournamentRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Club Summer League", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(TournamentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(41, ((TournamentResponse) next.getSerializableExtra("tournament")).getTournamentId().intValue());
    }
}
