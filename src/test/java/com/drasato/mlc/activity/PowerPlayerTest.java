/*
 * Checks PowerPlayer registration, which starts from an in-app advertisement banner that is added
 * to page.json's posts before each test. tapTheBanner opens the hub's timeline, taps the banner on
 * row 0 and returns the intent this starts. Its target and its extras isOpt_in, profile and
 * powerPlay show what has been recorded for the user so far, so the tests tap again after a step
 * to read the state back. optIn walks through the opening steps and accepts the terms, then waits
 * for the filled profile form; verifyNewNumber, fillTheRest and pick complete the form. The tests
 * cover the full path to a held trial video, the form's refusals (age, wrong code, unverified or
 * short number, missing role) and the sample video and FAQ links.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.fragment.MoreTabTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drasato.mlc.R;
import com.drasato.mlc.fragment.FunngageFourtyFormFragment;
import com.drasato.mlc.fragment.FunngagePowerplayFragment;
import com.drasato.mlc.fragment.PowerplaySampleVideo;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PowerPlayer registration (FunngageFourtyActivity) from the PowerPlayer banner on the hub's home
 * timeline: the profile-completion check, the opt-in and the profile form, held by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerPlayerTest {
    /**
     * A new host for each test, so the banner and any registration state do not carry over.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void theClubPostsThePowerPlayerBanner() throws Exception {
        // Runs before every test. It signs in user 1, the same id as the banner's user_id.
        host.signIn("asha@club.example");
        JsonObject banner = new JsonObject();
        banner.addProperty("post_id", 9100);
        banner.addProperty("user_id", 1);
        banner.addProperty("page_id", 1545);
        banner.addProperty("text", "Become a PowerPlayer");
        // media_type and post_type are both advertisement, which is what the timeline row for a
        // banner expects. link and banner_type go with them.
        banner.addProperty("media_type", "advertisement");
        banner.addProperty("post_type", "advertisement");
        JsonArray images = new JsonArray();
        images.add("https://s3.ap-south-1.amazonaws.com/example-media-bucket/post_images/1/powerplayer.jpg");
        banner.add("wall_images", images);
        banner.addProperty("link", "powerplayer");
        banner.addProperty("banner_type", "in_app");
        banner.add("mentions", new JsonArray());
        banner.add("likes", new JsonArray());
        banner.add("fans", new JsonArray());
        banner.addProperty("comments", 0);
        banner.addProperty("created_at", "2026-12-14 09:00:00");
        // Appended to the stored posts before any screen loads, so every timeline in the test
        // includes the banner.
        host.server.store.data("page.json").getAsJsonArray("posts").add(banner);
    }

    /** The hub as CreateMatchActivityNew opens it; a tap on the banner of its newest post; what it opens. */
    private Intent tapTheBanner() throws Exception {
        // Clears intents started earlier, so the intent returned is the one this tap starts.
        shadowOf(host.app).clearNextStartedActivities();
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        // A fixed three seconds of looper and request time for the timeline to load. It does not
        // check a condition the way idleUntil does.
        AppRun.waitForNextScreen(host.app, 3000);
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        // Lays out the feed at 1080x1920 so that row 0's view holder exists and its banner view
        // can be clicked.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_add_banner).performClick();
        // The started intent may appear only after requests finish, so the wait lasts up to 8 s.
        // getNextStartedActivity then takes the intent off the queue.
        idleUntil(() -> shadowOf(host.app).peekNextStartedActivity() != null, 8000);
        return shadowOf(host.app).getNextStartedActivity();
    }

    @Test
    public void theBannerOpensTheRegistrationWhoseOptInAndProfileTheServerHolds() throws Exception {
        Intent open = tapTheBanner();
        assertEquals(FunngageFourtyActivity.class.getName(), open.getComponent().getClassName());
        // The default passed is the opposite of the expected value, so a missing extra also fails.
        assertEquals(false, open.getBooleanExtra("isOpt_in", true));
        FunngageFourtyActivity register = Robolectric.buildActivity(FunngageFourtyActivity.class, open).setup().get();

        // through the three steps to the last, where the terms must be accepted first
        register.findViewById(R.id.ivNext).performClick();
        register.findViewById(R.id.ivNext).performClick();
        register.findViewById(R.id.btn_skip).performClick();
        assertEquals("Please Accept Term and Condition", ShadowToast.getTextOfLatestToast());
        // The terms checkbox is a public field of the activity and is set directly.
        register.termconditionpowerplaycheckbox.setChecked(true);
        register.findViewById(R.id.btn_skip).performClick();
        // Gives the opt-in request and the loading of the form time to finish.
        AppRun.waitForNextScreen(host.app, 3000);

        // opted in: the form, filled from the profile the server holds
        Fragment shown = register.getSupportFragmentManager().findFragmentById(R.id.funngagecampain);
        assertTrue(shown instanceof FunngageFourtyFormFragment);
        View form = shown.getView();
        assertEquals("Asha", ((TextView) form.findViewById(R.id.userFirstName)).getText().toString());
        assertEquals("asha@club.example", ((TextView) form.findViewById(R.id.useremail)).getText().toString());
        ((EditText) form.findViewById(R.id.userFirstName)).setText("");
        form.findViewById(R.id.toolbar_action).performClick();
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());

        // the opt-in is held: the banner now opens the registration as opted in
        Intent again = tapTheBanner();
        assertEquals(true, again.getBooleanExtra("isOpt_in", false));
        assertEquals(false, again.getBooleanExtra("profile", true));
    }

    /**
     * Whatever fragment currently fills the funngagecampain container, or null.
     */
    private static Fragment shown(FunngageFourtyActivity register) {
        return register.getSupportFragmentManager().findFragmentById(R.id.funngagecampain);
    }

    /** The banner, the three steps, the terms accepted: opted in, the form once the profile and the first state's cities are in. */
    private FunngageFourtyActivity optIn() throws Exception {
        FunngageFourtyActivity register = Robolectric.buildActivity(FunngageFourtyActivity.class, tapTheBanner()).setup().get();
        register.findViewById(R.id.ivNext).performClick();
        register.findViewById(R.id.ivNext).performClick();
        register.termconditionpowerplaycheckbox.setChecked(true);
        register.findViewById(R.id.btn_skip).performClick();
        // The form counts as ready when it is shown, its city spinner has entries and its first
        // name has been filled from the server profile. All three arrive asynchronously.
        idleUntil(() -> shown(register) instanceof FunngageFourtyFormFragment && shown(register).getView() != null
                && ((Spinner) shown(register).getView().findViewById(R.id.city_spn)).getCount() > 0
                && "Asha".equals(((TextView) shown(register).getView().findViewById(R.id.userFirstName)).getText().toString()), 15000);
        return register;
    }

    /** Picks the spinner's item as a person does, once the item is listed. */
    private static void pick(View screen, int spinner, String item) throws Exception {
        Spinner s = screen.findViewById(spinner);
        // Items such as cities can arrive from the server, so the test waits up to 15 s for the
        // item to be listed. An idle after setSelection delivers the selection listener, which can
        // load lists that depend on the choice.
        idleUntil(() -> position(s, item) >= 0, 15000);
        s.setSelection(position(s, item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(Spinner s, String item) {
        // Matches each item by String.valueOf. The adapter is read again on every pass, and -1 is
        // returned if there is no adapter or no match.
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(s.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** A new number: the code the server texts to it (the test reads it as the user reads the SMS), typed in the app's dialog. */
    private void verifyNewNumber(View form) throws Exception {
        ((EditText) form.findViewById(R.id.contactNumber)).setText("5550199");
        form.findViewById(R.id.verify).performClick();
        // Waits until the verification dialog holding the getotp field is the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.getotp) != null, 15000);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.getotp)).setText(host.server.store.otps.get(1));
        otp.findViewById(R.id.btn_okay).performClick();
        // The tick shows only after the server accepts the code.
        idleUntil(() -> form.findViewById(R.id.rightTick).getVisibility() == View.VISIBLE, 15000);
    }

    /**
     * Fills every field except the contact number and primary_role, so each test can set or leave
     * out those two on its own. State is picked before city because the city choices follow the
     * state.
     */
    private static void fillTheRest(View form) throws Exception {
        ((TextView) form.findViewById(R.id.dateofbirth)).setText("12 Apr 1998");
        pick(form, R.id.gender, "Female");
        pick(form, R.id.state_spn, "Maharashtra");
        pick(form, R.id.city_spn, "Mumbai");
        pick(form, R.id.started_playing_in_year, "2010");
        pick(form, R.id.level_of_play, "Club");
        pick(form, R.id.bowling_arm, "Right Arm");
        pick(form, R.id.bowling_style, "Medium");
        pick(form, R.id.batting_style, "Right Hand Bat");
        pick(form, R.id.batting_order, "Opener");
    }

    @Test
    public void theCompletedFormWithTheTextedCodeAndTheCricketProfileAreHeldAndTheBannerThenOpensTheTrialWhoseVideoIsHeld() throws Exception {
        FunngageFourtyActivity register = optIn();
        View form = shown(register).getView();
        verifyNewNumber(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rightTick).getVisibility());
        fillTheRest(form);
        pick(form, R.id.primary_role, "Batsman");
        form.findViewById(R.id.toolbar_action).performClick();
        // The cricket profile counts as loaded once its primary_role spinner has a selection past
        // position 0.
        idleUntil(() -> shown(register) instanceof FunngagePowerplayFragment
                && ((Spinner) shown(register).getView().findViewById(R.id.primary_role)).getSelectedItemPosition() > 0, 15000);

        // the cricket profile opens on the role the form sent; the rest is chosen, sent and held
        View cricket = shown(register).getView();
        // The role sent with the form comes back as the cricket profile's initial selection.
        assertEquals("Batsman", ((Spinner) cricket.findViewById(R.id.primary_role)).getSelectedItem());
        pick(cricket, R.id.batting_style, "Right Hand Bat");
        pick(cricket, R.id.batting_order, "Opener");
        pick(cricket, R.id.bowling_arm, "Right Arm");
        pick(cricket, R.id.bowling_style, "Medium");
        cricket.findViewById(R.id.toolbar_action).performClick();
        // The result dialog is recognised by its oktext view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.oktext) != null, 15000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("You are registered as a PowerPlayer", ((TextView) done.findViewById(R.id.message)).getText().toString());
        done.findViewById(R.id.oktext).performClick();
        // OK on the success dialog finishes the registration activity.
        assertTrue(register.isFinishing());

        // the held registration read back: the banner now opens the trial, the power play post
        Intent next = tapTheBanner();
        assertEquals(PitstopPostActivity.class.getName(), next.getComponent().getClassName());
        // The trial screen is PitstopPostActivity with powerPlay set to true.
        assertTrue(next.getBooleanExtra("powerPlay", false));

        // the trial video posted there is held as the player's own, and the banner then opens it
        File video = new File(host.app.getFilesDir(), "trial.mp4");
        // 4096 bytes from a seeded Random, so the upload can be compared byte for byte after it is
        // fetched back.
        byte[] clip = new byte[4096];
        new java.util.Random(47).nextBytes(clip);
        Files.write(video.toPath(), clip);
        PitstopPostActivity post = Robolectric.buildActivity(PitstopPostActivity.class, next).setup().get();
        PostMediaTest.click(post.findViewById(R.id.videoButton));
        // Answers the picker that the video button started with RESULT_OK and the file's Uri, as
        // if the user had chosen the file.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        PostMediaTest.click(post.findViewById(R.id.postText));
        // The user's own posts. The test waits until the posted trial is the one entry.
        JsonArray own = host.server.store.data("page.json").getAsJsonArray("wall_posts");
        idleUntil(() -> own.size() == 1, 20000);
        String trial = own.get(0).getAsJsonObject().get("video").getAsString();
        Intent opened = tapTheBanner();
        // The third tap now opens the trial video directly as an ACTION_VIEW intent on its stored
        // URL, and the fetched bytes equal the clip.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(trial, opened.getDataString());
        assertArrayEquals(clip, PostMediaTest.fetch(trial));
    }

    @Test
    public void aBirthDateUnderTheAgeIsRefusedAndNothingIsHeld() throws Exception {
        FunngageFourtyActivity register = optIn();
        View form = shown(register).getView();
        verifyNewNumber(form);
        fillTheRest(form);
        ((TextView) form.findViewById(R.id.dateofbirth)).setText(java.time.LocalDate.now().minusYears(5)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH)));
        pick(form, R.id.primary_role, "Batsman");
        form.findViewById(R.id.toolbar_action).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.oktext) != null, 15000);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("PowerPlayer is open to players aged 8 and over.", ((TextView) refused.findViewById(R.id.message)).getText().toString());
        refused.findViewById(R.id.oktext).performClick();
        assertTrue(register.isFinishing());

        // no profile held: the banner opens the registration again (an eligible date goes on: see above)
        assertEquals(false, tapTheBanner().getBooleanExtra("profile", true));
    }

    @Test
    public void theSampleVideoOpensOnThePortalAndTheFaqOnlyWithUsbDebuggingOff() throws Exception {
        FunngageFourtyActivity register = Robolectric.buildActivity(FunngageFourtyActivity.class, tapTheBanner()).setup().get();
        // The same id names the button in the activity and the WebView inside the fragment, so
        // each lookup depends on the view it is made from.
        register.findViewById(R.id.sample_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(register) instanceof PowerplaySampleVideo);
        WebView page = shown(register).getView().findViewById(R.id.sample_video);
        // Robolectric's shadow records the URL the WebView was asked to load.
        assertEquals("https://www.video-portal.example/powerplayer/sample-videos?mob", shadowOf(page).getLastLoadedUrl());
        shown(register).getView().findViewById(R.id.back_press).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the sample video fragment, and the container may then be empty.
        assertTrue(shown(register) == null || !(shown(register) instanceof PowerplaySampleVideo));

        // the FAQ: refused while USB debugging is on (the device setting, in Robolectric's settings)
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        shadowOf(host.app).clearNextStartedActivities();
        register.findViewById(R.id.faq_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host.app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        register.findViewById(R.id.faq_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the setting at 0, the FAQ opens in a browser view.
        Intent faq = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // The FAQ URL ends with the session token Base64-encoded from its UTF-8 bytes, so a token
        // "ab" would end in "YWI=".
        assertEquals("https://www.app-host.example/webview/powerplayer/faqs/"
                + java.util.Base64.getEncoder().encodeToString(UserSession.getToken(host.app).getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                faq.getDataString());
    }

    @Test
    public void theFormRefusesAWrongCodeAnUnverifiedNumberAndNoRole() throws Exception {
        FunngageFourtyActivity register = optIn();
        View form = shown(register).getView();
        ((EditText) form.findViewById(R.id.contactNumber)).setText("5550199");
        form.findViewById(R.id.verify).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.getotp) != null, 15000);
        Dialog otp = ShadowDialog.getLatestDialog();
        // OK with the code field empty is refused locally with a toast.
        otp.findViewById(R.id.btn_okay).performClick();
        assertEquals("Please enter valid otp", ShadowToast.getTextOfLatestToast());

        String texted = host.server.store.otps.get(1);
        ((EditText) otp.findViewById(R.id.getotp)).setText(texted.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btn_okay).performClick();
        // Waits a second for the server to reject the code. The verify button stays visible.
        AppRun.waitForNextScreen(host.app, 1000);
        assertEquals("The OTP you entered is invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.verify).getVisibility());

        fillTheRest(form);
        // With every field but the role filled and the number unverified, submitting is refused on
        // the number.
        form.findViewById(R.id.toolbar_action).performClick();
        assertEquals("Please verify mobile number", ShadowToast.getTextOfLatestToast());

        // the code texted stays good: the number verified, the role is still wanted
        ((EditText) otp.findViewById(R.id.getotp)).setText(texted);
        otp.findViewById(R.id.btn_okay).performClick();
        idleUntil(() -> form.findViewById(R.id.rightTick).getVisibility() == View.VISIBLE, 15000);
        form.findViewById(R.id.toolbar_action).performClick();
        // With the number verified, the next refusal is the missing role, and the form stays
        // shown.
        assertEquals("Please Select Role", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(register) instanceof FunngageFourtyFormFragment);
    }

    @Test
    public void aNumberTooShortToVerifyIsNotTakenAsVerified() throws Exception {
        FunngageFourtyActivity register = optIn();
        View form = shown(register).getView();
        fillTheRest(form);
        pick(form, R.id.primary_role, "Batsman");
        ((EditText) form.findViewById(R.id.contactNumber)).setText("55501");
        form.findViewById(R.id.toolbar_action).performClick();
        assertEquals("Please verify mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(register) instanceof FunngageFourtyFormFragment);
    }
}
