/*
 * Holds app-wide selections in static lists of names, ids, venues, officials and teams, so any
 * screen can append through the add methods and read back through the getters without passing
 * objects around. Every getter returns the live static list itself, so a change made by one caller
 * is seen by every other caller for the life of the process.
 */
package com.drasato.mlc.app.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static; the lists keep insertion order, accept duplicates and nulls, and can
 * only be emptied through the list a getter returns.
 */
public class SelectionCache {
    private static List<String> name=new ArrayList<>();
    private static List<String> venueName=new ArrayList<>();
    private static List<Integer> venueId=new ArrayList<>();
    private static List<Integer> id=new ArrayList<>();
    private static List<String> offcial=new ArrayList<>();
    private static List<Integer> offcialId=new ArrayList<>();
    private static List<Integer> TeamId=new ArrayList<>();

    private static List<String> addTeamName=new ArrayList<>();
    private static List<String> addTeamLogo=new ArrayList<>();
    private static List<String> selectedTeamName=new ArrayList<>();
    private static List<String> selectedTeamImage=new ArrayList<>();

    public static List<String> getName() {
        return name;
    }

    public static List<String> getVenueName() {
        return venueName;
    }

    public static List<Integer> getId() {
        return id;
    }

    public static List<Integer> getVenueId() {
        return venueId;
    }

    /**
     * Appends rather than replaces, so repeated calls with the same venue id leave repeats in the
     * list.
     */
    public static void addVenueId(Integer venueId) {
        SelectionCache.venueId.add(venueId);
    }

    public static List<String> getOfficial() {
        return offcial;
    }

    public static void addOfficial(String officialId) {
        SelectionCache.offcial.add(officialId);
    }

    public static void addOfficialId(Integer officialId) {
        SelectionCache.offcialId.add(officialId);
    }

    public static List<Integer> getOfficialId() {
        return offcialId;
    }

    public static List<Integer> getTeamId() {
        return TeamId;
    }

    public static void addTeamId(Integer teamId) {
        SelectionCache.TeamId.add(teamId);
    }

    public static List<String> getSelectedTeamName() {
        return selectedTeamName;
    }

    public static void addSelectedTeamName(String selectedTeamName) {
        SelectionCache.selectedTeamName.add(selectedTeamName);
    }

    public static List<String> getSelectedTeamImage() {
        return selectedTeamImage;
    }
    public static void addSelectedTeamImage(String selectedTeamName) {
        SelectionCache.selectedTeamImage.add(selectedTeamName);
    }

}
