/*
 * Robolectric tests that sign in, open club page 1545, tap its first link and take the
 * WebAppBridge registered on the portal WebView. Each test then calls the bridge's methods
 * directly and checks the intent of the next screen started. The host server's JSON store is
 * edited in place to put match 301 into a given state: in play, finished, with both elevens
 * picked, or untouched and so not started. The expected screen and its extras depend on that state
 * and on whether the signed-in account is the match's scorer.
 */
package com.drasato.mlc.DialogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.AddPlayerActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.api.team.TeamResponse;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.drasato.mlc.utils.WebAppBridge;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The club page's link: PageMenuSettingsFragmentDialog's WebView loads the page's portal with
 * WebAppBridge as "Android". Robolectric's WebView runs no script, so the test calls the bridge as
 * the portal's links do.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePortalTest {
    @Rule
    public final AppHost host = new AppHost();

    private PagesPitstopActivity page;

    private WebAppBridge openPortalAs(String email) throws Exception {
        // signIn sets which account the app acts as; calling it again later switches accounts
        // mid-test.
        host.signIn(email);
        page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        // The link becomes visible only after the page has loaded, so the click waits for that.
        com.drasato.mlc.activity.PostModerationTest.idleUntil(host.app,
                () -> page.findViewById(R.id.page_link_one).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.page_link_one).performClick();
        // Idling the main looper lets the dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        PageMenuSettingsFragmentDialog portal = (PageMenuSettingsFragmentDialog)
                page.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertNotNull(portal);
        WebView web = portal.getView().findViewById(R.id.webviewpages);
        String url = host.server.baseUrl() + "/api/v1/pages/portal/1545";
        // The WebView must have loaded this page's portal from the test server.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The object the portal's script would reach under the name Android.
        return (WebAppBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    private Intent next() throws Exception {
        // Fails the test if no screen starts within 15 seconds.
        Intent next = AppRun.waitForNextScreen(host.app, 15000);
        assertNotNull(next);
        return next;
    }

    @Test
    public void thePortalsLinksOpenTheProfileTeamTournamentAndScoreboardForTheirIds() throws Exception {
        WebAppBridge bridge = openPortalAs("asha@club.example");
        String html;
        // The portal HTML is fetched directly to check that its links call these bridge methods
        // with the ids used below.
        try (InputStream in = new URL(host.server.baseUrl() + "/api/v1/pages/portal/1545").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("Android.openProfile('2')"));
        assertTrue(html.contains("Android.openTournament('41')"));

        bridge.openProfile("2");
        Intent profile = next();
        assertEquals(NewProfileActivityKotlin.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("USERID"));

        // Only the team id that the intent carries is checked; the other arguments are passed
        // through as given.
        bridge.openTeam("11", "", "Harbour Hawks", "HH", "1545", false);
        Intent team = next();
        assertEquals(AddPlayerActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(Integer.valueOf(11), ((TeamResponse.TeamData) team.getSerializableExtra("teamObject")).getId());

        bridge.openTournament("41");
        Intent tournament = next();
        assertEquals(TournamentDetailActivity.class.getName(), tournament.getComponent().getClassName());
        assertEquals(Integer.valueOf(41), ((TournamentResponse) tournament.getSerializableExtra("tournament")).getTournamentId());

        // a match in play (its striker held) opens on its scoreboard at the current innings
        JsonObject match = null;
        // Changing this JsonObject changes what the server returns for match 301 on the next
        // request.
        for (JsonElement e : host.server.store.data("club.json").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 301) match = e.getAsJsonObject();
        }
        match.addProperty("chose_to", "bat");
        match.addProperty("current_inning", 1);
        match.addProperty("batting_team_id", 11);
        match.addProperty("bowling_team_id", 12);
        match.addProperty("on_strike", 1101);
        // The match is then opened as the account that is not its scorer.
        host.signIn("ben@club.example");
        bridge.openMatch("301");
        Intent scoreboard = next();
        assertEquals(CricketMatchScoreboardActivity.class.getName(), scoreboard.getComponent().getClassName());
        assertEquals(301, scoreboard.getIntExtra("matchId", 0));
        // Follows the current_inning of 1 written into the store above.
        assertEquals(1, scoreboard.getIntExtra("currentInningId", 0));
    }

    @Test
    public void aFinishedMatchOpensOnItsScoreboardAsCompletedAndNotAsScorerForAnotherUser() throws Exception {
        WebAppBridge bridge = openPortalAs("ben@club.example");   // not match 301's scorer
        for (JsonElement e : host.server.store.data("club.json").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() != 301) continue;
            JsonObject match = e.getAsJsonObject();
            match.addProperty("chose_to", "bat");
            match.addProperty("current_inning", 2);
            match.addProperty("batting_team_id", 12);
            match.addProperty("bowling_team_id", 11);
            match.addProperty("on_strike", 1201);
            // An is_match_end of 1 marks the match finished, so the scoreboard opens as completed.
            match.addProperty("is_match_end", 1);
        }
        bridge.openMatch("301");
        Intent scoreboard = next();
        assertEquals(CricketMatchScoreboardActivity.class.getName(), scoreboard.getComponent().getClassName());
        // The default is false, so this only passes if the extra is present and true.
        assertTrue(scoreboard.getBooleanExtra("matchCompleted", false));
        // The default is true, so this only passes if the extra is present and false.
        assertFalse(scoreboard.getBooleanExtra("isScorer", true));
    }

    @Test
    public void itsScorerOpensAMatchWithBothElevensPickedBeforeAnyInningsOnItsScoreboard() throws Exception {
        WebAppBridge bridge = openPortalAs("asha@club.example");   // match 301's scorer
        for (JsonElement e : host.server.store.data("club.json").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() != 301) continue;
            JsonObject elevens = new JsonObject();
            // Empty objects under both team ids are enough for the elevens to count as picked; no
            // innings fields are set.
            elevens.add("11", new JsonObject());
            elevens.add("12", new JsonObject());
            e.getAsJsonObject().add("playing_eleven", elevens);
        }
        bridge.openMatch("301");
        Intent scoreboard = next();
        assertEquals(CricketMatchScoreboardActivity.class.getName(), scoreboard.getComponent().getClassName());
        assertEquals(301, scoreboard.getIntExtra("matchId", 0));
        assertTrue(scoreboard.getBooleanExtra("isScorer", false));
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, scoreboard.getIntExtra("currentInningId", -1));
    }

    @Test
    public void aMatchNotStartedShowsItsStatusAndAShareCarriesTheServersLink() throws Exception {
        WebAppBridge bridge = openPortalAs("ben@club.example");
        // Match 301 is left unedited here, so it reads as not started.
        bridge.openMatch("301");
        String shown = null;
        long end = System.currentTimeMillis() + 15000;
        // Each pass waits up to 100 ms, then reads the latest dialog's message; the loop stops on
        // the expected text or after 15 seconds.
        while (!"Match not started yet".equals(shown) && System.currentTimeMillis() < end) {
            AppRun.waitForNextScreen(host.app, 100);
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
            shown = message == null ? null : String.valueOf(message.getText());
        }
        assertEquals("Match not started yet", shown);

        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.shareReferId("1545", "Join Harbour Cricket Club");
        Intent send = null;
        end = System.currentTimeMillis() + 15000;
        // Each pass idles the main looper so the share's posted work runs, and skips started
        // screens that are not ACTION_SEND.
        while (send == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(host.app).getNextStartedActivity();
            if (next != null && Intent.ACTION_SEND.equals(next.getAction())) send = next;
            Thread.sleep(50);
        }
        assertNotNull(send);
        // The shared text is the message passed in, a space, then the referral link for page 1545
        // returned by the server.
        assertEquals("Join Harbour Cricket Club https://share.sports.example/refer/1545", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
