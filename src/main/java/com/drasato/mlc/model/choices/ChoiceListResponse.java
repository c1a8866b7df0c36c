/*
 * Holds a Gson-mapped reply with a status, a message and a list of choices. Each choice has an id,
 * a name and an icon, plus two selection markers without @SerializedName that are set through
 * setters.
 */
package com.drasato.mlc.model.choices;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChoiceListResponse implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Choice> data;

    public List<Choice> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public static class Choice  implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        /**
         * Boolean selection flag that stays false until setSelected is called; it is independent
         * of selectedValue, and neither setter updates the other.
         */
        private boolean isSelected;
        /**
         * Text form of a selection marker, starting as the string "false"; it changes only when
         * setSelectedValue is called, not when setSelected is.
         */
        String selectedValue = "false";

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
