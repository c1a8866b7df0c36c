/*
 * Gson fills this class from a reply with status, message and a data object. The JSON key for each
 * field is set by @SerializedName, so Java names can change freely but the keys must match the
 * server's.
 */
package com.drasato.mlc.api.model.scorecard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerDataResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private PlayerDetails data;



    public static class PlayerDetails implements Serializable
    {

        @SerializedName("TM")
        private String TM;
        @SerializedName("C")
        private String C;
        @SerializedName("MW")
        private String MW;
        @SerializedName("P")
        private String P;
        @SerializedName("LO")
        private String LO;
        @SerializedName("LOF")
        private String LOF;
        @SerializedName("FL")
        private String FL;
        @SerializedName("SL")
        private String SL;
        /**
         * Held as a String, not a boolean, so the server's text is kept exactly as sent.
         */
        @SerializedName("isRightHanded")
        private String isRightHanded;




    }

}
