/*
 * Robolectric tests for the search screen that log in, pick a tab, type a query and read the rows
 * each list shows. The search helper waits for the screen's typing flag to clear and then for the
 * reply, and rows forces a layout so the RecyclerView has bound children to read. The store is
 * seeded first where a test needs more users, friends or blocked pages, and checked afterwards to
 * see what the app sent. The tab index used throughout is 0 for People, 1 for Tournaments, 2 for
 * Pages and 3 for Posts.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.adapters.UserListAdapter;
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search from the hub's search icon: NewSearchActivity's People / Tournaments / Pages / Posts tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final AppHost host = new AppHost();

    /** Logs in and opens the search screen with the Intent the hub's search icon starts (see MenuFragment2Test). */
    private NewSearchActivity openSearch() throws Exception {
        // Logs in through the real login fields and waits up to 8000 ms for the screen login
        // opens, so a session exists before the search screen is built straight from an Intent.
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@club.example");
        ((EditText) login.findViewById(R.id.password)).setText("wicket42");
        login.findViewById(R.id.login).performClick();
        AppRun.waitForNextScreen(host.app, 8000);
        return Robolectric.buildActivity(NewSearchActivity.class, new Intent(host.app, NewSearchActivity.class)).setup().get();
    }

    /** Types the query (sent once typing pauses) on the given tab and lets the answer come back. */
    private void search(NewSearchActivity screen, int tab, String query) throws Exception {
        TabLayout tabs = screen.findViewById(R.id.allSport_tablayout);
        // The tab is selected before the text is set, so the query goes out while that tab is
        // current.
        tabs.getTabAt(tab).select();
        ((EditText) screen.findViewById(R.id.search_result_search_box_et)).setText(query);
        MatchListTest.idleUntil(() -> !screen.getKeySearch(), 20000); // typing has paused: the query goes out
        // The Intent is not used; this only gives the reply up to 1000 ms to come back.
        AppRun.waitForNextScreen(host.app, 1000);
    }

    /** The texts of the given view in each row the list shows. */
    private static List<String> rows(NewSearchActivity screen, int listId, int textId) {
        RecyclerView list = screen.findViewById(listId);
        // Laid out at 1080x1920 so the list has bound children; only rows currently on screen are
        // read, not the whole adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // A row without the given text view is skipped, so rows of another kind add nothing.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    @Test
    public void peopleListsTheMatchingUsersAndOpensTheProfile() throws Exception {
        NewSearchActivity screen = openSearch();
        search(screen, 0, "ben");
        // Exactly one row proves the server's search filters by the query.
        assertEquals(List.of("Ben Cole"), rows(screen, R.id.peopleRecycleView, R.id.usernametv));

        RecyclerView list = screen.findViewById(R.id.peopleRecycleView);
        list.getChildAt(0).findViewById(R.id.layoutdetail).performClick();
        Intent profile = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(NewProfileActivityKotlin.class.getName(), profile.getComponent().getClassName());
        // The profile is opened for user id 2; 0 is only the default for a missing extra.
        assertEquals(2, profile.getIntExtra("USERID", 0));
    }

    @Test
    public void aFriendListsAsAFriend() throws Exception {
        // Friendship is stored both ways, between ids 1 and 2; computeIfAbsent creates each set on
        // first use.
        host.server.store.friends.computeIfAbsent(1, k -> new java.util.LinkedHashSet<>()).add(2);
        host.server.store.friends.computeIfAbsent(2, k -> new java.util.LinkedHashSet<>()).add(1);
        NewSearchActivity screen = openSearch();
        search(screen, 0, "ben");
        assertEquals(List.of("Ben Cole"), rows(screen, R.id.peopleRecycleView, R.id.usernametv));
        View row = ((RecyclerView) screen.findViewById(R.id.peopleRecycleView)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.alreadyfriend).getVisibility());
    }

    @Test
    public void aFriendRequestAnsweredAfterItsRowScrolledAwayFlagsItsUser() throws Exception {
        // Eleven added users all match the query, so the list is longer than the short viewport
        // set below.
        for (int i = 1; i <= 11; i++) addUser("Asha", "Ray" + i);
        NewSearchActivity screen = openSearch();
        search(screen, 0, "Asha R");
        RecyclerView list = screen.findViewById(R.id.peopleRecycleView);
        List<FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry> users =
                ((UserListAdapter) list.getAdapter()).getUserItems();
        // At 400 px tall the list shows only a few rows, so scrolling soon rebinds the holder of
        // position 1 to another user.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1); // Asha Ray1
        row.itemView.findViewById(R.id.addfriendrequest).performClick();
        // before the answer comes, the list scrolls on until that row's holder shows another user
        for (int i = 0; i < 40 && (row.getAdapterPosition() == 1 || row.getAdapterPosition() == RecyclerView.NO_POSITION); i++) {
            list.scrollBy(0, 40);
        }
        // The user that holder now shows: the answer must still mark position 1's user, never this
        // one.
        FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry other = users.get(row.getAdapterPosition());
        AppRun.waitForNextScreen(host.app, 1000);
        // friendRequests is keyed by the requested user's id and holds the requesters' ids; 1 is
        // the logged-in user.
        assertTrue(host.server.store.friendRequests.get(users.get(1).userId).contains(1));
        assertTrue("Asha Ray1 is requested", users.get(1).isRequested());
        assertFalse(other.name + " is not requested", other.isRequested());
    }

    private void addUser(String first, String last) {
        Store.User u = new Store.User();
        u.first_name = first;
        u.last_name = last;
        u.email = (first + "." + last + "@club.example").toLowerCase();
        host.server.store.addUser(u);
    }

    /** The names the people list holds once its pages stop coming, its end kept in view. */
    private List<String> allPeople(NewSearchActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.peopleRecycleView);
        UserListAdapter adapter = (UserListAdapter) list.getAdapter();
        // Stops when a round leaves the count unchanged or after 8 rounds; before starts at -1 so
        // the first round always runs. Trace with 12 matches: 10 rows, scroll to 9, count becomes
        // 12; next round 12 differs from 10, scroll, still 12; the third check sees 12 equal 12
        // and ends.
        for (int round = 0, before = -1; round < 8 && adapter.getItemCount() != before; round++) {
            before = adapter.getItemCount();
            list.scrollToPosition(before - 1);
            // Called only for its layout pass, which binds the row just scrolled to.
            rows(screen, R.id.peopleRecycleView, R.id.usernametv);
            AppRun.waitForNextScreen(host.app, 300);
        }
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items, not from views, so rows scrolled out of view are
        // counted too.
        for (FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry e : adapter.getUserItems()) names.add(e.name);
        return names;
    }

    @Test
    public void aNameWithASpaceListsEachMatchingUserOnceOverItsPages() throws Exception {
        // The user already stored with a matching name comes first, then the added users in the
        // order they were added.
        List<String> expected = new ArrayList<>(List.of("Asha Rao"));
        for (int i = 1; i <= 11; i++) {
            addUser("Asha", "Ray" + i);
            expected.add("Asha Ray" + i);
        }
        addUser("Asha", "Khan"); // "Asha", not "Asha R"
        NewSearchActivity screen = openSearch();
        search(screen, 0, "Asha R");
        // two pages of ten, then the server's next_page_url: null ends the list (no loading row)
        assertEquals(expected, allPeople(screen));
    }

    @Test
    public void aPageLeftFromItsRowOffersJoinWhenTheRowIsBoundAgain() throws Exception {
        // This user is already signed in when the screen opens, so no login screen is involved.
        MatchListTest.signIn(host, "ben@club.example"); // a member of the club page, not its admin
        NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class,
                new Intent(host.app, NewSearchActivity.class)).setup().get();
        search(screen, 2, "harbour");
        // The button reads Joined because the user is a member of the page.
        assertEquals(List.of("Joined"), rows(screen, R.id.pagesRecycleView, R.id.joinedbutton));
        RecyclerView list = screen.findViewById(R.id.pagesRecycleView);
        list.getChildAt(0).findViewById(R.id.joinedbutton).performClick();
        AppRun.waitForNextScreen(host.app, 1000);
        // The member list no longer holds 2, the id of the signed-in user.
        assertFalse(host.server.store.data("page.json").getAsJsonArray("members").contains(new JsonPrimitive(2)));
        list.getAdapter().notifyItemChanged(0); // bound again, as after a scroll
        rows(screen, R.id.pagesRecycleView, R.id.joinedbutton); // lays the list out again
        // Reading the text after a rebind shows it comes from the row's item data, not only from
        // the clicked button.
        assertEquals("Join", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.joinedbutton)).getText().toString());
    }

    @Test
    public void tournamentsPagesAndPostsListOnlyWhatMatches() throws Exception {
        NewSearchActivity screen = openSearch();
        // The same screen serves every search below; only the tab and the query change.
        search(screen, 1, "summer");
        assertEquals(List.of("Club Summer League"), rows(screen, R.id.tournamentRecycleView, R.id.tournamentusername));
        ((RecyclerView) screen.findViewById(R.id.tournamentRecycleView)).getChildAt(0)
                .findViewById(R.id.cardviewtournament).performClick();
        Intent detail = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(TournamentDetailActivity.class.getName(), detail.getComponent().getClassName());

        search(screen, 2, "harbour");
        assertEquals(List.of("Harbour Cricket Club"), rows(screen, R.id.pagesRecycleView, R.id.pageusername));
        ((RecyclerView) screen.findViewById(R.id.pagesRecycleView)).getChildAt(0)
                .findViewById(R.id.pagecardview).performClick();
        Intent page = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(PagesPitstopActivity.class.getName(), page.getComponent().getClassName());
        // The page is opened by id; 0 is only the default for a missing extra.
        assertEquals(1545, page.getIntExtra("pageId", 0));

        search(screen, 3, "nets");
        assertEquals(List.of("Nets this Saturday at 8am, juniors first. Bring your own pads."),
                rows(screen, R.id.postRecycleView, R.id.description));
        ((RecyclerView) screen.findViewById(R.id.postRecycleView)).getChildAt(0)
                .findViewById(R.id.postsearchcardview).performClick();
        Intent post = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(NewCommentActivity.class.getName(), post.getComponent().getClassName());
        // The post id travels as the String "9002", not as an int.
        assertEquals("9002", post.getStringExtra("postIdNotif"));

        // no page and no tournament is called "cricketers"; the pages tab says so
        search(screen, 2, "cricketers");
        // The no-data view is found through the list's parent, since it sits beside the list
        // rather than inside it.
        assertEquals(View.VISIBLE, ((View) screen.findViewById(R.id.pagesRecycleView).getParent())
                .findViewById(R.id.nodatafound).getVisibility());
        // No rows are left over from the earlier harbour search on this tab.
        assertTrue(rows(screen, R.id.pagesRecycleView, R.id.pageusername).isEmpty());
    }
}
