/*
 * Checks the remaining rows of the hub's more tab, each of which starts an activity or a system
 * Intent. The click helper empties the application's queue of started activities, clicks a row and
 * returns the one Intent the click queued. Some rows are followed onto their screen: the profile
 * screen until the user's name is loaded, and the help screen whose rows dial and write to
 * support. A second test leaves the device with only a browser, so the rate row must fall back to
 * a web link. idleUntil is public and static so other tests in the package reuse it.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.drasato.mlc.CreateTeamActivityKotlin;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CreateTournamentActivityNewDetail;
import com.drasato.mlc.activity.MomentActivityKotlin;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.start.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rest of the hub's "more" tab (MenuFragment2): each row opens its screen or intent. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * Supplies the application, the backend store and the sign-in helper for each test.
     */
    @Rule
    public final AppHost host = new AppHost();

    private BottomNavigationActivity openMore() throws Exception {
        return host.openMoreTab("asha@club.example", "wicket42");
    }

    /**
     * Polls the condition, and while it is false advances the main looper by 50 ms of simulated
     * time, then sleeps 20 ms so background threads can post their results. It returns quietly
     * once time runs out, so callers must assert the condition themselves afterwards. With ms
     * 15000 it gives up after about 15 seconds of wall time.
     */
    public static void idleUntil(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private Intent click(BottomNavigationActivity hub, int row) throws Exception {
        // The queue is cleared first, so the returned Intent is the one this click started and not
        // one left over from an earlier row.
        shadowOf(host.app).clearNextStartedActivities();
        hub.findViewById(row).performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        // Fails here if the row started nothing before performClick returned.
        assertNotNull(next);
        return next;
    }

    @Test
    public void eachRowOpensItsScreenOrIntent() throws Exception {
        BottomNavigationActivity hub = openMore();
        Intent team = click(hub, R.id.team_layout);
        assertEquals(CreateTeamActivityKotlin.class.getName(), team.getComponent().getClassName());
        assertEquals("create_team", team.getStringExtra("create_team"));

        Intent moments = click(hub, R.id.moments_layout);
        assertEquals(MomentActivityKotlin.class.getName(), moments.getComponent().getClassName());

        // my profile: the timeline row, the name, the picture and "view / edit" open one's own profile
        int me = host.server.store.findByEmail("asha@club.example").id;
        // Four different views are expected to open the same profile screen, each with the user's
        // own id under "USERID"; the default of -1 shows up if the extra is missing.
        for (int row : new int[] {R.id.timeline_layout, R.id.profile_name, R.id.profileimagelayout, R.id.view_edit}) {
            Intent profile = click(hub, row);
            assertEquals(NewProfileActivityKotlin.class.getName(), profile.getComponent().getClassName());
            assertEquals(me, profile.getIntExtra("USERID", -1));
        }
        NewProfileActivityKotlin own = Robolectric.buildActivity(NewProfileActivityKotlin.class,
                click(hub, R.id.view_edit)).setup().get();
        // The profile screen loads the name in the background, so the test waits up to 15 seconds
        // and then asserts, because idleUntil does not fail on timeout.
        idleUntil(() -> "Asha Rao".equals(String.valueOf(
                ((android.widget.TextView) own.findViewById(R.id.userName)).getText())), 15000);
        assertEquals("Asha Rao", String.valueOf(((android.widget.TextView) own.findViewById(R.id.userName)).getText()));

        Intent rate = click(hub, R.id.rate_us_layout);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.sportsapp", rate.getDataString());

        Intent mail = click(hub, R.id.feedback_layout);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback Intent is pinned to a single mail app package, with the recipient as the
        // first EXTRA_EMAIL entry and the subject "Feedback".
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("support@sportsapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // contact: the tournament help screen, whose rows call and write to support
        Intent contact = click(hub, R.id.contact_us_layout);
        assertEquals(CreateTournamentActivityNewDetail.class.getName(), contact.getComponent().getClassName());
        CreateTournamentActivityNewDetail help =
                Robolectric.buildActivity(CreateTournamentActivityNewDetail.class, contact).setup().get();
        help.findViewById(R.id.call_support).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100000", call.getDataString());
        help.findViewById(R.id.email_support).performClick();
        // The support email Intent arrives wrapped in a chooser, so the real send Intent is taken
        // from its EXTRA_INTENT.
        Intent write = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", write.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        BottomNavigationActivity hub = openMore();
        // With activity checking on, Robolectric makes startActivity throw
        // ActivityNotFoundException for an Intent that no registered activity resolves. This is
        // what drives the rate row onto its fallback path.
        shadowOf(host.app).checkActivities(true);
        // a browser only: nothing on the device takes market: links
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // The only registered activity accepts https VIEW Intents, so a market: link resolves
        // nowhere and the https store link does.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(browser, web);
        Intent rate = click(hub, R.id.rate_us_layout);
        // The fallback keeps the same application id as the market: link, now on the web store's
        // https address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sportsapp", rate.getDataString());
    }
}
