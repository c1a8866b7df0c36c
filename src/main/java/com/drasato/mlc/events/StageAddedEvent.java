/*
 * Event carrying a whole TournamentResponse2, which getResponse returns as the same reference that
 * was passed in.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.model2.TournamentResponse2;

public class StageAddedEvent {
  TournamentResponse2 response;

  public StageAddedEvent(TournamentResponse2 response) {
    this.response = response;
  }

  public TournamentResponse2 getResponse() {
    return response;
  }
}
