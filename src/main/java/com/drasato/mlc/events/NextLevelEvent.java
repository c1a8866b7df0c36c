package com.drasato.mlc.events;

import java.util.HashMap;

/**
 * The group setup chosen for the next stage: groups, qualifiers and the teams in each group.
 */
public class NextLevelEvent {
  int noOfGroup;
  int noOfQualififer;
  HashMap<String, Integer> noOfTeamInAGroup;

  public NextLevelEvent(int noOfGroup, int noOfQualififer, HashMap<String, Integer> noOfTeamInAGroup) {
    this.noOfGroup = noOfGroup;
    this.noOfQualififer = noOfQualififer;
    this.noOfTeamInAGroup = noOfTeamInAGroup;
  }

  public int getNoOfGroup() {
    return noOfGroup;
  }

  public int getNoOfQualififer() {
    return noOfQualififer;
  }

  public HashMap<String, Integer> getNoOfTeamInAGroup() {
    return noOfTeamInAGroup;
  }
}
