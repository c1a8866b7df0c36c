/*
 * Robolectric tests of the settings screen and of the blocked-users list it opens. Each test logs
 * in first, builds SettingsActivity from a plain Intent and waits for its load. It then clicks
 * controls and reads toasts, dialogs and the store to check both what is shown and what reached
 * the server. logIn only clicks, so every caller must wait for the result itself.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen from the hub's "more" tab: privacy, password, blocked users. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final AppHost host = new AppHost();

    private void logIn(String email, String password) throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Does not wait; callers call AppRun.waitForNextScreen afterwards with their own timeout.
        login.findViewById(R.id.login).performClick();
    }

    /** Logs in as Asha; the Intent the menu's settings row starts (see MenuFragment2Test). */
    private Intent settingsIntent() throws Exception {
        logIn("asha@club.example", "wicket42");
        AppRun.waitForNextScreen(host.app, 8000);
        // The Intent is built directly instead of clicking through the hub's menu.
        return new Intent(host.app, SettingsActivity.class);
    }

    private SettingsActivity open(Intent intent) throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Up to 1500 ms for the screen's settings request to come back before the radio buttons
        // are read.
        AppRun.waitForNextScreen(host.app, 1500);
        return settings;
    }

    private static boolean checked(SettingsActivity s, int id) {
        return ((RadioButton) s.findViewById(id)).isChecked();
    }

    @Test
    public void aPrivacySettingIsHeldAndShownOnReopening() throws Exception {
        Intent intent = settingsIntent();
        SettingsActivity settings = open(intent);
        // nothing saved yet: the server's settings are all public
        assertTrue(checked(settings, R.id.profile_radiobutton1));
        assertTrue(checked(settings, R.id.post_radiobutton1));

        settings.findViewById(R.id.profile_radiobutton2).performClick();
        settings.findViewById(R.id.post_radiobutton3).performClick();
        // Two groups are changed before saving, so the reopening check covers more than one field.
        settings.findViewById(R.id.done).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertEquals("Privacy settings updated", ShadowToast.getTextOfLatestToast());
        // The screen finishes after a save.
        assertTrue(settings.isFinishing());

        // Reopened with the same Intent, so the checked buttons come from what the server stored;
        // the untouched moment group stays on its first option.
        SettingsActivity reopened = open(intent);
        assertTrue(checked(reopened, R.id.profile_radiobutton2));
        assertTrue(checked(reopened, R.id.post_radiobutton3));
        assertTrue(checked(reopened, R.id.moment_radiobutton1));
    }

    /**
     * Overwrites all three fields on each call, so one dialog can be reused across attempts; each
     * attempt waits up to 1500 ms.
     */
    private void changePassword(Dialog dialog, String old, String next, String again) throws Exception {
        ((EditText) dialog.findViewById(R.id.old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(next);
        ((EditText) dialog.findViewById(R.id.re_enter_password)).setText(again);
        dialog.findViewById(R.id.btn_send).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndThenTheNewOneLogsIn() throws Exception {
        SettingsActivity settings = open(settingsIntent());
        settings.findViewById(R.id.change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        changePassword(dialog, "wicket42", "new-pass1", "new-pass2");
        assertEquals("Password did not match", ShadowToast.getTextOfLatestToast());
        changePassword(dialog, "not-mine", "googly99", "googly99");
        assertEquals("Your current password is incorrect", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Neither failed attempt changed the stored password, and the dialog stays open for
        // another try.
        assertEquals("wicket42", host.server.store.findByEmail("asha@club.example").password);

        changePassword(dialog, "wicket42", "googly99", "googly99");
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Clearing the session lets the login screen log in afresh with each password.
        UserSession.clearSession(host.app);
        logIn("asha@club.example", "wicket42");
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        logIn("asha@club.example", "googly99");
        Intent page = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(PagesPitstopActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aBlockedUserIsListedAndUnblocked() throws Exception {
        SettingsActivity settings = open(settingsIntent());
        settings.findViewById(R.id.blocked_user).performClick();
        Intent blockedIntent = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(BlockedUserActivity.class.getName(), blockedIntent.getComponent().getClassName());
        BlockedUserActivity blocked = Robolectric.buildActivity(BlockedUserActivity.class, blockedIntent).setup().get();
        AppRun.waitForNextScreen(host.app, 1500);
        RecyclerView list = blocked.findViewById(R.id.blocked_user);
        // The store starts with one user blocked by the logged-in user.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the row's button asks first, then sends the unblock
        list.getChildAt(0).findViewById(R.id.blockButton).performClick();
        // The row's button only opens this confirmation; nothing is sent until its positive button
        // is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertEquals("User unblocked", ShadowToast.getTextOfLatestToast());
        // The row leaves the adapter and the store's list under key "1" is empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(host.server.store.data("settings.json").getAsJsonObject("blocked")
                .getAsJsonArray("1").size() == 0);
    }

    @Test
    public void theUnblockButtonOfARowUnblocksThatRowsUser() throws Exception {
        Store.User chris = new Store.User();
        chris.first_name = "Chris";
        chris.last_name = "Dale";
        chris.email = "chris.dale@club.example";
        // addUser returns the stored user with the id the store gave it.
        int chrisId = host.server.store.addUser(chris).id;
        // Added after the blocked entry the store already holds, so the list shows that entry
        // first and this user second.
        host.server.store.data("settings.json").getAsJsonObject("blocked").getAsJsonArray("1").add(chrisId);

        SettingsActivity settings = open(settingsIntent());
        settings.findViewById(R.id.blocked_user).performClick();
        Intent blockedIntent = AppRun.waitForNextScreen(host.app, 500);
        BlockedUserActivity blocked = Robolectric.buildActivity(BlockedUserActivity.class, blockedIntent).setup().get();
        AppRun.waitForNextScreen(host.app, 1500);
        RecyclerView list = blocked.findViewById(R.id.blocked_user);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ben Cole", ((TextView) list.getChildAt(0).findViewById(R.id.block_name)).getText().toString());

        // Ben's row (the first, not the last bound) is the one unblocked
        list.getChildAt(0).findViewById(R.id.blockButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        assertEquals("User unblocked", ShadowToast.getTextOfLatestToast());
        // Only the added user is still blocked.
        assertEquals("[" + chrisId + "]", host.server.store.data("settings.json").getAsJsonObject("blocked")
                .getAsJsonArray("1").toString());
    }
}
