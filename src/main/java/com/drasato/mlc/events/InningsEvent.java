package com.drasato.mlc.events;

/**
 * Starts the next innings of a match: the match, its tournament and the innings chosen.
 */
public class InningsEvent {
  int matchId;
  int tournamentId;
  int inningId;

  public InningsEvent(int matchId, int tournamentId, int inningId) {
    this.matchId = matchId;
    this.tournamentId = tournamentId;
    this.inningId = inningId;
  }

  public int getMatchId() {
    return matchId;
  }

  public int getTournamentId() {
    return tournamentId;
  }

  public int getInningId() {
    return inningId;
  }
}
