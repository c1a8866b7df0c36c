/*
 * These Robolectric tests exercise the hub activity against the in-memory server supplied by the
 * AppHost rule. Before each test, a session token and user id 1 are stored, so the hub's requests
 * are authorised without a sign-in screen. Most tests open the hub through openHub and wait for
 * its requests. They then force a fixed-size layout so that view holders exist for the positions
 * they read or tap. The helpers find the shown fragment and its child tabs by type, render
 * notification rows and news headings as text, and look up held notifications and posts in the
 * server's store. That lets assertions check what the server recorded: reads, deletes and fans.
 * The tests cover feed paging, photo loading, news paging and refresh, notification listing,
 * reading, swipe-to-delete with undo, fan reactions, and rows rebound for another post.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.fragment.MoreTabTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.feed.FeedItemViewHolder;
import com.drasato.mlc.feed.PitstopFeedViewHolder;
import com.drasato.mlc.feed.PitstopFeedViewHolder2;
import com.drasato.mlc.feed.TextFeedViewHolder;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.fragment.IsmpNotificationFragment;
import com.drasato.mlc.fragment.NewsFragment;
import com.drasato.mlc.fragment.NotificationTabsFragment;
import com.drasato.mlc.fragment.PitstopBaseFragment;
import com.drasato.mlc.fragment.PitstopFragment;
import com.drasato.mlc.fragment.ShowNotificationFragment;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The hub (BottomNavigationActivity): its home timeline and news, the bell and the notification tabs. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void signIn() {
        // The token is minted by the store for the found account. The user id 1 matches the user
        // the store's notify calls address, so the notification tabs list those entries.
        UserSession.setToken(host.app, host.server.store.newToken(host.server.store.findByEmail("asha@club.example")));
        UserSession.setUserId(host.app, 1);
    }

    /** The hub as CreateMatchActivityNew opens it after a match is saved, once its requests are back. */
    private BottomNavigationActivity openHub() throws Exception {
        // Only the match id (301) is set. The Intent carries the match as the "Schedule_data"
        // extra, with clear-top and single-top flags.
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return hub;
    }

    private static Fragment shown(BottomNavigationActivity hub) {
        // This returns whatever fragment currently fills the bottom-navigation container. After a
        // navigation click, it reflects the change only once the main looper has run the
        // transaction.
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_bottom_view_navigation);
    }

    private static <T extends Fragment> T tab(BottomNavigationActivity hub, Class<T> type) {
        // The search covers only the shown fragment's child fragments and returns the first
        // instance of the type. If the tab is absent it returns null, and callers then fail on
        // getView().
        for (Fragment f : shown(hub).getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The rows of a list, laid out, as "name message" (the name when shown). */
    private static List<String> rows(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        // laidOut returns the adapter's count, not the number of rows laid out. Every row must fit
        // in the 1920-pixel height, or findViewHolderForAdapterPosition returns null.
        for (int i = 0; i < laidOut(list); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.user_name);
            // The name is prefixed only when its view is VISIBLE, and the result is trimmed. A row
            // with a hidden name therefore reads as just its message, for example "You are a
            // member now".
            rows.add(((name.getVisibility() == View.VISIBLE ? String.valueOf(name.getText()) : "")
                    + ((TextView) row.findViewById(R.id.notify_message)).getText()).trim());
        }
        return rows;
    }

    /** The headings of the news rows laid out, top first (the loading row, which has none, left out). */
    private static List<String> headings(RecyclerView news) {
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < laidOut(news); i++) {
            View heading = news.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.news_heading);
            // The loading row has no news_heading view, so findViewById returns null and that row
            // adds nothing.
            if (heading != null) headings.add(String.valueOf(((TextView) heading).getText()));
        }
        return headings;
    }

    private static int laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The fixed 1080x1920 measure and layout binds holders for every row that fits. The return
        // value is the adapter's item count, which includes any loading row.
        return list.getAdapter().getItemCount();
    }

    private JsonObject held(String id) throws Exception {
        // This is a linear scan of the store's notifications, comparing ids as strings. It returns
        // the live held object, or null when none has the id.
        for (JsonObject n : host.server.store.notifications()) if (n.get("notification_id").getAsString().equals(id)) return n;
        return null;
    }

    @Test
    public void opensOnTheHomeTimelineWithTheHeldPostsAndItsBellOpensTheNotifications() throws Exception {
        BottomNavigationActivity hub = openHub();
        // The home tab is a PitstopBaseFragment whose PitstopFragment child must be the visible
        // page, not just attached.
        assertTrue(shown(hub) instanceof PitstopBaseFragment && tab(hub, PitstopFragment.class).getUserVisibleHint());
        assertEquals("Home", String.valueOf(hub.toolbarTitle.getText()));
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        List<String> texts = new ArrayList<>();
        for (FeedResponse.Post post : ((FeedAdapter) feed.getAdapter()).items) texts.add(post.getText());
        // The adapter's items are read directly rather than through laid-out rows, so all three
        // held posts count even if they are off screen.
        assertEquals(3, texts.size());
        assertTrue(texts.get(0).startsWith("The new scoreboard"));
        assertTrue(texts.get(2).startsWith("Welcome to the Harbour Cricket Club"));
        // a text post's row shows its text
        feed.scrollToPosition(1);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        TextView second = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fb_feed_text);
        assertEquals(texts.get(1), String.valueOf(second.getText()));
        // the bell opens the notification tabs
        View bell = hub.findViewById(R.id.framelayout_red_circle);
        ((View) bell.getParent()).performClick();
        // Idling the main looper commits the fragment transaction the click queued. Without it,
        // shown(hub) would still be the home fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(hub) instanceof NotificationTabsFragment);
        assertEquals("Notifications", String.valueOf(hub.toolbarTitle.getText()));
    }

    /** A timeline longer than a page: the second page, fetched at once, follows the first, each post once. */
    @Test
    public void aTimelineOfTwoPagesShowsEachHeldPostOnceNewestFirst() throws Exception {
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        // Eleven copies (9101 to 9111) join the three held posts for 14 in all, so the timeline
        // spans two pages of ten.
        for (int i = 1; i <= 11; i++) {
            JsonObject more = posts.get(1).getAsJsonObject().deepCopy();
            more.addProperty("post_id", 9100 + i);
            more.addProperty("text", "Club notice " + i);
            posts.add(more);
        }
        BottomNavigationActivity hub = openHub();
        List<String> texts = new ArrayList<>();
        for (FeedResponse.Post post : ((FeedAdapter) ((RecyclerView) hub.findViewById(R.id.recycler_view_feed)).getAdapter()).items) {
            texts.add(post.getText());
        }
        assertEquals(14, texts.size());
        // The count of distinct texts must equal the total. Any post delivered on both pages would
        // lower the distinct count below 14.
        assertEquals(14, texts.stream().distinct().count());
        assertTrue(texts.get(0).startsWith("The new scoreboard"));
        // The scoreboard post stays first, and the last notice added, "Club notice 11", comes
        // right after it.
        assertEquals("Club notice 11", texts.get(1));
        assertTrue(texts.get(13).startsWith("Welcome to the Harbour Cricket Club"));
    }

    @Test
    public void aPhotoPostsPhotoShowsOnTheHomeTimelineAtItsOwnSize() throws Exception {
        BottomNavigationActivity hub = openHub();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        laidOut(feed);
        ImageView photo = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_imageview);
        // the scoreboard post's photo, stubs/s3's original-scoreboard.jpg, is 96x64
        idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable, 10000);
        // The drawable's own description is the failure message, so a placeholder left in place
        // shows up in the report.
        assertTrue(String.valueOf(photo.getDrawable()), photo.getDrawable() instanceof BitmapDrawable);
        // Width and height are compared as one list, so a mismatch reports both intrinsic
        // dimensions at once.
        assertEquals(List.of(96, 64), List.of(photo.getDrawable().getIntrinsicWidth(), photo.getDrawable().getIntrinsicHeight()));
    }

    @Test
    public void theHomeTabShowsHomeAndNewsWhoseArticlesListPageByPageAndOpen() throws Exception {
        BottomNavigationActivity hub = openHub();
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        assertEquals("Home", String.valueOf(((TextView) tabs.getTabAt(0).getCustomView()).getText()));
        assertEquals("News", String.valueOf(((TextView) tabs.getTabAt(1).getCustomView()).getText()));
        tabs.getTabAt(1).select();
        // the stand-in's articles, newest first, two a page: the second page comes as the list is shown
        RecyclerView news = tab(hub, NewsFragment.class).getView().findViewById(R.id.newsRecycler);
        // The condition waits until no request is out, three items are laid out, and row 2 has a
        // heading. With two articles a page, a headed third row means the second page's article
        // has replaced the loading row.
        idleUntil(() -> AppRun.requestsOut() == 0 && laidOut(news) == 3
                && news.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.news_heading) != null, 10000);
        assertEquals(List.of("Valley Vipers sign two new bowlers", "Summer League fixtures announced",
                "Harbour Oval reopens after its new drainage"), headings(news));
        // an article opens its source page
        shadowOf(host.app).clearNextStartedActivities();
        news.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.news_heading).performClick();
        // The recorded Intent is launched by hand, because Robolectric does not start the source
        // screen itself.
        NewsSourceActivity source = Robolectric.buildActivity(NewsSourceActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        assertEquals("Summer League fixtures announced", String.valueOf(((TextView) source.findViewById(R.id.toolbar_title)).getText()));
        // The WebView shadow records the last URL passed to it, which shows the article's link was
        // loaded.
        assertEquals("https://news.sports.example/summer-league-fixtures",
                shadowOf((WebView) source.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aPullToRefreshOfTheNewsListsTheArticlesAgainWithANewOneFirst() throws Exception {
        BottomNavigationActivity hub = openHub();
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(1).select();
        NewsFragment page = tab(hub, NewsFragment.class);
        RecyclerView news = page.getView().findViewById(R.id.newsRecycler);
        idleUntil(() -> AppRun.requestsOut() == 0 && laidOut(news) == 3, 10000);
        // an article held since, then the pull to refresh
        com.google.gson.JsonArray articles = host.server.store.data("news.json").getAsJsonArray("articles");
        com.google.gson.JsonArray before = articles.deepCopy();
        JsonObject added = before.get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", 4);
        added.addProperty("title", "Hawks name their captain");
        while (articles.size() > 0) articles.remove(0);
        articles.add(added);
        articles.addAll(before);
        // onRefresh is called directly, as a pull-to-refresh gesture would.
        page.onRefresh();
        idleUntil(() -> AppRun.requestsOut() == 0, 10000);
        // the first page again, the new article first (the next page comes with the next scroll)
        assertEquals(List.of("Hawks name their captain", "Valley Vipers sign two new bowlers"), headings(news));
    }

    @Test
    public void aNotificationTapOpensTheHeldNotificationsAndReadingIsHeldAndCountedByTheBell() throws Exception {
        // as a tapped push notification without a match or a link opens the hub (OneSignalOpenHandler)
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Notification", "Notification")).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        assertTrue(shown(hub) instanceof NotificationTabsFragment);
        ShowNotificationFragment social = tab(hub, ShowNotificationFragment.class);
        // The social tab's rows show the sender's name before the message. The Pages tab's row has
        // its name hidden, so it reads as just the message.
        assertEquals(List.of("Ben Cole liked your post"), rows(social));
        assertEquals(List.of("You are the scorer of Harbour Hawks vs Valley Vipers"),
                rows(tab(hub, IsmpNotificationFragment.class)));

        RecyclerView list = social.getView().findViewById(R.id.recyclerview);
        // Tapping the card opens the comment screen for post 9001 and marks notification 1 as read
        // on the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewNotif).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 3000);
        assertEquals(NewCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("postId"));
        // The second wait gives the read request time to reach the store before is_read is
        // checked.
        AppRun.waitForNextScreen(host.app, 1000);
        // Only the tapped notification changes to "yes". Notification 2 is still "no", which shows
        // the tap did not mark others.
        assertEquals("yes", held("1").get("is_read").getAsString());
        assertEquals("no", held("2").get("is_read").getAsString());
        // back on the home tab the bell counts what is still unread
        hub.findViewById(R.id.navigation_home).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        // Returning to home refreshes the bell, which shows the unread count "1" inside the
        // visible red circle.
        assertEquals("1", String.valueOf(((TextView) hub.findViewById(R.id.view_alert_count_textview)).getText()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.framelayout_red_circle).getVisibility());

        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);

        // "mark all read" on the Pages tab
        tab(hub, IsmpNotificationFragment.class).getView().findViewById(R.id.markallread).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("yes", held("2").get("is_read").getAsString());
        assertEquals("no", held("3").get("is_read").getAsString()); // Ben's stays unread
    }

    @Test
    public void aNotificationNamingAPageOrATournamentOpensIt() throws Exception {
        JsonObject page = new JsonObject();
        page.addProperty("name", "Harbour Cricket Club");
        page.addProperty("message", "You are a member now");
        page.addProperty("page_id", "1545");
        // notify takes the user id, the category ("ismp" lists on the Pages tab), a type and the
        // data. page_id is given as a string here, while tournament_id below is a number.
        host.server.store.notify(1, "ismp", "page_member_added", page);
        JsonObject tournament = new JsonObject();
        tournament.addProperty("name", "Club Summer League");
        tournament.addProperty("message", "The fixtures are out");
        tournament.addProperty("tournament_id", 41);
        host.server.store.notify(1, "ismp", "tournament_update", tournament);
        BottomNavigationActivity hub = openHub();
        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        IsmpNotificationFragment pages = tab(hub, IsmpNotificationFragment.class);
        // The tournament notice, added last, is listed first, followed by the page notice and then
        // the one already held.
        assertEquals(List.of("The fixtures are out", "You are a member now", "You are the scorer of Harbour Hawks vs Valley Vipers"),
                rows(pages));
        RecyclerView list = pages.getView().findViewById(R.id.recyclerview);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardViewNotif).performClick();
        Intent opened = AppRun.waitForNextScreen(host.app, 3000);
        assertEquals(TournamentDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tournament travels as a serialised TournamentResponse extra. Only its id, 41, is
        // checked.
        assertEquals(41, (int) ((TournamentResponse) opened.getSerializableExtra("tournament")).getTournamentId());
        // The list is laid out again after the first tap so that the holder at position 1 is bound
        // before it is clicked.
        laidOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardViewNotif).performClick();
        opened = AppRun.waitForNextScreen(host.app, 3000);
        assertEquals(PagesPitstopActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1545", opened.getStringExtra("pageId"));
    }

    @Test
    public void aNotificationWithoutATypeOrWithADateOnlyTimeStillLists() throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("name", "Ben Cole");
        message.addProperty("message", "sent you a message");
        // The type is null on purpose. The row must still list, and it goes to the social tab by
        // its category.
        host.server.store.notify(1, "social", null, message);
        JsonObject page = new JsonObject();
        page.addProperty("name", "Harbour Cricket Club");
        page.addProperty("message", "You are a member now");
        // notify returns the held object, so overwriting created_at with a date-only value changes
        // what the server serves.
        host.server.store.notify(1, "ismp", "page_member_added", page).addProperty("created_at", "2026-12-17");
        BottomNavigationActivity hub = openHub();
        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        // Both edge cases still list, each newest first on its own tab.
        assertEquals(List.of("Ben Cole sent you a message", "Ben Cole liked your post"),
                rows(tab(hub, ShowNotificationFragment.class)));
        assertEquals(List.of("You are a member now", "You are the scorer of Harbour Hawks vs Valley Vipers"),
                rows(tab(hub, IsmpNotificationFragment.class)));
    }

    @Test
    public void aSwipedNotificationIsDeletedUnlessUndoneAndARefusedDeleteShowsTheMessage() throws Exception {
        BottomNavigationActivity hub = openHub();
        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        ShowNotificationFragment social = tab(hub, ShowNotificationFragment.class);
        // The return value of rows is discarded. The call serves only to lay out the list so that
        // holder 0 exists for the swipe.
        rows(social);
        RecyclerView list = social.getView().findViewById(R.id.recyclerview);

        // onSwiped is called directly, as ItemTouchHelper would call it. The row leaves the
        // adapter at once, before any request is sent.
        social.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Four idle seconds let the snackbar's undo time run out. Only then is the delete sent and
        // is_deleted set to "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("1", held("1").get("is_deleted").getAsString());

        // a swipe undone within the snackbar's time sends nothing; a delete of a notification the
        // server no longer holds is refused with its message
        JsonObject data = new JsonObject();
        data.addProperty("name", "Ben Cole");
        data.addProperty("message", "sent you a friend request");
        String id = host.server.store.notify(1, "social", "friend_request", data).get("notification_id").getAsString();
        // Switching to home and back reloads the tabs, so the newly held notification appears.
        hub.findViewById(R.id.navigation_home).performClick();
        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        social = tab(hub, ShowNotificationFragment.class);
        assertEquals(List.of("Ben Cole sent you a friend request"), rows(social));
        list = social.getView().findViewById(R.id.recyclerview);
        social.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // findText searches the coordinator layout's tree for the snackbar's "UNDO" action, since
        // the action has no id used here.
        findText(social.getView().findViewById(R.id.coordinator_layout), "UNDO").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.waitForNextScreen(host.app, 3000);
        // After UNDO nothing is sent, so is_deleted stays "0" and the row is back in the list.
        assertEquals("0", held(id).get("is_deleted").getAsString());
        assertEquals(List.of("Ben Cole sent you a friend request"), rows(social));

        // The notification is marked deleted in the store behind the app's back. The next delete
        // is then refused, and the server's message is shown as a toast.
        held(id).addProperty("is_deleted", "1");
        social.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("Notification not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPageNotificationsSwipedAndTheSecondUndoneDeleteOnlyTheFirst() throws Exception {
        JsonObject page = new JsonObject();
        page.addProperty("name", "Harbour Cricket Club");
        page.addProperty("message", "You are a member now");
        // notify returns the held entry. Its id is kept so the store can be checked after both
        // swipes.
        String first = host.server.store.notify(1, "ismp", "page_member_added", page).get("notification_id").getAsString();
        BottomNavigationActivity hub = openHub();
        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        IsmpNotificationFragment pages = tab(hub, IsmpNotificationFragment.class);
        assertEquals(List.of("You are a member now", "You are the scorer of Harbour Hawks vs Valley Vipers"), rows(pages));
        RecyclerView list = pages.getView().findViewById(R.id.recyclerview);
        // The second notification's id is read from the adapter before any swipe, while it is
        // still at position 1.
        String second = ((com.drasato.mlc.adapters.NotificationsAdapter) list.getAdapter()).getItem(1).getNotificationId();

        // both swiped within the undo time, then the second's UNDO
        pages.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        // After the first swipe, the second notification sits at position 0. A fresh layout binds
        // a holder for it before the second swipe.
        laidOut(list);
        pages.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        // The 1000 ms idle stays within the undo time, so neither delete has been sent when UNDO
        // is clicked. The test expects the UNDO it finds to belong to the second swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        findText(pages.getView().findViewById(R.id.coordinator_layout), "UNDO").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("1", held(first).get("is_deleted").getAsString());
        assertEquals("0", held(second).get("is_deleted").getAsString());
    }

    @Test
    public void aNotificationSwipedFromTheFirstPageThenAScrollToTheEndKeepsTheList() throws Exception {
        String newest = null;
        // Ten social notifications are held. newest keeps the id of the last one, which the list
        // shows first.
        for (int i = 1; i <= 10; i++) {
            JsonObject data = new JsonObject();
            data.addProperty("name", "Ben Cole");
            data.addProperty("message", "liked your photo " + i);
            newest = host.server.store.notify(1, "social", "post_like", data).get("notification_id").getAsString();
        }
        BottomNavigationActivity hub = openHub();
        hub.findViewById(R.id.navigation_notification).performClick();
        AppRun.waitForNextScreen(host.app, 3000);
        ShowNotificationFragment social = tab(hub, ShowNotificationFragment.class);
        RecyclerView list = social.getView().findViewById(R.id.recyclerview);
        // the first rows on a short screen: the list's end, and with it the next page, not in view
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // 11 items means no second page has been fetched yet.
        assertEquals(11, list.getAdapter().getItemCount()); // the first page's ten and the loading row
        social.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("1", held(newest).get("is_deleted").getAsString());

        // the scroll to the end asks for the next page, which now holds nothing
        laidOut(list);
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, social.getView().findViewById(R.id.nodata_found).getVisibility());
        // Nine rows are the first page's ten less the swiped one. An empty next page must neither
        // hide the list nor show the no-data text.
        assertEquals(9, rows(social).size());
    }

    private static View findText(View view, String text) {
        // The search is depth-first and returns the first TextView whose text matches.
        // contentEquals compares the text content even when getText() returns a styled
        // CharSequence rather than a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aFanTapOnARowDrawnAgainForAnotherPostFansThatPost() throws Exception {
        BottomNavigationActivity hub = openHub();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        laidOut(feed);
        // newest first: 9003 (the photo), then the text posts 9002 and 9001
        RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(1);
        row.itemView.findViewById(R.id.fn_fan_layout).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // The store holds fans as a JSON array of user ids. "[1]" means exactly user 1.
        assertEquals("[1]", heldPost(9002).get("fans").toString());
        // the same row drawn for the next post, as a recycled row is, and its fan button tapped
        ((FeedAdapter) feed.getAdapter()).onBindViewHolder((FeedItemViewHolder) row, 2);
        row.itemView.findViewById(R.id.fn_fan_layout).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("1 fan", String.valueOf(((TextView) row.itemView.findViewById(R.id.fn_count)).getText()));
        assertEquals("[1]", heldPost(9001).get("fans").toString());
        // Post 9002 still shows "[1]", so the tap on the rebound row neither went to it nor
        // removed its fan.
        assertEquals("[1]", heldPost(9002).get("fans").toString());
    }

    @Test
    public void aReactionPickedFromAVideoPhotoOrTextRowsFanAreaIsHeld() throws Exception {
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        JsonObject video = posts.get(1).getAsJsonObject().deepCopy();
        video.addProperty("post_id", 9500);
        // The video URL makes this a video row. Its created_at puts it first in the newest-first
        // feed.
        video.addProperty("video", "https://s3.ap-south-1.amazonaws.com/example-media-bucket/user_videos/2/original-drill.mp4");
        video.addProperty("created_at", "2026-12-11 09:00:00");
        posts.add(video);
        BottomNavigationActivity hub = openHub();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        // newest first: the video 9500, the photo 9003, then the text post 9002; a touch on the fan area
        // (around the button) opens the reaction popup too, and "Fan" is its first icon
        for (int position = 0; position < 3; position++) {
            laidOut(feed);
            View row = feed.findViewHolderForAdapterPosition(position).itemView;
            // An ACTION_DOWN at (1, 1), just inside the fan area, opens the reaction popup.
            row.findViewById(R.id.fn_fan_layout).dispatchTouchEvent(
                    android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            android.widget.PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
            ((android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1)).getChildAt(0).performClick();
            AppRun.waitForNextScreen(host.app, 2000);
        }
        assertEquals("[1]", heldPost(9500).get("fans").toString());
        assertEquals("[1]", heldPost(9003).get("fans").toString());
        assertEquals("[1]", heldPost(9002).get("fans").toString());
    }

    @Test
    public void anotherReactionPickedOnAFannedPhotoRowStaysWhenTheRowIsDrawnAgain() throws Exception {
        BottomNavigationActivity hub = openHub();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        // the photo 9003 is fanned as "Fan" (first icon), then "Achievement" (second icon) is picked
        for (int icon = 0; icon < 2; icon++) {
            laidOut(feed);
            View row = feed.findViewHolderForAdapterPosition(0).itemView;
            row.findViewById(R.id.fn_fan_layout).dispatchTouchEvent(
                    android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            android.widget.PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
            ((android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1)).getChildAt(icon).performClick();
            AppRun.waitForNextScreen(host.app, 2000);
        }
        RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(0);
        ((FeedAdapter) feed.getAdapter()).onBindViewHolder((FeedItemViewHolder) row, 0);
        ImageView icon = row.itemView.findViewById(R.id.fn_fan_icon);
        // The shadow's createdFromResId names the drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_achievement, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLinkRowDrawnAgainForALinkWithoutATitleShowsNoTitleAndItsOwnDescription() throws Exception {
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        JsonObject fixtures = posts.get(0).getAsJsonObject().deepCopy();
        fixtures.addProperty("post_id", 9500);
        fixtures.addProperty("media_type", "link");
        fixtures.addProperty("link", "https://club.example/fixtures");
        // The title and description are each over 200 characters, so the first post's row has long
        // text to leave behind.
        fixtures.addProperty("title", "Fixtures " + "x".repeat(200));
        fixtures.addProperty("description", "All of this season's fixtures " + "y".repeat(200));
        posts.add(fixtures);
        JsonObject nets = fixtures.deepCopy();
        nets.addProperty("post_id", 9501);
        nets.addProperty("link", "https://club.example/nets");
        // Post 9501 has no title at all. The rebound row must hide its title view rather than keep
        // the first post's title.
        nets.remove("title");
        nets.addProperty("description", "The nets rota");
        posts.add(nets);
        // the same row drawn for the link without a title, as a recycled row is
        RecyclerView.ViewHolder row = rowRedrawn(9500, PitstopFeedViewHolder2.class, 9501);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.fn_titleText).getVisibility());
        TextView description = row.itemView.findViewById(R.id.fn_description);
        // The description is clicked and the looper idled, so any click handling runs first. The
        // text must still be 9501's own short description.
        description.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The nets rota", String.valueOf(description.getText()));
    }

    @Test
    public void aTextPostDrawnInARowThatShowedAPagePostShows() throws Exception {
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        JsonObject shared = posts.get(0).getAsJsonObject().deepCopy();
        shared.addProperty("post_id", 9500);
        // The "page" media type makes this row hide the main post layouts, which a later text post
        // must bring back.
        shared.addProperty("media_type", "page");
        posts.add(shared);
        // the row that hid the page post drawn for the text post 9002, as a recycled row is
        RecyclerView.ViewHolder row = rowRedrawn(9500, TextFeedViewHolder.class, 9002);
        // After rebinding for text post 9002, both layouts the page row hid must be VISIBLE again.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.parentLayout).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.fn_main_post).getVisibility());
    }

    /** The hub feed's row for post shownId, of the given holder type, then drawn for post redrawnId. */
    private RecyclerView.ViewHolder rowRedrawn(int shownId, Class<?> holder, int redrawnId) throws Exception {
        BottomNavigationActivity hub = openHub();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        List<FeedResponse.Post> items = ((FeedAdapter) feed.getAdapter()).items;
        // Both indices start at -1 and are set from the adapter's items. If either post is
        // missing, the positions stay at -1.
        int shown = -1, redrawn = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPostId() == shownId) shown = i;
            if (items.get(i).getPostId() == redrawnId) redrawn = i;
        }
        feed.scrollToPosition(shown);
        laidOut(feed);
        RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(shown);
        // The exact holder class is asserted, which confirms the row was built for the first
        // post's media type before it is rebound.
        assertEquals(holder, row.getClass());
        ((FeedAdapter) feed.getAdapter()).onBindViewHolder((FeedItemViewHolder) row, redrawn);
        return row;
    }

    private JsonObject heldPost(int postId) throws Exception {
        for (com.google.gson.JsonElement e : host.server.store.data("page.json").getAsJsonArray("posts")) {
            // This is a linear scan of the held posts. It returns the live object, so its fans
            // reflect what the server recorded, or null if the id is absent.
            if (e.getAsJsonObject().get("post_id").getAsInt() == postId) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void eachMediaTypesRowIsDrawnByTheHolderThatShowsItsPost() throws Exception {
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        JsonObject link = posts.get(0).getAsJsonObject().deepCopy();
        link.addProperty("post_id", 9500);
        link.addProperty("text", "Fixtures are up: https://club.example/fixtures");
        link.addProperty("media_type", "link");
        posts.add(link);
        BottomNavigationActivity hub = openHub();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        List<FeedResponse.Post> items = ((FeedAdapter) feed.getAdapter()).items;
        Map<String, Class<?>> holders = Map.of("link", PitstopFeedViewHolder2.class,
                "image", PitstopFeedViewHolder.class, "text", TextFeedViewHolder.class);
        // The feed's media types must be exactly link, image and text, so every holder in the map
        // is exercised.
        assertEquals(holders.keySet(), items.stream().map(FeedResponse.Post::getMediaType).collect(Collectors.toSet()));
        for (int i = 0; i < items.size(); i++) {
            feed.scrollToPosition(i);
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(i);
            assertEquals(holders.get(items.get(i).getMediaType()), row.getClass());
            // Each holder type shows the post's text in the same fb_feed_text view, whichever
            // layout it uses.
            assertEquals(items.get(i).getText(), String.valueOf(((TextView) row.itemView.findViewById(R.id.fb_feed_text)).getText()));
        }
    }
}
