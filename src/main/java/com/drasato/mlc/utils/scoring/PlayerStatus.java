/*
 * Gson model of one player's scoring state in a match, filled from JSON keys such as on_strike and
 * non_attack. All eight fields carry @Expose and have no setters, so values arrive only through
 * deserialization. The boxed Integer fields stay null when a key is missing, instead of becoming
 * 0. matchId and inningNumber have no getters.
 */
package com.drasato.mlc.utils.scoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerStatus {

        @Expose
        @SerializedName("match_id")
        private Integer matchId;
        @Expose
        @SerializedName("non_attack")
        private Integer nonAttack;
        @Expose
        @SerializedName("non_strike")
        private Integer nonStrike;
        @Expose
        @SerializedName("on_attack")
        private Integer onAttack;
        @Expose
        @SerializedName("on_strike")
        private Integer onStrike;
        /**
         * position is the only text field; the others are numbers.
         */
        @Expose
        @SerializedName("position")
        private String position;
        @Expose
        @SerializedName("player_id_new")
        private Integer player_id_new;
        @Expose
        @SerializedName("inning_number")
        private Integer inningNumber;


        public Integer getNonAttack() {
            return nonAttack;
        }

        public Integer getNonStrike() {
            return nonStrike;
        }

        public Integer getOnAttack() {
            return onAttack;
        }

        public Integer getOnStrike() {
            return onStrike;
        }

        public Integer getPlayerIdNew() {
            return player_id_new;
        }

        public String getPosition() {
            return position;
        }

}
