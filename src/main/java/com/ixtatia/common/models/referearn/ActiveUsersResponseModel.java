/*
 * Wraps a list of ActiveUser records read from the JSON key "data"; getData returns null when the
 * reply omits that key, since nothing initialises the field.
 */
package com.ixtatia.common.models.referearn;

import com.ixtatia.common.models.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActiveUsersResponseModel extends BaseModel implements Serializable {
    @SerializedName("data")
    private List<ActiveUser> data;

    public List<ActiveUser> getData() {
        return data;
    }

    public void setData(List<ActiveUser> data) {
        this.data = data;
    }
}
