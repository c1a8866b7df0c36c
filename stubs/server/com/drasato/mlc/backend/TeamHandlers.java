// Part of the backend stand-in (see BackendServer): a team's squad (players), its header counts and its
// matches, over the teams of club.json (a team's owner is its "user_id"; each player is kept in the
// team's "players" with its id, user_id, name and, once added by the app, role, phone and email).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamHandlers {
    private TeamHandlers() {
    }

    /** The roles of the app's role_array, in its order: the app sends the index. */
    static final String[] ROLES = {"Batsman", "Bowler", "All Rounder", "Wicket Keeper", "Wicket Keeper Batsman"};

    static void register(BackendServer server) {
        server.route("GET", "single_team/{teamId}", TeamHandlers::singleTeam);
        server.route("POST", "player", TeamHandlers::savePlayer);
        server.route("POST", "delete_player", TeamHandlers::deletePlayer);
        server.route("POST", "delete_team", TeamHandlers::deleteTeam);
        server.route("GET", "search_matches", TeamHandlers::teamMatches);
    }

    static boolean owns(BackendServer.Call call, JsonObject team) {
        Store.User u = call.user();
        return u != null && team.has("user_id") && team.get("user_id").getAsInt() == u.id;
    }

    static List<JsonObject> matchesOf(JsonObject club, int teamId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : club.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (MatchHandlers.inMatch(m, teamId)) found.add(m);
        }
        return found;
    }

    /** SingleTeamResponse: the team with its matches, players, wins (held winner_team_id) and win percentage. */
    static Object singleTeam(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        int id;
        try {
            id = Integer.parseInt(call.params.get("teamId"));
        } catch (NumberFormatException e) {
            return MatchHandlers.reply("0", "Team not found");
        }
        synchronized (club) {
            JsonObject t = MatchHandlers.byId(club, "teams", id);
            if (t == null) return MatchHandlers.reply("0", "Team not found");
            List<JsonObject> matches = matchesOf(club, id);
            int played = 0;
            int won = 0;
            for (JsonObject m : matches) {
                if (!MatchHandlers.ended(m)) continue;
                played++;
                if (m.has("winner_team_id") && m.get("winner_team_id").getAsInt() == id) won++;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(id));
            d.put("name", t.get("name").getAsString());
            d.put("short_name", (t.has("short_name") ? t.get("short_name") : t.get("name")).getAsString());
            d.put("logo_image", t.get("logo").getAsString());
            if (t.has("user_id")) d.put("user_id", t.get("user_id").getAsString());
            d.put("is_admin", owns(call, t) ? 1 : 0);
            d.put("matches", String.valueOf(matches.size()));
            d.put("player_count", String.valueOf(t.getAsJsonArray("players").size()));
            d.put("players_count", String.valueOf(t.getAsJsonArray("players").size()));
            d.put("matches_win", String.valueOf(won));
            d.put("win_percentage", String.valueOf(played == 0 ? 0 : won * 100 / played));
            Map<String, Object> answer = MatchHandlers.reply("1", "Team");
            answer.put("data", d);
            return answer;
        }
    }

    /**
     * MessageStatus: adds a player to the caller's team (player_team_id), or with player_id changes
     * that player's name and role. A player picked from the user search keeps that user's id; one
     * typed in needs a phone number no player of the team has.
     */
    static Object savePlayer(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject team = MatchHandlers.byId(club, "teams", MatchHandlers.intOf(call, "player_team_id"));
            if (team == null) return MatchHandlers.reply(0, "Team not found");
            if (!owns(call, team)) return MatchHandlers.reply(0, "Only the team's admin can add players");
            String name = call.str("name");
            if (name == null || name.trim().isEmpty()) return MatchHandlers.reply(0, "The name field is required.");
            int roleAt = MatchHandlers.intOf(call, "role");
            String role = roleAt >= 0 && roleAt < ROLES.length ? ROLES[roleAt] : "Player";
            JsonArray players = team.getAsJsonArray("players");
            int playerId = MatchHandlers.intOf(call, "player_id");
            if (playerId > 0) {
                JsonObject p = MatchHandlers.player(team, playerId);
                if (p == null) return MatchHandlers.reply(0, "Player not found");
                p.addProperty("name", name.trim());
                p.addProperty("role", role);
                return MatchHandlers.reply(1, "Player updated successfully");
            }
            int userId = MatchHandlers.intOf(call, "user_id");
            String phone = call.str("phone");
            for (JsonElement e : players) {
                JsonObject p = e.getAsJsonObject();
                if (userId > 0 && p.get("user_id").getAsInt() == userId) return MatchHandlers.reply(0, "The player is already in the team");
                if (phone != null && p.has("phone") && p.get("phone").getAsString().equals(phone)) {
                    return MatchHandlers.reply(0, "A player with this phone number is already in the team");
                }
            }
            if (userId <= 0 && (phone == null || phone.isEmpty())) return MatchHandlers.reply(0, "The phone field is required.");
            int id = 0;
            for (JsonElement e : club.getAsJsonArray("teams")) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("players")) id = Math.max(id, p.getAsJsonObject().get("id").getAsInt());
            }
            id++;
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("user_id", userId > 0 ? userId : id);
            p.addProperty("name", name.trim());
            p.addProperty("role", role);
            if (phone != null) p.addProperty("phone", phone);
            if (call.str("email") != null) p.addProperty("email", call.str("email"));
            players.add(p);
            return MatchHandlers.reply(1, "Player added successfully");
        }
    }

    /** MessageStatusResult: the team's admin takes a player (team_player_id) off the team (team_id). */
    static Object deletePlayer(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject team = MatchHandlers.byId(club, "teams", MatchHandlers.intOf(call, "team_id"));
            if (team == null) return MatchHandlers.reply(0, "Team not found");
            if (!owns(call, team)) return MatchHandlers.reply(0, "Only the team's admin can remove players");
            JsonObject p = MatchHandlers.player(team, MatchHandlers.intOf(call, "team_player_id"));
            if (p == null) return MatchHandlers.reply(0, "Player not found");
            team.getAsJsonArray("players").remove(p);
            return MatchHandlers.reply(1, "Player removed successfully");
        }
    }

    /** MessageResponse: the team's admin deletes a team that plays no match. */
    static Object deleteTeam(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject team = MatchHandlers.byId(club, "teams", MatchHandlers.intOf(call, "team_id"));
            if (team == null) return MatchHandlers.reply(0, "Team not found");
            if (!owns(call, team)) return MatchHandlers.reply(0, "Only the team's admin can delete it");
            if (!matchesOf(club, team.get("id").getAsInt()).isEmpty()) return MatchHandlers.reply(0, "A team with matches can't be deleted");
            club.getAsJsonArray("teams").remove(team);
            return MatchHandlers.reply(1, "Team deleted successfully");
        }
    }

    /** MatchResponse: the matches the team plays, newest first (one page). */
    static Object teamMatches(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        Store.User u = call.user();
        List<Object> data = new ArrayList<>();
        synchronized (club) {
            List<JsonObject> matches = matchesOf(club, MatchHandlers.intOf(call, "team_id"));
            matches.sort((x, y) -> y.get("start").getAsString().compareTo(x.get("start").getAsString()));
            for (JsonObject m : matches) data.add(MatchHandlers.listEntry(club, m, u == null ? 0 : u.id));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", data);
        page.put("next_page_url", null);
        Map<String, Object> answer = MatchHandlers.reply(1, data.isEmpty() ? "No matches found" : "Matches");
        answer.put("data", page);
        return answer;
    }
}
