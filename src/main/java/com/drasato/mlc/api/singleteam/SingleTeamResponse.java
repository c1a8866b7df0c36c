package com.drasato.mlc.api.singleteam;

import com.drasato.mlc.model.teams.TeamResponse;

/** Reply of the single-team request: {status, message, data: team with its match counts}. */
public class SingleTeamResponse extends TeamResponse {
}
