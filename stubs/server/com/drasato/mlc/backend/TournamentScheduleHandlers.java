// Part of the backend stand-in (see BackendServer): a stage's groups and qualifiers, and deleting a
// stage (data: club.json). A stage is the tournament itself (its id) or one of the next stages held in
// its entry (TournamentStructureHandlers); its groups are held in the tournament's "groups" (group_name,
// stage_id, no_of_qualifier, team_ids, selected_teams; those of the first stage may carry no stage_id).
// The app's ScheduleMatchDialog asks for a stage's groups and saves their count and qualifiers; the
// schedule tab's delete removes a stage with its groups, fixtures and matches.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TournamentScheduleHandlers {
    private static final String CLUB = "club.json";

    private TournamentScheduleHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "new/tournaments/{id}/saveGroupCount", TournamentScheduleHandlers::saveGroupCount);
        server.route("POST", "new/tournaments/{id}/delete", TournamentScheduleHandlers::deleteStage);
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The groups of a stage: its own, or for the tournament itself those of no other stage. */
    static List<JsonObject> groupsOf(JsonObject t, int stageId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(t, "groups")) {
            int of = intOf(e.getAsJsonObject(), "stage_id");
            if (of == stageId || (of == 0 && stageId == t.get("id").getAsInt())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** getGroupsDetail for a later stage (TournamentHandlers answers for a tournament's id). */
    static Object stageGroups(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            int stageId = id(call.params.get("id"));
            JsonObject[] stage = TournamentStructureHandlers.stage(club, stageId);
            if (stage == null) return Store.status(0, "Tournament not found");
            JsonObject t = stage[0];
            List<JsonObject> groups = groupsOf(t, stageId);
            if (groups.isEmpty()) return Store.status(0, "No groups in this stage");
            Map<String, Object> m = Store.status(1, "Groups");
            m.put("id", stageId);
            m.put("is_admin", TournamentHandlers.isAdmin(call, t));
            m.put("can_update", TournamentHandlers.isAdmin(call, t));
            m.put("no_of_teams", array(t, "team_ids").size());
            m.put("no_of_qualifier", intOf(groups.get(0), "no_of_qualifier"));
            JsonArray data = new JsonArray();
            for (JsonObject g : groups) data.add(g);
            m.put("data", data);
            return m;
        }
    }

    /**
     * The stage's groups become no_of_groups groups of no_of_qualifier qualifiers: those it holds stay
     * (with their teams) up to that count, the rest go, new ones are named on from the tournament's last.
     */
    private static Object saveGroupCount(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            int stageId = id(call.params.get("id"));
            JsonObject[] stage = TournamentStructureHandlers.stage(club, stageId);
            if (stage == null) return Store.status(0, "Tournament not found");
            JsonObject t = stage[0];
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can change the groups");
            int count = id(call.str("no_of_groups"));
            int qualifiers = id(call.str("no_of_qualifier"));
            if (count < 1) return Store.status(0, "The no of groups field is required.");
            if (qualifiers < 1) return Store.status(0, "The no of qualifier field is required.");
            if (count * qualifiers > array(t, "team_ids").size()) return Store.status(0, "More qualifiers than teams.");
            List<JsonObject> held = groupsOf(t, stageId);
            for (int i = count; i < held.size(); i++) array(t, "groups").remove(held.get(i));
            char last = 'A' - 1;
            for (JsonElement e : array(t, "groups")) last = (char) Math.max(last, e.getAsJsonObject().get("group_name").getAsString().charAt(0));
            for (int i = 0; i < count; i++) {
                JsonObject g = i < held.size() ? held.get(i) : new JsonObject();
                if (i >= held.size()) {
                    g.addProperty("group_name", String.valueOf(++last));
                    g.addProperty("stage_id", stageId);
                    g.addProperty("selected_teams", 0);
                    g.add("team_ids", new JsonArray());
                    array(t, "groups").add(g);
                }
                g.addProperty("no_of_qualifier", qualifiers);
            }
            return Store.status(1, "Groups saved successfully");
        }
    }

    /** Removes a later stage (not the tournament itself) with its groups, fixtures and matches. */
    private static Object deleteStage(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            int stageId = id(call.params.get("id"));
            JsonObject[] stage = TournamentStructureHandlers.stage(club, stageId);
            if (stage == null) return Store.status(0, "Stage not found");
            JsonObject t = stage[0];
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can delete a stage");
            if (stageId == t.get("id").getAsInt()) return Store.status(0, "The first stage can't be deleted");
            array(t, "stages").remove(stage[1]);
            for (JsonObject g : groupsOf(t, stageId)) array(t, "groups").remove(g);
            for (String key : new String[] {"fixtures", "matches"}) {
                List<JsonElement> gone = new ArrayList<>();
                for (JsonElement e : array(club, key)) if (intOf(e.getAsJsonObject(), "stage_id") == stageId) gone.add(e);
                for (JsonElement e : gone) array(club, key).remove(e);
            }
            return Store.status(1, "Stage deleted successfully");
        }
    }
}
