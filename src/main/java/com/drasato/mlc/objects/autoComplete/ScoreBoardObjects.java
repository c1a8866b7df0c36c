package com.drasato.mlc.objects.autoComplete;

/**
 * Response models of the scoreboard's offline endpoints.
 */
public class ScoreBoardObjects {

    /**
     * The reply of offline/sync, offline/{matchId}/check_sync_status and the related offline
     * endpoints: {status, message, match_id, last_event_id, event_type}. Status 1 means the events
     * up to last_event_id were stored; 0 with a "busy" message asks for a retry; 2 means the match
     * is gone on the server; 5 marks a synced match.
     */
    public static class MatchOfflineSyncResponse {
        private int status;
        private String message;
        public int match_id;
        public int last_event_id;
        public String event_type;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public int getMatchId() {
            return match_id;
        }

        public int getLastEventId() {
            return last_event_id;
        }

        public String getEventType() {
            return event_type;
        }
    }
}
