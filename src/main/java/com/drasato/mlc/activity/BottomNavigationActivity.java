/*
 * Runs the app's main tabbed screen. Picking a bottom tab clears the fragment back stack and swaps
 * a fresh root fragment into the single container. Deeper screens are pushed on top of that root
 * under a tag. Intents carrying a "Notification" extra, at launch or while the screen is open, go
 * through one chain that opens the first target the push names and otherwise falls back to the
 * notification tab. Hosted fragments steer the app bar, title, action text, search box and badge
 * through the public setters. The toolbar action goes to whichever fragment is currently in the
 * container, and Back unwinds pushed screens before tabs.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drasato.mlc.CustomViews.BottomNavigationViewEx;
import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.api.model.notification.NotificationResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.fragment.CreateMatchFragment;
import com.drasato.mlc.fragment.CreateTournamentFragment;
import com.drasato.mlc.fragment.MatchDetailFragment;
import com.drasato.mlc.fragment.MatchesPagerFragment;
import com.drasato.mlc.fragment.MatchesTournamentFragment;
import com.drasato.mlc.fragment.MenuFragment2;
import com.drasato.mlc.fragment.NotificationTabsFragment;
import com.drasato.mlc.fragment.PitstopBaseFragment;
import com.drasato.mlc.fragment.SportEditProfile;
import com.drasato.mlc.fragment.TournamentTabsFragment;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.navigation.MatchNavigator;
import com.drasato.mlc.utils.AppUtils;

/**
 * The hub screen: a toolbar, a fragment container (R.id.fragment_container_bottom_view_navigation)
 * and the bottom bar with the home feed, matches, tournaments, notifications and more tabs. The
 * fragments it hosts drive its toolbar through the public setters below.
 */
public class BottomNavigationActivity extends BaseActivity {

    /**
     * Read by the match list fragments: while false they send no list request.
     */
    public static boolean temp = true;
    /**
     * Set when a tied match goes into a super over.
     */
    public static boolean superOverStarted = false;

    BottomNavigationViewEx bottomNavigationView;
    AppBarLayout appbarlayout;
    FloatingActionButton fab;
    public TextView toolbarTitle;
    /**
     * Shows notificationCount in the toolbar; setNotificationCount hides it for zero or negative
     * counts.
     */
    TextView badgeui;
    AppCompatImageView home_icon;
    TextView toolbar_action;
    Toolbar toolbar;
    ImageView search_image;
    EditText search_result_search_box_et;
    /**
     * Closed by clearTextButtonPressed and showToolbarTitle; nothing in this class opens it.
     */
    RelativeLayout search_layout;
    ImageView clearText;

    /**
     * True when the screen was opened from a notification; MatchesTournamentFragment then opens
     * on the tournament tab.
     */
    public Boolean fromNotification = false;
    /**
     * Kept in step with the badge: setNotificationCount is the only writer, so the getter returns
     * the last count shown.
     */
    private int notificationCount;
    private FeedResponse postData;

