/*
 * Tests that the Gallery tab of a single-match tournament shows its empty state. The test first
 * adds a tournament with is_match 1 and its one match to the server's club data, then signs in and
 * opens the detail screen with only the id. It waits for the server's tabs, selects Gallery by
 * title and expects the empty layout with no items.
 */
package com.drasato.mlc.TournamentDetail;

import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.idleUntil;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tournament's Gallery tab, which the app offers for the tournament of a single match, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TournamentGalleryTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aSingleMatchTournamentsGalleryShowsItsEmptyStateForNoHeldPostIsTiedToAMatch() throws Exception {
        JsonObject club = host.server.store.data("club.json");
        synchronized (club) { // a single match and its tournament, as the stand-in holds a match made on the form
            // Tournament 42 has is_match 1 and the two teams 11 and 12; this is the case in which
            // the Gallery tab is offered.
            club.getAsJsonArray("tournaments").add(JsonParser.parseString("{id:42,name:'Harbour Hawks vs Valley Vipers',is_match:1,"
                    + "team_ids:[11,12],start_date:'2027-01-09',end_date:'2027-01-09',venue:'Harbour Oval',organiser_user_id:1,format:1,overs:6,over_limit:1,players_count:11}"));
            club.getAsJsonArray("matches").add(JsonParser.parseString("{id:401,tournament_id:42,page_id:1545,name:'Harbour Hawks vs Valley Vipers',team_a_id:11,team_b_id:12,"
                    + "match_type:1,overs:6,over_limit:1,players_count:11,mode:'offline',scorer_user_ids:[1],umpire_user_ids:[],start:'2027-01-09 14:30:00',venue:'Harbour Oval'}"));
        }
        // Sign-in comes after the data is added, so every request the screen makes already sees
        // tournament 42 and match 401.
        host.signIn("asha@club.example");
        // the screen the match form opens once the match is made (CreateMatchActivityNew.openTournamentDetail)
        TournamentResponse tournament = new TournamentResponse();
        tournament.setTournamentId(42);
        TournamentDetailActivity screen = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // More than one tab means the server's tab list has arrived, so the title search below
        // does not run on an empty bar.
        idleUntil(() -> tabs.getTabCount() > 1);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // All tabs are scanned with no break; if none is titled Gallery, nothing is selected
            // and shown() below cannot find the gallery.
            if ("Gallery".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Runs the main-thread work the selection queued, such as the fragment change, before the
        // page is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TournamentHighlightsFragment gallery = shown(screen, TournamentHighlightsFragment.class);
        View empty = gallery.requireView().findViewById(R.id.noDataLayout);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE); // the stand-in's answer: none held
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, gallery.requireView().findViewById(R.id.progressBar).getVisibility());
        // The adapter must already be set, even with zero items; a null adapter would throw here
        // instead of reporting a count.
        assertEquals(0, ((RecyclerView) gallery.requireView().findViewById(R.id.highlightsRecyclerView)).getAdapter().getItemCount());
    }
}
