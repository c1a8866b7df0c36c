/*
 * Robolectric tests of sign-up, the texted code and re-verification of an account that is not yet
 * active. The signUp helper fills the whole form, including gender and a date picked in the date
 * picker, and clicks sign-up without waiting. Each test then reads the next screen, the toast and
 * the store's user and OTP entries. typeCode fills the code boxes one digit at a time, as a user
 * would, and the code is read from the store by user id.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.drasato.mlc.PinView.Pinview;
import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing up from the login screen, the code texted to the phone, and re-verifying an unverified account. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Package-visible so the form, the store and the re-verify screen can all be checked against
     * one number.
     */
    static final String PHONE = "5550123456";

    @Rule
    public final AppHost host = new AppHost();

    /** Fills in and sends the sign-up form reached by the login screen's sign-up link. */
    private void signUp(String email) throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        // The sign-up form is reached by the login screen's link, not built directly.
        login.findViewById(R.id.sign_up).performClick();
        Intent form = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(SignUpActivityKotlin.class.getName(), form.getComponent().getClassName());
        // the user lets the app read the SIM's country (the dialling code)
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SignUpActivityKotlin signUp = Robolectric.buildActivity(SignUpActivityKotlin.class, form).setup().get();
        type(signUp, R.id.firstname, "Dev");
        type(signUp, R.id.lastname, "Patel");
        type(signUp, R.id.email_id, email);
        type(signUp, R.id.phone_num, PHONE);
        type(signUp, R.id.password, "cover-drive1");
        // Gender and birth date are both set, so the request carries every form field.
        signUp.findViewById(R.id.gender_male_unselected).performClick();
        signUp.findViewById(R.id.d_o_b).performClick();
        // Idling lets the date picker fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) signUp.getFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(1995, 2, 7);
        // The picked day counts only once the dialog's OK is clicked.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // Does not wait; each caller waits and checks what follows.
        signUp.findViewById(R.id.sign_up).performClick();
    }

    /**
     * Static and package-visible so SessionExpiryTest can import it.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the code into the OTP boxes as a user does: clears what is there, then one digit a box. */
    static void typeCode(OtpVerificationActivity otp, String code) {
        Pinview pin = otp.findViewById(R.id.fgotp);
        // Every box is emptied, from the last to the first, before any digit goes in.
        for (int i = pin.getChildCount() - 1; i >= 0; i--) ((EditText) pin.getChildAt(i)).setText("");
        // A code of n characters fills boxes 0 to n-1, one character each.
        for (int i = 0; i < code.length(); i++) ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    @Test
    public void signUpThenTheTextedCodeLogsInOnTheClubPage() throws Exception {
        signUp("dev@club.example");
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(OtpVerificationActivity.class.getName(), next.getComponent().getClassName());
        Store.User dev = host.server.store.findByEmail("dev@club.example");
        assertEquals(PHONE, dev.phone);
        assertEquals("male", dev.gender);
        // With no SIM country set, the stored dialling code is 1.
        assertEquals("1", dev.country_code);
        // The account stays inactive until the code is entered.
        assertFalse(dev.is_user_active);

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        // The store keeps each user's current code by user id.
        typeCode(otp, host.server.store.otps.get(dev.id));
        Intent page = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(PagesPitstopActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1545, page.getIntExtra("pageId", 0));
        assertTrue(dev.is_user_active);
        assertTrue(UserSession.isLoggedIn(host.app));
        // The token saved on the device belongs to the new user.
        assertEquals(dev.id, host.server.store.userForToken(UserSession.getToken(host.app)).id);
    }

    @Test
    public void takenEmailWrongCodeAndResendAreAnsweredByTheServer() throws Exception {
        // an e-mail address that already has an account is refused, and no user is added
        int users = host.server.store.users.size();
        signUp("asha@club.example");
        // Null means no next screen was started within 3000 ms.
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast());
        assertEquals(users, host.server.store.users.size());

        signUp("dev@club.example");
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        Store.User dev = host.server.store.findByEmail("dev@club.example");
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        String texted = host.server.store.otps.get(dev.id);
        // a wrong code is refused with the server's message and the account stays unverified
        typeCode(otp, texted.equals("0000") ? "1111" : "0000");
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertEquals("The OTP you entered is invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(dev.is_user_active);
        assertFalse(UserSession.isLoggedIn(host.app));

        // after the minute's wait the code can be sent again; the new one verifies
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        otp.findViewById(R.id.resendOTP).performClick();
        assertNull(AppRun.waitForNextScreen(host.app, 2000));
        assertEquals("OTP sent to your mobile number", ShadowToast.getTextOfLatestToast());
        // Read from the store again, since the resend stored a new code.
        typeCode(otp, host.server.store.otps.get(dev.id));
        assertEquals(PagesPitstopActivity.class.getName(),
                AppRun.waitForNextScreen(host.app, 8000).getComponent().getClassName());
        assertTrue(dev.is_user_active);
    }

    @Test
    public void aSimOfAnotherCountrySignsUpWithItsDiallingCode() throws Exception {
        // The SIM's country is set before the form reads it.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setSimCountryIso("in");
        signUp("dev@club.example");
        assertEquals(OtpVerificationActivity.class.getName(),
                AppRun.waitForNextScreen(host.app, 8000).getComponent().getClassName());
        // The dialling code follows the SIM country instead of the default 1.
        assertEquals("91", host.server.store.findByEmail("dev@club.example").country_code);
    }

    @Test
    public void aMalformedEmailIsRefusedOnTheForm() throws Exception {
        int users = host.server.store.users.size();
        // The address has no dot after the @, and it is refused with no user added.
        signUp("dev@club");
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertEquals("Please enter valid email address!", ShadowToast.getTextOfLatestToast());
        assertEquals(users, host.server.store.users.size());
    }

    @Test
    public void theVerifyScreenShowsTheAccountsEmail() throws Exception {
        // as the login opens it for an account whose phone is not verified
        Intent verify = new Intent(host.app, SignUpNotActiveUser.class)
                .putExtra("phone", PHONE).putExtra("email", "dev@club.example").putExtra("is_activated", false);
        SignUpNotActiveUser screen = Robolectric.buildActivity(SignUpNotActiveUser.class, verify).setup().get();
        // The screen shows the e-mail it was given in the Intent.
        assertEquals("dev@club.example", ((EditText) screen.findViewById(R.id.email_id)).getText().toString());
    }

    @Test
    public void unverifiedAccountLoggingInIsSentToVerifyItsPhone() throws Exception {
        signUp("dev@club.example");
        assertEquals(OtpVerificationActivity.class.getName(),
                AppRun.waitForNextScreen(host.app, 8000).getComponent().getClassName());
        // the user leaves without the code and later logs in
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        type(login, R.id.email, "dev@club.example");
        type(login, R.id.password, "cover-drive1");
        login.findViewById(R.id.login).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(SignUpNotActiveUser.class.getName(), next.getComponent().getClassName());
        // Logging in with an inactive account leaves no session.
        assertFalse(UserSession.isLoggedIn(host.app));

        SignUpNotActiveUser reverify = Robolectric.buildActivity(SignUpNotActiveUser.class, next).setup().get();
        // The phone number arrives already filled in from the account.
        assertEquals(PHONE, ((EditText) reverify.findViewById(R.id.phone_num)).getText().toString());
        reverify.findViewById(R.id.sendOtp).performClick();
        next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(OtpVerificationActivity.class.getName(), next.getComponent().getClassName());
        Store.User dev = host.server.store.findByEmail("dev@club.example");
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        typeCode(otp, host.server.store.otps.get(dev.id));
        assertEquals(PagesPitstopActivity.class.getName(),
                AppRun.waitForNextScreen(host.app, 8000).getComponent().getClassName());
        assertTrue(dev.is_user_active);
        assertTrue(UserSession.isLoggedIn(host.app));
    }
}
