// Part of the backend stand-in (see BackendServer): match lists, match details, playing XI and toss (data: club.json).
// What a match's setup has reached is kept in its own club.json entry (the data the server holds):
// "playing_eleven" (per team id: players, captain, vice captain, keeper), "toss_won_by", "chose_to",
// "batting_team_id"/"bowling_team_id", "current_inning", "on_strike"/"non_strike"/"on_attack", "mode".
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MatchHandlers {
    private MatchHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "all-matches-new", MatchHandlers::list);
        server.route("GET", "user/{userId}/match/{matchId}/details", MatchHandlers::userDetails);
        server.route("GET", "offline/match/{matchId}/details", MatchHandlers::offlineDetails);
        server.route("POST", "offline/match/{matchId}/update-mode", MatchHandlers::updateMode);
        server.route("GET", "player", MatchHandlers::teamPlayers);
        server.route("GET", "playingeleven", MatchHandlers::playingEleven);
        server.route("POST", "playingeleven", MatchHandlers::setPlayingEleven);
        server.route("POST", "toss/chooseteam", MatchHandlers::tossWinner);
        server.route("POST", "toss/chooseto", MatchHandlers::tossChoice);
        server.route("POST", "scoreboard/setplayingplayers", MatchHandlers::setPlayingPlayers);
        server.route("POST", "match", MatchHandlers::create);
        server.route("GET", "paginated-venues", MatchHandlers::venues);
        server.route("GET", "new/teams", MatchHandlers::teams);
        server.route("GET", "officials", MatchHandlers::officials);
        server.route("POST", "new/team", MatchHandlers::newTeam);
    }

    // ---- data of club.json ----

    static JsonObject club(BackendServer.Call call) throws Exception {
        return call.store.data("club.json");
    }

    static JsonObject byId(JsonObject club, String key, int id) {
        for (JsonElement e : club.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject match(BackendServer.Call call, String id) throws Exception {
        try {
            return id == null ? null : byId(club(call), "matches", Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean listed(JsonObject match, String key, int userId) {
        if (!match.has(key)) return false;
        for (JsonElement e : match.getAsJsonArray(key)) if (e.getAsInt() == userId) return true;
        return false;
    }

    static boolean plays(JsonObject club, JsonObject match, int userId) {
        for (String side : new String[]{"team_a_id", "team_b_id"}) {
            JsonObject team = byId(club, "teams", match.get(side).getAsInt());
            for (JsonElement p : team.getAsJsonArray("players")) {
                if (p.getAsJsonObject().get("user_id").getAsInt() == userId) return true;
            }
        }
        return false;
    }

    static JsonObject player(JsonObject team, int playerId) {
        for (JsonElement p : team.getAsJsonArray("players")) {
            if (p.getAsJsonObject().get("id").getAsInt() == playerId) return p.getAsJsonObject();
        }
        return null;
    }

    static JsonObject eleven(JsonObject match, int teamId) {
        JsonObject all = match.has("playing_eleven") ? match.getAsJsonObject("playing_eleven") : null;
        return all == null || !all.has(String.valueOf(teamId)) ? null : all.getAsJsonObject(String.valueOf(teamId));
    }

    static boolean inMatch(JsonObject match, int teamId) {
        return match.get("team_a_id").getAsInt() == teamId || match.get("team_b_id").getAsInt() == teamId;
    }

    static boolean elevensSelected(JsonObject match) {
        return eleven(match, match.get("team_a_id").getAsInt()) != null
                && eleven(match, match.get("team_b_id").getAsInt()) != null;
    }

    static boolean started(JsonObject match) {
        return match.has("on_strike");
    }

    /** Begun either way: balls uploaded from the scorer's offline store, or scored online. */
    static boolean started(Store store, JsonObject match) {
        return !store.matchEvents(match.get("id").getAsInt()).isEmpty() || started(match);
    }

    static boolean ended(JsonObject match) {
        return match.has("is_match_end") && match.get("is_match_end").getAsInt() == 1;
    }

    static String yesNo(boolean b) {
        return b ? "yes" : "no";
    }

    static int intOf(BackendServer.Call call, String key) {
        String v = call.str(key);
        try {
            return v == null ? -1 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The scorer of the match the request names, or null when the token's user is none. */
    static boolean isScorer(BackendServer.Call call, JsonObject match) {
        Store.User u = call.user();
        return u != null && listed(match, "scorer_user_ids", u.id);
    }

    static Map<String, Object> reply(Object status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    // ---- match lists (MatchListResponse2) ----

    static Object list(BackendServer.Call call) throws Exception {
        // the same path on the tournament host: a tournament's matches (tournament_id alone)
        if (call.query.containsKey("tournament_id") && !call.query.containsKey("status")) {
            return TournamentHandlers.tournamentMatches(call);
        }
        JsonObject club = club(call);
        Store.User u = call.user();
        int userId = u == null ? 0 : u.id;
        String status = call.query.getOrDefault("status", "");
        String filter = call.query.getOrDefault("filter_by", "");
        String pageId = call.query.get("page_id");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : club.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (pageId != null && !pageId.equals(m.get("page_id").getAsString())) continue;
            String state = ended(m) ? "completed" : started(m) ? "on-going" : "yet-to-start";
            if (!status.isEmpty() && !status.equals(state)
                    && !(status.equals("on-going-yts") && !state.equals("completed"))) continue;
            if (filter.equals("scorer") && !listed(m, "scorer_user_ids", userId)) continue;
            if (filter.equals("umpire") && !listed(m, "umpire_user_ids", userId)) continue;
            if (filter.equals("player") && !plays(club, m, userId)) continue;
            picked.add(m);
        }
        if (filter.equals("sort_by_date")) picked.sort(Comparator.comparing(m -> m.get("start").getAsString()));
        List<Object> data = new ArrayList<>();
        for (JsonObject m : picked) {
            Map<String, Object> row = listEntry(club, m, userId);
            row.put("is_followed", MatchFollowHandlers.follows(call, club, m, userId)); // MatchFollowHandlers: the user follows its tournament
            data.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("has_more", false);
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> listEntry(JsonObject club, JsonObject m, int userId) {
        JsonObject a = byId(club, "teams", m.get("team_a_id").getAsInt());
        JsonObject b = byId(club, "teams", m.get("team_b_id").getAsInt());
        JsonObject t = byId(club, "tournaments", m.get("tournament_id").getAsInt());
        boolean scorer = listed(m, "scorer_user_ids", userId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.get("id").getAsInt());
        d.put("match_id", m.get("id").getAsInt());
        d.put("tournament_id", m.get("tournament_id").getAsInt());
        d.put("tournament_name", t == null ? m.get("name").getAsString() : t.get("name").getAsString());
        d.put("team_a_id", a.get("id").getAsInt());
        d.put("team_a_name", a.get("name").getAsString());
        d.put("team_a_logo", a.get("logo").getAsString());
        d.put("team_b_id", b.get("id").getAsInt());
        d.put("team_b_name", b.get("name").getAsString());
        d.put("team_b_logo", b.get("logo").getAsString());
        d.put("team_a_full_name", a.get("name").getAsString());
        d.put("team_b_full_name", b.get("name").getAsString());
        d.put("venue_name", m.get("venue").getAsString());
        d.put("time", TournamentHandlers.matchTime(m.get("start").getAsString()));
        // each side's total from the held balls, as the tournament's match rows carry it
        Map<String, Object> scores = TournamentHandlers.scores();
        for (int n = 1; started(m) && n <= LiveScoringHandlers.inningOf(m); n++) {
            LiveScoringHandlers.Innings in = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, n));
            TournamentHandlers.score(scores, ScorecardHandlers.battingIn(m, n) == b.get("id").getAsInt() ? "team_b_" : "team_a_", in.runs, in.wickets, in.legal);
        }
        d.put("scores", scores);
        d.put("match_type", m.get("match_type").getAsInt());
        d.put("players_count", m.get("players_count").getAsInt());
        d.put("is_admin", false);
        d.put("can_update", scorer);
        d.put("is_scorer", yesNo(scorer));
        d.put("is_umpire", yesNo(listed(m, "umpire_user_ids", userId)));
        d.put("is_match_started", started(m) ? 1 : 0);
        d.put("is_match_end", ended(m) ? 1 : 0);
        if (started(m)) d.put("current_inning", LiveScoringHandlers.inningOf(m)); // the innings a started match's scoreboard opens on
        d.put("status", LiveScoringHandlers.abandoned(m) ? 7 : 1); // 7: abandoned, as the app reads it
        d.put("is_match_abandoned", LiveScoringHandlers.abandoned(m));
        d.put("result", ended(m) ? (m.has("result") ? m.get("result").getAsString() : "Match ended") // as ScorecardHandlers.status
                : started(m) ? "Match in progress" : "Match yet to start");
        return d;
    }

    // ---- details of one match ----

    /** ApiResponse: what the server holds of the match, as the user in the path sees it. */
    static Object userDetails(BackendServer.Call call) throws Exception {
        JsonObject club = club(call);
        JsonObject m = match(call, call.params.get("matchId"));
        if (m == null) return reply(0, "Match not found");
        int userId;
        try {
            userId = Integer.parseInt(call.params.get("userId"));
        } catch (NumberFormatException e) {
            return reply(0, "User not found");
        }
        JsonObject a = byId(club, "teams", m.get("team_a_id").getAsInt());
        JsonObject b = byId(club, "teams", m.get("team_b_id").getAsInt());
        JsonObject t = byId(club, "tournaments", m.get("tournament_id").getAsInt());
        boolean tossChosen = m.has("chose_to");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("match_id", m.get("id").getAsInt());
        d.put("name", m.get("name").getAsString());
        d.put("tournament_id", m.get("tournament_id").getAsInt());
        if (t != null) d.put("tournament_name", t.get("name").getAsString());
        d.put("match_type", m.get("match_type").getAsInt());
        d.put("mode", m.get("mode").getAsString());
        d.put("players_count", m.get("players_count").getAsInt());
        d.put("time", m.get("start").getAsString());
        d.put("venue", m.get("venue").getAsString());
        d.put("status", LiveScoringHandlers.abandoned(m) ? 7 : 1);
        d.put("team_a_id", a.get("id").getAsInt());
        d.put("team_a_name", a.get("name").getAsString());
        d.put("team_a_logo", a.get("logo").getAsString());
        d.put("team_b_id", b.get("id").getAsInt());
        d.put("team_b_name", b.get("name").getAsString());
        d.put("team_b_logo", b.get("logo").getAsString());
        d.put("is_scorer", listed(m, "scorer_user_ids", userId));
        d.put("is_umpire", yesNo(listed(m, "umpire_user_ids", userId)));
        d.put("is_team_a_playing_eleven_selected", yesNo(eleven(m, a.get("id").getAsInt()) != null));
        d.put("is_team_b_playing_eleven_selected", yesNo(eleven(m, b.get("id").getAsInt()) != null));
        d.put("is_playerselected", yesNo(elevensSelected(m)));
        d.put("is_toss_done", yesNo(m.has("toss_won_by")));
        // the toss is complete (winner and bat / bowl choice) once the choice is held
        d.put("is_playing_eleven_selected", yesNo(tossChosen));
        d.put("is_striker_selected", yesNo(started(m)));
        d.put("is_match_started", started(m) ? 1 : 0);
        d.put("is_match_end", ended(m) ? 1 : 0);
        d.put("is_completed", ended(m) ? 1 : 0);
        d.put("is_match_abandoned", LiveScoringHandlers.abandoned(m));
        d.put("is_tie", false);
        d.put("is_super_over_selected", false);
        if (tossChosen) {
            d.put("chose_to", m.get("chose_to").getAsString());
            d.put("current_inning", m.get("current_inning").getAsInt());
            d.put("current_inning_number", m.get("current_inning").getAsInt());
            d.put("batting_team_id", m.get("batting_team_id").getAsInt());
            d.put("bowling_team_id", m.get("bowling_team_id").getAsInt());
        }
        d.put("match_status_message", started(m) ? "Match in progress" : "Match not started yet");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("message", "Match details");
        answer.put("details", d);
        return answer;
    }

    /** MatchInfo: the match as offline scoring stores it (teams, overs, officials). */
    static Object offlineDetails(BackendServer.Call call) throws Exception {
        JsonObject club = club(call);
        JsonObject m = match(call, call.params.get("matchId"));
        if (m == null) return reply(0, "Match not found");
        JsonObject a = byId(club, "teams", m.get("team_a_id").getAsInt());
        JsonObject b = byId(club, "teams", m.get("team_b_id").getAsInt());
        List<Object> officials = new ArrayList<>();
        for (String[] role : new String[][]{{"scorer_user_ids", "scorer"}, {"umpire_user_ids", "umpire"}}) {
            if (!m.has(role[0])) continue;
            for (JsonElement id : m.getAsJsonArray(role[0])) {
                Store.User u = call.store.findById(id.getAsInt());
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("user_id", id.getAsInt());
                o.put("name", u == null ? "" : u.fullName());
                o.put("role", role[1]);
                o.put("is_active", 1);
                officials.add(o);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.get("id").getAsInt());
        d.put("name", m.get("name").getAsString());
        d.put("type", m.get("match_type").getAsInt());
        d.put("tournament_id", m.get("tournament_id").getAsInt());
        d.put("match_on", m.get("start").getAsString());
        d.put("venue_name", m.get("venue").getAsString());
        d.put("overs", m.get("overs").getAsInt());
        d.put("over_limit", m.get("over_limit").getAsInt());
        d.put("players_count", m.get("players_count").getAsInt());
        d.put("status", 1);
        d.put("team_a_id", a.get("id").getAsInt());
        d.put("team_a_name", a.get("name").getAsString());
        d.put("team_a_image", a.get("logo").getAsString());
        d.put("team_b_id", b.get("id").getAsInt());
        d.put("team_b_name", b.get("name").getAsString());
        d.put("team_b_image", b.get("logo").getAsString());
        d.put("tournament_logo", "");
        d.put("tournament_image", "");
        d.put("officials", officials);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", m.get("id").getAsInt());
        answer.put("data", d);
        return answer;
    }

    /** MatchOfflineSync: the scorer switches the match between offline and online scoring. */
    static Object updateMode(BackendServer.Call call) throws Exception {
        JsonObject m = match(call, call.params.get("matchId"));
        if (m == null) return reply(0, "Match not found");
        if (!isScorer(call, m)) return reply(0, "Only the match scorer can change the scoring mode");
        String mode = call.str("mode");
        if (!"online".equals(mode) && !"offline".equals(mode)) return reply(0, "Unknown mode");
        m.addProperty("mode", mode);
        Map<String, Object> answer = reply(1, "Match mode changed to " + mode);
        answer.put("match_id", m.get("id").getAsInt());
        return answer;
    }

    // ---- players and playing XI ----

    /** PlayerListResponse: the players of one team. */
    static Object teamPlayers(BackendServer.Call call) throws Exception {
        JsonObject team = byId(club(call), "teams", intOf(call, "team_id"));
        if (team == null) return reply(0, "Team not found");
        List<Object> data = new ArrayList<>();
        for (JsonElement e : team.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            String name = p.get("name").getAsString();
            int space = name.indexOf(' ');
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", p.get("id").getAsInt());
            d.put("player_id", p.get("id").getAsInt());
            d.put("user_id", p.get("user_id").getAsInt());
            d.put("player_user_id", p.get("user_id").getAsInt());
            d.put("fname", space < 0 ? name : name.substring(0, space));
            d.put("lname", space < 0 ? null : name.substring(space + 1));
            d.put("team_id", team.get("id").getAsInt());
            d.put("player_role_in_team", p.has("role") ? p.get("role").getAsString() : "Player");
            if (p.has("phone")) d.put("phone", p.get("phone").getAsString());
            if (p.has("email")) d.put("email", p.get("email").getAsString());
            d.put("pivot", Map.of("team_id", team.get("id").getAsInt(), "player_id", p.get("id").getAsInt()));
            data.add(d);
        }
        Map<String, Object> answer = reply(1, "Players");
        answer.put("data", data);
        return answer;
    }

    /** SquadResponse: the playing XI held for a team of a match (none yet: no players). */
    static Object playingEleven(BackendServer.Call call) throws Exception {
        JsonObject club = club(call);
        JsonObject m = match(call, call.str("match_id"));
        if (m == null) return reply(0, "Match not found");
        int teamId = intOf(call, "team_id");
        JsonObject team = byId(club, "teams", teamId);
        if (team == null || !inMatch(m, teamId)) return reply(0, "Team is not in this match");
        JsonObject xi = eleven(m, teamId);
        List<Object> players = new ArrayList<>();
        Map<String, Object> answer = reply(1, "Playing eleven");
        if (xi != null) {
            for (JsonElement id : xi.getAsJsonArray("players")) {
                JsonObject p = player(team, id.getAsInt());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", id.getAsInt());
                d.put("name", p.get("name").getAsString());
                players.add(d);
            }
            answer.put("is_captain", List.of(xi.get("is_captain").getAsInt()));
            answer.put("is_vicecaptain", List.of(xi.get("is_vicecaptain").getAsInt()));
            answer.put("is_keeper", List.of(xi.get("is_keeper").getAsInt()));
        }
        answer.put("players", players);
        return answer;
    }

    /** TossStatus (status as text): stores the playing XI, captain, vice captain and keeper. */
    static Object setPlayingEleven(BackendServer.Call call) throws Exception {
        JsonObject club = club(call);
        JsonObject m = match(call, call.str("match_id"));
        if (m == null) return reply("0", "Match not found");
        if (!isScorer(call, m)) return reply("0", "Only the match scorer can select the playing eleven");
        if (m.has("toss_won_by")) return reply("0", "The toss is done; the playing eleven can't change");
        int teamId = intOf(call, "team_id");
        JsonObject team = byId(club, "teams", teamId);
        if (team == null || !inMatch(m, teamId)) return reply("0", "Team is not in this match");
        JsonElement given = call.body.get("players");
        if (given == null || !given.isJsonArray()) return reply("0", "Select the players");
        JsonArray players = new JsonArray();
        for (JsonElement id : given.getAsJsonArray()) {
            if (player(team, id.getAsInt()) == null) return reply("0", "A player is not in " + team.get("name").getAsString());
            if (!players.contains(id)) players.add(id.getAsInt());
        }
        int count = m.get("players_count").getAsInt();
        if (players.size() != count) return reply("0", "Select exactly " + count + " players");
        JsonObject xi = new JsonObject();
        xi.add("players", players);
        for (String role : new String[]{"is_captain", "is_vicecaptain", "is_keeper"}) {
            int id = intOf(call, role);
            boolean among = false;
            for (JsonElement p : players) among |= p.getAsInt() == id;
            if (!among) return reply("0", "The " + role.substring(3) + " must be in the playing eleven");
            xi.addProperty(role, id);
        }
        if (xi.get("is_captain").getAsInt() == xi.get("is_vicecaptain").getAsInt()) {
            return reply("0", "Captain & Vice Captain cannot be the same");
        }
        if (!m.has("playing_eleven")) m.add("playing_eleven", new JsonObject());
        m.getAsJsonObject("playing_eleven").add(String.valueOf(teamId), xi);
        return reply("1", "Playing eleven saved for " + team.get("name").getAsString());
    }

    // ---- toss and opening players ----

    /** MatchPromo: the toss winner. */
    static Object tossWinner(BackendServer.Call call) throws Exception {
        JsonObject m = match(call, call.str("matchId"));
        if (m == null) return reply(0, "Match not found");
        if (!isScorer(call, m)) return reply(0, "Only the match scorer can record the toss");
        if (!elevensSelected(m)) return reply(0, "Select the playing eleven of both teams first");
        if (started(m)) return reply(0, "The match has started");
        int team = intOf(call, "team");
        if (!inMatch(m, team)) return reply(0, "Team is not in this match");
        m.addProperty("toss_won_by", team);
        m.remove("chose_to");
        Map<String, Object> answer = reply(1, byId(club(call), "teams", team).get("name").getAsString() + " won the toss");
        answer.put("match_id", m.get("id").getAsInt());
        answer.put("mode", m.get("mode").getAsString());
        return answer;
    }

    /** MatchResponse: the toss winner's choice; the batting side opens innings 1. */
    static Object tossChoice(BackendServer.Call call) throws Exception {
        JsonObject m = match(call, call.str("matchId"));
        if (m == null) return reply(0, "Match not found");
        if (!isScorer(call, m)) return reply(0, "Only the match scorer can record the toss");
        if (!m.has("toss_won_by")) return reply(0, "Record the toss winner first");
        if (started(m)) return reply(0, "The match has started");
        String chose = call.str("chose");
        if (!"Bat".equalsIgnoreCase(chose) && !"Bowl".equalsIgnoreCase(chose)) return reply(0, "Choose to bat or bowl");
        int winner = m.get("toss_won_by").getAsInt();
        int other = m.get("team_a_id").getAsInt() == winner ? m.get("team_b_id").getAsInt() : m.get("team_a_id").getAsInt();
        boolean bats = "Bat".equalsIgnoreCase(chose);
        m.addProperty("chose_to", bats ? "Bat" : "Bowl");
        m.addProperty("batting_team_id", bats ? winner : other);
        m.addProperty("bowling_team_id", bats ? other : winner);
        m.addProperty("current_inning", 1);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("match_id", m.get("id").getAsInt());
        t.put("tournament_id", m.get("tournament_id").getAsInt());
        t.put("match_type", m.get("match_type").getAsInt());
        t.put("match_status", 1);
        t.put("current_inning", 1);
        t.put("current_inning_number", 1);
        t.put("batting_team_id", m.get("batting_team_id").getAsInt());
        t.put("bowling_team_id", m.get("bowling_team_id").getAsInt());
        t.put("team_a_id", m.get("team_a_id").getAsInt());
        t.put("team_b_id", m.get("team_b_id").getAsInt());
        t.put("is_toss_done", "yes");
        Map<String, Object> answer = reply(1, "Elected to " + m.get("chose_to").getAsString().toLowerCase());
        answer.put("chose_to", m.get("chose_to").getAsString());
        answer.put("tournament", t);
        return answer;
    }

    /** MatchPromo: the striker, non-striker (batting XI) and bowler (bowling XI) that open the innings. */
    static Object setPlayingPlayers(BackendServer.Call call) throws Exception {
        JsonObject m = match(call, call.str("match_id"));
        if (m == null) return reply(0, "Match not found");
        if (!isScorer(call, m)) return reply(0, "Only the match scorer can select the players");
        if (!m.has("chose_to")) return reply(0, "Complete the toss first");
        if (intOf(call, "inning_id") != m.get("current_inning").getAsInt()) return reply(0, "Not the current innings");
        int batting = m.get("batting_team_id").getAsInt();
        int bowling = m.get("bowling_team_id").getAsInt();
        if (intOf(call, "team_id") != bowling) return reply(0, "Not the bowling team");
        int striker = intOf(call, "on_strike");
        int nonStriker = intOf(call, "non_strike");
        int bowler = intOf(call, "on_attack");
        if (striker == nonStriker) return reply(0, "Striker and non striker must differ");
        if (!eleven(m, batting).getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(striker))
                || !eleven(m, batting).getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(nonStriker))) {
            return reply(0, "The batters must be in the batting eleven");
        }
        if (!eleven(m, bowling).getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(bowler))) {
            return reply(0, "The bowler must be in the bowling eleven");
        }
        m.addProperty("on_strike", striker);
        m.addProperty("non_strike", nonStriker);
        m.addProperty("on_attack", bowler);
        Map<String, Object> answer = reply(1, "Players selected, the match has started");
        answer.put("match_id", m.get("id").getAsInt());
        return answer;
    }

    // ---- creating a match (CreateMatchActivityNew) ----

    static final java.time.format.DateTimeFormatter HELD = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * MatchResponse (match4): a match of two teams, stored with a tournament of its own (is_match 1,
     * the caller its organiser) as the app then opens it by that tournament's id. The officials the
     * form sends ({id: user id, role}) become the match's scorers and umpires. The stand-in holds one
     * club, so the match is listed on the club's page.
     */
    static Object create(BackendServer.Call call) throws Exception {
        Store.User u = call.user();
        if (u == null) return reply("0", "Unauthenticated.");
        JsonObject club = club(call);
        int a = intOf(call, "team1");
        int b = intOf(call, "team2");
        int type = intOf(call, "type");
        int overs = intOf(call, "overs");
        int overLimit = intOf(call, "over_limit");
        int players = intOf(call, "players_count");
        synchronized (club) {
            JsonObject teamA = byId(club, "teams", a);
            JsonObject teamB = byId(club, "teams", b);
            if (teamA == null || teamB == null) return reply("0", "The team1 and team2 fields must be teams.");
            if (a == b) return reply("0", "The team1 and team2 must be different.");
            if (type < 1 || type > 4) return reply("0", "The type field is required.");
            if (overs < 1 || overLimit < 1) return reply("0", "The overs and over limit fields are required.");
            if (players < 2) return reply("0", "The players count field is required.");
            java.time.LocalDateTime start;
            try {
                start = java.time.LocalDateTime.parse(call.str("date_from"), java.time.format.DateTimeFormatter.ofPattern("d-M-yyyy H:m"));
            } catch (RuntimeException e) {
                return reply("0", "The date from field must be a date.");
            }
            JsonObject venue = byId(club, "venues", intOf(call, "venue"));
            if (venue == null) return reply("0", "The venue field must be a venue.");
            JsonArray scorers = new JsonArray();
            JsonArray umpires = new JsonArray();
            List<Object> officials = new ArrayList<>();
            JsonArray sent = call.body.has("officials") ? call.body.getAsJsonArray("officials") : new JsonArray();
            for (JsonElement e : sent) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                String role = e.getAsJsonObject().has("role") ? e.getAsJsonObject().get("role").getAsString() : "";
                Store.User o = call.store.findById(id);
                if (o == null) return reply("0", "The officials must be users.");
                (role.toLowerCase().contains("umpire") ? umpires : scorers).add(id);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("user_id", id);
                d.put("name", o.fullName());
                d.put("role", role);
                d.put("is_active", 1);
                officials.add(d);
            }
            if (officials.isEmpty()) return reply("0", "The officials field is required.");
            int tournamentId = 0;
            for (JsonElement e : club.getAsJsonArray("tournaments")) tournamentId = Math.max(tournamentId, e.getAsJsonObject().get("id").getAsInt());
            tournamentId++;
            int matchId = 0;
            for (JsonElement e : club.getAsJsonArray("matches")) matchId = Math.max(matchId, e.getAsJsonObject().get("id").getAsInt());
            matchId++;
            String name = call.str("name") == null ? teamA.get("name").getAsString() + " vs " + teamB.get("name").getAsString() : call.str("name");
            JsonObject t = new JsonObject();
            t.addProperty("id", tournamentId);
            t.addProperty("name", name);
            t.addProperty("is_match", 1);
            JsonArray teamIds = new JsonArray();
            teamIds.add(a);
            teamIds.add(b);
            t.add("team_ids", teamIds);
            t.addProperty("start_date", start.toLocalDate().toString());
            t.addProperty("end_date", start.toLocalDate().toString());
            t.addProperty("venue", venue.get("name").getAsString());
            t.addProperty("organiser_user_id", u.id);
            t.addProperty("format", type);
            t.addProperty("overs", overs);
            t.addProperty("over_limit", overLimit);
            t.addProperty("players_count", players);
            club.getAsJsonArray("tournaments").add(t);
            JsonObject m = new JsonObject();
            m.addProperty("id", matchId);
            m.addProperty("tournament_id", tournamentId);
            m.addProperty("page_id", club.get("page_id").getAsInt());
            m.addProperty("name", name);
            m.addProperty("team_a_id", a);
            m.addProperty("team_b_id", b);
            m.addProperty("match_type", type);
            m.addProperty("overs", overs);
            m.addProperty("over_limit", overLimit);
            m.addProperty("players_count", players);
            m.addProperty("mode", "online".equals(call.str("mode")) ? "online" : "offline");
            m.add("scorer_user_ids", scorers);
            m.add("umpire_user_ids", umpires);
            m.addProperty("start", start.format(HELD));
            m.addProperty("venue", venue.get("name").getAsString());
            club.getAsJsonArray("matches").add(m);
            for (Object o : officials) ((Map<String, Object>) o).put("match_id", matchId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("match_id", matchId);
            d.put("tournament_id", tournamentId);
            d.put("tournament_name", name);
            d.put("match_on", start.format(HELD));
            d.put("match_status", "Upcoming");
            d.put("match_status_id", 1);
            d.put("match_type", type);
            d.put("overs", overs);
            d.put("over_limit", overLimit);
            d.put("players_count", players);
            d.put("match_venue", venue.get("name").getAsString());
            d.put("team_a_id", a);
            d.put("team_a_name", teamA.get("name").getAsString());
            d.put("team_a_logo", teamA.get("logo").getAsString());
            d.put("team_b_id", b);
            d.put("team_b_name", teamB.get("name").getAsString());
            d.put("team_b_logo", teamB.get("logo").getAsString());
            d.put("officials", officials);
            Map<String, Object> answer = reply("1", "Match created successfully");
            answer.put("match_id", matchId);
            answer.put("tournament", tournamentId);
            answer.put("match_details", d);
            return answer;
        }
    }

    /** VenuesResponse2: the venues the club holds, those whose name holds ?name when given (one page). */
    static Object venues(BackendServer.Call call) throws Exception {
        JsonObject club = club(call);
        String name = call.query.get("name");
        List<Object> data = new ArrayList<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("venues")) {
                JsonObject v = e.getAsJsonObject();
                if (name != null && !v.get("name").getAsString().toLowerCase().contains(name.trim().toLowerCase())) continue;
                data.add(v.deepCopy());
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", data);
        page.put("next_page_url", null);
        Map<String, Object> answer = reply(1, data.isEmpty() ? "No venues found" : "Venues");
        answer.put("venues", page);
        return answer;
    }

    /** TeamDetailResponse: the club's teams a match can be made of (one page), those whose name holds ?name when given. */
    static Object teams(BackendServer.Call call) throws Exception {
        return teams(call, call.query.get("name"), "No teams found");
    }

    /** The club's teams (one page), those whose name holds name (any case) when given; a search that finds none is status 0 with the message none. */
    static Object teams(BackendServer.Call call, String name, String none) throws Exception {
        JsonObject club = club(call);
        List<Object> data = new ArrayList<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("teams")) {
                JsonObject t = e.getAsJsonObject();
                if (name != null && !t.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(name.trim().toLowerCase(java.util.Locale.ROOT))) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", t.get("id").getAsInt());
                d.put("name", t.get("name").getAsString());
                d.put("short_name", (t.has("short_name") ? t.get("short_name") : t.get("name")).getAsString());
                d.put("logo_image", t.get("logo").getAsString());
                d.put("players_count", t.getAsJsonArray("players").size());
                if (t.has("user_id")) d.put("user_id", t.get("user_id").getAsInt());
                d.put("is_admin", TeamHandlers.owns(call, t) ? 1 : 0);
                data.add(d);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current_page", 1);
        page.put("data", data);
        page.put("last_page", 1);
        page.put("next_page_url", null);
        page.put("total", data.size());
        if (name != null && data.isEmpty()) return Store.status(0, none);
        Map<String, Object> answer = reply(1, "Teams");
        answer.put("teams", page);
        return answer;
    }

    /** OfficialResponse: the club's officials (the scorers and umpires of its matches, and those the caller added), those whose name holds ?q when given. */
    static Object officials(BackendServer.Call call) throws Exception {
        JsonObject club = club(call);
        String q = call.query.get("q");
        java.util.LinkedHashSet<Integer> ids = new java.util.LinkedHashSet<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("matches")) {
                for (String key : new String[]{"scorer_user_ids", "umpire_user_ids"}) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.has(key)) for (JsonElement id : m.getAsJsonArray(key)) ids.add(id.getAsInt());
                }
            }
        }
        ids.addAll(OfficialHandlers.heldBy(call));
        List<Object> data = new ArrayList<>();
        for (int id : ids) {
            Store.User u = call.store.findById(id);
            if (u == null) continue;
            String name = u.fullName();
            if (q != null && !name.toLowerCase().contains(q.trim().toLowerCase())) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", id);
            d.put("name", name);
            d.put("avatar", u.avatar);
            data.add(d);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", data);
        page.put("next_page_url", null);
        Map<String, Object> answer = reply("1", "Officials");
        answer.put("officials", page);
        return answer;
    }

    /** TeamResponse: a new team of the caller (no players yet), held with the club's teams; with team_id, its admin renames it. */
    static Object newTeam(BackendServer.Call call) throws Exception {
        Store.User u = call.user();
        if (u == null) return reply(0, "Unauthenticated.");
        String name = call.str("name");
        String shortName = call.str("short_name");
        if (name == null || name.trim().isEmpty()) return reply(0, "The name field is required.");
        if (shortName == null || shortName.trim().isEmpty()) return reply(0, "The short name field is required.");
        JsonObject club = club(call);
        synchronized (club) {
            JsonObject edited = byId(club, "teams", intOf(call, "team_id"));
            if (edited != null && !TeamHandlers.owns(call, edited)) return reply(0, "Only the team's admin can edit it");
            int id = 0;
            for (JsonElement e : club.getAsJsonArray("teams")) {
                if (e.getAsJsonObject() != edited && e.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name.trim())) {
                    return reply(0, "The name has already been taken.");
                }
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject t = edited != null ? edited : new JsonObject();
            if (edited == null) id++;
            else id = edited.get("id").getAsInt();
            t.addProperty("id", id);
            t.addProperty("name", name.trim());
            t.addProperty("short_name", shortName.trim());
            if (edited == null) {
                t.addProperty("logo", "");
                t.addProperty("user_id", u.id);
                t.add("players", new JsonArray());
                club.getAsJsonArray("teams").add(t);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", id);
            d.put("name", name.trim());
            d.put("short_name", shortName.trim());
            d.put("logo_image", "");
            d.put("user_id", u.id);
            d.put("is_admin", 1);
            d.put("player_count", t.getAsJsonArray("players").size());
            Map<String, Object> answer = reply(1, edited != null ? "Team updated successfully" : "Team created successfully");
            answer.put("data", d);
            return answer;
        }
    }
}
