package com.drasato.mlc.data.remote.squad;

/** The yet-to-play players reply as the squad dialogs read it; the request parses to this class. */
public class PlayersResponse extends com.drasato.mlc.data.remote.match.PlayersResponse {
}
