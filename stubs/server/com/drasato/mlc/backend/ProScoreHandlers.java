// Part of the backend stand-in (see BackendServer): the stats portal's ProScore page
// (www.statsportal.example/user/{id}/proscor, which ProScoreActivityKotlin loads in its WebView),
// which can't be had here, served at the path the app asks for (AppApplication.siteUrl sends it here
// under mlc.backend): a small page of the user's figures over every match held, from the balls held
// (TournamentTabHandlers' figures of each player the user plays as), the ProScore being their value points.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class ProScoreHandlers {
    private ProScoreHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/user/{id}/proscor", ProScoreHandlers::page);
    }

    private static Object page(BackendServer.Call call) throws Exception {
        String id = call.params.get("id");
        Store.User user = id.matches("[0-9]+") ? call.store.findById(Integer.parseInt(id)) : null;
        if (user == null) return html("<p>Player not found.</p>");
        JsonObject club = MatchHandlers.club(call);
        // every match held, tournament by tournament (0: the matches of none)
        Set<Integer> tournaments = new LinkedHashSet<>();
        synchronized (club) {
            for (JsonElement m : club.getAsJsonArray("matches")) {
                JsonElement t = m.getAsJsonObject().get("tournament_id");
                tournaments.add(t == null || t.isJsonNull() ? 0 : t.getAsInt());
            }
        }
        Set<Integer> matches = new LinkedHashSet<>();
        int inns = 0, outs = 0, runs = 0, balls = 0, fours = 0, sixes = 0, hs = 0;
        int bowlBalls = 0, conceded = 0, wickets = 0, catches = 0, runOuts = 0, stumpings = 0, points = 0;
        for (int t : tournaments) {
            for (TournamentTabHandlers.Figures f : TournamentTabHandlers.figures(call, t).values()) {
                if (LiveScoringHandlers.userOf(club, f.player) != user.id) continue;
                matches.addAll(f.matches);
                inns += f.inns;
                outs += f.outs;
                runs += f.runs;
                balls += f.balls;
                fours += f.fours;
                sixes += f.sixes;
                hs = Math.max(hs, f.hs);
                bowlBalls += f.bowlBalls;
                conceded += f.conceded;
                wickets += f.wickets;
                catches += f.catches;
                runOuts += f.runOuts;
                stumpings += f.stumpings;
                points += f.fvp();
            }
        }
        String name = (user.first_name + " " + user.last_name).replace("<", "&lt;");
        if (matches.isEmpty()) return html("<h1>" + name + "</h1><p>No matches scored yet.</p>");
        return html("<h1>" + name + "</h1><p>ProScore: " + points + " points</p><ul>"
                + "<li>Matches: " + matches.size() + "</li>"
                + "<li>Innings: " + inns + "</li>"
                + "<li>Runs: " + runs + "</li>"
                + "<li>Balls faced: " + balls + "</li>"
                + "<li>Highest score: " + hs + "</li>"
                + "<li>Average: " + (outs == 0 ? "-" : String.format(Locale.US, "%.2f", runs / (double) outs)) + "</li>"
                + "<li>Strike rate: " + (balls == 0 ? "-" : String.format(Locale.US, "%.2f", runs * 100.0 / balls)) + "</li>"
                + "<li>Fours: " + fours + "</li>"
                + "<li>Sixes: " + sixes + "</li>"
                + "<li>Overs bowled: " + LiveScoringHandlers.oversText(bowlBalls) + "</li>"
                + "<li>Runs conceded: " + conceded + "</li>"
                + "<li>Wickets: " + wickets + "</li>"
                + "<li>Economy: " + LiveScoringHandlers.rate(conceded, bowlBalls) + "</li>"
                + "<li>Catches: " + catches + "</li>"
                + "<li>Run outs: " + runOuts + "</li>"
                + "<li>Stumpings: " + stumpings + "</li></ul>");
    }

    private static BackendServer.Html html(String body) {
        return new BackendServer.Html("<!DOCTYPE html><html><body>" + body + "</body></html>");
    }
}
