/*
 * Plain holder for one scoring event with its event and match ids, score detail, type, sync status
 * and a JSON string, and it carries no Gson annotations. Every field has a setter, but only
 * eventType and scoredetail can be read back.
 */
package com.drasato.mlc.api.model.scoring;

public class EventSyncRecord {
    private int eventId;
    private int matchId;
    private String scoredetail;
    private String eventType;
    private int syncStatus;
    private String json;

    public String getEventType() {
        return this.eventType;
    }

    public String getScoredetail() {
        return this.scoredetail;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setScoredetail(String scoredetail) {
        this.scoredetail = scoredetail;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}
