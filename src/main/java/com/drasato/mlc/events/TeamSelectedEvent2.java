package com.drasato.mlc.events;

import com.drasato.mlc.model2.Team2;

/**
 * Separate from TeamSelectedEvent, so subscribers of one never receive the other.
 */
public class TeamSelectedEvent2 {
    Team2 team;
    String name;

    public TeamSelectedEvent2(Team2 team, String name) {
        this.team = team;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Team2 getTeam() {
        return team;
    }

    /** The selection slot ("TeamA" or "TeamB") the sender passes as the name. */
    public String getType() {
        return name;
    }
}
