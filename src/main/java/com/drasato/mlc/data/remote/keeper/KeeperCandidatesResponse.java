package com.drasato.mlc.data.remote.keeper;

import com.drasato.mlc.data.remote.wicketkeeper.WicketKeeperResponse;

import java.util.List;

/** The change-wicket-keeper reply read as candidates; the request parses to this class. */
public class KeeperCandidatesResponse extends WicketKeeperResponse {

    public List<PlayerSummary> getCandidates() {
        return getPlayers();
    }
}
