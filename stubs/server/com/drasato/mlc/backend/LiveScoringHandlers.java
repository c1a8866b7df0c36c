// Part of the backend stand-in (see BackendServer): live (online) ball-by-ball scoring and the match centre.
// The balls the scorer sends are held in the match's club.json entry under "balls" (one object a ball:
// inning, over, run, extra_type, wicket, out, striker, non_striker, bowler and the players before it);
// "on_strike"/"non_strike"/"on_attack" (set by MatchHandlers' setup) follow each ball, a 0 being a place
// to fill (a batter out, a bowler at an over's end). Every answer is worked out from what is held.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveScoringHandlers {
    private LiveScoringHandlers() {
    }

    static void register(BackendServer server) {
        server.route("GET", "scorer", LiveScoringHandlers::live);
        server.route("GET", "scores", LiveScoringHandlers::live);
        server.route("POST", "updatescore", LiveScoringHandlers::updateScore);
        server.route("POST", "undo-update", LiveScoringHandlers::undo);
        server.route("POST", "change_strike", LiveScoringHandlers::changeStrike);
        server.route("GET", "yettoplay", LiveScoringHandlers::yetToPlay);
        server.route("POST", "change_player", LiveScoringHandlers::changePlayer);
        server.route("GET", "new/match/{matchId}/team/{teamId}/players", LiveScoringHandlers::teamPlayers);
        server.route("POST", "end-inning", LiveScoringHandlers::endInning);
        server.route("GET", "get_momrecomendation", LiveScoringHandlers::momRecommendation);
        server.route("POST", "man_of_the_match", LiveScoringHandlers::manOfTheMatch);
        server.route("POST", "matches/{matchId}/abandon", LiveScoringHandlers::abandon);
        server.route("POST", "updatewtkeeper", LiveScoringHandlers::updateKeeper);
        server.route("POST", "change_over", LiveScoringHandlers::changeOver);
        server.route("POST", "generate-so", LiveScoringHandlers::superOver);
        server.route("POST", "end-inning-test", LiveScoringHandlers::endInningTest);
        server.route("POST", "follow-on-test", LiveScoringHandlers::followOn);
    }

    static final int BALLS_AN_OVER = 6;
    /** The kinds of dismissal credited to the bowler (OptionsDialogFragmentAdapter's codes): bowled, caught,
     *  hit wicket, LBW, stumped, caught behind, caught and bowled; not run out, obstructing, hit twice, retired. */
    static final Set<Integer> BOWLERS_WICKETS = Set.of(1, 3, 6, 7, 10, 12, 13);

    // ---- what the held balls add up to ----

    static JsonArray balls(JsonObject m) {
        if (!m.has("balls")) m.add("balls", new JsonArray());
        return m.getAsJsonArray("balls");
    }

    static List<JsonObject> inningBalls(JsonObject m, int inning) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : balls(m)) {
            if (e.getAsJsonObject().get("inning").getAsInt() == inning) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static String extra(JsonObject b) {
        return b.get("extra_type").getAsString();
    }

    static boolean legal(JsonObject b) {
        String x = extra(b);
        return !x.equals("wide") && !x.startsWith("no-ball");
    }

    /** Runs off the bat (credited to the striker). */
    static int batRuns(JsonObject b) {
        String x = extra(b);
        return x.equals("fine") || x.equals("no-ball") ? b.get("run").getAsInt() : 0;
    }

    /** Runs the ball adds to the team (the one-run penalty of a wide or no ball included). */
    static int teamRuns(JsonObject b) {
        String x = extra(b);
        return b.get("run").getAsInt() + (x.equals("wide") || x.startsWith("no-ball") ? 1 : 0);
    }

    static int extras(JsonObject b) {
        return teamRuns(b) - batRuns(b);
    }

    static boolean out(JsonObject b) {
        return b.get("out").getAsInt() != 0;
    }

    static boolean facedByStriker(JsonObject b) {
        return !extra(b).equals("wide");
    }

    static String oversText(int legalBalls) {
        return legalBalls / BALLS_AN_OVER + "." + legalBalls % BALLS_AN_OVER;
    }

    static String rate(int runs, int legalBalls) {
        return legalBalls == 0 ? "0.0" : String.format(java.util.Locale.US, "%.2f", runs * 6.0 / legalBalls);
    }

    /** What one ball shows in the over strip: "1", "4", "W", "1wd", "nb", "2lb". */
    static String label(JsonObject b) {
        String x = extra(b);
        int r = b.get("run").getAsInt();
        String s;
        switch (x) {
            case "wide": s = (r + 1) + "wd"; break;
            case "no-ball": case "no-ball-bye": case "no-ball-leg-bye": s = (r == 0 ? "" : String.valueOf(r)) + "nb"; break;
            case "bye": s = r + "b"; break;
            case "leg-bye": s = r + "lb"; break;
            default: s = String.valueOf(r);
        }
        return out(b) ? (s.equals("0") ? "W" : s + "W") : s;
    }

    static final class Innings {
        int runs, wickets, legal, wides, noBalls, byes, legByes;
        final Map<Integer, int[]> bat = new LinkedHashMap<>();   // runs, balls, fours, sixes, out
        final Map<Integer, int[]> bowl = new LinkedHashMap<>();  // legal balls, runs, wickets, maidens
        final List<JsonObject> overNow = new ArrayList<>();
        final List<JsonObject> overBefore = new ArrayList<>();
        int partnershipRuns, partnershipBalls;

        Innings(List<JsonObject> balls) {
            int overIndex = -1;
            for (JsonObject b : balls) {
                int over = b.get("over").getAsInt();
                if (over != overIndex) {
                    overBefore.clear();
                    overBefore.addAll(overNow);
                    overNow.clear();
                    overIndex = over;
                }
                overNow.add(b);
                String x = extra(b);
                runs += teamRuns(b);
                if (legal(b)) legal++;
                if (x.equals("wide")) wides += teamRuns(b);
                if (x.startsWith("no-ball")) noBalls += 1;
                if (x.equals("bye") || x.equals("no-ball-bye")) byes += b.get("run").getAsInt();
                if (x.equals("leg-bye") || x.equals("no-ball-leg-bye")) legByes += b.get("run").getAsInt();
                int[] s = bat.computeIfAbsent(b.get("striker").getAsInt(), k -> new int[5]);
                bat.computeIfAbsent(b.get("non_striker").getAsInt(), k -> new int[5]);
                s[0] += batRuns(b);
                if (facedByStriker(b)) s[1]++;
                if (batRuns(b) == 4) s[2]++;
                if (batRuns(b) == 6) s[3]++;
                int[] w = bowl.computeIfAbsent(b.get("bowler").getAsInt(), k -> new int[4]);
                if (legal(b)) w[0]++;
                w[1] += teamRuns(b) - (x.equals("bye") || x.equals("leg-bye") ? b.get("run").getAsInt()
                        : x.equals("no-ball-bye") || x.equals("no-ball-leg-bye") ? b.get("run").getAsInt() : 0);
                partnershipRuns += teamRuns(b);
                if (legal(b)) partnershipBalls++;
                if (out(b)) {
                    wickets++;
                    bat.computeIfAbsent(b.get("out").getAsInt(), k -> new int[5])[4] = 1;
                    if (BOWLERS_WICKETS.contains(b.get("wicket").getAsInt())) w[2]++;
                    partnershipRuns = 0;
                    partnershipBalls = 0;
                }
            }
        }

        int ballsInOver() {
            int n = 0;
            for (JsonObject b : overNow) if (legal(b)) n++;
            return n;
        }
    }

    static int inningOf(JsonObject m) {
        return m.has("current_inning") ? m.get("current_inning").getAsInt() : 1;
    }

    static int maxWickets(JsonObject m) {
        return m.get("players_count").getAsInt() - 1;
    }

    static boolean inningEnded(JsonObject m, Innings in) {
        return in.wickets >= maxWickets(m) || in.legal >= m.get("overs").getAsInt() * BALLS_AN_OVER
                || inningOf(m) == 2 && !isTest(m) && in.runs >= target(m);
    }

    /** The runs the side batting second must reach: one more than the first innings, or the target set after a rain cut. */
    static int target(JsonObject m) {
        if (m.has("target")) return m.get("target").getAsInt();
        return new Innings(inningBalls(m, 1)).runs + 1;
    }

    /** A test match (match type 3): four innings, no target until the last. */
    static boolean isTest(JsonObject m) {
        return m.get("match_type").getAsInt() == 3;
    }

    /** Runs a side needs to lead by after the first two innings of a test to make the other follow on. */
    static final int FOLLOW_ON_LEAD = 200;

    /** The side that batted first. */
    static int firstBatting(JsonObject m) {
        return inningOf(m) == 1 ? m.get("batting_team_id").getAsInt() : m.get("bowling_team_id").getAsInt();
    }

    static String name(JsonObject club, int playerId) {
        for (JsonElement t : club.getAsJsonArray("teams")) {
            JsonObject p = MatchHandlers.player(t.getAsJsonObject(), playerId);
            if (p != null) return p.get("name").getAsString();
        }
        return "";
    }

    static int userOf(JsonObject club, int playerId) {
        for (JsonElement t : club.getAsJsonArray("teams")) {
            JsonObject p = MatchHandlers.player(t.getAsJsonObject(), playerId);
            if (p != null) return p.get("user_id").getAsInt();
        }
        return 0;
    }

    static int held(JsonObject m, String key) {
        return m.has(key) ? m.get(key).getAsInt() : 0;
    }

    // ---- the live match (LiveMatch) ----

    /** LiveMatch: the current innings as the scorer (scorer?match_id&inning_id) or a viewer (scores?match_id) sees it. */
    static Object live(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.started(m)) return MatchHandlers.reply(0, "Match not started yet");
        int inning = inningOf(m);
        Innings in = new Innings(inningBalls(m, inning));
        int batting = m.get("batting_team_id").getAsInt();
        int bowling = m.get("bowling_team_id").getAsInt();
        JsonObject bat = MatchHandlers.byId(club, "teams", batting);
        JsonObject bowl = MatchHandlers.byId(club, "teams", bowling);
        boolean ended = inningEnded(m, in);

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", 1);
        d.put("message", "Live score");
        Map<String, Object> innings = new LinkedHashMap<>();
        innings.put("current_inning", inning);
        innings.put("current_inning_number", inning);
        innings.put("batting_team_id", batting);
        innings.put("batting_team", batting == firstBatting(m) ? 1 : 2);
        d.put("innings", innings);
        int over = in.legal / BALLS_AN_OVER;
        d.put("over_id", over);
        d.put("over_number", over);
        d.put("ball_number", in.ballsInOver());
        d.put("next_ball_id", balls(m).size() + 1);
        // the teams block: team a is the side that bats first (innings 1), team b the side that bats second
        int first = firstBatting(m);
        int second = first == batting ? bowling : batting;
        JsonObject teamA = MatchHandlers.byId(club, "teams", first);
        JsonObject teamB = MatchHandlers.byId(club, "teams", second);
        Innings one = inning == 1 ? in : new Innings(inningBalls(m, 1));
        Innings two = inning == 2 ? in : null;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("team_a_id", first);
        t.put("team_a_name", teamA.get("name").getAsString());
        t.put("team_a_fullname", teamA.get("name").getAsString());
        t.put("team_a_logo", teamA.get("logo").getAsString());
        t.put("team_a_score", String.valueOf(one.runs));
        t.put("team_a_wickets", one.wickets);
        t.put("team_a_overs", oversText(one.legal));
        t.put("team_a_rr", rate(one.runs, one.legal));
        t.put("team_a_inning1_score", String.valueOf(one.runs));
        t.put("team_a_inning1_wickets", String.valueOf(one.wickets));
        t.put("is_team_a_active", inning == 1);
        t.put("team_b_id", second);
        t.put("team_b_name", teamB.get("name").getAsString());
        t.put("team_b_fullname", teamB.get("name").getAsString());
        t.put("team_b_logo", teamB.get("logo").getAsString());
        t.put("team_b_score", String.valueOf(two == null ? 0 : two.runs));
        t.put("team_b_wickets", two == null ? 0 : two.wickets);
        t.put("team_b_overs", oversText(two == null ? 0 : two.legal));
        t.put("team_b_rr", rate(two == null ? 0 : two.runs, two == null ? 0 : two.legal));
        if (two != null) {
            t.put("team_b_inning1_score", String.valueOf(two.runs));
            t.put("team_b_inning1_wickets", String.valueOf(two.wickets));
        }
        t.put("current_rr", rate(in.runs, in.legal));
        t.put("current_overs", oversText(in.legal));
        d.put("teams", t);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("totalRuns", String.valueOf(in.runs));
        s.put("wickets", in.wickets);
        s.put("overs", oversText(in.legal));
        s.put("wideRuns", in.wides);
        s.put("noBallsRuns", in.noBalls);
        s.put("bye", in.byes);
        s.put("legbye", in.legByes);
        s.put("current_rr", rate(in.runs, in.legal));
        d.put("scores", s);
        Map<String, Object> md = new LinkedHashMap<>();
        md.put("venue", m.get("venue").getAsString());
        md.put("choose_to", m.get("chose_to").getAsString());
        md.put("overs", m.get("overs").getAsString());
        md.put("total_balls", m.get("overs").getAsInt() * BALLS_AN_OVER);
        md.put("toss_won_by_id", m.get("toss_won_by").getAsInt());
        md.put("toss_won_by_name", MatchHandlers.byId(club, "teams", m.get("toss_won_by").getAsInt()).get("name").getAsString());
        md.put("match_type", m.get("match_type").getAsInt());
        md.put("players_count", m.get("players_count").getAsInt());
        d.put("match_details", md);

        List<Object> batsmen = new ArrayList<>();
        for (String[] k : new String[][]{{"on_strike", "1"}, {"non_strike", "0"}}) {
            int id = held(m, k[0]);
            if (id == 0) continue;
            int[] st = in.bat.getOrDefault(id, new int[5]);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", name(club, id));
            b.put("player_id", id);
            b.put("user_id", userOf(club, id));
            b.put("on_strike", Integer.parseInt(k[1]));
            b.put("stats", batterStats(st, "strike-rate"));
            batsmen.add(b);
        }
        d.put("batsmen", batsmen);
        List<Object> bowlers = new ArrayList<>();
        Set<Integer> shown = new LinkedHashSet<>();
        if (!in.overBefore.isEmpty()) shown.add(in.overBefore.get(0).get("bowler").getAsInt());
        // at an over's end, till the next bowler is picked, the one who bowled it is still the bowler shown
        int attack = held(m, "on_attack") != 0 || in.overNow.isEmpty() ? held(m, "on_attack") : in.overNow.get(in.overNow.size() - 1).get("bowler").getAsInt();
        if (attack != 0) shown.add(attack);
        for (int id : shown) {
            int[] st = in.bowl.getOrDefault(id, new int[4]);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", name(club, id));
            b.put("player_id", id);
            b.put("user_id", userOf(club, id));
            b.put("on_attack", id == attack ? 1 : 0);
            Map<String, Object> bs = new LinkedHashMap<>();
            bs.put("totalBalls", st[0]);
            bs.put("totalOver", Float.parseFloat(oversText(st[0])));
            bs.put("maidens", st[3]);
            bs.put("totalRuns", st[1]);
            bs.put("totalWictkets", st[2]);
            bs.put("er", st[0] == 0 ? 0f : (float) (st[1] * 6.0 / st[0]));
            b.put("stats", bs);
            bowlers.add(b);
        }
        d.put("bowlers", bowlers);
        List<String> now = new ArrayList<>();
        for (JsonObject b : in.overNow) now.add(label(b));
        List<String> before = new ArrayList<>();
        for (JsonObject b : in.overBefore) before.add(label(b));
        d.put("currentOver", now);
        d.put("last_over", before);
        // the over in progress as the summary's ball strip reads it: each ball's runs to the
        // side, its kind (ColoredDealAdapter's WD / NB / B / LB / W) and a colour for a
        // boundary or a wicket
        List<Map<String, Object>> strip = new ArrayList<>();
        for (JsonObject b : in.overNow) {
            String x = extra(b);
            int r = b.get("run").getAsInt();
            Map<String, Object> ball = new LinkedHashMap<>();
            ball.put("team_runs", r + (x.equals("wide") || x.startsWith("no-ball") ? 1 : 0));
            ball.put("new_color", out(b) ? "out" : x.equals("leg-bye") ? "lb" : x);
            if (out(b)) ball.put("hex_value", "D32F2F");
            else if ((r == 4 || r == 6) && legal(b) && !x.contains("bye")) ball.put("hex_value", "64B5F6");
            strip.add(ball);
        }
        d.put("web_current_over", Map.of("details", strip));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("runs", in.partnershipRuns);
        p.put("balls", in.partnershipBalls);
        d.put("partnership", p);
        d.put("match_status", m.has("result") ? m.get("result").getAsString() : ended ? "Innings break"
                : inning == 2 ? bat.get("name").getAsString() + " need " + Math.max(0, target(m) - in.runs) + " runs"
                : bat.get("name").getAsString() + " batting");
        d.put("match_overs", m.get("overs").getAsString());
        d.put("match_over_limit", m.get("over_limit").getAsString());
        d.put("batting_team_id", batting);
        d.put("bowling_team_id", bowling);
        d.put("bowling_team", Map.of("id", bowling));
        d.put("is_test", false);
        d.put("is_super_over", false);
        d.put("is_match_end", MatchHandlers.ended(m) ? 1 : 0);
        d.put("inning_end", ended);
        d.put("free_hit", 0);
        // the chase: the rate still needed ("rr") and the target
        int ballsLeft = m.get("overs").getAsInt() * BALLS_AN_OVER - in.legal;
        d.put("rr", inning == 2 ? rate(Math.max(0, target(m) - in.runs), ballsLeft) : rate(in.runs, in.legal));
        if (inning == 2) d.put("match_target", String.valueOf(target(m)));
        d.put("is_dls", m.has("is_dls") ? m.get("is_dls").getAsInt() : 0);
        List<Object> commentaries = new ArrayList<>();
        List<JsonObject> all = inningBalls(m, inning);
        for (int i = all.size() - 1; i >= 0; i--) commentaries.add(commentary(club, m, all.get(i)));
        d.put("commentaries", commentaries);
        return d;
    }

    /** A batter's figures from Innings.bat (runs, balls, fours, sixes), the strike rate under rateKey. */
    static Map<String, Object> batterStats(int[] st, String rateKey) {
        Map<String, Object> bs = new LinkedHashMap<>();
        bs.put("runs", st[0]);
        bs.put("balls", st[1]);
        bs.put("fours", st[2]);
        bs.put("sixs", st[3]);
        bs.put(rateKey, st[1] == 0 ? 0.0 : Math.round(st[0] * 10000.0 / st[1]) / 100.0);
        return bs;
    }

    static Map<String, Object> commentary(JsonObject club, JsonObject m, JsonObject b) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", b.get("id").getAsInt());
        c.put("ball_id", b.get("id").getAsInt());
        c.put("match_id", m.get("id").getAsInt());
        c.put("match_inning_id", b.get("inning").getAsInt());
        c.put("ball_number", b.get("over").getAsInt() + "." + b.get("ball").getAsInt());
        c.put("type", label(b));
        c.put("attacker", name(club, b.get("bowler").getAsInt()));
        c.put("striker", name(club, b.get("striker").getAsInt()));
        c.put("non_striker", name(club, b.get("non_striker").getAsInt()));
        c.put("message", name(club, b.get("bowler").getAsInt()) + " to " + name(club, b.get("striker").getAsInt())
                + ", " + label(b) + (out(b) ? ", " + name(club, b.get("out").getAsInt()) + " is out" : ""));
        return c;
    }

    // ---- a ball (InningsStatus) ----

    static int num(BackendServer.Call call, String key, int otherwise) {
        int v = MatchHandlers.intOf(call, key);
        return v == -1 && (call.str(key) == null || call.str(key).isEmpty()) ? otherwise : v;
    }

    /** InningsStatus: holds one ball the scorer sends, moves the strike and tells the scorer what comes next. */
    static Object updateScore(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply("0", "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply("0", "Only the match scorer can update the score");
        if (!MatchHandlers.started(m)) return MatchHandlers.reply("0", "Select the players first");
        int inning = inningOf(m);
        Innings before = new Innings(inningBalls(m, inning));
        if (inningEnded(m, before)) return MatchHandlers.reply("0", "The innings is over");
        JsonObject was = new JsonObject();
        for (String k : new String[]{"on_strike", "non_strike", "on_attack"}) was.addProperty(k, held(m, k));
        int incoming = num(call, "next_batsman", 0);
        if (incoming > 0 && (held(m, "on_strike") == 0 || held(m, "non_strike") == 0)) {
            // the batter picked after a wicket comes in where the one out stood: the pick, no ball bowled
            if (!MatchHandlers.eleven(m, m.get("batting_team_id").getAsInt()).getAsJsonArray("players")
                    .contains(new com.google.gson.JsonPrimitive(incoming)) || before.bat.containsKey(incoming)) {
                return MatchHandlers.reply("0", "That batter can't come in");
            }
            m.addProperty(held(m, "on_strike") == 0 ? "on_strike" : "non_strike", incoming);
            Map<String, Object> in = MatchHandlers.reply("1", "Batsman in");
            in.put("over_complete", false);
            return in;
        }
        if (held(m, "on_strike") == 0 || held(m, "non_strike") == 0) return MatchHandlers.reply("0", "Select the next batsman first");
        if (held(m, "on_attack") == 0) {
            // with no batter to pick, the scoring tab opens the next-bowler list on this flag (checkMatchState)
            Map<String, Object> no = MatchHandlers.reply("0", "Select the next bowler first");
            no.put("playerOutInLastBall", true);
            return no;
        }
        String x = call.str("extra_type");
        if (x == null || x.isEmpty()) x = "fine";
        if (!List.of("fine", "wide", "no-ball", "no-ball-bye", "no-ball-leg-bye", "bye", "leg-bye").contains(x)) {
            return MatchHandlers.reply("0", "Unknown extra type " + x);
        }
        int run = num(call, "run", -1);
        if (run < 0) return MatchHandlers.reply("0", "Select the runs");
        int wicket = num(call, "wickets", -1);
        int striker = held(m, "on_strike");
        int nonStriker = held(m, "non_strike");
        int outPlayer = 0;
        int fielder = 0, assist = 0;
        if (wicket != -1) {
            int named = num(call, "who_out", 0);
            outPlayer = named == nonStriker ? nonStriker : striker;
            // the catcher / the fielder who ran the batter out (out_by) and the one who assisted (assist_by)
            fielder = num(call, "out_by", 0);
            assist = num(call, "assist_by", 0);
            JsonArray fielding = MatchHandlers.eleven(m, m.get("bowling_team_id").getAsInt()).getAsJsonArray("players");
            for (int f : new int[]{fielder, assist}) {
                if (f != 0 && !fielding.contains(new com.google.gson.JsonPrimitive(f))) {
                    return MatchHandlers.reply("0", "The fielder must be in the fielding eleven");
                }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", balls(m).size() == 0 ? 1 : balls(m).get(balls(m).size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
        b.addProperty("inning", inning);
        b.addProperty("over", before.legal / BALLS_AN_OVER);
        b.addProperty("run", run);
        b.addProperty("extra_type", x);
        b.addProperty("wicket", wicket);
        b.addProperty("out", outPlayer);
        b.addProperty("striker", striker);
        b.addProperty("non_striker", nonStriker);
        b.addProperty("bowler", held(m, "on_attack"));
        b.addProperty("fielder", fielder);
        b.addProperty("assist", assist);
        b.addProperty("bowling_length", num(call, "bowling_length", 0));
        b.addProperty("scoring_area", num(call, "scoring_area", 0));
        b.addProperty("catch_dropped_by", num(call, "catch_dropped_by", 0));
        b.addProperty("ball", before.ballsInOver() + (legal(b) ? 1 : 0));
        b.add("before", was);
        balls(m).add(b);

        // runs run an odd number of times cross the batters (a wide's or no ball's own run does not count)
        boolean crossed = run % 2 == 1;
        int onStrike = crossed ? nonStriker : striker;
        int offStrike = crossed ? striker : nonStriker;
        if (outPlayer != 0) {
            if (onStrike == outPlayer) onStrike = 0;
            else offStrike = 0;
        }
        Innings after = new Innings(inningBalls(m, inning));
        boolean overComplete = legal(b) && after.legal % BALLS_AN_OVER == 0;
        boolean inningEnd = inningEnded(m, after);
        if (overComplete) {
            int t = onStrike;
            onStrike = offStrike;
            offStrike = t;
            m.addProperty("on_attack", 0);
        }
        m.addProperty("on_strike", onStrike);
        m.addProperty("non_strike", offStrike);

        Map<String, Object> answer = MatchHandlers.reply("1", "Score updated");
        answer.put("id", b.get("id").getAsInt());
        answer.put("over_complete", overComplete);
        answer.put("inning_end", inningEnd);
        answer.put("match_finish", inningEnd && inning == 2);
        answer.put("is_all_out", after.wickets >= maxWickets(m));
        answer.put("next_batsman_flag", outPlayer != 0 && !inningEnd);
        answer.put("strike_changed", crossed);
        answer.put("pending", overComplete && !inningEnd);
        answer.put("team_runs", after.runs);
        answer.put("players_out", after.wickets);
        answer.put("overs_played", oversText(after.legal));
        answer.put("team_name", MatchHandlers.byId(MatchHandlers.club(call), "teams", m.get("batting_team_id").getAsInt()).get("name").getAsString());
        if (overComplete) {
            int r = 0, e = 0, w = 0;
            for (JsonObject o : after.overNow) {
                r += teamRuns(o);
                e += extras(o);
                w += out(o) ? 1 : 0;
            }
            Map<String, Object> per = new LinkedHashMap<>();
            per.put("runs", r);
            per.put("extras", e);
            per.put("wickets", w);
            answer.put("per_over_data", per);
        }
        ScorecardHandlers.ballHeld(call, m);
        return answer;
    }

    /** MatchPromo: takes back the last ball of the current innings and puts the players back as they were. */
    static Object undo(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can undo a ball");
        JsonArray all = balls(m);
        int last = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("inning").getAsInt() == inningOf(m)) last = i;
        }
        if (last == -1) return MatchHandlers.reply(0, "No ball to undo");
        JsonObject b = all.remove(last).getAsJsonObject();
        JsonObject was = b.getAsJsonObject("before");
        for (String k : new String[]{"on_strike", "non_strike", "on_attack"}) m.addProperty(k, was.get(k).getAsInt());
        Map<String, Object> answer = MatchHandlers.reply(1, "Last ball removed");
        answer.put("match_id", m.get("id").getAsInt());
        ScorecardHandlers.ballTakenBack(call, m, b);
        return answer;
    }

    /** StatusResponse: the batters swap ends. */
    static Object changeStrike(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply("0", "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply("0", "Only the match scorer can change the strike");
        int s = held(m, "on_strike");
        m.addProperty("on_strike", held(m, "non_strike"));
        m.addProperty("non_strike", s);
        return MatchHandlers.reply("1", "Strike changed");
    }

    /** PlayersResponse (squad, "players"): who may come in next: batters not out and not in, or bowlers other than the last over's and those who have bowled their limit. */
    static Object yetToPlay(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply("0", "Match not found");
        String position = call.str("position");
        boolean bowler = "on_attack".equals(position);
        int teamId = m.get(bowler ? "bowling_team_id" : "batting_team_id").getAsInt();
        JsonObject team = MatchHandlers.byId(club, "teams", teamId);
        Innings in = new Innings(inningBalls(m, inningOf(m)));
        int lastBowler = in.overNow.isEmpty() ? 0 : in.overNow.get(in.overNow.size() - 1).get("bowler").getAsInt();
        List<Object> data = new ArrayList<>();
        for (JsonElement id : MatchHandlers.eleven(m, teamId).getAsJsonArray("players")) {
            int pid = id.getAsInt();
            if (bowler ? pid == lastBowler || pid == held(m, "on_attack")
                    || in.bowl.getOrDefault(pid, new int[4])[0] >= m.get("over_limit").getAsInt() * BALLS_AN_OVER
                    : in.bat.containsKey(pid) || pid == held(m, "on_strike") || pid == held(m, "non_strike")) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", pid);
            p.put("player_id", pid);
            p.put("user_id", userOf(club, pid));
            p.put("name", name(club, pid));
            p.put("team_id", teamId);
            data.add(p);
        }
        Map<String, Object> answer = MatchHandlers.reply(1, "Players");
        answer.put("players", data);
        return answer;
    }

    /** MatchPromo: a new batter in the empty place or in place of one batting, or the bowler of the next over. */
    static Object changePlayer(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply("0", "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply("0", "Only the match scorer can change players");
        String position = call.str("position");
        int id = MatchHandlers.intOf(call, "player_id_new");
        if (id == -1) id = MatchHandlers.intOf(call, "player_id");
        boolean bowler = "on_attack".equals(position);
        int teamId = m.get(bowler ? "bowling_team_id" : "batting_team_id").getAsInt();
        if (!MatchHandlers.eleven(m, teamId).getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(id))) {
            return MatchHandlers.reply("0", bowler ? "The bowler must be in the bowling eleven" : "The batter must be in the batting eleven");
        }
        Innings in = new Innings(inningBalls(m, inningOf(m)));
        if (bowler) {
            int last = in.overNow.isEmpty() ? 0 : in.overNow.get(in.overNow.size() - 1).get("bowler").getAsInt();
            if (id == last && in.legal % BALLS_AN_OVER == 0) return MatchHandlers.reply("0", "A bowler can't bowl two overs in a row");
            m.addProperty("on_attack", id);
            return MatchHandlers.reply("1", "Bowler changed");
        }
        int old = MatchHandlers.intOf(call, "player_id");
        if (MatchHandlers.intOf(call, "player_id_new") != -1 && old > 0 && (old == held(m, "on_strike") || old == held(m, "non_strike"))) {
            // a batter in replaced (retired hurt and the like) by one who has not batted, in the same place
            if (in.bat.containsKey(id) || id == held(m, "on_strike") || id == held(m, "non_strike")) {
                return MatchHandlers.reply("0", "That batter has batted already");
            }
            m.addProperty(old == held(m, "on_strike") ? "on_strike" : "non_strike", id);
            return MatchHandlers.reply("1", "Batsman changed");
        }
        if (in.bat.containsKey(id) && in.bat.get(id)[4] == 1) return MatchHandlers.reply("0", "That batter is out");
        String place = held(m, "on_strike") == 0 ? "on_strike" : held(m, "non_strike") == 0 ? "non_strike" : null;
        if (place == null) return MatchHandlers.reply("0", "Both batters are in");
        m.addProperty(place, id);
        return MatchHandlers.reply("1", "Batsman changed");
    }

    // ---- fielders, the innings' end, the result and the man of the match ----

    /** SquadResponse: the playing eleven of one side of the match (the fielders a catch or a run out is credited to). */
    static Object teamPlayers(BackendServer.Call call) throws Exception {
        call.query.put("match_id", call.params.get("matchId"));
        call.query.put("team_id", call.params.get("teamId"));
        return MatchHandlers.playingEleven(call);
    }

    /**
     * MatchScorecard: ends the current innings. After the first the sides swap and the second innings waits
     * for its openers; after the second the match ends with its result worked out from the held balls
     * (a tie when the chase ends one run short of the target).
     */
    static Object endInning(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can end an innings");
        if (MatchHandlers.ended(m)) return MatchHandlers.reply(0, "The match is over");
        int inning = inningOf(m);
        if (MatchHandlers.intOf(call, "inning_id") != inning) return MatchHandlers.reply(0, "Not the current innings");
        int custom = MatchHandlers.intOf(call, "cust_target");
        Map<String, Object> answer = MatchHandlers.reply(1, "Innings ended");
        answer.put("match_id", m.get("id").getAsInt());
        if (inning == 1) {
            if (MatchHandlers.intOf(call, "is_pre_result_accepted") == 2 && custom > 0) m.addProperty("target", custom);
            else if (m.has("dls_r1")) m.addProperty("target", DlsHandlers.target(call.store, m));
            int batting = m.get("batting_team_id").getAsInt();
            m.addProperty("batting_team_id", m.get("bowling_team_id").getAsInt());
            m.addProperty("bowling_team_id", batting);
            m.addProperty("current_inning", 2);
            for (String k : new String[]{"on_strike", "non_strike", "on_attack"}) m.addProperty(k, 0);
            answer.put("end_match", "0");
            answer.put("current_inning_id", 2);
            answer.put("current_inning_number", 2);
            answer.put("batting_team_id", m.get("batting_team_id").getAsInt());
            answer.put("bowling_team_id", m.get("bowling_team_id").getAsInt());
            return answer;
        }
        int chasing = m.get("batting_team_id").getAsInt();
        int defending = m.get("bowling_team_id").getAsInt();
        Innings two = new Innings(inningBalls(m, 2));
        int need = target(m);
        String winner = two.runs >= need ? name(club, chasing, "teams") : two.runs == need - 1 ? null : name(club, defending, "teams");
        m.addProperty("is_match_end", 1);
        if (winner == null) {
            m.addProperty("result", "Match tied");
        } else {
            m.addProperty("winner_team_id", two.runs >= need ? chasing : defending);
            m.addProperty("result", winner + (two.runs >= need ? " won by " + (maxWickets(m) - two.wickets) + " wickets"
                    : " won by " + (need - 1 - two.runs) + " runs"));
        }
        answer.put("end_match", "1");
        answer.put("is_tie", winner == null);
        answer.put("team_who_win", winner == null ? "" : winner);
        answer.put("current_inning_id", 2);
        answer.put("current_inning_number", 2);
        return answer;
    }

    static String name(JsonObject club, int teamId, String key) {
        return MatchHandlers.byId(club, key, teamId).get("name").getAsString();
    }

    /** PlayersResponse (data): the players of both elevens ranked by what they did (a run a point, 20 a wicket, 10 a catch or run out). */
    static Object momRecommendation(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        Map<Integer, Integer> points = new LinkedHashMap<>();
        for (String side : new String[]{"team_a_id", "team_b_id"}) {
            for (JsonElement id : MatchHandlers.eleven(m, m.get(side).getAsInt()).getAsJsonArray("players")) points.put(id.getAsInt(), 0);
        }
        for (JsonElement e : balls(m)) {
            JsonObject b = e.getAsJsonObject();
            points.merge(b.get("striker").getAsInt(), batRuns(b), Integer::sum);
            if (out(b) && BOWLERS_WICKETS.contains(b.get("wicket").getAsInt())) points.merge(b.get("bowler").getAsInt(), 20, Integer::sum);
            if (b.has("fielder") && b.get("fielder").getAsInt() != 0) points.merge(b.get("fielder").getAsInt(), 10, Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(points.entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Integer, Integer> p : ranked) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", p.getKey());
            d.put("player_id", String.valueOf(p.getKey()));
            d.put("name", name(club, p.getKey()));
            d.put("fvp", String.valueOf(p.getValue()));
            d.put("image", "");
            data.add(d);
        }
        Map<String, Object> answer = MatchHandlers.reply(1, "Recommended players");
        answer.put("data", data);
        return answer;
    }

    /** MessageStatusResponse: holds the man of the match of an ended match, a player of either eleven. */
    static Object manOfTheMatch(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply("0", "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply("0", "Only the match scorer can choose the man of the match");
        if (!MatchHandlers.ended(m)) return MatchHandlers.reply("0", "The match is not over");
        int id = MatchHandlers.intOf(call, "player_id");
        boolean plays = false;
        for (String side : new String[]{"team_a_id", "team_b_id"}) {
            plays |= MatchHandlers.eleven(m, m.get(side).getAsInt()).getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(id));
        }
        if (!plays) return MatchHandlers.reply("0", "The man of the match must have played");
        m.addProperty("man_of_the_match", id);
        return MatchHandlers.reply("1", "Man of the match saved");
    }

    /** The scorer abandons a match not yet over: it ends with no result (is_match_abandoned, as the app reads it). */
    static Object abandon(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.params.get("matchId"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can abandon the match");
        if (MatchHandlers.ended(m)) return MatchHandlers.reply(0, "The match is over");
        m.addProperty("is_match_abandoned", true);
        m.addProperty("is_match_end", 1);
        m.addProperty("result", "Match abandoned");
        return MatchHandlers.reply(1, "Match abandoned");
    }

    static boolean abandoned(JsonObject m) {
        return m.has("is_match_abandoned") && m.get("is_match_abandoned").getAsBoolean();
    }

    /** MatchPromo: a new wicket keeper for the fielding side, from its eleven. */
    static Object updateKeeper(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can change the keeper");
        int id = MatchHandlers.intOf(call, "new_player_id");
        JsonObject xi = MatchHandlers.eleven(m, m.get("bowling_team_id").getAsInt());
        if (!xi.getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(id))) {
            return MatchHandlers.reply(0, "The keeper must be in the fielding eleven");
        }
        xi.addProperty("is_keeper", id);
        return MatchHandlers.reply(1, "Wicket keeper changed");
    }

    /**
     * MatchPromo: the match's overs cut (rain): the overs and a bowler's limit; in the chase the target the scorer gives,
     * or with is_dls 1 the one DLS gives (DlsHandlers).
     */
    static Object changeOver(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can change the overs");
        int overs = MatchHandlers.intOf(call, "overs");
        int limit = MatchHandlers.intOf(call, "over_limit");
        Innings in = new Innings(inningBalls(m, inningOf(m)));
        if (overs < 1 || limit < 1 || limit > overs) return MatchHandlers.reply(0, "Enter the overs and a bowler's limit within them");
        if (overs * BALLS_AN_OVER < in.legal) return MatchHandlers.reply(0, "More overs have been bowled already");
        boolean dls = MatchHandlers.intOf(call, "is_dls") == 1;
        if (!m.has("dls_from")) m.add("dls_from", m.get("overs")); // the overs before the cuts DLS has yet to count
        if (dls) DlsHandlers.cut(call.store, m, inningOf(m), in, overs);
        m.addProperty("overs", overs);
        m.addProperty("over_limit", limit);
        int target = MatchHandlers.intOf(call, "target");
        if (inningOf(m) == 2 && target > 0 && !dls) { // with DLS the table's target, not the field's
            m.addProperty("target", target);
        }
        return MatchHandlers.reply(1, "Overs changed");
    }

    /**
     * MatchSummary: after a tie, a one-over super over between the same elevens, held as a new match of the same
     * tournament and page (parent_match_id the tied match, which keeps it as so_match_id), its toss still to come.
     */
    static Object superOver(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can start a super over");
        if (!m.has("result") || !m.get("result").getAsString().equals("Match tied")) return MatchHandlers.reply(0, "Only a tied match has a super over");
        if (!m.has("so_match_id")) {
            int id = 0;
            for (JsonElement e : club.getAsJsonArray("matches")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject so = new JsonObject();
            for (String k : new String[]{"tournament_id", "page_id", "team_a_id", "team_b_id", "match_type", "players_count",
                    "scorer_user_ids", "umpire_user_ids", "start", "venue", "mode", "playing_eleven"}) {
                if (m.has(k)) so.add(k, m.get(k).deepCopy());
            }
            so.addProperty("id", id + 1);
            so.addProperty("name", m.get("name").getAsString() + " (super over)");
            so.addProperty("overs", 1);
            so.addProperty("over_limit", 1);
            so.addProperty("parent_match_id", m.get("id").getAsInt());
            club.getAsJsonArray("matches").add(so);
            m.addProperty("so_match_id", id + 1);
        }
        JsonObject so = MatchHandlers.byId(club, "matches", m.get("so_match_id").getAsInt());
        Map<String, Object> d = MatchHandlers.reply(1, "Super over created");
        d.put("match_id", so.get("id").getAsInt());
        d.put("tournament_id", so.get("tournament_id").getAsInt());
        for (String side : new String[]{"a", "b"}) {
            JsonObject t = MatchHandlers.byId(club, "teams", so.get("team_" + side + "_id").getAsInt());
            d.put("team_" + side + "_id", t.get("id").getAsInt());
            d.put("team_" + side + "_name", t.get("name").getAsString());
            d.put("team_" + side + "_logo", t.get("logo").getAsString());
        }
        return d;
    }

    /** The next innings of a test: the sides swap (or, after a follow-on, the same side bats again), openers to pick. */
    static Map<String, Object> nextInnings(JsonObject m, boolean swap, Map<String, Object> answer) {
        if (swap) {
            int batting = m.get("batting_team_id").getAsInt();
            m.addProperty("batting_team_id", m.get("bowling_team_id").getAsInt());
            m.addProperty("bowling_team_id", batting);
        }
        m.addProperty("current_inning", inningOf(m) + 1);
        for (String k : new String[]{"on_strike", "non_strike", "on_attack"}) m.addProperty(k, 0);
        answer.put("match_id", m.get("id").getAsInt());
        answer.put("current_inning_id", inningOf(m));
        answer.put("current_inning_number", inningOf(m));
        answer.put("batting_team_id", m.get("batting_team_id").getAsInt());
        answer.put("bowling_team_id", m.get("bowling_team_id").getAsInt());
        return answer;
    }

    /**
     * MatchScorecard: ends (or declares) an innings of a test. After the second, a side that leads by FOLLOW_ON_LEAD
     * runs or more is asked about the follow-on (is_follow_on) before the third starts; after the fourth, or when
     * the scorer ends the match, the result is worked out from the four innings.
     */
    static Object endInningTest(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can end an innings");
        if (!isTest(m)) return MatchHandlers.reply(0, "Not a test match");
        if (MatchHandlers.ended(m)) return MatchHandlers.reply(0, "The match is over");
        int inning = inningOf(m);
        Map<String, Object> answer = MatchHandlers.reply(1, "Innings ended");
        answer.put("end_match", "0");
        int first = inning % 2 == 1 ? m.get("batting_team_id").getAsInt() : m.get("bowling_team_id").getAsInt();
        if (MatchHandlers.intOf(call, "is_match_end") != 1 && inning < 4) {
            int lead = new Innings(inningBalls(m, 1)).runs - new Innings(inningBalls(m, 2)).runs;
            if (inning == 2 && lead >= FOLLOW_ON_LEAD) {
                m.addProperty("follow_on_offered", 1);
                answer.put("is_follow_on", true);
                return answer;
            }
            return nextInnings(m, true, answer);
        }
        int[] total = new int[2];
        for (JsonElement e : balls(m)) {
            JsonObject b = e.getAsJsonObject();
            int in = b.get("inning").getAsInt();
            boolean firstBats = in == 1 || in == 3 && !m.has("followed_on") || in == 4 && m.has("followed_on");
            total[firstBats ? 0 : 1] += teamRuns(b);
        }
        int second = first == m.get("team_a_id").getAsInt() ? m.get("team_b_id").getAsInt() : m.get("team_a_id").getAsInt();
        if (m.has("followed_on")) first = m.get("followed_on").getAsInt() == first ? second : first;
        m.addProperty("is_match_end", 1);
        boolean drawn = inning < 4 || total[0] == total[1];
        m.addProperty("result", drawn ? "Match drawn" : name(club, total[0] > total[1] ? first : second, "teams") + " won");
        answer.put("end_match", "2");
        answer.put("team_who_win", drawn ? "" : name(club, total[0] > total[1] ? first : second, "teams"));
        return answer;
    }

    /** InningStatus: the leading side's choice after the follow-on was offered: the side that batted second bats again, or the sides swap. */
    static Object followOn(BackendServer.Call call) throws Exception {
        JsonObject m = MatchHandlers.match(call, call.str("match_id"));
        if (m == null) return MatchHandlers.reply(0, "Match not found");
        if (!MatchHandlers.isScorer(call, m)) return MatchHandlers.reply(0, "Only the match scorer can choose the follow-on");
        if (!m.has("follow_on_offered")) return MatchHandlers.reply(0, "The follow-on was not offered");
        m.remove("follow_on_offered");
        boolean enforced = MatchHandlers.intOf(call, "is_follow_on") == 1;
        if (enforced) m.addProperty("followed_on", m.get("batting_team_id").getAsInt());
        return nextInnings(m, !enforced, MatchHandlers.reply(1, enforced ? "Follow-on enforced" : "Follow-on not enforced"));
    }
}
