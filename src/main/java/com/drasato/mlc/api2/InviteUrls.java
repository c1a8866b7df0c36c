/*
 * Returns two fixed invite endpoints: one that lists invites and one that adds an invite.
 */
package com.drasato.mlc.api2;

public class InviteUrls {

    public static String invite() {
        return "https://www.sports-api.example/api/v1/invite";
    }



    public static String addInvite() {
        return "https://www.sports-api.example/api/v1/add_invite";
    }
}
