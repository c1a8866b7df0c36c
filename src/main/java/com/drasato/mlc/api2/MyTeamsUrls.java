/*
 * Builds the URLs that list a user's own teams and the teams the user is a member in, each keyed
 * by user_id.
 */
package com.drasato.mlc.api2;

public class MyTeamsUrls {


    public static String myTeams(int userId) {
        return "https://www.sports-api.example/api/v1/my_teams?user_id=" + userId;
    }

    public static String memberIn(int userId) {
        return "https://www.sports-api.example/api/v1/member_in?user_id=" + userId;
    }
}
