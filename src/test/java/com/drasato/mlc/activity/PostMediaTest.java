/*
 * Tests posting from club page 1545's FAB: photos picked from the device through a fake
 * MediaStore, photos removed again, friends tagged, the upload to the local S3 server, and
 * editing, retrying and viewing posts and their videos. A ContentProvider registered under the
 * MediaStore authority lists files the tests write as JPEGs, so the album picker sees them. Each
 * test drives one screen and builds the next from the intent Robolectric records. Results go back
 * through deliver, and the main looper is polled with idleUntil while background work completes.
 * Assertions then read the server's `page.json` posts, the S3 server's objects and the app's
 * pending-upload table.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.s3.S3Server;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Posts with photos and tagged friends from the club page's FAB, their upload to S3, and editing a post. */
@RunWith(RobolectricTestRunner.class)
public class PostMediaTest {
    /**
     * A per-test rule that supplies the application, the server store, the S3 server and sign-in;
     * every test here relies on its fresh state.
     */
    @Rule
    public final AppHost host = new AppHost();
    S3Server s3;

    /** The device's images as MediaStore lists them: file path and folder. */
    public static final class DeviceImages extends ContentProvider {
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the columns the caller asked for. Each stored row fills only
            // the image-path and folder-name columns, and any other requested column is null. With
            // no rows the cursor is empty, and the picker then finds no albums.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Row layout is fixed: index 0 is the file path and index 1 is the folder
                    // name.
                    values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[0]
                            : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[i]) ? row[1] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The provider only serves reads; insert, delete and update change nothing and report
         * that.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs before each test. It registers the provider under MediaStore.AUTHORITY, so the app's
     * MediaStore image queries land in query above.
     */
    @Before
    public void deviceImages() throws Exception {
        s3 = host.s3;
        DeviceImages.rows.clear();
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    /** A photo on the device, one colour. */
    private File devicePhoto(String name, int colour) throws Exception {
        // Photos are written under the app's files directory, which Robolectric gives each test,
        // so no outside storage is needed.
        File dir = new File(host.app.getFilesDir(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8x8 bitmap of one colour keeps each file small; different colours give each photo
        // different bytes, so later byte comparisons can tell which photo was uploaded.
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Every photo is listed in the single folder "Camera", so the album list always has
        // exactly one entry however many photos exist.
        DeviceImages.rows.add(new String[] {file.getAbsolutePath(), "Camera"});
        return file;
    }

    /**
     * Polls until the condition holds or the time runs out. Each round advances the main looper 50
     * ms so posted work and timers run, then sleeps 50 ms of real time so background threads can
     * progress. It returns silently on timeout, so callers assert the condition afterwards.
     */
    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
    }

    /** A tap, once the main looper has run what is due (ButterKnife takes one click a frame). */
    static void click(View view) {
        // Running the pending main-looper work first lets the previous click's frame pass;
        // otherwise the view's one-click-per-frame guard could drop this tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Runs pending main-looper work first so adapter changes are applied, then lays the list out
     * at 1080x1920 so its visible view holders exist. It returns the same list for chaining.
     */
    static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Hands a screen's result back to the screen that asked for it, as the system does. */
    private static void deliver(android.app.Activity asker, ShadowActivity.IntentForResult asked, android.app.Activity answered) {
        // The answering screen must have called finish; its result code and data intent are then
        // handed to the asker through onActivityResult, as a finished activity's result would be.
        assertTrue(answered.isFinishing());
        shadowOf(asker).receiveResult(asked.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    /** What the S3 stand-in serves at a posted address. */
    private byte[] served(String url) throws Exception {
        // urlOf maps the address stored in the post to where the local S3 server serves it; the
        // bytes read are compared with the device file that was picked.
        try (java.io.InputStream in = new java.net.URL(s3.urlOf(url)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The post form opened from the page's FAB, with the first photo of the device's album picked. */
    private PitstopPostActivity formWithItsFirstPhotoPicked(PagesPitstopActivity page) {
        // The FAB only records a start intent; the form activity is built from that intent, so it
        // receives the extras the page passed.
        click(page.findViewById(R.id.fab));
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        // The photo button starts the album screen for a result, and that request is recorded so
        // deliver can answer it.
        click(post.findViewById(R.id.imageButton));
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, pick.intent).setup().get();
        RecyclerView albums = laidOut(album.findViewById(R.id.album_list));
        // The first tap opens the only folder and the same RecyclerView is rebound with that
        // folder's photos. It is laid out again before its first photo is tapped.
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(albums).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(album.findViewById(R.id.album_done));
        // After delivery the form holds the picked photo, but nothing has been posted yet.
        deliver(post, pick, album);
        return post;
    }

    /**
     * The live posts array of the stored `page.json`. Tests read from it and add to it, and the
     * page then shows what they add.
     */
    private JsonArray heldPosts() throws Exception {
        return host.server.store.data("page.json").getAsJsonArray("posts");
    }

    /**
     * Builds the page activity and waits up to 3000 ms; callers sign in first.
     */
    private PagesPitstopActivity openPage() throws Exception {
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return page;
    }

    /**
     * Adds a third user and makes user 2 friends with both user 1 and that new user, so the tag
     * list has exactly two entries. It then picks three photos, removes the middle one, tags both
     * friends and posts. Finally it checks the stored text, mentions and image addresses, the
     * served bytes, the empty pending queue and the tagged names in the feed.
     */
    @Test
    public void postWithPhotosAndTaggedFriendsIsUploadedAndShownInTheFeed() throws Exception {
        Store store = host.server.store;
        Store.User chris = new Store.User();
        chris.username = "chris";
        chris.first_name = "Chris";
        chris.last_name = "Dale";
        chris.email = "chris@club.example";
        // addUser assigns the new user's id, which the friend loop below reads.
        store.addUser(chris);
        // Friendship is stored both ways: user 2 lists each friend, and each friend lists user 2.
        for (int friend : new int[] {1, chris.id}) {
            store.friends.computeIfAbsent(2, k -> new LinkedHashSet<>()).add(friend);
            store.friends.computeIfAbsent(friend, k -> new LinkedHashSet<>()).add(2);
        }
        File red = devicePhoto("red.jpg", Color.RED);
        devicePhoto("green.jpg", Color.GREEN);
        File blue = devicePhoto("blue.jpg", Color.BLUE);
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        // The count before posting; a new post is detected as the array growing past it.
        int before = heldPosts().size();

        page.findViewById(R.id.fab).performClick();
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        ((TextView) post.findViewById(R.id.write_some_thing_tv)).setText("Nets on Tuesday");

        // three photos from the device's Camera folder
        click(post.findViewById(R.id.imageButton));
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, pick.intent).setup().get();
        RecyclerView albums = laidOut(album.findViewById(R.id.album_list));
        // Exactly one album, because devicePhoto lists every photo under the same folder.
        assertEquals(1, albums.getAdapter().getItemCount());
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(albums);
        // Each tap selects one of the three photos, in the order they were written: red, green,
        // blue.
        for (int i = 0; i < 3; i++) laidOut(albums).findViewHolderForAdapterPosition(i).itemView.performClick();
        click(album.findViewById(R.id.album_done));
        deliver(post, pick, album);
        // The third preview slot showing confirms all three photos reached the form.
        assertEquals(View.VISIBLE, post.findViewById(R.id.imageView3).getVisibility());

        // the green one is taken out again
        click(post.findViewById(R.id.editButton));
        ShadowActivity.IntentForResult edit = shadowOf(post).getNextStartedActivityForResult();
        PhotoDeleteFromPost photos = Robolectric.buildActivity(PhotoDeleteFromPost.class, edit.intent).setup().get();
        // Position 1 is the green photo; its cross removes it from the post's photo list.
        laidOut(photos.findViewById(R.id.imageRecycle)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.crossImage).performClick();
        click(photos.findViewById(R.id.doneText));
        deliver(post, edit, photos);
        // With two photos left the second slot shows and the third hides.
        assertEquals(View.VISIBLE, post.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.imageView3).getVisibility());

        // Asha and Chris tagged from the friends list
        click(post.findViewById(R.id.tagLayout));
        // The friend list loads in the background; the wait continues until both friends are
        // listed.
        idleUntil(() -> post.findViewById(R.id.friendTagRecycleview) != null
                && ((RecyclerView) post.findViewById(R.id.friendTagRecycleview)).getAdapter().getItemCount() == 2, 15000);
        RecyclerView friends = post.findViewById(R.id.friendTagRecycleview);
        laidOut(friends).findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(friends).findViewHolderForAdapterPosition(1).itemView.performClick();
        // While the tag list is open, this button confirms the tags and closes it; the same button
        // then posts, below.
        click(post.findViewById(R.id.postText));   // "Done"
        String with = ((TextView) post.findViewById(R.id.tagselectedfriend)).getText().toString();
        assertTrue(with, with.contains("Asha Rao") && with.contains("Chris Dale"));

        // Posting finishes the form at once; the upload and the send continue in the background,
        // so the test polls the stored posts.
        click(post.findViewById(R.id.postText));
        assertTrue(post.isFinishing());
        idleUntil(() -> {
            try {
                return heldPosts().size() > before;
            } catch (Exception e) {
                return false;
            }
        }, 20000);
        // The server appends new posts, so the last array element is the one just sent.
        JsonObject held = heldPosts().get(heldPosts().size() - 1).getAsJsonObject();
        assertEquals("Nets on Tuesday", held.get("text").getAsString());
        assertEquals(2, held.getAsJsonArray("mentions").size());
        JsonArray urls = held.getAsJsonArray("wall_images");
        // Two addresses remain after the green photo was removed. Their order follows the picking
        // order, red then blue, which the byte checks below rely on.
        assertEquals(2, urls.size());
        // each photo's address serves the picked photo's bytes
        assertArrayEquals(Files.readAllBytes(red.toPath()), served(urls.get(0).getAsString()));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), served(urls.get(1).getAsString()));
        // nothing is left pending
        idleUntil(() -> AppApplication.getFunngageDatabase().postUploadRequestDao().getPendingUploads().isEmpty(), 5000);
        assertTrue(AppApplication.getFunngageDatabase().postUploadRequestDao().getPendingUploads().isEmpty());

        // the feed names the tagged friends; the "others" open the list of them
        page.onRefresh();
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView feed = laidOut(page.findViewById(R.id.pages_feed_rv));
        TextView name = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_user_name);
        Spanned shown = (Spanned) name.getText();
        // The first tagged friend is named, and the rest are summed up as a count; with two
        // tagged, one is counted as "1 others".
        assertTrue(shown.toString(), shown.toString().contains(" with Asha Rao and 1 others"));
        int others = shown.toString().indexOf("1 others");
        // Only the clickable span that starts at the count text is clicked, so a span on the named
        // friend is not triggered.
        for (ClickableSpan span : shown.getSpans(others, shown.length(), ClickableSpan.class)) {
            if (shown.getSpanStart(span) == others) span.onClick(name);
        }
        idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null, 5000);
        DialogFragment tagged = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertNotNull(tagged);
        RecyclerView list = tagged.getView().findViewById(R.id.taguserlistRecycle);
        // The tagged-users list fills after the dialog opens; both tagged friends must appear.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Editing post 9002, the signed-in user's own post, through its row menu. The edit is checked
     * to replace the text without adding a post.
     */
    @Test
    public void anEditedPostShowsItsNewTextInTheFeed() throws Exception {
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        // newest first: 9003, 9002 (Ben's), 9001
        click(PostLikeTest.row(page, 1).findViewById(R.id.fn_menu));
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the row menu is the edit entry; a null view is enough for performItemClick to
        // invoke the list's listener.
        menu.getListView().performItemClick(null, 1, 1);   // "Edit Post"
        Intent edit = shadowOf(host.app).getNextStartedActivity();
        assertEquals(PitstopPostActivity.class.getName(), edit.getComponent().getClassName());
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class, edit).setup().get();
        TextView text = post.findViewById(R.id.write_some_thing_tv);
        // The form opens prefilled with the post's stored text.
        assertTrue(text.getText().toString().startsWith("Nets this Saturday"));
        text.setText("Nets this Saturday at 9am.");
        click(post.findViewById(R.id.postText));
        idleUntil(post::isFinishing, 10000);
        assertTrue(post.isFinishing());
        // Still three posts: the edit updated the stored post instead of creating one.
        assertEquals(3, heldPosts().size());

        page.onRefresh();
        AppRun.waitForNextScreen(host.app, 2000);
        // After the refresh the same feed row shows the updated text.
        TextView shown = PostLikeTest.row(page, 1).findViewById(R.id.fb_feed_text);
        assertEquals("Nets this Saturday at 9am.", shown.getText().toString());
    }

    /**
     * Opens the comments of photo post 9003, taps its only photo and checks that the full-screen
     * pager holds just that photo's address. It then checks that the address serves the same bytes
     * as the S3 server's object file on disk.
     */
    @Test
    public void aPostsPhotoOpensFullScreenOnThatPhoto() throws Exception {
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        click(PostLikeTest.row(page, 0).findViewById(R.id.fn_comment_layout));   // the photo post 9003
        NewCommentActivity comments = Robolectric.buildActivity(NewCommentActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        // Comments are only loaded once the app is told a network is available.
        AppRun.announceConnectivity(host.app);
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView list = laidOut(comments.findViewById(R.id.commentRecycleview));
        // The adapter's first row is the post header; the photo strip is found by scanning its
        // children for a RecyclerView. If several matched, the last one would be kept.
        android.view.ViewGroup header = (android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView photos = null;
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i) instanceof RecyclerView) photos = (RecyclerView) header.getChildAt(i);
        }
        assertEquals(1, photos.getAdapter().getItemCount());
        click(laidOut(photos).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view));
        Intent full = shadowOf(host.app).getNextStartedActivity();
        assertEquals(FullImageShowActivity.class.getName(), full.getComponent().getClassName());
        FullImageShowActivity screen = Robolectric.buildActivity(FullImageShowActivity.class, full).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen holds that photo, one page
        androidx.viewpager.widget.PagerAdapter shown = ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.fullimageviewpager)).getAdapter();
        assertNotNull(shown);
        assertEquals(1, shown.getCount());
        // The pager adapter exposes its addresses only through the private field `imageUrls`, so
        // reflection is used to read them.
        java.lang.reflect.Field urls = shown.getClass().getDeclaredField("imageUrls");
        urls.setAccessible(true);
        String photo = s3.baseUrl() + "/example-media-bucket/post_images/1/original-scoreboard.jpg";
        assertEquals(java.util.Collections.singletonList(photo), urls.get(shown));
        // The object's file path is the address's path under the S3 server's objects directory.
        assertArrayEquals(Files.readAllBytes(java.nio.file.Paths.get("stubs/s3/objects" + java.net.URI.create(photo).getPath())), fetch(photo));
    }

    /**
     * The signed-in user (id 2) is taken off the page's members before posting, so the server
     * refuses the post after the photo upload. The test then checks the pending entry and its
     * listing in the hub, and that restoring membership lets the retry land exactly once.
     */
    @Test
    public void aRefusedUploadStaysPendingAndIsListedFromTheTimeline() throws Exception {
        File photo = devicePhoto("nets.jpg", Color.YELLOW);
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        int before = heldPosts().size();
        // The form with one photo picked; the post has not been sent yet.
        PitstopPostActivity post = formWithItsFirstPhotoPicked(page);
        // Ben is no longer a member when the upload sends the post
        JsonArray members = host.server.store.data("page.json").getAsJsonArray("members");
        // Removes the first member entry equal to 2; the same array is added to again later in the
        // test.
        members.remove(new com.google.gson.JsonPrimitive(2));
        click(post.findViewById(R.id.postText));

        // the photo is uploaded (beside the starting one), the post refused: it stays pending
        idleUntil(() -> s3.objects.size() == 2, 20000);
        byte[] picked = Files.readAllBytes(photo.toPath());
        assertTrue(s3.objects.values().stream().anyMatch(b -> java.util.Arrays.equals(picked, b)));
        AppRun.waitForNextScreen(host.app, 2000);
        // The post count is unchanged and one request is still pending, so the refusal did not
        // drop the upload.
        assertEquals(before, heldPosts().size());
        assertEquals(1, AppApplication.getFunngageDatabase().postUploadRequestDao().getPendingUploads().size());

        // the hub's timeline shows what is pending and lists it
        MatchesResponseMatch hubOpener = new MatchesResponseMatch();
        // The hub needs a match in its extras; CLEAR_TOP and SINGLE_TOP are the flags it is opened
        // with.
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", hubOpener.match)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        View pending = hub.findViewById(R.id.pendingItemsTv);
        // The pending label is visible only while an upload is pending; tapping it lists the
        // pending uploads.
        assertEquals(View.VISIBLE, pending.getVisibility());
        click(pending);
        idleUntil(() -> hub.findViewById(R.id.recyclerViewPendingMedia) != null, 5000);
        RecyclerView list = laidOut(hub.findViewById(R.id.recyclerViewPendingMedia));
        assertEquals(1, list.getAdapter().getItemCount());

        // the worker sends a refused post again: once Ben is a member again it lands, and no send is left out
        members.add(2);
        // Holds the same array, so the wait below sees posts the server appends.
        JsonArray posts = heldPosts();
        // Waits for all three at once: the post stored, no request in flight and the pending table
        // empty.
        idleUntil(() -> posts.size() == before + 1 && AppRun.requestsOut() == 0
                && AppApplication.getFunngageDatabase().postUploadRequestDao().getPendingUploads().isEmpty(), 20000);
        // The extra wait lets a send queued before the post landed complete; the unchanged count
        // afterwards shows it did not store a second copy.
        AppRun.waitForNextScreen(host.app, 1500); // a run the worker queued before it landed is answered too
        assertEquals(before + 1, posts.size());
        assertEquals(0, AppRun.requestsOut());
    }

    /**
     * With the S3 server refusing, the photo upload fails; the test checks that it is tried once
     * and the post stays pending.
     */
    @Test
    public void aPhotoS3RefusesIsNotUploadedAgainAndAgainAndStaysPending() throws Exception {
        devicePhoto("nets.jpg", Color.YELLOW);
        s3.refusing = true;
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        int before = heldPosts().size();
        PitstopPostActivity post = formWithItsFirstPhotoPicked(page);
        click(post.findViewById(R.id.postText));

        // S3 refuses the photo once; the upload is not started again, and the post stays pending
        idleUntil(() -> s3.refused.get() > 0, 20000);
        // A second refusal is given up to 5 s to appear. The exact count of one afterwards shows
        // no retry started in that time.
        idleUntil(() -> s3.refused.get() > 1, 5000);
        assertEquals(1, s3.refused.get());
        assertEquals(before, heldPosts().size());
        assertEquals(1, AppApplication.getFunngageDatabase().postUploadRequestDao().getPendingUploads().size());
    }

    /** The match the hub is opened with, as CreateMatchActivityNew opens it. */
    static final class MatchesResponseMatch {
        /**
         * A match with id 301 is enough for the hub to open.
         */
        final com.drasato.mlc.match.model.MatchesResponse.Match match = new com.drasato.mlc.match.model.MatchesResponse.Match();

        MatchesResponseMatch() {
            match.setMatchId(301);
        }
    }

    /** A video post the stand-in holds, its video where the upload put it. */
    private void holdVideoPost(int id, String text, String file) throws Exception {
        // Copies the second stored post and gives it a new id, text and a video address mapped
        // through the S3 server. The copy is appended, so the post added last shows first in the
        // feed.
        JsonObject p = heldPosts().get(1).getAsJsonObject().deepCopy();
        p.addProperty("post_id", id);
        p.addProperty("text", text);
        p.addProperty("media_type", "video");
        p.addProperty("video", s3.urlOf("https://s3.ap-south-1.amazonaws.com/example-media-bucket/user_videos/2/original-" + file));
        heldPosts().add(p);
    }

    /**
     * Adds two video posts and opens the newest (9005) from its full-screen button. The
     * short-videos list should hold that post and the other popular video post, two in all. A
     * comment is then added to 9005 and read from its comments screen.
     */
    @Test
    public void aVideoPostOpensTheShortVideosOverThePopularVideoPosts() throws Exception {
        holdVideoPost(9004, "Slip catching drill", "drill.mp4");
        holdVideoPost(9005, "Last over", "last-over.mp4");
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        click(PostLikeTest.row(page, 0).findViewById(R.id.fullscreenview));   // the newest, 9005
        Intent stories = shadowOf(host.app).getNextStartedActivity();
        assertEquals(com.drasato.mlc.videostories.newlib.TikTokActivity.class.getName(), stories.getComponent().getClassName());
        // The opened post's id travels as a string extra.
        assertEquals("9005", stories.getStringExtra("commonredirect"));
        com.drasato.mlc.videostories.newlib.TikTokActivity screen =
                Robolectric.buildActivity(com.drasato.mlc.videostories.newlib.TikTokActivity.class, stories).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv);
        // that post first, then the other popular video posts
        idleUntil(() -> videos.getAdapter().getItemCount() == 2, 15000);
        assertEquals(2, videos.getAdapter().getItemCount());

        // the video's comments, as the stand-in holds them
        JsonObject comment = new JsonObject();
        // The comment is added to the stored post after the screen has loaded, so it can only
        // reach the comments screen through that screen's own request.
        comment.addProperty("id", 7600);
        comment.addProperty("post_id", 9005);
        comment.add("parent_id", null);
        comment.addProperty("user_id", 2);
        comment.addProperty("comment", "Great last over");
        comment.addProperty("created_at", "2026-12-06 08:00:00");
        comment.addProperty("updated_at", "2026-12-06 08:00:00");
        comment.add("replies", new JsonArray());
        // The last stored post is 9005, since it was appended last.
        JsonObject held = heldPosts().get(heldPosts().size() - 1).getAsJsonObject();
        held.add("comment_list", new JsonArray());
        held.getAsJsonArray("comment_list").add(comment);
        held.addProperty("comments", 1);
        // back at the first video: the player goes on to the next one when a video ends
        idleUntil(() -> {
            // The player can move on to the next video when one ends, so each try scrolls back to
            // position 0 and lays the list out until the first holder exists.
            videos.scrollToPosition(0);
            return laidOut(videos).findViewHolderForAdapterPosition(0) != null;
        }, 15000);
        click(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentview));
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), opened.getComponent().getClassName());
        NewCommentActivity comments = Robolectric.buildActivity(NewCommentActivity.class, opened).setup().get();
        AppRun.announceConnectivity(host.app);
        com.drasato.mlc.adapters.CommentAdapter listed = (com.drasato.mlc.adapters.CommentAdapter)
                ((RecyclerView) comments.findViewById(R.id.commentRecycleview)).getAdapter();
        // The adapter fills once the comments response arrives; exactly one comment is expected,
        // the one added above.
        idleUntil(() -> listed.getCommentList() != null && listed.getCommentList().size() == 1, 15000);
        assertEquals("Great last over", listed.getCommentList().get(0).getComment());
    }

    /**
     * Opening 9004, the older of the two, still gives two items; the opened post is not listed a
     * second time from the popular posts.
     */
    @Test
    public void theOpenedVideoPostIsDroppedFromThePopularOnesWhereverItStands() throws Exception {
        holdVideoPost(9004, "Slip catching drill", "drill.mp4");
        holdVideoPost(9005, "Last over", "last-over.mp4");
        host.signIn("asha@club.example");
        PagesPitstopActivity page = openPage();
        click(PostLikeTest.row(page, 1).findViewById(R.id.fullscreenview));   // 9004, the last of the popular ones
        com.drasato.mlc.videostories.newlib.TikTokActivity screen = Robolectric.buildActivity(
                com.drasato.mlc.videostories.newlib.TikTokActivity.class, shadowOf(host.app).getNextStartedActivity()).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv);
        idleUntil(() -> videos.getAdapter().getItemCount() == 2, 15000);
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    /** The hub timeline's more-videos sheet (MoreVideosFragment, shown as PitstopFragment shows it) lists the popular video posts, its footer row below them. */
    @Test
    public void theMoreVideosSheetListsThePopularVideoPostsAboveItsFooter() throws Exception {
        // The sheet is shown on the hub the same way its fragment tag names it. It should list
        // 9005, then 9004, and then a loading footer as the third row.
        holdVideoPost(9004, "Slip catching drill", "drill.mp4");
        holdVideoPost(9005, "Last over", "last-over.mp4");
        host.signIn("asha@club.example");
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", new MatchesResponseMatch().match)).setup().get();
        com.drasato.mlc.fragment.MoreVideosFragment sheet = new com.drasato.mlc.fragment.MoreVideosFragment();
        sheet.show(hub.getSupportFragmentManager(), com.drasato.mlc.fragment.MoreVideosFragment.Companion.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = sheet.requireView().findViewById(R.id.plr_video);
        // Three rows: the two video posts and the footer, which is counted as an adapter item.
        idleUntil(() -> videos.getAdapter().getItemCount() == 3, 15000);
        laidOut(videos);
        assertEquals(3, videos.getAdapter().getItemCount());
        // Newest first: 9005 is at position 0 and 9004 at position 1.
        assertEquals(Integer.valueOf(9005), ((com.drasato.mlc.feed.CardViewHolder) videos.findViewHolderForAdapterPosition(0)).getPost().postId);
        assertEquals(Integer.valueOf(9004), ((com.drasato.mlc.feed.CardViewHolder) videos.findViewHolderForAdapterPosition(1)).getPost().postId);
        assertTrue(videos.findViewHolderForAdapterPosition(2) instanceof com.drasato.mlc.adapters.LoadStateAdapter.LoadingViewHolder);
    }

    /** A tall screen: the layouts stack every view they hold, and the timeline gets room for a whole row. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h40000dp")
    public void anUploadedVideoPlaysFromTheS3StandInOnTheTimelineAndInTheShortVideos() throws Exception {
        // The test posts a 4096-byte video and finds it served by the S3 server byte for byte. The
        // hub's timeline player and the short-videos player both receive that same address.
        File video = new File(host.app.getFilesDir(), "drill.mp4");
        byte[] clip = new byte[4096];
        // A fixed seed makes the clip's bytes the same on every run.
        new java.util.Random(19).nextBytes(clip);
        Files.write(video.toPath(), clip);
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        int before = heldPosts().size();

        // the club page's FAB, a video picked, posted: the upload puts it into S3, then sends the post
        click(page.findViewById(R.id.fab));
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        ((TextView) post.findViewById(R.id.write_some_thing_tv)).setText("Slip catching drill");
        // The video picker's result is delivered directly with the file's Uri; no picker screen is
        // built.
        click(post.findViewById(R.id.videoButton));
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        shadowOf(post).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        click(post.findViewById(R.id.postText));
        idleUntil(() -> {
            try {
                return heldPosts().size() > before;
            } catch (Exception e) {
                return false;
            }
        }, 20000);
        // The new post is at index `before`, the first slot past the old posts.
        assertEquals(before + 1, heldPosts().size());
        assertEquals("video", heldPosts().get(before).getAsJsonObject().get("media_type").getAsString());

        // the hub's timeline plays it through ExoPlayer from the S3 stand-in
        ShadowMediaPlayerSources.sources.clear();
        // Every media player data source goes through record; the list is cleared first because it
        // is static and outlives a test.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ShadowMediaPlayerSources::record);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", new MatchesResponseMatch().match)).setup().get();
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        // The timeline shows every stored post, so its count reaches before + 1.
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == before + 1, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        com.google.android.exoplayer2.ui.PlayerView playerView = row.findViewById(R.id.fn_video_player);
        // The row's player is attached asynchronously; the wait continues until it exists.
        idleUntil(() -> playerView.getPlayer() != null, 10000);
        // The address the player was given; it must point into the user 2 videos folder on the S3
        // server and serve the posted clip.
        String played = playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
        assertTrue(played, played.startsWith(s3.baseUrl() + "/example-media-bucket/user_videos/2/"));
        assertArrayEquals(clip, fetch(played));

        // its full-screen button opens the short videos, whose player is handed the same address
        click(row.findViewById(R.id.fullscreenview));
        Intent stories = shadowOf(host.app).getNextStartedActivity();
        assertEquals(com.drasato.mlc.videostories.newlib.TikTokActivity.class.getName(), stories.getComponent().getClassName());
        com.drasato.mlc.videostories.newlib.TikTokActivity screen =
                Robolectric.buildActivity(com.drasato.mlc.videostories.newlib.TikTokActivity.class, stories).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv);
        // The short videos show only the one video post that exists.
        idleUntil(() -> videos.getAdapter().getItemCount() == 1, 15000);
        laidOut(videos);
        idleUntil(() -> !ShadowMediaPlayerSources.sources.isEmpty(), 10000);
        // Exactly one data source, the same address the timeline played.
        assertEquals(List.of(org.robolectric.shadows.util.DataSource.toDataSource(played)), ShadowMediaPlayerSources.sources);
    }

    /**
     * The form keeps a copy of the picked video in the cache. Deleting it before posting should
     * stop the post and show a toast.
     */
    @Test
    public void aVideoWhoseFileIsGoneIsNotPostedAndTheToastSaysSo() throws Exception {
        File video = new File(host.app.getFilesDir(), "drill.mp4");
        // The file's content does not matter here; only the copy's absence is tested.
        Files.write(video.toPath(), new byte[4096]);
        host.signIn("ben@club.example");
        PagesPitstopActivity page = openPage();
        int before = heldPosts().size();
        click(page.findViewById(R.id.fab));
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        click(post.findViewById(R.id.videoButton));
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        shadowOf(post).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // the system clears the app's cache, where the form keeps its copy of the video
        for (File cached : host.app.getCacheDir().listFiles()) if (cached.getName().startsWith("video_")) cached.delete();
        // The post is sent after the cached copy is gone, so the upload finds no file.
        click(post.findViewById(R.id.postText));
        String gone = "Video not found, so it was not posted.";
        idleUntil(() -> gone.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(gone, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Nothing was stored: the post count is unchanged.
        assertEquals(before, heldPosts().size());
    }

    /** The data sources the device's media player was handed. */
    static final class ShadowMediaPlayerSources {
        /**
         * A CopyOnWriteArrayList, so the test can iterate it safely while another thread adds to
         * it.
         */
        static final List<org.robolectric.shadows.util.DataSource> sources = new java.util.concurrent.CopyOnWriteArrayList<>();

        /**
         * Records each data source and returns a fixed MediaInfo, so any source the player is
         * handed can be prepared.
         */
        static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo record(org.robolectric.shadows.util.DataSource source) {
            sources.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0);
        }
    }

    /**
     * Reads an address as given, with no mapping; callers pass addresses that already point at the
     * S3 server.
     */
    static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
