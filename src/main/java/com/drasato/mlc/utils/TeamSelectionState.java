/*
 * Holds two team flags for the whole process. getInstance creates the single instance on first
 * use, with both flags false, and returns that same object afterward. A flag set in one screen is
 * therefore seen in any other until the process ends.
 */
package com.drasato.mlc.utils;

public class TeamSelectionState {
    private static TeamSelectionState ourInstance = null;
    private boolean teamOneSelected, teamTwoSelected;

    private TeamSelectionState() {
        teamOneSelected = false;
        teamTwoSelected = false;
    }

    public static TeamSelectionState getInstance() {

        if (ourInstance == null)
            ourInstance = new TeamSelectionState();
        return ourInstance;
    }

    public boolean isTeamOneSelected() {
        return teamOneSelected;
    }

    public boolean isTeamTwoSelected() {
        return teamTwoSelected;
    }

    public void setTeamOneSelected(boolean teamOneSelected) {
        this.teamOneSelected = teamOneSelected;
    }

    public void setTeamTwoSelected(boolean teamTwoSelected) {
        this.teamTwoSelected = teamTwoSelected;
    }
}
