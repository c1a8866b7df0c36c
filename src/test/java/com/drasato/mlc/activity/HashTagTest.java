/*
 * These Robolectric tests drive the hashtag flow from start to finish. Before each test, three
 * posts with tagged text are added to the in-memory server's page data. A club page's feed is laid
 * out, and the first clickable span in one post's text is tapped. The recorded Intent is then
 * launched as HashTagPagesActivity. The assertions show that "#Nets" matches the "#nets" tag, that
 * "#netsession" does not match it, that matches beyond the first page of ten are fetched as the
 * list is scrolled, and that a tag with no posts shows the no-data text.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A #hashtag in a club page post opens the tag's screen (HashTagPagesActivity) with its posts. */
@RunWith(RobolectricTestRunner.class)
public class HashTagTest {
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void holdTaggedPosts() throws Exception {
        // posts.get(1) is the template for each new post. deepCopy leaves it untouched, and each
        // copy gets post_id 9004, 9005 and 9006 with its own text. The feed lists newest first, so
        // the "#netsession" post (9006) is row 0 and "Seniors" (9005) is row 1.
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        String[] texts = {"Juniors at the #Nets today", "Seniors: #nets moved to 6pm", "#netsession videos soon"};
        for (int i = 0; i < texts.length; i++) {
            JsonObject post = posts.get(1).getAsJsonObject().deepCopy();
            post.addProperty("post_id", 9004 + i);
            post.addProperty("text", texts[i]);
            posts.add(post);
        }
        host.signIn("asha@club.example");
    }

    /**
     * scrollToPosition alone does not bind a holder. The exact 1080x1920 measure and layout pass
     * makes findViewHolderForAdapterPosition return the row. A position that still falls outside
     * that area would return null and fail on itemView.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the first #tag of the post's text as the user taps it; returns the Intent it starts. */
    private Intent tapTag(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Only links[0] is tapped, so a post with several tags opens its first one. A text with no
        // ClickableSpan throws ArrayIndexOutOfBoundsException.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        links[0].onClick(text);
        // Under Robolectric the click does not open the screen. The shadow application records the
        // started Intent, and the test later launches it itself with open.
        return shadowOf(host.app).getNextStartedActivity();
    }

    private HashTagPagesActivity open(Intent tag) throws Exception {
        // setup() takes the activity through create, start and resume. waitForNextScreen then
        // gives its feed request up to 2000 ms to come back before the list is read.
        HashTagPagesActivity screen = Robolectric.buildActivity(HashTagPagesActivity.class, tag).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        return screen;
    }

    @Test
    public void aTagInAPostOpensItsScreenWithOnlyThePostsCarryingIt() throws Exception {
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        // newest first: the #netsession post, then "Seniors: #nets ..."
        TextView text = row(page.findViewById(R.id.pages_feed_rv), 1).findViewById(R.id.fb_feed_text);
        assertEquals("Seniors: #nets moved to 6pm", text.getText().toString());
        Intent tag = tapTag(text);
        assertEquals(HashTagPagesActivity.class.getName(), tag.getComponent().getClassName());
        // The extra key is spelled "hastagword" because that is the key the tag screen is read
        // with here. The value keeps its leading "#".
        assertEquals("#nets", tag.getStringExtra("hastagword"));

        HashTagPagesActivity screen = open(tag);
        assertEquals("#nets", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view_feed);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.fb_feed_text)).getText().toString());
        }
        // Only two of the three added posts match, newest first. "#Nets" is listed despite its
        // capital letter, and "#netsession" is left out although it starts with "#nets".
        assertEquals(List.of("Seniors: #nets moved to 6pm", "Juniors at the #Nets today"), texts);
    }

    @Test
    public void aTagOnMorePostsThanAPageListsThemAllOnceTheListIsScrolled() throws Exception {
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        // Ten more matching posts (9010 to 9019) are added. With Seniors and Juniors that makes 12
        // matches, more than the first page of ten.
        for (int i = 0; i < 10; i++) {
            JsonObject post = posts.get(1).getAsJsonObject().deepCopy();
            post.addProperty("post_id", 9010 + i);
            post.addProperty("text", "Drill " + i + " at the #nets");
            posts.add(post);
        }
        HashTagPagesActivity screen = open(new Intent(host.app, HashTagPagesActivity.class).putExtra("hastagword", "#nets"));
        RecyclerView list = screen.findViewById(R.id.recycler_view_feed);
        // the first page's ten posts (and its loading row) scrolled through to its end
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) row(list, i);
        AppRun.waitForNextScreen(host.app, 2000);
        // all twelve posts carrying the tag, newest first, with no loading row left among them
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Drill 9 at the #nets", ((TextView) row(list, 0).findViewById(R.id.fb_feed_text)).getText().toString());
        assertEquals("Seniors: #nets moved to 6pm", ((TextView) row(list, 10).findViewById(R.id.fb_feed_text)).getText().toString());
        assertEquals("Juniors at the #Nets today", ((TextView) row(list, 11).findViewById(R.id.fb_feed_text)).getText().toString());
    }

    @Test
    public void aTagNoPostCarriesShowsNoPosts() throws Exception {
        HashTagPagesActivity screen = open(new Intent(host.app, HashTagPagesActivity.class).putExtra("hastagword", "#final"));
        // "#final" occurs in no held post, so the adapter holds nothing, not even a loading row.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view_feed)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata_foundtext).getVisibility());
    }
}
