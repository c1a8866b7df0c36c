/*
 * Holds a Gson-decoded list of teams with a status and a message, plus Option, a label/value pair
 * built in code rather than from JSON. Team and Option both override toString to return their
 * display text, so any component that renders objects through toString shows the short name or the
 * label.
 */
package com.drasato.mlc.cricket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamListResponse implements Serializable {

    @SerializedName(value="status")
    private int status;

    @SerializedName(value="message")
    private String message;

    @SerializedName(value="teams")
    private List<Team> teams;


    public int getStatus() {
        return status;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public static class Team implements Serializable {
        @SerializedName(value="id")
        private int id;

        @SerializedName(value="short_name")
        private String short_name;



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShortName() {
            return short_name;
        }

        public void setShortName(String short_name) {
            this.short_name = short_name;
        }

        /**
         * Returns short_name unchanged, so a team without that key gives null.
         */
        @Override
        public String toString() {
            return short_name;
        }
    }


    /**
     * Has no no-arg constructor and no Gson annotations, so instances come from the two-argument
     * constructor; getValue returns the value, kept apart from the label that toString shows.
     */
    public static class Option implements Serializable {
        String label;
        String value;

        public Option(String label, String value) {
            this.label = label;
            this.value = value;
        }


        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }


}
