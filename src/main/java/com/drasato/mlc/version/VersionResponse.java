/*
 * Holds the app version check reply: a status, a message and a version object whose ANDROID key
 * holds the version string and the update flags. Callers reach the flags through getVersion, then
 * getAndroid or getDetails, which return the same VersionInfo.
 */
package com.drasato.mlc.version;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionResponse implements Serializable {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("version")
    private VersionPlatforms version;


    public static class VersionInfo {
        @SerializedName("version")
        private String version;
        @SerializedName("is_update")
        private Boolean isUpdate;
        @SerializedName("is_critical")
        private Boolean isCritical;

        public String getVersion() {
            return version;
        }
        public Boolean getIsCritical() {
            return isCritical;
        }
        /**
         * Returns the version string, the same value as getVersion, and not a number.
         */
        public String getVersionCode() {
            return version;
        }
        /**
         * Boolean.TRUE.equals treats a missing or null is_critical as false, so only an explicit
         * true forces the update; is_update is parsed but has no getter.
         */
        public boolean isForceUpdate() {
            return Boolean.TRUE.equals(isCritical);
        }
    }

    public static class VersionPlatforms {

        public VersionInfo getAndroid() {
            return android;
        }

        public VersionInfo getDetails() {
            return android;
        }

        @SerializedName("ANDROID")
        private VersionInfo android;
    }

    public Integer getStatus() {
        return status;
    }
    public VersionPlatforms getVersion() {
        return version;
    }

}
