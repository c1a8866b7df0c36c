/*
 * Tests for resetting a forgotten password through the login screen's link, the code sent to the
 * member's phone, and the new-password screen. A member with a mobile number is added to the
 * server's store before each test, and the test reads that member's code from the store's otps map
 * instead of a text message. openForgotPassword builds the forgot-password screen from the intent
 * the link starts, and logIn returns the screen a login attempt opens, or null when none opens, so
 * a test can check which password works.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.SignUpTest.type;
import static com.drasato.mlc.activity.SignUpTest.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password: the login screen's link, the code texted to the phone, the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * The member added before each test; the test keeps the reference and later reads its id and
     * password from it.
     */
    private Store.User chloe;

    @Before
    public void aMemberWithAMobileNumber() {
        chloe = new Store.User();
        chloe.email = "chloe@club.example";
        chloe.phone = "5550199887";
        chloe.password = "old-spin9";
        host.server.store.addUser(chloe);
    }

    /** The forgot-password screen reached by the login screen's link. */
    private ForgotPasswordActivityKotlin openForgotPassword() throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        // Robolectric does not start the next activity, so the intent the link starts is checked
        // and then built by hand.
        Intent next = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(ForgotPasswordActivityKotlin.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgotPasswordActivityKotlin.class, next).setup().get();
    }

    /**
     * Types the member's email and the given password and taps login; the result is the started
     * screen's intent, or null when none starts within 5000 ms.
     */
    private Intent logIn(String password) throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        type(login, R.id.email, chloe.email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return AppRun.waitForNextScreen(host.app, 5000);
    }

    @Test
    public void theTextedCodeLetsTheUserSetANewPasswordThatThenLogsIn() throws Exception {
        ForgotPasswordActivityKotlin forgot = openForgotPassword();
        type(forgot, R.id.phone_num, chloe.phone);
        forgot.findViewById(R.id.sendForgot).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(OtpVerificationActivity.class.getName(), next.getComponent().getClassName());

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        // The code is read from the server store's otps map under the member's id, where the
        // server keeps the code it sent.
        typeCode(otp, host.server.store.otps.get(chloe.id));
        next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(SetNewPassword.class.getName(), next.getComponent().getClassName());
        // Verifying the code leads to the new-password screen without logging the member in.
        assertFalse(UserSession.isLoggedIn(host.app));

        SetNewPassword set = Robolectric.buildActivity(SetNewPassword.class, next).setup().get();
        type(set, R.id.new_password, "new-googly3");
        type(set, R.id.confirm_password, "new-googly3");
        set.findViewById(R.id.submitresetpassword).performClick();
        next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
        // After the reset the app returns to the login screen with a toast.
        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast());

        // The old password no longer logs in: no screen starts and the login error is shown; the
        // new password opens the club page and starts a session.
        assertNull(logIn("old-spin9"));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertEquals(PagesPitstopActivity.class.getName(), logIn("new-googly3").getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn(host.app));
    }

    @Test
    public void unknownNumberAndMismatchedPasswordsAreRefused() throws Exception {
        ForgotPasswordActivityKotlin forgot = openForgotPassword();
        type(forgot, R.id.phone_num, "5550000001");
        forgot.findViewById(R.id.sendForgot).performClick();
        // For a number no member has, no screen starts, an alert shows the server's message, and
        // the empty otps map shows no code was issued.
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertEquals("We can't find a user with that e-mail address or mobile number.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(host.server.store.otps.isEmpty());

        // a reset with two different passwords is not sent, and the old password stays
        type(forgot, R.id.phone_num, chloe.phone);
        forgot.findViewById(R.id.sendForgot).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        typeCode(otp, host.server.store.otps.get(chloe.id));
        SetNewPassword set = Robolectric.buildActivity(SetNewPassword.class, AppRun.waitForNextScreen(host.app, 8000))
                .setup().get();
        type(set, R.id.new_password, "new-googly3");
        type(set, R.id.confirm_password, "new-googly4");
        set.findViewById(R.id.submitresetpassword).performClick();
        // Two different passwords are stopped by the app: no screen starts, the confirm field
        // shows an error, and the member's stored password is unchanged.
        assertNull(AppRun.waitForNextScreen(host.app, 2000));
        assertEquals("Both password must be same!",
                String.valueOf(((android.widget.EditText) set.findViewById(R.id.confirm_password)).getError()));
        assertEquals("old-spin9", chloe.password);
    }

    @Test
    public void theDialCodeShownIsTheSimCountrysOnceThePhoneStateIsAllowed() throws Exception {
        // The permission is granted and the SIM country set before the screen is built, so the
        // screen can read the country while it is created.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        ForgotPasswordActivityKotlin forgot = openForgotPassword();
        // With the SIM country set to in, the dial code shown is +91.
        assertEquals("+91", ((TextView) forgot.findViewById(R.id.spinner1)).getText().toString());
    }
}
