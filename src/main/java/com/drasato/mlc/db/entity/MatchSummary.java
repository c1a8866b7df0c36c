/*
 * Holds one match's setup, state, result and DLS values as a mutable bean. Each column has one
 * underlying field, and the alias methods further down only call the primary getters and setters.
 * A value written under one name, such as setTeamAName, is therefore read back under another, such
 * as getTeamOneName. Fields declared at the very end have no stored column and live only as long
 * as the object. Nothing here validates input, so ids, overs and counts are taken as given; unset
 * ints read 0 and unset Strings read null.
 */
package com.drasato.mlc.db.entity;

public class MatchSummary {

    private int matchId;
    /**
     * The Integer fields here start at 0, unlike matchStatus and ballsPerOver further down, which
     * start null. All of them can be set to null through their setters, so callers unboxing them
     * into int must handle null.
     */
    private Integer parent_match_id = 0;
    private String name;
    private String matchStartDateAndTime;
    private int teamOneId = 0;
    private String teamOneName;
    private String teamOneImage;
    private int teamTwoId = 0;
    private String teamTwoName;
    private String teamTwoImage;
    private String venue;
    /**
     * An int, but getMatchTypeId returns it boxed as an Integer, so that alias never yields null.
     */
    private int matchType = 0;
    private String matchTypeName;
    /**
     * overs and overLimit are separate fields; setOvers does not change overLimit, and
     * setOverLimit does not change overs.
     */
    private int overs = 0;
    private int tossWonByTeamId = 0;
    private String electedTo;
    private String matchLogoImage;
    private String matchCoverImage;
    private String manOfMatchName;
    private int manOfMatchId = 0;
    /**
     * Stored as ints rather than booleans, so getIsMatchEnd and getIsEndInning return whatever
     * number was written, 0 by default.
     */
    private int is_match_end = 0;
    private int syncStatus = 0;
    private int tournamentId = 0;
    private int wonbyruns = 0;
    private boolean matchpause = false;
    private String matchpausereason;
    private Integer istournamentmatch = 0;
    private String resultstatus;
    private int isendinning = 0 ;
    /**
     * Each of these two values has two getter/setter pairs, spelled SuperOver and Superover,
     * backed by the one field.
     */
    private Integer superover_winnerteam = 0;
    private Integer superover_status = 0 ;
    private int issuperover;
    /**
     * Separate from dls_over, and setDlsOver does not copy the old value here, so keeping the
     * previous value is up to the caller.
     */
    private int previous_dls_over;
    private int overLimit;
    private int playersCount;

    // dls variables.
    private int is_dls = 0;
    /**
     * The DLS fields start at 0 and are set independently, so nothing here keeps dls_target,
     * dlsr1, dlsr2 and is_dls consistent with each other.
     */
    private int dls_over = 0 ;
    private float dlsr1;
    private float dlsr2;
    private int dls_target;
    private int secondinningdlscount;
    private int firstInningDlsCount;
    private int abundent_state;
    /**
     * getCustomTargetFlag and getIsDlsNotUsed both return this field, 0 until set.
     */
    private int is_dls_notused = 0 ;
    /**
     * Reached through setFreeHit, setFreehit, isFreeHit, isFreehit and getFreeHit, all of which
     * end at this one field, so a write through any of them is seen by all the readers.
     */
    private boolean freehit = false;
    /**
     * Leaves every field at its declared default, so offline starts true, the Integer fields hold
     * 0 or null, and every other int is 0.
     */
    public MatchSummary(){}

    public int getPlayersCount() {
        return playersCount;
    }

    public void setSuperOverWinnerTeam(Integer superover_winnerteam) {
        this.superover_winnerteam = superover_winnerteam;
    }

