package com.drasato.mlc.data.remote.match;

/** Reply of the yet-to-play players request ({status, message, players[{id, name}]}). */
public class PlayersResponse extends com.drasato.mlc.match.model.PlayersResponse {
}
