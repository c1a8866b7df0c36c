package com.drasato.mlc.events;

/**
 * Asks the match screens to open the toss for a match. The two teams go by three sets of names
 * in the subscribers (team one/two, team A/B, first/second team); each pair reads the same
 * value.
 */
public class TossChangeEvent {
  String teamOneLogo;
  String teamTwoLogo;
  String teamOneName;
  String teamTwoName;
  int teamOneId;
  int teamTwoId;
  int matchId;
  int tournamentId;
  int isTossCompleted;
  int matchType;

  public TossChangeEvent(String teamOneLogo, String teamTwoLogo, String teamOneName, String teamTwoName, int teamOneId, int teamTwoId, int matchId) {
    this.teamOneLogo = teamOneLogo;
    this.teamTwoLogo = teamTwoLogo;
    this.teamOneName = teamOneName;
    this.teamTwoName = teamTwoName;
    this.teamOneId = teamOneId;
    this.teamTwoId = teamTwoId;
    this.matchId = matchId;
  }

  public TossChangeEvent(int teamOneId, int teamTwoId, String teamOneName, String teamTwoName, String teamOneLogo, String teamTwoLogo, int matchId) {
    this(teamOneLogo, teamTwoLogo, teamOneName, teamTwoName, teamOneId, teamTwoId, matchId);
  }

  public int getMatchId() {
    return matchId;
  }

  public int getTournamentId() {
    return tournamentId;
  }

  public int getIsTossCompleted() {
    return isTossCompleted;
  }

  public int getMatchType() {
    return matchType;
  }

  public int getTeamOneId() {
    return teamOneId;
  }

  public int getTeamTwoId() {
    return teamTwoId;
  }

  public String getTeamOneName() {
    return teamOneName;
  }

  public String getTeamTwoName() {
    return teamTwoName;
  }

  public String getTeamOneLogo() {
    return teamOneLogo;
  }

  public String getTeamTwoLogo() {
    return teamTwoLogo;
  }

  public int getTeamAId() {
    return teamOneId;
  }

  public int getTeamBId() {
    return teamTwoId;
  }

  public String getTeamAName() {
    return teamOneName;
  }

  public String getTeamBName() {
    return teamTwoName;
  }

  public String getTeamALogo() {
    return teamOneLogo;
  }

  public String getTeamBLogo() {
    return teamTwoLogo;
  }

  public int getFirstTeamId() {
    return teamOneId;
  }

  public int getSecondTeamId() {
    return teamTwoId;
  }

  public String getFirstTeamName() {
    return teamOneName;
  }

  public String getSecondTeamName() {
    return teamTwoName;
  }

  public String getFirstTeamLogo() {
    return teamOneLogo;
  }

  public String getSecondTeamLogo() {
    return teamTwoLogo;
  }

  public String getFirstTeamImage() {
    return teamOneLogo;
  }

  public String getSecondTeamImage() {
    return teamTwoLogo;
  }
}
