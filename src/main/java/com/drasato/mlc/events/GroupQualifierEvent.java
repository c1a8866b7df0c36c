package com.drasato.mlc.events;

/**
 * The number of groups and of qualifying teams chosen for a tournament stage.
 */
public class GroupQualifierEvent {
  int noOfGroup;
  int noOfQualifier;

  public GroupQualifierEvent(int noOfGroup, int noOfQualifier) {
    this.noOfGroup = noOfGroup;
    this.noOfQualifier = noOfQualifier;
  }

  public int getNoOfGroup() {
    return noOfGroup;
  }

  public int getNoOfQualifier() {
    return noOfQualifier;
  }

  public int getGroupCount() {
    return noOfGroup;
  }

  public int getQualifierCount() {
    return noOfQualifier;
  }
}
