/*
 * Tests opening club page 1545's feed as a signed-in user, tapping like and fan controls on a
 * post, and checking both the counts shown on the row and the `likes` or `fans` arrays stored in
 * the server's `page.json`. Each test signs in, builds the page activity, lays out one feed row at
 * a fixed size so its view holder exists, acts on that row's views, waits for the app's requests
 * to finish and reads the stored post back by id. The likers dialog and the reaction popup are
 * found through the fragment manager's tag and Robolectric's latest popup window.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Liking and fanning a post of the club page's feed, and the list of who liked it. */
@RunWith(RobolectricTestRunner.class)
public class PostLikeTest {
    /**
     * Supplies the application, the backend store, the S3 server and the sign-in helper; as a
     * JUnit rule it is rebuilt for each test, so stored posts start from the same data every time.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Signs in first, so the page's requests carry that user. It then builds the activity through
     * its full lifecycle and waits up to 3000 ms for the screen to settle before tests read its
     * views.
     */
    private PagesPitstopActivity openPageAs(String email) throws Exception {
        host.signIn(email);
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return page;
    }

    /** The feed's row at this position, laid out. */
    static View row(PagesPitstopActivity page, int position) {
        // Scrolling alone does not bind a row under Robolectric. The explicit measure and layout
        // at 1080x1920 make the RecyclerView create the holder, without which
        // findViewHolderForAdapterPosition returns null and the final line throws.
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        feed.scrollToPosition(position);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A linear scan of the stored posts; it returns null when no post has that id, so a caller's
     * chained get would then throw.
     */
    private JsonObject heldPost(int postId) throws Exception {
        for (JsonElement e : host.server.store.data("page.json").getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("post_id").getAsInt() == postId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Row 1 is the middle post in newest-first order. Both the row text and the stored array are
     * checked, so a count updated only in the UI would still fail.
     */
    @Test
    public void likingAPostFromTheFeedIsHeldAndCountedAndItsLikersAreListed() throws Exception {
        PagesPitstopActivity page = openPageAs("asha@club.example");
        // newest first: 9003, 9002 (Ben's, no likes yet), 9001
        View post = row(page, 1);
        assertEquals("0 like", ((TextView) post.findViewById(R.id.fn_like_count)).getText().toString());
        post.findViewById(R.id.fn_like_layout).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("1 like", ((TextView) post.findViewById(R.id.fn_like_count)).getText().toString());
        // The stored array holds user ids; after one like by the signed-in user it serialises as a
        // single-element array.
        assertEquals("[1]", heldPost(9002).get("likes").toString());

        post.findViewById(R.id.fn_like_count).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // The likers list opens as a full-screen dialog fragment under this tag. A null here means
        // tapping the count opened nothing.
        LikeDialogFullScreen likers = (LikeDialogFullScreen) page.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertNotNull(likers);
        assertEquals("1 Likes", ((TextView) likers.getView().findViewById(R.id.fanText)).getText().toString());
        RecyclerView list = likers.getView().findViewById(R.id.likeRecycle);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void fanningAVideoPostFromItsFanAreasReactionPopupIsHeld() throws Exception {
        // Ben's post 9002 held again as a video post, 9004, the newest
        JsonObject video = host.server.store.data("page.json").getAsJsonArray("posts").get(1).getAsJsonObject().deepCopy();
        // The copy keeps the source post's other fields and gets a fresh id and video media.
        // Appended last, it becomes the newest post, so it shows at feed row 0.
        video.addProperty("post_id", 9004);
        video.addProperty("media_type", "video");
        video.addProperty("video", "https://s3.ap-south-1.amazonaws.com/example-media-bucket/user_videos/2/original-drill.mp4");
        host.server.store.data("page.json").getAsJsonArray("posts").add(video);
        PagesPitstopActivity page = openPageAs("asha@club.example");
        View post = row(page, 0);
        // a touch on the fan area (around the button) opens the reaction popup too
        post.findViewById(R.id.fn_fan_layout).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The popup's content view holds the reaction icons as its second child; index 0 of that
        // group is the first reaction, which the next test confirms is labelled "Fan".
        android.widget.PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        android.view.ViewGroup icons = (android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1);
        icons.getChildAt(0).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("[1]", heldPost(9004).get("fans").toString());
    }

    @Test
    public void fanningAPostFromItsReactionPopupIsHeldAndCounted() throws Exception {
        PagesPitstopActivity page = openPageAs("asha@club.example");
        View post = row(page, 1);
        // a touch on the fan button opens the reaction popup; its first icon is "Fan"
        post.findViewById(R.id.fn_fan_icon).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        android.widget.PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        android.view.ViewGroup icons = (android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1);
        // Checking the content description pins the icon order, so the click below is known to
        // pick "Fan" and not another reaction.
        assertEquals("Fan", icons.getChildAt(0).getContentDescription().toString());
        icons.getChildAt(0).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // "1 fan" on the row and a single-id fans array together show that the fan was counted and
        // stored.
        assertEquals("1 fan", ((TextView) post.findViewById(R.id.fn_count)).getText().toString());
        assertEquals("[1]", heldPost(9002).get("fans").toString());
    }
}
