/*
 * Stores a pincode, a Language, a notification setting and an ads mode as private fields with
 * getters and setters. With no @SerializedName keys, any JSON mapping uses the field names as
 * written. notificationEnabled is held as a String, and adsMode starts at 0.
 */
package com.ixtatia.common.models;

import java.io.Serializable;

public class UserSetting implements Serializable {
    private String pincode;
    private Language language;
    private String notificationEnabled;
    private int adsMode;

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(String notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public int getAdsMode() {
        return adsMode;
    }

    public void setAdsMode(int adsMode) {
        this.adsMode = adsMode;
    }
}
