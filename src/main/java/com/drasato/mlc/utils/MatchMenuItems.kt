/*
 * Holds the fixed text labels of the match menu and the scoreboard menu as string constants. Each
 * scoreboard entry either copies a match-menu label, so both menus show identical text, or defines
 * its own.
 */
package com.drasato.mlc.utils

object MatchMenuItems {
    val addextraplayer: String = "Add Extra Player"
    val addpenalty: String = "Add Penalty/Extra Runs"
    val editscorecard: String = "Edit Scorecard"
    val abandonmatch: String = "Abandon Match"
    val downloadscoresheet: String = "Download ScoreSheet"
    val changescorer: String = "Change Scorer"
    private const val aboutmatch: String = "About(Match/Tournament)"
    private const val sharescoreboard: String = "Share Scoreboard"
    val wagonwheelsetting: String = "Wagonwheel Setting"
    val fighterofthematch: String = "Fighter Of The Match"
    val manofthematch: String = "Man Of The Match"
    val changematchover: String = "Change Match Over"
    val endinning: String = "End Inning"
    val freehitenabledisable: String = "Free Hit (enable/disable)"
    val supersubplayer: String = "Add Super Sub"
    val changeKeeper: String = "Change Wicket-Keeper"
    val changetoss: String = "Change Toss"
    private const val movetoonlinescoring: String = "Move to Online Scoring"

    // Scoreboard menu entries; where a label above already exists, the entry reuses it.
    val endInningItem: String = endinning
    /**
     * Object properties initialize in declaration order, so these copies get the labels above only
     * while they stay declared after them; moved higher, they would read null.
     */
    val changeTossItem: String = changetoss
    val changeOverItem: String = changematchover
    val changeScorerItem: String = changescorer
    val penaltyRunsItem: String = addpenalty
    val abandonMatchItem: String = abandonmatch
    /**
     * sharescoreboard is private, so this entry is the only public way to read its label.
     */
    val shareItem: String = sharescoreboard
    /**
     * From here on, each label exists only as a scoreboard entry.
     */
    val followOnItem: String = "Follow On"
    val matchSettingsItem: String = "Match Settings"
    val editPlayersItem: String = "Edit Players"
    val changeBowlerItem: String = "Change Bowler"
    val scorecardItem: String = "Scorecard"
    val reportItem: String = "Report"
    val rewindItem: String = "Rewind"
    val wicketsItem: String = "Wickets"
}
