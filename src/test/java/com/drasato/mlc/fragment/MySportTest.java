/*
 * Checks the "my sports" list on the more tab and the hashtag feed that one of its sports opens.
 * Each test can first add posts to the backend's page data, then signs in and opens the list, and
 * waits until its adapter has rows. Rows are read by creating and binding view holders straight
 * from the adapter, so clicks and texts run through the adapter's bind code without any layout
 * pass. The feed tests follow the clicked sport's Intent into its screen and read the
 * FeedAdapter's items. One of them pages through the feed, pulls to refresh, and pages again.
 */
package com.drasato.mlc.fragment;

import static com.drasato.mlc.fragment.MoreTabTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.HashTagSportActvityKotlin;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sport profile: the more tab's "my sports" (MySportFragment) lists the sports the stand-in holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class MySportTest {
    /**
     * Provides the application, the backend store whose JSON data the tests edit, and the sign-in
     * helper.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Returns only once the list view exists and its adapter holds at least one row, or after 15
     * seconds; callers then read the rows at once.
     */
    private BottomNavigationActivity openMySports(String email, String password) throws Exception {
        BottomNavigationActivity hub = host.openMoreTab(email, password);
        hub.findViewById(R.id.my_sports).performClick();
        idleUntil(() -> hub.findViewById(R.id.mysport_recycler_view) != null
                && ((RecyclerView) hub.findViewById(R.id.mysport_recycler_view)).getAdapter().getItemCount() > 0, 15000);
        return hub;
    }

    /** Row i as the list binds it. */
    @SuppressWarnings("unchecked")
    private static android.view.View row(RecyclerView list, int i) {
        // Each call creates and binds a fresh holder for position i, so the returned view is
        // detached from the list. Clicking it still runs the listener the adapter bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * Joins each row's two built-in text views with " / ". A sport with two followers reads
     * "Cricket / 2 Followers".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = row(list, i);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    @Test
    public void mySportsListTheHeldSportsAndASportOpensItsTaggedPosts() throws Exception {
        // a club post that carries #cricket
        JsonObject page = host.server.store.data("page.json");
        JsonArray posts = page.getAsJsonArray("posts");
        // The new post is a deep copy of the first one, with its own post id and text, so the
        // original entry stays unchanged. It must be added before sign-in so the backend already
        // serves it.
        JsonObject tagged = posts.get(0).getAsJsonObject().deepCopy();
        tagged.addProperty("post_id", 9100);
        tagged.addProperty("text", "Season opener on Sunday #Cricket");
        posts.add(tagged);

        BottomNavigationActivity hub = openMySports("asha@club.example", "wicket42");
        RecyclerView list = hub.findViewById(R.id.mysport_recycler_view);
        assertEquals(List.of("Cricket / 2 Followers", "Football / 1 Followers"), rows(list));

        shadowOf(host.app).clearNextStartedActivities();
        row(list, 0).performClick();
        Intent sport = shadowOf(host.app).getNextStartedActivity();
        assertEquals(HashTagSportActvityKotlin.class.getName(), sport.getComponent().getClassName());
        // The hashtag word arrives in lower case although the post writes "#Cricket", and the
        // final assertion shows the tagged post is still found.
        assertEquals("cricket", sport.getStringExtra("HashTagWord"));
        HashTagSportActvityKotlin screen = Robolectric.buildActivity(HashTagSportActvityKotlin.class, sport).setup().get();
        // Waits until the feed screen's list has an adapter with at least one item, because the
        // posts arrive in the background.
        idleUntil(() -> screen.findViewById(R.id.recycler_view_feed) != null
                && ((RecyclerView) screen.findViewById(R.id.recycler_view_feed)).getAdapter() != null
                && !((FeedAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view_feed)).getAdapter()).items.isEmpty(), 15000);
        List<String> texts = new ArrayList<>();
        for (com.drasato.mlc.feed3.FeedResponse.Post p
                : ((FeedAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view_feed)).getAdapter()).items) {
            // Null items in the adapter's list are skipped, so only real posts are compared.
            if (p != null) texts.add(p.getText());
        }
        assertEquals(List.of("Season opener on Sunday #Cricket"), texts);
    }

    /** The posts a sport's screen lists, top first. */
    private static List<String> tagged(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (com.drasato.mlc.feed3.FeedResponse.Post p : ((FeedAdapter) list.getAdapter()).items) {
            if (p != null && p.getText() != null) texts.add(p.getText());
        }
        return texts;
    }

    /** The list's fifth row from its end drawn, as scrolling down draws it. */
    private static void scrollDown(RecyclerView list) {
        // Binding a position near the end is what makes the feed ask for its next page. With 10
        // items it binds position 5.
        row(list, list.getAdapter().getItemCount() - 5);
    }

    @Test
    public void aSportsPostsPulledToRefreshPageOnFromTheSecondPage() throws Exception {
        // 25 club posts carrying #cricket: three pages
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        List<String> newestFirst = new ArrayList<>();
        // Adds 25 tagged posts after the existing ones, which at 10 per page fill three pages: 10,
        // 10 and 5. Inserting each text at index 0 makes newestFirst start with post 25, the order
        // the feed is expected to show.
        for (int i = 1; i <= 25; i++) {
            JsonObject tagged = posts.get(0).getAsJsonObject().deepCopy();
            tagged.addProperty("post_id", 9100 + i);
            tagged.addProperty("text", "Net session " + i + " #Cricket");
            posts.add(tagged);
            newestFirst.add(0, "Net session " + i + " #Cricket");
        }
        BottomNavigationActivity hub = openMySports("asha@club.example", "wicket42");
        shadowOf(host.app).clearNextStartedActivities();
        row(hub.findViewById(R.id.mysport_recycler_view), 0).performClick();
        HashTagSportActvityKotlin screen = Robolectric.buildActivity(HashTagSportActvityKotlin.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        // The first page is 10 posts, the feed's page size as this test counts it.
        idleUntil(() -> screen.findViewById(R.id.recycler_view_feed) != null
                && ((RecyclerView) screen.findViewById(R.id.recycler_view_feed)).getAdapter() != null
                && tagged(screen.findViewById(R.id.recycler_view_feed)).size() == 10, 15000);
        RecyclerView list = screen.findViewById(R.id.recycler_view_feed);
        scrollDown(list);
        // After one scroll, two pages (20 posts) must be loaded with no request still out.
        idleUntil(() -> AppRun.requestsOut() == 0 && tagged(list).size() == 20, 15000);

        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().findFragmentById(R.id.hashtagcontainer)).onRefresh();
        // A refresh drops back to the first page: the list shrinks to 10 posts.
        idleUntil(() -> AppRun.requestsOut() == 0 && tagged(list).size() == 10, 15000);
        scrollDown(list);
        // The returned Intent is ignored here; the call only gives the second page time to arrive.
        AppRun.waitForNextScreen(host.app, 3000);
        // The list must hold posts 25 down to 6 once, with no duplicates and no skipped posts.
        // That shows paging after a refresh restarts at page two.
        assertEquals(newestFirst.subList(0, 20), tagged(list));
    }

    @Test
    public void eachUserSeesTheirOwnSports() throws Exception {
        // The password is read from the store, not written into the test, and this user holds a
        // different set of sports from the first account.
        BottomNavigationActivity hub = openMySports("ben@club.example", benPassword());
        assertEquals(List.of("Cricket / 2 Followers", "Tennis / 0 Followers"),
                rows((RecyclerView) hub.findViewById(R.id.mysport_recycler_view)));
    }

    private String benPassword() {
        return host.server.store.findByEmail("ben@club.example").password;
    }
}
