/*
 * Builds endpoints for officials: listing, searching, per-match lists, offline match mode, sync
 * messages and several fixed write addresses. Paged methods append page last. Names are pasted in
 * without encoding. officialList, officialsEndpoint and addOfficialToTournament all yield the same
 * officials URL.
 */
package com.drasato.mlc.api2;

public class OfficialUrls {

    public static String updateOfflineMatchMode(int matchId) {
        // Shares the offline/match/{id} prefix with OfflineMatchUrls.offlineMatchDetails but ends
        // in update-mode.
        return "https://www.sports-api.example/api/v1/offline/match/" + matchId + "/update-mode";
    }

    public static  String officials(int page){
        return "https://www.sports-api.example/api/v1/officials?page="+page;
    }

    public static String matchOfficials(int matchId){
        return "https://www.sports-api.example/api/v1/match_officials?match_id="+matchId;
    }

    public static  String myOfficials(int page){
        return "https://www.sports-api.example/api/v1/new/my_officials?page="+page;
    }

    /**
     * The name becomes a path segment under new/my_officials, so a name with spaces or slashes
     * changes the path.
     */
    public static  String myOfficialsByName(String name, int page){
        return "https://www.sports-api.example/api/v1/new/my_officials/"+name+"?page="+page;
    }

    /**
     * Searches through the q parameter on the same officials endpoint that officials(page) uses.
     */
    public static String searchOfficials(String name, int page){
        return "https://www.sports-api.example/api/v1/officials?q="+name+"&page="+page;
    }

    public static String syncMessage(int messageId){
        // The given id is placed in the new/match/{id} segment.
        return "https://www.sports-api.example/api/v1/new/match/"+messageId+"/sync_message";
    }
    // ------------ OFFICIALS ------------

    public static String officialList(){
        // Returns the same string as officialsEndpoint.
        return "https://www.sports-api.example/api/v1/officials";
    };

    public static String officialsEndpoint() {
        return "https://www.sports-api.example/api/v1/officials";
    }

    public static String addUserOfficial() {
        return "https://www.sports-api.example/api/v1/add-user-official";
    }

    public static String updateScorer() {
        return "https://www.sports-api.example/api/v1/updatescorer";
    }

    /**
     * Adds an official to a tournament (tournament_id, official_id).
     */
    public static String addOfficialToTournament() {
        // Returns whatever officialsEndpoint returns, so editing that method changes this URL too.
        return officialsEndpoint();
    }
}
