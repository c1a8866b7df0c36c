/*
 * Holds one scoring event with its type, match and innings, a JSON body, a scoring string and an
 * int sync status, all stored unchanged through plain accessors. getId and getEventId read the
 * same field, so either name reflects setEventId.
 */
package com.drasato.mlc.db.entity;

public class EventSyncRecord {
    private int eventId;
    private String eventType;
    /**
     * An Integer, not an int, so a row with no innings can hold null here; callers unboxing
     * getInningId into an int must check for null first.
     */
    private Integer inningId;
    private int matchId;
    private String json;
    private int syncStatus;
    private String scoring;

    public int getEventId() {
        return eventId;
    }

    /** The event's id (event_id); the same value as getEventId. */
    public int getId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public Integer getInningId() {
        return inningId;
    }

    public String getJson() {
        return json;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getScoring() {
        return scoring;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setInningId(Integer inningId) {
        this.inningId = inningId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}
