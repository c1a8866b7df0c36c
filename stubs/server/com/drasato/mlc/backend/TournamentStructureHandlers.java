// Part of the backend stand-in (see BackendServer): a tournament's structure and schedule (data: club.json).
// A tournament's first stage is the tournament itself (its stage id is the tournament's id); the
// organiser adds the next stages, held in the tournament's entry as "stages", each with the number
// of fixtures asked for. A fixture (two teams still to be announced, "TBA") is held under club.json's
// "fixtures" until the organiser schedules it (teams, date, venue, officials): it then moves into
// club.json's "matches", where the tournament's matches (TournamentHandlers) and the club's match
// centre (MatchHandlers) list it.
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

final class TournamentStructureHandlers {
    private static final String CLUB = "club.json";
    private static final DateTimeFormatter HELD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private TournamentStructureHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/tournaments/{id}/getStages", TournamentStructureHandlers::stages);
        server.route("GET", "new/tournaments/{id}/createNextStage", TournamentStructureHandlers::nextStage);
        server.route("POST", "new/tournaments/{id}/subtournaments/store", TournamentStructureHandlers::storeStage);
        server.route("GET", "new/tournaments/{id}/all-matches", TournamentStructureHandlers::matches);
        server.route("GET", "new/matches/{id}/details", TournamentStructureHandlers::matchDetails);
        server.route("POST", "new/tournaments/{id}/matches/{matchId}/save", TournamentStructureHandlers::schedule);
        server.route("GET", "team_stats/{teamId}", TournamentStructureHandlers::teamStats);
        server.route("GET", "new/allTeams", MatchHandlers::teams); // the teams the organiser may add (AddTournamentTeamFragment)
        server.route("POST", "new/tournaments/{id}/storeTeams", TournamentStructureHandlers::storeTeams);
        server.route("GET", "new/tournaments/{id}/getGroupTeamsDetail/{group}", TournamentStructureHandlers::groupTeams);
        server.route("POST", "new/tournaments/{id}/storeGroupTeams/{group}", TournamentStructureHandlers::storeGroupTeams);
    }

    // ---- what the server holds ----

    private static JsonObject byId(JsonArray list, int id) {
        if (list == null) return null;
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static int intOf(JsonObject o, String key, int otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return e.getAsInt();
        } catch (RuntimeException notANumber) {
            return otherwise;
        }
    }

    private static String strOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The tournament's stages, the first being the tournament itself. */
    private static List<JsonObject> stagesOf(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject first = new JsonObject();
        first.addProperty("id", t.get("id").getAsInt());
        first.addProperty("name", intOf(t, "schedule_type", 1) == 1 ? "League" : "Main");
        out.add(first);
        for (JsonElement e : array(t, "stages")) out.add(e.getAsJsonObject());
        return out;
    }

    /** The stage (of any tournament) with this id, with its tournament; null when none. */
    static JsonObject[] stage(JsonObject club, int stageId) {
        for (JsonElement e : array(club, "tournaments")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonObject s : stagesOf(t)) if (s.get("id").getAsInt() == stageId) return new JsonObject[] {t, s};
        }
        return null;
    }

    // ---- stages ----

    private static Object stages(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject t = byId(array(club, "tournaments"), id(call.params.get("id")));
            if (t == null) return Store.status(0, "Tournament not found");
            boolean admin = TournamentHandlers.isAdmin(call, t);
            List<Map<String, Object>> rows = new ArrayList<>();
            List<JsonObject> stages = stagesOf(t);
            for (JsonObject s : stages) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("stage_id", s.get("id").getAsInt());
                row.put("stage_name", strOf(s, "name"));
                List<String> groups = new ArrayList<>(); // the stage's groups (a group held with no stage is the first stage's)
                for (JsonObject g : TournamentScheduleHandlers.groupsOf(t, s.get("id").getAsInt())) groups.add(strOf(g, "group_name"));
                row.put("group_names", groups);
                row.put("new_group_names_android", groups.stream().map(g -> "Group " + g).collect(java.util.stream.Collectors.toList()));
                row.put("can_update_stage", admin);
                row.put("can_delete_stage", admin && s != stages.get(0));
                row.put("show_group_team_button", false);
                row.put("group", !groups.isEmpty());
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tournament_id", t.get("id").getAsInt());
            data.put("stages", rows);
            Map<String, Object> m = Store.status(1, "Stages");
            m.put("id", t.get("id").getAsInt());
            m.put("is_admin", admin);
            m.put("can_update", admin);
            m.put("can_create_next_stage", admin);
            m.put("current_stage_id", stages.get(stages.size() - 1).get("id").getAsInt());
            m.put("data", data);
            return m;
        }
    }

    /** What the next stage may be: groups need four teams (two a group), qualifiers more than two. */
    private static Object nextStage(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject t = byId(array(club, "tournaments"), id(call.params.get("id")));
            if (t == null) return Store.status(0, "Tournament not found");
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can add a stage");
            int teams = array(t, "team_ids").size();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_group", teams >= 4);
            data.put("is_qualifier", teams > 2);
            data.put("schedule_type", teams > 2 ? List.of("Round Robin", "Custom", "Play Offs", "Eliminator") : List.of());
            Map<String, Object> m = Store.status(1, "Next stage");
            m.put("no_of_qualifiers", teams);
            m.put("is_admin", true);
            m.put("can_update", true);
            m.put("data", data);
            return m;
        }
    }

    /** Adds a stage named as sent, holding no_of_matches fixtures (1 for a play-off or eliminator). */
    private static Object storeStage(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject t = byId(array(club, "tournaments"), id(call.params.get("id")));
            if (t == null) return Store.status(0, "Tournament not found");
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can add a stage");
            String name = call.str("sub_tournament_name");
            if (name == null || name.trim().isEmpty()) return Store.status(0, "The sub tournament name field is required.");
            for (JsonObject s : stagesOf(t)) {
                if (name.trim().equalsIgnoreCase(strOf(s, "name"))) return Store.status(0, "The tournament already has a stage of that name.");
            }
            int type = id(call.str("schedule_type"));
            // a stage in groups (AddGroupDialogFragment's "group": 1) adds its groups, named on from A, still empty
            int groups = id(call.str("group")) == 1 ? id(call.str("no_of_groups")) : 0;
            JsonArray sizes = call.body.has("group_wise_teams_count") ? call.body.getAsJsonArray("group_wise_teams_count") : new JsonArray();
            // a round robin: each group's teams (the whole tournament's when in no groups) meet num_rr times
            List<String> fixtureGroups = new ArrayList<>();
            for (int i = 0; type == 1 && i < Math.max(groups, 1); i++) {
                int n = groups == 0 ? array(t, "team_ids").size() : i < sizes.size() ? sizes.get(i).getAsInt() : 0;
                String letter = groups == 0 ? null : String.valueOf((char) ('A' + array(t, "groups").size() + i));
                for (int k = 0; k < n * (n - 1) / 2 * Math.max(1, id(call.str("num_rr"))); k++) fixtureGroups.add(letter);
            }
            int matches = type == 1 ? fixtureGroups.size() : type == 3 || type == 4 ? 1 : id(call.str("no_of_matches"));
            if (matches < 1) return Store.status(0, "The no of matches field is required.");
            int stageId = 0;
            for (JsonElement e : array(club, "tournaments")) {
                for (JsonObject s : stagesOf(e.getAsJsonObject())) stageId = Math.max(stageId, s.get("id").getAsInt());
            }
            stageId++;
            JsonObject s = new JsonObject();
            s.addProperty("id", stageId);
            s.addProperty("name", name.trim());
            s.addProperty("schedule_type", type);
            array(t, "stages").add(s);
            for (int i = 0; i < groups; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("group_name", String.valueOf((char) ('A' + array(t, "groups").size())));
                g.addProperty("stage_id", stageId);
                g.addProperty("no_of_qualifier", id(call.str("no_of_qualifier")));
                g.addProperty("selected_teams", 0);
                g.add("team_ids", new JsonArray());
                array(t, "groups").add(g);
            }
            int matchId = 0;
            for (String key : new String[] {"matches", "fixtures"}) {
                for (JsonElement e : array(club, key)) matchId = Math.max(matchId, e.getAsJsonObject().get("id").getAsInt());
            }
            for (int i = 0; i < matches; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("id", ++matchId);
                f.addProperty("tournament_id", t.get("id").getAsInt());
                f.addProperty("stage_id", stageId);
                f.addProperty("match_number", i + 1);
                if (i < fixtureGroups.size() && fixtureGroups.get(i) != null) f.addProperty("group_name", fixtureGroups.get(i));
                array(club, "fixtures").add(f);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", stageId);
            data.put("sub_tournament_name", name.trim());
            Map<String, Object> m = Store.status(1, "Stage created successfully");
            m.put("data", data);
            return m;
        }
    }

    // ---- matches ----

    private static Map<String, Object> row(BackendServer.Call call, JsonObject club, JsonObject t, JsonObject m, boolean fixture) {
        JsonArray teams = array(club, "teams");
        JsonObject a = fixture ? null : byId(teams, intOf(m, "team_a_id", 0));
        JsonObject b = fixture ? null : byId(teams, intOf(m, "team_b_id", 0));
        JsonObject[] stage = stage(club, intOf(m, "stage_id", t.get("id").getAsInt()));
        boolean started = !fixture && MatchHandlers.started(call.store, m);
        boolean admin = TournamentHandlers.isAdmin(call, t);
        Store.User u = call.user();
        boolean scorer = false;
        if (u != null && m.has("scorer_user_ids")) for (JsonElement e : m.getAsJsonArray("scorer_user_ids")) scorer |= e.getAsInt() == u.id;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.get("id").getAsInt());
        r.put("match_id", m.get("id").getAsInt());
        r.put("tournament_id", t.get("id").getAsInt());
        r.put("match_number", intOf(m, "match_number", 0));
        r.put("stage_name", stage == null ? null : strOf(stage[1], "name"));
        r.put("match_type", intOf(m, "match_type", intOf(t, "format", 0)));
        r.put("team_a_id", a == null ? null : a.get("id").getAsInt());
        r.put("team_b_id", b == null ? null : b.get("id").getAsInt());
        r.put("team_a_name", a == null ? "TBA" : strOf(a, "name"));
        r.put("team_b_name", b == null ? "TBA" : strOf(b, "name"));
        r.put("team_a_logo", a == null ? null : strOf(a, "logo"));
        r.put("team_b_logo", b == null ? null : strOf(b, "logo"));
        r.put("time", TournamentHandlers.matchTime(strOf(m, "start")));
        r.put("venue_name", strOf(m, "venue"));
        Map<String, Object> shown = fixture ? null : TournamentHandlers.matchRow(call, t, m, teams); // its score and result as the Matches tab's rows show them
        r.put("result", m.has("result") ? strOf(m, "result") : shown == null ? "" : shown.get("result"));
        if (shown != null) r.put("scores", shown.get("scores"));
        r.put("group_type", "league");
        r.put("is_match_started", started ? 1 : 0);
        r.put("is_match_end", shown == null ? 0 : shown.get("is_match_end"));
        r.put("is_admin", admin);
        r.put("is_edit_button", admin && !started);
        r.put("can_update", admin || scorer);
        r.put("can_update_team", admin && !started);
        r.put("is_scorer", scorer);
        r.put("is_umpire", u != null && MatchHandlers.listed(m, "umpire_user_ids", u.id));
        return r;
    }

    /** The tournament's matches, the held ones then the fixtures, narrowed to a stage when asked. */
    private static Object matches(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject t = byId(array(club, "tournaments"), id(call.params.get("id")));
            if (t == null) return Store.status(0, "Tournament not found");
            String stageId = call.str("stage_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String key : new String[] {"matches", "fixtures"}) {
                for (JsonElement e : array(club, key)) {
                    JsonObject m = e.getAsJsonObject();
                    if (intOf(m, "tournament_id", 0) != t.get("id").getAsInt()) continue;
                    if (stageId != null && id(stageId) != intOf(m, "stage_id", t.get("id").getAsInt())) continue;
                    if (call.str("group_name") != null && !call.str("group_name").equals(strOf(m, "group_name"))) continue;
                    rows.add(row(call, club, t, m, key.equals("fixtures")));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has_more", false);
            data.put("next_page_url", null);
            data.put("tournament_name", strOf(t, "name"));
            data.put("matches", rows);
            Map<String, Object> m = Store.status(1, "Tournament matches");
            m.put("data", data);
            return m;
        }
    }

    /** A held match or a fixture as the schedule form shows it (TournamentResponse3). */
    private static Object matchDetails(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            int matchId = id(call.params.get("id"));
            JsonObject m = byId(array(club, "matches"), matchId);
            boolean fixture = m == null;
            if (fixture) m = byId(array(club, "fixtures"), matchId);
            if (m == null) return Store.status(0, "Match not found");
            JsonObject t = byId(array(club, "tournaments"), intOf(m, "tournament_id", 0));
            if (t == null) return Store.status(0, "Tournament not found");
            boolean admin = TournamentHandlers.isAdmin(call, t);
            boolean started = !fixture && MatchHandlers.started(call.store, m);
            JsonArray teams = array(club, "teams");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_admin", admin);
            data.put("can_update", admin && !started);
            data.put("can_update_team", admin && !started);
            data.put("tournament_id", t.get("id").getAsInt());
            data.put("parent_tournament_id", t.get("id").getAsInt());
            data.put("overs", intOf(m, "overs", intOf(t, "overs", 0)));
            data.put("over_limit", intOf(m, "over_limit", intOf(t, "over_limit", 0)));
            data.put("format", intOf(t, "format", 0));
            data.put("name", strOf(t, "name"));
            for (String[] side : new String[][] {{"team_1", "team_a_id"}, {"team_2", "team_b_id"}}) {
                JsonObject team = byId(teams, intOf(m, side[1], 0));
                Map<String, Object> ref = new LinkedHashMap<>();
                ref.put("id", team == null ? null : team.get("id").getAsInt());
                ref.put("name", team == null ? "TBA" : strOf(team, "name"));
                data.put(side[0], ref);
            }
            data.put("start_date", strOf(m, "start"));
            String venueName = fixture ? strOf(t, "venue") : strOf(m, "venue");
            JsonObject venue = null;
            for (JsonElement e : array(club, "venues")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(venueName)) venue = e.getAsJsonObject();
            }
            Map<String, Object> venueObject = new LinkedHashMap<>();
            venueObject.put("id", venue == null ? 0 : venue.get("id").getAsInt());
            venueObject.put("venue", venue == null ? null : strOf(venue, "name"));
            data.put("venue_object", venueObject);
            data.put("venue", venue == null ? null : strOf(venue, "name"));
            data.put("no_of_players", intOf(m, "players_count", intOf(t, "players_count", 11)));
            List<Map<String, Object>> officials = new ArrayList<>();
            for (String[] role : new String[][] {{"scorer_user_ids", "Scorer"}, {"umpire_user_ids", "Umpire"}}) {
                if (!m.has(role[0])) continue;
                for (JsonElement e : m.getAsJsonArray(role[0])) {
                    Store.User u = call.store.findById(e.getAsInt());
                    if (u == null) continue;
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("user_id", u.id);
                    o.put("name", u.fullName());
                    o.put("role", role[1]);
                    o.put("avatar", u.avatar);
                    officials.add(o);
                }
            }
            data.put("officials", officials);
            Map<String, Object> answer = Store.status(1, "Match details");
            answer.put("data", data);
            return answer;
        }
    }

    /** The app's picked "d-M-yyyy H:m", or the held "yyyy-MM-dd HH:mm:ss" sent back unchanged. */
    private static LocalDateTime dateFrom(String s) {
        if (s == null) return null;
        for (String pattern : new String[] {"d-M-yyyy H:m", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                return LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
                // the other form
            }
        }
        return null;
    }

    /** The organiser schedules a fixture (or reschedules a match not started): it is then held among the matches. */
    private static Object schedule(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject t = byId(array(club, "tournaments"), id(call.params.get("id")));
            if (t == null) return Store.status(0, "Tournament not found");
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can schedule a match");
            int matchId = id(call.params.get("matchId"));
            JsonObject m = byId(array(club, "matches"), matchId);
            boolean fixture = m == null;
            if (fixture) m = byId(array(club, "fixtures"), matchId);
            if (m == null || intOf(m, "tournament_id", 0) != t.get("id").getAsInt()) return Store.status(0, "Match not found");
            if (!fixture && MatchHandlers.started(call.store, m)) return Store.status(0, "The match has started");
            int a = id(call.str("team1"));
            int b = id(call.str("team2"));
            JsonArray teamIds = array(t, "team_ids");
            if (!teamIds.contains(new com.google.gson.JsonPrimitive(a)) || !teamIds.contains(new com.google.gson.JsonPrimitive(b))) {
                return Store.status(0, "Both teams must be teams of the tournament.");
            }
            if (a == b) return Store.status(0, "The team1 and team2 must be different.");
            LocalDateTime start = dateFrom(call.str("date_from"));
            if (start == null) return Store.status(0, "The date from field must be a date.");
            JsonObject venue = byId(array(club, "venues"), id(call.str("venue")));
            if (venue == null) return Store.status(0, "The venue field must be a venue.");
            JsonArray scorers = new JsonArray();
            JsonArray umpires = new JsonArray();
            if (call.body.has("officials")) {
                for (JsonElement e : call.body.getAsJsonArray("officials")) {
                    JsonObject o = e.getAsJsonObject();
                    if (call.store.findById(intOf(o, "user_id", 0)) == null) return Store.status(0, "The officials must be users.");
                    String role = strOf(o, "role") == null ? "" : strOf(o, "role");
                    (role.toLowerCase(Locale.ROOT).contains("umpire") ? umpires : scorers).add(intOf(o, "user_id", 0));
                }
            }
            if (scorers.size() + umpires.size() == 0) return Store.status(0, "The officials field is required.");
            int players = id(call.str("players_count"));
            JsonObject teamA = byId(array(club, "teams"), a);
            JsonObject teamB = byId(array(club, "teams"), b);
            m.addProperty("page_id", intOf(t, "page_id", intOf(club, "page_id", 0)));
            m.addProperty("name", strOf(teamA, "name") + " v " + strOf(teamB, "name"));
            m.addProperty("team_a_id", a);
            m.addProperty("team_b_id", b);
            m.addProperty("match_type", intOf(t, "format", 4));
            m.addProperty("overs", intOf(t, "overs", 20));
            m.addProperty("over_limit", intOf(t, "over_limit", 4));
            m.addProperty("players_count", players > 1 ? players : intOf(t, "players_count", 11));
            if (!m.has("mode")) m.addProperty("mode", "offline");
            m.add("scorer_user_ids", scorers);
            m.add("umpire_user_ids", umpires);
            m.addProperty("start", start.format(HELD));
            m.addProperty("venue", venue.get("name").getAsString());
            if (fixture) {
                array(club, "fixtures").remove(m);
                if (byId(array(club, "matches"), matchId) != null) {
                    // an id a match created since has taken: the next free one
                    int max = 0;
                    for (JsonElement e : array(club, "matches")) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
                    m.addProperty("id", max + 1);
                }
                array(club, "matches").add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("location", venue.get("name").getAsString());
            data.put("date", start.format(HELD));
            data.put("team_a_name", strOf(teamA, "name"));
            data.put("team_a_image", strOf(teamA, "logo"));
            data.put("team_b_name", strOf(teamB, "name"));
            data.put("team_b_image", strOf(teamB, "logo"));
            Map<String, Object> answer = Store.status(1, "Match scheduled successfully");
            answer.put("data", data);
            answer.put("tournament_id", t.get("id").getAsString());
            answer.put("team_a", a);
            answer.put("team_b", b);
            return answer;
        }
    }

    // ---- a team's stats (TournamentUrls.teamStats*: the team's screen's Stats tab) ----

    /** ListResponse: a team's held matches, those finished, won and lost, in a tournament or page when asked. */
    private static Object teamStats(BackendServer.Call call) throws Exception {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            int teamId = id(call.params.get("teamId"));
            if (byId(array(club, "teams"), teamId) == null) return Store.status(0, "Team not found");
            String tournament = call.str("tournament_id");
            String page = call.str("page_id");
            int played = 0;
            int finished = 0;
            int won = 0;
            int lost = 0;
            for (JsonObject m : TeamHandlers.matchesOf(club, teamId)) {
                if (tournament != null && id(tournament) != intOf(m, "tournament_id", 0)) continue;
                if (page != null && id(page) != intOf(m, "page_id", 0)) continue;
                played++;
                if (!MatchHandlers.ended(m)) continue;
                finished++;
                int winner = intOf(m, "winner_team_id", 0);
                if (winner == teamId) won++;
                else if (winner != 0) lost++;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] r : new Object[][] {{"Matches", played}, {"Won", won}, {"Lost", lost},
                    {"Win %", finished == 0 ? 0 : won * 100 / finished}}) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("label", r[0]);
                row.put("type", "stats");
                row.put("data", String.valueOf(r[1]));
                rows.add(row);
            }
            Map<String, Object> m = Store.status(1, "Team stats");
            m.put("data", rows);
            return m;
        }
    }

    // ---- teams and groups ----

    /** Adds the teams sent ({"teams":[{"teamId":..}]}) to the tournament's "team_ids", each once. */
    private static Object storeTeams(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject t = byId(array(club, "tournaments"), id(call.params.get("id")));
            if (t == null) return Store.status(0, "Tournament not found");
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can add teams");
            JsonArray sent = call.body.has("teams") ? call.body.getAsJsonArray("teams") : new JsonArray();
            if (sent.size() == 0) return Store.status(0, "The teams field is required.");
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : sent) {
                int teamId = intOf(e.getAsJsonObject(), "teamId", 0);
                if (byId(array(club, "teams"), teamId) == null) return Store.status(0, "The selected team is invalid.");
                ids.add(teamId);
            }
            JsonArray held = array(t, "team_ids");
            for (int teamId : ids) {
                boolean in = false;
                for (JsonElement e : held) in |= e.getAsInt() == teamId;
                if (!in) held.add(teamId);
            }
            return Store.status(1, "Teams added successfully");
        }
    }

    /** The tournament's group of this name (its "groups": group_name, team_ids, selected_teams); null when none. */
    private static JsonObject group(JsonObject t, String name) {
        for (JsonElement e : array(t, "groups")) {
            if (e.getAsJsonObject().get("group_name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The group the team is in, or null. */
    private static JsonObject groupOf(JsonObject t, int teamId) {
        for (JsonElement e : array(t, "groups")) {
            for (JsonElement id : array(e.getAsJsonObject(), "team_ids")) if (id.getAsInt() == teamId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A group's teams (selected) and the tournament's teams in no group (not selected), as TeamInGroupFragment picks them. */
    private static Object groupTeams(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject[] stage = stage(club, id(call.params.get("id"))); // the tournament or a later stage (ScheduleMatchDialog)
            JsonObject t = stage == null ? null : stage[0];
            if (t == null) return Store.status(0, "Tournament not found");
            boolean admin = TournamentHandlers.isAdmin(call, t);
            JsonObject g = group(t, call.params.get("group"));
            Map<String, Object> m = Store.status(g == null ? 0 : 1, g == null ? "Group not found" : "Group teams");
            m.put("id", t.get("id").getAsInt());
            m.put("is_admin", admin);
            m.put("can_update", admin);
            if (g == null) return m;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : array(t, "team_ids")) {
                JsonObject in = groupOf(t, e.getAsInt());
                JsonObject team = byId(array(club, "teams"), e.getAsInt());
                if (team == null || (in != null && in != g)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("team_id", e.getAsInt());
                row.put("team_name", strOf(team, "name"));
                row.put("team_logo", strOf(team, "logo"));
                row.put("players_count", array(team, "players").size());
                row.put("is_selected", in == g);
                rows.add(row);
            }
            m.put("teams", rows);
            return m;
        }
    }

    /** The group's teams become those sent ({"teams":[ids]}): teams of the tournament in no other group. */
    private static Object storeGroupTeams(BackendServer.Call call) throws IOException {
        JsonObject club = call.store.data(CLUB);
        synchronized (club) {
            JsonObject[] stage = stage(club, id(call.params.get("id"))); // the tournament or a later stage (ScheduleMatchDialog)
            JsonObject t = stage == null ? null : stage[0];
            if (t == null) return Store.status(0, "Tournament not found");
            if (!TournamentHandlers.isAdmin(call, t)) return Store.status(0, "Only the organiser can change a group");
            JsonObject g = group(t, call.params.get("group"));
            if (g == null) return Store.status(0, "Group not found");
            JsonArray sent = call.body.has("teams") ? call.body.getAsJsonArray("teams") : new JsonArray();
            if (sent.size() == 0) return Store.status(0, "The teams field is required.");
            JsonArray ids = new JsonArray();
            for (JsonElement e : sent) {
                boolean inTournament = false;
                for (JsonElement id : array(t, "team_ids")) inTournament |= id.getAsInt() == e.getAsInt();
                JsonObject in = groupOf(t, e.getAsInt());
                if (!inTournament || (in != null && in != g)) return Store.status(0, "The selected team is invalid.");
                ids.add(e.getAsInt());
            }
            g.add("team_ids", ids);
            g.addProperty("selected_teams", ids.size());
            return Store.status(1, "Teams added to the group");
        }
    }
}
