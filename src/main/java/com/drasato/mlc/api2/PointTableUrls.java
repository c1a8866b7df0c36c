/*
 * Returns the points-table URL for one tournament id.
 */
package com.drasato.mlc.api2;

public class PointTableUrls {
   public static String pointTableUrl(int tournamentId) {
       return "https://www.api-host.example/api/v1/pointtable?tournament_id="+tournamentId;
   }
}
