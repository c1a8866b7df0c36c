/*
 * Drives the club page activity under Robolectric against the server that the AppHost rule runs,
 * checking both what the page shows and what the server keeps after each action. Each test signs a
 * user in through the rule, may first edit the page data the server holds, then opens the page
 * with id 1545 and reads its views. held() returns the held JSON the tests edit in place, so edits
 * made before openPage() change what the page loads, and reads after an action show what the
 * server kept. feedTexts lays the feed out row by row, because a RecyclerView only binds rows that
 * fit its measured area.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The club page (PagesPitstopActivity, page 1545), the app's home, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PagesPitstopTest {
    /**
     * JUnit builds a new instance of this class, and so a new rule, for each test; the rule
     * supplies the application, the server with its store, the storage server and signIn.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** The page as LoginActivityKotlin opens it, once its requests have come back. */
    private PagesPitstopActivity openPage() throws Exception {
        // setup() runs create, start and resume, so the page sends its requests at once; the
        // pageId extra 1545 is the page whose data held() returns.
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        // The page's answers arrive asynchronously, so callers read views only after this wait,
        // bounded at 3000 ms.
        AppRun.waitForNextScreen(host.app, 3000);
        return page;
    }

    /** The texts of the feed's rows, each as it shows when the feed is scrolled to it. */
    private static List<String> feedTexts(PagesPitstopActivity page) {
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        List<String> texts = new ArrayList<>();
        // Loops over the adapter's item count rather than the child count, because only the rows
        // that fit a 1080 by 1920 area have view holders at any one time.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // Scrolling to i, then measuring and laying out with exact sizes, makes the
            // RecyclerView bind row i, so findViewHolderForAdapterPosition(i) has a holder to
            // return.
            feed.scrollToPosition(i);
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            TextView text = feed.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.fb_feed_text);
            // A row whose layout has no fb_feed_text view adds null, so the list's size always
            // equals the item count, footer rows included.
            texts.add(text == null ? null : String.valueOf(text.getText()));
        }
        return texts;
    }

    @Test
    public void pageOpensFromTheLoginWithItsNameTheHeldPostsAndMoments() throws Exception {
        // Signs in through the login screen itself, so the intent that opens the page is the one
        // the login builds rather than one made by the test.
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@club.example");
        ((EditText) login.findViewById(R.id.password)).setText("wicket42");
        login.findViewById(R.id.login).performClick();
        // The longer 8000 ms bound covers the sign-in round trip; the intent returned is the next
        // screen the login starts, here the page.
        Intent home = AppRun.waitForNextScreen(host.app, 8000);

        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class, home).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("Harbour Cricket Club", ((TextView) page.findViewById(R.id.name)).getText().toString());
        // The no-data view staying hidden shows the page's data arrived.
        assertEquals(View.GONE, page.findViewById(R.id.noPageDataAvailable).getVisibility());
        List<String> texts = feedTexts(page);
        // Three held posts, newest first: index 0 is the latest post and index 2 the oldest, the
        // welcome post.
        assertEquals(3, texts.size());
        assertTrue(texts.get(0).startsWith("The new scoreboard"));
        assertTrue(texts.get(2).startsWith("Welcome to the Harbour Cricket Club page"));
        // the one photo the page's posts hold is its latest moment
        assertEquals(View.VISIBLE, page.findViewById(R.id.memoriesandseealltextviewlayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.oneImageLayout).getVisibility());
    }

    @Test
    public void feedLoadsTheNextPageAsItsEndComesIntoView() throws Exception {
        JsonArray posts = held().getAsJsonArray("posts");
        // Adds eleven posts with ids 9101 to 9111, so the page holds 14 posts, more than the ten a
        // single feed page shows.
        for (int i = 1; i <= 11; i++) {
            // deepCopy makes each added post its own object; adding the same object eleven times
            // would leave all of them with the last post_id and text.
            JsonObject more = posts.get(1).getAsJsonObject().deepCopy();
            more.addProperty("post_id", 9100 + i);
            more.addProperty("text", "Club notice " + i);
            posts.add(more);
        }
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        // ten posts and the loading footer; scrolling near the end asks for page 2
        assertEquals(11, feedTexts(page).size());
        // Laying out the rows near the end inside feedTexts triggers the request for page 2; this
        // wait lets its answer arrive.
        AppRun.waitForNextScreen(host.app, 2000);
        List<String> texts = feedTexts(page);
        // 14 rows means all posts are shown and no loading footer row remains.
        assertEquals(14, texts.size());
        // 9111 was added last, so newest first puts its notice at the top and the oldest welcome
        // post at index 13.
        assertEquals("Club notice 11", texts.get(0));
        assertTrue(texts.get(13).startsWith("Welcome to the Harbour Cricket Club page"));
    }

    @Test
    public void aLinkRowDrawnAgainForALinkWithoutATitleShowsNoTitleAndItsOwnDescription() throws Exception {
        JsonArray posts = held().getAsJsonArray("posts");
        // Turns a copy of the first held post into link post 9500 whose title and description each
        // run past 200 characters.
        JsonObject fixtures = posts.get(0).getAsJsonObject().deepCopy();
        fixtures.addProperty("post_id", 9500);
        fixtures.addProperty("media_type", "link");
        fixtures.addProperty("post_type", "link");
        fixtures.addProperty("link", "https://club.example/fixtures");
        fixtures.addProperty("title", "Fixtures " + "x".repeat(200));
        fixtures.addProperty("description", "All of this season's fixtures " + "y".repeat(200));
        posts.add(fixtures);
        // Copied from 9500 after its edits, so 9501 is the same link post without a title and with
        // a short description.
        JsonObject nets = fixtures.deepCopy();
        nets.addProperty("post_id", 9501);
        nets.addProperty("link", "https://club.example/nets");
        nets.remove("title");
        nets.addProperty("description", "The nets rota");
        posts.add(nets);
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        // newest first: 9501, then 9500 with the long title and description
        feed.scrollToPosition(1);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        // Position 1 is bound to 9500; the cast needs a PostViewHolder2, and the next assert
        // requires the exact class FeedPostViewHolder.
        com.drasato.mlc.feed.PostViewHolder2 row = (com.drasato.mlc.feed.PostViewHolder2) feed.findViewHolderForAdapterPosition(1);
        assertEquals(com.drasato.mlc.feed.FeedPostViewHolder.class, row.getClass());
        // the same row drawn for the link without a title, as a recycled row is
        ((com.drasato.mlc.adapters.PagesFeedAdapter) feed.getAdapter()).onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.fn_titleText).getVisibility());
        TextView description = row.itemView.findViewById(R.id.fn_description);
        // Clicking the description and waiting before reading it checks that whatever the click
        // changes still shows 9501's own text, not the longer one left over from 9500.
        description.performClick();
        AppRun.waitForNextScreen(host.app, 500);
        assertEquals("The nets rota", String.valueOf(description.getText()));
    }

    /** What the stand-in holds of the page. */
    private JsonObject held() throws Exception {
        // The tests edit this object in place and expect the server to answer with those edits.
        return host.server.store.data("page.json");
    }

    /**
     * Scans a list of user ids in the held data, returning true on the first match and false if
     * none; the list must exist, since a missing key gives null and the loop would throw.
     */
    private static boolean holds(JsonObject held, String list, int userId) {
        for (com.google.gson.JsonElement e : held.getAsJsonArray(list)) if (e.getAsInt() == userId) return true;
        return false;
    }

    @Test
    public void tournamentButtonOpensTheMatchCentreOfThePageForItsAdminOnly() throws Exception {
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        // For the first signed-in user the button shows; it opens the match centre.
        View button = page.findViewById(R.id.tournament_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(TournamentTypeActivity.class.getName(), next.getComponent().getClassName());
        // The page id travels to the match centre as an int extra named slug.
        assertEquals(1545, next.getExtras().getInt("slug"));

        // After signing in the second user, a freshly opened page hides the button, so only the
        // page admin sees it.
        host.signIn("ben@club.example");
        assertEquals(View.GONE, openPage().findViewById(R.id.tournament_button).getVisibility());
    }

    @Test
    public void postFromTheFabIsHeldAndShownInTheFeed() throws Exception {
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        // The floating button starts the post form; Robolectric only records the intent, so the
        // test builds the form from it.
        page.findViewById(R.id.fab).performClick();
        Intent create = shadowOf(host.app).getNextStartedActivity();
        assertEquals(PitstopPostActivity.class.getName(), create.getComponent().getClassName());

        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class, create).setup().get();
        ((TextView) post.findViewById(R.id.write_some_thing_tv)).setText("Ben's team list for Sunday is out.");
        // postText is the send control; the form finishing afterwards is the sign the server
        // accepted the post.
        post.findViewById(R.id.postText).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertTrue(post.isFinishing());
        JsonArray posts = held().getAsJsonArray("posts");
        // New posts are appended to the held list, so its last element is the one just sent;
        // user_id 2 is the signed-in second user.
        JsonObject last = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("Ben's team list for Sunday is out.", last.get("text").getAsString());
        assertEquals(2, last.get("user_id").getAsInt());

        page.onRefresh();   // the pull to refresh
        AppRun.waitForNextScreen(host.app, 2000);
        List<String> texts = feedTexts(page);
        // Three held posts plus the new one, which as newest leads the feed.
        assertEquals(4, texts.size());
        assertEquals("Ben's team list for Sunday is out.", texts.get(0));
    }

    @Test
    public void aPullToRefreshThatFailsShowsTheFeedAgain() throws Exception {
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        host.server.stop();   // the server can no longer be reached
        page.onRefresh();     // the pull to refresh
        AppRun.waitForNextScreen(host.app, 2000);
        // After a refresh fails, the swipe layout must be shown again and the loading shimmer
        // hidden, so the page is not left on placeholders.
        assertEquals(View.VISIBLE, page.findViewById(R.id.refreshLayout_profile).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void likeFanAndLeaveAreHeldByTheServer() throws Exception {
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        // The page starts with one like, held for user 2, so this tap removes it and the count
        // goes from 1 to 0.
        assertEquals("1", ((TextView) page.findViewById(R.id.numberOfLikes)).getText().toString());
        page.findViewById(R.id.like_layout).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertFalse(holds(held(), "likes", 2));
        assertEquals("0", ((TextView) page.findViewById(R.id.numberOfLikes)).getText().toString());

        // The fan tap adds user 2 to fans, taking the fan count from 0 to 1.
        page.findViewById(R.id.fan_layout).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertTrue(holds(held(), "fans", 2));
        assertEquals("1", ((TextView) page.findViewById(R.id.numberOfFans)).getText().toString());

        // JOINED means user 2 starts as a member, so the tap leaves the page and the label turns
        // to JOIN.
        assertEquals("JOINED", ((TextView) page.findViewById(R.id.join_icon_click)).getText().toString());
        page.findViewById(R.id.joinLayout).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertFalse(holds(held(), "members", 2));
        assertEquals("JOIN", ((TextView) page.findViewById(R.id.join_icon_click)).getText().toString());
    }

    @Test
    public void joiningAPrivatePageHoldsARequestInstead() throws Exception {
        // Makes the page private and removes index 1 of members, the second user's entry as these
        // tests treat it, before the page opens.
        held().getAsJsonObject("page").addProperty("access", "Private");
        held().getAsJsonArray("members").remove(1);
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        assertEquals("JOIN", ((TextView) page.findViewById(R.id.join_icon_click)).getText().toString());
        // The post button is hidden for a user who is not a member.
        assertEquals(View.GONE, page.findViewById(R.id.fab).getVisibility());
        // On a private page the join tap adds user 2 to join_requests and leaves members
        // unchanged, with the label REQUESTED.
        page.findViewById(R.id.joinLayout).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertEquals("REQUESTED", ((TextView) page.findViewById(R.id.join_icon_click)).getText().toString());
        assertTrue(holds(held(), "join_requests", 2));
        assertFalse(holds(held(), "members", 2));
    }

    @Test
    public void aboutOpensFromTheHeaderWithWhatThePageHoldsAndItsAddressOpensTheMap() throws Exception {
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        page.findViewById(R.id.page_about).performClick();
        // The header's about control starts the about screen, which the test builds from the
        // recorded intent.
        Intent about = shadowOf(host.app).getNextStartedActivity();
        assertEquals(PagesAboutActivityNew.class.getName(), about.getComponent().getClassName());

        PagesAboutActivityNew screen = Robolectric.buildActivity(PagesAboutActivityNew.class, about).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        // The about text shown must equal the held page's about field, read after the screen
        // loads.
        assertEquals(held().getAsJsonObject("page").get("about").getAsString(),
                ((TextView) screen.findViewById(R.id.aboutDesc)).getText().toString());
        assertEquals("Harbour Cricket Club", screen.getToolbarTitle());
        // The address row starts a VIEW intent aimed at the maps app's package.
        screen.findViewById(R.id.addressClub1).performClick();
        Intent map = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    @Test
    public void theFormShowsThePostersPicture() throws Exception {
        host.signIn("ben@club.example");
        // Points the user's saved picture at an object on host.s3, so the form loads it from the
        // test storage server.
        com.drasato.mlc.prefs.UserSession.setAvatar(host.app, host.s3.baseUrl() + "/example-media-bucket/post_images/1/original-scoreboard.jpg");
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class,
                new Intent(host.app, PitstopPostActivity.class).putExtra("page_id", "1545")).setup().get();
        android.widget.ImageView picture = post.findViewById(R.id.write_some_user_pic_iv);
        // Image loading is asynchronous; the assert after the wait repeats the condition with the
        // drawable's text as message, so a failed wait reports what was drawn.
        PostModerationTest.idleUntil(host.app, () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(String.valueOf(picture.getDrawable()), picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void emptyOrRefusedPostStaysOnTheForm() throws Exception {
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        page.findViewById(R.id.fab).performClick();
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        // With the box empty the form refuses with a toast before anything is sent.
        post.findViewById(R.id.postText).performClick();
        assertEquals("Write something to post", ShadowToast.getTextOfLatestToast());
        AppRun.waitForNextScreen(host.app, 200);

        held().getAsJsonArray("members").remove(1);   // the page's admin took Ben off the page meanwhile
        ((TextView) post.findViewById(R.id.write_some_thing_tv)).setText("Still here?");
        post.findViewById(R.id.postText).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // The server refuses a non-member's post: the form stays open and the held posts stay at
        // three.
        assertEquals("Only members of the page can post on it", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(3, held().getAsJsonArray("posts").size());
    }

    @Test
    public void callEmailAndWebsiteRowsOpenTheDialerMailAndBrowser() throws Exception {
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        page.findViewById(R.id.call_layout).performClick();
        // Picks the second entry of the dialog the call row opens; the dial intent must carry that
        // number as a tel: URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1(555)0100002", dial.getData().toString());

        // A short wait between rows lets each click's work settle before the next click.
        AppRun.waitForNextScreen(host.app, 200);
        page.findViewById(R.id.email_layout).performClick();
        // The email row starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT
        // extra.
        Intent mail = shadowOf(host.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@sportsclub.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        AppRun.waitForNextScreen(host.app, 200);
        page.findViewById(R.id.website_lay).performClick();
        Intent site = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.sportsclub.example/", site.getDataString());
    }
}
