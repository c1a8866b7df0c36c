/*
 * Tests for editing one's own profile, reached the way a user reaches it: log in, open the club
 * page, open the own-profile sheet, tap its photo. editorIntent returns the intent that tap
 * starts, and openEditor builds the editor from it once the phone-state permission is granted.
 * Each test types into the editor, taps update, and checks the server store's user record, a
 * toast, and whether the editor closed.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.mlc.DialogActivity.LogoutBottomSheetDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing one's own profile: club page, own avatar, the sheet's photo, NewEditProfileAcivity. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    /**
     * The rule supplies the app context and the server whose store the assertions read and, in one
     * test, change before the editor loads.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** Logs in, opens the club page, its own-avatar sheet and the sheet's profile photo. */
    private Intent editorIntent() throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@club.example");
        ((EditText) login.findViewById(R.id.password)).setText("wicket42");
        login.findViewById(R.id.login).performClick();
        // Logging in starts the club page; the wait allows up to 8000 ms and returns that page's
        // intent.
        Intent pageIntent = AppRun.waitForNextScreen(host.app, 8000);
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class, pageIntent).setup().get();
        page.findViewById(R.id.profile_layout).performClick();
        // The short wait lets the profile sheet be added; it is then found in the fragment manager
        // by its tag.
        AppRun.waitForNextScreen(host.app, 300);
        LogoutBottomSheetDialog sheet = (LogoutBottomSheetDialog) page.getSupportFragmentManager()
                .findFragmentByTag(LogoutBottomSheetDialog.Companion.getTag());
        sheet.requireView().findViewById(R.id.profile_image).performClick();
        // The first test asserts that this intent opens NewEditProfileAcivity.
        return AppRun.waitForNextScreen(host.app, 1000);
    }

    /** Opens the editor (the phone-state permission granted, as the user does when asked) and lets it load. */
    private NewEditProfileAcivity openEditor(Intent intent) throws Exception {
        // The permission is granted before setup so that it is already in place while the editor
        // is being created.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NewEditProfileAcivity editor = Robolectric.buildActivity(NewEditProfileAcivity.class, intent).setup().get();
        // The wait lets the editor load the profile from the server before its fields are read.
        AppRun.waitForNextScreen(host.app, 3000);
        return editor;
    }

    @Test
    public void anEditedNameIsHeldByTheServerAndShownOnReopening() throws Exception {
        Intent intent = editorIntent();
        assertEquals(NewEditProfileAcivity.class.getName(), intent.getComponent().getClassName());
        NewEditProfileAcivity editor = openEditor(intent);
        assertEquals("Asha", ((TextView) editor.findViewById(R.id.first_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.first_name)).setText("Ashwini");
        editor.findViewById(R.id.updateprofile).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertTrue(editor.isFinishing());
        // The check reads the server store's user record, not the screen, so it shows the save
        // reached the server.
        assertEquals("Ashwini", host.server.store.findByEmail("asha@club.example").first_name);

        // Reopening builds a new activity from the same intent, which loads the profile again from
        // the server.
        NewEditProfileAcivity reopened = openEditor(intent);
        assertEquals("Ashwini", ((TextView) reopened.findViewById(R.id.first_name)).getText().toString());
        assertEquals("Rao", ((TextView) reopened.findViewById(R.id.last_name)).getText().toString());
    }

    @Test
    public void aRefusedSaveShowsWhyAndKeepsTheEditorOpen() throws Exception {
        NewEditProfileAcivity editor = openEditor(editorIntent());
        EditText firstName = editor.findViewById(R.id.first_name);

        // the app's own check: no name, no request
        firstName.setText("");
        editor.findViewById(R.id.updateprofile).performClick();
        assertEquals("Please enter First Name", ShadowToast.getTextOfLatestToast());

        // the server's check: its message is shown, the screen stays, the old name is kept
        firstName.setText("Asha2");
        editor.findViewById(R.id.updateprofile).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("The first name may only contain letters.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("Asha", host.server.store.findByEmail("asha@club.example").first_name);
    }

    /** A stored number the server holds as not verified stays so: the save asks for it to be verified. */
    @Test
    public void aStoredNumberNotVerifiedKeepsTheSaveRefused() throws Exception {
        // The stored record is changed before the editor opens, so the editor loads a number
        // marked as not verified.
        host.server.store.findByEmail("asha@club.example").is_mobile_verify = 0;
        NewEditProfileAcivity editor = openEditor(editorIntent());
        ((EditText) editor.findViewById(R.id.first_name)).setText("Ashwini");
        editor.findViewById(R.id.updateprofile).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("Please verify mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("Asha", host.server.store.findByEmail("asha@club.example").first_name);
    }
}
