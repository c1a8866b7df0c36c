// Part of the backend stand-in (see BackendServer): the match centre of a live (online) match, told
// from the balls LiveScoringHandlers holds in the match's club.json entry: the full scorecard
// (fullscoreboard, the Match model), the commentary and its highlights (BallResponse pages), and the
// live updates published to the Pusher stand-in (mlc.pusher) when a ball is held: match-{id},
// scorecard-{id}, commentary-{id} and highlights-{id}, each "<channel>.updated" (after an undo, match-,
// scorecard- and commentary-{id}).
package com.drasato.mlc.backend;

import static com.drasato.mlc.backend.LiveScoringHandlers.BALLS_AN_OVER;

import com.drasato.mlc.pusher.PusherServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ScorecardHandlers {
    private static final int PAGE_SIZE = 20;

    private ScorecardHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "fullscoreboard", ScorecardHandlers::fullScoreboard);
        server.route("GET", "post-match-summary", ScorecardHandlers::postMatchSummary);
        server.route("GET", "match/{matchId}/fvp", ScorecardHandlers::fvp);
    }

    /** A match scored online: its balls are held here rather than in the offline sync's events. */
    static boolean online(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.params.get("matchId"));
        return m != null && m.has("mode") && m.get("mode").getAsString().equals("online");
    }

    // ---- who bats when ----

    /** The side that bats in the innings (1, 3: the side that batted first). */
    static int battingIn(JsonObject m, int inning) {
        int now = LiveScoringHandlers.inningOf(m);
        return inning % 2 == now % 2 ? m.get("batting_team_id").getAsInt() : m.get("bowling_team_id").getAsInt();
    }

    static int other(JsonObject m, int teamId) {
        return m.get("team_a_id").getAsInt() == teamId ? m.get("team_b_id").getAsInt() : m.get("team_a_id").getAsInt();
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- the full scorecard (Match) ----

    static Object fullScoreboard(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.started(m)) return MatchHandlers.reply(0, "Match not started yet");
        return scorecard(call, m);
    }

    static Map<String, Object> scorecard(BackendServer.Call call, JsonObject m) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        int now = LiveScoringHandlers.inningOf(m);
        int first = battingIn(m, 1);
        int second = other(m, first);
        LiveScoringHandlers.Innings one = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, 1));
        LiveScoringHandlers.Innings two = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, 2));
        LiveScoringHandlers.Innings current = now == 1 ? one : two;

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", 1);
        d.put("match_id", m.get("id").getAsInt());
        d.put("match_type", m.get("match_type").getAsInt());
        d.put("inning_number", now);
        d.put("is_match_end", MatchHandlers.ended(m));
        d.put("match_status", status(club, m, current));
        d.put("rr", LiveScoringHandlers.rate(current.runs, current.legal));
        int total = m.get("overs").getAsInt() * BALLS_AN_OVER;
        d.put("projected_score", now == 1 && current.legal > 0 && !LiveScoringHandlers.inningEnded(m, current)
                ? String.valueOf(Math.round(current.runs * (double) total / current.legal)) : "0");

        Map<String, Object> t = new LinkedHashMap<>();
        side(t, "team_a", MatchHandlers.byId(club, "teams", first), one);
        side(t, "team_b", MatchHandlers.byId(club, "teams", second), two);
        d.put("teams", t);

        d.put("inning1", innings(club, m, 1, first, one));
        Map<String, Object> i2 = innings(club, m, 2, second, two);
        i2.put("batting_team", Map.of("team_id", now >= 2 ? String.valueOf(second) : "0"));
        d.put("inning2", i2);
        // every innings begun, by its number, as the test-match scorecard (TestMatchFragment) reads them
        Map<String, Object> all = new LinkedHashMap<>();
        for (int n = 1; n <= now; n++) {
            LiveScoringHandlers.Innings in = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, n));
            JsonObject team = MatchHandlers.byId(club, "teams", battingIn(m, n));
            Map<String, Object> held = innings(club, m, n, battingIn(m, n), in);
            held.put("team_id", String.valueOf(battingIn(m, n)));
            held.put("name", text(team, "name"));
            held.put("short_name", text(team, "short_name"));
            held.put("logo_image", text(team, "logo"));
            held.put("is_inning_show", "1");
            held.put("runs", String.valueOf(in.runs));
            held.put("wickets", String.valueOf(in.wickets));
            held.put("overs", LiveScoringHandlers.oversText(in.legal));
            held.put("run_rate", LiveScoringHandlers.rate(in.runs, in.legal));
            held.put("wides", String.valueOf(in.wides));
            held.put("noballs", String.valueOf(in.noBalls));
            held.put("byes", String.valueOf(in.byes));
            held.put("legbyes", String.valueOf(in.legByes));
            all.put(String.valueOf(n), held);
        }
        d.put("innings", all);

        Map<String, Object> md = new LinkedHashMap<>();
        JsonObject tournament = m.has("tournament_id") ? MatchHandlers.byId(club, "tournaments", m.get("tournament_id").getAsInt()) : null;
        md.put("tournament_name", text(tournament, "name"));
        JsonObject toss = m.has("toss_won_by") ? MatchHandlers.byId(club, "teams", m.get("toss_won_by").getAsInt()) : null;
        md.put("toss_won_by_name", text(toss, "name"));
        md.put("choose_to", text(m, "chose_to"));
        md.put("venue", text(m, "venue"));
        md.put("umpires", people(call, m, "umpire_user_ids"));
        md.put("scorers", people(call, m, "scorer_user_ids"));
        md.put("format", m.get("overs").getAsInt() + " overs");
        md.put("match_status_label", status(club, m, current));
        md.put("team_a_details", captain(club, m, first));
        md.put("team_b_details", captain(club, m, second));
        md.put("team_a_new_det", Map.of("name", text(MatchHandlers.byId(club, "teams", first), "name")));
        md.put("team_b_new_det", Map.of("name", text(MatchHandlers.byId(club, "teams", second), "name")));
        d.put("match_details", md);
        return d;
    }

    static void side(Map<String, Object> t, String key, JsonObject team, LiveScoringHandlers.Innings in) {
        t.put(key + "_id", team.get("id").getAsInt());
        t.put(key + "_name", text(team, "name"));
        t.put(key + "_short_name", text(team, "short_name"));
        t.put(key + "_logo", text(team, "logo"));
        t.put(key + "_score", in.runs);
        t.put(key + "_wickets", in.wickets);
        t.put(key + "_overs", LiveScoringHandlers.oversText(in.legal));
        t.put(key + "_run_rate", Double.parseDouble(LiveScoringHandlers.rate(in.runs, in.legal)));
    }

    static String status(JsonObject club, JsonObject m, LiveScoringHandlers.Innings current) {
        if (MatchHandlers.ended(m)) return text(m, "result").isEmpty() ? "Match ended" : text(m, "result");
        if (LiveScoringHandlers.inningEnded(m, current)) return "Innings break";
        return text(MatchHandlers.byId(club, "teams", m.get("batting_team_id").getAsInt()), "name") + " batting";
    }

    static String people(BackendServer.Call call, JsonObject m, String key) {
        List<String> names = new ArrayList<>();
        if (m.has(key)) for (JsonElement id : m.getAsJsonArray(key)) {
            Store.User u = call.store.findById(id.getAsInt());
            if (u != null) names.add(u.fullName());
        }
        return String.join(", ", names);
    }

    static String captain(JsonObject club, JsonObject m, int teamId) {
        JsonObject xi = MatchHandlers.eleven(m, teamId);
        return xi == null || !xi.has("is_captain") ? "" : LiveScoringHandlers.name(club, xi.get("is_captain").getAsInt()) + " (c)";
    }

    /** One innings as the scorecard reads it; an innings not begun has its XI yet to bat. */
    static Map<String, Object> innings(JsonObject club, JsonObject m, int inning, int teamId, LiveScoringHandlers.Innings in) {
        int now = LiveScoringHandlers.inningOf(m);
        List<JsonObject> balls = LiveScoringHandlers.inningBalls(m, inning);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("inning_id", inning);
        d.put("is_inning_end", inning < now || LiveScoringHandlers.inningEnded(m, in) || MatchHandlers.ended(m));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("totalRuns", in.runs);
        s.put("wickets", in.wickets);
        s.put("overs", LiveScoringHandlers.oversText(in.legal));
        s.put("wideRuns", in.wides);
        s.put("noBallsRuns", in.noBalls);
        s.put("bye", in.byes);
        s.put("legbye", in.legByes);
        d.put("scores", s);

        // the batters in the order they came in, and the two at the crease before they face a ball
        List<Integer> order = new ArrayList<>(in.bat.keySet());
        if (inning == now) {
            for (String k : new String[]{"on_strike", "non_strike"}) {
                int id = LiveScoringHandlers.held(m, k);
                if (id != 0 && !order.contains(id)) order.add(id);
            }
        }
        List<Object> batting = new ArrayList<>();
        for (int id : order) {
            int[] st = in.bat.getOrDefault(id, new int[5]);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", LiveScoringHandlers.name(club, id));
            b.put("player_id", id);
            b.put("user_id", LiveScoringHandlers.userOf(club, id));
            b.put("is_out", st[4] == 1 ? "1" : "");
            b.put("is_retired", false);
            b.put("outstring", st[4] == 1 ? howOut(club, balls, id) : "");
            b.put("stats", LiveScoringHandlers.batterStats(st, "strike_rate"));
            batting.add(b);
        }
        d.put("batting", batting);

        List<Object> bowling = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : in.bowl.entrySet()) {
            int[] st = e.getValue();
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", LiveScoringHandlers.name(club, e.getKey()));
            b.put("player_id", e.getKey());
            b.put("user_id", LiveScoringHandlers.userOf(club, e.getKey()));
            Map<String, Object> bs = new LinkedHashMap<>();
            bs.put("totalOver", Float.parseFloat(LiveScoringHandlers.oversText(st[0])));
            bs.put("totalBalls", st[0]);
            bs.put("maidens", st[3]);
            bs.put("totalRuns", st[1]);
            bs.put("totalWictkets", st[2]);
            bs.put("er_rate", st[0] == 0 ? 0f : (float) (st[1] * 6.0 / st[0]));
            b.put("stats", bs);
            bowling.add(b);
        }
        d.put("bowling", bowling);

        List<Object> yet = new ArrayList<>();
        JsonObject xi = MatchHandlers.eleven(m, teamId);
        if (xi != null) for (JsonElement p : xi.getAsJsonArray("players")) {
            if (order.contains(p.getAsInt())) continue;
            Map<String, Object> y = new LinkedHashMap<>();
            y.put("player_id", p.getAsInt());
            y.put("name", LiveScoringHandlers.name(club, p.getAsInt()));
            yet.add(y);
        }
        d.put("yet_to_bat", yet);

        List<Object> fall = new ArrayList<>();
        int runs = 0, wickets = 0, legal = 0;
        for (JsonObject b : balls) {
            runs += LiveScoringHandlers.teamRuns(b);
            if (LiveScoringHandlers.legal(b)) legal++;
            if (!LiveScoringHandlers.out(b)) continue;
            wickets++;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("wickets", wickets);
            f.put("runs", runs);
            f.put("over", Double.parseDouble(LiveScoringHandlers.oversText(legal)));
            f.put("player_name", LiveScoringHandlers.name(club, b.get("out").getAsInt()));
            fall.add(f);
        }
        d.put("fallofwickets", fall);
        List<String> last = new ArrayList<>();
        for (JsonObject b : in.overNow) last.add(LiveScoringHandlers.label(b));
        d.put("last_over", last);
        return d;
    }

    /** How the batter got out, from the ball that took the wicket. */
    static String howOut(JsonObject club, List<JsonObject> balls, int batter) {
        for (JsonObject b : balls) {
            if (b.get("out").getAsInt() != batter) continue;
            int w = b.get("wicket").getAsInt();
            // the wicket kinds LiveScoringHandlers credits to no bowler; a catch names the catcher too
            return w == 9 || w == 14 ? "run out" : (w == 3 ? "c " + LiveScoringHandlers.name(club, b.get("fielder").getAsInt()) + " " : "")
                    + "b " + LiveScoringHandlers.name(club, b.get("bowler").getAsInt());
        }
        return "out";
    }

    // ---- the post-match summary (match.model.ScorecardResponse) ----

    static Object postMatchSummary(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.started(m)) return MatchHandlers.reply(0, "Match not started yet");
        int first = battingIn(m, 1);
        int second = other(m, first);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", 1);
        d.put("match_type", m.get("match_type").getAsInt());
        d.put("super_over_match_id", "0");
        Map<String, Object> data = new LinkedHashMap<>();
        JsonObject a = MatchHandlers.byId(club, "teams", first);
        JsonObject b = MatchHandlers.byId(club, "teams", second);
        LiveScoringHandlers.Innings one = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, 1));
        LiveScoringHandlers.Innings two = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, 2));
        data.put("team_a", teamScore(a, one));
        data.put("team_b", teamScore(b, two));
        LiveScoringHandlers.Innings current = LiveScoringHandlers.inningOf(m) == 1 ? one : two;
        data.put("result", status(club, m, current));
        data.put("match_status", status(club, m, current));
        data.put("match_title", text(a, "name") + " vs " + text(b, "name"));
        data.put("match_subtitle", text(m, "venue"));
        data.put("match_date", text(m, "start"));
        data.put("venue", text(m, "venue"));
        JsonObject toss = m.has("toss_won_by") ? MatchHandlers.byId(club, "teams", m.get("toss_won_by").getAsInt()) : null;
        data.put("toss_description", text(toss, "name") + " won the toss and chose to " + text(m, "chose_to").toLowerCase(java.util.Locale.ROOT));
        if (m.has("man_of_the_match")) {
            int mom = m.get("man_of_the_match").getAsInt();
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("player_id", String.valueOf(mom));
            p.put("name", LiveScoringHandlers.name(club, mom));
            p.put("user_id", LiveScoringHandlers.userOf(club, mom));
            p.put("user_image", "");
            data.put("mom", p);
        }
        d.put("data", data);
        Map<String, Object> innings = new LinkedHashMap<>();
        innings.put("1", inningsSummary(club, 1, a, one));
        if (LiveScoringHandlers.inningOf(m) >= 2) innings.put("2", inningsSummary(club, 2, b, two));
        d.put("innings", innings);
        return d;
    }

    static Map<String, Object> teamScore(JsonObject team, LiveScoringHandlers.Innings in) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("team_id", team.get("id").getAsInt());
        t.put("name", text(team, "name"));
        t.put("short_name", text(team, "short_name"));
        t.put("logo_image", text(team, "logo"));
        t.put("runs", in.runs);
        t.put("wickets", in.wickets);
        t.put("overs", LiveScoringHandlers.oversText(in.legal));
        return t;
    }

    /** An innings in short: its total, and its two best batters (most runs) and bowlers (most wickets, fewest runs). */
    static Map<String, Object> inningsSummary(JsonObject club, int inning, JsonObject team, LiveScoringHandlers.Innings in) {
        Map<String, Object> s = teamScore(team, in);
        s.put("inning_id", inning);
        s.put("run_rate", LiveScoringHandlers.rate(in.runs, in.legal));
        List<Map.Entry<Integer, int[]>> bat = new ArrayList<>(in.bat.entrySet());
        bat.sort((x, y) -> y.getValue()[0] != x.getValue()[0] ? y.getValue()[0] - x.getValue()[0] : x.getValue()[1] - y.getValue()[1]);
        List<Object> batsmen = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : bat.subList(0, Math.min(2, bat.size()))) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("player_id", e.getKey());
            p.put("name", LiveScoringHandlers.name(club, e.getKey()));
            p.put("user_id", LiveScoringHandlers.userOf(club, e.getKey()));
            p.put("runs", e.getValue()[0]);
            p.put("balls", e.getValue()[1]);
            batsmen.add(p);
        }
        s.put("batsmen", batsmen);
        List<Map.Entry<Integer, int[]>> bowl = new ArrayList<>(in.bowl.entrySet());
        bowl.sort((x, y) -> y.getValue()[2] != x.getValue()[2] ? y.getValue()[2] - x.getValue()[2] : x.getValue()[1] - y.getValue()[1]);
        List<Object> bowlers = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : bowl.subList(0, Math.min(2, bowl.size()))) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("player_id", e.getKey());
            p.put("name", LiveScoringHandlers.name(club, e.getKey()));
            p.put("user_id", LiveScoringHandlers.userOf(club, e.getKey()));
            p.put("runs", e.getValue()[1]);
            p.put("wickets", e.getValue()[2]);
            p.put("overs", Float.parseFloat(LiveScoringHandlers.oversText(e.getValue()[0])));
            bowlers.add(p);
        }
        s.put("bowlers", bowlers);
        return s;
    }

    // ---- the match's value points (FVP): a run is a point, a four one more, a six two more, a wicket 25 ----

    /** Each player's value points in the match (batting, bowling, fielding), from its held balls. */
    static Map<Integer, int[]> fvpPoints(JsonObject m) {
        Map<Integer, int[]> points = new LinkedHashMap<>(); // batting, bowling, fielding
        for (int inning = 1; inning <= 2; inning++) {
            LiveScoringHandlers.Innings in = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, inning));
            for (Map.Entry<Integer, int[]> e : in.bat.entrySet()) {
                int[] st = e.getValue();
                points.computeIfAbsent(e.getKey(), k -> new int[3])[0] += st[0] + st[2] + 2 * st[3];
            }
            for (Map.Entry<Integer, int[]> e : in.bowl.entrySet()) {
                points.computeIfAbsent(e.getKey(), k -> new int[3])[1] += 25 * e.getValue()[2];
            }
        }
        return points;
    }

    static Object fvp(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.params.get("matchId"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        Map<Integer, int[]> points = fvpPoints(m);
        List<Map.Entry<Integer, int[]>> ranked = new ArrayList<>(points.entrySet());
        ranked.sort((x, y) -> (y.getValue()[0] + y.getValue()[1] + y.getValue()[2]) - (x.getValue()[0] + x.getValue()[1] + x.getValue()[2]));
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : ranked) {
            int[] p = e.getValue();
            JsonObject team = null;
            for (JsonElement t : club.getAsJsonArray("teams")) {
                if (MatchHandlers.player(t.getAsJsonObject(), e.getKey()) != null) team = t.getAsJsonObject();
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", e.getKey());
            row.put("player_id", e.getKey());
            row.put("user_id", LiveScoringHandlers.userOf(club, e.getKey()));
            row.put("name", LiveScoringHandlers.name(club, e.getKey()));
            row.put("team_id", team == null ? 0 : team.get("id").getAsInt());
            row.put("team_name", text(team, "name"));
            row.put("fvp", String.valueOf(p[0] + p[1] + p[2]));
            row.put("fvp_batting", String.valueOf(p[0]));
            row.put("fvp_bowling", String.valueOf(p[1]));
            row.put("fvp_fielding", String.valueOf(p[2]));
            row.put("avatar", "");
            data.add(row);
        }
        Map<String, Object> answer = MatchHandlers.reply(1, "FVP");
        answer.put("data", data);
        return answer;
    }

    // ---- the commentary and its highlights (BallResponse) ----

    static boolean highlight(JsonObject b) {
        int r = LiveScoringHandlers.batRuns(b);
        return r == 4 || r == 6 || LiveScoringHandlers.out(b);
    }

    /** The rows a ball adds to the commentary, newest first: the over's end (if it ends one), then the ball. */
    static List<Map<String, Object>> rows(JsonObject club, JsonObject m, JsonObject b, boolean highlights) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int inning = b.get("inning").getAsInt();
        List<JsonObject> upTo = new ArrayList<>();
        for (JsonObject o : LiveScoringHandlers.inningBalls(m, inning)) {
            upTo.add(o);
            if (o.get("id").getAsInt() == b.get("id").getAsInt()) break;
        }
        LiveScoringHandlers.Innings in = new LiveScoringHandlers.Innings(upTo);
        String bowler = LiveScoringHandlers.name(club, b.get("bowler").getAsInt());
        String striker = LiveScoringHandlers.name(club, b.get("striker").getAsInt());
        String nonStriker = LiveScoringHandlers.name(club, b.get("non_striker").getAsInt());
        if (!highlights && LiveScoringHandlers.legal(b) && in.legal % BALLS_AN_OVER == 0) {
            int overRuns = 0;
            for (JsonObject o : in.overNow) overRuns += LiveScoringHandlers.teamRuns(o);
            int[] w = in.bowl.get(b.get("bowler").getAsInt());
            JsonObject team = MatchHandlers.byId(club, "teams", battingIn(m, inning));
            Map<String, Object> end = new LinkedHashMap<>();
            end.put("ball_number", String.valueOf(in.legal / BALLS_AN_OVER));
            end.put("message", "End of over " + in.legal / BALLS_AN_OVER + " | " + overRuns + (overRuns == 1 ? " run" : " runs")
                    + " | " + text(team, "name") + " " + in.runs + "/" + in.wickets);
            end.put("is_over_complete", 1);
            end.put("attacker", bowler);
            end.put("attacker_stats", LiveScoringHandlers.oversText(w[0]) + "-" + w[3] + "-" + w[1] + "-" + w[2]);
            for (String[] k : new String[][]{{"striker", "striker"}, {"non_striker", "non_striker"}}) {
                int id = b.get(k[0]).getAsInt();
                int[] st = in.bat.getOrDefault(id, new int[5]);
                if (st[4] == 1) continue;
                end.put(k[1], LiveScoringHandlers.name(club, id));
                end.put(k[1] + "_stats", st[0] + "(" + st[1] + ")");
            }
            rows.add(end);
        }
        int runs = LiveScoringHandlers.batRuns(b);
        String x = LiveScoringHandlers.extra(b);
        int taken = LiveScoringHandlers.teamRuns(b);
        String what;
        if (LiveScoringHandlers.out(b)) what = "OUT! " + LiveScoringHandlers.name(club, b.get("out").getAsInt()) + " "
                + howOut(club, List.of(b), b.get("out").getAsInt());
        else if (runs == 4) what = "FOUR";
        else if (runs == 6) what = "SIX";
        else if (!x.equals("fine")) what = x.replace('-', ' ') + ", " + taken + (taken == 1 ? " run" : " runs");
        else what = runs == 0 ? "no run" : runs + (runs == 1 ? " run" : " runs");
        Map<String, Object> ball = new LinkedHashMap<>();
        ball.put("ball_number", b.get("over").getAsInt() + "." + b.get("ball").getAsInt());
        ball.put("message", bowler + " to " + striker + ", " + what);
        ball.put("is_over_complete", 0);
        ball.put("attacker", bowler);
        ball.put("striker", striker);
        ball.put("non_striker", nonStriker);
        rows.add(ball);
        return rows;
    }

    /** The match's commentary (or its highlights: the fours, sixes and wickets), newest first, a page at a time. */
    static Object commentary(BackendServer.Call call, boolean highlights) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.params.get("matchId"));
        int inning = MatchHandlers.intOf(call, "inning_id");
        List<Map<String, Object>> told = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : LiveScoringHandlers.balls(m)) all.add(e.getAsJsonObject());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i);
            if (inning > 0 && b.get("inning").getAsInt() != inning) continue;
            if (!highlights || highlight(b)) told.addAll(rows(club, m, b, highlights));
        }
        int page = Math.max(1, MatchHandlers.intOf(call, "page"));
        int from = Math.min((page - 1) * PAGE_SIZE, told.size());
        int to = Math.min(from + PAGE_SIZE, told.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", told.subList(from, to));
        data.put("next_page_url", to < told.size()
                ? (highlights ? "commentaryHighlight/" + m.get("id") : "match/" + m.get("id") + "/commentary") + "?page=" + (page + 1)
                : null);
        Map<String, Object> answer = Store.status(1, "Commentary");
        answer.put("data", data);
        return answer;
    }

    // ---- live updates ----

    /** Publishes the held ball to whoever watches the match: the live score, the scorecard, the commentary. */
    static void ballHeld(BackendServer.Call call, JsonObject m) {
        PusherServer pusher = PusherServer.at(System.getProperty("mlc.pusher"));
        if (pusher == null) return;
        try {
            publish(pusher, call, m);
        } catch (Exception e) {
            // the ball stays held: the scorer's answer does not hang on the watchers
            e.printStackTrace();
        }
    }

    /** After an undo: the live score and the scorecard as they now stand, and (the commentary screens only add rows) a row telling the ball taken back. */
    static void ballTakenBack(BackendServer.Call call, JsonObject m, JsonObject b) {
        PusherServer pusher = PusherServer.at(System.getProperty("mlc.pusher"));
        if (pusher == null) return;
        try {
            publishScore(pusher, call, m);
            Map<String, Object> row = rows(MatchHandlers.club(call), m, b, true).get(0); // the ball's row alone
            row.put("message", "Taken back: " + row.get("message"));
            publishRow(pusher, "commentary", m, row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void publishScore(PusherServer pusher, BackendServer.Call call, JsonObject m) throws Exception {
        String id = m.get("id").getAsString();
        pusher.publish("match-" + id, "match-" + id + ".updated", BackendServer.GSON.toJson(Map.of("match", LiveScoringHandlers.live(call))));
        Map<String, Object> card = scorecard(call, m);
        card.put("api", false);
        pusher.publish("scorecard-" + id, "scorecard-" + id + ".updated", BackendServer.GSON.toJson(Map.of("scorecard", card)));
    }

    static void publish(PusherServer pusher, BackendServer.Call call, JsonObject m) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject b = LiveScoringHandlers.balls(m).get(LiveScoringHandlers.balls(m).size() - 1).getAsJsonObject();
        publishScore(pusher, call, m);
        List<Map<String, Object>> rows = rows(club, m, b, false);
        // each event puts its row on top, so the ball goes before the over's end
        for (int i = rows.size() - 1; i >= 0; i--) publishRow(pusher, "commentary", m, rows.get(i));
        if (highlight(b)) publishRow(pusher, "highlights", m, rows(club, m, b, true).get(0));
    }

    /** One row to the watchers of the match's commentary or highlights ("<channel>-{id}"), on top of their list. */
    static void publishRow(PusherServer pusher, String channel, JsonObject m, Map<String, Object> row) throws Exception {
        String id = channel + "-" + m.get("id").getAsString();
        pusher.publish(id, id + ".updated", BackendServer.GSON.toJson(Map.of("response", Map.of("commentary", List.of(row)))));
    }
}
