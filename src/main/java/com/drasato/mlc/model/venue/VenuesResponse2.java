/*
 * Gson parses a page of venues: the reply wraps a VenuePage, which holds the venue rows and the
 * next page's URL. Unlike the other replies, each VenueItem has setters, so rows can be edited in
 * place. Each item also carries a local selection flag changed through setItemSelected. The page
 * and its items are Serializable, so they can be passed in a Bundle or Intent extra.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Venue list replies (paginated_venues and the venue search): status 1 or 0, message, and one
 * page of venues under "venues".
 */
public class VenuesResponse2 {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("venues")
    private VenuePage venues;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VenuePage getVenues() {
        return venues;
    }

    public static class VenuePage implements Serializable {

        /**
         * Null, not an empty list, when the key is missing.
         */
        @SerializedName("data")
        private List<VenueItem> data;

        /**
         * A plain string, null when the key is absent.
         */
        @SerializedName("next_page_url")
        private String nextPageUrl;

        public List<VenueItem> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }

        /**
         * Adds state and country to the fields of VenueResponse.Venue; the two classes are
         * separate types.
         */
        public static class VenueItem implements Serializable {

            @SerializedName("id")
            private Integer id;

            @SerializedName("name")
            private String name;

            @SerializedName("location")
            private String location;

            @SerializedName("city")
            private String city;

            @SerializedName("state")
            private String state;

            @SerializedName("country")
            private String country;

            /** Local selection state of a search row; not sent by the server. */
            private boolean isItemSelected = false;

            public Integer getId() {
                return id;
            }

            /**
             * Setters let an item be changed after parsing, e.g. to build a row locally; the
             * getters then return the new values.
             */
            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            /**
             * Starts false for each parsed row, since Gson runs the field initializer through the
             * implicit no-argument constructor.
             */
            public boolean isItemSelected() {
                return isItemSelected;
            }

            public void setItemSelected(boolean itemSelected) {
                isItemSelected = itemSelected;
            }
        }
    }
}
