package com.drasato.mlc.cricket.dao;

/**
 * The match events table (CricketMatchEventsTable): EventSyncRecord rows waiting to be synced,
 * read and written through the UploadChunkDao methods. CricketMatchEventDaoImpl runs the queries.
 */
public interface MatchCommonDao extends UploadChunkDao {
}
