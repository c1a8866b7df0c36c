package com.drasato.mlc.events;

/**
 * Bowling length and bye runs picked for a ball; -1 in either means "not supplied".
 */
public class RunsEvent {
  int bowlingLength;
  int byeRuns;

  public RunsEvent(int bowlingLength, int byeRuns) {
    this.bowlingLength = bowlingLength;
    this.byeRuns = byeRuns;
  }

  public int getBowlingLength() {
    return bowlingLength;
  }

  public int getByeRuns() {
    return byeRuns;
  }
}
