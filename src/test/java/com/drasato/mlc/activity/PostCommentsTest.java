/*
 * Checks the comment screen reached from a feed row's comment button, and what the server keeps
 * after comments are sent, edited and deleted. A test may seed a comment into a held post with
 * holdComment, signs a user in, then openCommentsFromFeed opens the club page, clicks one row's
 * comment control and builds NewCommentActivity from the recorded intent. In the screen's list the
 * post is a header at adapter position 0, so the first comment sits at position 1, while
 * getCommentList counts comments from 0. heldPost reads the held posts themselves, so checks after
 * an action see what the server kept.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.drasato.mlc.R;
import com.drasato.mlc.adapters.CommentAdapter;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Comments on the club page's posts: from the feed's comment button to NewCommentActivity. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Returns the held post object itself, not a copy, so edits through it reach the server; null
     * when no post has the id, and callers then fail on their next call.
     */
    private JsonObject heldPost(int postId) throws Exception {
        for (JsonElement e : host.server.store.data("page.json").getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("post_id").getAsInt() == postId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The comment screen of the feed's post at this position, opened by its comment button. */
    private NewCommentActivity openCommentsFromFeed(int position) throws Exception {
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        // Clears intents recorded earlier so getNextStartedActivity returns the one started by
        // this click.
        shadowOf(host.app).clearNextStartedActivities();
        // Feed positions are newest first, so position 1 is the middle of the three held posts.
        PostLikeTest.row(page, position).findViewById(R.id.fn_comment_layout).performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewCommentActivity.class.getName(), next.getComponent().getClassName());
        NewCommentActivity comments = Robolectric.buildActivity(NewCommentActivity.class, next).setup().get();
        AppRun.announceConnectivity(host.app);
        AppRun.waitForNextScreen(host.app, 2000);
        return comments;
    }

    private static CommentAdapter adapter(NewCommentActivity comments) {
        // The adapter keeps the post as header rows apart from the comment rows.
        return (CommentAdapter) ((RecyclerView) comments.findViewById(R.id.commentRecycleview)).getAdapter();
    }

    private static void send(NewCommentActivity comments, String text) throws Exception {
        ((EditText) comments.findViewById(R.id.commentbox)).setText(text);
        // The enabled post button sends the box's text, both for a new comment and for an edit
        // begun from the menu; the 4000 ms bound covers the round trip.
        comments.findViewById(R.id.comments_post_btn_enable).performClick();
        AppRun.waitForNextScreen(comments.getApplication(), 4000);
    }

    @Test
    public void aCommentSentFromTheFeedsCommentButtonIsHeldAndListed() throws Exception {
        host.signIn("asha@club.example");
        // newest first: 9003, 9002 (Ben's), 9001
        NewCommentActivity comments = openCommentsFromFeed(1);
        // One header row for the post and no comments yet, since held post 9002 starts with none.
        assertEquals(1, adapter(comments).getHeaderList().size());
        assertEquals(0, adapter(comments).getCommentList().size());

        send(comments, "See you at the nets");
        JsonArray held = heldPost(9002).getAsJsonArray("comment_list");
        assertEquals(1, held.size());
        assertEquals("See you at the nets", held.get(0).getAsJsonObject().get("comment").getAsString());
        // The post's comments count rises from 0 to 1 along with the held list.
        assertEquals(1, heldPost(9002).get("comments").getAsInt());
        assertEquals("See you at the nets", adapter(comments).getCommentList().get(0).getComment());
    }

    /** A comment of this user on the held post, as the stand-in holds one. */
    private void holdComment(int postId, int id, int userId, String text) throws Exception {
        // Replaces the post's whole comment_list with a one-element array and sets comments to 1,
        // so a second call on the same post drops the first comment.
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("post_id", postId);
        // add with null stores a JSON null for parent_id, as a top-level comment has.
        c.add("parent_id", null);
        c.addProperty("user_id", userId);
        c.addProperty("comment", text);
        c.addProperty("created_at", "2026-12-06 08:00:00");
        c.addProperty("updated_at", "2026-12-06 08:00:00");
        c.add("replies", new JsonArray());
        JsonArray list = new JsonArray();
        list.add(c);
        heldPost(postId).add("comment_list", list);
        heldPost(postId).addProperty("comments", 1);
    }

    @Test
    public void aCommentersNameOpensTheirProfile() throws Exception {
        // Comment by user 1 on post 9002, read by user 2, so the name click opens another user's
        // profile.
        holdComment(9002, 7500, 1, "Pads on at 8");
        host.signIn("ben@club.example");
        NewCommentActivity comments = openCommentsFromFeed(1);
        RecyclerView list = comments.findViewById(R.id.commentRecycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(host.app).clearNextStartedActivities();
        // the row's first view is the commenter's name
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewProfileActivityKotlin.class.getName(), next.getComponent().getClassName());
        // The profile intent carries the commenter's id as USERID; the 0 default only shows if the
        // extra is missing.
        assertEquals(1, next.getIntExtra("USERID", 0));
    }

    /** Long-presses the comment row and picks this option of the menu it opens. */
    private static void pick(NewCommentActivity comments, String option) {
        RecyclerView list = comments.findViewById(R.id.commentRecycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the first comment, after the post header at 0.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(menu).getItems();
        // Matches the option by exact text and clicks its index; if none matches, the
        // AssertionError lists what the menu offered.
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(option)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(option + " is not offered: " + java.util.Arrays.toString(items));
    }

    @Test
    public void onesOwnCommentIsEditedAndDeletedFromItsMenu() throws Exception {
        holdComment(9002, 7500, 1, "Nets at 8?");
        host.signIn("asha@club.example");
        NewCommentActivity comments = openCommentsFromFeed(1);
        assertEquals("Nets at 8?", adapter(comments).getCommentList().get(0).getComment());

        // Edit puts the comment's text in the box; sending then changes the held comment in place
        // rather than adding one.
        pick(comments, "Edit");
        assertEquals("Nets at 8?", ((EditText) comments.findViewById(R.id.commentbox)).getText().toString());
        send(comments, "Nets at 8, pads on");
        JsonObject held = heldPost(9002).getAsJsonArray("comment_list").get(0).getAsJsonObject();
        assertEquals("Nets at 8, pads on", held.get("comment").getAsString());
        assertEquals("Nets at 8, pads on", adapter(comments).getCommentList().get(0).getComment());

        pick(comments, "Delete");
        // Waits for the delete to reach the server before both lists are checked.
        AppRun.waitForNextScreen(host.app, 1500);
        assertEquals(0, heldPost(9002).getAsJsonArray("comment_list").size());
        assertEquals(0, adapter(comments).getCommentList().size());
    }

    @Test
    public void someoneElsesCommentOnSomeoneElsesPostOffersOnlyCopy() throws Exception {
        // Asha's comment on her own post 9003 (the feed's first row), seen by Ben
        holdComment(9003, 7501, 1, "Scoreboard by the pavilion");
        host.signIn("ben@club.example");
        NewCommentActivity comments = openCommentsFromFeed(0);
        RecyclerView list = comments.findViewById(R.id.commentRecycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        // Cancel is cut from the printed items so only the comment actions remain; Copy alone, and
        // the comment stays held.
        assertEquals("[Copy]", java.util.Arrays.toString(items).replace(", Cancel", ""));
        assertEquals(1, heldPost(9003).getAsJsonArray("comment_list").size());
    }

    @Test
    public void thePostsAuthorMayDeleteSomeoneElsesCommentOnIt() throws Exception {
        // Comment by user 2 on user 1's post 9003, seen by user 1 as the post's author.
        holdComment(9003, 7502, 2, "Looks great");
        host.signIn("asha@club.example");
        NewCommentActivity comments = openCommentsFromFeed(0);
        pick(comments, "Delete");
        AppRun.waitForNextScreen(host.app, 1500);
        assertEquals(0, heldPost(9003).getAsJsonArray("comment_list").size());
        assertEquals(0, adapter(comments).getCommentList().size());
    }

    @Test
    public void aPhotoOfATwoPhotoPostOpensBothFullScreen() throws Exception {
        // Adds a second image to post 9003's wall_images, giving the post two photos.
        heldPost(9003).getAsJsonArray("wall_images").add("https://example.test/post_images/1/nets.jpg");
        host.signIn("asha@club.example");
        RecyclerView list = openCommentsFromFeed(0).findViewById(R.id.commentRecycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.ViewGroup header = (android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView photos = null;
        // The photo strip is the header's direct RecyclerView child; if there were several, the
        // last found is used.
        for (int i = 0; i < header.getChildCount(); i++) if (header.getChildAt(i) instanceof RecyclerView) photos = (RecyclerView) header.getChildAt(i);
        assertEquals(2, photos.getAdapter().getItemCount());
        shadowOf(host.app).clearNextStartedActivities();
        // Clicking the second photo must open full-screen viewing whose pager holds both photos,
        // not just the one clicked.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view).performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(FullImageShowActivity.class.getName(), next.getComponent().getClassName());
        FullImageShowActivity full = Robolectric.buildActivity(FullImageShowActivity.class, next).setup().get();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) full.findViewById(R.id.fullimageviewpager)).getAdapter().getCount());
    }
}
