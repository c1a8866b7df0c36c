package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drasato.mlc.R;
import com.drasato.mlc.fragment.FunngageFourtyFormFragment;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * PowerPlayer registration (FunngageFourtyActivity) from the PowerPlayer banner on the hub's home
 * timeline: the profile-completion check, the opt-in and the profile form, held by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerPlayerTest {
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void theClubPostsThePowerPlayerBanner() throws Exception {
        host.signIn("asha@club.example");
        JsonObject banner = new JsonObject();
        banner.addProperty("post_id", 9100);
        banner.addProperty("user_id", 1);
        banner.addProperty("page_id", 1545);
        banner.addProperty("text", "Become a PowerPlayer");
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
        host.server.store.data("page.json").getAsJsonArray("posts").add(banner);
    }

    /** The hub as CreateMatchActivityNew opens it; a tap on the banner of its newest post. */
    private Intent tapTheBanner() throws Exception {
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_add_banner).performClick();
        return AppRun.waitForNextScreen(host.app, 8000);
    }

    @Test
    public void theBannerOpensTheRegistrationWhoseOptInAndProfileTheServerHolds() throws Exception {
        Intent open = tapTheBanner();
        assertEquals(FunngageFourtyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(false, open.getBooleanExtra("isOpt_in", true));
        FunngageFourtyActivity register = Robolectric.buildActivity(FunngageFourtyActivity.class, open).setup().get();

        // through the three steps to the last, where the terms must be accepted first
        register.findViewById(R.id.ivNext).performClick();
        register.findViewById(R.id.ivNext).performClick();
        register.findViewById(R.id.btn_skip).performClick();
        assertEquals("Please Accept Term and Condition", ShadowToast.getTextOfLatestToast());
        register.termconditionpowerplaycheckbox.setChecked(true);
        register.findViewById(R.id.btn_skip).performClick();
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
}