    /**
     * Tab roots, pushed screens and the MatchNavigator calls all use this one container, so every
     * screen this activity hosts replaces whatever is shown there.
     */
    private static final int CONTAINER_ID = R.id.fragment_container_bottom_view_navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Inflates the tab menu only when the view has no items yet, so it is never added a second
        // time.
        if (bottomNavigationView.getMenu().size() == 0) {
            bottomNavigationView.inflateMenu(R.menu.navigation);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> onTabSelected(item));
        // Runs only on first creation. After a recreation the fragment manager restores the
        // container, and the push is not handled again. Home is selected first, through the
        // listener set just above, so a notification's tab switch or opened screen lands on top of
        // the home tab.
        if (savedInstanceState == null) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
            handleIntent(getIntent());
        }
    }

    /**
     * The toolbar's profile picture and bell (with its unread count): PitstopFragment finds them
     * by id, the other tabs hide or clear them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated toolbar menu be shown.
        getMenuInflater().inflate(R.menu.bottom_navigation_toolbar, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls see this push rather than the one that
        // first launched the screen.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A push tap's extras (MyFirebaseMessagingService, OneSignalOpenHandler) open what they name,
     * or else the notification tab.
     */
    private void handleIntent(Intent intent) {
        // An intent without extras, such as a plain launcher start, changes nothing beyond the
        // home tab already chosen.
        if (intent == null || intent.getExtras() == null) return;
        // Only intents carrying a "Notification" extra are routed; other extras are ignored here.
        if (intent.getStringExtra("Notification") != null) {
            fromNotification = true;
            // Prefers "tournament_id" and falls back to "tournamentid". For example, "0" under the
            // first key and "12" under the second gives "12", because named treats "0" as absent.
            String tournamentId = named(intent.getStringExtra("tournament_id"))
                    ? intent.getStringExtra("tournament_id") : intent.getStringExtra("tournamentid");
            if (!open(intent.getStringExtra("matchid"), intent.getStringExtra("mUrl"), intent.getStringExtra("app_url"),
                    intent.getStringExtra("news_desc"), intent.getStringExtra("postid"), tournamentId,
                    intent.getStringExtra("page_id"))) {
                // Nothing usable was named, so the user lands on the notification tab instead.
                bottomNavigationView.setSelectedItemId(R.id.navigation_notification);
            }
        }
    }

    /**
     * Opens the first thing a notification names: its match, link, app link, news article, post,
     * tournament or page. False when it names none.
     */
    private boolean open(String matchId, String url, String appUrl, String newsId, String postId, String tournamentId, String pageId) {
        // The checks run in a fixed order and only the first named target opens. For example, a
        // match id "55" together with a post id "9" opens match 55 and ignores the post.
        if (named(matchId)) {
            openMatch(matchId);
        } else if (named(url) || named(appUrl)) {
            // mUrl wins over app_url when both are named.
            openUrl(named(url) ? url : appUrl);
        } else if (named(newsId)) {
            // The news id is passed on as an int under "news_id".
            startActivity(new Intent(this, NewsDescriptionActivity.class).putExtra("news_id", Integer.parseInt(newsId)));
        } else if (named(postId)) {
            startActivity(new Intent(this, NewCommentActivity.class).putExtra("postId", postId));
        } else if (named(tournamentId)) {
            // Only the tournament id is set on the object handed to TournamentDetailActivity.
            TournamentResponse tournament = new TournamentResponse();
            tournament.setTournamentId(Integer.valueOf(tournamentId));
            startActivity(new Intent(this, TournamentDetailActivity.class).putExtra("tournament", tournament));
        } else if (named(pageId)) {
            startActivity(new Intent(this, PagesPitstopActivity.class).putExtra("pageId", pageId));
        } else {
            // Tells handleIntent to fall back to the notification tab; handleNotificationPayload
            // ignores the result.
            return false;
        }
        return true;
    }

    /** OneSignalOpenHandler sends "0" for the ids its data lacks. */
    private static boolean named(String value) {
        // Null, "" and "0" all count as absent. Any other text, such as "00" or " ", counts as
        // named.
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            fragment = PitstopBaseFragment.Factory.createInstance();
        } else if (id == R.id.navigation_matches) {
            fragment = new MatchesPagerFragment();
        } else if (id == R.id.navigation_tournament) {
            fragment = new TournamentTabsFragment();
        } else if (id == R.id.navigation_notification) {
            fragment = new NotificationTabsFragment();
        } else if (id == R.id.navigation_more) {
            fragment = new MenuFragment2();
        } else {
            // An unknown item id returns false and leaves the container and toolbar as they were.
            return false;
        }
        // Resets the toolbar to plain tab defaults, so a hidden app bar or action text left by the
        // previous screen does not carry over.
        setToolbarHidden(false);
        setToolbarActionVisible(false);
        setActionBarTitle(String.valueOf(item.getTitle())); // the tab's title (res/menu/navigation.xml)
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Screens pushed from the old
        // tab are dropped, and Back cannot return into them.
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commitAllowingStateLoss lets a tab switch still go through after the activity's state
        // was saved, for example when a push arrives late; such a switch may be lost if the
        // activity is restored.
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commitAllowingStateLoss();
        return true;
    }

    /**
     * The tag serves both as the fragment tag and as the back-stack name, so Back or a tab switch
     * pops the screen.
     */
    private void openOnBackStack(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void setActionBarTitle(String title) {
        // Makes the title visible again in case an earlier screen hid it.
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(title);
    }

    /**
     * Also brings back the app bar and closes the search box, so the title is what shows.
     */
    public void showToolbarTitle() {
        setToolbarHidden(false);
        toolbarTitle.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
    }

    public void showNotificationTitle() {
        setActionBarTitle("Notifications");
    }

    public void showHomeIcon() {
        home_icon.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden action takes no toolbar space.
     */
    public void setToolbarActionVisible(boolean visible) {
        toolbar_action.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarAction(String text) {
        toolbar_action.setText(text);
    }

    public void setToolbarHidden(boolean hidden) {
        appbarlayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setBottomBarHidden(boolean hidden) {
        bottomNavigationView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void showBottomNavigation() {
        setBottomBarHidden(false);
    }

    public void removeAppBarElevation() {
        appbarlayout.setElevation(0);
    }

    public void selectMoreTab() {
        bottomNavigationView.getMenu().findItem(R.id.navigation_more).setChecked(true);
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    /**
     * For example, 3 shows "3" on the badge, while 0 hides it and still stores 0.
     */
    public void setNotificationCount(int count) {
        notificationCount = count;
        if (count > 0) {
            badgeui.setText(String.valueOf(count));
            badgeui.setVisibility(View.VISIBLE);
        } else {
            badgeui.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the latest home feed response (the user's own data comes with it).
     */
    public void setPostData(FeedResponse postData) {
        this.postData = postData;
    }

    /**
     * Opens what a tapped notification points at: its match, its link, its post, its tournament or its page.
     */
    public void handleNotificationPayload(NotificationResponse.NotificationItem notification) {
        // A notification without a data payload opens nothing.
        if (notification == null || notification.getData() == null) return;
        NotificationResponse.NotificationPayload payload = notification.getData();
        // Numeric ids become strings so open applies the same "0"-means-absent rule. The payload
        // has no news id, so null is passed for it.
        open(payload.getMatchId() == null ? null : String.valueOf(payload.getMatchId()), payload.getMUrl(),
                payload.getAppUrl(), null, payload.getPostId(),
                payload.getTournamentId() == null ? null : String.valueOf(payload.getTournamentId()), payload.getPageId());
    }

    /**
     * The navigator fetches the match and places the right screen into this activity's container.
     */
    public void openMatch(String matchId) {
        try {
            // Surrounding spaces are trimmed first, so " 42 " opens match 42. Non-numeric text
            // lands in the catch and shows a toast.
            new MatchNavigator(this).loadMatchWithContainer(Integer.parseInt(matchId.trim()), CONTAINER_ID);
        } catch (NumberFormatException e) {
            showShortToast("Match not found");
        }
    }

    public void openTeamNamesFragment(int tournamentId, int matchId, String teamOneName, String teamTwoName, int teamOneId, int teamTwoId, String teamALogo, String teamBLogo, String isTeamAPlayingElevenSelected, String isTeamBPlayingElevenSelected, Integer playersCount) {
        // The static containerId is set before the navigator is built, so the team names screen
        // lands in this activity's container. The static keeps this value until it is set again.
        MatchNavigator.containerId = CONTAINER_ID;
        new MatchNavigator(this).openTeamNamesFragment(tournamentId, matchId, teamOneName, teamTwoName, teamOneId, teamTwoId, teamALogo, teamBLogo, isTeamAPlayingElevenSelected, isTeamBPlayingElevenSelected, playersCount);
    }

    public void openUrl(String url) {
        AppUtils.openUrlInCustomTab(url, this);
    }

    /**
     * Called before another screen is started from a tab: the search box is closed so the tab
     * comes back in its plain state.
     */
    public void prepareNavigation() {
        // Empties and hides the search box and hides the toolbar action before the new screen
        // starts.
        clearTextButtonPressed();
        setToolbarActionVisible(false);
    }

    public void showMatchList() {
        showMySports();
    }

    public void showMySports() {
        showMySportsFromState(false);
    }

    public void showMySportsFromState(boolean tournaments) {
        // The fromNotification flag doubles as the tab choice: true makes
        // MatchesTournamentFragment open on the tournament tab.
        fromNotification = tournaments;
        setActionBarTitle(tournaments ? "Tournaments" : "Matches"); // as the bottom bar's tab of the same name
        // Pushed on the back stack, so Back returns to the tab that was showing.
        openOnBackStack(new MatchesTournamentFragment(), "MATCHES_TOURNAMENTS");
    }

    public void clearSearchText(int position) {
        search_result_search_box_et.setText("");
    }

    public void Home_icon() {
        // Selecting home runs the tab listener, which clears the back stack and loads a fresh home
        // fragment.
        home_icon.setVisibility(View.GONE);
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    /**
     * The toolbar's action text ("Done", "Submit") acts on the fragment shown in the container.
     */
    public void performActionOnDone() {
        // Dispatches on the type of the fragment currently in the container; any other fragment
        // makes the action do nothing.
        Fragment current = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (current instanceof SportEditProfile) {
            ((SportEditProfile) current).submitPlayerDetails();
        } else if (current instanceof CreateMatchFragment) {
            ((CreateMatchFragment) current).createMatchBtn();
        } else if (current instanceof CreateTournamentFragment) {
            ((CreateTournamentFragment) current).submitTournament();
        } else if (current instanceof MatchDetailFragment) {
            ((MatchDetailFragment) current).getUpdate();
        }
    }

    public void editButtonPressed() {
        prepareNavigation();
        startActivity(new Intent(this, NewSearchActivity.class));
    }

    public void clearTextButtonPressed() {
        search_result_search_box_et.setText("");
        search_layout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first pops pushed screens, then returns to the home tab, and only leaves the
        // activity from home.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (bottomNavigationView.getSelectedItemId() != R.id.navigation_home) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            super.onBackPressed();
        }
    }
}
