// Part of the backend stand-in (see BackendServer): tournament lists and details (data: club.json).
// A tournament's admin is its organiser (organiser_user_id); its matches are club.json's matches
// of that tournament, its teams its team_ids, its officials the scorers and umpires of its matches.
// A match is finished once the server holds its match_end scoring event (see SyncHandlers) or its
// entry is marked is_match_end; the points table and the match rows' scores and results are computed
// from the innings totals of the events (of a match scored online, from its held balls).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class TournamentHandlers {
    private static final String CLUB = "club.json";
    private static final int PER_PAGE = 10;

    private TournamentHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "user_tournaments", TournamentHandlers::userTournaments);
        server.route("GET", "new/tournaments/{id}/header_details", TournamentHandlers::header);
        server.route("GET", "new/tournaments/{id}/tabs", TournamentHandlers::tabs);
        server.route("GET", "new/tournaments/{id}/details", TournamentHandlers::details);
        server.route("GET", "new/tournaments/{id}/getGroupsDetail", TournamentHandlers::groups);
        server.route("GET", "new/tournaments/{id}/details/teams", TournamentHandlers::teams);
        server.route("GET", "new/tournaments/{id}/details/officials", TournamentHandlers::officials);
        server.route("GET", "pointtable", TournamentHandlers::pointTable);
        server.route("POST", "new/tournaments/store", TournamentHandlers::store);
        server.route("POST", "tournament_interest", TournamentHandlers::interest);
        server.route("POST", "new/tournaments/store/{id}", TournamentHandlers::store);
    }

    // ---- what the server holds ----

    private static JsonArray array(BackendServer.Call call, String key) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonElement e = club.get(key);
            return e == null ? new JsonArray() : e.getAsJsonArray().deepCopy();
        }
    }

    private static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject tournament(BackendServer.Call call, String id) throws IOException {
        try {
            return byId(array(call, "tournaments"), Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOf(JsonObject o, String key, int otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    private static String strOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isAdmin(BackendServer.Call call, JsonObject tournament) {
        Store.User user = call.user();
        return user != null && intOf(tournament, "organiser_user_id", 0) == user.id;
    }

    static List<JsonObject> matchesOf(BackendServer.Call call, int tournamentId) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(call, "matches")) {
            if (intOf(e.getAsJsonObject(), "tournament_id", 0) == tournamentId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A date the data holds as yyyy-MM-dd, answered as the backend's datetime (yyyy-MM-dd HH:mm:ss). */
    private static String dateTime(String date) {
        return date == null || date.length() != 10 ? date : date + " 00:00:00";
    }

    // ---- the page's tournament list ----

    private static Object userTournaments(BackendServer.Call call) throws IOException {
        String type = call.str("type");
        if (!"my_tournaments".equals(type) && !"interested".equals(type)) {
            return Store.status(0, "Unknown type");
        }
        String pageId = call.str("page_id");
        Store.User user = call.user();
        List<JsonObject> found = new ArrayList<>();
        boolean admin = false;
        for (JsonElement e : array(call, "tournaments")) {
            JsonObject t = e.getAsJsonObject();
            boolean mine = user != null && intOf(t, "organiser_user_id", 0) == user.id;
            if (pageId != null && !pageId.isEmpty()) {
                if (!pageId.equals(strOf(t, "page_id"))) continue;
                admin |= mine;
            } else if ("my_tournaments".equals(type) ? !mine : !followers(call.store, t).contains(user == null ? 0 : user.id)) {
                continue;
            }
            found.add(t);
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.str("page")));
        } catch (RuntimeException ignored) {
            // no page asked: the first
        }
        int lastPage = Math.max(1, (found.size() + PER_PAGE - 1) / PER_PAGE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(found.size(), page * PER_PAGE); i++) {
            rows.add(listRow(call.store, found.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", String.valueOf(page));
        data.put("last_page", lastPage);
        data.put("next_page", page < lastPage ? String.valueOf(page + 1) : null);
        data.put("has_more_pages", page < lastPage);
        data.put("per_page", String.valueOf(PER_PAGE));
        data.put("total", String.valueOf(found.size()));
        data.put("user_type", admin ? "admin" : "user");
        data.put("tournaments", rows);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> listRow(Store store, JsonObject t) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", t.get("id").getAsString());
        row.put("name", strOf(t, "name"));
        row.put("image", strOf(t, "image") == null ? "" : strOf(t, "image"));
        row.put("logo", strOf(t, "logo") == null ? "" : strOf(t, "logo"));
        row.put("start_date", dateTime(strOf(t, "start_date")));
        row.put("end_date", dateTime(strOf(t, "end_date")));
        row.put("user_id", strOf(t, "organiser_user_id"));
        row.put("type", "tournament");
        row.put("overs", strOf(t, "overs"));
        row.put("no_of_teams", String.valueOf(noOfTeams(t)));
        row.put("followers_count", followers(store, t).size());
        row.put("is_match", "0");
        return row;
    }

    /** The number of teams the tournament is set up for, else the number it holds. */
    private static int noOfTeams(JsonObject t) {
        return t.has("no_of_teams") ? t.get("no_of_teams").getAsInt() : t.has("team_ids") ? t.getAsJsonArray("team_ids").size() : 0;
    }

    static List<Integer> followers(Store store, JsonObject t) {
        return store.tournamentFollowers.computeIfAbsent(t.get("id").getAsInt(),
                k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    // ---- one tournament ----

    private static Object header(BackendServer.Call call) throws IOException {
        JsonObject t = tournament(call, call.params.get("id"));
        if (t == null) return Store.status(0, "Tournament not found");
        Store.User user = call.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", t.get("id").getAsInt());
        data.put("name", strOf(t, "name"));
        data.put("start_date", strOf(t, "start_date"));
        data.put("end_date", strOf(t, "end_date"));
        data.put("image", strOf(t, "image"));
        data.put("logo", strOf(t, "logo"));
        data.put("no_of_teams", noOfTeams(t));
        data.put("can_update", isAdmin(call, t));
        data.put("is_admin", isAdmin(call, t));
        data.put("is_match", intOf(t, "is_match", 0)); // 1: the tournament of a single match (MatchHandlers)
        if (intOf(t, "is_match", 0) == 1) for (JsonObject match : matchesOf(call, t.get("id").getAsInt())) data.put("match_on", strOf(match, "start"));
        data.put("is_follow", user != null && followers(call.store, t).contains(user.id));
        Map<String, Object> m = Store.status(1, "Tournament header");
        m.put("data", data);
        return m;
    }

    /** The tabs of what the tournament holds: teams once it has any, officials once its matches have any. */
    private static Object tabs(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call, call.params.get("id"));
        if (t == null) return Store.status(0, "Tournament not found");
        List<String> tabs = new ArrayList<>();
        tabs.add("About");
        tabs.add("Matches");
        if (isAdmin(call, t) && intOf(t, "is_match", 0) == 0) tabs.add("Schedule"); // the organiser's Matches tab: stages and scheduling (TournamentStructureHandlers)
        if (t.has("team_ids") && t.getAsJsonArray("team_ids").size() > 0) {
            tabs.add("Teams");
            tabs.add("Points Table");
        }
        if (!officialsOf(call, t).isEmpty() || isAdmin(call, t)) tabs.add("Officials");
        // TournamentTabHandlers: the leaderboard and stats once a ball is held; VenueHandlers: the venues held for it; its groups
        if (TournamentTabHandlers.scored(call, t.get("id").getAsInt())) tabs.addAll(List.of("Leaderboard", "Stats"));
        if (!VenueHandlers.venueIds(t).isEmpty() || isAdmin(call, t)) tabs.add("Venues");
        if (t.has("groups") && t.getAsJsonArray("groups").size() > 0) tabs.add("Groups");
        Map<String, Object> m = Store.status(1, "Tournament tabs");
        m.put("tabs", tabs);
        return m;
    }

    private static Object details(BackendServer.Call call) throws IOException {
        JsonObject t = tournament(call, call.params.get("id"));
        if (t == null) return Store.status(0, "Tournament not found");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", t.get("id").getAsInt());
        data.put("name", strOf(t, "name"));
        data.put("start_date", strOf(t, "start_date"));
        data.put("end_date", strOf(t, "end_date"));
        data.put("logo", strOf(t, "logo"));
        data.put("image", strOf(t, "image"));
        data.put("format", t.has("format") ? t.get("format").getAsInt() : null);
        data.put("overs", t.has("overs") ? t.get("overs").getAsInt() : null);
        data.put("over_limit", t.has("over_limit") ? t.get("over_limit").getAsInt() : null);
        data.put("no_of_players", t.has("players_count") ? t.get("players_count").getAsInt() : null);
        data.put("no_of_teams", noOfTeams(t));
        data.put("no_of_matches", t.has("no_of_matches") ? t.get("no_of_matches").getAsInt() : null);
        data.put("schedule_type", strOf(t, "schedule_type"));
        data.put("no_of_rr", t.has("num_rr") ? t.get("num_rr").getAsInt() : null);
        data.put("no_of_qualifiers", intOf(t, "no_of_qualifier", 0));
        data.put("is_group", t.has("group") ? t.get("group").getAsInt() : null);
        boolean started = false;
        for (JsonObject match : matchesOf(call, t.get("id").getAsInt())) {
            started |= MatchHandlers.started(call.store, match);
        }
        data.put("is_locked", started);
        data.put("is_match", 0);
        data.put("is_admin", isAdmin(call, t));
        data.put("can_update", isAdmin(call, t));
        data.put("partial_update", false);
        int organiser = intOf(t, "organiser_user_id", 0);
        Store.User u = call.store.findById(organiser);
        if (u != null) {
            int organised = 0;
            for (JsonElement e : array(call, "tournaments")) {
                if (intOf(e.getAsJsonObject(), "organiser_user_id", 0) == organiser) organised++;
            }
            data.put("organiser_user_id", organiser);
            data.put("organiser_name", u.fullName());
            data.put("organiser_image", u.avatar);
            data.put("organiser_tournaments_count", organised);
            data.put("organiser_user_location", strOf(t, "venue"));
        }
        Map<String, Object> m = Store.status(1, "Tournament details");
        m.put("data", data);
        return m;
    }

    /** The groups held in the tournament's entry (TournamentStructureHandlers puts teams in them). */
    private static Object groups(BackendServer.Call call) throws IOException {
        JsonObject t = tournament(call, call.params.get("id"));
        if (t == null) return TournamentScheduleHandlers.stageGroups(call); // a later stage's groups
        JsonArray groups = t.has("groups") ? t.getAsJsonArray("groups") : new JsonArray();
        if (groups.size() == 0) return Store.status(0, "No groups in this tournament");
        Map<String, Object> m = Store.status(1, "Groups");
        m.put("id", t.get("id").getAsInt());
        m.put("is_admin", isAdmin(call, t));
        m.put("can_update", isAdmin(call, t));
        m.put("no_of_teams", noOfTeams(t));
        m.put("no_of_qualifier", intOf(groups.get(0).getAsJsonObject(), "no_of_qualifier", 0));
        m.put("data", groups);
        return m;
    }

    private static Object teams(BackendServer.Call call) throws IOException {
        JsonObject t = tournament(call, call.params.get("id"));
        if (t == null) return Store.status(0, "Tournament not found");
        JsonArray all = array(call, "teams");
        List<Map<String, Object>> teams = new ArrayList<>();
        if (t.has("team_ids")) {
            for (JsonElement id : t.getAsJsonArray("team_ids")) {
                JsonObject team = byId(all, id.getAsInt());
                if (team == null) continue;
                String name = strOf(team, "name");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", team.get("id").getAsInt());
                row.put("name", name);
                row.put("short_name", shortName(name));
                row.put("logo", strOf(team, "logo"));
                row.put("logo_image", strOf(team, "logo"));
                row.put("players_count", team.has("players") ? team.getAsJsonArray("players").size() : 0);
                row.put("user_id", intOf(t, "organiser_user_id", 0));
                teams.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", t.get("id").getAsInt());
        data.put("is_admin", isAdmin(call, t));
        data.put("can_update", isAdmin(call, t));
        data.put("teams", teams);
        Map<String, Object> m = Store.status(1, "Tournament teams");
        m.put("data", data);
        return m;
    }

    private static String shortName(String name) {
        if (name == null) return null;
        StringBuilder b = new StringBuilder();
        for (String w : name.trim().split("\\s+")) if (!w.isEmpty()) b.append(Character.toUpperCase(w.charAt(0)));
        return b.toString();
    }

    /** The scorers and umpires of the tournament's matches, each user once, in match order, then the officials it holds. */
    private static List<Map<String, Object>> officialsOf(BackendServer.Call call, JsonObject t) throws IOException {
        Map<Integer, Map<String, Object>> found = new LinkedHashMap<>();
        for (JsonObject match : matchesOf(call, t.get("id").getAsInt())) {
            for (String[] role : new String[][] {{"scorer_user_ids", "Scorer"}, {"umpire_user_ids", "Umpire"}}) {
                if (!match.has(role[0])) continue;
                for (JsonElement id : match.getAsJsonArray(role[0])) {
                    Store.User u = call.store.findById(id.getAsInt());
                    if (u == null || found.containsKey(u.id)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", u.id);
                    row.put("name", u.fullName());
                    row.put("avatar", u.avatar);
                    row.put("email", u.email);
                    row.put("role", role[1]);
                    found.put(u.id, row);
                }
            }
        }
        OfficialHandlers.addHeld(call.store, t, found);
        return new ArrayList<>(found.values());
    }

    private static Object officials(BackendServer.Call call) throws IOException {
        JsonObject t = tournament(call, call.params.get("id"));
        if (t == null) return Store.status(0, "Tournament not found");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", t.get("id").getAsInt());
        data.put("is_admin", isAdmin(call, t));
        data.put("can_update", isAdmin(call, t));
        data.put("partial_update", false);
        data.put("officials", officialsOf(call, t));
        data.put("next_page_url", null);
        data.put("previous_page_url", null);
        Map<String, Object> m = Store.status(1, "Tournament officials");
        m.put("data", data);
        return m;
    }

    /** Follows ("Interested") or unfollows ("Ignore") a tournament for the caller; echoes the choice. */
    private static Object interest(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Unauthenticated.");
        String choice = call.str("choice");
        String id = call.str("tournament_id");
        JsonObject t = id == null ? null : tournament(call, id);
        if (t == null) return Store.status(0, "Tournament not found");
        if (!"Interested".equals(choice) && !"Ignore".equals(choice)) return Store.status(0, "Invalid choice");
        List<Integer> followers = followers(call.store, t);
        synchronized (followers) {
            followers.remove(Integer.valueOf(user.id));
            if ("Interested".equals(choice)) followers.add(user.id);
        }
        Map<String, Object> m = Store.status(1, "Interested".equals(choice)
                ? "You are following " + strOf(t, "name") : "You unfollowed " + strOf(t, "name"));
        m.put("choice", choice);
        m.put("interested", "Interested".equals(choice));
        m.put("success", true);
        m.put("data", followers.size());
        return m;
    }

    // ---- create / edit ----

    /** Creates a tournament (no id in the path) or updates the caller's own; the caller organises what it creates. */
    private static Object store(BackendServer.Call call) throws IOException {
        Store.User user = call.user();
        if (user == null) return Store.status(0, "Unauthenticated.");
        String name = call.str("name");
        if (name == null || name.trim().isEmpty()) return Store.status(0, "The name field is required.");
        String start = isoDate(call.str("start_date"));
        String end = isoDate(call.str("end_date"));
        if (start != null && end != null && end.compareTo(start) < 0) {
            return Store.status(0, "The end date must be a date after or equal to start date.");
        }
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonArray tournaments = club.getAsJsonArray("tournaments");
            JsonObject t;
            String id = call.params.get("id");
            if (id == null) {
                int max = 0;
                for (JsonElement e : tournaments) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
                t = new JsonObject();
                t.addProperty("id", max + 1);
                t.addProperty("organiser_user_id", user.id);
                t.add("team_ids", new JsonArray());
                tournaments.add(t);
            } else {
                t = byId(tournaments, Integer.parseInt(id));
                if (t == null) return Store.status(0, "Tournament not found");
                if (intOf(t, "organiser_user_id", 0) != user.id) return Store.status(0, "Only the organiser can edit this tournament");
            }
            t.addProperty("name", name.trim());
            if (call.str("page_id") != null) t.addProperty("page_id", Integer.parseInt(call.str("page_id")));
            if (start != null) t.addProperty("start_date", start);
            if (end != null) t.addProperty("end_date", end);
            for (String[] k : new String[][] {{"type", "format"}, {"overs", "overs"}, {"over_limit", "over_limit"},
                    {"no_of_teams", "no_of_teams"}, {"schedule_type", "schedule_type"}, {"num_rr", "num_rr"},
                    {"no_of_matches", "no_of_matches"}, {"no_of_qualifier", "no_of_qualifier"}}) {
                String v = call.str(k[0]);
                if (v != null && !v.isEmpty()) t.addProperty(k[1], Integer.parseInt(v));
            }
            if (call.str("group") != null) t.addProperty("group", call.str("group"));
            Map<String, Object> m = Store.status(1, id == null ? "Tournament created successfully" : "Tournament updated successfully");
            m.put("tournamentId", t.get("id").getAsInt());
            return m;
        }
    }

    /** The app's d-M-yyyy (as its date picker gives it) as yyyy-MM-dd; null stays null. */
    private static String isoDate(String date) {
        if (date == null || date.isEmpty()) return null;
        try {
            return java.time.LocalDate.parse(date, DateTimeFormatter.ofPattern("d-M-yyyy")).toString();
        } catch (RuntimeException e) {
            return date;
        }
    }

    // ---- matches and standings ----

    /** One innings as the scoring events the server holds tell it. */
    private static final class Innings {
        int battingTeam;
        int runs;
        int balls;
        int wickets;
    }

    /**
     * The innings of a finished match (its match_end event held, or marked is_match_end), by number,
     * from its events, or, with none (a match scored online), from its held balls; null while unfinished.
     */
    private static TreeMap<Integer, Innings> finishedInnings(Store store, JsonArray teams, JsonObject match) {
        TreeMap<Integer, JsonObject> events = store.matchEvents(match.get("id").getAsInt());
        TreeMap<Integer, Innings> innings = new TreeMap<>();
        boolean ended = intOf(match, "is_match_end", 0) == 1;
        int a = intOf(match, "team_a_id", 0);
        int b = intOf(match, "team_b_id", 0);
        synchronized (events) {
            for (JsonObject event : events.values()) {
                String type = strOf(event, "type");
                JsonObject d = event.has("data") && event.get("data").isJsonObject() ? event.getAsJsonObject("data") : new JsonObject();
                if ("set_players".equals(type)) {
                    Innings in = innings.computeIfAbsent(intOf(d, "inning_number", 1), k -> new Innings());
                    int bowling = intOf(d, "bowling_team_id", 0);
                    in.battingTeam = bowling == a ? b : a;
                } else if ("end_inning".equals(type) || "match_end".equals(type)) {
                    Innings in = innings.computeIfAbsent(intOf(d, "inning_number", 1), k -> new Innings());
                    in.runs = intOf(d, "total_score", 0);
                    in.balls = intOf(d, "total_balls", 0);
                    in.wickets = intOf(d, "wickets", 0);
                    ended |= "match_end".equals(type);
                }
            }
        }
        if (!ended) return null;
        return innings.isEmpty() ? onlineInnings(teams, match) : innings;
    }

    /** GET all-matches-new?tournament_id: the tournament's matches (MatchHandlers' list may hand such calls here). */
    static Object tournamentMatches(BackendServer.Call call) throws IOException {
        String id = call.str("tournament_id");
        JsonObject t = id == null ? null : tournament(call, id);
        if (t == null) return Store.status(0, "Tournament not found");
        JsonArray teams = array(call, "teams");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject match : matchesOf(call, t.get("id").getAsInt())) {
            rows.add(matchRow(call, t, match, teams));
        }
        Map<String, Object> m = Store.status(1, "Tournament matches");
        m.put("has_more", false);
        m.put("next_page_url", null);
        m.put("data", rows);
        return m;
    }

    static Map<String, Object> matchRow(BackendServer.Call call, JsonObject t, JsonObject match, JsonArray teams) {
        int a = intOf(match, "team_a_id", 0);
        int b = intOf(match, "team_b_id", 0);
        JsonObject teamA = byId(teams, a);
        JsonObject teamB = byId(teams, b);
        TreeMap<Integer, Innings> done = finishedInnings(call.store, teams, match);
        boolean started = MatchHandlers.started(call.store, match);
        Map<String, Object> scores = scores();
        String result = "";
        // a match being scored online shows its score so far, from its held balls
        TreeMap<Integer, Innings> shown = done != null ? done : started ? onlineInnings(teams, match) : null;
        if (shown != null) {
            for (Innings in : shown.values()) {
                score(scores, in.battingTeam == b ? "team_b_" : "team_a_", in.runs, in.wickets, in.balls);
            }
        }
        if (done != null) {
            int winner = winner(done, a, b);
            result = winner == 0 ? "Match tied" : (winner == a ? strOf(teamA, "name") : strOf(teamB, "name")) + " won";
        }
        if (LiveScoringHandlers.abandoned(match)) result = strOf(match, "result");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", match.get("id").getAsInt());
        row.put("match_id", match.get("id").getAsInt());
        row.put("tournament_id", t.get("id").getAsInt());
        row.put("tournament_name", strOf(t, "name"));
        row.put("tournament_parent_id", t.get("id").getAsInt());
        row.put("is_match", 0);
        row.put("match_type", intOf(match, "match_type", 0));
        row.put("players_count", intOf(match, "players_count", 11));
        row.put("team_a_id", a);
        row.put("team_b_id", b);
        row.put("team_a_name", teamA == null ? null : strOf(teamA, "name"));
        row.put("team_b_name", teamB == null ? null : strOf(teamB, "name"));
        row.put("team_a_full_name", teamA == null ? null : strOf(teamA, "name"));
        row.put("team_b_full_name", teamB == null ? null : strOf(teamB, "name"));
        row.put("team_a_logo", teamA == null ? null : strOf(teamA, "logo"));
        row.put("team_b_logo", teamB == null ? null : strOf(teamB, "logo"));
        row.put("venue", strOf(match, "venue"));
        row.put("time", matchTime(strOf(match, "start")));
        row.put("scores", scores);
        row.put("result", result);
        row.put("mom_name", "");
        row.put("is_match_started", started ? 1 : 0);
        row.put("is_match_end", done != null ? 1 : 0);
        row.put("is_match_abandoned", LiveScoringHandlers.abandoned(match));
        row.put("match_current_status", done != null ? "Completed" : started ? "Live" : "Upcoming");
        row.put("is_followed", false);
        row.put("can_update", isAdmin(call, t));
        return row;
    }

    /** A match row's scores: each side's runs, wickets and overs, "" until its innings is known. */
    static Map<String, Object> scores() {
        Map<String, Object> scores = new LinkedHashMap<>();
        for (String k : new String[] {"team_a_runs", "team_a_wickets", "team_a_overs", "team_b_runs", "team_b_wickets", "team_b_overs"}) {
            scores.put(k, "");
        }
        return scores;
    }

    /** An innings' total on its side ("team_a_" or "team_b_") of a match row's scores. */
    static void score(Map<String, Object> scores, String side, int runs, int wickets, int balls) {
        scores.put(side + "runs", String.valueOf(runs));
        scores.put(side + "wickets", String.valueOf(wickets));
        scores.put(side + "overs", (balls / 6) + "." + (balls % 6));
    }

    /** "2026-12-15 10:00:00" as the lists show it: "15 Dec, 2026 10:00 AM" (the cards cut the date at 13 characters). */
    static String matchTime(String start) {
        if (start == null) return null;
        try {
            return LocalDateTime.parse(start, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .format(DateTimeFormatter.ofPattern("dd MMM, yyyy hh:mm a", Locale.ENGLISH));
        } catch (RuntimeException e) {
            return start;
        }
    }

    /** The winning team's id, or 0 for a tie (equal totals, or no second innings: no result). */
    private static int winner(TreeMap<Integer, Innings> innings, int a, int b) {
        int runsA = 0;
        int runsB = 0;
        for (Innings in : innings.values()) {
            if (in.battingTeam == b) runsB += in.runs;
            else runsA += in.runs;
        }
        return runsA == runsB ? 0 : runsA > runsB ? a : b;
    }

    /** The innings of a match scored online, from the balls LiveScoringHandlers holds, by number. */
    private static TreeMap<Integer, Innings> onlineInnings(JsonArray teams, JsonObject match) {
        TreeMap<Integer, Innings> innings = new TreeMap<>();
        if (!match.has("balls")) return innings;
        for (JsonElement e : match.getAsJsonArray("balls")) {
            int n = e.getAsJsonObject().get("inning").getAsInt();
            if (innings.containsKey(n)) continue;
            LiveScoringHandlers.Innings held = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(match, n));
            Innings in = new Innings();
            for (JsonElement team : teams) {
                if (team.getAsJsonObject().has("players") && MatchHandlers.player(team.getAsJsonObject(), e.getAsJsonObject().get("striker").getAsInt()) != null) {
                    in.battingTeam = team.getAsJsonObject().get("id").getAsInt();
                }
            }
            in.runs = held.runs;
            in.balls = held.legal;
            in.wickets = held.wickets;
            innings.put(n, in);
        }
        return innings;
    }

    /** The standings computed from the tournament's finished matches (scored offline or online); none finished, none listed. */
    private static Object pointTable(BackendServer.Call call) throws IOException {
        String id = call.str("tournament_id");
        JsonObject t = id == null ? null : tournament(call, id);
        if (t == null) return Store.status(0, "Tournament not found");
        JsonArray teams = array(call, "teams");
        Map<Integer, int[]> table = new LinkedHashMap<>(); // played, won, lost, tied, no result, runs for, balls faced, runs against, balls bowled
        for (JsonObject match : matchesOf(call, t.get("id").getAsInt())) {
            TreeMap<Integer, Innings> done = finishedInnings(call.store, teams, match);
            if (done == null) continue;
            int a = intOf(match, "team_a_id", 0);
            int b = intOf(match, "team_b_id", 0);
            int[] ra = table.computeIfAbsent(a, k -> new int[9]);
            int[] rb = table.computeIfAbsent(b, k -> new int[9]);
            ra[0]++;
            rb[0]++;
            boolean bothBatted = done.values().stream().map(in -> in.battingTeam).distinct().count() == 2;
            if (!bothBatted || LiveScoringHandlers.abandoned(match)) {
                ra[4]++;
                rb[4]++;
                continue;
            }
            int w = winner(done, a, b);
            if (w == 0) {
                ra[3]++;
                rb[3]++;
            } else {
                (w == a ? ra : rb)[1]++;
                (w == a ? rb : ra)[2]++;
            }
            for (Innings in : done.values()) {
                int[] bat = in.battingTeam == b ? rb : ra;
                int[] bowl = in.battingTeam == b ? ra : rb;
                bat[5] += in.runs;
                bat[6] += in.balls;
                bowl[7] += in.runs;
                bowl[8] += in.balls;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!table.isEmpty() && t.has("team_ids")) {
            for (JsonElement teamId : t.getAsJsonArray("team_ids")) {
                int[] r = table.getOrDefault(teamId.getAsInt(), new int[9]);
                JsonObject team = byId(teams, teamId.getAsInt());
                double nrr = (r[6] == 0 ? 0 : r[5] * 6.0 / r[6]) - (r[8] == 0 ? 0 : r[7] * 6.0 / r[8]);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", teamId.getAsString());
                row.put("team_id", teamId.getAsString());
                row.put("tournament_id", t.get("id").getAsString());
                row.put("team_name", team == null ? null : strOf(team, "name"));
                row.put("matches_played", String.valueOf(r[0]));
                row.put("matches_won", String.valueOf(r[1]));
                row.put("matches_loss", String.valueOf(r[2]));
                row.put("matches_tie", String.valueOf(r[3]));
                row.put("no_result", r[4]);
                row.put("points", String.valueOf(2 * r[1] + r[3] + r[4]));
                row.put("net_rr", String.format(Locale.ENGLISH, "%+.3f", nrr));
                rows.add(row);
            }
            rows.sort((x, y) -> Integer.parseInt((String) y.get("points")) - Integer.parseInt((String) x.get("points")));
        }
        // keyed by group, as the app merges every group's rows into one list (no groups held: one list)
        Map<String, Object> groups = new LinkedHashMap<>();
        if (!rows.isEmpty()) groups.put("all", rows);
        Map<String, Object> m = Store.status(1, "Point table");
        m.put("data", groups);
        return m;
    }
}
