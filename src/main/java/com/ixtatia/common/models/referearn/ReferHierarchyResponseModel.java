/*
 * Carries a referral hierarchy reply: Gson reads the JSON key "data" into a list of
 * HierarchyUserModel entries, alongside the fields inherited from BaseModel.
 */
package com.ixtatia.common.models.referearn;

import com.ixtatia.common.models.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferHierarchyResponseModel extends BaseModel implements Serializable {

    @SerializedName("data")
    private ArrayList<HierarchyUserModel> data;

    public ArrayList<HierarchyUserModel> getData() {
        return data;
    }

    public void setData(ArrayList<HierarchyUserModel> data) {
        this.data = data;
    }
}
