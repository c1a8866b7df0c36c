// Part of the backend stand-in (see BackendServer): the target after a rain cut by DLS (Standard Edition), as
// `POST change_over` with is_dls 1 asks for it, from the resource table in stubs/server/dls.json (the table the
// app fills its own DLSTable with, DlsTableInitializer: a row a ball left, a column a wicket lost).
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DlsHandlers {
    private DlsHandlers() {
    }

    /** Above the first side's resources, the chase's par grows by this many runs for 100% more (G50). */
    static final double G50 = 245;

    static double resource(Store store, int ballsLeft, int wicketsLost) throws Exception {
        JsonArray rows = store.data("dls.json").getAsJsonArray("resources");
        return rows.get(Math.max(0, Math.min(ballsLeft, rows.size() - 1))).getAsJsonArray()
                .get(Math.min(wicketsLost, 9)).getAsDouble();
    }

    /**
     * A cut to newOvers while the side batting has played `in`, counted from "dls_from" (the overs before the cuts DLS
     * has not counted yet: a cut without DLS counts now): the resources it loses are taken from its own ("dls_r1" the
     * first side's, "dls_r2" the chase's; until held, the full resource of those overs); in the chase the target is revised.
     */
    static void cut(Store store, JsonObject m, int inning, LiveScoringHandlers.Innings in, int newOvers) throws Exception {
        int balls = m.remove("dls_from").getAsInt() * LiveScoringHandlers.BALLS_AN_OVER;
        double full = resource(store, balls, 0);
        double lost = resource(store, balls - in.legal, in.wickets)
                - resource(store, newOvers * LiveScoringHandlers.BALLS_AN_OVER - in.legal, in.wickets);
        String key = inning == 1 ? "dls_r1" : "dls_r2";
        if (inning == 2 && !m.has("dls_r1")) m.addProperty("dls_r1", full);
        m.addProperty(key, (m.has(key) ? m.get(key).getAsDouble() : full) - lost);
        m.addProperty("is_dls", 1);
        if (inning == 2) m.addProperty("target", target(store, m));
    }

    /** The chase's target: the first side's runs scaled by the two sides' resources (the par), plus one. */
    static int target(Store store, JsonObject m) throws Exception {
        int runs = new LiveScoringHandlers.Innings(LiveScoringHandlers.inningBalls(m, 1)).runs;
        double r1 = m.get("dls_r1").getAsDouble();
        double r2 = m.has("dls_r2") ? m.get("dls_r2").getAsDouble()
                : resource(store, m.get("overs").getAsInt() * LiveScoringHandlers.BALLS_AN_OVER, 0);
        double par = r2 <= r1 ? runs * r2 / r1 : runs + G50 * (r2 - r1) / 100;
        return (int) Math.floor(par) + 1;
    }
}
