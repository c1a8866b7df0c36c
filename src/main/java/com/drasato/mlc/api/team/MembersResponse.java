/*
 * Gson model of a page of team members. data lists Member records with contact details, role
 * fields and a team id, next to a message, a numeric status and a has_more flag for further pages.
 */
package com.drasato.mlc.api.team;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MembersResponse {

    @SerializedName("data")
    private List<Member> data = null;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    /**
     * Primitive boolean, so a response without has_more reads as false through isHasMore().
     */
    @SerializedName("has_more")
    private boolean has_more;

    public List<Member> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isHasMore() {
        return has_more;
    }

    public static class Member implements Serializable {

        @SerializedName("avatar")
        private String avatar;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("email")
        private String email;
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        /**
         * role and role_name are separate keys with separate getters; neither is derived from the
         * other here.
         */
        @SerializedName("role")
        private String role;
        @SerializedName("role_name")
        private String role_name;
        /**
         * Boxed, so staff_id is null for members whose payload omits it.
         */
        @SerializedName("staff_id")
        private Integer staff_id;
        @SerializedName("team_id")
        private Integer teamId;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRole() {
            return role;
        }

        public String getRoleName() {
            return role_name;
        }

        public Integer getStaffId() {
            return staff_id;
        }

        public Integer getTeamId() {
            return teamId;
        }
    }
}
