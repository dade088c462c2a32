/*
 * Holds one notification id string, which Gson reads and writes under the JSON key
 * "notificationId". No other value is carried.
 */
package com.ixtatia.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateFCMRequestModel implements Serializable {
    @SerializedName("notificationId")
    String notificationId;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
