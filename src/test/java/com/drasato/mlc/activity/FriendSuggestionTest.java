/*
 * Robolectric tests for three things: the hub timeline's friend suggestion card and its
 * mutual-friends dialog, the recent achievers' row labels, and the invite tab that lists the
 * device's contacts. Before each test a fake contacts provider is registered under
 * ContactsContract's authority, backed by an in-memory SQLite database that the contact() helper
 * writes to directly. Server-side state is seeded through host.server.store before a screen opens:
 * users, symmetric friendships, pending requests and invites. Each test then taps rows and uses
 * idleUntil to poll until the store or the bound views reflect the result. Rows are read by
 * scrolling a RecyclerView to a position and laying it out at a fixed size so that the holder for
 * that position exists.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.PostMediaTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.DialogActivity.MutualFriendListDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.adapters.ManOfMatchAdapter;
import com.drasato.mlc.cricket.model.FriendListResponse2;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.feed.FriendRequestHolder;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.fragment.InviteFriendsFragment;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends' suggestions on the hub's timeline, a suggestion's mutual friends, and inviting from the
 * device's contacts (hub › more › friends › the invite tab).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSuggestionTest {
    /**
     * Supplies the application, the fake server with its store, and signIn(), all of which every
     * helper below depends on.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** The device's contacts (ContactsContract's tables the app reads), an SQLite database. */
    public static final class DeviceContacts extends ContentProvider {
        /**
         * Static so that contact() can insert rows without going through the provider, whose
         * writes do nothing; it is only set once onCreate has run, so contact() must be called
         * after deviceContacts().
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives a fresh in-memory database on each provider creation, so every
            // test starts with no contacts.
            db = SQLiteDatabase.create(null);
            // Column names follow the ContactsContract columns the queries ask for, because
            // projection and selection are passed to SQLite unchanged.
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number TEXT,"
                    + " photo_uri TEXT, starred INTEGER)");
            // Phone and email rows point back to contacts._id through contact_id, and data1 holds
            // the number or the address.
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
            db.execSQL("CREATE TABLE emails (contact_id INTEGER, data1 TEXT, data2 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Picks the table from the end of the URI path: a path ending in "phones" (for example
            // Phone.CONTENT_URI's /data/phones) reads phones, one ending in "emails" reads emails,
            // and any other URI reads contacts.
            String table = uri.getPath().endsWith("phones") ? "phones" : uri.getPath().endsWith("emails") ? "emails" : "contacts";
            return db.query(table, projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes through the provider are no-ops that return null or 0, so rows exist only if the
         * tests insert them into db themselves.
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

    @Before
    public void deviceContacts() {
        // Registers the provider under ContactsContract.AUTHORITY, so the content resolver's
        // contact queries reach DeviceContacts; this also runs onCreate, which builds db.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    /** A contact with a photo and a number, as the phone book holds it. */
    private void contact(String name, String phone) throws Exception {
        // Writes a real 8x8 PNG into the app's files directory so photo_uri points at a decodable
        // file; the file is named after the contact, so two contacts with the same name share one
        // photo file.
        File photo = new File(host.app.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues c = new ContentValues();
        c.put("display_name", name);
        c.put("has_phone_number", "1");
        c.put("photo_uri", Uri.fromFile(photo).toString());
        c.put("starred", 0);
        // insert returns the new autoincremented _id, which links the phone row to this contact;
        // the number is stored as given (with its space), and the invite rows later show it
        // without the space.
        long id = DeviceContacts.db.insert("contacts", null, c);
        ContentValues p = new ContentValues();
        p.put("contact_id", id);
        p.put("data1", phone);
        DeviceContacts.db.insert("phones", null, p);
    }

    private Store.User user(String first, String last, String phone) {
        Store.User u = new Store.User();
        u.username = first.toLowerCase();
        u.first_name = first;
        u.last_name = last;
        u.email = u.username + "@club.example";
        u.phone = phone;
        return host.server.store.addUser(u);
    }

    /**
     * Records a friendship in both directions, since the store keeps a set per user; LinkedHashSet
     * keeps insertion order and ignores a repeated pair.
     */
    private void befriend(int a, int b) {
        host.server.store.friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        host.server.store.friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    /**
     * An exact measure and layout lets a RecyclerView create and bind holders without being
     * attached to a window; the height is fixed at 1920.
     */
    private static void layOut(View v, int width) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, 1920);
    }

    /** The row at a position of a list, scrolled into view and laid out. */
    private static View rowAt(RecyclerView list, int position) {
        // Scrolling alone does not bind the row; the layout pass afterwards is what creates the
        // holder at that position, and a null is returned if none is bound.
        list.scrollToPosition(position);
        layOut(list, 1080);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        // A null row yields null, so an assertEquals against a missing row fails on its value
        // rather than throwing.
        return row == null ? null : String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** The hub's home timeline, the server holding a friends' suggestion card in it. */
    private BottomNavigationActivity hubWithSuggestions(String email) throws Exception {
        // Appends a copy of the store's last page.json post, re-typed as friend_suggestion;
        // deepCopy leaves the original post untouched, and the post_id 9400 keeps the new card
        // apart from it.
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        JsonObject card = posts.get(posts.size() - 1).getAsJsonObject().deepCopy();
        card.addProperty("post_id", 9400);
        card.addProperty("media_type", "friend_suggestion");
        card.addProperty("post_type", "friend_suggestion");
        posts.add(card);
        // The sign-in has to come before the activity is built; the hub is opened with a
        // Schedule_data extra carrying match id 301, and waitForNextScreen then gives its startup
        // work up to 3000 to run.
        host.signIn(email);
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return hub;
    }

    /** The suggestion card (FriendRequestHolder's row), once its first page is in. */
    private View suggestionCard(BottomNavigationActivity hub) throws Exception {
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        List<?> items = ((FeedAdapter) feed.getAdapter()).items;
        // Scans the feed for the first friend_suggestion post; every item before it must be a
        // FeedResponse.Post, and with no such post the scan runs past the end and throws.
        int at = 0;
        while (!"friend_suggestion".equals(((FeedResponse.Post) items.get(at)).getMediaType())) at++;
        rowAt(feed, at);
        RecyclerView.ViewHolder card = feed.findViewHolderForAdapterPosition(at);
        assertTrue(card instanceof FriendRequestHolder);
        RecyclerView list = card.itemView.findViewById(R.id.friend_request_recyclerview);
        // Waits until the card either has suggestion rows or has hidden its layout (the empty
        // case), so the same helper serves both outcomes.
        idleUntil(() -> list.getAdapter().getItemCount() > 0
                || card.itemView.findViewById(R.id.friend_request_layout).getVisibility() == View.GONE, 20000);
        return card.itemView;
    }

    private RecyclerView suggestions(BottomNavigationActivity hub) throws Exception {
        // Returns only the card's inner suggestions list, so both the waiting and the scrolling
        // happen inside suggestionCard.
        return suggestionCard(hub).findViewById(R.id.friend_request_recyclerview);
    }

    @Test
    public void theTimelineSuggestsUsersNotYetFriendsAndARequestFromItLands() throws Exception {
        // Chris and Dev are each made friends of both user 1 (Asha, who signs in) and user 2
        // (Ben), which gives Ben two mutual friends with Asha and removes Chris and Dev from her
        // suggestions.
        Store.User chris = user("Chris", "Dale", "5550102");
        Store.User dev = user("Dev", "Shah", "5550103");
        Store.User eve = user("Eve", "Lane", "5550104");
        befriend(1, chris.id);
        befriend(1, dev.id);
        befriend(2, chris.id);
        befriend(2, dev.id);
        RecyclerView list = suggestions(hubWithSuggestions("asha@club.example"));

        // Ben shares two friends with Asha, Eve none; her friends are not suggested
        assertEquals(2, list.getAdapter().getItemCount());
        // The test expects Ben, with 2 mutual friends, in the first row, ahead of Eve, who has
        // none and shows the generic label.
        assertEquals("Ben Cole", text(rowAt(list, 0), R.id.friendname));
        assertEquals("2 mutual friend", text(rowAt(list, 0), R.id.mutual_friend));
        assertEquals("Eve Lane", text(rowAt(list, 1), R.id.friendname));
        assertEquals("Suggested for you", text(rowAt(list, 1), R.id.mutual_friend));

        // The tap on Eve's row has to travel to the server, so the check polls the store rather
        // than reading the view at once.
        rowAt(list, 1).findViewById(R.id.sendrequest).performClick();
        // friendRequests is keyed by the recipient's id and holds the senders' ids, so Eve's entry
        // should become exactly {1}; the Set.of() default covers the time before the entry exists.
        idleUntil(() -> host.server.store.friendRequests.getOrDefault(eve.id, Set.of()).contains(1), 20000);
        assertEquals(Set.of(1), host.server.store.friendRequests.get(eve.id));
        // After the request lands, the row swaps its send button for the requesting state:
        // requesting becomes visible and sendrequest is gone.
        assertEquals(View.VISIBLE, rowAt(list, 1).findViewById(R.id.requesting).getVisibility());
        assertEquals(View.GONE, rowAt(list, 1).findViewById(R.id.sendrequest).getVisibility());
    }

    @Test
    public void aSuggestionsMutualFriendsListTheFriendsBothShare() throws Exception {
        Store.User chris = user("Chris", "Dale", "5550102");
        Store.User dev = user("Dev", "Shah", "5550103");
        user("Eve", "Lane", "5550104");
        befriend(1, chris.id);
        befriend(1, dev.id);
        befriend(2, chris.id);
        befriend(2, dev.id);
        BottomNavigationActivity hub = hubWithSuggestions("asha@club.example");
        RecyclerView list = suggestions(hub);

        // The mutual-friend count is itself the tap target that opens the dialog.
        rowAt(list, 0).findViewById(R.id.mutual_friend).performClick();
        // Running the main looper lets the dialog fragment's transaction commit, so
        // findFragmentByTag can find it on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        MutualFriendListDialog dialog = (MutualFriendListDialog) hub.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        RecyclerView friends = dialog.getView().findViewById(R.id.mutual_friend_Recycle);
        // The dialog loads its list from the server, so the check waits for exactly the two shared
        // friends, expected in the order Chris, then Dev.
        idleUntil(() -> friends.getAdapter().getItemCount() == 2, 20000);
        assertEquals("Chris Dale", text(rowAt(friends, 0), R.id.userName));
        assertEquals("Dev Shah", text(rowAt(friends, 1), R.id.userName));
    }

    @Test
    public void withNoOneToSuggestTheCardIsHidden() throws Exception {
        // Ben is already Asha's friend and no other user is seeded, so no one is left to suggest.
        befriend(1, 2);
        View card = suggestionCard(hubWithSuggestions("asha@club.example"));
        // The card stays in the feed but has no rows, and its layout is GONE, which is the exit
        // that suggestionCard's wait accepts.
        assertEquals(0, ((RecyclerView) card.findViewById(R.id.friend_request_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.GONE, card.findViewById(R.id.friend_request_layout).getVisibility());
    }

    /**
     * The recent achievers' card's list (ManOfMatchAdapter, as ManOfMatchViewHolder builds it): a row
     * that showed a friend's "Friend" label, rebound to the user's own entry, shows none.
     */
    @Test
    public void anAchieversRowReboundFromAFriendToTheUserShowsNoFriendLabel() {
        // Gson's fromJson(String) reads leniently, which is why the unquoted keys and
        // single-quoted strings in these literals parse.
        Gson gson = new Gson();
        List<FriendListResponse2.Friend> achievers = new ArrayList<>();
        achievers.add(gson.fromJson("{id: 3, name: 'Chris Dale', usertype: 'other', is_friend: true,"
                + " is_requested: false, from_requested: false}", FriendListResponse2.Friend.class));
        RecyclerView list = new RecyclerView(host.app);
        // With no item animator, notifyItemChanged rebinds the row in place rather than animating
        // through a second holder, so rowAt finds the rebound view.
        list.setItemAnimator(null);
        // A horizontal layout, as the achievers' card uses; the same rowAt scroll-then-lay-out
        // approach works for it.
        list.setLayoutManager(new LinearLayoutManager(host.app, RecyclerView.HORIZONTAL, false));
        ManOfMatchAdapter adapter = new ManOfMatchAdapter(host.app, achievers);
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, rowAt(list, 0).findViewById(R.id.friend).getVisibility());

        // Replaces the entry in the same list that was given to the adapter: usertype 'me' with
        // is_friend false has to clear the label left over from the previous binding.
        achievers.set(0, gson.fromJson("{id: 1, name: 'Asha Rao', usertype: 'me', is_friend: false,"
                + " is_requested: false, from_requested: false}", FriendListResponse2.Friend.class));
        adapter.notifyItemChanged(0);
        assertEquals(View.GONE, rowAt(list, 0).findViewById(R.id.friend).getVisibility());
    }

    /** An achiever with mutual friends but no usertype in the answer: the row shows the count. */
    @Test
    public void anAchieversRowWithMutualFriendsAndNoUsertypeShowsTheCount() {
        List<FriendListResponse2.Friend> achievers = new ArrayList<>();
        // Only id, name and a string count under the key mutaualfriends are given, so usertype and
        // the other flags stay unset; a count of '2' should still read "2 mutual friend".
        achievers.add(new Gson().fromJson("{id: 3, name: 'Chris Dale', mutaualfriends: '2'}",
                FriendListResponse2.Friend.class));
        RecyclerView list = new RecyclerView(host.app);
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(host.app, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new ManOfMatchAdapter(host.app, achievers));
        assertEquals("2 mutual friend", text(rowAt(list, 0), R.id.mutual_friend));
    }

    /** Hub › more › friends: NewFriendsActivityKotlin as the more tab opens it, and its invite tab. */
    private InviteFriendsFragment inviteTab() throws Exception {
        // Follows the app's own route: sign in, open the hub, tap the more tab, then tap friends;
        // each tap's result is awaited before the next one.
        host.signIn("asha@club.example");
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        AppRun.waitForNextScreen(host.app, 1500);
        hub.findViewById(R.id.navigation_more).performClick();
        AppRun.waitForNextScreen(host.app, 500);
        hub.findViewById(R.id.friends_layout).performClick();
        // Robolectric only records the intent a tap starts, so the friends screen is built here
        // from that intent after its target class is checked.
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(NewFriendsActivityKotlin.class.getName(), open.getComponent().getClassName());
        NewFriendsActivityKotlin friends = Robolectric.buildActivity(NewFriendsActivityKotlin.class, open).setup().get();
        // Looks through the screen's fragments for the invite tab and fails with an AssertionError
        // if it is not among them.
        for (Fragment f : friends.getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteFriendsFragment) return (InviteFriendsFragment) f;
        }
        throw new AssertionError("no invite tab");
    }

    /** The contacts' rows as "name: status" once each contact's status is in. */
    private static List<String> contactRows(InviteFriendsFragment tab, int count) throws Exception {
        // Each poll rebuilds rows from scratch, so a failed pass leaves no partial entries behind;
        // it returns true only when both loads are done, no request is outstanding and the count
        // matches.
        RecyclerView list = tab.getView().findViewById(R.id.contactsRecyclerView);
        List<String> rows = new ArrayList<>();
        idleUntil(() -> {
            // The rows list is emptied at the start of every pass, so only the last, complete pass
            // is returned.
            rows.clear();
            // both contact loads in, and every status lookup (a row bound twice asks twice): a later
            // answer rebinds the rows from the list it holds, undoing a tapped row's text
            if (!Boolean.TRUE.equals(tab.getFirstLoadDone()) || !Boolean.TRUE.equals(tab.getSecondLoadDone())
                    || AppRun.requestsOut() > 0) return false;
            // A count other than the one expected means the contacts have not all been loaded yet,
            // so the poll tries again.
            if (list.getAdapter().getItemCount() != count) return false;
            for (int i = 0; i < count; i++) {
                View row = rowAt(list, i);
                // A contact whose check flag is still set makes the whole pass retry.
                if (tab.getContactlist().get(i).getCheck()) return false;
                // The status is "-" when status_layout is hidden, otherwise the send-request text
                // if that button is visible, otherwise the invite text; for example "Ben Cole
                // 5550101: Add Friend".
                String status = row.findViewById(R.id.status_layout).getVisibility() != View.VISIBLE ? "-"
                        : row.findViewById(R.id.send_request).getVisibility() == View.VISIBLE ? text(row, R.id.send_request)
                        : text(row, R.id.invite_status);
                rows.add(text(row, R.id.name) + " " + text(row, R.id.phone) + ": " + status);
            }
            return true;
        }, 20000);
        return rows;
    }

    @Test
    public void inviteListsTheDevicesContactsWithTheirStatusAndAnInviteAndARequestStillShowOnceDrawnAgain() throws Exception {
        // The permission is granted before inviteTab() opens the screen, so the grant is in place
        // when the contacts are read.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        contact("Ben Cole", "555 0101");
        contact("Priya Nair", "555 0199");
        InviteFriendsFragment tab = inviteTab();
        // Ben's row offers a friend request and Priya's an invite; both numbers are shown with
        // their spaces removed.
        assertEquals(List.of("Ben Cole 5550101: Add Friend", "Priya Nair 5550199: Invite"), contactRows(tab, 2));

        RecyclerView list = tab.getView().findViewById(R.id.contactsRecyclerView);
        TextView invite = rowAt(list, 1).findViewById(R.id.invite_status);
        // The label turns to "Invited" at once, before the server answers; the toast and the store
        // entry then confirm that the invite actually landed.
        invite.performClick();
        assertEquals("Invited", String.valueOf(invite.getText()));
        idleUntil(() -> "Invitation sent successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // store.invites is keyed by the inviter's id and holds digits-only numbers, so Asha (1)
        // has invited exactly "5550199".
        assertEquals(Set.of("5550199"), host.server.store.invites.get(1));

        // a friend request too: both still show once the rows are drawn again
        rowAt(list, 0).findViewById(R.id.send_request).performClick();
        idleUntil(() -> "Friend request sent successfully.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Rebinding every row from the adapter's data checks that both states are held in the data
        // and not only in the tapped views.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("Requested", text(rowAt(list, 0), R.id.send_request));
        assertEquals("Invited", text(rowAt(list, 1), R.id.invite_status));
        // a second tap on the invited contact sends no second invite
        rowAt(list, 1).findViewById(R.id.invite_status).performClick();
        // This toast appears straight after the tap, with no request to wait for.
        assertEquals("Invite to this conatct is Already done.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestTheServerTurnsDownShowsItsReasonNotSuccess() throws Exception {
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The seeded entry under recipient 1 holding sender 2 means Ben has already asked Asha,
        // yet the row still shows "Add Friend", so the tap reaches a server that refuses it.
        contact("Ben Cole", "555 0101");
        // Ben has already asked Asha
        host.server.store.friendRequests.computeIfAbsent(1, k -> new LinkedHashSet<>()).add(2);
        InviteFriendsFragment tab = inviteTab();
        assertEquals(List.of("Ben Cole 5550101: Add Friend"), contactRows(tab, 1));

        RecyclerView list = tab.getView().findViewById(R.id.contactsRecyclerView);
        rowAt(list, 0).findViewById(R.id.send_request).performClick();
        // Waits for the refused request to return, then checks that its message is shown and that
        // Asha's entry is still only {2}.
        idleUntil(() -> AppRun.requestsOut() == 0, 20000);
        assertEquals("Ben Cole has already sent you a friend request", ShadowToast.getTextOfLatestToast());
        assertEquals(Set.of(2), host.server.store.friendRequests.get(1));
    }

    @Test
    public void aMemberIsAskedFromTheContactsOnesOwnNumberHasNoStatusAndAnInvitedOneStaysInvited() throws Exception {
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        contact("Ben Cole", "555 0101");
        // 5550100 is taken here as the signed-in user's own number, so its row shows no status
        // ("-"), while the invite seeded for 5550199 shows "Invited" before any tap.
        contact("Me", "5550100");
        contact("Priya Nair", "555 0199");
        host.server.store.invites.computeIfAbsent(1, k -> new LinkedHashSet<>()).add("5550199");
        InviteFriendsFragment tab = inviteTab();
        assertEquals(List.of("Ben Cole 5550101: Add Friend", "Me 5550100: -", "Priya Nair 5550199: Invited"),
                contactRows(tab, 3));

        RecyclerView list = tab.getView().findViewById(R.id.contactsRecyclerView);
        rowAt(list, 0).findViewById(R.id.send_request).performClick();
        // Waits both for the request to land and for no request to be outstanding, so that a late
        // status answer cannot rebind the row after the text is read.
        idleUntil(() -> host.server.store.friendRequests.getOrDefault(2, Set.of()).contains(1)
                && AppRun.requestsOut() == 0, 20000);
        assertEquals("Requested", text(rowAt(list, 0), R.id.send_request));

        // an invited contact's tap sends no second invite
        rowAt(list, 2).findViewById(R.id.invite_status).performClick();
        // The second toast check, after waitForNextScreen, shows that no later response replaced
        // the message, and the store still holds a single invite.
        assertEquals("Invite to this conatct is Already done.", ShadowToast.getTextOfLatestToast());
        AppRun.waitForNextScreen(host.app, 1000);
        assertEquals("Invite to this conatct is Already done.", ShadowToast.getTextOfLatestToast());
        assertEquals(Set.of("5550199"), host.server.store.invites.get(1));
    }
}
