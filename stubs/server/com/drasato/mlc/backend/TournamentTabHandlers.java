// Part of the backend stand-in (see BackendServer): the rest of a tournament's tabs, computed from the
// balls held for its matches (club.json's matches of the tournament, scored online: LiveScoringHandlers'
// Innings): the leaderboard (batsmen, bowlers, fielders, FVP) and its team list, and the stats. Also the hub's lists
// for the signed-in user: the tournaments tab's "My Tournament" and "Ongoing" pages and the matches tab's
// own matches.
package com.drasato.mlc.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class TournamentTabHandlers {
    private static final int PER_PAGE = 10;
    /** Dismissals a fielder takes: caught, caught behind, caught and bowled (by the bowler); run out; stumped. */
    private static final Set<Integer> CAUGHT = Set.of(3, 12, 13);
    private static final int RUN_OUT = 9;
    private static final int STUMPED = 10;

    private TournamentTabHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "new/tournament/{id}/teams", TournamentTabHandlers::teams);
        server.route("GET", "new/tournament/{id}/leaderboard/batsmen", TournamentTabHandlers::batsmen);
        server.route("GET", "new/tournament/{id}/leaderboard/bowlers", TournamentTabHandlers::bowlers);
        server.route("GET", "new/tournament/{id}/leaderboard/fielders", TournamentTabHandlers::fielders);
        server.route("GET", "new/tournament/{id}/leaderboard/fvp", TournamentTabHandlers::fvp);
        server.route("GET", "tournament_stats/{id}", TournamentTabHandlers::stats);
        server.route("GET", "new/tournaments/my/type/tournament", TournamentTabHandlers::myTournaments);
        server.route("GET", "new/tournaments/on_going/type/tournament", TournamentTabHandlers::ongoingTournaments);
        server.route("GET", "my-matches", TournamentTabHandlers::myMatches);
    }

    // ---- what the tournament's matches hold ----

    private static JsonObject tournament(BackendServer.Call call) throws Exception {
        try {
            return MatchHandlers.byId(MatchHandlers.club(call), "tournaments", Integer.parseInt(call.params.get("id")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A player's figures over the tournament. */
    static final class Figures {
        final int player;
        final Set<Integer> matches = new LinkedHashSet<>();
        int inns, outs, runs, balls, fours, sixes, hs, fifties, hundreds;            // batting
        int bowlInns, bowlBalls, conceded, wickets, fiveFors, bestW, bestR = -1;     // bowling
        int catches, runOuts, stumpings;                                             // fielding
        int fvpBat, fvpBowl, fvpField;

        Figures(int player) {
            this.player = player;
        }

        int fvp() {
            return fvpBat + fvpBowl + fvpField;
        }
    }

    /** Every player's figures from the balls held for the tournament's matches, in the order they first played. */
    static Map<Integer, Figures> figures(BackendServer.Call call, int tournamentId) throws Exception {
        Map<Integer, Figures> all = new LinkedHashMap<>();
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            for (JsonObject m : TournamentHandlers.matchesOf(call, tournamentId)) {
                // matchesOf hands copies: the balls are read from the match held
                m = MatchHandlers.byId(club, "matches", m.get("id").getAsInt());
                int matchId = m.get("id").getAsInt();
                Set<Integer> innings = new LinkedHashSet<>();
                if (!m.has("balls")) continue;
                for (JsonElement b : LiveScoringHandlers.balls(m)) innings.add(b.getAsJsonObject().get("inning").getAsInt());
                for (int n : innings) {
                    List<JsonObject> balls = LiveScoringHandlers.inningBalls(m, n);
                    LiveScoringHandlers.Innings in = new LiveScoringHandlers.Innings(balls);
                    for (Map.Entry<Integer, int[]> e : in.bat.entrySet()) {
                        int[] st = e.getValue(); // runs, balls, fours, sixes, out
                        Figures f = all.computeIfAbsent(e.getKey(), Figures::new);
                        f.matches.add(matchId);
                        f.inns++;
                        f.outs += st[4];
                        f.runs += st[0];
                        f.balls += st[1];
                        f.fours += st[2];
                        f.sixes += st[3];
                        f.hs = Math.max(f.hs, st[0]);
                        if (st[0] >= 100) f.hundreds++;
                        else if (st[0] >= 50) f.fifties++;
                    }
                    for (Map.Entry<Integer, int[]> e : in.bowl.entrySet()) {
                        int[] st = e.getValue(); // legal balls, runs, wickets, maidens
                        Figures f = all.computeIfAbsent(e.getKey(), Figures::new);
                        f.matches.add(matchId);
                        f.bowlInns++;
                        f.bowlBalls += st[0];
                        f.conceded += st[1];
                        f.wickets += st[2];
                        if (st[2] >= 5) f.fiveFors++;
                        if (st[2] > f.bestW || st[2] == f.bestW && (f.bestR < 0 || st[1] < f.bestR)) {
                            f.bestW = st[2];
                            f.bestR = st[1];
                        }
                    }
                    for (JsonObject b : balls) {
                        if (!LiveScoringHandlers.out(b)) continue;
                        int wicket = b.get("wicket").getAsInt();
                        int fielder = b.has("fielder") ? b.get("fielder").getAsInt() : 0;
                        if (wicket == 13 && fielder == 0) fielder = b.get("bowler").getAsInt();
                        if (fielder == 0) continue;
                        Figures f = all.computeIfAbsent(fielder, Figures::new);
                        f.matches.add(matchId);
                        if (CAUGHT.contains(wicket)) f.catches++;
                        else if (wicket == RUN_OUT) f.runOuts++;
                        else if (wicket == STUMPED) f.stumpings++;
                    }
                }
                for (Map.Entry<Integer, int[]> e : ScorecardHandlers.fvpPoints(m).entrySet()) {
                    Figures f = all.computeIfAbsent(e.getKey(), Figures::new);
                    f.fvpBat += e.getValue()[0];
                    f.fvpBowl += e.getValue()[1];
                    f.fvpField += e.getValue()[2];
                }
            }
        }
        return all;
    }

    /** Whether any ball of the tournament's matches is held (its leaderboard and stats have something to tell). */
    static boolean scored(BackendServer.Call call, int tournamentId) throws Exception {
        return !figures(call, tournamentId).isEmpty();
    }

    private static JsonObject teamOf(JsonObject club, int player) {
        for (JsonElement t : club.getAsJsonArray("teams")) {
            if (MatchHandlers.player(t.getAsJsonObject(), player) != null) return t.getAsJsonObject();
        }
        return null;
    }

    /** The players whose team the request names (team_id; none or 0: every team). */
    private static List<Figures> ofTeam(BackendServer.Call call, JsonObject club, Map<Integer, Figures> all) {
        String teamId = call.str("team_id");
        List<Figures> out = new ArrayList<>();
        for (Figures f : all.values()) {
            JsonObject team = teamOf(club, f.player);
            if (teamId == null || teamId.isEmpty() || teamId.equals("0")
                    || team != null && team.get("id").getAsString().equals(teamId)) out.add(f);
        }
        return out;
    }

    private static String decimal(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** One row's player fields, as every leaderboard row spells them. */
    private static Map<String, Object> row(JsonObject club, JsonObject t, Figures f) {
        JsonObject team = teamOf(club, f.player);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("player_id", String.valueOf(f.player));
        row.put("name", LiveScoringHandlers.name(club, f.player));
        row.put("user_id", String.valueOf(LiveScoringHandlers.userOf(club, f.player)));
        row.put("team_id", team == null ? "0" : team.get("id").getAsString());
        row.put("team_name", ScorecardHandlers.text(team, "name"));
        row.put("tournament_id", t.get("id").getAsString());
        row.put("matches", String.valueOf(f.matches.size()));
        row.put("avatar", "");
        return row;
    }

    /** {status, data{data[rows of the page asked], next_page_url}}, ten rows a page. */
    private static Object page(BackendServer.Call call, List<Map<String, Object>> rows, String path) {
        int page = Math.max(1, MatchHandlers.intOf(call, "page"));
        int from = Math.min((page - 1) * PER_PAGE, rows.size());
        int to = Math.min(from + PER_PAGE, rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", rows.subList(from, to));
        data.put("next_page_url", to < rows.size() ? path + "?page=" + (page + 1) : null);
        Map<String, Object> answer = MatchHandlers.reply("1", "Leaderboard");
        answer.put("data", data);
        return answer;
    }

    // ---- the leaderboard ----

    /** TeamListResponse: the tournament's teams, the leaderboard's team filter. */
    private static Object teams(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call);
        if (t == null) return MatchHandlers.reply(0, "Tournament not found");
        JsonObject club = MatchHandlers.club(call);
        List<Object> teams = new ArrayList<>();
        if (t.has("team_ids")) for (JsonElement id : t.getAsJsonArray("team_ids")) {
            JsonObject team = MatchHandlers.byId(club, "teams", id.getAsInt());
            if (team == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", team.get("id").getAsInt());
            row.put("short_name", ScorecardHandlers.text(team, "name"));
            teams.add(row);
        }
        Map<String, Object> answer = MatchHandlers.reply(1, "Teams");
        answer.put("teams", teams);
        return answer;
    }

    /** BatsmanStatsResponse: those who batted, ordered by the filter asked (most-runs unless another). */
    private static Object batsmen(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call);
        if (t == null) return MatchHandlers.reply("0", "Tournament not found");
        JsonObject club = MatchHandlers.club(call);
        List<Figures> players = new ArrayList<>();
        for (Figures f : ofTeam(call, club, figures(call, t.get("id").getAsInt()))) if (f.inns > 0) players.add(f);
        Comparator<Figures> byRuns = Comparator.comparingInt((Figures f) -> -f.runs).thenComparingInt(f -> f.balls);
        Comparator<Figures> order;
        switch (String.valueOf(call.str("filter_by"))) {
            case "most-sr": order = Comparator.comparingDouble((Figures f) -> f.balls == 0 ? 0 : -f.runs * 1.0 / f.balls); break;
            case "most-matches": order = Comparator.comparingInt((Figures f) -> -f.matches.size()); break;
            case "most-fifties": order = Comparator.comparingInt((Figures f) -> -f.fifties); break;
            case "most-hundreds": order = Comparator.comparingInt((Figures f) -> -f.hundreds); break;
            case "most-fours": order = Comparator.comparingInt((Figures f) -> -f.fours); break;
            case "most-sixes": order = Comparator.comparingInt((Figures f) -> -f.sixes); break;
            case "highest-scores": order = Comparator.comparingInt((Figures f) -> -f.hs); break;
            default: order = byRuns;
        }
        players.sort(order.thenComparing(byRuns));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Figures f : players) {
            Map<String, Object> row = row(club, t, f);
            row.put("inns", String.valueOf(f.inns));
            row.put("notout", String.valueOf(f.inns - f.outs));
            row.put("outs", String.valueOf(f.outs));
            row.put("runs", String.valueOf(f.runs));
            row.put("hs", String.valueOf(f.hs));
            row.put("hundreds", String.valueOf(f.hundreds));
            row.put("fifties", String.valueOf(f.fifties));
            row.put("fours", String.valueOf(f.fours));
            row.put("sixes", String.valueOf(f.sixes));
            row.put("balls", String.valueOf(f.balls));
            row.put("avg", f.outs == 0 ? "-" : decimal(f.runs * 1.0 / f.outs));
            row.put("sr", f.balls == 0 ? "0.00" : decimal(f.runs * 100.0 / f.balls));
            rows.add(row);
        }
        return page(call, rows, "new/tournament/" + t.get("id") + "/leaderboard/batsmen");
    }

    /** BowlerStatsResponse: those who bowled, ordered by the filter asked (most-wickets unless another). */
    private static Object bowlers(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call);
        if (t == null) return MatchHandlers.reply("0", "Tournament not found");
        JsonObject club = MatchHandlers.club(call);
        List<Figures> players = new ArrayList<>();
        for (Figures f : ofTeam(call, club, figures(call, t.get("id").getAsInt()))) if (f.bowlInns > 0) players.add(f);
        Comparator<Figures> byWickets = Comparator.comparingInt((Figures f) -> -f.wickets).thenComparingInt(f -> f.conceded);
        Comparator<Figures> order;
        switch (String.valueOf(call.str("filter_by"))) {
            case "most-economical": order = Comparator.comparingDouble((Figures f) -> f.bowlBalls == 0 ? Double.MAX_VALUE : f.conceded * 1.0 / f.bowlBalls); break;
            case "most-matches": order = Comparator.comparingInt((Figures f) -> -f.matches.size()); break;
            case "least-runs": order = Comparator.comparingInt((Figures f) -> f.conceded); break;
            case "most-five-wickets": order = Comparator.comparingInt((Figures f) -> -f.fiveFors); break;
            case "least-avg": order = Comparator.comparingDouble((Figures f) -> f.wickets == 0 ? Double.MAX_VALUE : f.conceded * 1.0 / f.wickets); break;
            default: order = byWickets;
        }
        players.sort(order.thenComparing(byWickets));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Figures f : players) {
            Map<String, Object> row = row(club, t, f);
            row.put("inns", String.valueOf(f.bowlInns));
            row.put("balls", String.valueOf(f.bowlBalls));
            row.put("overs", Float.parseFloat(LiveScoringHandlers.oversText(f.bowlBalls)));
            row.put("wickets", f.wickets);
            row.put("five_or_more_wickets", f.fiveFors);
            row.put("runs", String.valueOf(f.conceded));
            row.put("avg", f.wickets == 0 ? "-" : decimal(f.conceded * 1.0 / f.wickets));
            row.put("er", f.bowlBalls == 0 ? "0.00" : decimal(f.conceded * 6.0 / f.bowlBalls));
            row.put("sr", f.wickets == 0 ? "-" : decimal(f.bowlBalls * 1.0 / f.wickets));
            row.put("bbi", f.bestW + "/" + Math.max(0, f.bestR));
            rows.add(row);
        }
        return page(call, rows, "new/tournament/" + t.get("id") + "/leaderboard/bowlers");
    }

    /** PlayerListResponse: those credited with a catch, run out or stumping, ordered by the filter asked. */
    private static Object fielders(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call);
        if (t == null) return MatchHandlers.reply("0", "Tournament not found");
        JsonObject club = MatchHandlers.club(call);
        List<Figures> players = new ArrayList<>();
        for (Figures f : ofTeam(call, club, figures(call, t.get("id").getAsInt()))) {
            if (f.catches + f.runOuts + f.stumpings > 0) players.add(f);
        }
        Comparator<Figures> order;
        switch (String.valueOf(call.str("filter_by"))) {
            case "most-run-outs": order = Comparator.comparingInt((Figures f) -> -f.runOuts); break;
            case "most-stumped": order = Comparator.comparingInt((Figures f) -> -f.stumpings); break;
            default: order = Comparator.comparingInt((Figures f) -> -f.catches);
        }
        players.sort(order.thenComparingInt(f -> -(f.catches + f.runOuts + f.stumpings)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Figures f : players) {
            Map<String, Object> row = row(club, t, f);
            row.put("catches", String.valueOf(f.catches));
            row.put("run_out", String.valueOf(f.runOuts));
            row.put("stumped", String.valueOf(f.stumpings));
            rows.add(row);
        }
        return page(call, rows, "new/tournament/" + t.get("id") + "/leaderboard/fielders");
    }

    /** FantasyPlayersResponse: every player's value points over the tournament (ScorecardHandlers.fvpPoints), most first. */
    private static Object fvp(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call);
        if (t == null) return MatchHandlers.reply("0", "Tournament not found");
        JsonObject club = MatchHandlers.club(call);
        List<Figures> players = ofTeam(call, club, figures(call, t.get("id").getAsInt()));
        players.sort(Comparator.comparingInt((Figures f) -> -f.fvp()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Figures f : players) {
            Map<String, Object> row = row(club, t, f);
            int n = Math.max(1, f.matches.size());
            row.put("player_id", f.player);
            row.put("user_id", LiveScoringHandlers.userOf(club, f.player));
            row.put("team_id", Integer.parseInt((String) row.get("team_id")));
            row.put("tournament_id", t.get("id").getAsInt());
            row.put("matches", f.matches.size());
            row.put("fvp", String.valueOf(f.fvp()));
            row.put("fvp_avg", decimal(f.fvp() * 1.0 / n));
            row.put("fvp_avg_bat", decimal(f.fvpBat * 1.0 / n));
            row.put("fvp_avg_bowl", decimal(f.fvpBowl * 1.0 / n));
            row.put("fvp_avg_field", decimal(f.fvpField * 1.0 / n));
            row.put("bat_runs", String.valueOf(f.runs));
            row.put("wickets", String.valueOf(f.wickets));
            rows.add(row);
        }
        return page(call, rows, "new/tournament/" + t.get("id") + "/leaderboard/fvp");
    }

    // ---- the stats ----

    /** PlayerStatsResponse: the tournament's leaders (top scorer first, as the header card); none while no ball is held. */
    private static Object stats(BackendServer.Call call) throws Exception {
        JsonObject t = tournament(call);
        if (t == null) return MatchHandlers.reply(0, "Tournament not found");
        JsonObject club = MatchHandlers.club(call);
        List<Figures> players = new ArrayList<>(figures(call, t.get("id").getAsInt()).values());
        if (players.isEmpty()) return MatchHandlers.reply(0, "No stats yet: no ball of this tournament has been scored");
        List<Object> data = new ArrayList<>();
        Figures top = best(players, f -> f.runs);
        Map<String, Object> card = statData(club, top);
        card.put("matches", String.valueOf(top.matches.size()));
        card.put("runs", String.valueOf(top.runs));
        card.put("wickets", String.valueOf(top.wickets));
        card.put("catches", String.valueOf(top.catches));
        data.add(stat("Most Runs", "player", card));
        String[][] leaders = {{"Most Wickets", "wickets"}, {"Highest Score", "hs"}, {"Most Fours", "fours"}, {"Most Sixes", "sixes"}, {"Most Catches", "catches"}};
        for (String[] l : leaders) {
            java.util.function.ToIntFunction<Figures> of = f -> l[1].equals("wickets") ? f.wickets : l[1].equals("hs") ? f.hs
                    : l[1].equals("fours") ? f.fours : l[1].equals("sixes") ? f.sixes : f.catches;
            Figures f = best(players, of);
            if (of.applyAsInt(f) == 0) continue;
            Map<String, Object> d = statData(club, f);
            d.put("display_string", of.applyAsInt(f) + " " + l[1].replace("hs", "runs"));
            data.add(stat(l[0], "stat", d));
        }
        Map<String, Object> answer = MatchHandlers.reply(1, "Tournament stats");
        answer.put("data", data);
        return answer;
    }

    private static Figures best(List<Figures> players, java.util.function.ToIntFunction<Figures> of) {
        Figures best = players.get(0);
        for (Figures f : players) if (of.applyAsInt(f) > of.applyAsInt(best)) best = f;
        return best;
    }

    private static Map<String, Object> statData(JsonObject club, Figures f) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("player_id", String.valueOf(f.player));
        d.put("player_name", LiveScoringHandlers.name(club, f.player));
        JsonObject team = teamOf(club, f.player);
        d.put("team_id", team == null ? "0" : team.get("id").getAsString());
        d.put("team_name", ScorecardHandlers.text(team, "name"));
        return d;
    }

    private static Map<String, Object> stat(String label, String type, Map<String, Object> data) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("label", label);
        s.put("type", type);
        s.put("data", data);
        return s;
    }

    // ---- the hub's lists ----

    /** Whether the user officiates (scores or umpires) one of the tournament's matches. */
    private static boolean officiates(BackendServer.Call call, JsonObject t, int userId) throws Exception {
        for (JsonObject m : TournamentHandlers.matchesOf(call, t.get("id").getAsInt())) {
            if (MatchHandlers.listed(m, "scorer_user_ids", userId) || MatchHandlers.listed(m, "umpire_user_ids", userId)) return true;
        }
        return false;
    }

    private static boolean organises(JsonObject t, int userId) {
        return t.has("organiser_user_id") && t.get("organiser_user_id").getAsInt() == userId;
    }

    /** Whether one of the user's teams (a team the user plays in) is in the tournament. */
    private static boolean plays(JsonObject club, JsonObject t, int userId) {
        if (t.has("team_ids")) for (JsonElement id : t.getAsJsonArray("team_ids")) {
            JsonObject team = MatchHandlers.byId(club, "teams", id.getAsInt());
            if (team != null) for (JsonElement p : team.getAsJsonArray("players")) {
                if (p.getAsJsonObject().get("user_id").getAsInt() == userId) return true;
            }
        }
        return false;
    }

    /** A tournament is ongoing once a ball of one of its matches is held and while one of them is still to finish. */
    private static boolean ongoing(BackendServer.Call call, JsonObject t) throws Exception {
        boolean begun = false, open = false;
        for (JsonObject m : TournamentHandlers.matchesOf(call, t.get("id").getAsInt())) {
            begun |= m.has("balls") && m.getAsJsonArray("balls").size() > 0 || !call.store.matchEvents(m.get("id").getAsInt()).isEmpty();
            open |= !MatchHandlers.ended(m);
        }
        return begun && open;
    }

    interface Pick {
        boolean test(JsonObject club, JsonObject t, int userId, String filter) throws Exception;
    }

    /** The tournaments picked for the user, one page, as {status, data{current_page, data[], next_page_url}}. */
    static Object tournaments(BackendServer.Call call, Pick pick) throws Exception {
        Store.User u = call.user();
        if (u == null) return MatchHandlers.reply(0, "Unauthenticated.");
        String filter = call.query.getOrDefault("filter_by", "");
        JsonObject club = MatchHandlers.club(call);
        List<Object> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("tournaments")) all.add(e.getAsJsonObject());
        }
        for (JsonObject t : all) {
            if (t.has("is_match") && t.get("is_match").getAsInt() == 1) continue;
            if (filter.equals("organiser") && !organises(t, u.id) || filter.equals("officials") && !officiates(call, t, u.id)) continue;
            if (!pick.test(club, t, u.id, filter)) continue;
            Map<String, Object> row = TournamentHandlers.listRow(call.store, t);
            row.put("type", t.has("format") ? t.get("format").getAsInt() : 0);
            row.put("is_followed", TournamentHandlers.followers(call.store, t).contains(u.id)); // the card's Follow / Following
            rows.add(row);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current_page", 1);
        page.put("data", rows);
        page.put("last_page", 1);
        page.put("next_page_url", null);
        page.put("total", rows.size());
        Map<String, Object> answer = MatchHandlers.reply(1, rows.isEmpty() ? "No tournaments found" : "Tournaments");
        answer.put("data", page);
        return answer;
    }

    /** FollowedTournamentListResponse: the tournaments the user organises, officiates or plays in. */
    private static Object myTournaments(BackendServer.Call call) throws Exception {
        return tournaments(call, (club, t, userId, filter) -> organises(t, userId) || officiates(call, t, userId) || plays(club, t, userId));
    }

    /** tournament3.TournamentResponse: the ongoing tournaments (filter_by: those the user organises or officiates). */
    private static Object ongoingTournaments(BackendServer.Call call) throws Exception {
        return tournaments(call, (club, t, userId, filter) -> ongoing(call, t));
    }

    /** Whether the user is the match's scorer, umpire, player or organiser, as filter_by names; any of these for another filter. */
    static boolean inRole(JsonObject club, JsonObject m, int userId, String filter) {
        JsonObject t = m.has("tournament_id") ? MatchHandlers.byId(club, "tournaments", m.get("tournament_id").getAsInt()) : null;
        boolean scorer = MatchHandlers.listed(m, "scorer_user_ids", userId);
        boolean umpire = MatchHandlers.listed(m, "umpire_user_ids", userId);
        boolean player = MatchHandlers.plays(club, m, userId);
        boolean organiser = t != null && organises(t, userId);
        return filter.equals("scorer") ? scorer : filter.equals("umpire") ? umpire : filter.equals("player") ? player
                : filter.equals("organiser") ? organiser : scorer || umpire || player || organiser;
    }

    /** MatchesResponse: the matches the user scores, umpires, plays in or organises (filter_by one of these, or sort_by_date). */
    private static Object myMatches(BackendServer.Call call) throws Exception {
        Store.User u = call.user();
        if (u == null) return MatchHandlers.reply(0, "Unauthenticated.");
        String filter = call.query.getOrDefault("filter_by", "");
        JsonObject club = MatchHandlers.club(call);
        List<JsonObject> picked = new ArrayList<>();
        synchronized (club) {
            for (JsonElement e : club.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (inRole(club, m, u.id, filter)) picked.add(m);
            }
            if (filter.equals("sort_by_date")) picked.sort(Comparator.comparing(m -> m.get("start").getAsString()));
        }
        List<Object> data = new ArrayList<>();
        for (JsonObject m : picked) data.add(MatchHandlers.listEntry(club, m, u.id));
        Map<String, Object> answer = MatchHandlers.reply(1, data.isEmpty() ? "No matches found" : "My matches");
        answer.put("has_more", false);
        answer.put("next_page_url", null);
        answer.put("data", data);
        return answer;
    }
}
