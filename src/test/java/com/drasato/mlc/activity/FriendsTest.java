/*
 * Robolectric tests of the friendship flow between user 1 (asha, password wicket42) and user 2
 * (ben, password yorker77): sending, crossing, accepting and declining requests, unfriending from
 * the friends list or the profile, fan toggling and searching friends. Each step logs in through
 * the real login screen and builds the profile or friends activity from an intent, because
 * Robolectric only records started activities. After each step it calls AppRun.waitForNextScreen
 * so the server calls and the next intent can complete. Assertions check both the visible labels
 * and host.server.store's friends, friendRequests and fans maps, which are keyed by the user
 * receiving the relation.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** Friends from a profile: the request, the other side's requests tab, the friend lists, unfriending. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Switching users mid-test relies on this login replacing the current session; up to 8000 is
     * allowed for the login's requests and the next screen.
     */
    private void logIn(String email, String password) throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        AppRun.waitForNextScreen(host.app, 8000);
    }

    /** A profile as a feed post's author link opens it (AppUtils): the author's id under USERID. */
    private NewProfileActivityKotlin profile(int userId) throws Exception {
        // The user id goes in as an Integer extra named USERID, and the NEW_TASK flag is added to
        // the intent before it is built.
        Intent intent = new Intent(host.app, NewProfileActivityKotlin.class).putExtra("USERID", Integer.valueOf(userId))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NewProfileActivityKotlin profile = Robolectric.buildActivity(NewProfileActivityKotlin.class, intent).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return profile;
    }

    /** The profile's "see all" friends link, then the friends screen it opens. */
    private NewFriendsActivityKotlin friendsOf(NewProfileActivityKotlin profile) throws Exception {
        // The intent started by the tap is checked to target the friends screen before that screen
        // is built from it, and 3000 is then allowed for its lists to load.
        profile.findViewById(R.id.see_all_friends).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(NewFriendsActivityKotlin.class.getName(), intent.getComponent().getClassName());
        NewFriendsActivityKotlin friends = Robolectric.buildActivity(NewFriendsActivityKotlin.class, intent).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return friends;
    }

    private static RecyclerView list(NewFriendsActivityKotlin screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A fixed 480x800 layout makes the rows real children, so getChildAt works; rowName takes
        // a child index, which matches the adapter position only while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String rowName(RecyclerView list, int row, int nameId) {
        return ((TextView) list.getChildAt(row).findViewById(nameId)).getText().toString();
    }

    /** The list a popup menu shows its items in. */
    private static ListView listIn(View v) {
        // Walks the popup's view tree depth-first and returns the first ListView found, or null
        // when there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Set<Integer> friendsHeld(int userId) {
        // An immutable empty set stands in for a user with no friends entry, so callers can use
        // isEmpty or equals without a null check.
        return host.server.store.friends.getOrDefault(userId, Set.of());
    }

    @Test
    public void aRequestAcceptedMakesBothFriendsUntilOneUnfriends() throws Exception {
        // Asha asks Ben from his profile
        logIn("asha@club.example", "wicket42");
        // Asha opens Ben's profile (id 2) and taps ADD FRIEND; the request is then stored under
        // Ben, the recipient, with Asha's id.
        NewProfileActivityKotlin bens = profile(2);
        TextView label = bens.findViewById(R.id.friendText);
        assertEquals("ADD FRIEND", label.getText().toString());
        label.performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("REQUESTED", label.getText().toString());
        assertEquals(Set.of(1), host.server.store.friendRequests.get(2));

        // Ben finds it under his requests and accepts
        logIn("ben@club.example", "yorker77");
        // As Ben, his own profile's friends link opens the requests tab that holds Asha's request.
        NewFriendsActivityKotlin bensFriends = friendsOf(profile(2));
        RecyclerView requests = list(bensFriends, R.id.friendRequestRecycleview);
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals("Asha Rao", rowName(requests, 0, R.id.usernamerequest));
        requests.getChildAt(0).findViewById(R.id.acceptButton).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // Accepting removes the row and writes the friendship into both users' sets.
        assertEquals(0, requests.getAdapter().getItemCount());
        assertEquals(Set.of(1), friendsHeld(2));
        assertEquals(Set.of(2), friendsHeld(1));

        // Asha's profile of Ben now reads FRIENDS, and her own friends list shows him
        logIn("asha@club.example", "wicket42");
        // A freshly opened profile of Ben reads FRIENDS; Asha's own profile then shows one friend
        // in its grid and one row in her friends list.
        assertEquals("FRIENDS", ((TextView) profile(2).findViewById(R.id.friendText)).getText().toString());
        NewProfileActivityKotlin own = profile(1);
        assertEquals(1, ((GridView) own.findViewById(R.id.friends)).getAdapter().getCount());
        NewFriendsActivityKotlin ashasFriends = friendsOf(own);
        RecyclerView friends = list(ashasFriends, R.id.allfriendsrecycleview);
        assertEquals(1, friends.getAdapter().getItemCount());
        assertEquals("Ben Cole", rowName(friends, 0, R.id.username));

        // unfriending from the list (row menu, then Confirm) ends it on both sides
        friends.getChildAt(0).findViewById(R.id.unfriendLayout).performClick();
        // The row's unfriend control opens a popup menu; its first item leads to an AlertDialog,
        // and the positive button there confirms the unfriend.
        ListView menu = listIn(shadowOf(host.app).getLatestPopupWindow().getContentView());
        menu.performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // After the confirm, the list is empty and neither user's set keeps the other.
        assertEquals(0, friends.getAdapter().getItemCount());
        assertTrue(friendsHeld(1).isEmpty());
        assertTrue(friendsHeld(2).isEmpty());
    }

    @Test
    public void aRequestCrossingOneFromTheOtherSideIsRefusedAndADeclinedOneIsGone() throws Exception {
        // Asha has Ben's profile open (ADD FRIEND) while Ben asks her from his side
        logIn("asha@club.example", "wicket42");
        // The profile is loaded while ADD FRIEND still holds, and it is kept open so that its
        // stale label can be tapped after Ben's request lands.
        TextView ashasLabel = profile(2).findViewById(R.id.friendText);
        assertEquals("ADD FRIEND", ashasLabel.getText().toString());
        logIn("ben@club.example", "yorker77");
        profile(1).findViewById(R.id.friendText).performClick();
        AppRun.waitForNextScreen(host.app, 2000);

        // her tap is refused with the server's message; only Ben's request is held
        logIn("asha@club.example", "wicket42");
        // The tap is refused: the toast carries the server's message, the label stays ADD FRIEND,
        // and no request from Asha to Ben is stored.
        ashasLabel.performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("Ben Cole has already sent you a friend request", ShadowToast.getTextOfLatestToast());
        assertEquals("ADD FRIEND", ashasLabel.getText().toString());
        assertEquals(Set.of(2), host.server.store.friendRequests.get(1));
        assertFalse(host.server.store.friendRequests.getOrDefault(2, Set.of()).contains(1));

        // Ben's profile now offers her to respond; she declines it in her requests tab
        assertEquals("RESPOND", ((TextView) profile(2).findViewById(R.id.friendText)).getText().toString());
        // Reopening Ben's profile shows RESPOND; declining from Asha's requests tab empties her
        // entry but leaves it in the map, which is why get(1) is not null.
        RecyclerView requests = list(friendsOf(profile(1)), R.id.friendRequestRecycleview);
        assertEquals("Ben Cole", rowName(requests, 0, R.id.usernamerequest));
        requests.getChildAt(0).findViewById(R.id.declineButton).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(0, requests.getAdapter().getItemCount());
        assertTrue(host.server.store.friendRequests.get(1).isEmpty());
        assertTrue(friendsHeld(1).isEmpty());
        // A profile opened after the decline offers ADD FRIEND again.
        assertEquals("ADD FRIEND", ((TextView) profile(2).findViewById(R.id.friendText)).getText().toString());
    }

    @Test
    public void aRequestIsConfirmedAndTheFriendshipEndedFromTheProfile() throws Exception {
        logIn("ben@club.example", "yorker77");
        // Ben sends the request from Asha's profile, so Asha sees RESPOND and the confirm layout
        // when she opens his.
        profile(1).findViewById(R.id.friendText).performClick();
        AppRun.waitForNextScreen(host.app, 2000);

        logIn("asha@club.example", "wicket42");
        NewProfileActivityKotlin bens = profile(2);
        TextView label = bens.findViewById(R.id.friendText);
        assertEquals("RESPOND", label.getText().toString());
        assertEquals(View.VISIBLE, bens.findViewById(R.id.friendRequestLayout).getVisibility());
        bens.findViewById(R.id.confirmfriendrequest).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // Confirming flips the label to FRIENDS and the friend count to "1", and records the
        // friendship in both sets.
        assertEquals("FRIENDS", label.getText().toString());
        assertEquals("1", ((TextView) bens.findViewById(R.id.friendCount)).getText().toString());
        assertEquals(Set.of(2), friendsHeld(1));
        assertEquals(Set.of(1), friendsHeld(2));

        // Tapping FRIENDS opens a confirm dialog, and its positive button ends the friendship on
        // both sides.
        label.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("ADD FRIEND", label.getText().toString());
        assertTrue(friendsHeld(1).isEmpty());
        assertTrue(friendsHeld(2).isEmpty());
    }

    @Test
    public void theFanIconMakesTheViewerAFanAndTappedAgainUndoesIt() throws Exception {
        logIn("asha@club.example", "wicket42");
        NewProfileActivityKotlin bens = profile(2);
        TextView fans = bens.findViewById(R.id.fanCount);
        // fans is keyed by the user being followed, so after the first tap Ben's (2) entry holds
        // Asha (1).
        assertEquals("0", fans.getText().toString());
        bens.findViewById(R.id.faniconclick).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("Became fan of user successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1", fans.getText().toString());
        assertEquals(Set.of(1), host.server.store.fans.get(2));
        // A newly opened profile shows the stored count, not just the label that was updated in
        // place.
        assertEquals("1", ((TextView) profile(2).findViewById(R.id.fanCount)).getText().toString());

        // A second tap on the same icon takes Asha out again; Ben's fan set is left empty but
        // stays in the map.
        bens.findViewById(R.id.faniconclick).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("0", fans.getText().toString());
        assertTrue(host.server.store.fans.get(2).isEmpty());
    }

    @Test
    public void searchingMyFriendsByNameListsTheMatchAndOpensItsProfile() throws Exception {
        // The friendship is seeded directly in both directions; Set.of is immutable, so it is
        // copied into a LinkedHashSet.
        host.server.store.friends.put(1, new java.util.LinkedHashSet<>(Set.of(2)));
        host.server.store.friends.put(2, new java.util.LinkedHashSet<>(Set.of(1)));
        logIn("asha@club.example", "wicket42");
        NewFriendsActivityKotlin friends = friendsOf(profile(1));
        EditText search = friends.findViewById(R.id.serachFriends);

        // "co" is a partial name; waitForNextScreen lets the search complete before the results
        // list is laid out.
        search.setText("co");
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView found = list(friends, R.id.searchfriendlist);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("Ben Cole", rowName(found, 0, R.id.friends_name_of_friend_tv));
        // Tapping the result opens that friend's profile, passing the friend's id under USERID.
        found.getChildAt(0).findViewById(R.id.friends_name_of_friend_tv).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(NewProfileActivityKotlin.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("USERID", 0));

        // A query that matches nobody fills the empty-message view, quoting the query and ending
        // with a space.
        search.setText("zz");
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("No search result found for 'zz' ",
                ((TextView) friends.findViewById(R.id.emptyMessageText)).getText().toString());
    }
}
