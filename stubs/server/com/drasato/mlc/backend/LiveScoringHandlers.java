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
    }

    static final int BALLS_AN_OVER = 6;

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
                    if (b.get("wicket").getAsInt() != 9 && b.get("wicket").getAsInt() != 14) w[2]++;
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
        return in.wickets >= maxWickets(m) || in.legal >= m.get("overs").getAsInt() * BALLS_AN_OVER;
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
        d.put("innings", innings);
        int over = in.legal / BALLS_AN_OVER;
        d.put("over_id", over);
        d.put("over_number", over);
        d.put("ball_number", in.ballsInOver());
        d.put("next_ball_id", balls(m).size() + 1);
        // the teams block reads from the side that bats first (team a) in innings 1
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("team_a_id", batting);
        t.put("team_a_name", bat.get("name").getAsString());
        t.put("team_a_fullname", bat.get("name").getAsString());
        t.put("team_a_logo", bat.get("logo").getAsString());
        t.put("team_a_score", String.valueOf(in.runs));
        t.put("team_a_wickets", in.wickets);
        t.put("team_a_overs", oversText(in.legal));
        t.put("team_a_rr", rate(in.runs, in.legal));
        t.put("team_a_inning1_score", String.valueOf(in.runs));
        t.put("team_a_inning1_wickets", String.valueOf(in.wickets));
        t.put("is_team_a_active", true);
        t.put("team_b_id", bowling);
        t.put("team_b_name", bowl.get("name").getAsString());
        t.put("team_b_fullname", bowl.get("name").getAsString());
        t.put("team_b_logo", bowl.get("logo").getAsString());
        t.put("team_b_score", "0");
        t.put("team_b_wickets", 0);
        t.put("team_b_overs", "0.0");
        t.put("team_b_rr", "0.0");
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
            Map<String, Object> bs = new LinkedHashMap<>();
            bs.put("runs", st[0]);
            bs.put("balls", st[1]);
            bs.put("fours", st[2]);
            bs.put("sixs", st[3]);
            bs.put("strike-rate", st[1] == 0 ? 0.0 : Math.round(st[0] * 10000.0 / st[1]) / 100.0);
            b.put("stats", bs);
            batsmen.add(b);
        }
        d.put("batsmen", batsmen);
        List<Object> bowlers = new ArrayList<>();
        Set<Integer> shown = new LinkedHashSet<>();
        if (!in.overBefore.isEmpty()) shown.add(in.overBefore.get(0).get("bowler").getAsInt());
        if (held(m, "on_attack") != 0) shown.add(held(m, "on_attack"));
        for (int id : shown) {
            int[] st = in.bowl.getOrDefault(id, new int[4]);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", name(club, id));
            b.put("player_id", id);
            b.put("user_id", userOf(club, id));
            b.put("on_attack", id == held(m, "on_attack") ? 1 : 0);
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
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("runs", in.partnershipRuns);
        p.put("balls", in.partnershipBalls);
        d.put("partnership", p);
        d.put("match_status", ended ? "Innings break" : bat.get("name").getAsString() + " batting");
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
        d.put("rr", rate(in.runs, in.legal));
        List<Object> commentaries = new ArrayList<>();
        List<JsonObject> all = inningBalls(m, inning);
        for (int i = all.size() - 1; i >= 0; i--) commentaries.add(commentary(club, m, all.get(i)));
        d.put("commentaries", commentaries);
        return d;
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
            // the batter picked after a wicket comes in with this ball, where the one out stood
            if (!MatchHandlers.eleven(m, m.get("batting_team_id").getAsInt()).getAsJsonArray("players")
                    .contains(new com.google.gson.JsonPrimitive(incoming)) || before.bat.containsKey(incoming)) {
                return MatchHandlers.reply("0", "That batter can't come in");
            }
            m.addProperty(held(m, "on_strike") == 0 ? "on_strike" : "non_strike", incoming);
        }
        if (held(m, "on_strike") == 0 || held(m, "non_strike") == 0) return MatchHandlers.reply("0", "Select the next batsman first");
        if (held(m, "on_attack") == 0) return MatchHandlers.reply("0", "Select the next bowler first");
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
        if (wicket != -1) {
            int named = num(call, "who_out", 0);
            outPlayer = named == nonStriker ? nonStriker : striker;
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
        answer.put("match_finish", false);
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

    /** PlayersResponse (squad, "players"): who may come in next: batters not out and not in, or bowlers other than the last over's. */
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

    /** StatusResponse: a new batter in the empty place, or the bowler of the next over. */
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
        if (in.bat.containsKey(id) && in.bat.get(id)[4] == 1) return MatchHandlers.reply("0", "That batter is out");
        String place = held(m, "on_strike") == 0 ? "on_strike" : held(m, "non_strike") == 0 ? "non_strike" : null;
        if (place == null) return MatchHandlers.reply("0", "Both batters are in");
        m.addProperty(place, id);
        return MatchHandlers.reply("1", "Batsman changed");
    }
}
