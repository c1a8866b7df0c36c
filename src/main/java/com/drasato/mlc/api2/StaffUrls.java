/*
 * Builds the team staff list, with the team id in the path and the page after a trailing slash,
 * plus a fixed delete staff address.
 */
package com.drasato.mlc.api2;

public class StaffUrls {
    public static String getTeamStaffUrl(int teamId, int offset) {
        return "https://www.sportsapp.example/api/v1/new/team/" + teamId + "/staff/?page=" + offset;
    }

    public static String getDeleteStaffUrl() {
        return "https://www.sportsapp.example/api/v1/delete_staff";
    }
}
