/*
 * Covers the club page's moments screen and the stories screen reached from a multi-image post,
 * driven through page 1545's activity. Each test first edits the posts held in the server's page
 * data, then opens the page and follows See all moments into MomentActivityKotlin. The moments
 * screen is built from the exact intent the page started, so every extra the page passes reaches
 * it. titles measures and lays out a grid so its row holders exist, then reads each album's title.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasato.mlc.R;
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

/** The club page's moments (photos and videos of its posts) and a multi-image post's stories. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * URL prefix joined to each photo's file name to form a post's wall_images entries.
     */
    private static final String IMG = "https://s3.ap-south-1.amazonaws.com/example-media-bucket/post_images/1/";

    private PagesPitstopActivity openPage() throws Exception {
        // Signs in on every call, so a test that opens the page twice signs in twice.
        host.signIn("asha@club.example");
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        // Gives the page up to 3 s to load its posts; the returned intent is not used.
        AppRun.waitForNextScreen(host.app, 3000);
        return page;
    }

    /** Adds a post with these photos to what the stand-in holds, as a member's photo post is held. */
    private void holdPhotoPost(int id, String text, String... photos) throws Exception {
        // The third held post is deep-copied so the new one keeps every other field of a real post
        // while id, text and images are replaced; the copy is appended after all existing posts.
        JsonObject post = host.server.store.data("page.json").getAsJsonArray("posts").get(2).getAsJsonObject().deepCopy();
        post.addProperty("post_id", id);
        post.addProperty("text", text);
        JsonArray images = new JsonArray();
        // With no photos the images array is left empty, which the video test uses.
        for (String photo : photos) images.add(IMG + photo);
        post.add("wall_images", images);
        host.server.store.data("page.json").getAsJsonArray("posts").add(post);
    }

    /** "See all moments" on the club page, then the moments screen once its tabs have loaded. */
    private MomentActivityKotlin openMoments(PagesPitstopActivity page) throws Exception {
        page.findViewById(R.id.seeAllMoments).performClick();
        // Reads the intent the page started, since Robolectric only records it and does not launch
        // the activity.
        Intent moments = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MomentActivityKotlin.class.getName(), moments.getComponent().getClassName());
        MomentActivityKotlin screen = Robolectric.buildActivity(MomentActivityKotlin.class, moments).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        return screen;
    }

    private static List<String> titles(RecyclerView grid) {
        // An unattached RecyclerView creates no holders until measured and laid out; 1080 by 1920
        // px must fit every row, or findViewHolderForAdapterPosition returns null for the rest.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void seeAllMomentsListsThePhotosOfThePagePostsAndANewPostsPhotos() throws Exception {
        MomentActivityKotlin moments = openMoments(openPage());
        assertEquals("Harbour Cricket Club", ((TextView) moments.findViewById(R.id.page_name1)).getText().toString());
        // Two pages in the view pager: the photos tab and the videos tab.
        assertEquals(2, ((ViewPager) moments.findViewById(R.id.home_viewpager_moments)).getAdapter().getCount());
        assertEquals(List.of("The new scoreboard is up at the Harbour Oval. (1 Photos)"),
                titles(moments.findViewById(R.id.photos_gallery_rv)));
        // the page's posts hold no video
        assertEquals("No videos in gallery.", ((TextView) moments.findViewById(R.id.novideo_found)).getText().toString());

        holdPhotoPost(9004, "Finals day at the Oval", "final-1.jpg", "final-2.jpg");
        // The page is opened again so both screens reload from the post just added; the new album
        // is listed before the older one.
        moments = openMoments(openPage());
        assertEquals(List.of("Finals day at the Oval (2 Photos)", "The new scoreboard is up at the Harbour Oval. (1 Photos)"),
                titles(moments.findViewById(R.id.photos_gallery_rv)));
    }

    @Test
    public void thePhotosTabLoadsTheNextPageAtTheGridsEnd() throws Exception {
        // Adds 11 single-photo posts, ids 9101 to 9111, on top of the one photo post the page
        // already has, 12 albums in all.
        for (int i = 1; i <= 11; i++) holdPhotoPost(9100 + i, "Nets week " + i, "nets-week-" + i + ".jpg");
        MomentActivityKotlin moments = openMoments(openPage());
        RecyclerView grid = moments.findViewById(R.id.photos_gallery_rv);
        // ten albums and the loading footer; a fling at the end asks for the second page
        assertEquals(11, titles(grid).size());
        // A downward fling reaches the grid's end and triggers the request for the next page.
        grid.fling(0, 8000);
        AppRun.waitForNextScreen(host.app, 2000);
        // After the second page the grid holds all 12 albums and no footer; the last, index 11, is
        // the page's original photo post.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("The new scoreboard is up at the Harbour Oval. (1 Photos)", titles(grid).get(11));
    }

    @Test
    public void aVideoPostListsInTheVideosTab() throws Exception {
        holdPhotoPost(9004, "Slip catching drill");
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        // The video is set on the post just appended, the last in the list.
        posts.get(posts.size() - 1).getAsJsonObject().addProperty("video",
                "https://s3.ap-south-1.amazonaws.com/example-media-bucket/user_videos/1/original-drill.mp4");
        MomentActivityKotlin moments = openMoments(openPage());
        assertEquals(List.of("Slip catching drill (1 Videos)"), titles(moments.findViewById(R.id.moments_videos_rv)));
    }

    @Test
    public void aPageWhosePostsHoldNoPhotosShowsAnEmptyGallery() throws Exception {
        // Every post's photo list is emptied, so the photos tab has no album at all.
        for (var post : host.server.store.data("page.json").getAsJsonArray("posts")) {
            post.getAsJsonObject().add("wall_images", new JsonArray());
        }
        MomentActivityKotlin moments = openMoments(openPage());
        assertEquals(0, ((RecyclerView) moments.findViewById(R.id.photos_gallery_rv)).getAdapter().getItemCount());
        assertEquals("No photos in gallery.", ((TextView) moments.findViewById(R.id.nophoto_found)).getText().toString());
    }

    @Test
    public void aMultiImagePostOpensTheStoriesScreenWithItsImages() throws Exception {
        holdPhotoPost(9004, "Nets in pictures", "nets-1.jpg", "nets-2.jpg", "nets-3.jpg");
        PagesPitstopActivity page = openPage();
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        // Laid out like titles so the first feed row's holder exists; row 0 is the post just
        // added.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_imageview).performClick();
        Intent stories = shadowOf(host.app).getNextStartedActivity();
        assertEquals(StoriesActivity.class.getName(), stories.getComponent().getClassName());

        StoriesActivity screen = Robolectric.buildActivity(StoriesActivity.class, stories).setup().get();
        // one progress bar a photo
        assertEquals(3, ((LinearLayout) screen.findViewById(R.id.storiesProgress)).getChildCount());
    }
}
