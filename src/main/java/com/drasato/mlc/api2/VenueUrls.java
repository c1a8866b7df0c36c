/*
 * Builds location and venue URLs. This covers locations filtered by type and optional id, paged
 * venue lists with an optional name filter, tournament venue storage, and fixed endpoints for
 * venues, adding a venue and updating the user's location. Names and types are concatenated
 * unencoded. locationsByTypeAndId and locationsByTypeId produce identical strings.
 */
package com.drasato.mlc.api2;

public class VenueUrls {
    public static String locationsByTypeAndId(String type, int id) {
        // Type "city" and id 2 give locations?type=city&id=2. locationsByType drops the id.
        return "https://www.sports-api.example/api/v1/locations?type=" + type + "&id=" + id;
    }

    public static String locationsByType(String type) {
        return "https://www.sports-api.example/api/v1/locations?type=" + type;
    }




    // get venues with pagination and name filter
    public static String venuesByName(String searchValue, int page) {
        // The search value is appended as the name parameter without encoding, before page.
        return "https://www.sports-api.example/api/v1/paginated-venues?name=" + searchValue + "&page=" + page;
    }

    // locations with type and id
    public static String locationsByTypeId(String type, int id) {
        // Returns the same string as locationsByTypeAndId for the same arguments.
        return "https://www.sports-api.example/api/v1/locations?type=" + type + "&id=" + id;
    }

    // get all venues paginated
    public static String paginatedVenues(int page) {
        return "https://www.sports-api.example/api/v1/paginated-venues?page=" + page + "&&desc=1";
    }

    // store tournament venues
    public static String storeTournamentVenues(int tournamentId) {
        // Tournament venues are stored under new/tournaments/{id}/storeVenues.
        // TournamentUrls.deleteVenue removes them under the same prefix.
        return "https://www.sports-api.example/api/v1/new/tournaments/" + tournamentId + "/storeVenues";
    }

    public static String addNewVenue(){
        return "https://www.sports-api.example/api/v1/add-new-venue";
    }


    public static String venues(){
        return "https://www.sports-api.example/api/v1/venues";
    }

    // update user location
    public static String updateUserLocation() {
        return "https://www.sports-api.example/api/v1/updateUserLocation";
    }








    // ------------ VENUES ------------

    public static String venueList(){
        // Returns the same string as venues().
        return "https://www.sports-api.example/api/v1/venues";
    };


}
