/*
 * Builds paged match and tournament list URLs for the current user's views. Most methods pick one
 * base path (my-matches, my-interested-matches, or the new/tournaments interested, my and on_going
 * paths, or new/tournament_list/upcoming). They then add a fixed filter_by value for a role or for
 * date sorting before the page number. Methods without a role leave filter_by out. Only
 * searchMatches takes free-text arguments, and it appends them without encoding.
 */
package com.drasato.mlc.api2;

public class MatchUrls2 {


    /**
     * Same path as myMatches, with filter_by=umpire placed before page. For example, page 2 gives
     * my-matches?filter_by=umpire&page=2.
     */
    public static String myMatchesUmpire(int page) {
        return "https://www.sports-api.example/api/v1/my-matches?filter_by=umpire&page=" + page;
    }

    public static String myMatchesPlayer(int page) {
        return "https://www.sports-api.example/api/v1/my-matches?filter_by=player&page=" + page;
    }

    public static String interestedMatchesUmpire(int page) {
        return "https://www.sports-api.example/api/v1/my-interested-matches?filter_by=umpire&page=" + page;
    }

    public static String interestedMatchesPlayer(int page) {
        return "https://www.sports-api.example/api/v1/my-interested-matches?filter_by=player&page=" + page;
    }


    /**
     * This is the unfiltered interested-matches list. The role variants around it use the same
     * path and add filter_by before page.
     */
    public static String interestedMatches(int page) {
        return "https://www.sports-api.example/api/v1/my-interested-matches?page=" + page;
    }

    public static String interestedMatchesOrganiser(int page) {
        return "https://www.sports-api.example/api/v1/my-interested-matches?filter_by=organiser&page=" + page;
    }

    public static String interestedMatchesScorer(int page) {
        return "https://www.sports-api.example/api/v1/my-interested-matches?filter_by=scorer&page=" + page;
    }

    /**
     * sort_by_date is sent in the filter_by slot that the role filters use. So any URL from these
     * methods carries either a role or date sorting, never both.
     */
    public static String interestedMatchesSortedByDate(int page) {
        return "https://www.sports-api.example/api/v1/my-interested-matches?filter_by=sort_by_date&page=" + page;
    }

    /**
     * Interested, my and ongoing tournament lists share the new/tournaments/{kind}/type/tournament
     * shape, and this one carries no filter_by.
     */
    public static String interestedTournaments(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/interested/type/tournament?page=" + page;
    }
    /**
     * Every argument is concatenated as given, and a null String becomes the text null. With
     * teamId 7 and page 1, the URL begins search_matches?team_id=7&page=1&status=…, followed by
     * match_type, filter_by and time_ago in that order.
     */
    public static String searchMatches(int page, int teamId, String status, String matchType, String filterBy, String timeAgo) {
        return "https://www.sports-api.example/api/v1/search_matches?team_id=" + teamId + "&page=" + page +
                "&status=" + status + "&match_type=" + matchType + "&filter_by=" + filterBy + "&time_ago=" + timeAgo;
    }

    /**
     * Hits the same search_matches endpoint as searchMatches but sends only team_id and page. The
     * status, type, filter and time parameters are absent from the query.
     */
    public static String searchMatchesByTeam(int page, int teamId) {
        return "https://www.sports-api.example/api/v1/search_matches?team_id=" + teamId + "&page=" + page;
    }


    public static String myMatches(int page) {
        return "https://www.sports-api.example/api/v1/my-matches?page=" + page;
    }

    public static String myTournaments(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/my/type/tournament?page=" + page;
    }

    public static String interestedTournamentsOfficials(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/interested/type/tournament?filter_by=officials&page=" + page;
    }

    public static String myTournamentsOfficials(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/my/type/tournament?filter_by=officials&page=" + page;
    }

    /**
     * Upcoming tournaments use the separate new/tournament_list/upcoming path rather than the
     * type/tournament pattern used by the interested and my lists.
     */
    public static String upcomingTournamentsOfficials(int page) {
        return "https://www.sports-api.example/api/v1/new/tournament_list/upcoming?filter_by=officials&page=" + page;
    }

    public static String myMatchesOrganiser(int page) {
        return "https://www.sports-api.example/api/v1/my-matches?filter_by=organiser&page=" + page;
    }

    public static String interestedTournamentsOrganiser(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/interested/type/tournament?filter_by=organiser&page=" + page;
    }

    public static String myTournamentsOrganiser(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/my/type/tournament?filter_by=organiser&page=" + page;
    }

    public static String upcomingTournamentsOrganiser(int page) {
        return "https://www.sports-api.example/api/v1/new/tournament_list/upcoming?filter_by=organiser&page=" + page;
    }

    public static String myMatchesScorer(int page) {
        return "https://www.sports-api.example/api/v1/my-matches?filter_by=scorer&page=" + page;
    }

    public static String myMatchesSortedByDate(int page) {
        return "https://www.sports-api.example/api/v1/my-matches?filter_by=sort_by_date&page=" + page;
    }

    public static String upcomingTournaments(int page) {
        return "https://www.sports-api.example/api/v1/new/tournament_list/upcoming?page=" + page;
    }

    /**
     * Ongoing lists use on_going in the path, with officials as the role filter here.
     */
    public static String ongoingTournamentsOfficials(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/on_going/type/tournament?filter_by=officials&page=" + page;
    }



    public static String ongoingTournamentsOrganiser(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/on_going/type/tournament?filter_by=organiser&page=" + page;
    }
    /**
     * This is the unfiltered ongoing list. The officials and organiser variants above add
     * filter_by before page.
     */
    public static String ongoingTournaments(int page) {
        return "https://www.sports-api.example/api/v1/new/tournaments/on_going/type/tournament?page=" + page;
    }
}
