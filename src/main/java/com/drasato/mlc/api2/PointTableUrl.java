package com.drasato.mlc.api2;

public class PointTableUrl {

    /**
     * The point table of a tournament, as PointTableUrls.pointTableUrl builds it.
     */
    public static String getPointTable(int tournamentId) {
        return PointTableUrls.pointTableUrl(tournamentId);
    }
}
