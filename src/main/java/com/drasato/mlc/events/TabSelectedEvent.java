package com.drasato.mlc.events;

/**
 * A tab of the home screen was selected.
 */
public class TabSelectedEvent {
  int tab;

  public TabSelectedEvent(int tab) {
    this.tab = tab;
  }

  public int getTab() {
    return tab;
  }
}
