package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.MatchSummary;

import java.util.List;

/**
 * Of the writes, only updateTeam returns a value; insertTeam, deleteTeam and deleteById return
 * nothing.
 */
public interface CricketTeamDao {

    MatchSummary getCurrent();

    List<MatchSummary> getAll();

    MatchSummary getById(int id);

    MatchSummary getByTeamId(int id);

    void insertTeam(MatchSummary matchSummary);

    int updateTeam(MatchSummary team);

    void deleteTeam(MatchSummary matchSummary);

    int countByMatch(int id);

    void deleteById(int id);
}
