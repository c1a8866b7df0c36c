/*
 * Gson fills these classes from the fans reply by their @SerializedName keys. The outer object
 * holds the status and message text and one section object. That section holds five lists, and
 * each list holds entries of a FanItem subclass with an id, a name and an avatar. The subclasses
 * add no fields, so every entry carries the same three values and differs only by its Java type.
 */
package com.drasato.mlc.fans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the fans endpoint (fan_list): status "1" and the user's fans by kind under "fantype".
 * getData() and the section getters under other names read the same object.
 */
public class FanStats {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no "fantype" key, and then both getFantype and getData return null.
     */
    @SerializedName("fantype")
    private FanType fantype;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public FanType getFantype() {
        return fantype;
    }

    public FanType getData() {
        return fantype;
    }

    /**
     * Serializable so a section can travel in a Bundle or Intent; its entries are Serializable
     * through FanItem.
     */
    public static class FanType implements Serializable {

        /**
         * Gson leaves a list null, not empty, when its key is missing, so callers must check each
         * list before iterating.
         */
        @SerializedName("fan_members")
        private List<FanMember> fanMembers;

        @SerializedName("achievements")
        private List<Achievement> achievements;

        @SerializedName("sports")
        private List<SportsFan> sports;

        @SerializedName("personas")
        private List<PersonaFan> personas;

        @SerializedName("styles")
        private List<StyleFan> styles;

        public List<FanMember> getFanMembers() {
            return fanMembers;
        }

        public List<Achievement> getAchievements() {
            return achievements;
        }

        public List<SportsFan> getSports() {
            return sports;
        }

        public List<SportsFan> getSportList() {
            return sports;
        }

        public List<PersonaFan> getPersonas() {
            return personas;
        }

        public List<StyleFan> getStyles() {
            return styles;
        }

        /** The style fans (Style tab). */
        public List<StyleFan> getFans() {
            return styles;
        }
    }

    /** One fan entry of any kind: the user or item and its picture. */
    public static class FanItem implements Serializable {

        /**
         * Boxed, so an entry sent without an id reads as null rather than 0.
         */
        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("avatar")
        private String avatar;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * The five subclasses only give each list its own element type; they inherit everything from
     * FanItem.
     */
    public static class FanMember extends FanItem {
    }

    public static class Achievement extends FanItem {
    }

    public static class SportsFan extends FanItem {
    }

    public static class PersonaFan extends FanItem {
    }

    public static class StyleFan extends FanItem {
    }
}
