/*
 * Returns the two fixed toss endpoints, one for the choose-to step and one for the choose-team
 * step.
 */
package com.drasato.mlc.api2;

public class TossUrls {


    public static String tossChooseTo() {
        return "https://www.sports-api.example/api/v1/toss/chooseto";
    }

    public static String tossChooseTeam() {
        return "https://www.sports-api.example/api/v1/toss/chooseteam";
    }
}