    public int getPreviousDlsOver() {
        return previous_dls_over;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getResultStatus() {
        return resultstatus;
    }

    public void setTeamOneId(int teamOneId) {
        this.teamOneId = teamOneId;
    }

    public int getSecondInningDlsCount() {
        return secondinningdlscount;
    }

    public void setTeamOneImage(String teamOneImage) {
        this.teamOneImage = teamOneImage;
    }

    public Integer getSuperOverStatus() {
        return superover_status;
    }

    public void setTeamOneName(String teamOneName) {
        this.teamOneName = teamOneName;
    }

    public Integer getSuperOverWinnerTeam() {
        return superover_winnerteam;
    }

    public void setTeamTwoId(int teamTwoId) {
        this.teamTwoId = teamTwoId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setTeamTwoImage(String teamTwoImage) {
        this.teamTwoImage = teamTwoImage;
    }

    public int getTeamOneId() {
        return teamOneId;
    }

    public void setTeamTwoName(String teamTwoName) {
        this.teamTwoName = teamTwoName;
    }

    public String getTeamOneImage() {
        return teamOneImage;
    }

    public void setTossWonByTeamId(int tossWonByTeamId) {
        this.tossWonByTeamId = tossWonByTeamId;
    }

    public String getTeamOneName() {
        return teamOneName;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getTeamTwoId() {
        return teamTwoId;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getTeamTwoImage() {
        return teamTwoImage;
    }

    public void setWonByRuns(int wonbyruns) {
        this.wonbyruns = wonbyruns;
    }

    public String getTeamTwoName() {
        return teamTwoName;
    }

    public int getTossWonByTeamId() {
        return tossWonByTeamId;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public String getVenue() {
        return venue;
    }

    public int getWonByRuns() {
        return wonbyruns;
    }

    public boolean isFreeHit() {
        return freehit;
    }

    public boolean isMatchPause() {
        return matchpause;
    }

    public void setAbundentState(int abundent_state){ this.abundent_state = abundent_state ;}

    // dls methods.
    public void setDlsOver(int dls_over)
    {
        this.dls_over = dls_over ;
    }

    public void setDlsTarget(int dls_target) {
        this.dls_target = dls_target;
    }

    public void setDlsR1(float dlsr1) {
        this.dlsr1 = dlsr1;
    }

    public void setDlsR2(float dlsr2) {
        this.dlsr2 = dlsr2;
    }

    public void setElectedTo(String electedTo) {
        this.electedTo = electedTo;
    }

    public void setFirstInningDlsCount(int firstInningDlsCount) {
        this.firstInningDlsCount = firstInningDlsCount;
    }

    public int getAbundentState(){return this.abundent_state;}

    public void setFreeHit(boolean freehit)
    {
        this.freehit = freehit ;
    }

    public int getDlsOver(){return dls_over ;}

    public void setIsDls(int is_dls) {
        this.is_dls = is_dls;
    }

    public int getDlsTarget(){return dls_target ;}

    public void setIsDlsNotUsed(int is_dls_notused){this.is_dls_notused = is_dls_notused ;}

    public float getDlsR1(){return dlsr1 ;}

    public void setIsMatchEnd(int is_match_end) {
        this.is_match_end = is_match_end;
    }

    public float getDlsR2(){return dlsr2 ;}

    public void setIsEndInning(int isendinning) {
        this.isendinning = isendinning;
    }

    public String getElectedTo() {
        return electedTo;
    }

    public void setIsSuperOver(int issuperover) {
        this.issuperover = issuperover;
    }

    public int getFirstInningDlsCount(){return firstInningDlsCount; }

    public void setIsTournamentMatch(Integer istournamentmatch) {
        this.istournamentmatch = istournamentmatch;
    }

    public int getIsDls(){return is_dls;}

    public void setManOfMatchId(int manOfMatchId) {
        this.manOfMatchId = manOfMatchId;
    }

    public int getIsDlsNotUsed(){return is_dls_notused;}

    public void setManOfMatchName(String manOfMatchName) {
        this.manOfMatchName = manOfMatchName;
    }

    public int getIsMatchEnd() {
        return is_match_end;
    }

    public void setMatchCoverImage(String matchCoverImage) {
        this.matchCoverImage = matchCoverImage;
    }

    public int getIsEndInning() {
        return isendinning;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getIsSuperOver() {
        return issuperover;
    }

    public void setMatchLogoImage(String matchLogoImage) {
        this.matchLogoImage = matchLogoImage;
    }

    public Integer getIsTournamentMatch() {
        return istournamentmatch;
    }

    public void setMatchStartDateAndTime(String matchStartDateAndTime) {
        this.matchStartDateAndTime = matchStartDateAndTime;
    }

    public int getManOfMatchId() {
        return manOfMatchId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getManOfMatchName() {
        return manOfMatchName;
    }

    public void setMatchTypeName(String matchTypeName) {
        this.matchTypeName = matchTypeName;
    }

    public String getMatchCoverImage() {
        return matchCoverImage;
    }

    public void setMatchPause(boolean matchpause) {
        this.matchpause = matchpause;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchPauseReason(String matchpausereason) {
        this.matchpausereason = matchpausereason;
    }

    public String getMatchLogoImage() {
        return matchLogoImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatchStartDateAndTime() {
        return matchStartDateAndTime;
    }

    public void setOverLimit(int overLimit) {
        this.overLimit = overLimit;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setOvers(int overs) {
        this.overs = overs;
    }

    public String getMatchTypeName() {
        return matchTypeName;
    }

    public void setParentMatchId(Integer parent_match_id) {
        this.parent_match_id = parent_match_id;
    }

    public String getMatchPauseReason() {
        return matchpausereason ;
    }

    public void setPlayersCount(int playersCount) {
        this.playersCount = playersCount;
    }

    public String getName() {
        return name;
    }

    public void setPreviousDlsOver(int previous_dls_over) {
        this.previous_dls_over = previous_dls_over;
    }

    public int getOverLimit() {
        return overLimit;
    }

    public void setResultStatus(String resultstatus) {
        this.resultstatus = resultstatus ;
    }

    public int getOvers() {
        return overs;
    }

    public void setSecondInningDlsCount(int secondinningdlscount){this.secondinningdlscount = secondinningdlscount ;}

    public Integer getParentMatchId() {
        return parent_match_id;
    }

    public void setSuperOverStatus(Integer superover_status) {
        this.superover_status = superover_status;
    }

    // The names CricketMatchDaoImpl reads and writes these columns by.

    public Integer getSuperoverWinnerTeam() {
        // Like the other aliases below, this only forwards to the primary method, so any change in
        // behaviour belongs there and both names follow it.
        return getSuperOverWinnerTeam();
    }

    public void setSuperoverWinnerTeam(Integer superover_winnerteam) {
        setSuperOverWinnerTeam(superover_winnerteam);
    }

    public Integer getSuperoverStatus() {
        return getSuperOverStatus();
    }

    public void setSuperoverStatus(Integer superover_status) {
        setSuperOverStatus(superover_status);
    }

    /**
     * The date aliases, getStartDateAndTime and setStartDateAndTime here and setMatchDate further
     * down, use the matchStartDateAndTime field, which is separate from startTime and endTime.
     */
    public String getStartDateAndTime() {
        return getMatchStartDateAndTime();
    }

    public void setStartDateAndTime(String startDateAndTime) {
        setMatchStartDateAndTime(startDateAndTime);
    }

    public int getIsSuperover() {
        return getIsSuperOver();
    }

    public void setIsSuperover(int issuperover) {
        setIsSuperOver(issuperover);
    }

    public boolean isFreehit() {
        return isFreeHit();
    }

    public void setFreehit(boolean freehit) {
        setFreeHit(freehit);
    }

    /**
     * A third reader of freehit alongside isFreeHit and isFreehit, returning the same value.
     */
    public boolean getFreeHit() {
        return isFreeHit();
    }

    // The names the scoring events read these columns by.

    /** In innings 1 team one bats, in innings 2 team two. */
    public int getFirstInningsTeamId() {
        // The team one and team A setters write the same field, so this reflects whichever of
        // setTeamOneId or setTeamAId ran last.
        return getTeamOneId();
    }

    public int getSecondInningsTeamId() {
        return getTeamTwoId();
    }

    /** For a super over match (one with a parent match), its own match id. */
    public Integer getSuperOverMatchId() {
        // Returns matchId whatever parent_match_id holds, so for a match with no parent it also
        // returns the match's own id.
        return getMatchId();
    }

    public int getPlayersPerTeam() {
        return getPlayersCount();
    }

    /**
     * Returns the dls_target field, so it reads 0 until setDlsTarget has been called.
     */
    public int getTarget() {
        return getDlsTarget();
    }

    /**
     * Returns wonbyruns, the same field getWonByRuns reads and setWonByRuns writes.
     */
    public int getWonBy() {
        return getWonByRuns();
    }

    /** 1 when the target was set by hand rather than by DLS. */
    public int getCustomTargetFlag() {
        return getIsDlsNotUsed();
    }

    public int getDlsFlag() {
        return getIsDls();
    }

    /**
     * Returns resultstatus, which is null until setResultStatus is called.
     */
    public String getResult() {
        return getResultStatus();
    }

    /** The match type as the scoring screens read it (the matchType column). */
    public Integer getMatchTypeId() {
        // Autoboxes the int matchType, so it returns 0, never null, when no type was set.
        return getMatchType();
    }

    // The names the match setup screens set these columns by: team A is team one, team B team two.

    public void setTeamAId(Integer teamAId) {
        // The team A and team B id setters take Integer and unbox it into the int id fields, so a
        // null id throws NullPointerException instead of storing 0; the name and logo setters
        // accept null.
        setTeamOneId(teamAId);
    }

    public void setTeamAName(String teamAName) {
        setTeamOneName(teamAName);
    }

    public void setTeamALogo(String teamALogo) {
        setTeamOneImage(teamALogo);
    }

    public void setTeamBId(Integer teamBId) {
        setTeamTwoId(teamBId);
    }

    public void setTeamBName(String teamBName) {
        setTeamTwoName(teamBName);
    }

    public void setTeamBLogo(String teamBLogo) {
        setTeamTwoImage(teamBLogo);
    }

    /**
     * Unboxes into playersCount, so a null argument throws NullPointerException.
     */
    public void setPlayersPerTeam(Integer playersPerTeam) {
        setPlayersCount(playersPerTeam);
    }

    public void setMatchDate(String matchDate) {
        setMatchStartDateAndTime(matchDate);
    }

    /**
     * Every match stored here is scored offline, so rows read back report 1. CricketMatchTable has
     * no column for it, nor for the values below, which are kept on the object only.
     */
    private boolean offline = true;
    private int currentInnings;
    /**
     * matchStatus and ballsPerOver are Integer and start null, unlike the int fields around them,
     * so unboxing either before its setter runs throws NullPointerException.
     */
    private Integer matchStatus;
    private Integer ballsPerOver;
    private String startTime;
    private String endTime;
    /**
     * runs and wickets start at 0 and change only through their setters; nothing here derives them
     * from ball events.
     */
    private int runs;
    private int wickets;

    public int getIsOffline() {
        // Converts the boolean to a 1 or 0 int; a fresh object returns 1 until setOffline(false)
        // makes it return 0.
        return offline ? 1 : 0;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public int getCurrentInnings() {
        return currentInnings;
    }

    public void setCurrentInnings(int currentInnings) {
        this.currentInnings = currentInnings;
    }

    public Integer getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(Integer matchStatus) {
        this.matchStatus = matchStatus;
    }

    public Integer getBallsPerOver() {
        return ballsPerOver;
    }

    public void setBallsPerOver(Integer ballsPerOver) {
        this.ballsPerOver = ballsPerOver;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getWickets() {
        return wickets;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }
}
