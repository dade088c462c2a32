/*
 * Adds one profile object to BaseModel. Gson maps it from the JSON key "data" even though the
 * field is named userProfile.
 */
package com.ixtatia.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfileResponseModel extends BaseModel implements Serializable {

    @SerializedName("data")
    UserProfileModel userProfile;

    public UserProfileModel getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileModel userProfile) {
        this.userProfile = userProfile;
    }
}
