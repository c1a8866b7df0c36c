package com.drasato.mlc.events;

/**
 * The number of groups and qualifiers entered in the group dialog.
 */
public class GroupConfigEvent {
  int noOfGroup;
  int noOfQualifier;

  public GroupConfigEvent(int noOfGroup, int noOfQualifier) {
    this.noOfGroup = noOfGroup;
    this.noOfQualifier = noOfQualifier;
  }

  public int getNoOfGroup() {
    return noOfGroup;
  }

  public int getNoOfQualifier() {
    return noOfQualifier;
  }
}
