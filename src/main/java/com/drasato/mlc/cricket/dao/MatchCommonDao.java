package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.EventSyncRecord;

import java.util.List;

/**
 * The match events table (CricketMatchEventsTable): EventSyncRecord rows waiting to be synced,
 * read and written through the UploadChunkDao methods. CricketMatchEventDaoImpl runs the queries.
 */
public interface MatchCommonDao extends UploadChunkDao {

    /** The inning's newest event, or null. */
    EventSyncRecord getLatestEvent(int matchId, int inningId);

    default void insert(EventSyncRecord record) {
        insertChunk(record);
    }

    /** The match's events not synced yet, oldest first. */
    default List<EventSyncRecord> getPendingEvents(int matchId) {
        return getChunksByParent(matchId);
    }

    /** All events of the match, oldest first. */
    default List<EventSyncRecord> getEvents(int matchId) {
        return getChunksByStatus(matchId);
    }

    /** The match's newest event, or null. */
    default EventSyncRecord getLastEvent(int matchId) {
        return getChunkById(matchId);
    }

    default void deleteByMatch(int matchId) {
        deleteById(matchId);
    }
}
