/*
 * Drives a post's menu through Robolectric on two screens, the club page feed
 * (PagesPitstopActivity with pageId 1545) and the hub's timeline (BottomNavigationActivity opened
 * with match 301), then checks the result in the page.json data that host.server's store holds.
 * Each test signs a user in through the AppHost rule, builds the activity and waits with
 * idleUntil, which steps the main looper through AppRun.waitForNextScreen until a condition holds
 * or 20 seconds pass. Menu choices go through pick, which finds an option of the newest dialog by
 * its text and clicks it. PostShareTest also calls the static helpers idleUntil, pick and
 * timelineRow.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.fragment.PortFolioFragment;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A post's menu in the club page's feed and on the hub's timeline: delete, hide, report, portfolio. */
@RunWith(RobolectricTestRunner.class)
public class PostModerationTest {
    /**
     * A new AppHost for each test supplies the application, the sign-in and the server store that
     * the assertions read.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Signs in before the activity is built, so the page loads as that user.
     */
    private PagesPitstopActivity openPageAs(String email) throws Exception {
        host.signIn(email);
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        // Waits until the adapter exists and has at least one row, so callers can index rows
        // without racing the load.
        idleUntil(host.app, () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return page;
    }

    /**
     * The condition that idleUntil polls; if it throws, the wait stops and the test fails.
     */
    public interface Check {
        boolean done() throws Exception;
    }

    /** Runs the main looper (and the app's requests) until the check holds, for up to 20 s. */
    public static void idleUntil(android.app.Application app, Check check) throws Exception {
        // Wall-clock deadline in milliseconds. The check runs before each 100 ms step, so a
        // condition that already holds returns at once. On timeout the loop simply returns and
        // leaves the failure to the caller's next assertion.
        long end = System.currentTimeMillis() + 20000;
        while (!check.done() && System.currentTimeMillis() < end) AppRun.waitForNextScreen(app, 100);
    }

    /** Picks this option of the menu dialog shown last. */
    static void pick(String option) {
        // Relies on the menu having been opened just before, because getLatestDialog returns the
        // last dialog Robolectric saw.
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu may be an AppCompat or a framework AlertDialog; any other Dialog type fails the
        // cast.
        ListView list = menu instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) menu).getListView() : ((android.app.AlertDialog) menu).getListView();
        ListAdapter items = list.getAdapter();
        List<String> offered = new ArrayList<>();
        // Options are collected as the loop goes, so when none matches the error lists every
        // option offered. A match is clicked with a null view and with i as both position and id.
        for (int i = 0; i < items.getCount(); i++) {
            offered.add(String.valueOf(items.getItem(i)));
            if (offered.get(i).equals(option)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(option + " is not offered: " + offered);
    }

    /** The posts of the feed, each by the first word of its text as its row shows it. */
    private static List<String> feed(PagesPitstopActivity page) {
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // PostLikeTest.row supplies a bound row. Only the first space-separated word is kept,
            // so a text "Welcome ..." gives "Welcome".
            android.widget.TextView text = PostLikeTest.row(page, i).findViewById(R.id.fb_feed_text);
            words.add(String.valueOf(text.getText()).split(" ")[0]);
        }
        return words;
    }

