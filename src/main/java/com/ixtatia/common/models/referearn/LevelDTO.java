/*
 * Holds the referral figures for one level: an order count, an active user count, an earning
 * amount and a sample flag. Gson maps each field from the JSON key of the same name.
 */
package com.ixtatia.common.models.referearn;

import com.ixtatia.common.models.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LevelDTO extends BaseModel implements Serializable {
    @SerializedName("orderCount")
    private long orderCount;
    @SerializedName("level")
    private long level;
    @SerializedName("activeUserCount")
    private long activeUserCount;
    /**
     * Kept as a float, so an earning amount holds only about seven significant digits; 12345.678
     * may read back as 12345.678 or a close neighbour.
     */
    @SerializedName("earning")
    private float earning;
    /**
     * Gson matches the JSON key "isSample" to this field, while the accessors drop the prefix as
     * isSample() and setSample(); a missing key leaves false.
     */
    @SerializedName("isSample")
    private boolean isSample;

    public long getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(long orderCount) {
        this.orderCount = orderCount;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getActiveUserCount() {
        return activeUserCount;
    }

    public void setActiveUserCount(long activeUserCount) {
        this.activeUserCount = activeUserCount;
    }

    public float getEarning() {
        return earning;
    }

    public void setEarning(float earning) {
        this.earning = earning;
    }

    public boolean isSample() {
        return isSample;
    }

    public void setSample(boolean sample) {
        isSample = sample;
    }
}
