package com.drasato.mlc.utils

/**
 * Fixed labels for match menu entries, exposed as plain vals rather than constants.
 */
object MatchMenuItems {
    val addextraplayer: String = "Add Extra Player"
    val addpenalty: String = "Add Penalty/Extra Runs"
    val editscorecard: String = "Edit Scorecard"
    val abandonmatch: String = "Abandon Match"
    val downloadscoresheet: String = "Download ScoreSheet"
    val changescorer: String = "Change Scorer"
    /**
     * aboutmatch, sharescoreboard and movetoonlinescoring are private, so only code inside this
     * object can read them.
     */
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
}
