/*
 * Checks the share control on posts of the club page and of the hub's timeline. Sharing with
 * friends goes through SharedWithFriendDialogFragment, which leads to a shares entry in page.json
 * and to a shared item on the friend's timeline. The "Other" choice passes a send intent carrying
 * the server-made link to the system share sheet, and AppRun.sharedIntent reads that intent back.
 * Friendships and an extra user are written directly into the server store before any screen
 * loads. Menus and waits go through PostModerationTest's static helpers, and lists are forced
 * through measure and layout so that their view holders exist.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing a club page post from its share button: with friends, and the link the server makes. */
@RunWith(RobolectricTestRunner.class)
public class PostShareTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Same steps as PostModerationTest's helper: sign in, build the page, then wait until the feed
     * has rows.
     */
    private PagesPitstopActivity openPageAs(String email) throws Exception {
        host.signIn(email);
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        PostModerationTest.idleUntil(host.app, () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return page;
    }

    /**
     * Stores the friendship in both directions, so each user's set holds the other. Because
     * LinkedHashSet is used, a repeated call adds no duplicate.
     */
    private void makeFriends(int a, int b) {
        host.server.store.friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        host.server.store.friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    /**
     * Exact 1080x1920 measure and layout create view holders for the rows on screen. The list is
     * returned so calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Runs only the tasks already posted to the main looper. Unlike idleUntil, it does not wait
     * for server replies.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A third member of the club, as a sign-up leaves one. */
    private int addUser(String first, String last) {
        // The username is the lowercased first name, and the email is built from the username, so
        // "Chris" gives "chris". The store assigns the id and returns it.
        com.drasato.mlc.backend.Store.User u = new com.drasato.mlc.backend.Store.User();
        u.first_name = first;
        u.last_name = last;
        u.username = first.toLowerCase();
        u.email = u.username + "@club.example";
        return host.server.store.addUser(u).id;
    }

    @Test
    public void aPostSharedWithAPickedFriendShowsOnTheFriendsTimeline() throws Exception {
        // User 1 gets two friends, user 2 and the new user, so the friend list should show two
        // rows.
        makeFriends(1, 2);
        makeFriends(1, addUser("Chris", "Webb"));
        PagesPitstopActivity page = openPageAs("asha@club.example");
        // newest first: 9003, 9002 (Ben's), 9001
        PostLikeTest.row(page, 2).findViewById(R.id.fn_share_layout).performClick();
        PostModerationTest.pick("Share with friends");
        // The dialog fragment is committed through the main looper, so it can be found by its tag
        // only after an idle.
        idle();
        SharedWithFriendDialogFragment dialog = (SharedWithFriendDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertNotNull(dialog);
        // The friend list fills after a request, so the test lays it out first and then waits for
        // both rows.
        RecyclerView friends = laidOut(dialog.getView().findViewById(R.id.frndlistview));
        PostModerationTest.idleUntil(host.app, () -> friends.getAdapter().getItemCount() == 2);
        assertEquals(2, friends.getAdapter().getItemCount());

        // a search among her friends lists the one whose name holds the text
        ((EditText) dialog.getView().findViewById(R.id.search_friend)).setText("Ben");
        RecyclerView found = dialog.getView().findViewById(R.id.searchfriendlist);
        PostModerationTest.idleUntil(host.app, () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() > 0);
        laidOut(found);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        ((EditText) dialog.getView().findViewById(R.id.search_friend)).setText("");

        // Done with no one picked is refused; then Ben (his row) is picked and the post shared
        dialog.getView().findViewById(R.id.done_button).performClick();
        idle();
        assertEquals("Please select atleast one friend", ShadowToast.getTextOfLatestToast());
        int ben = -1;
        // Scrolls to each row and lays the list out again, because only rows on screen have view
        // holders. The last match wins. If nothing matches, ben stays -1 and the lookup below
        // throws.
        for (int i = 0; i < friends.getAdapter().getItemCount(); i++) {
            friends.scrollToPosition(i);
            laidOut(friends);
            android.widget.TextView name = friends.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textfriend);
            if (String.valueOf(name.getText()).startsWith("Ben")) ben = i;
        }
        friends.scrollToPosition(ben);
        laidOut(friends).findViewHolderForAdapterPosition(ben).itemView.performClick();
        // Lets the row's selection settle before Done is pressed.
        idle();
        dialog.getView().findViewById(R.id.done_button).performClick();
        // shares appears in page.json only after the server receives the share request.
        PostModerationTest.idleUntil(host.app, () -> host.server.store.data("page.json").has("shares"));
        JsonArray shares = host.server.store.data("page.json").getAsJsonArray("shares");
        assertEquals(1, shares.size());
        assertEquals(9001, shares.get(0).getAsJsonObject().get("post_id").getAsInt());
        // "with" holds the id of the friend the post was shared with, 2.
        assertEquals(2, shares.get(0).getAsJsonObject().get("with").getAsInt());

        // Ben's timeline shows Asha's share first
        host.signIn("ben@club.example");
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        RecyclerView timeline = hub.findViewById(R.id.recycler_view_feed);
        // Four items: the three posts of the page and the share as an item of its own.
        PostModerationTest.idleUntil(host.app, () -> ((FeedAdapter) timeline.getAdapter()).items.size() == 4);
        List<FeedResponse.Post> posts = ((FeedAdapter) timeline.getAdapter()).items;
        List<String> shared = new ArrayList<>();
        // isShared is a string flag compared with "true". Each shared item is labelled with the
        // sharer's name and its text, so the assertion proves there is exactly one share and that
        // it is the first item.
        for (FeedResponse.Post p : posts) if ("true".equals(p.getIsShared())) shared.add(p.getSharedBy().getName() + ": " + p.getText());
        assertEquals(List.of("Asha Rao: " + posts.get(0).getText()), shared);
        // The shared text is post 9001's text, the same one row 2 showed on the page.
        assertTrue(posts.get(0).getText().startsWith("Welcome"));
    }

    @Test
    public void otherFromAPhotoRowsShareLabelHandsThePhotoToTheShareSheet() throws Exception {
        host.signIn("asha@club.example"); // no storage permission granted, as on a recent Android
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        RecyclerView timeline = hub.findViewById(R.id.recycler_view_feed);
        // Waits for all three posts, because the row index below assumes the full list.
        PostModerationTest.idleUntil(host.app, () -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 3);
        // the newest post, 9003, is the photo post; its row is drawn once its photo is in
        View row = laidOut(timeline).findViewHolderForAdapterPosition(0).itemView;
        android.widget.ImageView photo = row.findViewById(R.id.fn_imageview);
        // The click waits until the ImageView holds a BitmapDrawable, since the share passes the
        // photo along with the link.
        PostModerationTest.idleUntil(host.app, () -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Laid out again after the image arrives, because the loaded photo can change the row.
        laidOut(timeline);
        row.findViewById(R.id.share_id).performClick();
        PostModerationTest.pick("Other");
        Intent send = AppRun.sharedIntent(host.app);
        assertNotNull(send);
        assertEquals("image/*", send.getType());
        assertEquals("Click to view :- https://share.sports.example/post/9003", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherHandsTheLinkTheServerMadeToTheShareSheet() throws Exception {
        // Granted before the page opens, so this path runs with WRITE_EXTERNAL_STORAGE held,
        // unlike the timeline test above.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PagesPitstopActivity page = openPageAs("asha@club.example");
        // Row 1 is post 9002. Only the link text is checked, not the type.
        PostLikeTest.row(page, 1).findViewById(R.id.fn_share_layout).performClick();
        PostModerationTest.pick("Other");
        Intent send = AppRun.sharedIntent(host.app);
        assertNotNull(send);
        assertEquals("Click to view :- https://share.sports.example/post/9002", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
