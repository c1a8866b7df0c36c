/*
 * Declares storage operations for EventSyncRecord chunks: adding and deleting records, changing a
 * chunk's status code, and fetching either one record or a list selected by an integer key or
 * status.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.EventSyncRecord;

import java.util.List;

public interface UploadChunkDao {

    void insertChunk(EventSyncRecord chunk);

    void updateChunkStatus(int sequenceId, int status);

    void deleteById(int id);

    List<EventSyncRecord> getChunksByGroup(int inningId);

    EventSyncRecord getChunk(int inningId, int status);

    EventSyncRecord getChunkById(int inningId);

    List<EventSyncRecord> getChunksByStatus(int status);

    List<EventSyncRecord> getChunksByParent(int id);

    List<EventSyncRecord> getChunksByOwner(int id);
}
