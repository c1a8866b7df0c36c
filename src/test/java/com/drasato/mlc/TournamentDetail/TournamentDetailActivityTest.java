package com.drasato.mlc.TournamentDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasato.mlc.R;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tournament's detail screen: its server-driven tabs and what each shows of what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TournamentDetailActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    private TournamentDetailActivity open(int tournamentId) throws Exception {
        UserSession.setToken(host.app, host.server.store.newToken(host.server.store.findByEmail("ben@club.example")));
        // the Intent the page's tournament list builds for a tapped tournament
        TournamentResponse tournament = new TournamentResponse();
        tournament.setTournamentId(tournamentId);
        TournamentDetailActivity screen = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return screen;
    }

    private static List<String> tabs(TournamentDetailActivity screen) {
        TabLayout tabLayout = screen.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return titles;
    }

    /** Selects a tab as the user does and returns its page once its request has come back. */
    private <T extends Fragment> T page(TournamentDetailActivity screen, String title, Class<T> type) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tabs(screen).indexOf(title)).select();
        AppRun.waitForNextScreen(host.app, 2000);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> rowTexts(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tabsComeFromTheServerAndShowItsTeamsMatchesAndOfficials() throws Exception {
        TournamentDetailActivity screen = open(41);
        assertEquals(List.of("About", "Matches", "Teams", "Points Table", "Officials"), tabs(screen));
        assertEquals("Club Summer League", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());

        TournamentTeamsFragment teams = page(screen, "Teams", TournamentTeamsFragment.class);
        assertEquals(List.of("Harbour Hawks", "Valley Vipers"), rowTexts(teams.requireView(), R.id.teamRecycleview, R.id.teamName));

        TournamentMatchesFragment matches = page(screen, "Matches", TournamentMatchesFragment.class);
        assertEquals(List.of("Harbour Hawks"), rowTexts(matches.requireView(), R.id.fmt_women_recyclerView, R.id.teamA_Name));

        TournamentOfficialFragment2 officials = page(screen, "Officials", TournamentOfficialFragment2.class);
        assertEquals(List.of("Asha Rao", "Ben Cole"), rowTexts(officials.requireView(), R.id.officialRecycleview, R.id.official_name));
    }
}
