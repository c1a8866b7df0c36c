/*
 * Maps a JSON reply with a numeric status, a message and a "venues" list. Each venue carries an
 * id, name and city together with a local selection flag. The setters let a Venue also be built or
 * edited in code rather than only parsed.
 */
package com.drasato.mlc.model.venue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VenuesResponse {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("venues")
    private List<Venue> venues = null;

    public List<Venue> getVenues() {
        return venues;
    }

    public static class Venue {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("city")
        private String city;

        /**
         * Starts false through this initializer, which runs because Gson uses the implicit
         * no-argument constructor. A JSON key named "isSelected" would overwrite it, since the
         * field has no SerializedName.
         */
        private boolean isSelected = false;

        public String getCity() {
            return city;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
