package com.drasato.mlc.objects.autoComplete.EditProfiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The edit-profile reply; Profile.sportIPlay is one sport the user plays. */
public class EditProfileObject implements Serializable {

    public static class Profile implements Serializable {

        public static class sportIPlay implements Serializable {
            @SerializedName("id")
            @Expose
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
