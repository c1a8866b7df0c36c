/*
 * Holds the promoted and trending entries of a highlights payload, which Gson reads from the JSON
 * keys "promoted" and "trending". Each entry keeps a name, a count string and a local selection
 * flag. Every type here is Serializable, so a whole instance can go through Java serialization.
 */
package com.drasato.mlc.feed2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Highlights implements Serializable {
    @SerializedName("promoted")
    private List<PromotedItem> promotedList;
    @SerializedName("trending")
    private List<TrendingItem> trending;

    public List<PromotedItem> getPromoted() {
        return promotedList;
    }

    public List<TrendingItem> getTrending() {
        return trending;
    }

    public static class PromotedItem implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("count")
        private String count;
        /**
         * Has no SerializedName, so Gson fills it only from a JSON key named exactly "selected";
         * otherwise it stays false until setSelected changes it.
         */
        boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class TrendingItem implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("count")
        private String count;
        boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
