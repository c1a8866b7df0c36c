// Part of the backend stand-in (see BackendServer): venues (data: club.json's "venues", which
// MatchHandlers' paginated-venues lists) and the venues of a tournament (the ids in its entry's
// "venue_ids"). A new venue is held with the name, location, place and address the app sends.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VenueHandlers {
    private static final int PER_PAGE = 10;

    private VenueHandlers() {
    }

    static void register(BackendServer server) {
        server.route("POST", "add-new-venue", VenueHandlers::addNewVenue);
        server.route("POST", "new/tournaments/{id}/storeVenues", VenueHandlers::storeTournamentVenues);
        server.route("GET", "new/tournaments/{id}/details/venues", VenueHandlers::tournamentVenues);
    }

    /** The ids of the venues a tournament's entry holds. */
    static List<Integer> venueIds(JsonObject tournament) {
        List<Integer> ids = new ArrayList<>();
        if (tournament.has("venue_ids")) for (JsonElement e : tournament.getAsJsonArray("venue_ids")) ids.add(e.getAsInt());
        return ids;
    }

    private static String text(BackendServer.Call call, String key) {
        String v = call.str(key);
        return v == null ? "" : v.trim();
    }

    /** VenueResponse: the new venue, held with the next id. */
    private static Object addNewVenue(BackendServer.Call call) throws Exception {
        if (call.user() == null) return Store.status(0, "Unauthenticated.");
        String name = text(call, "name");
        if (name.isEmpty()) return Store.status(0, "The name field is required.");
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            int id = 0;
            for (JsonElement e : club.getAsJsonArray("venues")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject v = new JsonObject();
            v.addProperty("id", id + 1);
            v.addProperty("name", name);
            v.addProperty("location", text(call, "location"));
            v.addProperty("city", text(call, "city_name"));
            v.addProperty("state", text(call, "state_name"));
            v.addProperty("country", text(call, "country_name"));
            v.addProperty("place_id", call.str("place_id"));
            v.addProperty("lat", call.str("lat"));
            v.addProperty("lng", call.str("lng"));
            club.getAsJsonArray("venues").add(v);
            Map<String, Object> venue = new LinkedHashMap<>();
            venue.put("id", id + 1);
            venue.put("name", name);
            venue.put("location", text(call, "location"));
            venue.put("city", text(call, "city_name"));
            Map<String, Object> answer = Store.status(1, "Venue added successfully");
            answer.put("venue", venue);
            return answer;
        }
    }

    /** VenueResponse2: the organiser adds held venues to the tournament (each once). */
    private static Object storeTournamentVenues(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject t = tournament(club, call.params.get("id"));
            if (t == null) return MatchHandlers.reply("0", "Tournament not found");
            Store.User u = call.user();
            if (u == null || !t.has("organiser_user_id") || t.get("organiser_user_id").getAsInt() != u.id) {
                return MatchHandlers.reply("0", "Only the tournament's organiser can add its venues.");
            }
            JsonElement sent = call.body.get("venues");
            if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                return MatchHandlers.reply("0", "The venues field is required.");
            }
            List<Integer> ids = venueIds(t);
            for (JsonElement e : sent.getAsJsonArray()) {
                if (MatchHandlers.byId(club, "venues", e.getAsInt()) == null) return MatchHandlers.reply("0", "The selected venue is invalid.");
            }
            for (JsonElement e : sent.getAsJsonArray()) if (!ids.contains(e.getAsInt())) ids.add(e.getAsInt());
            JsonArray held = new JsonArray();
            for (int id : ids) held.add(id);
            t.add("venue_ids", held);
            return MatchHandlers.reply("1", "Venues added successfully");
        }
    }

    /** VenueResponse (model2): the tournament's venues, ten a page, with what the caller may do. */
    private static Object tournamentVenues(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject t = tournament(club, call.params.get("id"));
            if (t == null) return Store.status(0, "Tournament not found");
            Store.User u = call.user();
            boolean admin = u != null && t.has("organiser_user_id") && t.get("organiser_user_id").getAsInt() == u.id;
            int page = Math.max(1, MatchHandlers.intOf(call, "page"));
            List<Integer> ids = venueIds(t);
            List<Object> venues = new ArrayList<>();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(ids.size(), page * PER_PAGE); i++) {
                JsonObject v = MatchHandlers.byId(club, "venues", ids.get(i));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", v.get("id").getAsInt());
                row.put("name", v.get("name").getAsString());
                row.put("latitude", v.has("lat") && !v.get("lat").isJsonNull() ? v.get("lat").getAsString() : null);
                row.put("longitude", v.has("lng") && !v.get("lng").isJsonNull() ? v.get("lng").getAsString() : null);
                row.put("place_id", v.has("place_id") && !v.get("place_id").isJsonNull() ? v.get("place_id").getAsString() : null);
                venues.add(row);
            }
            String here = "new/tournaments/" + t.get("id").getAsInt() + "/details/venues?page=";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", t.get("id").getAsInt());
            data.put("is_admin", admin);
            data.put("can_update", admin);
            data.put("partial_update", false);
            data.put("next_page_url", page * PER_PAGE < ids.size() ? here + (page + 1) : null);
            data.put("previous_page_url", page > 1 ? here + (page - 1) : null);
            data.put("venues", venues);
            Map<String, Object> answer = Store.status(1, "Tournament venues");
            answer.put("data", data);
            return answer;
        }
    }

    private static JsonObject tournament(JsonObject club, String id) {
        try {
            return MatchHandlers.byId(club, "tournaments", Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
