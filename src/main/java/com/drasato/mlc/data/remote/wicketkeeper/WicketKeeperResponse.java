package com.drasato.mlc.data.remote.wicketkeeper;

import com.drasato.mlc.match.model.PlayersResponse;

/**
 * Reply of the change-wicket-keeper players request ({status, message, players[{id, name}]}): the
 * players who may take over the gloves.
 */
public class WicketKeeperResponse extends PlayersResponse {
}