    /**
     * Finds the post by post_id in the stored page.json posts array. Null means the server no
     * longer holds the post, and the tests use that to check a deletion.
     */
    private JsonObject heldPost(int postId) throws Exception {
        for (JsonElement e : host.server.store.data("page.json").getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("post_id").getAsInt() == postId) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void aDeletedOrHiddenPostIsGoneFromTheFeedAfterARefreshAndAReportIsHeld() throws Exception {
        PagesPitstopActivity page = openPageAs("asha@club.example");
        // Newest first: row 0 is post 9003, row 1 is 9002 and row 2 is 9001.
        assertEquals(List.of("The", "Nets", "Welcome"), feed(page));
        // her own text post: delete
        PostLikeTest.row(page, 2).findViewById(R.id.fn_menu).performClick();
        pick("Delete this Post");
        // Ben's text post: report, then hide
        PostLikeTest.row(page, 1).findViewById(R.id.fn_menu).performClick();
        pick("Report this Post");
        PostLikeTest.row(page, 1).findViewById(R.id.fn_menu).performClick();
        pick("Ignore this Post");
        // The menu requests run asynchronously, so the test waits until all three effects reach
        // the store.
        idleUntil(host.app, () -> heldPost(9001) == null && heldPost(9002).has("reported_by") && heldPost(9002).has("hidden_by"));
        assertEquals(null, heldPost(9001));
        // reported_by holds the ids of reporters. [1] is the signed-in user.
        assertEquals("[1]", heldPost(9002).get("reported_by").toString());

        // A refresh reloads from the server. A count of one shows that the feed leaves out both
        // the deleted post and the hidden post.
        page.onRefresh();
        RecyclerView rows = page.findViewById(R.id.pages_feed_rv);
        idleUntil(host.app, () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("The"), feed(page));
        // hidden for her only
        PagesPitstopActivity bens = openPageAs("ben@club.example");
        assertEquals(List.of("The", "Nets"), feed(bens));
    }

    @Test
    public void aPhotoPostMovedToThePortfolioListsInTheMomentsPortfolioTab() throws Exception {
        PagesPitstopActivity page = openPageAs("asha@club.example");
        PostLikeTest.row(page, 0).findViewById(R.id.fn_menu).performClick();
        // Row 0 is the photo post. The server records the move under a portfolio key in page.json.
        pick("Move To Portfolio");
        idleUntil(host.app, () -> host.server.store.data("page.json").has("portfolio"));

        // the hub's menu opens the moments as MenuFragment2.momentsPressed does
        MomentActivityKotlin moments = Robolectric.buildActivity(MomentActivityKotlin.class,
                new Intent(host.app, MomentActivityKotlin.class)).setup().get();
        ViewPager pager = moments.findViewById(R.id.home_viewpager_moments);
        // Tab 2 is expected to hold the PortFolioFragment. Selecting it lets the pager attach the
        // fragment before the scan below.
        pager.setCurrentItem(2);
        PortFolioFragment portfolio = null;
        // If several fragments match, the last one wins. Null means the tab never created a
        // PortFolioFragment.
        for (androidx.fragment.app.Fragment f : moments.getSupportFragmentManager().getFragments()) {
            if (f instanceof PortFolioFragment) portfolio = (PortFolioFragment) f;
        }
        assertNotNull(portfolio);
        RecyclerView grid = portfolio.getView().findViewById(R.id.portfolio_recycleview);
        idleUntil(host.app, () -> grid.getAdapter().getItemCount() > 0);
        // Exactly one item, the post that was just moved.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void onTheTimelineOnesOwnPostIsDeletedAndSomeoneElsesHidden() throws Exception {
        host.signIn("asha@club.example");
        // The hub reads a match from the Schedule_data extra; only its id is set.
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        // Reads FeedAdapter's items list directly and waits until all three posts are loaded.
        idleUntil(host.app, () -> ((FeedAdapter) feed.getAdapter()).items.size() == 3);
        timelineRow(feed, 2).findViewById(R.id.fn_menu).performClick();
        pick("Delete this Post");
        timelineRow(feed, 1).findViewById(R.id.fn_menu).performClick();
        pick("Ignore this Post");
        idleUntil(host.app, () -> heldPost(9001) == null && heldPost(9002).has("hidden_by"));
        assertEquals(null, heldPost(9001));

        // the hub opened again loads its timeline anew
        BottomNavigationActivity reopened = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        RecyclerView again = reopened.findViewById(R.id.recycler_view_feed);
        idleUntil(host.app, () -> ((FeedAdapter) again.getAdapter()).items.size() == 1);
        List<Integer> ids = new ArrayList<>();
        for (FeedResponse.Post post : ((FeedAdapter) again.getAdapter()).items) ids.add(post.getPostId());
        assertEquals(List.of(9003), ids);
        // A substring check, so it shows only that the stored text contains the digit 1.
        assertTrue(heldPost(9002).get("hidden_by").toString().contains("1"));
    }

    /**
     * Scrolls, then forces an exact 1080x1920 measure and layout so that a view holder exists at
     * that position. Without the layout, findViewHolderForAdapterPosition returns null and the
     * call throws.
     */
    static View timelineRow(RecyclerView feed, int position) {
        feed.scrollToPosition(position);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }
}
