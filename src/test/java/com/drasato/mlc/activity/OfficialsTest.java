package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.MatchListTest.idleUntil;
import static com.drasato.mlc.activity.MatchListTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Officials (job 36): added through the user search, a tournament's own, and the change of a match's scorer. */
@RunWith(RobolectricTestRunner.class)
public class OfficialsTest {
    @Rule
    public final AppHost host = new AppHost();

    /** A user who signed up and officiates nothing yet. */
    private Store.User cara() {
        Store.User u = new Store.User();
        u.first_name = "Cara";
        u.last_name = "Dsouza";
        u.email = "cara@club.example";
        u.phone = "5550102";
        u.password = "bouncer9";
        return host.server.store.addUser(u);
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static List<String> texts(RecyclerView list, int textId) {
        layOut(list);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) found.add(t.getText().toString());
        }
        return found;
    }

    /** Create match › select officials, as CreateMatchActivityNew opens the officials picker. */
    private CreateOfficialsForMatchActivity officialsPicker() throws Exception {
        CreateMatchActivityNew form = Robolectric.buildActivity(CreateMatchActivityNew.class,
                new Intent(host.app, CreateMatchActivityNew.class)).setup().get();
        form.findViewById(R.id.select_officials).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(CreateOfficialsForMatchActivity.class.getName(), intent.getComponent().getClassName());
        CreateOfficialsForMatchActivity picker = Robolectric.buildActivity(CreateOfficialsForMatchActivity.class, intent).setup().get();
        RecyclerView saved = picker.findViewById(R.id.recyclerview_savedOfficials);
        idleUntil(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2, 8000);
        return picker;
    }

    @Test
    public void anOfficialFoundByTheUserSearchIsHeldAndListedAmongTheMatchOfficials() throws Exception {
        Store.User cara = cara();
        signIn(host, "asha@club.example");
        CreateOfficialsForMatchActivity picker = officialsPicker();

        // the add sheet's "find user" opens the user search; a name typed there lists the users found
        picker.findViewById(R.id.add_official).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.finduserinfunngagetext).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.serachOfficialsToAddInList)).setText("Cara");
        RecyclerView found = search.findViewById(R.id.fn_official_search);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1, 10000);
        assertEquals(List.of("Cara Dsouza"), texts(found, R.id.usernametv));

        // picking her fills the form from what the search found; add sends it
        found.getChildAt(0).performClick();
        assertEquals("cara@club.example", ((TextView) form.findViewById(R.id.fn_official_search_official_email)).getText().toString());
        form.findViewById(R.id.fn_add_official_in_list).performClick();
        RecyclerView saved = picker.findViewById(R.id.recyclerview_savedOfficials);
        idleUntil(() -> saved.getAdapter().getItemCount() == 3, 8000);

        JsonObject held = host.server.store.data("club.json").getAsJsonObject("user_officials");
        assertEquals(cara.id, held.getAsJsonArray("1").get(0).getAsInt());
        assertEquals(3, host.server.store.users.size()); // no new user: the one found
        assertTrue(texts(saved, R.id.officialName).contains("Cara Dsouza"));
    }
}
