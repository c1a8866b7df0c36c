package com.drasato.mlc.utils.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.room.Room;

import com.drasato.mlc.R;
import com.drasato.mlc.RoomDB.room.FunngageDatabase;
import com.drasato.mlc.activity.SyncActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.EventSyncRecord;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Offline scoring: events kept in the Room store, and their upload to the backend. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {
    /**
     * One match id, used for the stored row, the sent events, and every lookup in the local store
     * and on the server.
     */
    private static final int MATCH = 7;
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void storeMatch() {
        // the match as MatchNavigator stores it when a scorer opens an offline match
        MatchSummary match = new MatchSummary();
        match.setMatchId(MATCH);
        match.setSyncStatus(0);
        match.setSuperOverStatus(0);
        AppApplication.getDatabase().matchDao().insert(match);
    }

    private void signIn() {
        // Asks the host's server for a token for an existing account and stores it in the session,
        // so uploads made after this call carry it.
        UserSession.setToken(host.app, host.server.store.newToken(host.server.store.findByEmail("ben@club.example")));
    }

    /** Runs the app until the match has no pending event, or the time is up. */
    private List<EventSyncRecord> pendingAfterUpload() throws Exception {
        // The polling stops after 20,000 ms. When the events never leave the pending list, as in
        // the refused-upload test, the loop runs until this deadline and returns the events that
        // are still pending.
        long end = System.currentTimeMillis() + 20000;
        List<EventSyncRecord> pending = AppApplication.getDatabase().eventSyncDao().getPendingEvents(MATCH);
        while (!pending.isEmpty() && System.currentTimeMillis() < end) {
            AppRun.waitForNextScreen(host.app, 200);
            pending = AppApplication.getDatabase().eventSyncDao().getPendingEvents(MATCH);
        }
        return pending;
    }

    @Test
    public void storedEventsReadBackInOrderAfterTheDatabaseReopens() throws Exception {
        MatchEventSync.sendToss(MATCH, 3, "bat");
        MatchEventSync.sendToss(MATCH, 4, "bowl");
        // Closes the app's database, so a second instance can open the same file by name and read
        // back what was written to it.
        AppApplication.getFunngageDatabase().close();

        FunngageDatabase reopened = Room.databaseBuilder(host.app, FunngageDatabase.class, "FunngageDatabase")
                .allowMainThreadQueries().build();
        List<EventSyncRecord> events = reopened.eventSyncDao().getPendingEvents(MATCH);
        assertEquals(2, events.size());
        assertEquals("bat", new JSONObject(events.get(0).getJson()).getString("choose_to"));
        assertEquals("bowl", new JSONObject(events.get(1).getJson()).getString("choose_to"));
        // The first event's id must be lower than the second's, matching the order in which the
        // two tosses were sent (bat, then bowl).
        assertTrue(events.get(0).getEventId() < events.get(1).getEventId());
        reopened.close();
    }

    @Test
    public void uploadSendsThePendingEventsAndMarksThemSynced() throws Exception {
        signIn();
        MatchEventSync.sendToss(MATCH, 3, "bat");
        // Both tosses are for the same team, and the server must keep both. The last entry it
        // holds must be this second toss, "field".
        MatchEventSync.sendToss(MATCH, 3, "field");

        assertTrue(pendingAfterUpload().isEmpty());
        assertEquals(2, host.server.store.matchEvents(MATCH).size());
        // The server's events for a match support lastEntry, so this reads the most recently
        // ordered event and digs into its data object.
        assertEquals("field", host.server.store.matchEvents(MATCH).lastEntry().getValue()
                .getAsJsonObject("data").get("choose_to").getAsString());
    }

    @Test
    public void refusedUploadStaysPendingUntilTheSyncScreenSendsIt() throws Exception {
        MatchEventSync.sendToss(MATCH, 3, "bat");
        // No token is set yet, so this call waits out the full deadline, and exactly one event
        // must still be pending.
        assertEquals(1, pendingAfterUpload().size());
        assertTrue(host.server.store.matchEvents(MATCH).isEmpty());

        signIn();
        // The sync screen is opened for this match through the "matchId" extra. The click below
        // happens after signIn, so the upload now has a token.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class,
                new Intent(host.app, SyncActivity.class).putExtra("matchId", MATCH)).setup().get();
        sync.findViewById(R.id.syncbutton).performClick();
        assertTrue(pendingAfterUpload().isEmpty());
        assertEquals(1, host.server.store.matchEvents(MATCH).size());
    }
}
