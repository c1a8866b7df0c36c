/*
 * Event carrying a list of officials from the official API response pages.
 */
package com.drasato.mlc.events;

import com.drasato.mlc.api.model.official.OfficialResponse;
import java.util.List;

public class OfficialsAddedEvent {
  List<OfficialResponse.OfficialPage.Official> officials;

  public OfficialsAddedEvent(List<OfficialResponse.OfficialPage.Official> officials) {
    this.officials = officials;
  }

  public List<OfficialResponse.OfficialPage.Official> getOfficials() {
    return officials;
  }

  /**
   * Returns the whole officials list, the same reference as getOfficials, and not a single item.
   */
  public List<OfficialResponse.OfficialPage.Official> getItem() {
    return officials;
  }
}
