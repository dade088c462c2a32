/*
 * Carries a leaderboard reply as a list of UserRankAmountModel entries, which Gson fills from the
 * JSON key "data" alongside the fields inherited from BaseModel.
 */
package com.ixtatia.common.models.leaderboard;

import com.ixtatia.common.models.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaderBoardResponseModel extends BaseModel implements Serializable {
    @SerializedName("data")
    private ArrayList<UserRankAmountModel> data;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public ArrayList<UserRankAmountModel> getData() {
        return data;
    }

    public void setData(ArrayList<UserRankAmountModel> data) {
        this.data = data;
    }
}
