package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Refer and earn (ReferAndEarnActivity) and the FAP wallet, from the hub's "more" tab. */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnTest {
    @Rule
    public final AppHost host = new AppHost();

    /** Logs in as a person does, then opens the hub's "more" tab. */
    private BottomNavigationActivity openMore(String email, String password) throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        AppRun.waitForNextScreen(host.app, 8000);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        AppRun.waitForNextScreen(host.app, 1500);
        hub.findViewById(R.id.navigation_more).performClick();
        AppRun.waitForNextScreen(host.app, 500);
        return hub;
    }

    @Test
    public void theReferralCodeTheServerHoldsIsShownCopiedAndShared() throws Exception {
        BottomNavigationActivity hub = openMore("ben@club.example", "yorker77");
        hub.findViewById(R.id.share_earn_layout).performClick();
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(ReferAndEarnActivity.class.getName(), open.getComponent().getClassName());
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class, open).setup().get();

        String link = "https://www.referportal.example/startplay/ref/BEN1545?cb=https://www.referportal.example/play";
        assertEquals("Your referral code is BEN1545", ((TextView) refer.findViewById(R.id.referralCode)).getText().toString());
        refer.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        refer.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(":- " + link));
    }

    @Test
    public void theWalletOpensInTheWebViewWithTheUsersId() throws Exception {
        BottomNavigationActivity hub = openMore("asha@club.example", "wicket42");
        hub.findViewById(R.id.fap_layout).performClick();
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(OpenWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FAP Wallet", open.getStringExtra("toolbar_title"));
        OpenWebViewActivity wallet = Robolectric.buildActivity(OpenWebViewActivity.class, open).setup().get();
        WebView web = wallet.findViewById(R.id.webView);
        assertEquals("https://www.sportsapp.example/fap?aflId=1&mob=1", shadowOf(web).getLastLoadedUrl());
    }
}
